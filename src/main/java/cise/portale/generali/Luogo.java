/*
 * Holds one row of the LUOGHI table as public fields on a DBTable base, with no derived logic.
 * Each setter assigns its field and then calls the inherited setModified(), so assigning a public
 * field directly skips that call.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;

/**
 * generali.LUOGHI
 *  
 */
public class Luogo extends DBTable{

	/**
	 * Unqualified table name passed to the DBTable constructor.
	 */
	private static final String NAME_TABLE = "LUOGHI";
	
	/**
	 * Key column; it has neither setter nor getter here.
	 */
	public Long id_luogo;

	
	/** Nome del luogo (o del tipo di luogo) **/
	public String nome;
	
	/** Indirizzo **/
	public String indirizzo;

	/** CAP **/
	public String cap;

	/** Citta' **/
	public String citta;

	/** Provincia **/
	public String provincia;

	/** Numero di telefono luogo **/
	public String tel;

	/** Numero del fax **/
	public String fax;

	/** Indirizzo email **/
	public String email;

	/** Note sul luogo **/
	public String note;

	
	public void setNome(String n){this.nome=n; this.setModified();}
	public void setIndirizzo(String i){this.indirizzo=i; this.setModified();}
	public void setCitta(String c){this.citta=c; this.setModified();}
	public void setProvincia(String p){this.provincia=p; this.setModified();}
	public void setTel(String t){this.tel=t; this.setModified();}
	public void setCap(String c){this.cap=c; this.setModified();}
	public void setFax(String f){this.fax=f; this.setModified();}
	public void setEmail(String e){this.email=e; this.setModified();}
	public void setNote(String n){this.note=n; this.setModified();}
	
	public String getNome(){return this.nome;}
	public String getIndirizzo(){return this.indirizzo;}
	public String getCitta(){return this.citta;}
	public String getCap(){return this.cap;}
	public String getProvincia(){return this.provincia;}
	public String getTel(){return this.tel;}
	public String getFax(){return this.fax;}
	public String getEmail(){return this.email;}
	public String getNote(){return this.note;}
	
	/**
	 * Only passes the table name to DBTable; no field is initialised, so every field starts as
	 * null until it is set or loaded.
	 */
	public Luogo(){
		super(NAME_TABLE);
	}
}
