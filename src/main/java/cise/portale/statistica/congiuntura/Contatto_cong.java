package cise.portale.statistica.congiuntura;

import cise.db.jdbc.DBTable;
import cise.db.utils.PreviewQuery;
import cise.portale.auth.Utente;
import cise.utils.Logger;

/**
 * Classe che implementa un utente del portale per il progetto congiuntura del CISE.
 */
public class Contatto_cong extends DBTable {

  // Attributi da database
  public Long id_utente;
  public String titolo;
  public String note;
	
	
  /**
   * Costruttore
   */
  public Contatto_cong() 
  {
    super("CONGIUNTURA.CONTATTI");
  }
	
  /**
   * Metodi per ottenere il valore degli attributi
   */
  
  public String getTitolo()
  {
	  return titolo;
  }
  
  public String getNote() 
  {
	  return note;
  }
  
  /**
   * Metodi per settare il valore degli attributi
   */
  
  public void setTitolo(String s)
  {
	  this.titolo=s;
	  setModified();
  }
  
  public void setNote(String s)
  {
	  this.note=s;
	  setModified();
  }
  
  /**
   * Recupera l'utente del portale corrispondente a questo contatto della congiuntura 
   * @return	Utente
   */
  public Utente getUtente()
  {

    Utente u=null;
    
    // Without a pool no user is loaded and null is returned.
    if (hasConnectionPool())
    {
      try
      {

        // Any exception, including a null id_utente or a failed Load, is logged as a pool error
        // and gives null.
        u = new Utente();
        u.initialize (getConnectionPool());
        u.Load(id_utente.longValue());

      }
      catch (Exception e)
      {
        e.printStackTrace();
        
        Logger.write(this, "Pool non inizializzato");
        return null;
      }
    }

    return u;
    
  }
  
  
  /**
   * Recupera le note associate alla relazione tra il contatto e un'azienda
   * @param	id_azienda	l'azienda della relazione in esame
   * @return	Stringa	le note della relazione
   */
  public String getNoteAzienda(long id_azienda)
  {
    String note=null;
    PreviewQuery prev=null;
    if (hasConnectionPool())
    {
      try
      {
    	  prev = new PreviewQuery (getConnectionPool());
      }
      catch (Exception e)
      {
    	  e.printStackTrace();
          Logger.write (this, "Pool non inizializzato");
          return null;
      }
      
      // A null id_utente turns into the text null in the query, and a comparison with null matches
      // no row.
      prev.setPreview("select note from congiuntura.rel_aziende_contatti where id_utente="+id_utente+" and id_azienda="+id_azienda);
      // Only the first row's note is read. No row, no pool or a pool failure give null.
      if (prev.getNumberRecords()>0)
        note=prev.getField("NOTE");
    }
    return note;
  }
  	
  
}
