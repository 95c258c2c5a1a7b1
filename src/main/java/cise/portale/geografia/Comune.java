/*
 * Holds one row of GEOGRAFIA.COMUNI: a name, a cap string and four Long references, with getters
 * and setters that call the inherited setModified after assigning.
 */
package cise.portale.geografia;

import cise.db.jdbc.DBTable;

public class Comune extends DBTable {
	/**
	 * This table name carries a schema prefix, unlike the unqualified names used in
	 * cise.portale.generali.
	 */
	private static final String NAME_TABLE = "GEOGRAFIA.COMUNI";
	
	public Long id_comune;
	public String nome;
	/**
	 * The id_ fields hold plain numbers; nothing here loads or checks the rows they refer to, and
	 * id_comune has no accessor.
	 */
	public Long id_provincia;
	public String cap;
	public Long id_alt_compr;
	public Long id_comunita;
	public Long id_vallata;
	
	public Comune()
	{
		super(NAME_TABLE);
	}
	
	public String getNome() {
		return nome;
	}
	
	public Long getId_provincia() {
		return id_provincia;
	}

	public String getCap() {
		return cap;
	}

	public Long getId_alt_compr() {
		return id_alt_compr;
	}

	public Long getId_comunita() {
		return id_comunita;
	}

	public Long getId_vallata() {
		return id_vallata;
	}

	public void setNome(String n) {
		this.nome = n;
		setModified();
	}

	public void setId_provincia(Long i) {
		this.id_provincia = i;
		setModified();
	}

	public void setCap(String c) {
		this.cap = c;
		setModified();
	}

	public void setId_alt_compr(Long i) {
		this.id_alt_compr = i;
		setModified();
	}

	public void setId_comunita(Long i) {
		this.id_comunita= i;
		setModified();
	}

	public void setId_vallata(Long i) {
		this.id_vallata = i;
		setModified();
	}

}
