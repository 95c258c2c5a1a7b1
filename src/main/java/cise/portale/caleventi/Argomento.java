/*
 * Maps one row of the ARGOMENTI table, a topic of an event, with its title, date, start and end
 * times, description, position and owning event id. Each setter assigns its field and then calls
 * setModified. Writing a public field directly skips that call.
 */
package cise.portale.caleventi;

import cise.db.jdbc.DBTable;

public class Argomento extends DBTable{
  private static final String NAME_TABLE="ARGOMENTI";

  /**
   * posizione sets the order of one event's topics, because Evento.getArgomenti sorts by it.
   */
  public Long id_argomento, posizione, id_evento;
  public String titolo, data, ora_inizio, ora_fine, descrizione;


  public Argomento() {
    super(NAME_TABLE);
  }
  public void setData(String newData) {
    this.data = newData;
    setModified();
  }

  public void setOra_inizio(String newOra_inizio) {
    this.ora_inizio = newOra_inizio;
    setModified();
  }

  public void setId_evento(Long i){
    id_evento = i;
    setModified();
  }

  public void setOra_fine(String newOra_fine){
    this.ora_fine = newOra_fine;
    setModified();
  }

  public void setTitolo(String t){
    titolo = t;
    setModified();
  }

  public void setDescrizione(String newDescrizione) {
    this.descrizione = newDescrizione;
    setModified();
  }

  public void setPosizione(Long p) {
    posizione = p;
    setModified();
  }

  public String getData() {
    return this.data;
  }

  public String getTitolo() {
    return this.titolo;
  }

  public String getOra_inizio() {
    return this.ora_inizio;
  }

  public String getOra_fine() {
    return this.ora_fine;
  }

  public String getDescrizione() {
    return this.descrizione;
  }

  public Long getPosizione() {
    return this.posizione;
  }

  public Long getId_evento() {
    return id_evento;
  }
}
