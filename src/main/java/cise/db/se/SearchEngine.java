/*
 * Splits free text into keyword tokens and drops any token found in a stop-word set that is read
 * from table SE_SCARTOPAROLE once, when the engine is built. When that table has no rows or the
 * read fails, the set stays null and every token is kept.
 */
package cise.db.se;

import cise.db.jdbc.DBConnect;
import cise.db.jdbc.DBConnectPool;
import cise.db.jdbc.SQLTransactionManager;

import java.sql.ResultSet;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

public class SearchEngine
{
	private static final String DELIMITERS = " \r\n\t,;:/*+-!&()?";
	private SQLTransactionManager sqlManager;
	private DBConnect conn;
	private HashSet wordToCancel;

	public SearchEngine(DBConnectPool pool)
	{
	  sqlManager = new SQLTransactionManager(this, pool);
	  wordToCancel = null; 
	  loadCancelWords();
	}
	
	public final String[] extractKeywords(String parseString)
	{
	  if(parseString == null || parseString.equals("")) return null;
		Vector words = new Vector();
		String w;

		StringTokenizer st = new StringTokenizer(parseString,DELIMITERS);
		while(st.hasMoreTokens())
		{
      // Matching is exact and case-sensitive, so a stop word stored in lower case does not remove
      // the same word in capitals; repeated tokens are all kept.
      w = st.nextToken();
      // senza parole da scartare caricate non si filtra nulla
      if (wordToCancel == null || !wordToCancel.contains(w))
        words.add(w);
		}
		
		// per compatibilita' con le dichiarazioni dei metodi
		// che ricevono in input un array.
		if(words.size() > 0)
		{
  		// toArray fills this one-slot array only when there is a single keyword and allocates a
  		// new array otherwise; no keywords gives null, never an empty array.
  		String[] vecWords = new String[1];
  		return (String[])words.toArray(vecWords);
		}
		else
		{
		  return null;
		}
	}
	
	private void loadCancelWords()
	{
    try
    {
      ResultSet rst = sqlManager.executeSelectQuery(
          "SELECT parola FROM SE_SCARTOPAROLE");
      
      String parola = null;
      if(rst.next())
      {
        wordToCancel = new HashSet();
        do
        {
          parola = rst.getString("parola");
          wordToCancel.add(parola);
        }
        while(rst.next());
      }	    
      rst.close();
      sqlManager.clearExecution();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
	}
}
