package cise.portale.etica;

import cise.db.jdbc.DBConnectPool;
import cise.portale.etica.generali.AInteresse;
import cise.portale.etica.generali.Area_servizio;
import cise.utils.Logger;

/*
 * Classe per il tracciamento della posizione nel sito per l'interfaccia etica.
 */
public class
	    Navigation
{
	//
	// Constants
	//
	private static final String VISSEPARATOR = " > ";
	//
	// Instance fields
	//
	private boolean initialized = false;
	// area 1 livello
	private Area_servizio area1Liv ;
	// area 2 livello
	private Area_servizio area2Liv ;
	// area di interesse
	private AInteresse areaInteresse ;
	// Language
	private String lang ;
	// tipo documento
	private String tipoDocumento ;
	// backPage => pagina di provenienza
	private String backPage ;

	/*
	 * INITIALIZATION & FINALIZATION
	 */
	/**
	 * Inizializzazione senza DBConnectPool: non inizializza nulla,
	 * scrive solo un messaggio nel log.
	 */
	public
		    void
		   initialize()
	{
		// Non ho l'oggetto DBConnectPool, fornire tramite l'apposito metodo
		Logger.write(this,"Tentativo di inizializzazione senza un pool!!");
	}
	/**
	 * Operazioni iniziali di preparazione all'utilizzo della classe
	 * specificando il DBConnectPool.
	 *
	 * @param dbPool Oggetto DBConnectPool.
	 */

	public
	        void
	       initialize(DBConnectPool dbPool)
    {
    	// Runs only once. Later calls, even with another pool, are ignored while initialized stays
    	// true.
    	if ( !initialized ) {
    		// initialized is set true before anything is built because reloadLanguage at the end
    		// does nothing unless it is true. Moving the flag after that call would leave the
    		// areas without a language.
    		try {
    			// segno l'oggetto come inizializzato
    			initialized = true ;
    			// instanzio le classi interne
    			area1Liv = new Area_servizio() ;
    			area2Liv = new Area_servizio() ;
    			areaInteresse = new AInteresse() ;
    			// Empty, not null, so getNavigationPosition can test it with equals before any
    			// document type is set.
    			tipoDocumento = "" ;
    			// The areas get the pool before the language is applied. A language given to
    			// setLang before this method wins; otherwise "ITA" is used.
    			area1Liv.initialize(dbPool);
    			area2Liv.initialize(dbPool);
    			areaInteresse.initialize(dbPool);
    			// lingua indicata con setLang, altrimenti quella di default
    			reloadLanguage(lang == null ? "ITA" : lang) ;
			}
			catch (Exception e) {
				// Reset so that a later initialize(dbPool) starts over and replaces the partly
				// built areas.
				initialized = false ;
				e.printStackTrace();
				Logger.write("Inizializzazione non corretta");
			}
    	}
    }
	/**
	 * Only drops references; nothing else is released here.
	 */
	protected void finalize()
	{
		area1Liv = null ;
		area2Liv = null ;
		areaInteresse = null ;
		tipoDocumento = null ;

	}

	/*
	 * INTERNAL METHODS
	 */
	public
	       Area_servizio
	       getArea_servizio1Liv()
       {
        // Null until initialize(dbPool) has run, and unlike the label getters there is no fallback
        // initialization here.
        return area1Liv ;
       }
	public
	       Area_servizio
	       getArea_servizio2Liv()
       {
        return area2Liv ;
       }


    /**
     * Estrazione dell'etichetta dell'area di primo livello
     *
     * @return Stringa della etichetta per la area di primo livello
     */
	public
			String
	       getArea1Liv()
    {
    	// inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    	    initialize();
    	// estraggo l'etichetta per l'area specificata
        return area1Liv.getNome() ;
    }

	/**
     * Estrazione dell'etichetta dell'area di secondo livello
     *
     * @return Stringa della etichetta per la area di secondo livello
     */
public
	    String
       getArea2Liv()
       {
        // inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    		initialize();
    	// estraggo l'etichetta per l'area specificata
          return area2Liv.getNome() ;
       }
    /**
     * Estrazione del nome web dell'area di primo livello
     *
     * @return Nome web dell'area di primo livello
     */
	public
			String
			getArea1WebName()
    {
    	// inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    	    initialize();
        // estraggo il nome web per l'area specificata
    	return area1Liv.getNome_web();
    }

	/**
     * Estrazione del nome web dell'area di secondo livello
     *
     * @return Nome web dell'area di secondo livello
     */
public
	    String
       getArea2WebName()
       {
        // inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    		initialize();
        // estraggo il nome web per l'area specificata
        return area2Liv.getNome_web();
       }


    /**
     * Like the other getters, this falls back to initialize(), which only logs. initialize(dbPool)
     * must have run first, or areaInteresse does not exist yet.
     */
    public
			String
	getAreaInteresse()
    {
        // inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    	   initialize();
        // estraggo l'area di interesse
        return areaInteresse.getNome();
    }

	/**
     * Estrazione della tipologia di documento
     *
     * @return Stringa della etichetta per la tipologia del documento
     */
	public
			String
	       getTipoDocumento()
    {
    	// inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    		initialize();
    	// estraggo l'etichetta del tipo documento indicato
        return tipoDocumento ;
    }

    /**
     * Estrazione della backPage
     *
     * @return Stringa per tornare indietro
     */
	public
			String
	       getBackPage()
    {
    	// inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    		initialize();
    	// Leggo la backPage
        return backPage ;
    }


	/* GET delle variabili di tipo: identifier */
	/**
     * Ritorna l'identificativo della area di primo livello
     * @return long identificativo del record a db
     */
	public
	       long
	       getID_Area1Liv()
       {
		   // Any exception, including one from an area not yet built, is returned as -1.
		   try {
			// inizializzo se non è stata fatta l'inizializzazione
	    	if (!initialized)
	    		initialize();
	    	// accedo al bean e ritorno l'identificativo del record
           return area1Liv.getIdentifier();
		   }
		   catch (Exception e) {
			return -1 ;
		}
       }
	/**
     * Ritorna l'identificativo della area di secondo livello
     * @return long identificativo del record a db
     */
public
	    long
       getID_Area2Liv()
       {
	   try {
		// inizializzo se non è stata fatta l'inizializzazione
        if (!initialized)
        	initialize();
        // accedo al bean e ritorno l'identificativo del record
        return area2Liv.getIdentifier();
	    }
	    catch (Exception e) {
		   return -1 ;
	    }
       }


    /**
     * Ritorna l'identificativo della area di interesse
     * @return long identificativo dell'area di interesse
     */
public
	    long
       getID_AreaInteresse()
       {
	 try {
		// inizializzo se non è stata fatta l'inizializzazione
        if (!initialized)
            initialize();
        // accedo al bean e ritorno l'identificativo dell'area di interesse
        return areaInteresse.getIdentifier();
	 }
       catch (Exception e) {
		 return -1 ;
	 }
       }

	/**
	 * Ritorna la lingua corrente, null se non inizializzato
	 */
	public
		       String
		       getLang()
	{
		if ( initialized ) {
			// Reads the language back from the first-level area, not from the lang field, so it
			// shows what reloadLanguage applied.
			return(area1Liv.getLanguage());
		}
		else
			return(null);
	}


	/**
     * Setta l'area di primo livello usando l'identificativo della stessa
     */
	public
			void
			setArea1Liv(String area1)
    {
	   // Null or empty loads record 0. A non-numeric string or a failed Load clears the area with
	   // resetFields instead of throwing. The language is set before Load so the loaded labels
	   // match it.
	   try {
    	// inizializzo se non è stata fatta l'inizializzazione
		if (!initialized)
		  initialize();
		// Assegnare il valore di default
		if (area1 == null || area1.equals(""))
		   area1 = "0" ;
		// settaggio della lingua per il nuovo bean
		area1Liv.setLanguage(lang);
        // carico l'area indicata
        area1Liv.Load(Long.parseLong(area1)) ;
	   } catch (Exception e) {
		  // Azzerare tutti i campi
		  area1Liv.resetFields();
	   }
     }
	/**
     * Setta l'area di secondo livello usando l'identificativo della stessa
     */
public
	    void
	       setArea2Liv(String area2)
       {
	  // Same rules as setArea1Liv: null or empty means 0, and any failure resets the fields.
	  try {
	   		// inizializzo se non è stata fatta l'inizializzazione
			if (!initialized)
				initialize();
			// Assegnare il valore di default
			if (area2 == null || area2.equals(""))
				area2 = "0" ;
			// settaggio della lingua per il nuovo bean
			area2Liv.setLanguage(lang);
        	// carico l'area indicata
        	area2Liv.Load(Long.parseLong(area2)) ;
	  } catch (Exception e) {
		  // Azzerare tutti i campi
		  area2Liv.resetFields();
	  }
       }


	/**
     * Setta l'area di interesse
     */
	public
			void
	    setAreaInteresse(String areaI)
      {
	   // Same rules as setArea1Liv: null or empty means 0, and any failure resets the fields.
	   try {
         // inizializzo se non è stata fatta l'inizializzazione
		 if (!initialized)
           initialize();
		 // Assegnare il valore di default
         if (areaI == null || areaI.equals(""))
           areaI = "0" ;
         // settaggio della lingua per il nuovo bean
	 	 areaInteresse.setLanguage(lang);
         // carico l'area di interesse indicata
         areaInteresse.Load(Long.parseLong(areaI)) ;
	   } catch (Exception e) {
		  // Azzerare tutti i campi
		  areaInteresse.resetFields();
	   }
      }

	/**
     * Setta l'indicatore della lingua da utilizzare
     */
	public
			void
	       setLang(String lang)
    {
		// imposta la lingua sulle aree
		this.lang = lang ;
		// Before initialize(dbPool) this only stores lang, and initialize applies it later.
		reloadLanguage(lang) ;
    }


	/**
     * Setta la tipologia di documento
     */
	public
			void
	       setTipoDocumento(String tipoDoc)
    {
    	// inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    		initialize();

    	tipoDocumento = tipoDoc ;
    }

	/**
     * Setto la backPage
     */
	public
			void
	       setBackPage(String value)
    {
		// inizializzo se non è stata fatta l'inizializzazione
        if (!initialized)
            initialize();
        /*
         * Setto la condizione di backPage
         */
        backPage = value ;
    }

	/* UTILITY METHODS */
	/**
     * Recupera la posizione corrente nella navigazione
     *
     * @param create Indica se si deve creare il link
     * @param className Nome della classe per il link
     * @return Stringa della posizione nel sito per l'area etica
     */
	public
			String
	       getNavigationPosition(boolean create, String className)
    {
    	// inizializzo se non è stata fatta l'inizializzazione
    	if (!initialized)
    		initialize();

        String a1 = getArea1Liv() ;
        String a2 = getArea2Liv() ;
        String ai = getAreaInteresse() ;
        String td = getTipoDocumento() ;
        String l_a1 = getLink_area1Liv() ;
        String l_a2 = getLink_area2Liv() ;

        // A link is built only when create is true and the area has a home page; otherwise the
        // bare label is used.
        boolean a1_hasLink = (create && (l_a1 != null));
        boolean a2_hasLink = (create && (l_a2 != null)) ;

        // className becomes a ready attribute, e.g. "nav" gives ` class="nav"`; null gives no
        // attribute at all.
        if ( className != null ) className = " class=\"" + className + "\"" ;
        else className = "" ;

        // variabile contenente la posizione nel sito
        String strPos = (a1_hasLink ? ("<a href=\"" + l_a1  + "\"" + className + ">" +  a1 + "</a>") : a1) ;
        // The second level is skipped when it is empty or equal to the first. Example: labels
        // "Home", "Norme", "" and type "Guida" give "Home > Norme > Guida".
        if ( !a2.equals("") && !a2.equals(a1) ){
        	strPos += VISSEPARATOR + (a2_hasLink ? ("<a href=\"" + l_a2  + "\"" + className + ">" + a2 + "</a>") : a2) ;
        }
        if ( !ai.equals("") ) {
            strPos += VISSEPARATOR + ai ;
        }
        if ( !td.equals("") ) {
            strPos += VISSEPARATOR + td ;
        }
        return strPos ;
    }
	/**
     * Recupera la posizione corrente nella navigazione senza link
     *
     * @return Stringa della posizione nel sito per l'area etica
     */
	public
			String
			getNavigationPosition()
    {
        // Plain labels only, with no links and no class attribute.
        return getNavigationPosition(false,null);
    }
	/*
	 * PRIVATE METHODS
	 */
	private
	       String
	       getLink_area1Liv()
       {
        return area1Liv.getHome_page() ;
       }
	private
	       String
	       getLink_area2Liv()
       {
        return area2Liv.getHome_page() ;
       }
	private
		   void
	       reloadLanguage(String lang)
       {
		// The areas do not exist before initialization, so only the value stored by setLang
		// survives until initialize(dbPool) calls here.
		if (initialized) {
		    // settaggio dell'oggetto con la lingua indicata
			this.lang = lang ;
			area1Liv.setLanguage(lang);
			area2Liv.setLanguage(lang);
			areaInteresse.setLanguage(lang);
		}
       }

}
