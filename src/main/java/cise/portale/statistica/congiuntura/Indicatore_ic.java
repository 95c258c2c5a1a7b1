/*
 * Maps the columns of CONGIUNTURA.INDICATORI_IC onto public fields of a DBTable subclass. Getters
 * return the fields as stored. Every setter assigns its field and then calls the inherited
 * setModified.
 */
package cise.portale.statistica.congiuntura;

import cise.db.jdbc.DBTable;

/**
 * Classe che implementa un indicatore composto per il progetto congiuntura del CISE.
 */
public class Indicatore_ic extends DBTable {

  // Attributi da database
  public String ind_composto;
  /**
   * ind_composto, above, has no getter or setter here; being public, it is read and written
   * directly.
   */
  public String nome;
  public String descrizione;
  /**
   * The dates are kept as String, so no date format is checked when they are set.
   */
  public String data_inizio;
  public String data_fine;
  /**
   * Boxed Float, so null is a possible value; setMin and setMax store whatever they get.
   */
  public Float min;
  public Float max;
  public Long elab_pesata;
  public Long ordine_elab;
  public Long elab_annuale;
	
	
  /**
   * Costruttore
   */
  public Indicatore_ic() 
  {
    super("CONGIUNTURA.INDICATORI_IC");
  }
	
  /**
   * Metodi per ottenere il valore degli attributi
   */
  
  public String getNome()
  {
	  return nome;
  }
    
  public String getDescrizione()
  {
	  return descrizione;
  }
  
  public String getData_inizio()
  {
	  return data_inizio;
  }
  
  public String getData_fine()
  {
	  return data_fine;
  }
  
  public Float getMin()
  {
	  return min;
  }
  
  public Float getMax()
  {
	  return max;
  }
  
  public Long getElab_pesata()
  {
	  return elab_pesata;
  }
  
  public Long getOrdine_elab()
  {
	  return ordine_elab;
  }
  
  public Long getElab_annuale()
  {
	  return elab_annuale;
  }
  
  
  /**
   * Metodi per settare il valore degli attributi
   */
  
  public void setNome(String s)
  {
	  this.nome=s;
	  // setModified runs after the assignment in each setter, so the new value is already in place
	  // when the object is marked.
	  setModified();
  }
  
  public void setDescrizione(String s)
  {
	  this.descrizione=s;
	  setModified();
  }
  
  public void setData_inizio(String s)
  {
	  this.data_inizio=s;
	  setModified();
  }
  
  public void setData_fine(String s)
  {
	  this.data_fine=s;
	  setModified();
  }
  
  public void setMin(Float f)
  {
	  this.min=f;
	  setModified();
  }
  
  public void setMax(Float f)
  {
	  this.max=f;
	  setModified();
  }
  
  public void setElab_pesata(Long l)
  {
	  this.elab_pesata=l;
	  setModified();
  }
  
  public void setOrdine_elab(Long l)
  {
	  this.ordine_elab=l;
	  setModified();
  }
  
  public void setElab_annuale(Long l)
  {
	  this.elab_annuale=l;
	  setModified();
  }
  
}
