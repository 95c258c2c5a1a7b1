/*
 * Maps the COMUNI_TRS table onto DBTable through the constructor; setNome stores the value and
 * then calls the inherited setModified.
 */
package cise.portale.turismo;

import cise.db.jdbc.DBTable;

public class Comune_trs extends DBTable {
  private static final String NAME_TABLE = "COMUNI_TRS";
  public Long id_comune_trs;
  public String nome;

  public Comune_trs() {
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
