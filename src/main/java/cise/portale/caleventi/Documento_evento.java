/*
 * Maps one row of the DOCUMENTI_EVENTI table, holding a document's path, description and link
 * name. Each setter assigns its field and then calls setModified, and each getter returns the
 * stored value.
 */
package cise.portale.caleventi;

import cise.db.jdbc.DBTable;

public class Documento_evento extends DBTable{
  private static final String NAME_TABLE="DOCUMENTI_EVENTI";

  /**
   * The key has no setter or getter, so it is reached only through this public field.
   */
  public Long id_documento_evento;
  public String path_doc,descrizione_doc,nome_link;


  public Documento_evento() {
    super(NAME_TABLE);
  }

  public String getPath_doc() {
    return this.path_doc;
  }

  public void setPath_doc(String newPath_doc) {
    this.path_doc = newPath_doc;
    setModified();
  }

  public void setDescrizione_doc(String newDescrizione_doc) {
    this.descrizione_doc = newDescrizione_doc;
    setModified();
  }

  public String getDescrizione_doc() {
    return this.descrizione_doc;
  }

  public void setNome_link(String newNome_link) {
    this.nome_link = newNome_link;
    setModified();
  }

  public String getNome_link() {
    return this.nome_link;
  }

}
