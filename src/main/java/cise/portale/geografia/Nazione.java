/*
 * Holds one GEOGRAFIA.NAZIONI row. nome and codice have accessors and their setters call
 * setModified, while id_nazione and nome_en are public fields only.
 */
package cise.portale.geografia;

import cise.db.jdbc.DBTable;

public class Nazione extends DBTable {
	private static final String NAME_TABLE = "GEOGRAFIA.NAZIONI";
	
	public Long id_nazione;
	public String nome;
	public String codice;
	public String nome_en;
	
	public Nazione()
	{
		super(NAME_TABLE);
	}
	
	public String getNome() {
		return nome;
	}
	
	public String getCodice() {
	return codice;
	}
	
	public void setNome(String n) {
		this.nome = n;
		setModified();
	}
	
	public void setCodice(String c) {
		this.codice = c;
		setModified();
	}

}
