package cise.db.jdbc;

import cise.utils.Logger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Single shared manager keeping one pool per info/user class pair, and remembering which pool each
 * handed-out connection came from.
 */
public class DBPoolManager {
	
	/**
	 * Minimum, maximum and growth step passed to every new pool.
	 */
	private final int MIN_CONNECTION_IN_POOL = 5;
	private final int MAX_CONNECTION_IN_POOL = 50;
	private final int INC_CONNECTION_IN_POOL = 5;
	
	private Hashtable pools;
	private Hashtable assignments;
	
	//Unica istanza possibile della classe...	
	private static final DBPoolManager manager = new DBPoolManager();
	
	
	/**
	 * Costruttore privato della classe...
	 */
	private DBPoolManager(){
		Logger.write(this, "STARTING Pool Manager");
		pools = new Hashtable();
		assignments = new Hashtable();
	}
	
	protected void finalize(){
		Logger.write(this, "STOPPING Pool Manager");
	}
	
	
	/**
	 * Metodo che restituisce l'unica istanza possibile della classe, in modo thread-safe!
	 */
	public static synchronized DBPoolManager getInstance(){
		// The instance is created when the class is loaded, so this only returns it.
		return manager;
	}

	
	/**
	 * Riferimento al pool standard...
	 * (Evitare di usare, utilizzare con i riferimenti specifici...)
	 */
	public synchronized DBConnectPool getPool(){
		return getPool("cise.db.jdbc.information.DBPortalEracle1", "cise.db.jdbc.user.PortalOwner");
	}
	
	
	/**
	 * Riferimento al pool specificato tramite i parametri della richiesta...
	 */
	public synchronized DBConnectPool getPool(String infoClass, String userClass){
		
		/*Reperimento del riferimento al pool dalla hashtable...*/
		String namePool = getNamePool(infoClass, userClass);
		DBConnectPool currPool = (DBConnectPool)pools.get(namePool);
				
		if (currPool==null){
			/*Si deve inizializzare il pool...*/
			currPool = initPool(infoClass, userClass);
			
		}
		return currPool;
	}
	
	
	/**
	 * Riferimento ad una connessione al database, all'interno del pool standard...
	 * (Evitare di usare, utilizzare con i riferimenti specifici...)
	 */
	public synchronized DBConnect getDBConnect(){
		return getDBConnect("cise.db.jdbc.information.DBPortalEracle1", "cise.db.jdbc.user.PortalOwner");
	}
	
	
	/**
	 * Metodo che fornisce un riferimento ad una connessione presente all'interno del pool...
	 * (Si considerino naturalmente i parametri di scelta del pool da usare...)
	 */
	public synchronized DBConnect getDBConnect(String infoClass, String userClass){
		
		DBConnectPool currPool = getPool(infoClass, userClass);

		/*Prendo la connessione all'interno del pool*/
		DBConnect conn = currPool.get();
		// Only non-null connections are recorded. freeDBConnect rejects any connection not
		// recorded here.
		if (conn!=null){
			/*La connessione deve essere conservata in assignments per associarla al pool da cui è stata estratta*/
			assignments.put(conn, currPool);
		}

		return conn;
	}
	
	
	/**
	 * Metodo che rilasci i riferimenti della connessione al database conservati nella hashtable insieme al riferimento del pool da cui la connessione è stata estratta...
	 */
	public synchronized void freeDBConnect(DBConnect conn) throws NoSuchPoolException, FreeDBConnectException{
		
		// Removing the entry before freeing means a second free of the same connection throws
		// NoSuchPoolException.
		DBConnectPool currPool = (DBConnectPool)assignments.remove(conn);
		if (currPool!=null){
			currPool.free(conn);
		}
		else {
			throw new NoSuchPoolException("Impossibile reperire un pool per questa connessione");
		}
	}
	
	
	/**
	 * Riferimento ad un resoconto di tutti i pool di connessioni attivi in questo momento...
	 */
	public String toString(){
		String descr = "\n\n<DBPoolManager\n";
		descr += " - pools{\n";
		
		Enumeration listPool = pools.keys();
		
		while (listPool.hasMoreElements()){
			descr+=(pools.get(listPool.nextElement()))+"\n";
		}
		
		descr+="}\n";
		descr+="}\n>\n";
		return descr;
	}
		
	
	/**
	 * Metodo privato per il reperimento del nome utilizzato nella memorizzazione delle istanze...
	 */
	private String getNamePool(String infoDB, String infoUser){
		// The two class names joined with "_", e.g. "a.Info_b.User".
		return infoDB+"_"+infoUser;
	}
	
	
	/**
	 * Metodo incaricato di inizializzare un nuovo pool delle connessioni...
	 */
	private DBConnectPool initPool(String infoDB, String infoUser){
		
		/*Devo creare il pool, assegnarlo in hashtable e infine restituirlo al richiedente...*/		
		DBConnectPool newPool = new DBConnectPool(this, infoDB, infoUser, MIN_CONNECTION_IN_POOL, MAX_CONNECTION_IN_POOL, INC_CONNECTION_IN_POOL);
		
		pools.put(getNamePool(infoDB,infoUser), newPool);

		// initPool is only reached from the synchronized getPool, so the pools table is not
		// modified while toString reads it.
		Logger.write(this, "init Pool "+getNamePool(infoDB,infoUser)+"\n"+toString());
		
		return newPool;
	}
	
	public synchronized List pools() {
	    // A snapshot: pools created later do not appear in the returned list.
	    return new ArrayList(pools.values());
	}
	
}
