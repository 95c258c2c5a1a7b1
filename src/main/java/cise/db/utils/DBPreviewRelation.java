/*
 * Builds a preview from the members of a DBRelation rather than from a query. setPreview fixes the
 * columns, putting the relation's other importing table key last, and loadRecords reads each
 * member's field values into string rows, leaving records null when the relation has no members.
 */
package cise.db.utils;

import cise.db.jdbc.DBEntity;
import cise.db.jdbc.DBRelation;
import cise.db.jdbc.DBTable;
import cise.utils.Logger;

import java.util.Vector;

public class DBPreviewRelation extends Preview
{
	static final int KEY_FIELD_NUMBER = 1;
	private DBRelation relation;

	public DBPreviewRelation()
	{
		numKeyFields = KEY_FIELD_NUMBER;
		relation = null; 
	}
	
	public void setPreview(DBRelation rel,String[] fields)
	{
		relation = rel;

		// One extra column holds the key, e.g. fields {"NOME","COGNOME"} gives three columns with
		// the key at index 2, which getKeyValue reads; the caller's array is upper-cased in place
		// too.
		numFields = fields.length + 1;
	  int i;
		selectExprs = new String[numFields];
		for(i=0;i<fields.length;i++)
    {
      fields[i] = fields[i].toUpperCase();
      selectExprs[i] = fields[i];
    }
		selectExprs[selectExprs.length-1]=relation.getOtherImportingTableKey();
		loadRecords();
	}

	public String getKeyValue(){return getCurrentRecordField(selectExprs.length-1);}

	public void loadRecords()
	{
		if(relation.getCountObject() > 0)
		{
			records = new Vector();
			String[] rstFld;
						
			for(DBEntity e=relation.getFirstMember();e!=null;e=relation.getNextMember())
			{
			  rstFld = new String[selectExprs.length];
				for(int i=0;i<selectExprs.length;i++)
        {
				  DBTable table = e.getObjectTable();
				  String val = table.getFieldValue(selectExprs[i]);
					// A field the member's table does not have becomes an empty cell and is
					// logged, so every row keeps the same length.
					if(val!=null)
						rstFld[i] = val;
					else
          {
            Logger.write(this,"Il campo non esiste nella tabella");
						rstFld[i] = "";
          }
				}
				records.add(rstFld);
			}
		}
		else records = null;
		firstPage(); resetPrintingPage();
		for(int z=0;z<selectExprs.length;z++)
		  Logger.write(this, z+","+selectExprs[z]);
	}
	
	public String getRelationName(){return relation.getTable();}
  public DBRelation getRelation(){return relation; }
  
  public String toString()
  {
   	String outObject="Relazione associata: "+relation.getTable()+"\r\n";
    return outObject+super.toString();
  }
}
