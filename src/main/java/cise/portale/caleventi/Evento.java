/*
 * Maps one row of the EVENTI table and, once that row is loaded, reaches related records through
 * the same connection pool. The event type, owner and place are found by foreign key. Topics and
 * organizing entities come from list queries, and a promoted event comes from the etica schema.
 * Each setter assigns a field and calls setModified. Lookup failures are caught, printed and
 * logged rather than passed on, so callers get null and must check for it.
 */
package cise.portale.caleventi;

import cise.db.jdbc.DBTable;
import cise.db.jdbc.NoAssignedPoolException;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.Utente;
import cise.portale.generali.Ente;
import cise.portale.generali.Luogo;
import cise.utils.Logger;

public class Evento extends DBTable{
  protected static final String NAME_TABLE="EVENTI";

  /**
   * The Long fields hold flags and foreign keys. esterno is compared with 0 in getEventoPromosso,
   * and id_tipo_evento, id_proprietario and id_luogo drive the lazy lookups below.
   */
  public Long id_evento, peso, pagamento, validato, id_tipo_evento,id_proprietario,
              iscrizione_online, esterno, esterno_promosso_da, id_luogo,incontro_relatore,disponibilita_atti;
  /**
   * Dates and times are kept as plain strings, so no format is checked in this class.
   */
  public String titolo_ev, descr_ev, path_pic_ev,data_pubblicazione, data_scadenza,data_pertinenza;
  public String note,validato_il,modificato_il, ref_nome, ref_email, ref_fax, ref_tel,esterno_link,
                parole_chiave, locandina_ridotta,
                data_permanenza_news, data_validita,data_scadenza_iscr,text_abstract,
                dal,al,note_periodo, note_luogo,lang;
                
  public Long id_doc_atti,id_ita;
  
  /**
   * These fields cache related records. tipo and proprietario are reused until their identifier
   * stops matching the foreign key, while luogo is rebuilt on every call.
   */
  private Tipo_evento tipo=null;
  private Utente proprietario=null;
  private Luogo luogo=null;

  public Evento() {
    super(NAME_TABLE);
  }

  public String  getTitolo_ev(){
    return titolo_ev;
  }

  public String getDescr_ev(){
    return descr_ev;
  }



  public String getLocandina_ridotta() {
    return locandina_ridotta;
  }

  public String getPath_pic_ev(){
    return path_pic_ev;
  }

  public String getData_pubblicazione(){
    return data_pubblicazione;
  }

  public String getData_scadenza(){
    return data_scadenza;
  }

  public String getData_pertinenza(){
    return data_pertinenza;
  }

  public String getData__scadenza_iscr(){
    return data_scadenza_iscr;
  }

  public Long getPeso(){
    return peso;
  }

  public Long getPagamento(){
    return pagamento ;
  }

  public String getNote(){
    return note;
  }

  public Long getValidato(){
    return validato;
  }

  public Long getIncontro_relatore(){
    return incontro_relatore;
  }
  
  public Long getDisponibilita_atti(){
    return disponibilita_atti;
  }
                  
  public String getValidato_il(){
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

  public Long getId_tipo_evento(){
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

  public String getParole_chiave(){
    return parole_chiave;
  }

  public String getData_permanenza_news() {
    return this.data_permanenza_news;
  }

  public String getData_validita() {
    return this.data_validita;
  }

  public String getText_abstract() {
    return this.text_abstract;
  }

  public String getDal() {
    return this.dal;
  }

  public String getAl() {
    return this.al;
  }

  public String getNote_periodo() {
    return this.note_periodo;
  }

  public String getNote_luogo() {
    return this.note_luogo;
  }

  /**
   * Every setter from here on assigns its field and then calls setModified. Assigning the public
   * field directly skips that call.
   */
  public void setTitolo_ev(String t){
    titolo_ev = t;
    setModified();
  }

  public void setDescr_ev(String d){
    descr_ev = d;
    setModified();
  }

  public void setPath_pic_ev(String p){
    path_pic_ev = p;
    setModified();
  }

  public void setLocandina_ridotta(String p) {
    locandina_ridotta = p;
    setModified();
  }

  public void setData_pubblicazione(String d){
    data_pubblicazione = d;
    setModified();
  }

  public void setData_scadenza(String d){
    data_scadenza = d;
    setModified();
  }

  public void setData_pertinenza(String t){
    data_pertinenza = t;
    setModified();
  }

  public void setPeso(Long l){
    peso = l;
    setModified();
  }

  public void setPagamento(Long p){
    pagamento = p;
    setModified();
  }

  public void setNote(String n){
    note = n;
    setModified();
  }

  public void setValidato(Long v){
    validato = v;
    setModified();
  }

  public void setValidato_il(String v){
    validato_il = v;
    setModified();
  }

  public void setModificato_il(String m){
    modificato_il = m;
    setModified();
  }

  public void setRef_nome(String m){
    ref_nome = m;
    setModified();
  }

  public void setRef_email(String m){
    ref_email = m;
    setModified();
  }

  public void setRef_fax(String m){
    ref_fax = m;
    setModified();
  }

  public void setRef_tel(String m){
    ref_tel = m;
    setModified();
  }

  public void setIscrizione_online(Long i){
    iscrizione_online = i;
    setModified();
  }

  public void setId_tipo_evento(Long i){
    id_tipo_evento = i;
    setModified();
  }

  public void setId_proprietario(Long i){
    id_proprietario = i;
    setModified();
  }

  public void setEsterno(Long e){
    esterno = e;
    setModified();
  }

  public void setEsterno_link(String l){
    esterno_link = l;
    setModified();
  }

  public void setEsterno_promosso_da(Long e){
    esterno_promosso_da = e;
    setModified();
  }

  public void setId_luogo(Long i){
    id_luogo = i;
    setModified();
  }

  public void setParole_chiave(String l){
    parole_chiave = l;
    setModified();
  }

  public void setData_permanenza_news(String t) {
    this.data_permanenza_news = t;
    setModified();
  }

  public void setData_validita(String t) {
    this.data_validita = t;
    setModified();
  }

  public void setText_abstract(String t) {
    this.text_abstract = t;
    setModified();
  }

  public void setDal(String t) {
    this.dal = t;
    setModified();
  }

  public void setAl(String t) {
    this.al = t;
    setModified();
  }

  public void setNote_periodo(String t) {
    this.note_periodo = t;
    setModified();
  }
  
    public void setNote_luogo(String t) {
        this.note_luogo = t;
        setModified();
    }
  
  /**
   * While the row is loaded, this reloads the type if nothing is cached or the cached identifier
   * differs from id_tipo_evento. For example, after setId_tipo_evento(5) on an event cached with
   * type 3, the next call loads type 5. If the row is not loaded, the cached value is returned
   * unchanged.
   */
  public Tipo_evento getTipo_evento(){
    if (isInserted() &&
 ((tipo==null) || (tipo.getIdentifier().longValue()!=id_tipo_evento.longValue()))){
      try {
        tipo = new Tipo_evento();

        // The type shares this event's pool, so the pool must be initialized before Load runs.
        tipo.initialize(getConnectionPool());
        tipo.Load(id_tipo_evento.longValue());
      } catch (Exception e) {
        // Clearing the cache on failure means the next call tries the load again.
        tipo = null;
        e.printStackTrace();
      }
    }
    return tipo;
  }

  /**
   * Follows the same caching rule as getTipo_evento, keyed on id_proprietario and loading a
   * Utente.
   */
  public Utente getProprietario(){
    if (isInserted() &&
((proprietario==null) || (proprietario.getIdentifier().longValue()!=id_proprietario.longValue()))){
      try {
        proprietario = new Utente();
        proprietario.initialize(getConnectionPool());
        proprietario.Load(id_proprietario.longValue());

      } catch (Exception e) {
        proprietario = null;
        e.printStackTrace();
      }
    }
    return proprietario;
  }

  /**
   * No identifier comparison is made here. While the row is loaded, each call builds a fresh
   * Luogo, and a null id_luogo clears the cache.
   */
  public Luogo getLuogo(){
    if (isInserted()){
      if (id_luogo==null) luogo = null;
      else
        try {
          luogo = new Luogo();
          luogo.initialize(getConnectionPool());
          luogo.Load(id_luogo.longValue());
        } catch (Exception e) {
          luogo = null;
          e.printStackTrace();
        }
    }
    return luogo;
  }

  /**
   * Returns the event's topics ordered by posizione. It returns null when the row is not loaded,
   * the pool is missing, no topic exists, or any topic fails to load. For example, rows with
   * posizione 2, 1 and 3 give an array whose first element is the posizione 1 topic.
   */
  public Argomento[] getArgomenti(){
    PreviewQuery prev=null;
    Argomento[] args=null;
    if(isInserted()){
      try{
        prev = new PreviewQuery(getConnectionPool());
      }catch(Exception e){
        e.printStackTrace();
        Logger.write(this,"Pool non inizializzato");
        return null;
      }
      // Only the ids are selected here, and each full Argomento is then loaded by id in its own
      // call.
      String query="SELECT id_argomento"+
                   " FROM argomenti"+
                   " WHERE id_evento="+ getIdentifier() +
                   " ORDER BY posizione";
      prev.setPreview(query);
      if(prev.getNumberRecords()>0){
        try{
          // The array is sized from the row count. The loop advances the preview cursor once per
          // element, so each slot gets the next id.
          args = new Argomento[prev.getNumberRecords()];
          for(int i=0; i< args.length; i++){
            args[i] = new Argomento();
            args[i].initialize(this.getConnectionPool());
            args[i].Load(Long.parseLong(prev.getField("ID_ARGOMENTO")));
            prev.nextRecord();
          }
        }catch(Exception e){
          e.printStackTrace();
          Logger.write(this,"Errore nel caricamento degli argomenti dell'evento");
          // One failed topic discards the whole array, so no partial list is returned.
          args=null;
        }
      }else{
        // No topics yields null, not an empty array, so this case looks the same to callers as a
        // load error.
        Logger.write(this,"Visualizzato evento senza argomenti");
      }
    }
    return args;
  }
  
  /**
   * Looks for the etica-schema event whose esterno_promosso_da equals this event's identifier. The
   * lookup runs only for a loaded event whose esterno is 0. Otherwise it returns null, and it also
   * returns null when no matching row loads or no pool is assigned.
   */
  public cise.portale.etica.caleventi.Evento getEventoPromosso(){
    cise.portale.etica.caleventi.Evento ePromosso=null;
    if (  (this.isInserted())&& (this.getEsterno().longValue()==0)  ){
      ePromosso = new cise.portale.etica.caleventi.Evento();
      try{
        ePromosso.initialize(this.getConnectionPool());
        ePromosso.Load("select * from etica.eventi where esterno_promosso_da="+this.getIdentifier());
        // An object that is still not inserted after the query counts as not found.
        if (!ePromosso.isInserted()) ePromosso=null;
      }catch(NoAssignedPoolException nape){
        nape.printStackTrace();
        Logger.write(this,"getEventoPromosso() :  pool non ancora assegnato");
        ePromosso=null;
      }  
    }
    return   ePromosso;
  }
  
  /**
   * Returns the organizing entities linked through portalowner.rel_eventi_enti, ordered by
   * posizione, with the same steps and null results as getArgomenti.
   */
  public Ente[] getOrganizzatori(){
    PreviewQuery prev=null;
    Ente[] enti=null;
    if(isInserted()){
      try{
        prev = new PreviewQuery(getConnectionPool());
      }catch(Exception e){
        e.printStackTrace();
        Logger.write(this,"Pool non inizializzato");
        return null;
      }
      String query="SELECT id_ente"+
                   " FROM portalowner.rel_eventi_enti"+
                   " WHERE id_evento="+ getIdentifier() +
                   " ORDER BY posizione";
      prev.setPreview(query);
      if(prev.getNumberRecords()>0){
        try{
          enti = new Ente[prev.getNumberRecords()];
          for(int i=0; i< enti.length; i++){
            enti[i] = new Ente();
            enti[i].initialize(this.getConnectionPool());
            // Each id is parsed from its text value. A non-numeric value raises an exception that
            // the catch below turns into a null result.
            enti[i].Load(Long.parseLong(prev.getField("id_ente")));
            prev.nextRecord();
          }
        }catch(Exception e){
          e.printStackTrace();
          Logger.write(this,"Errore nel caricamento degli organizzatori dell'evento");
          enti=null;
        }
      }else{
        Logger.write(this,"Visualizzato evento senza organizzatori");
      }
    }
    return enti;
  }
  
}
