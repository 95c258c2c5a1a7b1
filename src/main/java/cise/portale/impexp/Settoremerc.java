/*
 * Maps a row of DEADADMIN.SETTOREMERC: a macro-level code and name, a colour, a language and a
 * sub-level code and name. Each setter assigns and then calls setModified, which direct writes to
 * the public fields skip.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Settoremerc extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.SETTOREMERC";
	/**
	 * No getter or setter covers idse, so it is read and written only through the public field,
	 * and such writes do not call setModified.
	 */
	public Long idse;
	public Long codmacrosett;
	public String macrosett;
	public String color;
	public String lang;
	public String codsottosett;
	public String sottosett;
	
	public Settoremerc() {
		super(NAME_TABLE);
	}
	
	public Long getCodmacrosett() {
		return codmacrosett;
	}
		
	public String getMacrosett() {
		return macrosett;
	}
	
	public String getColor() {
		return color;
	}
	
	public String getLang() {
		return lang;
	}
	
	public String getCodsottosett() {
		return codsottosett;
	}
	
	public String getSottosett() {
		return sottosett;
	}
	
	public void setCodmacrosett(Long d) {
		codmacrosett = d;
		setModified();
	}
	
	public void setMacrosett(String d) {
		macrosett = d;
		setModified();
	}
	
	public void setColor(String d) {
		color = d;
		setModified();
	}
	
	public void setLang(String d) {
		lang = d;
		setModified();
	}
	
	public void setCodsottosett(String d) {
		codsottosett = d;
		setModified();
	}
	
	public void setSottosett(String d) {
		sottosett = d;
		setModified();
	}	
}
