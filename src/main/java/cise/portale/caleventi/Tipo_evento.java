/*
 * Maps one row of TIPO_EVENTI, an event type with a name, icon and web code. Evento.getTipo_evento
 * loads one of these by id_tipo_evento through the event's pool.
 */
package cise.portale.caleventi;

import cise.db.jdbc.DBTable;

public class Tipo_evento extends DBTable{
  private static final String NAME_TABLE="TIPO_EVENTI";

  /**
   * The key has no setter, and Evento compares it through getIdentifier.
   */
  public Long id_tipo_evento;
  public String tipo,icona,codice_web ;

  public Tipo_evento() {
    super(NAME_TABLE);
  }

  public void setTipo(String t){
    this.tipo = t;
    this.setModified();
  }

  public void setIcona(String i){
    this.icona = i;
    this.setModified();
  }

  public void setCodice_web(String n){
    codice_web = n;
    this.setModified();
  }

  public String getTipo(){
    return tipo;
  }

  public String getIcona(){
    return icona;
  }

  public String getCodice_web(){
    return codice_web;
  }

}
