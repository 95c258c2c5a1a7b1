/*
 * Maps a row of DEADADMIN.DESCRPROD: a Long id_az, a language code and a description text. Each
 * setter assigns and then calls setModified, which direct writes to the public fields skip.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Descrprod extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.DESCRPROD";
	public Long id_az;
	public String lang;
	public String descr;
	
	public Descrprod() {
		super(NAME_TABLE);
	}

	public Long getId_az() {
		return id_az;
	}
	
	public String getLang() {
		return lang;
	}
	
	public String getDescr() {
		return descr;
	}
	
	public void setId_az(Long d) {
		id_az = d;
		setModified();
	}
	
	public void setLang(String d) {
		lang = d;
		setModified();
	}
	
	public void setDescr(String d) {
		descr = d;
		setModified();
	}
}
