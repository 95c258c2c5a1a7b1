/*
 * Maps a row of ETICA.EVENTI onto public fields and adds lookups that load related records through
 * the same connection pool as this object. Plain setters assign a field and call the inherited
 * setModified(). The lookups act only once isInserted() is true. getTipo_evento and
 * getProprietario keep the loaded object in a private field and reload it only when its identifier
 * no longer equals the stored foreign key, while getLuogo reloads on every call. getArgomenti and
 * getOrganizzatori first run a PreviewQuery for ids and then Load one record per id in query
 * order. In the lookups, caught exceptions are printed or logged and turned into a null return.
 */
package cise.portale.etica.caleventi;

import cise.db.jdbc.DBTable;
import cise.db.jdbc.NoAssignedPoolException;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.Utente;
import cise.portale.generali.Ente;
import cise.portale.generali.Luogo;
import cise.utils.Logger;

public class Evento extends DBTable { 
       
  private static final String NAME_TABLE = "ETICA.EVENTI";
  
       public Long id_evento;
       public String titolo_ev;
       public String descr_ev;
       public String path_pic_ev;
       public String locandina_ridotta;
       public String data_pubblicazione;
       public String data_scadenza;
       public Long peso;
       public Long pagamento;
       public String note;
       public Long validato;
       public String validato_il;
       public String modificato_il;
       public String ref_nome;
       public String ref_email;
       public String ref_fax;
       public String ref_tel;
       public Long iscrizione_online;
       /**
        * getEventoPromosso unboxes this value and searches for a promoted event only when it
        * equals 0, so it must be set before that call.
        */
       public Long esterno;
       public String esterno_link;           
       /**
        * getEventoPromosso does not read this field; it matches this event's identifier against a
        * column of the same name in portalowner.eventi.
        */
       public Long esterno_promosso_da;
       public String lang;
       public Long incontri_relatori;
       
       /**
        * getTipo_evento uses this key to decide whether the cached tipo is still current and which
        * Tipo_evento to Load.
        */
       public Long id_tipo_evento;  // FKEY
       /**
        * getProprietario compares this key with the cached Utente and passes it to Load.
        */
       public Long id_proprietario; // FKEY
       /**
        * When null, getLuogo clears luogo without querying; otherwise each call loads a fresh
        * Luogo by this id.
        */
       public Long id_luogo;        // FKEY
       
       /**
        * Cache for getTipo_evento. It stays null until a load succeeds and is set back to null
        * when a load throws.
        */
       private Tipo_evento tipo=null;
       /**
        * Cache for getProprietario, with the same rules as tipo.
        */
       private Utente proprietario=null;
       /**
        * Holds the last result of getLuogo; it is overwritten on every call made after insertion.
        */
       private Luogo luogo=null;
       
       public Evento() { 
                         super(NAME_TABLE); 
                         
       } 
       
       public String getTitolo_ev(){
               
               return titolo_ev;
               
       }
       
       public String getDescr_ev()
       {
               return descr_ev;
               
       }
       
       public String getLocandina_ridotta()
       {
               return locandina_ridotta;
               
       }
       
       public String getPath_pic_ev()
       {
               
               return path_pic_ev;
       }
       
       public String getData_pubblicazione()
       {
               return data_pubblicazione;
               
       }
       
       public String getData_scadenza(){
               
               return data_scadenza;
       }
       
       public Long getPeso()
       {
               return peso;
               
       }
       
       public Long getPagamento(){
               
               return pagamento;
               
       }
       
       public String getNote()
       {
               
               return note;
               
       }
       
       public Long getValidato()
       {
               
               return validato;
               
       }
       
       public String getValidato_il()
       {
               
               return validato_il;
               
       }
       
       public String getModificato_il(){
               
               return modificato_il;
               
       }
       
       public String getRef_nome(){
               
               return ref_nome;
               
       }
       
       public String getRef_email(){
               
               return ref_email;
       }
       
       public String getRef_fax(){
               
               return ref_fax;
       }
       
       public String getRef_tel(){
               
               return ref_tel;
       }
       
       public Long getId_tipo_evento()
       {
               
               return id_tipo_evento;
               
       }
       
       public Long getId_proprietario(){
               
               return id_proprietario;
       }
       
       public Long getIscrizione_online(){
               
               return iscrizione_online;
       }
       
       public Long getEsterno(){
               
               return esterno;
       }
       
       public String getEsterno_link(){
               
               return esterno_link;
       }
       
       public Long getEsterno_promosso_da(){  
               
               return esterno_promosso_da;
       }
       
       public Long getId_luogo(){
               
               return id_luogo;
       }
       
       public String getLang(){
      	 return lang;
       }
       
       // setters
       
       public void setTitolo_ev(String t)
       {
               
               // Like every setter here, this one assigns the field and then calls setModified();
               // assigning the public field directly skips that call.
               titolo_ev=t;
               setModified();
       }
       
       public void setDescr_ev(String d)
       {
               
               descr_ev=d;
               setModified();
       }
       
       public void setPath_pic_ev(String p)
       {
               
               path_pic_ev=p;
               setModified();
       }
       
       public void setLocandina_ridotta(String p)
       {
               locandina_ridotta=p;
               setModified();
       }
       
       public void setData_pubblicazione(String d)
       {
               
               data_pubblicazione=d;
               setModified();
       }
       
       public void setData_scadenza(String d)
       {
               data_scadenza=d;
               setModified();
       }
       
       public void setPeso(Long l)
       {
               peso = l;
               setModified();
       }
       
       public void setPagamento(Long p)
       {
               
               pagamento=p;
               setModified();
       }
       
       public void setNote(String n){
               
               note=n;
               setModified();
       }
       
       public void setValidato(Long v)
       {
               
               validato=v;
               setModified();
       }
       
       public void setValidato_il(String v)
       {
               
               validato_il=v;
               setModified();
       }
       
       public void setModificato_il(String m){
               
               modificato_il=m;
               setModified();
       }
       
       public void setRef_nome(String m){
               
               ref_nome=m;
               setModified();
       }
       
       public void setRef_email(String m){
               
               ref_email=m;
               setModified();
       }
       
       public void setRef_fax(String m){
               
               ref_fax=m;
               setModified();
       }
       
       public void setRef_tel(String m){
               
               ref_tel=m;
               setModified();
       }
       
       public void setIscrizione_online(Long i){
               
               iscrizione_online=i;
               setModified();
       }
       
       public void setId_tipo_evento(Long i)
       {
               
               id_tipo_evento=i;
               setModified();
       }
       
       public void setId_proprietario(Long i){
               
               id_proprietario=i;
               setModified();
       }
       
       public void setEsterno(Long e){
               
               esterno=e;
               setModified();
       }
       
       public void setEsterno_link(String l){
               
               esterno_link=l;
               setModified();
       }
       
       public void setEsterno_promosso_da(Long e){
               
               esterno_promosso_da=e;
               setModified();
       }
       
       public void setId_luogo(Long i){
               
               id_luogo=i;
               setModified();
       }
       
       public void setLang(String l){
      	 lang=l;
      	 setModified();
       }
       
       public Tipo_evento getTipo_evento(){
      	 
      	 
      	 // Before the row is inserted nothing is loaded, and the method returns whatever tipo
      	 // already holds, initially null.
      	 if (isInserted()){
      		 
      		 // Reuses the cached type while its identifier equals id_tipo_evento. For example,
      		 // after setId_tipo_evento(7) on an event whose cached type has a different
      		 // identifier, the next call discards that type and loads type 7.
      		 if (tipo==null || !tipo.getIdentifier().equals(this.id_tipo_evento))
      		 {
      			 
      			 try
      			 {
      				 // initialize is called before Load so the new record works on this event's
      				 // connection pool. A null id_tipo_evento throws on longValue() inside the try
      				 // and ends as a null result.
      				 tipo=new Tipo_evento();
      				 tipo.initialize(getConnectionPool());
      				 tipo.Load(id_tipo_evento.longValue());
      			 }
      			 catch (Exception e){
      				 // Clearing the cache means the next call retries the load instead of
      				 // returning a half-built object.
      				 tipo=null;
      				 e.printStackTrace();
      			 }
      		 }
      		 
      	 }
      	 
      	 return tipo; 
       }
       
       public Utente getProprietario(){
            	 
            	 
            	 // Follows the same caching rule as getTipo_evento, keyed on id_proprietario and
            	 // loading a cise.portale.auth.Utente.
            	 if (isInserted()){
            		 
            		 if (proprietario==null || !proprietario.getIdentifier().equals(this.id_proprietario))
            		 {
            			 
            			 try
            			 {
            				 proprietario=new Utente();
            				 proprietario.initialize(getConnectionPool());
            				 proprietario.Load(id_proprietario.longValue());
            			 }
            			 catch (Exception e){
            				 proprietario=null;
            				 e.printStackTrace();
            			 }
            		 }
            		 
            	 }
            	 
            	 return proprietario; 
       }
       
       
       public Luogo getLuogo(){
      	 
      	 if (isInserted()){
      		 
      		 // There is no cache check here: a null id_luogo clears luogo, and any other value
      		 // builds and loads a new Luogo on each call after insertion.
      		 if (id_luogo==null){
      			 luogo=null;
      		 }
      		 else{
      			 try
      			 {
      				 luogo=new Luogo();
      				 luogo.initialize(getConnectionPool());
      				 luogo.Load(id_luogo.longValue());
      			 }
      			 catch (Exception e){
      				 luogo=null;
      				 e.printStackTrace();
      			 }
      		 }
      		 
      	 }
      	 
      	 return luogo; 
       }
       
       public Argomento[] getArgomenti()
       {
      	 
      	 PreviewQuery prev=null;
      	 Argomento[] args=null;
     	
      	 // If the row is not yet inserted, the query is skipped and null is returned.
      	 if (isInserted())
      	 {	
      		 
      	 // If the PreviewQuery cannot be built on this pool, the failure is logged and null is
      	 // returned at once.
      	 try{
         	 prev = new PreviewQuery(getConnectionPool());
         	 }catch (Exception e){
         		 e.printStackTrace();
         		 Logger.write(this, "Pool non inizializzato");
         		 return null;
         	 }
         	
         	 // Selects only the ids of this event's topics, ordered by posizione; each topic is
         	 // then loaded in full by its own Argomento.Load.
         	 String query = "SELECT id_argomento FROM etica.argomenti WHERE id_evento="+this.getIdentifier()+" ORDER BY posizione";
         	 prev.setPreview(query);
         	 
         	 // With no rows the method logs and returns null, not an empty array, so callers must
         	 // check for null.
         	 if (prev.getNumberRecords() > 0 ) 
         	 {	
         		 try{
         			 // The array is sized from the record count. The loop reads ID_ARGOMENTO from
         			 // the current record before calling nextRecord(). With three rows, i=0 loads
         			 // the first id, i=1 the second and i=2 the third.
         			 args = new Argomento[prev.getNumberRecords()];
         			 for (int i = 0; i < args.length ; i++)  
         			 {
         				 args[i] = new Argomento();
         				 args[i].initialize(getConnectionPool());
         				 args[i].Load(Long.parseLong(prev.getField("ID_ARGOMENTO")));
         				 prev.nextRecord();
         			 }
         			 return args;
         		 }catch (Exception e){
         			 e.printStackTrace();
         			 Logger.write(this, "Errore nel caricamento degli argomenti dell'evento");
         			 // A failure on any row drops every topic already loaded, and the method
         			 // returns null.
         			 args = null;
         		 }
         	 }
         	 else{
         		 Logger.write(this, "Visualizzato evento senza argomenti");
         	 }
         	
      	 }
 	    return args;
       }
       
       
       public cise.portale.caleventi.Evento getEventoPromosso(){
      	 
      	 cise.portale.caleventi.Evento ePromosso=null;
      	 
      	 // Returns null unless this event is inserted and its esterno value is 0.
      	 if (isInserted()){
      		 
      		 if (getEsterno().longValue()==0){
      			 
      			 ePromosso=new cise.portale.caleventi.Evento();
      			 
      			try{ 
      			 ePromosso.initialize(getConnectionPool());
      			 // Load receives a full SQL text that selects the portalowner.eventi row whose
      			 // esterno_promosso_da equals this event's identifier. If the object is not
      			 // inserted after loading, null is returned.
      			 ePromosso.Load("select * from portalowner.eventi where esterno_promosso_da="+this.getIdentifier());
      			 if (!ePromosso.isInserted())
      				 ePromosso=null;
      			 
      			}
      			catch(NoAssignedPoolException nape){
      				nape.printStackTrace();
      				Logger.write(this, "getEventoPromosso() :  pool non ancora assegnato");
      				ePromosso=null;
      			}
      		 }
      		 
      	 }
      	 
      	 
      	 return ePromosso;
       }
       
       public Ente[] getOrganizzatori(){
   		PreviewQuery prev=null;
   		Ente[] enti=null;
   		
   		// Follows the same steps as getArgomenti over etica.rel_eventi_enti. It collects the ids
   		// of the linked Ente records ordered by posizione, then runs one Load per id. It returns
   		// null when there are no rows or when any step fails.
   		if (this.isInserted()){
   			
   			try
   			{	
   				prev = new PreviewQuery(getConnectionPool());
   			}
   			catch (Exception e)
   			{
   				e.printStackTrace();
   				Logger.write(this, "Pool non inizializzato");
   				return null;
   			}
   			 
   			String query = "SELECT id_ente FROM etica.rel_eventi_enti WHERE id_evento="+this.getIdentifier()+" ORDER BY posizione";
   			
   			prev.setPreview(query);

   			 if(prev.getNumberRecords() > 0)
   		 	 {	
   				 try
   				 {
   					 enti = new Ente[prev.getNumberRecords()];
   					 
   					 for(int i = 0; i < enti.length ; i++)  
   					 {	
   						 enti[i] = new Ente();
   						 
   						 enti[i].initialize(getConnectionPool());
   						 // Reads id_ente from the current record and then advances. The array
   						 // length equals the record count, so each row is read exactly once.
   						 enti[i].Load(Long.parseLong(prev.getField("id_ente")));
   						 prev.nextRecord();
   					 }
   					 return enti;
   				 }
   				 catch(Exception e)
   				 {
   					 e.printStackTrace();
   					 Logger.write(this, "Errore nel caricamento degli organizzatori dell'evento");
   					 enti = null;
   				 }
   		 	 }
   			 
   		 else
   		 	{
   			 Logger.write(this, "Visualizzato evento senza organizzatori");
   		 	}
   	  	}
   	    return enti;
   	     
    }
       
}
