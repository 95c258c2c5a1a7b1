/*
 * Maps a row of the DEADADMIN.AREAMERC table: a language code, an area name and two Long keys.
 * Every setter assigns its field and then calls the inherited setModified, while writing the
 * public fields directly skips that call.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Areamerc extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.AREAMERC";
	public String lang;
	public String nomearea;
	public Long idar;
	public Long cod;
	
	public Areamerc() {
		super(NAME_TABLE);
	}
	
	public String getLang() {
		return lang;
	}
	
	public String getNomearea() {
		return nomearea;
	}
	
	public Long getIdar() {
		return idar;
	}
		
	public Long getCod() {
		return cod;
	}
	
	public void setLang(String d) {
		lang = d;
		setModified();
	}
	
	public void setNomearea(String d) {
		nomearea = d;
		setModified();
	}
	
	public void setIdar(Long d) {
		idar = d;
		setModified();
	}
	
	public void setCod(Long d) {
		cod = d;
		setModified();
	}
}
