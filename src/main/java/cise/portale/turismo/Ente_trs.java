/*
 * Holds one row of the ENTI_TRS table as public fields on top of DBTable, whose constructor
 * receives the table name. Every setter stores its value and then calls the inherited setModified,
 * while the getters only return the field.
 */
package cise.portale.turismo;

import cise.db.jdbc.DBTable;

public class Ente_trs extends DBTable {
  private static final String NAME_TABLE = "ENTI_TRS";
  /**
   * Has no setter or getter in this class, so it can only be reached through the public field,
   * which calls no setModified.
   */
  public Long id_ente_trs;
  public String nome_ente;
  public String nome_ufficio;
  public String tel;
  public String fax;
  public String email;
  /**
   * Held as a Long rather than a boolean, so besides its numeric values it can also be null.
   */
  public Long autorizza_web;
  public String sito_internet;
  public String materiale;
  public String note;

  public Ente_trs() {
    super(NAME_TABLE);
  }

  /**
   * Writing any of these public fields directly instead of through its setter skips the
   * setModified call.
   */
  public void setNome_ente(String value) {
    this.nome_ente = value;
    setModified();
  }

  public void setNome_ufficio(String value) {
    this.nome_ufficio = value;
    setModified();
  }

  public void setTel(String value) {
    this.tel = value;
    setModified();
  }

  public void setFax(String value) {
    this.fax = value;
    setModified();
  }

  public void setEmail(String value) {
    this.email = value;
    setModified();
  }

  public void setAutorizza_web(Long value) {
    this.autorizza_web = value;
    setModified();
  }

  public void setSito_internet(String value) {
    this.sito_internet = value;
    setModified();
  }

  public void setMateriale(String value) {
    this.materiale = value;
    setModified();
  }

  public void setNote(String value) {
    this.note = value;
    setModified();
  }

  public String getNome_ente() {
    return this.nome_ente;
  }

  public String getNome_ufficio() {
    return this.nome_ufficio;
  }

  public String getTel() {
    return this.tel;
  }

  public String getFax() {
    return this.fax;
  }

  public String getEmail() {
    return this.email;
  }

  public Long getAutorizza_web() {
    return this.autorizza_web;
  }

  public String getSito_internet() {
    return this.sito_internet;
  }

  public String getMateriale() {
    return this.materiale;
  }

  public String getNote() {
    return this.note;
  }
}
