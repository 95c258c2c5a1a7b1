/*
 * Maps a row of DEADADMIN.TIPOATT: a language, a nomeatt name and a codta code, with setters that
 * assign and then call setModified.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Tipoatt extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.TIPOATT";
	/**
	 * idta has no accessors; it is reached only as a public field, so writing it does not call
	 * setModified.
	 */
	public Long idta;
	public String lang;
	public String nomeatt;
	public Long codta;
	
	public Tipoatt() {
		super(NAME_TABLE);
	}
	
	public String getLang() {
		return lang;
	}
	
	public String getNomeatt() {
		return nomeatt;
	}
	
	public Long getCodta() {
		return codta;
	}
	
	public void setLang(String d) {
		lang = d;
		setModified();
	}
	
	public void setNomeatt(String d) {
		nomeatt = d;
		setModified();
	}
	
	public void setCodta(Long d) {
		codta = d;
		setModified();
	}
}
