/*
 * Maps one row of the MAILINGLIST table onto public fields, giving the table name to the DBTable
 * base constructor. setEmail stores the address and calls setModified. notIdentifiable nulls the
 * address, calls setModified and then Update, so the change is written at once rather than left
 * for a later save.
 */
package cise.portale.mailinglist;

import cise.db.jdbc.DBTable;

/**
 * Tabella della mailing list
 * 
 */
public class MailingList extends DBTable{

	//--------------------------------------------------------------------------
	//-- COSTANTI
	//--------------------------------------------------------------------------
	private static final String NAME_TABLE = "MAILINGLIST";

	//--------------------------------------------------------------------------
	//-- CAMPI
	//--------------------------------------------------------------------------
	public Long id_mailing;
	public String email;

	//--------------------------------------------------------------------------
	//-- COSTRUTTORI
	//--------------------------------------------------------------------------
	public MailingList(){
		super(NAME_TABLE);
	}

	//--------------------------------------------------------------------------
	//-- METODI PUBLICI
	//--------------------------------------------------------------------------

	public void setEmail(String email_in){
		email=email_in;
		setModified();
	}

	public String getEmail(){
		return email;
	}
	
	
	/**
	 * Only email is cleared before Update runs; the row and its id_mailing stay in place.
	 */
	public void notIdentifiable(){
		email = null;
		setModified();
		Update();
	}


}
