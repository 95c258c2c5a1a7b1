/*
 * Carries one company-page record for the name "pagaziendali" passed to DBTable: names, tax codes,
 * contacts, image references, dates, numeric terms and merchant settings. Every field except
 * id_pagaziendale has a setter, which assigns it and then calls the inherited setModified(), and a
 * matching getter. No method converts, checks or combines values, so any format or range rule
 * lives with the callers.
 */
package cise.portale.ecommerce;

import cise.db.jdbc.DBTable;

/**
 * <p>Title: Portale Ecommerce</p>
 * <p>Description: Classe che rappresenta la tabella pagaziendali</p>
 */
public class pagaziendale extends DBTable {
  /**
   * This class never assigns id_pagaziendale; writing any public field directly, this one
   * included, skips the setModified() call that the setters make.
   */
  public Long id_pagaziendale;
  public String denom_sociale;
  public String marchio;
  public String sigla_sociale;
  public String codice_fiscale;
  public String partita_iva;
  public String indirizzo;
  public String servizio_clienti;
  public String telefono;
  public String fax;
  public String img_logo;
  public String img_azienda;
  public String email;
  public String sitoweb;
  /**
   * validato, like every Long field here, takes null or any number without a check.
   */
  public Long validato;
  public String siglacciaa;
  public String reasede;
  /**
   * data_pubblicazione, data_scadenza and data_valid_prezzi are kept as String, so nothing here
   * parses them or compares publication with expiry.
   */
  public String data_pubblicazione;
  public String data_scadenza;
  /**
   * tempi_restituzione, num_giorni_lav and max_termine have no range check: a negative or null
   * value passes through setter and getter unchanged.
   */
  public Long tempi_restituzione;
  public String data_valid_prezzi;
  public Long num_giorni_lav;
  public Long max_termine;
  public String foro;

  /**
   * merchantid, nome_responsabile, importo_max and ecommerce follow the same setter and getter
   * pattern; the two Long fields accept null.
   */
  public String merchantid;
  public String nome_responsabile;
  public Long importo_max;
  public Long ecommerce;

  /**
   * The no-argument constructor only hands the name string to DBTable and sets no field of this
   * class.
   */
  public pagaziendale() {
    super("pagaziendali");
  }

  /**
   * Setter order does not matter: each one writes a single field and then calls setModified(),
   * with no comparison against the old value, so the call happens even when the value is
   * unchanged.
   */
  public void setDenom_sociale(String value) {
    denom_sociale = value;
    setModified();
  }
  public void setMarchio(String value) {
    marchio = value;
    setModified();
  }
  public void setCodice_fiscale(String value) {
    codice_fiscale = value;
    setModified();
  }
  public void setPartita_iva(String value) {
    partita_iva = value;
    setModified();
  }
  public void setSigla_sociale(String value) {
    sigla_sociale = value;
    setModified();
  }
  public void setIndirizzo(String value) {
    indirizzo = value;
    setModified();
  }
  public void setServizio_clienti(String value) {
    servizio_clienti = value;
    setModified();
  }
  public void setTelefono(String value) {
    telefono = value;
    setModified();
  }
  public void setFax(String value) {
    fax = value;
    setModified();
  }
  public void setImg_logo(String value) {
    img_logo = value;
    setModified();
  }
  public void setImg_azienda(String value) {
    img_azienda = value;
    setModified();
  }
  public void setEmail(String value) {
    email = value;
    setModified();
  }
  public void setSitoweb(String value) {
    sitoweb = value;
    setModified();
  }
  public void setMerchantid(String value) {
    merchantid = value;
    setModified();
  }
  public void setNome_responsabile(String value) {
    nome_responsabile = value;
    setModified();
  }
  public void setTempi_restituzione(Long value) {
    tempi_restituzione = value;
    setModified();
  }
  public void setImporto_max(Long value) {
    importo_max = value;
    setModified();
  }
  public void setData_valid_prezzi(String value) {
    data_valid_prezzi = value;
    setModified();
  }
  public void setNum_giorni_lav(Long value) {
    num_giorni_lav = value;
    setModified();
  }
  public void setMax_termine(Long value) {
    max_termine = value;
    setModified();
  }
  public void setEcommerce(Long value) {
    ecommerce = value;
    setModified();
  }
  public void setValidato(Long value) {
    validato = value;
    setModified();
  }
  public void setData_pubblicazione(String value) {
    data_pubblicazione = value;
    setModified();
  }
  public void setData_scadenza(String value) {
    data_scadenza = value;
    setModified();
  }
  public void setSiglacciaa(String value) {
    siglacciaa = value;
    setModified();
  }
  public void setReasede(String value) {
    reasede = value;
    setModified();
  }
  public void setForo(String value) {
    foro = value;
    setModified();
  }

  /**
   * Getters return the stored reference itself, so a null field comes back as null with no default
   * substituted.
   */
  public String getDenom_sociale() {
    return denom_sociale;
  }
  public String getMarchio() {
    return marchio;
  }
  public String getCodice_fiscale() {
    return codice_fiscale;
  }
  public String getPartita_iva() {
    return partita_iva;
  }
  public String getSigla_sociale() {
    return sigla_sociale;
  }
  public String getIndirizzo() {
    return indirizzo;
  }
  public String getServizio_clienti() {
    return servizio_clienti;
  }
  public String getTelefono() {
    return telefono;
  }
  public String getFax() {
    return fax;
  }
  public String getImg_logo() {
    return img_logo;
  }
  public String getImg_azienda() {
    return img_azienda;
  }
  public String getEmail() {
    return email;
  }
  public String getSitoweb() {
    return sitoweb;
  }
  public String getMerchantid() {
    return merchantid;
  }
  public String getNome_responsabile() {
    return nome_responsabile;
  }
  public Long getImporto_max() {
    return importo_max;
  }
  public String getData_valid_prezzi() {
    return data_valid_prezzi;
  }
  public Long getNum_giorni_lav() {
    return num_giorni_lav;
  }
  public Long getMax_termine() {
    return max_termine;
  }
  public Long getTempi_restituzione() {
    return tempi_restituzione;
  }
  public Long getEcommerce() {
    return ecommerce;
  }
  public Long getValidato() {
    return validato;
  }
  public String getData_pubblicazione() {
    return data_pubblicazione;
  }
  public String getData_scadenza() {
    return data_scadenza;
  }
  public String getSiglacciaa() {
    return siglacciaa;
  }
  public String getReasede() {
    return reasede;
  }
  public String getForo() {
    return foro;
  }

}
