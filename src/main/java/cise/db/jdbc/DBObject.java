/*
 * Base for table-backed objects. It parses a schema.table name, owns an SQLTransactionManager that
 * wraps the connection pool, and gives subclasses query helpers plus comma-separated column and
 * value lists built from fields. Subclasses implement Load, Insert, Update and Delete, and must
 * fill fields before listOfFields or valuesInsert run.
 */
package cise.db.jdbc;

import cise.utils.Logger;

import java.sql.ResultSet;

public abstract class DBObject{
	
	/*Gestione condivisa della connessione per la tabella...*/
	private SQLTransactionManager sqlManager;
	
	protected String nameSchema;
	protected String nameCatalog;
	protected final String table;

	//Insieme di campi associati alla tabella corrispondente
	protected DBField[] fields=null;
	
		
	/**
	 * Metodi da implementare...
	 */
	public abstract boolean Load();
	public abstract boolean Insert();
	public abstract boolean Update();
	public abstract boolean Delete();
	
	public DBObject(String tName){
		this( tName, null );
	}
	
	
	public DBObject(String tName, DBConnectPool pool){
		nameSchema = null;
		// "app.orders" gives schema APP and table ORDERS; a name without a dot leaves the schema
		// null for now.
		int posPoint = tName.indexOf('.');
		if (posPoint!=-1) {
			nameSchema = (tName.substring(0, posPoint)).toUpperCase();
			table = (tName.substring(posPoint+1)).toUpperCase();
		}
		else {
			table = tName.toUpperCase();
		}
		// The manager must exist before setDefaultSchema runs, because setDefaultSchema borrows a
		// connection from it.
		sqlManager = new SQLTransactionManager(this, pool);
		
		if ((nameSchema==null) && (pool!=null)) {
		    setDefaultSchema();
		}
		    
		nameCatalog = null;
	}

	
	/**
	 * With no schema this gives NULL.ORDERS, since the null reference is joined as the text null
	 * and then upper-cased.
	 */
	public String getTable(){
		return (nameSchema + "." + table).toUpperCase();
	}
	
	public String getTableName(){
		return (table).toUpperCase();
	}
	
	
	public void setConnectionPool(DBConnectPool pool) {
	    if (pool!=null) {
	        sqlManager.setConnectionPool(pool);
	        // An existing schema, whether from the table name or from an earlier pool, is kept.
	        if (nameSchema==null) {
	            setDefaultSchema();
	        }
	    }
	}
	
	
	public DBConnectPool getConnectionPool() throws NoAssignedPoolException {
	    return sqlManager.getConnectionPool();
	}
	
	
	public boolean hasConnectionPool() {
	
	    try {
	        // Returns false both when no pool is returned and when the manager throws
	        // NoAssignedPoolException.
	        if (getConnectionPool()!=null) {
	            return true;
	        }
	        else {
	            return false;
	        }
	    } catch (NoAssignedPoolException nape) {
	        return false;
	    }
	}
	
	
	protected String listOfFields(){
		
		StringBuffer fList = new StringBuffer();
		
		for (int i=0; i<fields.length; i++){
			fList.append(i==0?"":",").append(fields[i].getName());
		}
		return fList.toString();
	}
		
	protected DBConnect getDBConnect() throws NoAssignedPoolException {
	    return sqlManager.getDBConnect();
	}
	
	protected void clearSQLExecution() {
	    sqlManager.clearExecution();
	}
	
	protected ResultSet executeSelectQuery(StringBuffer query){
		return sqlManager.executeSelectQuery(query.toString());
	}
	
	protected ResultSet executeSelectQuery(StringBuffer query, Object[] params){
		return sqlManager.executeSelectQuery(query.toString(), params);
	}
	
	protected boolean executeCommandQuery(StringBuffer query){
		return sqlManager.executeCommandQuery(query.toString());
	}

	protected String valuesInsert(){
		
		StringBuffer query = new StringBuffer();
		
		// Uses the same order as listOfFields, so an INSERT's column list and value list line up
		// position by position.
		for (int i=0; i<fields.length; i++){
			query.append(i==0?"":",").append(fields[i].getValueAsString(true));
		}
			
		return query.toString();
	}
	
	/**
	 * Metodo per l'inizializzazione di default dello schema con l'utente attestato sul database...
	 */
	private void setDefaultSchema() {
	    try {
	        DBConnect dbConn = sqlManager.getDBConnect();
	        // The default schema is the database user of the connection; on failure nameSchema
	        // stays null and clearExecution is not reached.
	        nameSchema = dbConn.getConnectedUser();
        	sqlManager.clearExecution();
	    }
		catch (NoAssignedPoolException e) {
		    e.printStackTrace();
			Logger.write("DBObject[setDefaultSchema()]: Si cerca di stabilire lo schema di default col pool non ancora inizializzato");
		}
	}
}
