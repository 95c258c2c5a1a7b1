/*
 * Keeps a pool of DBConnect objects in two lists: free connections waiting to be handed out and
 * busy ones already given to callers. get moves a connection from free to busy, first growing the
 * pool by incConn when nothing is free, but never past maxConn in total; free moves it back.
 * contractPool returns long-idle busy connections to the free list, then trims the free list down
 * to minConn. All public methods are synchronized on the pool, so the two lists change under one
 * lock.
 */
package cise.db.jdbc;

import cise.utils.Logger;
import cise.utils.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public class DBConnectPool
{
  // Una connessione assegnata che resta inutilizzata per piu' di MAX_TIME_BEFORE_FREEING
  // millisecondi viene liberata
  private final int MAX_TIME_BEFORE_FREEING = 1800 * 1000;
  private DBPoolManager poolMan;
  private int minConn;
  private int maxConn;
  private int incConn;
  private String classDB;
  private String classUser;
  private LinkedList freeConnections;
  private LinkedList busyConnections;

  public DBConnectPool (DBPoolManager manager, String infoDB, String infoUser,
                        int minConnection, int maxConnection, int incConnection)
  {
    poolMan = manager;
    classDB = infoDB;
    classUser = infoUser;
    minConn = minConnection;
    maxConn = maxConnection;
    incConn = incConnection;
    freeConnections = new LinkedList();
    busyConnections = new LinkedList();
    // Pre-fills the pool with minConn connections, or fewer if maxConn is smaller; each DBConnect
    // opens its JDBC connection only when first used.
    expandPool (minConn);
  }

  public synchronized DBConnect get()
  {
    DBConnect freeConn = null;
    // If the pool is already at maxConn, expansion adds nothing, removeFirst throws, and get
    // returns null; callers must handle a null result.
    if (freeConnections.size () == 0)
      expandPool();
    try
    {
      freeConn = (DBConnect) freeConnections.removeFirst();
      // Recording the connection as busy is what lets free validate it and lets contractPool
      // reclaim it later.
      busyConnections.add (freeConn);
    }
    catch (NoSuchElementException e) { }

    return freeConn;
  }

  public synchronized void free (DBConnect conn) throws FreeDBConnectException
  {
    // DBConnect does not override equals, so this matches by identity; freeing a connection twice
    // or one from another pool throws.
    if (busyConnections.remove (conn))
      freeConnections.add (conn);
    else
      throw new FreeDBConnectException ("Impossibile reperire la connessione liberata tra quelle assegnate");
  }

  public synchronized String toString()
  {
    DBConnect frees[] = new DBConnect[1];
    frees = (DBConnect[]) freeConnections.toArray (frees);
    DBConnect busies[] = new DBConnect[1];
    busies = (DBConnect[]) busyConnections.toArray (busies);
    String descr = "\n\n[DBConnectionPool\n";
    descr += ("\n * DB = " + classDB);
    descr += ("\n * User = " + classUser);
    descr += ("\n - minConn = " + minConn);
    descr += ("\n - maxConn = " + maxConn);
    descr += ("\n - incConn = " + incConn);
    if (frees != null)
      descr += ("\n - free (" + freeConnections.size() + " : " + StringUtils.stringFromArray (frees, ", ") + ")");
    if (busies != null)
      descr += ("\n - busy (" + busyConnections.size() + " : " + StringUtils.stringFromArray (busies, ", ") + ")");
    descr += "]\n";

    return descr;
  }

  private void expandPool()
  {
    expandPool (incConn);
  }

  private synchronized void expandPool (int numConn)
  {
    Logger.write ("Expand pool");
    int totConn = freeConnections.size() + busyConnections.size();
    // Example: maxConn 10, 8 connections in total and incConn 5 gives room for 2, so only min(2,
    // 5) = 2 are added.
    int maxConnInsertable = maxConn - totConn;
    if (maxConnInsertable > 0)
    {
      for (int i = 0; i < Math.min (maxConnInsertable, numConn); i++)
      {
        DBConnect conn = new DBConnect (classDB, classUser);
        freeConnections.add (conn);
      }
    }
    else
      Logger.write ("Impossibile espandere il pool : "
            +"raggiunto numero massimo di connessioni aperte in uso ("+maxConn+")");
  }

  // ritorna le connessioni liberate
  public synchronized int contractPool()
  {
    // Vado a scorrere le connessioni occupate, controllando il tempo di utilizzo: se una di
    // queste supera la costante MAX_TIME_BEFORE_FREEING (in millisecondi di inutilizzo),
    // allora provvedo a metterla nelle libere (in questo modo sarà disponibile)
    if (busyConnections.size() > 0)
    {
      // Iterates over a copy because free removes from busyConnections, which would break an
      // iterator over the live list.
      List currBusies = new LinkedList (busyConnections);
      Iterator currBusiesIterator = currBusies.iterator();
      DBConnect bConn = null;
      while (currBusiesIterator.hasNext())
      {
        bConn = (DBConnect)currBusiesIterator.next();
        // lastUsed is updated only when a statement is created, not by get, so the idle time
        // counts from the last statement or from construction.
        if (bConn.getMillisFromLastUse() > MAX_TIME_BEFORE_FREEING)
        {
          try
          {
            free (bConn);
            Logger.write ("Contract pool: Liberata una connessione dalle occupate, superati i "+
                  "millisecondi di inutilizzo "+MAX_TIME_BEFORE_FREEING);
          }
          catch (FreeDBConnectException fce) {
            Logger.write (this, "Connessione non pi\u00f9 presente tra le connessioni occupate: "+bConn);
          }
        }
      }
    }

    // Counted after reclaiming. With minConn 3 and 7 free, the first 4 are dropped. With 1 free,
    // the method returns -2.
    int unused = freeConnections.size() - minConn;
    if (unused > 0)
    {
      Logger.write (this, "Contract pool...");
      for (int i = 0; i < unused; i++)
      {
        freeConnections.removeFirst();
      }
      Logger.write (this, "Contract pool...rimosse "+unused+" connessioni)");
    }
    // Dropped DBConnect objects close their JDBC connection only in finalize; this asks the JVM to
    // collect them, with no guarantee that it will.
    System.gc();

    return unused;
  }

  public synchronized boolean checkStatus()
  {
    boolean status = true;
    if (freeConnections.size() > 0)
    {
      DBConnect frees[] = new DBConnect[1];
      frees = (DBConnect[]) freeConnections.toArray (frees);
      for (int i = 0; i < frees.length; i++)
      {
        Logger.write (this, "Checking frees("+i+")...");
        // The && short-circuits, so once one check fails, the remaining connections are not
        // checked or reconnected.
        status = status && frees[i].checkStatus();
      }
    }
    if (busyConnections.size() > 0)
    {
      DBConnect busies[] = new DBConnect[1];
      busies = (DBConnect[]) busyConnections.toArray (busies);
      for (int i = 0; i < busies.length; i++)
      {
        Logger.write (this, "Checking busies("+i+")...");
        status = status && busies[i].checkStatus();
      }
    }
    Logger.write (this, "Status report: " + (status ? "OK" : "Errors"));
    return status;
  }
}
