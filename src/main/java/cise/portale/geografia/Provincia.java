/*
 * Holds one GEOGRAFIA.PROVINCIE row with a name, a sigla and an id_regione link, each with a
 * getter and a setter that calls the inherited setModified.
 */
package cise.portale.geografia;

import cise.db.jdbc.DBTable;

public class Provincia extends DBTable {
	private static final String NAME_TABLE = "GEOGRAFIA.PROVINCIE";
	
	public Long id_provincia;
	public String nome;
	public String sigla;
	/**
	 * Stored as a bare number; no Regione is loaded from it.
	 */
	public Long id_regione;

	public Provincia()
	{
		super(NAME_TABLE);
	}
	
	public String getNome() {
		return nome;
	}
	
	public String getSigla() {
		return sigla;
	}
	
	public Long getId_regione() {
		return id_regione;
	}
	
	public void setNome(String n) {
		this.nome = n;
		setModified();
	}
	
	public void setSigla(String s) {
		this.sigla = s;
		setModified();
	}
	
	public void setId_regione(Long i) {
		this.id_regione = i;
		setModified();
	}
}
