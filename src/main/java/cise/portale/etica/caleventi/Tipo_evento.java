/*
 * Maps a row of ETICA.TIPO_EVENTI, the type that Evento.getTipo_evento loads by id. Each setter
 * assigns its field and calls the inherited setModified().
 */
package cise.portale.etica.caleventi;

import cise.db.jdbc.DBTable;

public class Tipo_evento extends DBTable { 
       
  private static final String NAME_TABLE = "ETICA.TIPO_EVENTI";
  
       /**
        * This key has no setter; Evento.getTipo_evento passes its own foreign key to Load.
        */
       public Long id_tipo_evento;
       public String tipo;
       public String lang;
       
       public Tipo_evento() { 
                         super(NAME_TABLE); 
       } 
       
       // setters
       
       public void setTipo(String t){
               tipo=t;
               setModified();
               
       }
       public void setLang(String l){
    	   lang=l;
           setModified();
   }
       
       //getters
       
       public String getTipo(){
               
               return tipo;
               
       }
       
       public String getLang(){
    	   return lang;
       }
       
       
       
}
