package cise.db.jdbc;

import cise.utils.Logger;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * Responsabile di mantenere la connessione a dbms nel pool fintanto che e' in esecuzione un'operazione sul database.<br>
 * Mantiene traccia degli Statements aperti e li chiude una volta terminati prima di mettere la connessione nel pool.<br> 
 * Apre e chiude la connessione in modo trasparente.<br> 
 * <br>
 * Per mantenere aperta sufficentemente la connessione al dbms e per garantire un corretto svolgimento dell'operazione stessa
 * deve essere chiamato {@link #getDBConnect()} per estrarre la connessione (eseguendo quindi un autoLock sull'oggetto) e 
 * deve essere chiamato {@link #clearExecution()} prima di uscire.<br>
 * In questo modo la sola estrazione della connessione dal pool e' thread safe.<br>
 * All'inserimento della connessione nel pool si suppone che il thread che esegue operazioni sul database abbia terminato tutte
 * le operazioni.
 * 
 * @see DBConnect
 * @see DBConnectPool
 * @see Statement
 */
public final class SQLTransactionManager
{														
	/**
	 * Only passed to Logger and used for its class name in the error messages, so it must not be
	 * null when a query fails.
	 */
	private Object owner;			    					//mittente
	private DBConnectPool dbPool;							//connessioni
	private DBConnect connInUse;							//connessioni scaricate in uso
	/**
	 * Holds every statement opened on connInUse; it is null while no connection is held, since
	 * closeStatements empties and drops it.
	 */
	private Vector statementsInUse;							//Statement creati in chiamate di metodi di questa classe
	
	public SQLTransactionManager(Object owner, DBConnectPool dbPool)
	{
		this.owner = owner;
		setConnectionPool(dbPool);
	}
	
	/**
	 * Returns a connection still held when the manager is collected, so the pool does not lose it.
	 */
	protected void finalize()	    					//avendo un campo "Connection" riservabile deve avere il distruttore
	{
		if(connInUse != null)
			this.clearExecution();
	}
	
	/**
	 * Assegna il pool di connessioni al database, se non ancora assegnato
	 */
	public void setConnectionPool(DBConnectPool dbPool)
	{
		// The pool can be assigned only once: a null argument or any later call keeps the current
		// pool.
		if((this.dbPool == null) && (dbPool != null))
		{
			this.dbPool = dbPool;
			connInUse = null;		
			statementsInUse = null;
		}
	}
	
	/**
	 * ritorna il pool di connessioni al database
	 */
	public DBConnectPool getConnectionPool() throws NoAssignedPoolException
	{
		if(dbPool == null)
			throw new NoAssignedPoolException("Si cerca di assegnare il pool ad un altro oggetto, ma non \u00e8 ancora stato inizializzato");
		else
			return dbPool;
	}
	
	/**
	 * 	Estrae una connessione al database dal pool
	 */
	public synchronized DBConnect getDBConnect() throws NoAssignedPoolException
	{
		// Only one connection is held per manager. One not yet returned is released first, with
		// its statements closed, so any ResultSet still open from it becomes unusable.
		if(connInUse != null)
		{
			Logger.write(owner, "getDBConnect(): Reperita connessione non restituita al pool");
			clearExecution();
		}
		if(dbPool != null)
		{
			connInUse = dbPool.get();
			// A new list for each connection, because closeStatements sets the old one to null.
			statementsInUse = new Vector();
			return connInUse;
		}
		else
		{	
			throw new NoAssignedPoolException("Si cerca di estrarre una connessione senza aver specificato un pool");
		}
	}
	
	/**
	 * Chiude gli statement aperti e libera il pool holder
	 */
	public void clearExecution()
	{
		// Does nothing when no connection is held, so calling it after a command has already
		// released is harmless.
		if(connInUse != null)
		{
			closeStatements();
			try
			{
				dbPool.free(connInUse);
			}
			catch(FreeDBConnectException e)
			{
				e.printStackTrace();
				Logger.write(owner, "DBManager[freeDBConnect()]: Si cerca di reinserire nel pool una connessione non assegnata");
			}
			// Cleared even when free failed, so the next call does not try to return it again.
			connInUse = null;								//La connessione è stata restituita al pool
		}
	}
	
	/**
	 * Esegue una query di selezione e restituisce il ResultSet se presente altrimenti <b>null</b>
	 */
	public ResultSet executeSelectQuery(String query)
	{
		Statement stat;
		ResultSet rst = null;
		try
		{
			// Reuses a held connection, so several selects can share it until clearExecution.
			if(connInUse == null)
				getDBConnect();
			stat = connInUse.getStatement();				//Creo uno statement
			// Registered before executing so the statement is closed even if executeQuery throws.
			statementsInUse.add(stat);
			rst = stat.executeQuery(query);					//Eseguo la query di selezione
		}
		catch(NoAssignedPoolException nape)
		{
			nape.printStackTrace();
			Logger.write(this, "executeQuerySelect(String) for " + owner.getClass().getName() + ": Tentativo di accesso al pool fallito");
			return null;
		}
		catch(Exception e)
		{
			clearExecution();
			e.printStackTrace();
			Logger.write(this, "executeQuerySelect(String) for " + owner.getClass().getName() + ":Errore nella query\n" + query.toString());
		}
		// The connection stays held because the ResultSet reads through the open statement. The
		// caller must call clearExecution after reading it. Returns null after an SQL error.
		return rst;
	}
	
	/**
	 * Esegue una query che comporta una modifica dello stato del db<br>
	 * restituisce true se l'operazione e' andata a buon fine, altrimenti false
	 * */
	public boolean executeCommandQuery(String query)
	{
		Statement stat;
		try
		{
			// Always takes a fresh connection. getDBConnect first returns any held one, which
			// closes ResultSets from earlier selects.
			stat = getDBConnect().getStatement();          					//Creo uno statement
			statementsInUse.add(stat);
			stat.executeUpdate(query);										//Eseguo la query di comando
			clearExecution();
			return true;
		}
		catch(NoAssignedPoolException nape)
		{
			nape.printStackTrace();
			Logger.write(this, "executeCommandQuery(String) for " + owner.getClass().getName() + ": Tentativo di accesso al pool fallito");
			return false;
		}
		catch (SQLException e)
		{
			clearExecution();
			e.printStackTrace();
			Logger.write(this, "executeCommandQuery(String) for " + owner.getClass().getName() + ":Errore nella query\n" + query.toString());
			return false;
		}
	}
	
	/**
	 * Come {@link #executeSelectQuery(String)}, con i valori dei parametri (?) della query
	 */
	public ResultSet executeSelectQuery(String query, Object[] params)
	{
		try
		{
			// As with the plain select, the connection stays held for the returned ResultSet.
			return prepare(query, params).executeQuery();
		}
		catch(Exception e)
		{
			clearExecution();
			e.printStackTrace();
			Logger.write(this, "executeQuerySelect(String, Object[]) for " + owner.getClass().getName() + ":Errore nella query\n" + query);
			return null;
		}
	}
	
	/**
	 * Come {@link #executeCommandQuery(String)}, con i valori dei parametri (?) della query
	 */
	public boolean executeCommandQuery(String query, Object[] params)
	{
		try
		{
			prepare(query, params).executeUpdate();
			clearExecution();
			return true;
		}
		catch(Exception e)
		{
			clearExecution();
			e.printStackTrace();
			Logger.write(this, "executeCommandQuery(String, Object[]) for " + owner.getClass().getName() + ":Errore nella query\n" + query);
			return false;
		}
	}
	
	/**
	 * Prepara la query sulla connessione in uso (estratta se manca) e ne imposta i parametri
	 */
	private PreparedStatement prepare(String query, Object[] params) throws NoAssignedPoolException, SQLException
	{
		if(connInUse == null)
			getDBConnect();
		PreparedStatement stat = connInUse.getPreparedStatement(query);
		// Registered before binding, so a failing setObject still leaves the statement to be
		// closed.
		statementsInUse.add(stat);
		// JDBC parameters are 1-based: {"A", 5} binds ?1="A" and ?2=5. A null params array throws,
		// and the caller then releases the connection.
		for(int i = 0; i < params.length; i++)
			stat.setObject(i + 1, params[i]);
		return stat;
	}
	
	/**
	 * Esegue una stored procedure in maniera <b>sincrona</b>
	 * @param procedure  la stringa di chiamata della  stored procedure
	 * @return  conferma del buon fine dell'operazione (versione base)
	 */
	public boolean executeStoredProcedure(String procedure)
	{
		CallableStatement stat;
		try
		{
			stat = getDBConnect().getCallableStatement(procedure);
			statementsInUse.add(stat);
			stat.execute();
			// Closes the statement, so output parameters and results of the procedure cannot be
			// read after return.
			clearExecution();
			return true;
		}
		catch(NoAssignedPoolException nape)
		{
			nape.printStackTrace();
			Logger.write(this, "executeStoredProcedure(String) for " + owner.getClass().getName() + ": Tentativo di accesso al pool fallito");
			return false;
		}
		catch (SQLException e)
		{
			clearExecution();
			e.printStackTrace();
			Logger.write(this, "executeStoredProcedure(String) for " + owner.getClass().getName() + ":Errore nella procedura\n" + procedure);
			return false;
		}
	}
	
	/**
	 * Chiude gli statement lasciati
	 */
	private void closeStatements()
	{
		// A failing close is logged and the loop goes on, so the remaining statements are still
		// closed.
		for(int i = 0; i < statementsInUse.size(); i++)
		{
			try
			{
				((Statement)statementsInUse.get(i)).close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Logger.write(this, "Errore nella chiusura di uno statement associato alla connessione in uso");
			}
		}
		statementsInUse.removeAllElements();
		statementsInUse = null;
	}
}
