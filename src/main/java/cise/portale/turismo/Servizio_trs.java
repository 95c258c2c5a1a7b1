/*
 * Maps the SERVIZI_TRS table onto DBTable through the constructor; setNome stores the value and
 * then calls the inherited setModified.
 */
package cise.portale.turismo;

import cise.db.jdbc.DBTable;

public class Servizio_trs extends DBTable {
  private static final String NAME_TABLE = "SERVIZI_TRS";
  public Long id_servizio_trs;
  public String nome;

  public Servizio_trs() {
    super(NAME_TABLE);
  }

  public void setNome(String value) {
    this.nome = value;
    setModified();
  }

  public String getNome() {
    return this.nome;
  }
}
