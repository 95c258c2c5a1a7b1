package cise.portale.ecommerce;

import cise.db.jdbc.DBTable;

/**
 * <p>Title: Portale Ecommerce</p>
 * <p>Description: Classe che rappresenta la tabella filecss</p>
 */
public class filecss extends DBTable {
  public Long id_filecss;
  public String file_css;

  public filecss() {
    super("filecss");
  }
  /**
   * Assigning file_css directly instead of through this setter skips setModified().
   */
  public void setFile_css(String value) {
    file_css = value;
    setModified();
  }
  public String getFile_css() {
    return file_css;
  }
}
