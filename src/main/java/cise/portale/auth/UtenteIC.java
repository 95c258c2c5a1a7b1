/*
 * Holds one user's shipping details as a record of the UTENTIIC table, built on DBTable. Each
 * setter stores its value and then calls setModified, so every change made through a setter flags
 * the record as changed. The getters only return the stored fields.
 */
package cise.portale.auth;

import cise.db.jdbc.DBTable;

/**
 * Classe per la gestione dei dati di spedizione dell'utente del sistema. 
 * La classe estende la classe DbTable.
 * La classe estende l'analoga tabella UTENTIIC del database.
 */
public class UtenteIC extends DBTable
{
	//Nome della tabella su db
	private static final String NAME_TABLE 		= "UTENTIIC";
	/**
	 * Public fields match the table's columns by name. Assigning them directly, rather than
	 * through the setters, does not call setModified.
	 */
	public Long 	id_utente;
	public String  	shippingfirstname;
	public String 	shippinglastname;
	public String 	shippingstreet;
	public String 	shippingnumber;
	public String 	shippingcity;
	public String 	shippingzip;
	public String 	shippingcompany;
	public String 	shippingcountryiso;
	public String 	shippingstateiso;
	public String 	shippinghomephone;
	
	/**
	 * Inizializza un oggetto sulla tabella UTENTIIC.
	 */
	public UtenteIC()
	{
		// Passes the UTENTIIC table name to DBTable. No field is filled here, so each field stays
		// null until it is set.
		super(UtenteIC.NAME_TABLE);
	}
	
	/**
	 * Imposta l'identificativo dell'utente.
	 * @param id_utente_in
	 */
	public void setId_utente(Long id_utente_in) { this.id_utente = id_utente_in; this.setModified();}

	/**
	 * Each setter stores null as given. It calls setModified even when the new value equals the
	 * old one.
	 */
	public void setShippingfirstname(String shippingfirstname_in) { this.shippingfirstname = shippingfirstname_in; this.setModified();}
	public void setShippinglastname(String shippinglastname_in) { this.shippinglastname = shippinglastname_in; this.setModified();}
	public void setShippingstreet(String shippingstreet_in) { this.shippingstreet = shippingstreet_in; this.setModified();}
	public void setShippingnumber(String shippingnumber_in) { this.shippingnumber = shippingnumber_in; this.setModified();}
	public void setShippingcity(String shippingcity_in) { this.shippingcity = shippingcity_in; this.setModified();}
	public void setShippingzip(String shippingzip_in) { this.shippingzip = shippingzip_in; this.setModified();} 
	public void setShippingcompany(String shippingcompany_in) { this.shippingcompany = shippingcompany_in; this.setModified();}  
	public void setShippingcountryiso(String shippingcountryiso_in) { this.shippingcountryiso = shippingcountryiso_in; this.setModified();}
	public void setShippingstateiso(String shippingstateiso_in) { this.shippingstateiso = shippingstateiso_in; this.setModified();}  
	public void setShippinghomephone(String shippinghomephone_in) { this.shippinghomephone = shippinghomephone_in; this.setModified();}

	/**
	 * Getters return the stored field as it is, null included, with no default value.
	 */
	public String getShippingfirstname() { return shippingfirstname;}
	public String getShippinglastname() { return shippinglastname;}
	public String getShippingstreet() { return shippingstreet;}
	public String getShippingnumber() { return shippingnumber;}
	public String getShippingcity() { return shippingcity;}
	public String getShippingzip() { return shippingzip;}
	public String getShippingcompany() { return shippingcompany;}
	public String getShippingcountryiso() { return shippingcountryiso;}
	public String getShippingstateiso() { return shippingstateiso;}
	public String getShippinghomephone() { return shippinghomephone;}
}
