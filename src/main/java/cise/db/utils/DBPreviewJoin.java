package cise.db.utils;

import cise.db.constants.DBConstants;
import cise.db.jdbc.DBConnect;
import cise.db.jdbc.DBConnectPool;
import cise.utils.Logger;
import cise.utils.StringUtils;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * The FROM list holds the given tables plus every table they reference through foreign keys. The
 * WHERE clause starts with the matching join conditions.
 */
public class DBPreviewJoin extends DBPreview
{ // necessita del connection pool !!!!!!!
  static final int KEY_FIELD_NUMBER = 1;
  
	// sono quelle dichiarate nella clausola FROM sia di FORM che di REPORT
	private String[] tables;
	// sono le condizioni che uniscono le tabelle importate nella tabella da esportare,
	// infatti la struttura dati che rappresenta il primo report/form puo' essere SOLO
	// di tipo JOIN (per la sottoeredita').
	private String joinFields;

	public DBPreviewJoin() { this(null); }
	
  public DBPreviewJoin(DBConnectPool p)
  {
  	super(p);
  	// With one key field, an ID column is always appended as the last select expression.
  	// getKeyValue reads that column.
  	numKeyFields = KEY_FIELD_NUMBER;
  	joinFields = null;
  	tables = null;
  }
  
	public void setPreview(String[] nTablesRel, String tableID, String[] select)
	{setPreview(nTablesRel,tableID,select,null,null,null,null);}
	public void setPreview(String[] nTablesRel, String tableID, String[] select, String[] where)
	{setPreview(nTablesRel,tableID,select,where,null,null,null);}
	public void setPreview(String[] nTablesRel, String tableID, String[] select, String[] where,
                				 String[] group)
	{setPreview(nTablesRel,tableID,select,where,group,null,null);}
	public void setPreview(String[] nTablesRel, String tableID, String[] select, String[] where,
                				 String[] group, String[] having)
	{setPreview(nTablesRel,tableID,select,where,group,having,null);}

	public void setPreview(String[] nTablesRel, String tableID, String[] select, String[] where,
                				 String[] group, String[] having, String[] order)
	{
		int i;
		if(select!=null && ((numFields = select.length) > 0))
		{
			// One extra slot for the ID. For example, select {"A","B"} with tableID "EMP" (key
			// EMP_ID) gives {"A","B","EMP.EMP_ID AS ID"}, and numFields becomes 3.
			selectExprs = new String[numFields+(numKeyFields>0?1:0)];
			for(i=0;i<numFields;i++)
        selectExprs[i] = select[i].toUpperCase();
			if(numKeyFields>0)
			{
			  // se ci sono piu' tabelle importate e' da modificare
			  // il calcolo del campo ID.
			  selectExprs[selectExprs.length-1] = tableID.toUpperCase()+"."+
			      getIDField(tableID.toUpperCase())+" AS ID";
			  numFields++;
			}
		}
		else selectExprs = null;
		
		if(where!=null && (where.length > 0))
		{
			whereConstr = new String[where.length];
			for(i=0;i<where.length;i++)
        whereConstr[i] = where[i];
		}
		else whereConstr = null;
		
		if(group!=null && (group.length > 0))
		{
			// se c'e' un FIELD KEY lo deve aggiungere nella GROUP BY
			groupExprs = new String[group.length+(numKeyFields>0?1:0)];
			for(i=0;i<group.length;i++)
        groupExprs[i] = group[i].toUpperCase();
			if(numKeyFields>0)
        groupExprs[group.length] = tableID.toUpperCase()+"."+
            getIDField(tableID.toUpperCase());
		}
		else groupExprs = null;
		
		if(having!=null && having.length > 0)
		{
			havingConstr = new String[having.length];
			for(i=0;i<having.length;i++)
        havingConstr[i] = having[i];
		}
		else
			havingConstr = null;
		
		if(order!=null && order.length > 0)
		{
			orderExprs = new String[order.length];
			for(i=0;i<order.length;i++)
        orderExprs[i] = order[i].toUpperCase();
		}
		else orderExprs = null;
		// Must run before loadRecords, because getFromClause and getWhereClause read the tables
		// and joinFields it fills.
		setJoinFields(nTablesRel);
		loadRecords();
	}

	// inserire i nomi delle tabelle che si trovano nella FROM clause,
	// in MAIUSCOLO e nella forma [schema.]tableName, dove schema e' opzionale
	private void setJoinFields(String[] rel)
	{
		try
		{
			int i,j;
			joinFields = new String();
			DBConnect conn = sqlManager.getDBConnect();
			DatabaseMetaData dmd = conn.getConnection().getMetaData();
			Vector tempTables = new Vector();// serve per ricavare le tabelle comprese nell'eredita' qualora
                   						 // fosse stata specificata una subentry
			for(i=0;i<rel.length;i++)
      {
				// The caller's array is upper-cased in place.
				rel[i] = rel[i].toUpperCase();
				tempTables.add(rel[i]);// inserisce in tempTables la tabella specificata come argomento.
				StringBuffer fld = new StringBuffer();
				// deve mettere in rel[i] qualcosa del tipo [schema.]nomeTabella
        // verifica l'eventuale presenza di uno schema nel nome della tabella.
        String nameSchema = null;
        String tableRel = null;
        int posPoint;
        if((posPoint = rel[i].indexOf('.'))!=-1)
        {
        	nameSchema = rel[i].substring(0,posPoint).toUpperCase();
          tableRel = rel[i].substring(posPoint+1).toUpperCase();
        }
        else
        {
          nameSchema = conn.getConnectedUser();
          tableRel = rel[i].toUpperCase();
        }
		        
				// Each imported key row gives "PKSCHEMA.PKTABLE.PKCOL=REL.FKCOL". For example,
				// ORDERS.CUST_ID referencing HR.CUSTOMERS.ID gives
				// "HR.CUSTOMERS.ID=ORDERS.CUST_ID". The referenced table is added to FROM at most
				// once.
				ResultSet rst = dmd.getImportedKeys(  DBConstants.NAME_CATALOG, nameSchema, tableRel);
				j=0;
				while(rst.next())
        {
					String column;
          String tableImp;
          // j only marks the first row, so the " AND " goes between conditions, never before the
          // first one.
          if(j == 0 ) j++;
					else fld.append(" AND ");
					column = (String) rst.getObject("PKCOLUMN_NAME");
					tableImp = (String) rst.getObject("PKTABLE_SCHEM") + '.' +
                     (String) rst.getObject("PKTABLE_NAME");
					fld.append(tableImp).append('.').
              append(column);
					fld.append("=").append(rel[i]).append('.').append(rst.getObject("FKCOLUMN_NAME"));
					
					if(!tempTables.contains(tableImp)) tempTables.add(tableImp);
				}
        String joinFields_t=joinFields;
				// " AND " is inserted only when both the text so far and this table's conditions
				// are non-empty. A table with no foreign keys adds nothing.
				joinFields = 	joinFields_t+(joinFields_t.length() == 0 || fld.length() == 0 ? "" : " AND ")+
                   			fld.toString();
				rst.close();
			}
      tables = new String[tempTables.size()];
			tables = (String[]) tempTables.toArray(tables);
		}
		catch(Exception e)
		{
			e.printStackTrace(); Logger.write(this,"setJoinFields()");
		}
    // Called after the catch, so it runs on failure as well. In that case tables may be left
    // unset.
    sqlManager.clearExecution();
	}

    public String getFromClause()          { return StringUtils.stringFromArray(tables,","); }
    public String getWhereClause()
    {
	    // The join conditions come first, then whereConstr, all joined by AND under a single
	    // WHERE.
	    String w = joinFields.length() == 0 ? "" : " WHERE "+joinFields;
	    if(whereConstr!=null)
        w+=(w.length() == 0 ? " WHERE " : " AND ")+StringUtils.stringFromArray(whereConstr," AND ");
	    return w;
    }
    // deve chiedere una replica della record corrente alla classe padre e
    // richiedere la valore del campo ID alla sua voce corrispondente.
    public String getKeyValue() {
    	// The key is the ID column that setPreview appends last.
    	if(numKeyFields > 0) return getCurrentRecordField(selectExprs.length-1);
    	else return null;
   	}
    public String[] getTableName(){ return tables;}
}
