/*
 * Holds one row's image reference and description in public fields, bound to the name
 * "descaziendali" given to DBTable; each setter stores its value and then calls the inherited
 * setModified().
 */
package cise.portale.ecommerce;

import cise.db.jdbc.DBTable;

/**
 * <p>Title: Portale Ecommerce</p>
 * <p>Description: Classe che rappresenta la tabella descaziendali</p>
 *
 */
public class descaziendale extends DBTable {
	public Long id_descaziendale;
  public String img_desc_aziendale;
  public String descrizione;

  public descaziendale() {
    super("descaziendali");
  }

  public void setImg_desc_aziendale(String value) {
    img_desc_aziendale = value;
    setModified();
  }

  public void setDescrizione(String value) {
    descrizione = value;
    setModified();
  }
  public String getImg_desc_aziendale() {

    return img_desc_aziendale;
  }
  public String getDescrizione() {
    return descrizione;
  }
}
