package cise.portale.lispre;

import cise.db.jdbc.DBTable;
import cise.utils.Logger;

import java.sql.ResultSet;

/**
* Classe che rappresenta la tabella LISPRE.PRODOTTI del DB.
* Implementa parte della logica relativa alle informazioni di questa tabella, mentre 
* un'altra parte &egrave; rappresentata dalla classe <CODE>Quotazione</CODE>
*
* @see Quotazione
*/
public class Prodotto extends DBTable{

	private static final String NAME_TABLE="LISPRE.PRODOTTI";

	public Long id_prodotto;
	public String nome;
	public String descrizione;
	public String unita_misura;
	public String note;
	public Long visual;
	public String init_valid;
	public String fine_valid;
	public Long id_categoria;
	public Long ordine;
	public Long id_prod_padre;
	public Long id_prod_calcprezzo;
	
	private String gerCategorie= null;
 
  /**
  * Costruttore che chiama <CODE>DBTable(NAME_TABLE)</CODE>
  */
  public Prodotto(){
    super(NAME_TABLE);
  }
 
  public String getNome(){
	return nome;
  }
  public String getDescrizione(){
	return descrizione;
  }
  public String getUnita_misura(){
	return unita_misura;
  }
  public String getNote(){
	return note;
  }
  public Long getVisual(){
	return visual;
  }
  public String getInit_valid(){
	return init_valid;
  }
  public String getFine_valid(){
	return fine_valid;
  }
  public Long getId_categoria(){
	return id_categoria;
  }
  public Long getOrdine(){
	return ordine;
  }
  public Long getId_prod_padre(){
	return id_prod_padre;
  }
  public Long getId_prod_calcprezzo(){
	return id_prod_calcprezzo;
  }
  
  //SET
  public void setNome(String n){
	nome=n;
    setModified();
  }
  public void setDescrizione(String d){
	descrizione=d;
    setModified();
  }
  public void setUnita_misura(String u){
	unita_misura=u;
    setModified();
  }
  public void setNote(String n){
	note=n;
    setModified();
  }
  public void setVisual(Long v){
    visual=v;
    setModified();
  }
  public void setInit_valid(String d){
    init_valid=d;
    setModified();
  }
  public void setFine_valid(String d){
	fine_valid=d;
    setModified();
  }
  public void setId_categoria(Long c){
	id_categoria=c;
	// Changing the category invalidates the cached hierarchy string.
	gerCategorie=null;
    setModified();
  }
  public void setOrdine(Long o){
	ordine=o;
    setModified();
  }
  public void setId_prod_padre(Long p){
	id_prod_padre=p;
    setModified();
  }
  public void setId_prod_calcprezzo(Long p){
	id_prod_calcprezzo= p;
    setModified();
  }
  
  /**
  * Ritorna la gerarchia della categoria del prodotto in formato Stringa
  * @return gerarchia della categoria del prodotto
  */
  public String getGerarchia(){
		// The hierarchy string is cached, and setId_categoria clears it so the next call queries
		// again. On an error or when no row comes back it stays null, and the query is repeated on
		// every call.
		if (gerCategorie== null){
			String query;
			// The database function lispre.gerarchia_categorie is called with ' - ' as separator,
			// and its result is read from dual as a single row.
			query="SELECT " +
							"lispre.gerarchia_categorie(" +id_categoria+","+
							"' - ')" +
							" AS ger " +
				  "FROM dual";

			ResultSet rst= executeSelectQuery(new StringBuffer(query));
			try{
				if (rst.next()){//dovrebbe esserci un solo elemento
					gerCategorie= rst.getString("ger");
				}//if
				rst.close();//chiusura del resultset
			}catch (Exception e){
				Logger.write(this, "Prodotto.getGerarchia() : Impossibile reperire la gerarchia del prodotto");
				gerCategorie=null;
			}//catch
			clearSQLExecution();
		}//if
		return gerCategorie;
	}//getGerarchia
  
  /**
   * Pari dell'omonimo metodo in <CODE>Quotazione</CODE>.<BR>
   * Ritorna la categoria di riferimento del prodotto corrente
   * @return la categoria di riferimento del prodotto corrente
   */
   public Categoria getCategoria(){
           Categoria cat= new Categoria();
           try{
        	   // A null id_categoria throws inside the try, so the method returns null rather than
        	   // an empty Categoria.
        	   cat.initialize( this.getConnectionPool() );
               cat.Load(id_categoria.longValue());
           }catch(Exception e){
               cat=null;
               e.printStackTrace();
           }//catch
           return cat;
       }//getCategoria
  
  /**
   * Ritorna il prodotto da cui deriva quello corrente (campo id_prod_padre).<BR>
   * @return  prodotto da cui tale prodotto deriva, null se assente o non caricabile
   */
  public Prodotto getDerivaDa(){
      Prodotto prodPadre=null;
      if (id_prod_padre!=null){
          // The product is returned without checking what Load found. Listino checks isInserted()
          // on such objects before using them.
          prodPadre=new Prodotto();
          try{
        	  prodPadre.initialize( this.getConnectionPool() );
              prodPadre.Load(id_prod_padre.longValue());
          }catch(Exception e){
              prodPadre=null;
              e.printStackTrace();
          }//catch
      }//if
      return prodPadre;
  }//getDerivaDa
  
  /** 
   * Ritorna il prodotto da cui prendere il prezzo (campo id_prod_calcprezzo), 
   * indipendente dal prodotto da cui quello corrente deriva.<BR>
   * <BR>
   * @return    <CODE>Prodotto</CODE> da cui si prendono i calcoli per i prezzi, null se assente o non caricabile
   */
  public Prodotto getCalcolaPrezzoDa(){
      Prodotto prodRiferimento=null;
      // This field is independent of id_prod_padre. Listino uses it to look up the reference
      // quotation of the same informatore in the same listino.
      if (id_prod_calcprezzo!=null){
          prodRiferimento=new Prodotto();
          try{
        	  prodRiferimento.initialize( this.getConnectionPool() );
              prodRiferimento.Load(id_prod_calcprezzo.longValue());
          }catch(Exception e){
              prodRiferimento=null;
              e.printStackTrace();
          }//catch
      }//if
      return prodRiferimento;
  }//getCalcolaPrezzoDa
  
}//Prodotto
