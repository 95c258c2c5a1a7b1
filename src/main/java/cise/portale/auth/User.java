package cise.portale.auth;

import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.utils.Logger;

import java.sql.ResultSet;
import java.util.Vector;

/**
* Gestisce il login e verifica le autorizzazioni.
* Da questa classe deputata al riconoscimento dell'utente, sara' 
* possibile richiaamre lo specifico oggetto Utente tramite il
* metodo getUtente.
*/
public class User
{
	/**
	 * Errore dovuto al fatto che la password non corrisponde.
	 */
	public final static long ERROR_WRONG_PWD=1;
	/**
	 * Errore dovuto al fatto che l'username non corrisponde.
	 */
	public final static long ERROR_WRONG_USERNAME=2;
	
	/**
	 * idUtente 0 means not logged in; any other value counts as logged in.
	 */
	private long idUtente;
	/**
	 * These arrays are null until loaded or after a query error, and a null array matches nothing.
	 */
	private long[] Auths;//Quella totali risultanti dai gruppi
	private long[] AS_admin;
	private long[] AS_services;
	//entita' user
	private String nome;
	private String cognome;
	private String denom_sociale;
	private String tipo;
	//canale attivo
	private SQLTransactionManager sqlManager;
	
	/**
	* Costruttore
	**/
	public User()
	{
		idUtente=0;
		Auths=null;
		AS_admin=null;
		AS_services=null;
		//assegnazione della connessione al database
		sqlManager=null;
	}		
	/**
	* Costruttore
	**/
	public User(DBConnectPool pool)
	{
		idUtente=0;
		Auths=null;
		AS_admin=null;
		AS_services=null;
		//assegnazione della connessione al database
		sqlManager=new SQLTransactionManager(this,pool);
	}
	
	/**
	* Costruttore
	**/
	public User(long id_user,DBConnectPool pool)
	{
		// sqlManager has to exist before setID_Utente, because a nonzero id immediately runs three
		// queries through it.
		sqlManager=new SQLTransactionManager(this,pool);
		//assegna le autorizzazioni e le aree di servizio
		setID_Utente(id_user);
	}

	/**
	* Costruttore che inizializza l'oggetto a partire dal 
	* corrispondente oggetto Utente. Quest'ultimo deve essere 
	* stato caricato... provvede all'inizializzazione della 
	* connessione .
	**/
	public User(Utente u)
	{
		// Any exception in this block is logged as an uninitialised pool.
		try
		{
			//crea la connessione al DB
			sqlManager = new SQLTransactionManager(this,u.getConnectionPool());
			//assegna le autorizzazioni e le aree di servizio
			setID_Utente(u.getIdentifier());
			//preleva i dati 
			nome = u.getNome();
			cognome = u.getCognome();
			tipo = u.getTipo_utente();
			denom_sociale = u.getRag_sociale();
		}
		catch(Exception e) 
		{
			e.printStackTrace(); 
			Logger.write(this,"Si cerca di inizializzare "+
				"l'oggetto con un pool non ancora inizializzato");
		}
	}	
	
	
	/**
	 * Setta l'id dell'utente.
	 * @param id_user id dell'utente.
	 */
	public void setID_Utente(long id_user)
	{
		idUtente=id_user;
		// Reloads authorisations and service areas on every call.
		updateAuth();
	}

	/**
	* Restituisce il valore id relativo all'utente.
	* @return id dell'utente.
	**/	
	public long getID_Utente()
	{
		return idUtente;
	}

	/**
	 * Verifica se l'utente e' loggato
	 */
	public boolean loggedIn() {
		if (idUtente!=0)
			return true;
		else
			return false;
	}
	
	/**
	 * Aggiorna i dati di autorizzazione.
	 */
	public void updateAuth()
	{
		if (loggedIn()){
			//assegna le autorizzazioni e le aree di servizio
			setAuthorization();
			// Each query fills its own array, so the order of these calls does not matter.
			setAreeAdmin();
			setAreeServices();
		}
		else
			Logger.write(this,"updateAuth: utente non loggato impossibile assegnare le autorizzazioni");
	}
	
	/**
	* Assegna l'identita' in modo che sia fruibile nelle altre categorie 
	* e senza l'ausilio della connessione al database. 
	* @param il nome dell'utente entit'a fisica.
	* @param il cognome dell'utente.
	*/
	public void setIdentita(String nome,String cognome)
	{
		this.nome=nome;
		this.cognome=cognome;
	}

	
	/**
	* Restituisce la denominazione per identificare l'utente.
	* Se nome e cognome sono presenti (e il cognome non e' vuoto)
	* restituisce "nome cognome", altrimenti restituisce la
	* denominazione sociale.
	* @return la denominaione dell'utente fisica ( nome e cognome )
	* oppure la denominazione sociale.
	*/
	public String getIdentita()
	{
		String identita=null;
		
		if (loggedIn())
		{	 
			// A blank surname falls back to denom_sociale, which may itself be null.
			if((nome != null) && (cognome != null) 
				&& (!cognome.trim().equals("")))
				//nome e cognome (stampata )
				identita = nome + " " + cognome;
			else
				//denominaizone sociale (stampata)
				identita = denom_sociale;
		}
		else
			identita="";
		return identita;
	}
		
	/**
	 * Restituisce il nome dell'utente.
	 * @return nome dell'utente (null se e' denominazione sociale)
	 */
	public String getNome()
	{
		// When not logged in this returns "", as does getCognome, while getTipo returns null.
		if (loggedIn())
			//ritorna il nome
			return nome;
		else
			return "";
	}

	/**
	 * Restituisce il tipo dell'utente.
	 * @return tipo dell'utente
	 */
	public String getTipo(){
		if (loggedIn())
			//ritorna il tipo
			return tipo;
		else
			return null;
	}

	
	/**
	 * Restituisce il cognome dell'utente
	 * @return cognome utente (null se e' denominazione sociale)
	 */
	public String getCognome()
	{
		if (loggedIn())
			//ritorna il cognome
			return cognome;
		else
			return "";
	}

	/**
	* Crea il canale verso il database a partire dal connection pool,
	* solo se non ne e' gia' presente uno.
	*/		
	public void setDBConn(DBConnectPool pool)
	{
		//costruisce la connessione
		if (sqlManager==null)
			sqlManager=new SQLTransactionManager(this,pool);
	}
	

	/**
	 * Restituisce l'oggetto Utente corrispondente alle credenziali d'accesso.
	 * Per inizializzare correttamente viene utilizzato il pool
	 * passato per parametro.
	 * @param pool connection pool per l'accesso al DB.
	 * @return oggetto Utente
	 */
	public Utente getUtente(DBConnectPool pool)
	{
		Utente u = null;
		
		// Builds and loads a new Utente on every call; returns null when not logged in.
		if (loggedIn())
		{
			//inizializza l'oggetto Utente con il pool ed id_utente
			u=new Utente();
			u.initialize(pool);
			u.Load(idUtente);
		}
		return u;
	}
	
	/**
	 * Verifica se l'utente e' autorizzato.
	 * @param a autorizzazione specificata.
	 * @return vero se autorizzato
	 */
	public boolean authorizedFor(long a)
	{
	   // Returns false if Auths was never loaded.
	   return inArray(Auths,a);
	}

	/**
	 * Verifica se l'utente e' autorizzato (metodo sovraccaricato).
	 * @param as elenco delle autorizzazioni richieste
	 * @return Vero se tutte le autorizzazioni sono soddisfatte.
	 */
	public boolean authorizedFor(long[] as)
	{
		boolean trovati;
		int i=0, j;

		// Every requested id must be in Auths, and the scan stops at the first missing one. An
		// empty array returns false, since trovati stays false after the single pass.
		do{

			trovati=false;
			j=0;
			while( (Auths != null) && (i < as.length) && (j < Auths.length) && !trovati)
			{
				if(Auths[j]==as[i]) trovati=true;
				j++;
			}

			i++;

		}while( (i<as.length) && trovati);

		return trovati;
	}
	
	/**
	* appartiene a un determinato gruppo.
	*@param gruppo a cui puo' appartenere l'utente
	*@return vero se appartiene al gruppo passato per parametro
	**/
	public boolean belongsTo(long g)
	{
		// Both ids are longs, so only numbers are concatenated into the query.
		boolean belong=false;
		//fare una query verso la tabella rel_utenti_gruppi
		String query="SELECT 1 FROM rel_utenti_gruppi WHERE id_utente="+idUtente+" and id_gruppo="+g;
		//esegue la query dei campi
		try
		{
			// A null result set throws on next() and, like any other failure, gives false.
			ResultSet rst =sqlManager.executeSelectQuery(query);
			//se c'è il record a certamente l'utente è in quel gruppo
			belong=rst.next();
			rst.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.write(this,"belongsTo(long): Impossibile determinare l'appartenenza al gruppo");
		}
		sqlManager.clearExecution();
		return belong;
	}

	/**
	 * Verifica se l'utente e' autorizzato a amministrare l'area di servizio.
	 * @param IDarea identificativo dell'area di servizio.
	 * @return vero se autorizzato
	 */
	public boolean adminArea(long IDarea)
	{
		return inArray(AS_admin,IDarea);
	}
	
	/**
	 * Verifica se l'utente e' autorizzato ad utilizzare i servizi 
	 * di quella determinata area.
	 * @param IDarea identificativo dell'area di servizio.
	 * @return vero se autorizzato
	 */
	public boolean useAreaServices(long IDarea)
	{
		return inArray(AS_services,IDarea);
	}
	
	/**
	 * Autentica l'utente dall'username e password.
	 * Nel caso fosse autenticato aggiorna il valore id utente.
	 * E' il metodo usato per il fatto che non e' detto che 
	 * nell'applicazione e' previsto un oggetto di tipo
	 * Utente. A questo fine va ad agire su setID_utente.
	 * @param username dell'utente
	 * @param password dell'utente
	 * @return codice di autorizzazione
	 */
	public long authenticate(String user, String pwd){
		// Return codes: 0 on success, ERROR_WRONG_PWD, ERROR_WRONG_USERNAME, or -1 on any
		// exception, such as a null pwd, a null column or a failed query.
		String queryauth,password;
		String sid_utente;
		long auth;

		try{//salvo id_utente con il tipo che riceverla setIDUtente...
			sid_utente=null;
			auth=User.ERROR_WRONG_USERNAME;
			//gli apici nell'username vengono raddoppiati per non alterare la query
			String safeUser = (user == null) ? null : user.replace("'", "''");
			//query!
			queryauth="SELECT id_utente,password,nome,cognome,tipo_utente,rag_sociale FROM utenti WHERE username='"+safeUser+"'"+" AND valido=1";
			// Only rows with valido=1 are matched, and only the first row is checked.
			ResultSet rst =sqlManager.executeSelectQuery(queryauth);	
		
			if (rst.next()) 
			{
				// compareTo requires an exact, case-sensitive match.
				password=new String(rst.getObject("password").toString());
				//controllo password
				if(password.compareTo(pwd)== 0){
					//assegnamento id_utente connesso
					sid_utente = rst.getObject("id_utente").toString();
					//inizializza l'identita'
					nome = (String)rst.getObject("nome");
					cognome = (String)rst.getObject("cognome");
					tipo = (String)rst.getObject("tipo_utente");
					denom_sociale = (String)rst.getObject("rag_sociale");
					//inizializza l'auth
					auth=0;
				}else{
					Logger.write(this,"Password non corretta");
					auth=User.ERROR_WRONG_PWD;
				}
			}else{
				Logger.write(this,"Username non corretta");
				auth=User.ERROR_WRONG_USERNAME;
			}
			 
			rst.close();
			// The channel is cleared before setID_Utente, which reuses it for the authorisation
			// queries.
			sqlManager.clearExecution();		
			//ASSEGNA L'UTENTE con dei permessi a qualunque tipo di oggetto sia
			if (sid_utente!=null)
				setID_Utente(Long.parseLong(sid_utente));
			// A failed attempt leaves idUtente and the earlier identity fields untouched.
			return auth;
		}catch(Exception e){
			if (sqlManager!=null)
				sqlManager.clearExecution();
			e.printStackTrace();
			return -1;
		}
	}

	
	/**
	* Metodo per il debugging dell'applicazione. Visualizza il contenuto 
	* dell'oggetto.
	*/
	public String toString()
	{
		String objString;
		
		objString=null;
		objString="{\n";
			objString+=getIdentita()+" [id="+idUtente+"]\n";
		objString+="}";
		return objString;
	}

	//*******************
	//METODI PRIVATI
	//*******************
	
	/**
	 * Popola il vettore delle autorizzazioni.
	 */
	private void setAuthorization()
	{
		String query;
		//fare una query verso le tabelle rel_utenti_gruppi e rel_gruppi_autorizzazioni
		query = "SELECT DISTINCT rel_gruppi_autorizzazioni.id_autorizzazione AS auth"+
				" FROM rel_utenti_gruppi,rel_gruppi_autorizzazioni "+
				"WHERE rel_utenti_gruppi.id_utente="+idUtente+
				" AND rel_utenti_gruppi.id_gruppo=rel_gruppi_autorizzazioni.id_gruppo";
		// DISTINCT drops ids granted by more than one group, which gives the union across the
		// user's groups.
		Auths=populateArray(query,"auth");
	}

	/**
	 * Popola il vettore delle aree di servizio da amministrare.
	 */
	private void setAreeAdmin(){
		String query;
		//fare una query verso la tabella rel_utenti_as_admin
		query = "SELECT id_area_servizio AS area FROM rel_utenti_as_admin WHERE id_utente="+idUtente;
		AS_admin=populateArray(query,"area");
	}

	/**
	 * Popola il vettore delle aree di servizio da utilizzare.
	 */
	private void setAreeServices(){
		String query;
		//fare una query verso la tabella rel_utenti_as_servizi
		query = "SELECT id_area_servizio AS area FROM rel_utenti_as_servizi WHERE id_utente="+idUtente;
		AS_services=populateArray(query,"area");
	}
	
	/**
	 * Popola il vettore del campo passato per parametro,
	 * mandando in esecuzione la query.
	 * @param query
	 * @param column
	 * @return i valori della colonna, null in caso di errore
	 */
	private long[] populateArray(String query,String column)
	{
		try
		{
			long[] finalArray;
			Vector tempVector=new Vector();
			int sizea=0;
			//esegue la query dei campi
			ResultSet rst =sqlManager.executeSelectQuery(query);
			String valueColumn=null;
			//riempe il vettore temporaneo
			while (rst.next())
			{
				// Each value goes through toString and Long parsing. A non-numeric or NULL value
				// throws, and the method then returns null.
				valueColumn=rst.getObject(column).toString();
				Long l=new Long(valueColumn);
				tempVector.add(l);
			}
			//chiude il resultset
			rst.close();
			sqlManager.clearExecution();
			//ritrovo la dimensione massima
			sizea=tempVector.size();
			// An empty result gives a zero-length array, not null.
			finalArray=new long[sizea];
			//conversione da Long (oggetti nel Vector) a long
			for( int i=0; i<sizea; i++ )
				finalArray[i]=((Long)tempVector.get(i)).longValue();
			return finalArray;
		}catch(Exception e)
		{
			// clearExecution runs on the error path too.
			sqlManager.clearExecution();
			e.printStackTrace();
		}
		return null;
	}

    /**
     * Cerca il valore passato tra quelli presenti nell'array.
     * A livello logico verifica in somma logica
     * e quindi anche se ritrova solo uno è OK
     * @param arr array dei valori
     * @param k valore da ricercare
     * @return boolean trovato?
     */
	private boolean inArray(long[] arr, long k)
	{
		boolean trovato=false;//esclusione logica
		// A null array, as left by a failed load, gives false.
		if(arr!=null)
		{
			int i=0;
			while( (!trovato) && (i < arr.length) )
			{
				if( arr[i] == k )
					trovato = true;
				else
					i++;
			}
		}
		return trovato;
	}
}
