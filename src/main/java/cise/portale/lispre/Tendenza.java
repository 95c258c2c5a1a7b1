/*
 * Maps one row of LISPRE.TENDENZE, a comment tied to a listino and a category, onto public fields.
 * Each setter calls setModified so the DBTable base sees the change. getCategoria loads the linked
 * Categoria through this object's own connection pool.
 */
package cise.portale.lispre;

import cise.db.jdbc.DBTable;

public class Tendenza extends DBTable{

	private static final String NAME_TABLE="LISPRE.TENDENZE";

	public Long id_listino;
	public Long id_categoria;
	public String commento;

 	/**
   	 * Costruttore che chiama il costruttore di <CODE>DBTable(NAME_TABLE)</CODE>
     */
  	public Tendenza(){
	 	super(NAME_TABLE);
	}

	public Long getId_listino(){
		return id_listino;
	}
  	public Long getId_categoria(){
  		return id_categoria;
  	}
  	public String getCommento(){
  		return commento;
  	}

  	public Categoria getCategoria(){
  		Categoria cat= new Categoria();
      	// Any exception here returns null instead of a Categoria, including a null id_categoria or
      	// a missing pool.
      	try{
      		cat.initialize( this.getConnectionPool() );
          	cat.Load(id_categoria.longValue());
      	}catch(Exception e){
          	cat=null;
          	e.printStackTrace();
         }//catch
         return cat;
  	}//getCategoria

  public void setId_listino(Long l){
       id_listino= l;
       setModified();
  }//setId_listino

  public void setId_categoria(Long c){
       id_categoria=c;
       setModified();
  }//setId_categoria

  public void setCommento(String c){
       commento= c;
       setModified();
  }//setCommento

}//Tendenza
