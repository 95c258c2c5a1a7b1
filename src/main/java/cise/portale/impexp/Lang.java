/*
 * Maps a one-column row of DEADADMIN.LANG; setLang assigns and then calls setModified.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Lang extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.LANG";
	public String lang;

	public Lang() {
		super(NAME_TABLE);
	}

	public String getLang() {
		return lang;
	}
	
	public void setLang(String d) {
		lang = d;
		setModified();
	}
}
