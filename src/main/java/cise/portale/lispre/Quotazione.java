package cise.portale.lispre;

import cise.db.jdbc.DBTable;

/**
 * One row of LISPRE.QUOTAZIONI. Listino loads it by id_listino, id_informatore and id_prodotto,
 * with validata 1 for a valid quotation and 0 otherwise.
 */
public class Quotazione extends DBTable{

	private static final String NAME_TABLE="LISPRE.QUOTAZIONI";

	public Long id_listino;
	public Long id_informatore;
	public Long id_prodotto;
	public Float quot_min;
	public Float quot_max;
	public Long validata;

	/**
	 * Costruttore che chiama il costruttore di <CODE>DBTable(NAME_TABLE)</CODE>
	 */
	public Quotazione(){
    	super(NAME_TABLE);
	}

	public void setId_listino(Long i){
		id_listino=i;
	    setModified();
	}
	public void setId_informatore(Long i){
		id_informatore=i;
	    setModified();
	}
	public void setId_prodotto(Long i){
		id_prodotto=i;
	    setModified();
	}
	public void setQuot_min(Float q){
		quot_min=q;
		setModified();
	}
	public void setQuot_max(Float q){
		quot_max=q;
	    setModified();
	}
	public void setValidata(Long v){
		validata=v;
	    setModified();
	}
	public Long getId_listino(){
		return id_listino;
	}
	public Long getId_informatore(){
		return id_informatore;
	}
	public Long getId_prodotto(){
		return id_prodotto;
	}
  	public Float getQuot_min(){
  		return quot_min;
  	}
  	public Float getQuot_max(){
  		return quot_max;
  	}
  	public Long getValidata(){
  		return validata;
  	}

  	/**
   	 * Ritorna l'oggetto informatore di riferimento per la quotazione 
     * @return informatore di riferimento per tale quotazione
  	 */
  	public Informatore getInformatore(){
	    // A new object is built on every call. A null id_informatore or a missing pool gives null.
	    Informatore inf= new Informatore();
	    try{
	    	inf.initialize( this.getConnectionPool() );
	        inf.Load(id_informatore.longValue());
	    }catch(Exception e){
	        inf=null;
	        e.printStackTrace();
	    }//catch
	    return inf;
   }//getInformatore

    /**
     * Ritorna l'oggetto prodotto di riferimento per la quotazione 
     * @return prodotto di riferimento per tale quotazione
     */
    public Prodotto getProdotto(){
        // A new object is built on every call. A null id_prodotto or a missing pool gives null.
        Prodotto prod= new Prodotto();
        try{
        	prod.initialize( this.getConnectionPool() );
            prod.Load(id_prodotto.longValue());
        }catch(Exception e){
            prod=null;
            e.printStackTrace();
        }//catch
        return prod;
    }//getProdotto

}//Quotazione
