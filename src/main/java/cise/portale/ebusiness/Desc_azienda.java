/*
 * Holds one row of DESC_AZIENDE as a DBTable: an image, a description text, a language code and a
 * position. Every setter stores its value and calls setModified so the base class sees the change.
 * id_desc_azienda has no accessor.
 */
package cise.portale.ebusiness;

import cise.db.jdbc.DBTable;

public class Desc_azienda extends DBTable {

	public Long id_desc_azienda;
	public String img_desc_aziendale;
	public String descrizione;
	public String lang;
	public Long posizione;

	public Desc_azienda() {
		super("DESC_AZIENDE");
	}
	
	public void setImg_desc_aziendale(String s) {
		this.img_desc_aziendale = s;
		setModified();
	}
	
	public void setDescrizione(String s) {
		this.descrizione = s;
		setModified();
	}

	public void setLang(String l) {
		this.lang = l;
		setModified();
	}
	
	public void setPosizione(Long p) {
		this.posizione = p;
		setModified();
	}
	
	public String getImg_desc_aziendale() {
		return this.img_desc_aziendale;
	}
	
	public String getDescrizione() {
		return this.descrizione;
	}

	public String getLang() {
		return this.lang;
	}
	
	public Long getPosizione() {
		return this.posizione;
	}
}
