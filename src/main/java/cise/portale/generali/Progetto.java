/*
 * Holds one record of the PROGETTI table as public fields on a DBTable subclass, with a getter and
 * a setter for each field except id_progetto. Each setter assigns its argument and then calls the
 * inherited setModified, so writing a public field directly leaves that call out.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;

public class Progetto extends DBTable {
  /**
   * Passed as the only argument to the DBTable constructor; no other code here reads it.
   */
  private static final String NAME_TABLE = "PROGETTI";
  public Long id_progetto;
  public String nome;
  public String descrizione;
  public String url;
  public String url_admin;
  public String url_admin_user;
  public String target;
  public String logo;
  /**
   * valid_pwd_months and valid_user_months are Long, so null is a possible value distinct from
   * zero, and nothing here checks their range or sign.
   */
  public Long valid_pwd_months;
  public String valid_pwd_page;
  public Long valid_user_months;

  public Progetto() {
    super(NAME_TABLE);
  }

  public void setNome(String n) {
    nome = n;
    setModified();
  }

  public void setDescrizione(String d) {
    descrizione = d;
    setModified();
  }

  public void setUrl(String u) {
    url = u;
    setModified();
  }

  public void setUrl_admin(String u) {
    url_admin = u;
    setModified();
  }

  public void setUrl_admin_user(String u) {
    url_admin_user = u;
    setModified();
  }

  public void setTarget(String t) {
    target = t;
    setModified();
  }

  public void setLogo(String l) {
    logo = l;
    setModified();
  }

  public void setValid_pwd_months(Long m) {
    valid_pwd_months = m;
    setModified();
  }

  public void setValid_user_months(Long m) {
    valid_user_months = m;
    setModified();
  }

  public void setValid_pwd_page(String p) {
    valid_pwd_page = p;
    setModified();
  }

  public String getNome() {
    return nome;
  }

  public String getDescrizione() {
    return descrizione;
  }

  public String getUrl() {
    return url;
  }

  public String getUrl_admin() {
    return url_admin;
  }

  public String getUrl_admin_user() {
    return url_admin_user;
  }

  public String getTarget() {
    return target;
  }

  public String getLogo() {
    return logo;
  }

  public Long getValid_pwd_months() {
    return valid_pwd_months;
  }

  public Long getValid_user_months() {
    return valid_user_months;
  }

  public String getValid_pwd_page() {
    return valid_pwd_page;
  }

}
