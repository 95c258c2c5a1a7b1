package cise.portale.lispre;

import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.DBTable;
import cise.db.jdbc.NoAssignedPoolException;
import cise.utils.Logger;
import cise.utils.StringUtils;

import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Classe rappresentante le tabelle LISPRE.QUOTAZIONI e LISPRE.LISTINI insieme.<BR>
 * In pratica accorpa le funzionalità di una quotazione a quelle di un listino, 
 * tranne quelle proprie dell'informatore.<BR>
 * La sua logica è la seguente: si generano come informazioni essenziali di un listino,
 * <UL>
 * <LI>id_intquotazioni (tipologia di listino -&gt; settimanale o quindicinale)
 * <LI>data (una data del periodo -&gt; viene modificata automaticamente in
 * modo che rappresenti la settimana/quindicina del listino)
 * </UL>
 * per poter iniziare ad inserirvi/importarvi quotazioni, anche dai listini precedenti.
 */
public class Listino extends DBTable{

	private static final String NAME_TABLE= "LISPRE.LISTINI";
	private static final int DEFAULT_ID_INTQUOTAZIONE= 1;

	public Long id_listino;
    public String data;
    public Long id_intquotazione;
    
    //attributi per il funzionamento locale della classe
    private boolean initialized= false;
    private Calendar data_listino= null;
    private Quotazione quotaz= null;
    private String intquot= null;
      
  /**
   * Costruttore che chiama <CODE>DBTable(NAME_TABLE)</CODE>
   */
  public Listino(){
    super(NAME_TABLE);
    this.data_listino= null;
  }
  
    public void init(DBConnectPool p){
        this.initialize(p);
        // The type and quotaz must exist before setAsLunedi, which loads by date and then resets
        // quotaz. setData does not reload here because the date is moved to Monday first.
        this.id_intquotazione= new Long(DEFAULT_ID_INTQUOTAZIONE);//standard-> report settimanali
        creaQuotazione();
        setData(new Date(),false);
        setAsLunedi();//default
        initialized= true;
    }
    
    public void init(DBConnectPool p, String query){
        this.initialize(p);
        // initialized reflects whether the query loaded a row. quotaz is created afterwards so
        // that it takes the loaded id_listino.
        initialized= this.Load(query);
        creaQuotazione();
        updateData_listino();
    }
  
  public boolean isInitialized(){
    return initialized;
  }
  
  /**
   * Imposta la data del listino 
   * @param giorno  stringa DD/MM/YYYY rappresentante una data
   */
  public void setData(String giorno){
    data= giorno;
    
    // On an invalid date, updateData_listino has already cleared data and data_listino, so nothing
    // is loaded.
    if(updateData_listino()){
      //aggiorno id_listino
      if(! checkListino())
        Load();
      resetQuotazione();
    }//if
    else {
      Logger.write(this,  
          "[Listino.setData(String)] : il giorno in input non è una data valida");  
    }//else
  }
  
  /**
   * Imposta la data di riferimento per il listino e, se richiesto, ne esegue anche la Load
   * @param d   data in input
   */
  public void setData(Date d, boolean reload){
    if( d!=null ){
      if (this.data_listino== null){
        data_listino= Calendar.getInstance();
        // With 7 minimal days, WEEK_OF_YEAR counts only full weeks. The days before the first full
        // week belong to the last week of the previous year, and numeroListino depends on this.
        data_listino.setMinimalDaysInFirstWeek(7);
      }//if
      data_listino.setTime(d);
        
      data= getData();
      setModified();
      
      // Without reload only the date changes; id_listino and quotaz keep their values.
      if (reload){
          //aggiornamento id_listino e controllo
          if ( ! checkListino() )
            //se checkListino non ha caricato il listino richiesto dalla data in input
            Load();
          resetQuotazione();
      }//if
    }//if
    else {
      Logger.write(this,  "[LispreEnv.setData(Date)] : la data di input è NULL");
      // A null date clears both date fields, so getData returns null afterwards.
      errorConfiguration();
    }//else
  }//setData
   
  /**
   * Ritorna la data di riferimento del listino in formato Stringa
   * @return  data listino
   */
  public String getData(){
    if ( this.data_listino!=null ){
      return formatDate(this.data_listino.getTime());
    }//if
    else
      return null;
  }//getData
  
  /**
   * Imposta il tipo di listino da realizzare (settimanale, quindicinale, ecc...)
   * @param i  tipo di listino (vale id_intquotazione di una tabella Intquotazione)
   */
  public void setId_intquotazione(Long i){
    id_intquotazione= i;
    // Clearing the cached description makes getIntquotazione query again for the new type.
    intquot= null;//per aggiornarne il riferimento se richiesto
    
    setModified();
  }//setId_intquotazione
  
  /**
   * Ritorna il tipo di listino 
   * @return   tipo di listino
   */
  public Long getId_intquotazione(){
    return id_intquotazione;
  }//getId_intquotazione
  
  /**
   * Imposta l'informatore di riferimento sull'oggetto quotazione associato a tale 
   * listino (richiama il metodo setId_informatore(Long) su quest'ultimo oggetto).<BR>
   * <BR>
   * Per ulteriori informazioni, controllare la classe <CODE>Quotazione</CODE>
   * @param i  id_informatore di riferimento
   * @see      Quotazione
   */
  public void setId_informatore(Long i){
    if ( quotaz!=null ){
      quotaz.setId_informatore(i);
    }//if
    else
      Logger.write(this,  
          "[LispreEnv.setId_informatore(Long)] : quotaz è NULL");
  }//setId_informatore
  
  /**
   * Ritorna l'informatore associato all'oggetto quotazione associato a tale listino.<BR>
   * Internamente è ottenuto mediante l'invocazione del medesimo metodo su quest'ultimo 
   * oggetto.<BR>
   * <BR>
   * Per ulteriori informazioni, controllare la classe <CODE>Quotazione</CODE>
   * @return   id_informatore
   * @see      Quotazione
   */
  public Long getId_informatore(){
    if ( quotaz!=null )
      return quotaz.getId_informatore();
    else
      return null;
  }//getId_informatore
  
  /**
   * Imposta il prodotto di riferimento sull'oggetto quotazione associato a tale 
   * listino (richiama il metodo setId_prodotto(Long) su quest'ultimo oggetto).<BR>
   * <BR>
   * Per ulteriori informazioni, controllare la classe <CODE>Quotazione</CODE>
   * @param i  id_prodotto di riferimento
   * @see      Quotazione
   */
  public void setId_prodotto(Long i){
    if ( quotaz!=null ){
      quotaz.setId_prodotto(i);
    }//if
    else
      Logger.write(this,  
          "[LispreEnv.setId_prodotto(Long)] : quotaz è NULL");
  }//setId_prodotto
  
  /**
   * Ritorna il prodotto associato all'oggetto quotazione associato a tale listino.<BR>
   * Internamente è ottenuto mediante l'invocazione del medesimo metodo su quest'ultimo 
   * oggetto.<BR>
   * <BR>
   * Per ulteriori informazioni, controllare la classe <CODE>Quotazione</CODE>
   * @return   id_prodotto
   * @see      Quotazione
   */
  public Long getId_prodotto(){
    if ( quotaz!=null )
      return quotaz.getId_prodotto();
    else
      return null;
  }//getId_prodotto
  
  /**
   * Ritorna la quotazione da impostare/caricare per questo listino (una solo poichè
   * il listino conta solo una quotazione)
   * @return   la quotazione di riferimento per tale listino
   */
  public Quotazione getQuotazione(){
    return quotaz;
  }//getQuotazione
  
  /**
   * Ritorna la quotazione di riferimento rispetto alla quotazione corrente.<BR>
   * <BR>
   * Una quotazione può essere calcolata da (ma non rimpiazzare) una quotazione 
   * afferente ad un altro prodotto. Ogni prodotto riporta, se
   * presente, nel campo id_prod_calcprezzo l'id_prodotto dell'oggetto da cui si deve 
   * prendere il prezzo; la quotazione di riferimento è quella dello stesso informatore 
   * in questo listino.<BR>
   * <BR>
   * 
   * @return   quotazione di riferimento
   */
  public Quotazione getQuotazioneDiRiferimento(){
    Quotazione quotRiferimento= null;
    
    //controllo l'id_prodotto e l'id_informatore sull'oggetto, se presenti allora
    //esiste la possibilità di un altro prodotto da cui si calcola il prezzo;
    //che sia risultato quotato lo verifica la Load
    if ( (quotaz!=null) && 
         (quotaz.getId_prodotto()!=null) && (quotaz.getId_informatore()!=null))
      try{
        Prodotto prodCorrente= quotaz.getProdotto();
        if ( prodCorrente.isInserted() && 
             (prodCorrente.getId_prod_calcprezzo()!= null) ){
          quotRiferimento= new Quotazione();
          quotRiferimento.initialize(this.getConnectionPool());
          quotRiferimento.setId_listino( this.id_listino );
          quotRiferimento.setId_informatore(quotaz.getId_informatore());
          quotRiferimento.setId_prodotto(prodCorrente.getId_prod_calcprezzo());
          // A reference quotation that is not found is not inserted and is dropped. A null product
          // from getProdotto ends in the generic catch and also yields null.
          quotRiferimento.Load(null,null);//non serve il filtro di validità su quell'oggetto
          //se la Load non trova la quotazione essa non risulta inserita
          if ( !quotRiferimento.isInserted() )
            quotRiferimento= null;
        }//if
      }catch(NoAssignedPoolException nape){
        Logger.write(this, "Pool non ancora assegnato");
      }catch(Exception nape){
        Logger.write(this, 
            "Errore nella generazione/caricamento di prodotto o quotazione");
      }//catch
    
    return quotRiferimento;
  }//getQuotazioneDiRiferimento()
  
  /**
   * Ritorna una stringa rappresentante il tipo di quotazione di riferimento del
   * listino
   * @return   la descrizione della quotazione
   */
  public String getIntquotazione(){
    // The description is cached. If no row matches, it stays null and the query is repeated on
    // every call.
    if( (id_intquotazione!=null) && (intquot==null) ){
      //cerco il tipo di quotazione relativo al mio id
      String query= "SELECT tipo FROM " 
                       + "lispre.intquotazioni WHERE "
                       + "id_intquotazione="
                       + id_intquotazione;
      ResultSet rst= executeSelectQuery(new StringBuffer(query));
      try{
        if (rst.next()){
          //un solo elemento
          intquot= rst.getObject("tipo").toString();
        }
        rst.close();//chiudo il ResultSet
      }catch (Exception e){
        Logger.write(this, 
          "Listino.getIntquotazione() : Errore nella ricerca del nome della tipologia di quotazione");
      }//catch
      clearSQLExecution();
    }//if
    return intquot;
  }//getIntquotazione
    
    /**
     * Ritorna il giorno di lunedì (incluso in tale listino) in formato stringa (dd/MM/yyyy)
     * @return   lunedì di tale listino
     */
    public String lunedi(){
        if (data_listino!=null){
          Calendar lun= (Calendar)data_listino.clone();
          // The Monday is taken within the calendar's current week, whose first day comes from the
          // default locale. The clone leaves data_listino unchanged.
          lun.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY);
          return formatDate(lun.getTime());
        }//if
        else return null;
    }//lunedi
    
    /**
     * Ritorna il numero del listino (settimana nell'anno)
     * @return  numero del listino
     */
    public String numeroListino(){
        if (data_listino!=null){
            return new Integer( data_listino.get( Calendar.WEEK_OF_YEAR)).toString();
        }//if
        else return null;
    }//numeroListino
    
    /**
     * Ritorna l'anno del listino 
     * @return  l'anno nel quale è stata generata tale settimana
     */
    public String annoListino(){
        if (data_listino!=null){
            return new Integer( data_listino.get( Calendar.YEAR )).toString();
        }//if
        else return null;
    }//annoListino
  
  /**
   * Importa le quotazioni dell'informatore corrente dall'ultimo listino (dello stesso 
   * tipo) precedente alla data di riferimento, previa cancellazione delle quotazioni 
   * dello stesso informatore già presenti in questo listino per quei prodotti.
   * @param dataRif     data di riferimento (se nulla o vuota, la data del listino)
   * @return            esito del metodo
   */
  public boolean importQuotazioniPrecedenti(String dataRif){
    boolean inserisciQuot= false;
    // quotaz must not be null here, or this throws before any check.
    Long IDInformatore= this.quotaz.getId_informatore();
    
    //l'informatore -1 è quello speciale dei prodotti non quotati
    if ((IDInformatore!=null) && (IDInformatore.longValue()!= -1L)){
      // A null or empty dataRif falls back to the listino date. That date may itself be null, and
      // then it fails the check below.
      if ((dataRif==null)||(dataRif.equals(""))){
        dataRif=this.data;
      }//if
      //nella query entra solo la data riformattata
      String dataQuery= normalizzaData(dataRif);
      if (dataQuery==null){
        Logger.write(this,
           "Listino.importQuotazioniPrecedenti(String) : la data di riferimento non è valida");
        return false;
      }//if
    //prima dell'import si eliminano le quotazioni dell'informatore in questo listino
    //per i prodotti quotati nel listino precedente
    String query;
    // The previous listino is the one of the same type with the greatest date strictly before
    // dataRif. Only products quoted there are deleted, so the informatore's other quotations in
    // this listino stay. If no previous listino exists, the subqueries match nothing and nothing
    // is deleted or copied.
    query="DELETE FROM lispre.quotazioni WHERE "+
          "id_listino="+this.id_listino+
          " AND id_informatore="+IDInformatore+
          " AND id_prodotto "+
          "IN ( "+
          "SELECT id_prodotto FROM lispre.quotazioni "+
          "WHERE "+
          "id_informatore="+IDInformatore+" AND "+
          "id_listino="+"("+
                        "SELECT  id_listino FROM lispre.listini "+
                        "WHERE id_intquotazione="+this.id_intquotazione+" AND "+
                        "data="+
                             "( "+
                             "SELECT MAX(data) FROM lispre.listini "+
                             "WHERE data<TO_DATE('"+dataQuery+"','DD/MM/YYYY') "+
                             "AND "+
                             "id_intquotazione="+this.id_intquotazione+
                             " ) "+
                        ") "+
          ")";
    if (! this.executeCommandQuery(new StringBuffer(query)) )
      Logger.write(this,  
         "Listino.importQuotazioniPrecedenti(String) : Errore nella cancellazione delle quotazioni");
    //InsertSelect: i primi tre attributi hanno le stesse etichette in entrambe le table
    //ma indicano due oggetti diversi (quindi non è una join
    //in stile relazionale)
    query="INSERT INTO lispre.quotazioni"+
                       "(id_listino,id_informatore,id_prodotto,quot_min,quot_max)"+
                         "("+
                             "SELECT "+ this.id_listino+","+
                                   IDInformatore+","+
                                   "id_prodotto,quot_min,quot_max "+
                             "FROM lispre.quotazioni "+
                             "WHERE "+
                             "id_informatore="+IDInformatore+" AND "+
                             "id_listino="+
                             "("+
                                 "SELECT id_listino FROM lispre.listini "+
                                 "WHERE data=(SELECT MAX(data) FROM lispre.listini "+
                                               "WHERE data<TO_DATE('"+dataQuery+"','DD/MM/YYYY') "+
                                               "AND "+
                                               "id_intquotazione="+this.id_intquotazione+
                                             ")"+
                                 " AND "+
                                 "id_intquotazione="+this.id_intquotazione+
                             ")"+
                         ")";
      inserisciQuot= this.executeCommandQuery(new StringBuffer(query));
    }//if
    else 
      Logger.write(this, "Listino.importQuotazioniPrecedenti(String) : non è stato " +
                         "specificato un informatore");
    
    return inserisciQuot;
  }//importQuotazioniPrecedenti
  
  /**
   * Genera una quotazione associata al listino
   */
  public void creaQuotazione(){
    try{
      // The new quotation takes the current id_listino, so it must be created after id_listino is
      // known.
      Quotazione quotazTemp= new Quotazione();
      quotazTemp.initialize(this.getConnectionPool());
      quotazTemp.setId_listino( this.id_listino );
      //informatore preimpostato nel caso la quotaz fosse già inizializzata
      if (quotaz!=null)
        quotazTemp.setId_informatore( quotaz.getId_informatore() );
      quotaz= quotazTemp;
    }catch (Exception e){
      e.printStackTrace();
      Logger.write(this,  "creaQuotazione: fallito accesso al pool");
    }//catch
  }//creaQuotazione
  
  /**
   * Registra i prodotti non quotati del listino come quotazioni (non validate) 
   * dell'informatore speciale avente valore -1, dopo aver cancellato quelle 
   * registrate in precedenza.<BR>
   * Un array con il solo elemento null indica che non c'è alcun prodotto non quotato.
   * 
   * @param idProd  identificatori dei prodotti non quotati
   */
  public void prodottiNonQuotati(String[] idProd){
    if (idProd!=null){
          boolean nessunQuotato= false;
          int numProd= idProd.length;
          String filtro="";
          
          // A single null element means there are no unquoted products: the old -1 rows are still
          // removed and nothing is inserted. An empty array behaves the same way.
          if (numProd==1 && idProd[0]==null){
              nessunQuotato= true;//nessun prodotto da inserire
          }//if
          else
              filtro=" AND "+
              "id_prodotto "+
              "NOT IN (" + StringUtils.stringFromArray(idProd,",") + ")";
          //pulizia precedente
          String query;
          query="DELETE FROM lispre.quotazioni WHERE "+
                "id_listino="+this.id_listino+
                " AND "+
                "id_informatore=-1";
          if (! this.executeCommandQuery(new StringBuffer(query)))
              Logger.write(this,  
                  "Listino.prodottiNonQuotati(String[]) : Errore nella cancellazione dei prodotti NON quotati");
          
          //inserimenti
          if (!nessunQuotato){
              Long oldInformatore= quotaz.getId_informatore();
              quotaz.setId_informatore( new Long(-1L) );
              Long noValid= new Long(0);
              for (int i=0; i<idProd.length;i++){
                  // Each entry must be a numeric string. Otherwise NumberFormatException leaves
                  // the method after the delete, with quotaz still set to informatore -1.
                  quotaz.setId_prodotto(new Long(idProd[i]));
                  //il seguente if non servirebbe grazie alla pulizia precedente
                  if (! quotaz.Load(null,null)){
                      quotaz.setValidata(noValid);
                      quotaz.Insert();
                  }//if
              }//for
              // Only the informatore is restored. quotaz keeps the last product and the validata
              // value set above.
              quotaz.setId_informatore(oldInformatore);
          }//if
      }//if
  }//prodottiNonQuotati
  
  /**
   * Ritorna il numero delle quotazioni presenti per tale listino (compresi i
   * prodotti non quotati, che hanno informatore -1).
   * @param  validate  1 -&gt; numero di quotazioni valide
   *                   2 -&gt; numero di quotazioni non valide
   *                   default  -&gt; numero totale di quotazioni
   * @return          numero di quotazioni in base al filtro richiesto in input, -1 in caso di errore
   */
  public long numeroQuotazioni(int validate){
    // -1 is returned both on a SQL error and when no row comes back.
    long numero=-1;
    //filtro impostato di default per cercare tutte le quotazioni
    String filtro= "";
    
    //impostazione criterio confronto per modificare la query in base ai filtri
    switch (validate){
        case 1:
         filtro= " AND validata=1";
         break;
        case 2:
          filtro= " AND validata=0";
          break;
        default:
    }//switch
    
    String query;
    query="SELECT COUNT(*) AS num "+
           "FROM lispre.quotazioni "+
           "WHERE " +
           "id_listino="+ this.id_listino +
           filtro;
    
    ResultSet rst= executeSelectQuery(new StringBuffer(query));
    try{
      if (rst.next()){//dovrebbe esserci un solo elemento
        numero= new Long(rst.getObject("num").toString()).longValue();
      }//if
      rst.close();//chiudo il ResultSet
    }catch (Exception e){
      Logger.write(this,  
          "Listino.numeroQuotazioni() : Errore nella visualizzazione del numero di quotazioni "
          +"(tipo=" + validate + ")");
    }//catch
    clearSQLExecution();
    
    return numero;
  }//numeroQuotazioni
    
    /**
     * Valida tutte le quotazioni presenti nel listino
     */
    public void validaQuotazioni(){
        this.validaQuotazioni(true);
    }//validaQuotazioni
  
  /**
   * Imposta tutte le quotazioni di questo listino a valide o non valide<BR>
   * (invece di un Load/Update(...) per ogni quotazione, si esegue una query)
   * @param valida  valido(true) o non valido(false)
   */
  public void validaQuotazioni(boolean valida){
    // A null date marks an unconfigured listino, and then no update is run.
    if ( data_listino!=null ){
      int numForValid= (valida) ? 1:0;
      String query;
      query="UPDATE lispre.quotazioni "+
             "SET validata="+numForValid+" "+
             "WHERE id_listino="+this.id_listino;
      if (! this.executeCommandQuery(new StringBuffer(query)) )
          Logger.write(this,  
          "Listino.validaQuotazioni(boolean) : Errore nell'update di tutte le quotazioni a "
                            + (valida?"":"NON ") + "valide");
    }//if
    else
      Logger.write(this,  "Listino.validaQuotazioni() : la data è nulla");
  }//validaQuotazioni
  
  /**
   * Valida, per il prodotto corrente, le quotazioni (di questo listino) degli
   * informatori indicati e invalida quelle degli altri informatori.<BR>
   * Un array con il solo elemento null invalida tutte le quotazioni del prodotto.
   * 
   * @param idInfo  id informatore da validare rispetto a tale prodotto (i rimanenti vengono invalidati)
   */
  public void validaQuotazioni(String[] idInfo){
    if (idInfo!=null){
          boolean svalidaTutti= false;
          int numInfo= idInfo.length;
          String filtro="";//serve per l'update
          
          //il filtro vuoto indica il caso in cui tutte le quotazioni del prodotto vengono invalidate
          if (numInfo==1 && idInfo[0]==null){
              svalidaTutti= true;//questa variabile mi serve fino al ciclo di 
                                  //validazione delle quotazioni
          }//if
          else{
              //nel filtro SQL entrano solo identificatori numerici
              for (int i=0; i<numInfo; i++){
                  // The ids go directly into the NOT IN list. Any entry that is not an integer
                  // stops the method before any update; the optional minus sign allows -1.
                  if (idInfo[i]==null || !idInfo[i].matches("-?\\d+")){
                      Logger.write(this,
                        "Listino.validaQuotazioni(String[]) : identificatore informatore non valido");
                      return;
                  }//if
              }//for
              filtro=" AND "+
              "id_informatore "+
              "NOT IN ("+ StringUtils.stringFromArray(idInfo,",") +")";
          }//else
          //invalida di quotazioni (per quel prodotto)
          String query;
          // Invalidation comes first and touches only rows with validata=1. The loop below then
          // validates the listed informatori one by one. The product is the one currently set on
          // quotaz.
          query="UPDATE lispre.quotazioni "+
                "SET validata=0 "+
                "WHERE id_listino="+this.id_listino+
                " AND "+
                "id_prodotto="+this.getId_prodotto()+
                " AND "+
                "validata=1"+
                filtro;
          
          if (! this.executeCommandQuery(new StringBuffer(query)) )
            Logger.write(this,  
              "Listino.validaQuotazioni(String[]) : Errore "+
              "nell'update delle quotazioni a NON validate");
          
          //validazioni singole rispetto alla scheda di riferimento
          if (!svalidaTutti){
              Long yes= new Long(1);
              for (int i=0; i<numInfo; i++){
                  // After the loop, quotaz keeps the last informatore of the array.
                  quotaz.setId_informatore( new Long(idInfo[i]) );
                  if (! quotaz.Load(null,null))
                        Logger.write(this,  
                          "Listino.validaQuotazioni(String[]) : Si cerca di validare una quotazione non esistente");
                  else if ( quotaz.getValidata().toString().equals("0") ){
                      quotaz.setValidata(yes);
                      quotaz.Update();
                  }//if  
              }//for
          }//if
      }//if
  }//validaQuotazioni
  
  /**
   * Inserisce il listino in tabella e reimposta la quotazione associata
   */
  @Override
  public boolean Insert(){
    // resetQuotazione runs after the insert so that quotaz takes id_listino as it stands after
    // super.Insert().
    boolean hasInserted= super.Insert();
    //con la Insert la quotazione presente deve riferirsi al listino inserito
    resetQuotazione();
    return hasInserted;
  }//Insert
  
  
  //  -----------------------
  //  | Metodi privati      |
  //  -----------------------
  
  /*
   * Formatta la data come dd/MM/yyyy
   * @param d   data in input
   */
  private String formatDate(Date d){
    if ( d!=null ){
      SimpleDateFormat formatter= new SimpleDateFormat("dd/MM/yyyy");
      return formatter.format(d);
    }//if
    else
      return null;
  }//formatDate
  
  /*
   * Riporta un giorno nel formato dd/MM/yyyy, così da poterlo inserire in una query
   * @return la data formattata, null se il giorno non è una data valida
   */
  private String normalizzaData(String giorno){
    if (giorno==null)
      return null;
    try{
      // Parsing and formatting again puts only a dd/MM/yyyy string into the SQL. Trailing text is
      // ignored and lenient parsing shifts overflowing values: "5/3/2024" gives "05/03/2024" and
      // "32/01/2024" gives "01/02/2024". Unparsable or null input gives null.
      return formatDate(new SimpleDateFormat("dd/MM/yyyy").parse(giorno));
    }catch(ParseException pe){
      return null;
    }//catch
  }//normalizzaData
  
  /*
   * Imposta data_listino in base a data
   * @return true se il giorno in input è una data valida, false altrimenti
   */
  private boolean updateData_listino(){
    //settaggio della date in attributi data/data_listino
    SimpleDateFormat formatter= new SimpleDateFormat("dd/MM/yyyy");
    Date ctrldate= null;
    
      
    try{
        //controllo che la data sia corretta e aggiorno data_listino
        if (data==null)
          throw new ParseException(data, 0);
        ctrldate= formatter.parse(data);
        
        if (data_listino== null){
          data_listino= Calendar.getInstance();
          data_listino.setMinimalDaysInFirstWeek(7);
        }//if
        
        data_listino.setTime(ctrldate);
        return true;
    }catch(ParseException pe){
        Logger.write(this,
        "[Listino.updateData_listino()] : il giorno in input non è una data valida");
        errorConfiguration();
        return false;
    }//catch        
  }//updateData_listino
  
  private void errorConfiguration(){
    data_listino= null;
    data= null;
  }//errorConfiguration
  
  //risetta i parametri della quotazione corrente associata al listino
  private void resetQuotazione(){
    // quotaz must not be null. The reset drops any product or informatore set before and keeps
    // only id_listino.
    quotaz.resetFields();
    quotaz.setId_listino(this.id_listino );
  }//resetQuotazione
  
    /*
     * Aggiorna i riferimenti del listino al lunedì di quella settimana
     */
    private void setAsLunedi(){
        if (data_listino!=null){
          // Moves the date to the Monday of its week, then loads the listino for that exact date.
          data_listino.set( Calendar.DAY_OF_WEEK, Calendar.MONDAY);
          data= getData();
          //l'ID dovrebbe già essere specificato (-> quotaz non nullo)
          Load();//aggiorno id_listino
          resetQuotazione();
        }//if
    }//setAsLunedi
    /*
     * Cerca un listino già esistente per il periodo della data corrente (settimana
     * per il tipo 1, quindicina per il tipo 2) e, se presente, lo carica.
     * @return   true se il listino è stato trovato e caricato, false altrimenti
     */
    private boolean checkListino(){
      boolean trovato= false;
      String query;
         
      // id_intquotazione must not be null. Type 1 is weekly and type 2 fortnightly; other types
      // never find an existing listino.
      switch ((int)id_intquotazione.longValue() ){
        case 1:
          //controllo se esiste una quotazione di tipo settimanale per quella data
          //(nella query entra la data riformattata)
          String giorno= getData();
          query="SELECT id_listino,data,id_intquotazione "+
                "FROM lispre.listini " +
                 "WHERE "+
                 "id_intquotazione=" + id_intquotazione + " AND "+
                 "("+
                    "NEXT_DAY(TO_DATE('"+ giorno +"','DD/MM/YYYY'),'monday')-data) "+
                      "> 0"+
                 " AND "+
                 "("+
                   "NEXT_DAY(TO_DATE('"+ giorno +"','DD/MM/YYYY'),'monday')-data) "+
                      "<= 7";
          
          
          ResultSet rst= executeSelectQuery(new StringBuffer(query));
          try{
            if (rst.next()){                     //un solo elemento
              // Load(rst) replaces the fields with the row found. The date is then parsed again so
              // that data_listino follows the loaded listino.
              trovato= Load(rst);
              if (trovato)
                //aggiornamento della data del caricamento precedente
                updateData_listino();
            }//if
            rst.close();//chiudo il ResultSet
          }catch (Exception e){
            Logger.write(this,  
                "Listino.checkListino() : Errore nella ricerca di una quotazione nel medesimo " +
                 "intervallo di tempo [intquotazione " + this.id_intquotazione + "]" );
          }//catch
          clearSQLExecution();
          break;
        case 2:
          int day= data_listino.get( Calendar.DATE );
          int month= data_listino.get( Calendar.MONTH );
          
          if ( ( (month==2) && 
                 ((day!=15) && (day!=28) && (day!=29)) ) ||
                 ( (day!=15) && (day!=30) ) ){
            Calendar oldData= (Calendar)data_listino.clone();
            Long oldID= id_listino;
            Long oldIDint= id_intquotazione;
            
            // Dates before the 15th look for the listino on the 15th. Later dates look for the one
            // on day 30, or on the last day of a shorter month.
            if (day<15)
              //ricerca -> 15
              data_listino.set(Calendar.DATE,15);
            else{
              //ricerca -> fine mese, scalando all'indietro il giorno
              int newMonth=-1;
              int lastDay=30;
              // Starting from 30 and stepping back finds the last day of a month shorter than 30
              // days. Calendar is lenient, so in February 2023 day 30 rolls over to 2 March, 29 to
              // 1 March, and 28 stays in February. MONTH is set again on each pass because a
              // rollover has already moved it.
              do{
                data_listino.set( Calendar.MONTH, month);
                data_listino.set( Calendar.DATE, lastDay);
                newMonth= data_listino.get(Calendar.MONTH);
                lastDay--;
              }while (newMonth>month);
            }//else
            
            data= getData();
            trovato= Load();
            
            //se il listino non esiste si ripristinano i valori precedenti
            if (!trovato){
              id_listino= oldID;
              id_intquotazione= oldIDint;
              data_listino= oldData;
              data= getData();
            }//if
          }//if
          break;
        default:
            break;
        }//switch
        
        return trovato;
    }//checkListino
}//Listino
