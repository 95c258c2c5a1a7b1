package cise.portale.statistica.popolazione;

import cise.beans.CheckableBean;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.User;
import cise.utils.DateUtils;
import cise.utils.Logger;

import java.util.Date;
import java.util.Hashtable;

/**
 * Il bean gestisce tutte le operazioni relative alla scelta del mese con cui
 gli utenti mantengono i residenti: scelta della data, inizializzazione 
 dei moduli per quel periodo, ecc...
 */
public class PopolazioneBean implements CheckableBean 
{    
	/**
	 * This matches the two keys that check collects: "data" and "id_comune".
	 */
	final int NUM_CHECK_PARAMETERS = 2;
	
    /** Format dell'output delle date (Interbase raccoglie le date in quel formato).
     */
    private final String FORMAT_DATE_INTERBASE = "yyyy-MM-dd";
    
    private SQLTransactionManager sqlManager = null; 
    
    private Comune comune;
	private long id_ente;
        
    /** mese con cui l'utente sta lavorando
     */
    private Date currDate = null;
	
    // booleani che forniscono stato di operazioni
    private boolean completoModuloResidenti;
    private boolean pubblicatoModuloResidenti;
    private boolean completoModuloEta;
    private boolean pubblicatoModuloEta;
    private boolean completoModuloImmEmi;
    private boolean pubblicatoModuloImmEmi;
    
    /**
     * Costruttore senza alcun parametro
     */
    
    public PopolazioneBean() 
    {
    	super();
    	comune = null;
    	// -1 means no ente is loaded, so the first init by user with any other ente id goes ahead.
    	id_ente = -1;
        
        completoModuloResidenti = false;
        pubblicatoModuloResidenti = false;
        completoModuloEta = false;
        pubblicatoModuloEta = false;
        completoModuloImmEmi = false;
        pubblicatoModuloImmEmi = false;
    }
    
    public boolean check(String[][] parameters)
    {
    	Hashtable parTable;
    	boolean checkOK = true;
    	
    	if(parameters != null){
			try {
				parTable = new Hashtable();
				for(int i=0; i<parameters.length; i++){
					// Only the keys "data" and "id_comune" are collected, and any other key is
					// ignored. A repeated key overwrites the earlier value, so the size check
					// below counts distinct keys. A row with fewer than two elements, or an id
					// that is not numeric, throws and makes the check fail.
					if (parameters[i][0].equals("data"))
						parTable.put(parameters[i][0], parameters[i][1]);
					else if (parameters[i][0].equals("id_comune"))
						parTable.put(parameters[i][0], new Long(parameters[i][1]));
				}
				if (parTable.size() == NUM_CHECK_PARAMETERS)
					checkOK = check(parTable);
				else
					checkOK = false;
			} catch (Exception e) {
				checkOK = false;
				e.printStackTrace();
				cise.utils.Logger.write(this, "check(String[][]): Errore nell'estrazione dei parametri");
			}
    	}
		else{
			checkOK = false;
			cise.utils.Logger.write(this, "check(String[][]): Numero errato di parametri (aspettati "+NUM_CHECK_PARAMETERS+")");
		}		
    	
    	return checkOK;
    }

	public boolean check(Hashtable parameters)
	{
		boolean checkOK = true;
		
		if(parameters != null){
			
			// data
			String dataParameter = null;
			try {
				dataParameter = (String)parameters.get("data");
				// The date must be passed exactly in the yyyy-MM-dd form that getData produces.
				if (!getData().equals(dataParameter)){
					checkOK = false;
				}
			} catch (Exception e) {
				checkOK = false;
				e.printStackTrace();
				cise.utils.Logger.write(this, "check(Hashtable): Errore nel confronto del parametro: data "+dataParameter);
			}
						
			
			Long id_comuneParameter = null;
			try {
				if (checkOK){
					// The id must be a Long, because Long.equals returns false for an Integer or a
					// String with the same value. This comparison runs only when the date already
					// matched.
					if (!(id_comuneParameter = (Long)parameters.get("id_comune")).equals(new Long(getComune().getId_comune()))){
						checkOK = false;
					}
				}
			} catch (Exception e) {
				checkOK = false;
				e.printStackTrace();
				cise.utils.Logger.write(this, "check(Hashtable): Errore nel confronto del parametro: id_comune "+id_comuneParameter);
			}
		}
		else{
			checkOK = false;
			cise.utils.Logger.write(this, "check(String[][]): Numero errato di parametri (aspettati "+NUM_CHECK_PARAMETERS+")");
		}		

		return checkOK;
	}
	
	/**
     * Modifica la data corrente solo se verifica le seguenti condizioni
     *  - il nuovo valore non e' nullo o vuoto,
     *  - il nuovo valore e' diverso da quello corrente assegnato,
     *  - la data da assegnare non supera di oltre un mese l'ultima data in cui 
     *    il modulo dei residenti risulta completo
     *  <p> Ogni volta che imposta la data chiama il metodo <code>initModuli</code> per 
     *  impostare le tuple di riferimento dei moduli
     * 
     * @param d la data da assegnare
     */
    public void setData( String d )
    {
        // SUPPOSTO INSTAURATO IL COLLEGAMENTO AL DB
		if(d != null && !d.equals("")) {
            // The date is normalised to the last day of its month. Rows are keyed by that day, so
            // getFilter only matches them if currDate stays normalised.
            Date newDate = DateUtils.lastDayInMonth( DateUtils.stringToDate(d) );
            // This requires a date already set by init, because getData() returns null before
            // then. Choosing the same month again does nothing, so the modules are not
            // reinitialised.
            if( !getData().equals( DateUtils.formatDate(newDate, FORMAT_DATE_INTERBASE) ) ) {
                Date ultimoCompleto = getUltimoCompletoModuloResidenti();
                // The target month may go at most one month beyond the last month whose residents
                // module is complete. If no month is complete, the limit is one month beyond
                // today. For example, if the last complete month is March, any month up to the end
                // of April is accepted.
                Date dataLimite = DateUtils.lastDayInMonth( DateUtils.changeMonth( (ultimoCompleto != null) ? ultimoCompleto : new Date(), 1));
                if( newDate.compareTo(dataLimite) <= 0 ) {
                    currDate = newDate;
                    initModuli();
                }
            }
		}
    }
    
    /**
     * Ritorna la data corrente nel formato specificato in FORMAT_DATE_INTERBASE
     */
    public String getData()
    {
        if( currDate == null ) {
            return null;
        }
        return DateUtils.formatDate( currDate, FORMAT_DATE_INTERBASE );
    }
    
	public boolean isInitialized( )
	{
		// This is true once any init has created the manager, even if no comune was found.
		if( sqlManager != null )
			return true;
		else
			return false;
	}
    
    /**
     * Inizializza il comune a partire dall'id dell'entita' geografica
     * 
     * @param p pool di connessioni da riutilizzare
     * @param idgeo l'id dell'entita' geografica per la quale si vuole reperire le informazioni
     */
    public void init( DBConnectPool p, long idgeo )
    {
		// The manager is created only once. A pool passed on a later call is ignored.
		if( sqlManager == null ) { 
            sqlManager = new SQLTransactionManager( this, p ); 
        }
		
		if( idgeo != -1 ) {
		
			try {
                String queryComune = "select id_geografia,nome from geografia where id_geografia="+idgeo;
        		PreviewQuery pComune = new PreviewQuery( sqlManager.getConnectionPool() );
                pComune.setPreview(queryComune);
                int nc = pComune.getNumberRecords();
    			if( nc < 0 ) {
    				cise.utils.Logger.write(this, "init(DBConnect,long): Errore nella query che reperisce l'entità geografica associata all'ID");
    			}
    			else if( nc == 0 ) {
        			cise.utils.Logger.write(this, "init(DBConnect,long): Non ci sono entità geografiche associata all'ID!!");
        		}
        		else if( nc == 1 ) {
        			// comune is not cleared before the query. If no single row is found, a
        			// previously loaded comune is kept and reinitialised below.
        			comune = new Comune();
        			comune.setId_comune( Long.parseLong(pComune.getField(0)) );
        			comune.setNome( pComune.getField(1) );	
        		}
        		else if( nc > 1 ) {
        			cise.utils.Logger.write(this, "init(DBConnect,long): Ci sono più entità geografiche associate ad un ID?!");
        		}
                
                // The date must be set before the modules, because every module query filters on
                // currDate.
                if( comune != null ) {
                	// Resetting id_ente to -1 means a later init by user with any real ente id
                	// reloads the comune.
                	id_ente = -1;
        			setInitialDate();
        			initModuli();
        		}
            
            } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "init(DBConnect,long): Utilizzo del pool non inizializzato");
		    }
		}
		else {
			cise.utils.Logger.write(this, "init(DBConnect,long): Passato utente NULL");
		}
    }
	
	/**
     * Inizializza le informazioni comunali ricavate dal comune associato all'utente 
     *
     * @param p pool di connessioni da riutilizzare
     * @param u l'Utente per il quale si effettuano i calcoli
     * @param idente ID dell'ente al quale si riferiscono le informazioni associate al comune
     */
    public void init( DBConnectPool p, User u, long idente )
    {
		// Calling again with the same ente does nothing. The comune, the date and the modules stay
		// as they were.
		if( id_ente != idente ) {
			if( sqlManager == null ) { 
	            sqlManager = new SQLTransactionManager( this, p ); 
	        }
			
			if( u != null ) {
			
				try {
	                String queryComune = "select geografia.id_geografia,geografia.nome from utenti__geografia,geografia where geografia.id_geografia = utenti__geografia.id_geografia and id_utente="+u.getID_Utente();
	        		PreviewQuery pComune = new PreviewQuery( sqlManager.getConnectionPool() );
	                pComune.setPreview(queryComune);
	                int nc = pComune.getNumberRecords();
	    			if( nc < 0 ) {
	    				cise.utils.Logger.write(this, "init(DBConnect,User,long): Errore nella query che reperisce l'entità geografica associata all'utente");
	    			}
	    			else if( nc == 0 ) {
	        			cise.utils.Logger.write(this, "init(DBConnect,User,long): Non ci sono entità geografiche associata all'utente");
	        		}
	        		else if( nc == 1 ) {
	        			comune = new Comune();
	        			comune.setId_comune( Long.parseLong(pComune.getField(0)) );
	        			comune.setNome( pComune.getField(1) );	
	        		}
	        		else if( nc > 1 ) {
	        			cise.utils.Logger.write(this, "init(DBConnect,User,long): Ci sono più entità geografiche associate all'utente");
	        		}
	                
	                if( comune != null ) {
	                	id_ente = idente;
	        			setInitialDate();
	        			initModuli();
	        		}
		        }
				catch(Exception e) {
	    			e.printStackTrace();
					cise.utils.Logger.write(this, "init(DBConnect,User,long): Utilizzo del pool non inizializzato");
				}
			}
			else {
				cise.utils.Logger.write(this, "init(DBConnect,User,long): Passato utente NULL");
			}
		}
    }
    
    /**
     * Reperisce il mese con cui l'utente sta lavorando
     */
    public String getMese()
    {
    	// This is null until init has set a date.
    	if( currDate != null )
    		return DateUtils.getMonth( currDate );
    	else
    		return null;
    }
    
	/**
     * Reperisce l'anno con cui l'utente sta lavorando
     */
    public String getAnno()
    {
    	// This is null until init has set a date.
    	if( currDate != null )
    		return DateUtils.getYear( currDate );
    	else
    		return null;
    }
	
    /**
     * Fornisce l'oggetto <code>Comune</code> al quale fa riferimento l'utente 
     * 
     * @return il comune associato all'utente
     */
	public Comune getComune()
	{
		return comune;
	}
    
	    
    /**
     * Controlla se i residenti del mese precedente possono essere inseriti
     * in base alla seguente condizione
     *  - deve esistere il mese precedente con completo = true
     * @return true se possibile inserire
     */
    private boolean isCompleteMesePrecResidenti()
    {
        boolean complete = false;
        try {
        	String mesePrec = "select completo from residenti where id_geografia="+comune.getId_comune()+
                    " and data=CAST('" + DateUtils.formatDate( 
                        DateUtils.lastDayInMonth(DateUtils.prevMonth(currDate)), 
                        FORMAT_DATE_INTERBASE )
                    + "' AS DATE)";
        
        
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( mesePrec );
    		if( prev.getNumberRecords() < 0 ) {
    			cise.utils.Logger.write(this, "isCompleteMesePrecResidenti() : Errore nella query : "+mesePrec);
    		}
    		else if( prev.getNumberRecords() == 1 ) { 
                // Only the string "1" counts as complete. A missing previous-month row counts as
                // not complete.
                complete = prev.getField(0).equals("1");
            }
            else
                cise.utils.Logger.write(this, "isCompleteMesePrecResidenti() : "+prev.getNumberRecords()+" record per i residenti del mese precedente a "+getData() );
            
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "isCompleteMesePrecResidenti(): Utilizzo del pool non inizializzato");
		}
        
        return complete;
    }

    /**
     * Controlla che il mese successivo cui si riferisce il modulo 
     * sia completo (ossia che pubblicando questo modulo non sia possibile 
     * più farne modifiche)
     * 
     * @return true se il mese successivo di riferimento bloccando questo modulo 
     *              e' completo
     */
    private boolean isCompleteMeseSuccResidenti()
    {
        boolean complete = false;
        try {
        	String meseSucc = "select completo from residenti where id_geografia="+comune.getId_comune()+
                    " and data=CAST('" + DateUtils.formatDate( 
                            DateUtils.lastDayInMonth(DateUtils.changeMonth(currDate,1)), 
                        FORMAT_DATE_INTERBASE )
                    + "' AS DATE)";
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( meseSucc );
    		if( prev.getNumberRecords() < 0 ) {
    			cise.utils.Logger.write(this, "isCompleteMeseSuccResidenti() : Errore nella query : "+meseSucc);
    		}
    		else {
                // A missing next-month row counts as not complete, so the current module may still
                // be reopened.
                if( prev.getNumberRecords() <= 1 ) {
                    complete = ((prev.getNumberRecords()==1) ? prev.getField(0).equals("1") : false);
                }
                else
                    cise.utils.Logger.write(this, "isCompleteMeseSuccResidenti() : NON 1 solo record per i residenti del mese successivo a "+getData());
            }
            
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "isCompleteMeseSuccResidenti(): Utilizzo del pool non inizializzato");
		}
        
        return complete;
    }
    

    /**
     * Controlla che il mese successivo cui si riferisce il modulo 
     * sia completo (ossia che pubblicando questo modulo non sia possibile 
     * più farne modifiche)
     * 
     * @return true se il mese successivo di riferimento bloccando questo modulo 
     *              e' completo
     */
    private boolean isCompleteMeseSuccImmEmi()
    {
        boolean complete = false;
        try {
        	String meseSucc = "select completo from mov_mig where id_geografia="+comune.getId_comune()+
                    " and data=CAST('" + DateUtils.formatDate( 
                            DateUtils.lastDayInMonth(DateUtils.changeMonth(currDate,1)), 
                        FORMAT_DATE_INTERBASE )
                    + "' AS DATE)";
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( meseSucc );
    		if( prev.getNumberRecords() < 0 ) {
    			cise.utils.Logger.write(this, "isCompleteMeseSuccImmEmi() : Errore nella query : "+meseSucc);
    		}
    		else {
                // A missing next-month row counts as not complete, so the current module may still
                // be reopened.
                if( prev.getNumberRecords() <= 1 ) {
                    complete = ((prev.getNumberRecords()==1) ? prev.getField(0).equals("1") : false);
                }
                else
                    cise.utils.Logger.write(this, "isCompleteMeseSuccImmEmi() : NON 1 solo record per immigrati/emigrati del mese successivo a "+getData());
            }
            
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "isCompleteMeseSuccImmEmi(): Utilizzo del pool non inizializzato");
		}
        
        return complete;
    }

    /**
     * Controlla che l'anno successivo cui si riferisce il modulo 
     * sia completo (ossia che pubblicando questo modulo non sia possibile 
     * più farne modifiche)
     * 
     * @return true se l'anno successivo di riferimento bloccando questo modulo 
     *              e' completo
     */
    private boolean isCompleteAnnoSuccEta()
    {
        boolean complete = false;
        try {
        	String meseSucc = "select completo from eta_pop where id_geografia="+comune.getId_comune()+
                    " and data=CAST('" + DateUtils.formatDate( 
                            DateUtils.lastDayInYear(DateUtils.changeMonth(currDate,12)), 
                        FORMAT_DATE_INTERBASE )
                    + "' AS DATE)";
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( meseSucc );
    		if( prev.getNumberRecords() < 0 ) {
    			cise.utils.Logger.write(this, "isCompleteAnnoSuccEta() : Errore nella query : "+meseSucc);
    		}
    		else {
                // A missing next-year row counts as not complete, so the current module may still
                // be reopened.
                if( prev.getNumberRecords() <= 1 ) {
                    complete = ((prev.getNumberRecords()==1) ? prev.getField(0).equals("1") : false);
                }
                else
                    cise.utils.Logger.write(this, "isCompleteAnnoSuccEta() : NON 1 solo record per popolazione epr eta dell'anno successivo a "+getData());
            }
            
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "isCompleteAnnoSuccEta(): Utilizzo del pool non inizializzato");
		}
        
        return complete;
    }
    
    
    /**
     * Determina se il modulo di residenti può essere inserito
     * 
     * @return true se il modulo ancora non esiste e si può inserire
     */
    public boolean canInsertModuloResidenti() {
        boolean canInsert = false;
        // Insertion needs the previous month to be complete and no row to exist yet for the
        // current month.
        if( isCompleteMesePrecResidenti() ) {
            canInsert = existsModuloResidenti() == null;
        }
        return canInsert;
    }
        
    /**
     * Determina se il modulo di immigrati/emigrati può essere inserito
     * 
     * @return sempre false
     */
    public boolean canInsertModuloImmEmi() {
        boolean canInsert = false;
        
        try {
        	String mesePrec = "select * from mov_mig where id_geografia="+comune.getId_comune()+
                    " and data=CAST('" + DateUtils.formatDate( 
                        DateUtils.lastDayInMonth(DateUtils.prevMonth(currDate)), 
                        FORMAT_DATE_INTERBASE )
                    + "' AS DATE))";
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( mesePrec );
    		if( prev.getNumberRecords() < 0 ) {
    			cise.utils.Logger.write(this, "canInsertModuloImmEmi() : Errore nella query");
    		}
            else {
                if( prev.getField(0).equals("1") ) {
                    canInsert = existsModuloImmEmi() == null;
                }
    		}
            
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "canInsertModuloImmEmi(): Utilizzo del pool non inizializzato");
		}
        return false;
    }

    /**
     * Determina se il modulo degli abitanti di un Comune suddivisi in fascie di età 
     * può essere inserito
     * 
     * @return true se tutti i 12 mesi dell'anno corrente del modulo residenti sono completi
     */
    public boolean canInsertModuloEta() {
        boolean allMonthInsertedResidenti = false;
        
        try {                    
            String query = "select count(*) from residenti where completo=1 and id_geografia="+
                    comune.getId_comune()+" and data between cast('"+DateUtils.formatDate(DateUtils.firstDayInYear(currDate),FORMAT_DATE_INTERBASE)+"' as date) "+
                            "and cast('"+DateUtils.formatDate(DateUtils.lastDayInYear(currDate),FORMAT_DATE_INTERBASE)+"' as date)";
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( query );
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "canInsertModuloEta : error in query "+query);
            }
            else if (prev.getNumberRecords()==1){                                   
                // The count is compared as a string, so exactly twelve complete months are needed;
                // eleven or fewer fail.
                if(prev.getField(0).equals("12")){
                    allMonthInsertedResidenti=true;   
                } 
            }
            else {
            	cise.utils.Logger.write(this, "canInsertModuloEta : "+prev.getNumberRecords()+" record in una select di count");
            }
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "canInsertModuloEta(): Utilizzo del pool non inizializzato");
		}
        return allMonthInsertedResidenti;
    }
	    
    /**
     * Ragiona sul mese successivo per stabilire se possibile 
     * rimuovere il "completo" dai residenti corrente
     * 
     * @return true se il mese successivo associato al modulo residenti non esiste o è settato non completo
     */
    public boolean canUpdateConfirmModuloResidenti() {
        return ! isCompleteMeseSuccResidenti( );
    }
	
    /**
     * Ragiona sul mese successivo per stabilire se possibile 
     * rimuovere il "completo" dal modulo immigrati/emigranti corrente
     * 
     * @return true se il mese successivo associato al modulo incigrati/emigranti non esiste o è settato non completo
     */
    public boolean canUpdateConfirmModuloImmEmi() {
        return ! isCompleteMeseSuccImmEmi( );
    }
	
    /**
     * Ragiona sull'anno successivo per stabilire se possibile 
     * rimuovere il "completo"dal modulo età corrente
     * 
     * @return true se l'anno successivo associato al modulo popolazione per età non esiste o è settato non completo
     */
    public boolean canUpdateConfirmModuloEta() {
        return ! isCompleteAnnoSuccEta( );
    }

    /**
     * Determina se il modulo dei residenti si può confermare
     * 
     * @return true se il modulo dei residenti del mese precedente è completo
     */
    public boolean canConfirmModuloResidenti() {
        return isCompleteMesePrecResidenti( );
    }

    /**
     * Determina se il modulo degli immigranti/emigranti si può confermare
     * 
     * @return true se il modulo dei residenti corrente è completo
     */
    public boolean canConfirmModuloImmEmi() {
        return isCompletoResidenti( );
    }

    /**
     * Determina se il modulo della popolazione per età si può confermare
     * 
     * @return true se tutti i mesi dell'anno del modulo residenti sono completi
     */
    public boolean canConfirmModuloEta() {
        // Confirming the age module uses the same twelve-complete-months rule as inserting it.
        return canInsertModuloEta( );
    }

    /**
     * Determina se il modulo dei residenti si può validare
     * 
     * @return true se il modulo è stato confermato
     */
    public boolean canValidateModuloResidenti() {
        // This uses the flag cached by the last read or update. The database is not read again
        // here.
        return isCompletoResidenti( );
    }

    /**
     * Determina se il modulo degli immigranti/emigranti si può validare
     * 
     * @return true se il modulo è stato confermato
     */
    public boolean canValidateModuloImmEmi() {
        return isCompletoImmEmi( );
    }

    /**
     * Determina se il modulo della popolazione per età si può validare
     * 
     * @return true se il modulo è stato confermato
     */
    public boolean canValidateModuloEta() {
        return isCompletoEta( );
    }

    /**
     * Fornisce lo stato di completezza del modulo associato ai residenti
     * nel mese corrente 
     */
    public boolean isCompletoResidenti()
    {
        return completoModuloResidenti;
    }
	
    /**
     * Fornisce lo stato di completezza del modulo associato agli immigrati/emigrati
     * nel mese corrente 
     */
    public boolean isCompletoImmEmi()
    {
        return completoModuloImmEmi;
    }

    /**
     * Fornisce lo stato di completezza del modulo associato alla popolazione per eta
     * nell'anno corrente 
     */
    public boolean isCompletoEta()
    {
        return completoModuloEta;
    }

    /**
     * Fornisce lo stato di validazione del modulo associato ai residenti
     * nel mese corrente 
     */
    public boolean isValidatoResidenti()
    {
        return pubblicatoModuloResidenti;
    }
	
    /**
     * Fornisce lo stato di validazione del modulo associato agli immigrati/emigrati
     * nel mese corrente 
     */
    public boolean isValidatoImmEmi()
    {
        return pubblicatoModuloImmEmi;
    }

    /**
     * Fornisce lo stato di validazione del modulo associato alla popolazione per eta
     * nell'anno corrente 
     */
    public boolean isValidatoEta()
    {
        return pubblicatoModuloEta;
    }

    /**
     * Reperisce l'informazione del modulo associato ai residenti
     * nel mese corrente (creandolo se necessario)
     * 
     * @return una <code>PreviewQuery</code> se esiste la tupla del modulo in corrispondeza della coppia (mese,id_geografia)
     */
    public PreviewQuery readModuloResidenti() 
    {
        String query = null;
        PreviewQuery prev = null;
        boolean creato;
        int step = 0;
        // Each pass reads the row and inserts it if it is missing. A second pass then reads the
        // inserted row back. The result of a third pass is always discarded by the step check
        // below, so only a row found on the first or second read is returned. If the row cannot be
        // read, the completeness and publication flags keep their earlier values.
        do {
            ++step;
            creato = true;
            if( (prev = existsModuloResidenti()) == null ) {
                query = "insert into residenti(id_geografia, data, pop_iniziale_m, pop_iniziale_f) values("
                        +comune.getId_comune()+", CAST('"+(DateUtils.formatDate( currDate, FORMAT_DATE_INTERBASE ))
                        +"' AS DATE),(select POP_INIZIALE_M + VIVI_C_M + VIVI_AC_M + VIVI_E_M - MORTI_C_M - MORTI_AC_M - MORTI_E_M + ISCRITTI_AC_M + ISCRITTI_E_M + ISCRITTI_A_M - CANCELLATI_AC_M - CANCELLATI_E_M - CANCELLATI_A_M + VARIAZIONI_TERR_M + VARIAZIONI_CENS_M from RESIDENTI where id_geografia="+
                         comune.getId_comune()+" AND data=cast('" +DateUtils.formatDate(DateUtils.lastDayInMonth(DateUtils.prevMonth(currDate)), FORMAT_DATE_INTERBASE )+"' as date)),(select POP_INIZIALE_F + VIVI_C_F + VIVI_AC_F + VIVI_E_F - MORTI_C_F - MORTI_AC_F - MORTI_E_F + ISCRITTI_AC_F + ISCRITTI_E_F + ISCRITTI_A_F - CANCELLATI_AC_F - CANCELLATI_E_F - CANCELLATI_A_F + VARIAZIONI_TERR_F + VARIAZIONI_CENS_F from RESIDENTI where id_geografia="+
                                     comune.getId_comune()+" AND data=cast('" +DateUtils.formatDate(DateUtils.lastDayInMonth(DateUtils.prevMonth(currDate)), FORMAT_DATE_INTERBASE )+"' as date)))" ;                
                cise.utils.Logger.write(this, "readModuloResidenti(): inserimento in residenti: "+query);
				try {
		            sqlManager.executeCommandQuery(query);
				} catch (Exception e) {
					e.printStackTrace();
					cise.utils.Logger.write(this, "readModuloResidenti(): impossibile inserire la coppia (id_geografia,data) : "+query);
				}
                creato = false;
                //prev non viene reimpostato!
            }
            else {
                // Only the string "1" sets the flags. Any other value clears them.
                completoModuloResidenti = prev.getField("COMPLETO").equals("1");
                pubblicatoModuloResidenti = prev.getField("PUBBLICO").equals("1");
            }
        }
        while( !creato && step < 3 );
        if( step >= 3 ) {
            prev = null;
        }
        return prev;
    }
    
    /**
     * Reperisce l'informazione del modulo associato agli immigrati/emigrati
     * nel mese corrente (creandolo se necessario)
     * 
     * @return una <code>PreviewQuery</code> se esiste la tupla del modulo in corrispondeza della coppia (mese,id_geografia)
     */
    public PreviewQuery readModuloImmEmi() {
        String query = null;
        PreviewQuery prev = null;
        boolean creato;
        int step = 0;
        do {
            ++step;
            creato = true;
            if( (prev = existsModuloImmEmi()) == null ) {
                query = "insert into mov_mig(id_geografia, data) values("
                        +comune.getId_comune()+", CAST('"+(DateUtils.formatDate( currDate, FORMAT_DATE_INTERBASE ))
                        +"' AS DATE))" ;
				try {
		            sqlManager.executeCommandQuery(query);
				} catch (Exception e) {
					e.printStackTrace();
					cise.utils.Logger.write(this, "readModuloImmEmi(): impossibile inserire la coppia (id_geografia,data)");
				}
                creato = false;
                  // prev non viene reimpostato perche' sicuramente null
            }
            else {
                completoModuloImmEmi = prev.getField("COMPLETO").equals("1");
                pubblicatoModuloImmEmi = prev.getField("PUBBLICO").equals("1");
            }
        }
        while( !creato && step < 3 );
        if( step >= 3 ) {
            prev = null;
        }
        return prev;
    }
    
    /**
     * Reperisce l'informazione del modulo associato agli immigrati/emigrati dei 
     * territori selezionati dal filtro
     * 
     * @param filtroImmEmi condizione sui territori di <code>GEOGRAFIA</code> da includere
     * @return una <code>PreviewQuery</code> relative ai dati inseriti dall'utente relativi agli immigrati/emigrati
     */
    public PreviewQuery readModuloImmEmiDati(String filtroImmEmi) {
        String query = null;
        PreviewQuery prev = null;
        
        try {
            // filtroImmEmi is inserted verbatim as a SQL condition on GEOGRAFIA. Only places valid
            // today are listed: those that have started and have no end or a later one. A place
            // with no data row for the month gets empty immigrant and emigrant values.
            query = "SELECT '"+getData()+"' AS DATA, " +
                        "(select IMMIGRATI from MOV_MIG_DATI where "+getFilter()+" and id_luogo=GEOGRAFIA.id_geografia) AS IMMIGRATI, " +
                        "(select EMIGRATI from MOV_MIG_DATI where "+getFilter()+" and id_luogo=GEOGRAFIA.id_geografia) AS EMIGRATI, " +
                        "GEOGRAFIA.NOME, GEOGRAFIA.ID_GEOGRAFIA " +
                    "FROM GEOGRAFIA where "+filtroImmEmi+" AND (inizio <= current_date AND (fine IS NULL OR fine > current_date)) " +
                    "ORDER BY nome";
            
            prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview(query);
            Logger.write(this, query);
            // On a query error the method returns null and not the failed query.
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "readModuloImmEmi(): query errata");
                prev = null;
            }
        }
		catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "readModuloImmEmi(): Utilizzo del pool non inizializzato");
		}
        
        return prev;
    }
    
    
    /**
     * Reperisce l'informazione del modulo associato alla popolazione suddivisa
     * per classe di eta del Comune 
     * per l'anno per il quale ci si sta riferendo 
     * 
     * @return una <code>PreviewQuery</code> se esiste la tupla del modulo in corrispondeza della coppia (anno,id_geografia)
     */
    public PreviewQuery readModuloEta() {
        String query = null;
        PreviewQuery prev = null;
        boolean creato;
        int step = 0;
        do {
            ++step;
            creato = true;
            // The age row is created with the last day of the year, matching getFilterYear.
            if( (prev = existsModuloEta()) == null ) {
                query = "insert into eta_pop(id_geografia, data) values("
                        +comune.getId_comune()+", CAST('"+(DateUtils.formatDate( DateUtils.lastDayInYear(currDate), FORMAT_DATE_INTERBASE ))
                        +"' AS DATE))" ;
				try {
		            sqlManager.executeCommandQuery(query);
				} catch (Exception e) {
					e.printStackTrace();
					cise.utils.Logger.write(this, "readModuloEta(): impossibile inserire la coppia (anno,id_geografia) : "+query);
				}
                creato = false;
                  // prev non viene reimpostato perche' sicuramente null
            }
            else {
                completoModuloEta = prev.getField("COMPLETO").equals("1");
                pubblicatoModuloEta = prev.getField("PUBBLICO").equals("1");
            }
        }
        while( !creato && step < 3 );
        if( step >= 3 ) {
            prev = null;
        }
        return prev;
    }
    
    /**
     * Costruisce il filtro da usarsi nella clausola <code>where</code> per raggiungere il modulo 
     * associato al mese corrente (passato il modulo e il territorio di riferimento)
     * 
     * @return la parte stringa del filtro relativo al modulo
     */
    public String getFilter()
    {
        // The filter matches the exact stored day, which is the last day of the current month.
        return "id_geografia="+comune.getId_comune()+" AND data=CAST('"+
            (DateUtils.formatDate( currDate, FORMAT_DATE_INTERBASE ))+"' AS DATE)";
    }
    
    /**
     * Costruisce il filtro da usarsi nella clausola <code>where</code> per raggiungere il modulo 
     * associato all'anno corrente (passato il modulo e il territorio di riferimento)
     * 
     * @return la parte stringa del filtro relativo al modulo
     */
    public String getFilterYear()
    {
        // The yearly modules are keyed by the last day of the year of currDate.
        return "id_geografia="+comune.getId_comune()+" AND data=CAST('"+
            (DateUtils.formatDate( DateUtils.lastDayInYear(currDate), FORMAT_DATE_INTERBASE ))+"' AS DATE)";
    }

    /**
     * Imposta i booleani del completo per i tre moduli correnti (residenti, immemi e eta)
     */
    public void setCompletezzaModuli( int residenti, int immemi, int eta )
    {
        Logger.write("init setCompletezzaModuli");
        String query = null;
        
        // A value other than 0 or 1, e.g. -1, leaves that module untouched. The cached flag
        // changes only if the update did not throw.
        if( residenti == 0 || residenti == 1 ) {
            Logger.write("residenti");
            query = "update residenti set completo="+residenti+" where "+getFilter();
    		try {
                sqlManager.executeCommandQuery(query);
                completoModuloResidenti = residenti == 1; 
    		} catch (Exception e) {
    			e.printStackTrace();
                cise.utils.Logger.write("setCompletezzaModuli() : errore in aggiornamento dei residenti");
    		}
        }
        
        if( immemi == 0 || immemi == 1 ) {
            Logger.write("immemi");
            query = "update mov_mig set completo="+immemi+" where "+getFilter();
            try {
                sqlManager.executeCommandQuery(query);
                completoModuloImmEmi = immemi == 1; 
            } catch (Exception e) {
                e.printStackTrace();
                cise.utils.Logger.write("setCompletezzaModuli() : errore in aggiornamento immigrati/emigrati");
            }
        }
        
        if( eta == 0 || eta == 1 ) {
            Logger.write("eta");
            // The age module is yearly, so it uses the year filter and not the month filter.
            query = "update eta_pop set completo="+eta+" where "+getFilterYear();
            try {
                sqlManager.executeCommandQuery(query);
                completoModuloEta = eta == 1; 
            } catch (Exception e) {
                e.printStackTrace();
                cise.utils.Logger.write("setCompletezzaModuli() : errore in aggiornamento della popolazione per età");
            }
        }
        Logger.write("end setCompletezzaModuli");
    }
    
    /**
     * Imposta i booleani della validazione per i tre moduli correnti (residenti, immemi e eta)
     */
    public void setValidazioneModuli( int residenti, int immemi, int eta )
    {
        String query = null;
        
        // A value other than 0 or 1 leaves that module untouched. The cached flag changes only if
        // the update did not throw.
        if( residenti == 0 || residenti == 1 ) {
            query = "update residenti set pubblico="+residenti+" where "+getFilter();
    		try {
                sqlManager.executeCommandQuery(query);
                pubblicatoModuloResidenti = residenti == 1; 
    		} catch (Exception e) {
    			e.printStackTrace();
                cise.utils.Logger.write("setValidazioneModuli() : errore in aggiornamento dei residenti");
    		}
        }
        
        if( immemi == 0 || immemi == 1 ) {
            query = "update mov_mig set pubblico="+immemi+" where "+getFilter();
            try {
                sqlManager.executeCommandQuery(query);
                pubblicatoModuloImmEmi = immemi == 1; 
            } catch (Exception e) {
                e.printStackTrace();
                cise.utils.Logger.write("setValidazioneModuli() : errore in aggiornamento immigrati/emigrati");
            }
        }
        
        if( eta == 0 || eta == 1 ) {
            // The age module is yearly, so it uses the year filter.
            query = "update eta_pop set pubblico="+eta+" where "+getFilterYear();
            try {
                sqlManager.executeCommandQuery(query);
                pubblicatoModuloEta = eta == 1; 
            } catch (Exception e) {
                e.printStackTrace();
                cise.utils.Logger.write("setValidazioneModuli() : errore in aggiornamento della popolazione per età");
            }
        }
    }
    
    public int getTotalePopolazioneResidente()
    {
       int maschi = getTotalePopolazioneResidente("M"), femmine = getTotalePopolazioneResidente("F");
       // If either sex fails, the total is -1 and not a partial sum.
       int totale = (maschi < 0 || femmine < 0) ? -1 : maschi + femmine;
       return totale;
    }
    
    /**
     * Reperisce il numero di abitanti associati ad un comune
     * 
     * @param sesso M per maschi e F per femmine 
     * @return il numero di abitanti sfruttando le informazioni sui residenti
     */
    public int getTotalePopolazioneResidente(String sesso)
    {
        int totale = -1;
        try {                		
            // The sex letter is concatenated into every column name, so only "M" or "F" produce
            // valid columns. The expression is the same balance used when a new month's row is
            // created.
            String queryCount = "select POP_INIZIALE_"+sesso+" + VIVI_C_"+sesso+" + VIVI_AC_"+sesso+" + VIVI_E_"+sesso+" - MORTI_C_"+sesso+" - MORTI_AC_"+sesso+" - MORTI_E_"+sesso+" + ISCRITTI_AC_"+sesso+" + ISCRITTI_E_"+sesso+" + ISCRITTI_A_"+sesso+" - CANCELLATI_AC_"+sesso+" - CANCELLATI_E_"+sesso+" - CANCELLATI_A_"+sesso+" + VARIAZIONI_TERR_"+sesso+" + VARIAZIONI_CENS_"+sesso+" from residenti where "+getFilter();
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( queryCount );
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "getTotalePopolazioneResidente() : Errore nella query "+queryCount);
            }
            else if( prev.getNumberRecords() != 1 ) {
        		cise.utils.Logger.write(this, "getTotalePopolazioneResidente() : o più record associati al mese corrente per i residenti "+queryCount);
        	}
            else {
        		try {
        			totale = Integer.parseInt(prev.getField(0));
        		}
        		catch( Exception e ) {
        			e.printStackTrace();
        			cise.utils.Logger.write(this, "getTotalePopolazioneResidente() : il valore ritornato non è numerico"+queryCount);
        		}
        	}	
        }
		catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "getTotalePopolazioneResidente(): Utilizzo del pool non inizializzato");
		}
        
        return totale;
    }
    
    public int getTotalePopolazionePerEta()
    {
       int maschi = getTotalePopolazionePerEta("M"), femmine = getTotalePopolazionePerEta("F");
       // If either sex fails, the total is -1 and not a partial sum.
       int totale = (maschi < 0 || femmine < 0) ? -1 : maschi + femmine;
       return totale;
    }
    
    /**
     * Reperisce il numero di abitanti associati ad un comune suddivisi per classe di eta
     * 
     * @param sesso M per maschi e F per femmine 
     * @return il numero di abitanti suddivisi per età sfruttando le informazioni sulla composizione della popolazione per eta
     */
    public int getTotalePopolazionePerEta(String sesso)
    {
        int totale = -1;
        String campi = "";
        // This builds 111 columns for ages 0 to 110, e.g. "M0 + M1 + ... + M110". The sex letter
        // is concatenated into the column names, so it must be "M" or "F".
        for(int i=0; i<=110; i++){
        	campi += (i==0 ? "" : " + ")+sesso+""+i;
        }
        try {                		
            String queryCount = "select "+campi+" from eta_pop where "+getFilterYear();
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( queryCount );
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "getTotalePopolazionePerEta() : Errore nella query "+queryCount);
            }
            else if( prev.getNumberRecords() != 1 ) {
        		cise.utils.Logger.write(this, "getTotalePopolazionePerEta() : o più record associati all'anno corrente per le fascie di età "+queryCount);
        	}
            else {
        		try {
        			totale = Integer.parseInt(prev.getField(0));
        		}
        		catch( Exception e ) {
        			e.printStackTrace();
        			cise.utils.Logger.write(this, "getTotalePopolazionePerEta() : il valore ritornato non è numerico"+queryCount);
        		}
        	}	
        }
		catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "getTotalePopolazionePerEta(): Utilizzo del pool non inizializzato");
		}
        
        return totale;
    }
    
    /**
     * Reperisce il numero di immigrati nel comune associato all'utente
     * 
     * @return un valore numerico eventualmente uguale a -1 se c'e' stato qualche 
     *          errore
     */
    public int getTotaleImmigrati()
    {
        int totale = -1;
        try {
            String queryCount = "select sum(immigrati) from mov_mig_dati where "+getFilter();
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( queryCount );
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "getTotaleImmigrati() : Errore nella query "+queryCount);
            }
            else if( prev.getNumberRecords() > 1 ) {
                cise.utils.Logger.write(this, "getTotaleImmigrati() : una query di count deve ritornare un solo valore");
            }
            else {
                // sum() over no rows gives an empty value. That value, or any other unparsable
                // one, becomes 0 rather than -1.
                try{
                    totale = Integer.parseInt( prev.getField(0) );
                } catch( Exception eInt ) {
                    totale = 0;
                }
            }
                	 
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "getTotaleImmigrati(): Utilizzo del pool non inizializzato");
		}
        
        return totale;
    }
    
    /**
     * Reperisce il numero di emigrati nel comune associato all'utente
     * 
     * @return un valore numerico eventualmente uguale a -1 se c'e' stato qualche 
     *          errore
     */
    public int getTotaleEmigrati()
    {
        int totale = -1;
        try {
            String queryCount = "select sum(emigrati) from mov_mig_dati where "+getFilter();
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( queryCount );
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "getTotaleEmigrati() : Errore nella query "+queryCount);
            }
            else if( prev.getNumberRecords() > 1 ) {
                cise.utils.Logger.write(this, "getTotaleEmigrati() : una query di count deve ritornare un solo valore");
            }
            else {
                // sum() over no rows gives an empty value. That value, or any other unparsable
                // one, becomes 0 rather than -1.
                try{
                    totale = Integer.parseInt( prev.getField(0) );
                } catch( Exception eInt ) {
                    totale = 0;
                }
            }
                	 
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "getTotaleEmigrati(): Utilizzo del pool non inizializzato");
		}
        
        return totale;
    }
	   
    /**
     * Reperisce il numero di iscritti nel mese corrente per il comune
     * 
     * @return un valore numerico eventualmente uguale a -1 se c'e' stato qualche 
     *          errore
     */
    public int getTotaleIscritti()
    {
        int totale = -1;
        try {
            String queryCount = "select ISCRITTI_AC_M + ISCRITTI_E_M + ISCRITTI_A_M + ISCRITTI_AC_F + "+
                                           "ISCRITTI_E_F + ISCRITTI_A_F from residenti where "+getFilter();
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( queryCount );
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "getTotaleIscritti() : Errore nella query "+queryCount);
            }
            else if( prev.getNumberRecords() != 1 ) {
        		cise.utils.Logger.write(this, "getTotaleIscritti() : o più record associati al mese corrente per i residenti "+queryCount);
        	}
            else {
            	try{
                    totale = Integer.parseInt(prev.getField(0));
                } 
            	catch( Exception e ) {
        			e.printStackTrace();
        			cise.utils.Logger.write(this, "getTotaleIscritti() : il valore ritornato non è numerico "+queryCount);
        		}
            }
                	 
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "getTotaleIscritti(): Utilizzo del pool non inizializzato");
		}
        
        return totale;
    }

    /**
     * Reperisce il numero di cancellati nel mese corrente per il comune
     * 
     * @return un valore numerico eventualmente uguale a -1 se c'e' stato qualche 
     *          errore
     */
    public int getTotaleCancellati()
    {
        int totale = -1;
        try {
            String queryCount = "select CANCELLATI_AC_M + CANCELLATI_E_M + CANCELLATI_A_M + CANCELLATI_AC_F + "+
                                           "CANCELLATI_E_F + CANCELLATI_A_F from residenti where "+getFilter();
            PreviewQuery prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( queryCount );
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "getTotaleCancellati() : Errore nella query"+queryCount);
            }
            else if( prev.getNumberRecords() != 1 ) {
        		cise.utils.Logger.write(this, "getTotaleCancellati() : o più record associati al mese corrente per i residenti "+queryCount);
        	}
            else {
            	try{
            		totale = Integer.parseInt(prev.getField(0));
            	}
               	catch( Exception e ) {
        			e.printStackTrace();
        			cise.utils.Logger.write(this, "getTotaleCancellati() : il valore ritornato non è numerico "+queryCount);
        		}
            }      
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "getTotaleCancellati(): Utilizzo del pool non inizializzato");
		}
        
        return totale;
    }
    
    /** 
     * Cerca il mese meno recente con modulo residenti ancora
     * da completare e lo attribuisce come mese di partenza; in sua assenza
     * usa il mese successivo all'ultimo completo (o al mese attuale)
     */
    private void setInitialDate()
    {
        try {        		
            // The oldest month that is still incomplete becomes the starting month. If no month is
            // incomplete, min() returns an empty field and the next branch is taken.
            String queryData = "select min(data) from residenti where completo=0 and id_geografia="+comune.getId_comune();
            PreviewQuery pdata = new PreviewQuery( sqlManager.getConnectionPool() );
            pdata.setPreview( queryData );
            int nr = pdata.getNumberRecords();
            if( nr < 0 ) {
                cise.utils.Logger.write(this, "init(DBConnect) : Errore nel reperire il mese di partenza (queryData)");
            }
            else if ( nr == 0 || pdata.getField(0).equals("") ) {
                Date lastComplete = getUltimoCompletoModuloResidenti();
                if( lastComplete == null ) {
                    // If nothing is incomplete, start one month after the last complete month. If
                    // no month was ever completed, start one month after today. Either way the
                    // result is the last day of that month.
                    currDate = DateUtils.lastDayInMonth( DateUtils.changeMonth(new Date(),1) );
                }
                else {
                    currDate = DateUtils.lastDayInMonth( DateUtils.changeMonth(lastComplete,1) );
                }
                // per reperire l'ultimo completo si fa una query ogni volta che si imposta
                // un nuovo valore per la data per verificare le condizioni
            } 
            else {
                // The stored date is used as it is. It already matches getFilter because rows are
                // written with the last day of the month.
                currDate = DateUtils.stringToDate(pdata.getField(0),FORMAT_DATE_INTERBASE);
            }
            Logger.write(this, "data all'init: "+(currDate == null ? "NULL : "+pdata.getField(0) : currDate.toString()) );
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "setInitialDate(): Utilizzo del pool non inizializzato");
		}
    }

    /** 
     * Inizializza i moduli associati al mese corrente dell'utente
     * 
     */
    private void initModuli()
    {
        Logger.write("Inizializzazione moduli per il "+getData());
        // Every read creates its row if it is missing, so calling this inserts rows for the
        // current month and year as a side effect.
        readModuloResidenti();
        Logger.write("1. inizializzato residenti");
        readModuloImmEmi();
        Logger.write("2. inizializzato immigrati/emigrati");
        readModuloEta();
        Logger.write("3. inizializzato eta");
    }
       
    /** 
     * Tenta il reperimento della tupla del modulo residenti in corrispondeza
     * della coppia (mese,territorio)
     * 
     * @return la <code>PreviewQuery</code> se presente una ed una sola tupla, null altrimenti
     */
    private PreviewQuery existsModuloResidenti() 
    {
        String qExists = "select * from residenti where "+getFilter();
        PreviewQuery prev = null;
        try {
            prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( qExists );
            // A missing row and duplicate rows both give null, so callers treat them the same as
            // "no row".
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "existsModuloResidenti() : Errore nella query"+qExists);
                prev = null;
            }
            else if( prev.getNumberRecords() != 1 ) {
                cise.utils.Logger.write(this, "existsModuloResidenti() : "+prev.getNumberRecords()+" record associato/i alla coppia (id_geografia,data): "+qExists );
                prev = null;
            }
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "existsModuloResidenti(): Utilizzo del pool non inizializzato");
		}
        
        return prev;
    }

    /** 
     * Tenta il reperimento della tupla del modulo immigrati/emigrati in corrispondeza
     * della coppia (mese,territorio)
     * 
     * @return la <code>PreviewQuery</code> se presente una ed una sola tupla, null altrimenti
     */
    private PreviewQuery existsModuloImmEmi() 
    {
        String qExists = "select * from mov_mig where "+getFilter();
        PreviewQuery prev = null;
        try {
            prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( qExists );
            // A missing row and duplicate rows both give null.
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "existsModuloImmEmi() : Errore nella query"+qExists);
                prev = null;
            }
            else if( prev.getNumberRecords() != 1 ) {
                cise.utils.Logger.write(this, "existsModuloImmEmi() : "+prev.getNumberRecords()+" record associato/i alla coppia (id_geografia,data): "+qExists );
                prev = null;
            }
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "existsModuloImmEmi(): Utilizzo del pool non inizializzato");
		}
        
        return prev;
    }
    
    /** 
     * Tenta il reperimento della tupla del modulo popolazione per eta in corrispondeza
     * della coppia (anno,territorio)
     * 
     * @return la <code>PreviewQuery</code> se presente una ed una sola tupla, null altrimenti
     */
    private PreviewQuery existsModuloEta() 
    {
        String qExists = "select * from eta_pop where "+getFilterYear();
        PreviewQuery prev = null;
        try {
            prev = new PreviewQuery( sqlManager.getConnectionPool() );
            prev.setPreview( qExists );
            // A missing row and duplicate rows both give null.
            if( prev.getNumberRecords() < 0 ) {
                cise.utils.Logger.write(this, "existsModuloEta() : Errore nella query"+qExists);
                prev = null;
            }
            else if( prev.getNumberRecords() != 1 ) {
                cise.utils.Logger.write(this, "existsModuloEta() : "+prev.getNumberRecords()+" record associato/i alla coppia (id_geografia,data): "+qExists );
                prev = null;
            }
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "existsModuloEta(): Utilizzo del pool non inizializzato");
		}
        
        return prev;
    }
    
    /** 
     * Cerca la data (mese) piu' recente con modulo residenti completo 
     */
    private Date getUltimoCompletoModuloResidenti()
    {
        Date data = null;
        try {                		
            String queryDataFiniti = "select max(data) from residenti where completo=1 and id_geografia="+comune.getId_comune();
            PreviewQuery pdataFiniti = new PreviewQuery( sqlManager.getConnectionPool() );
            pdataFiniti.setPreview( queryDataFiniti );
            int nrFiniti = pdataFiniti.getNumberRecords();
            if( nrFiniti < 0 ) {
                cise.utils.Logger.write(this, "getUltimoCompletoModuloResidenti() : Errore nel reperire la data massima");
            }
            else if ( nrFiniti == 0 || pdataFiniti.getField(0).equals("") ) {
                data = null;
            }
            else {
                data = DateUtils.stringToDate( pdataFiniti.getField(0), FORMAT_DATE_INTERBASE );
            }
        } catch (Exception e) {
			e.printStackTrace();
			cise.utils.Logger.write(this, "getUltimoCompletoModuloResidenti(): Utilizzo del pool non inizializzato");
		}
        return data;
    }
}
