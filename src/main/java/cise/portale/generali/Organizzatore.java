/*
 * Holds one row of the ORGANIZZATORI table as public fields on a DBTable base. Each setter stores
 * its value and then calls the inherited setModified(), and each getter returns its field
 * unchanged, with no validation or derived values.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;

/**
 * generali.organizzatori
 * 
 */
public class Organizzatore  extends DBTable{

	private static final String NAME_TABLE = "ORGANIZZATORI";
	
	/**
	 * Key column; it has no accessor here.
	 */
	public Long id_organizzatore;

	
	/** Nominativo dell'organizzatore;può riferirsi anhche ad un ufficio **/
	public String nome;
	
	/** Indirizzo dell'orgnaizzatore **/
	public String indirizzo;

	/** Numero di telefono organizzatore **/
	public String tel;

	/** Email dell'organizzatore **/
	public String email;

	/** Numero del fax **/
	public String fax;

	/** File immagine  **/
	public String path_logo;

	/** Note sull'organizzatore **/
	public String note;

	/** Sito Web dell'organizzatore **/
	public String sitoweb;

	
	public void setNome(String n){this.nome=n; this.setModified();}
	public void setIndirizzo(String i){this.indirizzo=i; this.setModified();}
	public void setTel(String t){this.tel=t; this.setModified();}
	public void setEmail(String e){this.email=e; this.setModified();}
	public void setFax(String f){this.fax=f; this.setModified();}
	/**
	 * Stores only the given path string; no file is read or checked.
	 */
	public void setPath_logo(String p){this.path_logo=p; this.setModified();}
	public void setNote(String n){this.note=n; this.setModified();}
	public void setSitoweb(String s){this.sitoweb=s; this.setModified();}
	
	public String getNome(){return this.nome;}
	public String getIndirizzo(){return this.indirizzo;}
	public String getTel(){return this.tel;}
	public String getEmail(){return this.email;}
	public String getFax(){return this.fax;}
	public String getPath_logo(){return this.path_logo;}
	public String getNote(){return this.note;}
	public String getSitoweb(){return this.sitoweb;}
	
	/**
	 * Only sets the table name; every field stays null until it is set or loaded.
	 */
	public Organizzatore(){
		super(NAME_TABLE);
	}
}
