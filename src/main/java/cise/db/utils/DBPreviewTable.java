/*
 * Previews a single table. setPreview stores the upper-cased table name and copies of the clause
 * arrays. While numKeyFields is above zero and the select list is not empty, it appends the
 * table's primary-key column to that list, and to GROUP BY when a group list is given. It then
 * loads the rows at once through the inherited loadRecords.
 */
package cise.db.utils;

import cise.db.jdbc.DBConnectPool;
import cise.utils.StringUtils;

public class DBPreviewTable extends DBPreview
{
  static final int KEY_FIELD_NUMBER = 1;
  
  private String table;
  
	public DBPreviewTable(){this(null);}

  public DBPreviewTable(DBConnectPool p)
  {
  	super(p);
  	numKeyFields = KEY_FIELD_NUMBER;
  	table = null;
  }
  
  public void setPreview(String nTable, String[] select)
	{setPreview(nTable,select,null,null,null,null);}
	public void setPreview(String nTable, String[] select, String[] where)
	{setPreview(nTable,select,where,null,null,null);}
	public void setPreview(String nTable, String[] select, String[] where,
                				 String[] group)
	{setPreview(nTable,select,where,group,null,null);}
	public void setPreview(String nTable, String[] select, String[] where,
                				 String[] group, String[] having)
	{setPreview(nTable,select,where,group,having,null);}
	public void setPreview(String nTable, String[] select, String[] where,
                				 String[] group, String[] having, String[] order)

	{
		int i;
	  // Upper-cased because getIDField expects the table name in capitals; the other expressions
	  // are copied as given.
	  table = nTable.toUpperCase();
		if(select!=null && ((numFields = select.length) > 0))
    {
			// With numKeyFields 1, select {"NOME","COGNOME"} gives three slots, the third holding
			// the bare key column name, and numFields becomes 3; a null or empty select leaves
			// selectExprs null and no query text.
			selectExprs = new String[numFields+(numKeyFields>0?1:0)];
			for(i=0;i<numFields;i++)
        selectExprs[i] = select[i];
			if(numKeyFields>0)
      {
			  selectExprs[selectExprs.length-1] = getIDField(table);//aggiunge Id_table alla select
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
        groupExprs[i] = group[i];
			// The key column is added to GROUP BY so it can stay in the select list of a grouped
			// query.
			if(numKeyFields>0)
        groupExprs[group.length] = 
            selectExprs[selectExprs.length-1];
		}
		else groupExprs = null;
		
		if(having!=null && having.length > 0)
    {
			havingConstr = new String[having.length];
			for(i=0;i<having.length;i++)
        havingConstr[i] = having[i];
		}
		else havingConstr = null;
		
		if(order!=null && order.length > 0)
    {
			orderExprs = new String[order.length];
			for(i=0;i<order.length;i++)
        orderExprs[i] = order[i];
		}
		else orderExprs = null;
		// Every clause array is replaced on each call, so an argument left null clears the earlier
		// clause.
		loadRecords();
	}

  public String getFromClause() { return table; }
	public String getWhereClause()
	{
	  if(whereConstr!=null)
    {
      String clause = new String(" WHERE ");
      return(clause+StringUtils.stringFromArray(whereConstr," AND "));
    }
	  else return "";
	}
  /**
   * Reads the current record's last cell, which setPreview filled with the key column.
   */
  public String getKeyValue()
  {
    if(numKeyFields>0)
      return getCurrentRecordField(selectExprs.length-1);
    else return null;
  }
  public String getTableName(){ return table;}
}
