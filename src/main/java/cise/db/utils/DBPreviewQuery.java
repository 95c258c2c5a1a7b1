package cise.db.utils;

import cise.db.jdbc.DBConnectPool;
import cise.utils.StringUtils;

/**
 * Parses a SELECT text into clause arrays by locating upper-case keywords. The key field is
 * optional and is added afterwards by assignKeyField.
 */
public class DBPreviewQuery extends DBPreview
{
  static final int KEY_FIELD_NUMBER = 0;
	/**
	 * The array order must match clause order. The posKey and last indexes, and the ordering
	 * check, depend on it.
	 */
	static final String[] KEYWORDS =
    {"SELECT","FROM","WHERE","GROUP BY","HAVING","ORDER BY"};

	private String query;
	private String[] tables;
	private String[] tablesAlias;
	
	public DBPreviewQuery(){this(null);}
  public DBPreviewQuery(DBConnectPool p)
  {
  	super(p);
		query = null;
		tables = null;
		tablesAlias = null;
		numKeyFields = KEY_FIELD_NUMBER;
  }

  private boolean parseQuery()
	{
	  boolean executeParse = true;
	  if(query == null)
	  {
	    return executeParse;
	  }
	  
	  int numkeys = KEYWORDS.length;
	  int posKey[] = new int[numkeys];
	  int last[] = new int[numkeys];//next gia' presa
	  int i=0, j=0;
	  
	  String tempQuery = new String(query);
	  
	  // Each position is the first, case-sensitive occurrence. Keyword text appearing earlier
	  // inside a name or literal shifts the clause boundaries.
	  for(i=0;i<numkeys;i++)
	    posKey[i] = tempQuery.indexOf(KEYWORDS[i]); 
	  // SELECT and FROM are required, and HAVING is rejected without GROUP BY. The clause arrays
	  // are then left as they were.
	  if(posKey[0] == -1 || posKey[1] == -1 || ((posKey[3] == -1) && (posKey[4] != -1)))
	  {
	    executeParse = false;
	    return executeParse;
	  }
	  // Keywords that are present must appear in KEYWORDS order.
	  for(i=1;i<numkeys && executeParse==true;i++)
    {
	    if((posKey[i] < posKey[i-1]) && (posKey[i] != -1))
      {
	      executeParse = false;
	    }
	  }
	  if(executeParse == false) return executeParse;
	  // last[i] is the position of the next present keyword after i, or the query length. For
	  // "SELECT A FROM T ORDER BY A": posKey={0,9,-1,-1,-1,16}, so last[1]=16 and FROM spans "T ".
	  for(i=0, j=0;i<numkeys;i++)
    {
	    if(!(j>i))
	    {
	      for(j=i+1;j<numkeys && posKey[j] == -1;j++);
	    }
	    if(j<numkeys) last[i] = posKey[j];
	    else last[i] = tempQuery.length();
	  }
	  //select
	  //"SELECT " occupa 7 caratteri a partire da posKey[0]
	  selectExprs = 
        StringUtils.arrayFromString(tempQuery.substring(posKey[0]+7,posKey[1]),",");
	  numFields = selectExprs.length;
	  // Reset here so that a key field added by an earlier assignKeyField no longer counts.
	  numKeyFields = KEY_FIELD_NUMBER;
  	//from
		if(posKey[2]!=-1)
    {
			// The offsets here and below are the keyword length plus one space: FROM 5, WHERE 6,
			// GROUP BY 9, HAVING 7, ORDER BY 9.
			tables =
        StringUtils.arrayFromString(tempQuery.substring(posKey[1]+5,posKey[2]),",");
	    }
		else
    {
			tables = StringUtils.arrayFromString(tempQuery.substring(posKey[1]+5,last[1]),",");
		}
    
    // Must follow the FROM split. It strips aliases out of tables.
    setAliases();//array con gli alias
    
		//where
		if(posKey[2]!=-1)
    {
		  if(posKey[3]!=-1)
      {
        whereConstr =
          StringUtils.arrayFromString(tempQuery.substring(posKey[2]+6,posKey[3])," AND ");
		  }
		  else
      {
        whereConstr =
          StringUtils.arrayFromString(tempQuery.substring(posKey[2]+6,last[2])," AND ");
		  }
	  }
		else whereConstr = null;
		//group by, having, order by
		if(posKey[3]!=-1)
    {
		  // SELECT ... FROM ... GROUP BY ... HAVING ...
		  if(posKey[4]!=-1)
      {
		    groupExprs =
            StringUtils.arrayFromString(tempQuery.substring(posKey[3]+9,posKey[4]),",");
		  }
		  // SELECT ... FROM ... GROUP BY ...(fine query o ORDER BY)
		  else
      {
		    groupExprs =
            StringUtils.arrayFromString(tempQuery.substring(posKey[3]+9,last[3]),",");
		  }
	  }
		else groupExprs = null;
		if(posKey[4]!=-1)
    {
		  // SELECT ... FROM ... GROUP BY ... HAVING ORDER BY ...
		  if(posKey[5]!=-1)
      {
		    havingConstr =
          StringUtils.arrayFromString(tempQuery.substring(posKey[4]+7,posKey[5])," AND ");
		  }
		  // SELECT ... FROM ... GROUP BY ... HAVING ...(fine query)
		  else
      {
        havingConstr =
          StringUtils.arrayFromString(tempQuery.substring(posKey[4]+7,last[4])," AND ");
		  }
		}
		else havingConstr = null;
		if(posKey[5]!=-1)
    {
		  // SELECT ... FROM ... GROUP BY ... HAVING ORDER BY ...
      orderExprs =
        StringUtils.arrayFromString(tempQuery.substring(posKey[5]+9),",");
		}
		else orderExprs = null;
	  return executeParse;
	}

  private boolean assignKeyField(String tableID)
	{
	  tableID = tableID.toUpperCase();
	  int numTable;
    // The match is exact against the FROM names after alias removal. The query must therefore
    // write them in upper case. Returns false and adds nothing otherwise.
    if(((numTable=StringUtils.stringInArray(tables,tableID))==-1)) return false;
	  
	  //allocazione array e inserimento dell'ID
	  String temp[] = selectExprs;
    int numSF = temp.length;              //numero di SelectField prima dell'inserimento di ID
    selectExprs = new String[numSF+1];
    
    // When the table has an alias, the column is qualified with the alias. SQL then refers to the
    // table only by that alias.
    String tableIDAlias = tablesAlias[numTable].equals("")?tableID:tablesAlias[numTable];
    
    for(int i=0;i<numSF;i++)
      selectExprs[i] = temp[i];
		
    //	"<AliasTabella>.<NomeField> AS ID"
    String newField = tableIDAlias.toUpperCase()+"."+
        getIDField(tableID.toUpperCase())+" AS ID";
		
		// The ID goes last, which is where getKeyValue reads it.
		selectExprs[numSF] = newField;
    // bisogna inserire la keyfield anche nella eventuale clausola
    // di group by perche' l'SQL per ogni gruppo restituisce il
    // valore di un suo qualsiasi elemento quindi una nuova tupla
    // per ogni member.
    if(groupExprs!=null)
    {
      // allocazione array e inserimento dell'ID
      temp = groupExprs;
      numSF = temp.length;
      groupExprs = new String[numSF+1];
      for(int i=0;i<numSF;i++)
        groupExprs[i] = temp[i];
      groupExprs[numSF] = newField;
    }
    
    // Set only after both arrays have been rebuilt.
    numKeyFields = 1;
    numFields++;
    return true;
	}
  
  private boolean setAliases()
  {
    if(tables!=null)
    {
      int numTables = tables.length;
      tablesAlias = new String[numTables];
  		String[] corr;
      for(int i=0;i<numTables;i++)
      {
        // "EMP E" gives table "EMP" and alias "E". A table without an alias gets "" so both arrays
        // stay index-aligned.
        corr = StringUtils.arrayFromString(tables[i].trim()," ");
        if(corr.length>1)
        {
          tables[i] = corr[0];
          tablesAlias[i] = corr[1];
        }
        else
          tablesAlias[i]="";
      }
      return true;
    }
    else
      return false;
  }

	public void setPreview(String q){ setPreview(q,null);}
	public void setPreview(String q, String table)
	{
		query = q;
		// If parsing fails, nothing is loaded and the previous records remain.
		if(parseQuery())
    {
			if(table!=null) assignKeyField(table);
			loadRecords();
		}
	}

	public String getFromClause()
	{
	  int numTables = tables.length;
	  String[] tempTables = new String[numTables];
	  
		String[] alias = new String[2];
		for(int i=0;i<numTables;i++)
    {
      alias[0] = tables[i];
      alias[1] = tablesAlias[i];
	    // Rebuilds "TABLE ALIAS" entries from the two aligned arrays.
	    tempTables[i] = StringUtils.stringFromArray(alias," ");
	  }
	  return StringUtils.stringFromArray(tempTables,",");
	}
	
	public String getWhereClause()
	{
		if(whereConstr!=null)
		{
			String clause = new String(" WHERE ");
			return(clause+StringUtils.stringFromArray(whereConstr," AND "));
		}
		else return "";
	}

  // restitusce il valore del campo che rappresenta l'ID delle tabelle che
  // afferiscono alla ClassTypreRecord e corrisponde all'ultimo campo utilizzato
  // nella tabellina.
	public String getKeyValue(){return getCurrentRecordField(selectExprs.length-1);}

}
