/*
 * Holds one row for the name "tabprova" given to DBTable: an image reference, a description, a
 * language and a position, each with a getter and a setter that stores the value and then calls
 * setModified().
 */
package cise.portale.ecommerce;

import cise.db.jdbc.DBTable;

/**
 * <p>Title: Portale Ecommerce</p>
 * <p>Description: Classe che rappresenta la tabella tabprova</p>
 *
 */
public class tabprova extends DBTable {
	public Long id_tabprova;
  public String img_desc_aziendale;
  public String descrizione;
  /**
   * lang and posizione take any value, null included, with no check.
   */
  public String lang;
  public Long posizione;

  public tabprova() {
    super("tabprova");
  }

  public void setImg_desc_aziendale(String value) {
    img_desc_aziendale = value;
    setModified();
  }

  public void setDescrizione(String value) {
    descrizione = value;
    setModified();
  }

  public void setLang(String value) {
    lang = value;
    setModified();
  }

  public void setPosizione(Long value) {
    posizione = value;
    setModified();
  }

  public String getImg_desc_aziendale() {
  	return img_desc_aziendale;
  }

  public String getDescrizione() {
  	return descrizione;
  }

  public String getLang() {
  	return lang;
  }

  public Long getPosizione() {
  	return posizione;
  }

}
