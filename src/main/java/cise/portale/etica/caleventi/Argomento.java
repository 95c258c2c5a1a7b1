/*
 * Holds one row of the ETICA.ARGOMENTI table as public fields with getters and setters, and passes
 * the table name to the DBTable superclass through NAME_TABLE. Every setter assigns its field and
 * then calls the inherited setModified(). A direct write to a public field skips that call.
 * Evento.getArgomenti builds these objects: it calls initialize with its own pool and then Load
 * with each id_argomento it selects.
 */
package cise.portale.etica.caleventi;

import cise.db.jdbc.DBTable;

public class Argomento extends DBTable { 
       
  private static final String NAME_TABLE = "ETICA.ARGOMENTI";
  
       /**
        * No setter exists for this key; Evento.getArgomenti supplies it to Load, read from the
        * ID_ARGOMENTO column of its query.
        */
       public Long id_argomento;
       public String titolo;
       public String data;
       public String ora_inizio;
       public String ora_fine;
       public String descrizione;
       /**
        * Evento.getArgomenti sorts an event's rows by the posizione column of etica.argomenti, so
        * this value sets the order of the array it returns.
        */
       public Long posizione;
       /**
        * Evento.getArgomenti matches this column against the owning event's identifier to decide
        * which rows belong to that event.
        */
       public Long id_evento;
       
       public Argomento() { 
                         super(NAME_TABLE); 
       } 
       
       // setters
       
       public void setData(String newData)
       {
               data=newData;
               setModified();
       }
       
       public void setOra_inizio(String newOra_inizio){
               
               ora_inizio=newOra_inizio;
               setModified();
               
               
       }
       
       public void setId_evento(Long i){
               
               id_evento=i;
               setModified();
       }
       
       public void setOra_fine(String newOra_fine)
       {
               ora_fine=newOra_fine;
               setModified();
       }
       
       public void setTitolo(String t){
               titolo=t;
               setModified();
               
       }
       
       public void setDescrizione(String newDescrizione)
       {
               
               descrizione=newDescrizione;
               setModified();
       }
       
       public void setPosizione(Long p){
               
               posizione=p;
               setModified();
               
       }
       
       //getters
       
       public String getData(){
               
               return data;
               
       }
       
       public String getTitolo(){
               
               return titolo;
               
       }
       
       public String getOra_inizio()
       {
               
               return ora_inizio;
               
       }
       
       public String getOra_fine()
       {
               return ora_fine;
               
       }
       
       public String getDescrizione()
       {
               return descrizione;
               
       }
       
       public Long getPosizione(){
               
               return posizione;
               
       }
       
       public Long getId_evento(){
               
               return id_evento;
       }
       
       
}
