/*
 * Holds one row's image reference and description for the name "prodotti" given to DBTable; each
 * setter stores the value and then calls setModified(), while id_prodotto has no accessor.
 */
package cise.portale.ecommerce;

import cise.db.jdbc.DBTable;

/**
 * <p>Title: Portale Ecommerce</p>
 * <p>Description: Classe che rappresenta la tabella prodotti</p>
 *
 */
public class prodotto extends DBTable {
	public Long id_prodotto;
  public String img_prodotto;
  public String descrizione;

  public prodotto() {
    super("prodotti");
  }

  public void setImg_prodotto(String value) {
    img_prodotto = value;
    setModified();
  }

  public void setDescrizione(String value) {
    descrizione = value;
    setModified();
  }

  public String getImg_prodotto() {
    return img_prodotto;
  }

  public String getDescrizione() {
    return descrizione;
  }
}
