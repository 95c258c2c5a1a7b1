/*
 * Base for previews whose rows come from an SQL SELECT. Subclasses fill the select, where, group,
 * having and order arrays and supply the FROM and WHERE text, then loadRecords assembles the
 * query, runs it through the transaction manager and stores each row as a String array in the
 * inherited records list. getIDField looks up a table's primary-key column through JDBC metadata
 * so subclasses can append it as a key column. The database steps in loadRecords and getIDField
 * end with clearExecution on the shared manager.
 */
package cise.db.utils;

import cise.db.constants.DBConstants;
import cise.db.jdbc.DBConnect;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;
import cise.utils.Logger;
import cise.utils.StringUtils;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Vector;

public abstract class DBPreview extends Preview
{
	protected SQLTransactionManager sqlManager;
	private boolean distinctRecord;
	protected String[] whereConstr;
	protected String[] groupExprs;
	protected String[] havingConstr;
	protected String[] orderExprs;
	
	public DBPreview(){this(null);}
 
  public abstract String getFromClause();
	public abstract String getWhereClause();
	public abstract String getKeyValue();
	
	public DBPreview(DBConnectPool p)
	{
		sqlManager = new SQLTransactionManager(this, p);
		distinctRecord = false;
		selectExprs = null;
		groupExprs = null;
		orderExprs = null;
		whereConstr = null;
		havingConstr = null;
	} 
   
	public void setDistinct(boolean d){distinctRecord = d;}
   
	public void initialize(DBConnectPool p)
	{
		sqlManager.setConnectionPool(p);
	}
	
	public void loadRecords()
	{
		// When selectExprs is null the query text is null; a null result set leaves records null
		// rather than empty.
		ResultSet rst = sqlManager.executeSelectQuery(queryString());
		if (rst != null)
		{
		  records = new Vector();
			String[] rstFld;
			
      try
      {
				while (rst.next())
        {
					// Columns are read by position 1..selectExprs.length, so each stored row has
					// one cell per select expression, and SQL NULL becomes an empty string.
					rstFld = new String[selectExprs.length];
					Object tempField = null;
					for (int i=0;i<selectExprs.length;i++)
          {
						if((tempField=rst.getObject(i+1))!=null)
							rstFld[i] = tempField.toString();
						else
							rstFld[i] = "";
					}
					records.add(rstFld);
				}	    
				rst.close();
      }
      catch(Exception e)
      {
        e.printStackTrace();
        Logger.write(this,getClass().getName()+": "+queryString());
      }
		}
		else records = null;
		// Runs whether the query succeeded, threw or returned no result set.
		sqlManager.clearExecution();
		resetPrinting();
	}


	public String toString()
	{
		String outObject="Query generatrice: "+queryString()+"\r\n";
		return outObject+super.toString();
	}
	
	//inserire il nome della tabella che e' IN MAIUSCOLO
	protected String getIDField(String table)
	{
		table = table.toUpperCase();
		
		try
		{
      DBConnect conn = sqlManager.getDBConnect();
      String nameSchema = null;
      int posPoint;
      
      // se e' specificato, il nome dello schema non e' quello
      // di default non si puo' fare direttamente la getPrimaryKeys 
      // con il codice qui sotto.
      
      String tableTemp = new String(table);
      // A schema prefix is split off, e.g. "HR.EMP E" gives schema HR and table "EMP E", later cut
      // to EMP at the space; without a dot the connected user is taken as the schema.
      if((posPoint = tableTemp.indexOf('.'))!=-1)
      {
      	nameSchema = tableTemp.substring(0,posPoint);
        tableTemp = tableTemp.substring(posPoint+1);
      }
      else
      {
        nameSchema = conn.getConnectedUser();
      }
      
      // in quei casi dove l'istruzione SELECT e' DELETE * FROM KM_STORICO_3 T
      // bisogna togliere l'alias per la successiva getPrimaryKeys
      if((posPoint = tableTemp.indexOf(' '))!=-1)
        tableTemp = tableTemp.substring(0,posPoint);
      
      // Only the first primary-key row is read, so for a composite key just one column name comes
      // back; any exception gives null.
      DatabaseMetaData dmd = conn.getConnection().getMetaData();
			ResultSet rst = dmd.getPrimaryKeys(DBConstants.NAME_CATALOG, nameSchema,
          tableTemp.toUpperCase());
			rst.next();
			String fld = rst.getString("COLUMN_NAME");
			rst.close();
      sqlManager.clearExecution();
			return fld;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.write(this,getClass().getName()+": "+queryString());
			return null;
		}
	}
	
	private String queryString()
	{
		if(selectExprs!=null)
		{
			// Clauses are appended in SQL order; the group, having and order helpers below return
			// either an empty string or text starting with a space, so they concatenate directly.
			StringBuffer query_buf = new StringBuffer("SELECT "+(distinctRecord ? "DISTINCT " : ""));
			query_buf.append(getSelectClause());
			query_buf.append(" FROM ").append(getFromClause());
			query_buf.append(getWhereClause());
			query_buf.append(getGroupbyClause());
			query_buf.append(getHavingClause());
			query_buf.append(getOrderbyClause());
			return query_buf.toString();
		}
		else
		{
			return null;
		}
	}
	
	private String getSelectClause(){ return StringUtils.stringFromArray(selectExprs,",");}
	private String getGroupbyClause()
	{
		if(groupExprs!=null)
		{
			String clause = new String(" GROUP BY ");
			return(clause+StringUtils.stringFromArray(groupExprs,","));
		}
		else return "";
	}
	
	private String getHavingClause()
	{
		if(havingConstr!=null)
		{
			String clause = new String(" HAVING ");
			// HAVING conditions are joined with AND, while group and order expressions are joined
			// with commas.
			return(clause+StringUtils.stringFromArray(havingConstr," AND "));
		}
		else return "";
	}
	
	private String getOrderbyClause()
	{
		if(orderExprs!=null)
		{
			String clause = new String(" ORDER BY ");
			return(clause+StringUtils.stringFromArray(orderExprs,","));
		}
		else return "";
	}
	
	/**
	 * Returns the text after " AS ", e.g. "T.ID AS ID" gives "ID"; an expression without that
	 * exact upper-case marker is returned whole.
	 */
	private String fieldName(String expr)
	{
		String fName=null;
		final String EXPR_ASSIGNMENT = " AS ";
		int pos = expr.indexOf(EXPR_ASSIGNMENT);
		if(pos!=-1) fName=expr.substring(pos+EXPR_ASSIGNMENT.length());
		else fName=expr;
		return fName;
	}
}
