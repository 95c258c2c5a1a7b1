/*
 * Maps the CANALI_TRS table onto DBTable through the constructor; setNome stores the value and
 * then calls the inherited setModified.
 */
package cise.portale.turismo;

import cise.db.jdbc.DBTable;

public class Canale_trs extends DBTable {
  private static final String NAME_TABLE = "CANALI_TRS";
  public Long id_canale_trs;
  public String nome;

  public Canale_trs() {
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
