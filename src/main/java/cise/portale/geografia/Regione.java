/*
 * Holds one GEOGRAFIA.REGIONI row with a name and an id_nazione link; its setters call the
 * inherited setModified, and id_regione has no accessor.
 */
package cise.portale.geografia;

import cise.db.jdbc.DBTable;

public class Regione extends DBTable {
	private static final String NAME_TABLE = "GEOGRAFIA.REGIONI";
	
	public Long id_regione;
	public String nome;
	public Long id_nazione;

	public Regione()
	{
		super(NAME_TABLE);
	}
	
	public String getNome() {
		return nome;
	}
	
	public Long getId_nazione() {
		return id_nazione;
	}
	
	public void setNome(String n) {
		this.nome = n;
		setModified();
	}
	
	public void setId_nazione(Long i) {
		this.id_nazione = i;
		setModified();
	}
}
