package cise.db.utils;

import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.utils.Logger;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

/**
 * Restituisce il resultset secondo una query di Preview realizzata con un 
 * oggetto SQLTransactionManager.
 */
public class PreviewQuery extends Preview
{
	/**
	* questo campo è inizializazto a 0
	**/
	final static int KEY_FIELD_NUMBER=0;
	//espressione nella query aperta
	private String query;
	private SQLTransactionManager sqlManager;//Interfaccia di dialogo con il database
	//valori dei parametri (?) della query, o null
	private Object[] params;
	
	/** Costruttore senza parametroo. E' l'inizializzazione piu' classica.
		*/
	public PreviewQuery()
	{
		// Passes no pool; initialize(DBConnectPool) can supply one later.
		this(null);
	}
	/** Costruttore con il parametro per il pool della connessione
		*/
	public PreviewQuery(DBConnectPool p)
	{		
		//Costruisce l'oggetto SQLTransactionManager
		sqlManager=new SQLTransactionManager(this,p);
		query=null;
		selectExprs=null;//espressione per il col title
		// Runs after the super constructor's reset, so key fields start at zero either way.
		numKeyFields=KEY_FIELD_NUMBER;		
	}
	

	/** 
	* Per la corretta inizializzazione dell' oggetto al database imposta il pool di connessioni.
	* @param l'oggetto DBConnectPool utilizzato per i l'applicazione
	**/
	public void initialize(DBConnectPool p)
	{
		sqlManager.setConnectionPool(p);
	}
	
	/** Imposta la query della Preview e carica i record.
		@param la stringa di query per la Preview
		*/
	public void setPreview(String q)
	{
		//Carica i record
		params=null;
		query=q;
		// params was cleared above so values from an earlier call are not bound to this query.
		loadRecords();
	}
	
	/** Imposta la query della Preview, con i valori dei suoi parametri (?), e carica i record.
		*/
	public void setPreview(String q, Object[] p)
	{
		params=p;
		query=q;
		loadRecords();
	}
	
	/**
	 * Carica tutti i record secondo la query impostata e riporta il resultset
	 * alla posizione iniziale.
	 * "records" contiene un array di stringhe per ciascun record restituito dalla query.
	 */
	public void loadRecords()
	{
		 //Esegue query
		 ResultSet rst = params==null ? sqlManager.executeSelectQuery(query) : sqlManager.executeSelectQuery(query, params);
		
		 // A null result set is logged and the whole preview is reset, including the page size and
		 // the key and hidden counts.
		 if (rst!=null)
		 {
			 //ricrea il record
			 records=new Vector();
			 // If reading fails partway, records keeps the rows read so far and the cursor is not
			 // reset.
			 try
			 {
				 
				 // Counts set through setKeyFields and setHiddenFields survive a reload; only
				 // numFields comes from the metadata.
				 ResultSetMetaData rsmd = rst.getMetaData();
				 //numero di campi
				 numFields= rsmd.getColumnCount();					
				 //memorizza i titoli
				 selectExprs=new String[numFields];
				 
				 for(int i=0; i<numFields; ++i)
				 {	
					// JDBC columns are 1-based. getColumnLabel gives the alias, which is what
					// getColumnIndex matches against.
					selectExprs[i] = rsmd.getColumnLabel(i+1);
				 }

				 //Riempe i campi
				 while(rst.next()) 
				 {			
					  //struttura per contenere i caratteristici campi!!!
					  String[] rstFld= new String[numFields];
					  //ritrova i valori
					  for(int i=0; i<numFields; ++i)
					  {
						  // SQL NULL is stored as "", so every entry of a record is a non-null
						  // string.
						  Object tempField = null;
						  //Controllo di validit '...
						  if ((tempField = rst.getObject(i+1))!=null)
							  rstFld[i]=tempField.toString();
						  else//metto una stringa vuota come con la query
							  rstFld[i]="";
					  }
					  //aggiungilo all'elemento del vettore
					  records.add(rstFld);
				  }
				  //Chiude il resultSet
				  rst.close();
				  //...e riporta il resultset alla configurazione iniziale
				  resetPrinting();
			 }
			 catch (Exception e){e.printStackTrace();}
		 }
		 else
		 {
			 Logger.write(this,"La query immessa è errata: "+query);
			 reset();
		 }
		// Runs on every path, after the result set has been closed.
		sqlManager.clearExecution();
	}
	
	/**
	 *	Trsforma l'oggetto Preview in una stringa esprimente tutti i suo elementi
	 *	@return la stringa che rappresenta l'oggetto Preview
	 */
	public String toString()
	{
		String outObject="Query generatrice: "+query+"\r\n";
		return outObject+=super.toString();
	}	
}
