package cise.portale.generali;

import cise.db.jdbc.DBTable;

/**
 * 
 * generali.parole_chiave
 * 
 * 
 * ID_PAROLA_CHIAVE	int(15) unsigned NOT NULL auto_increment,
 * 
 * PAROLA 		varchar(100) NULL ,
 *	
 * PRIMARY KEY (ID_PAROLA_CHIAVE)
 * ) ENGINE=InnoDB COMMENT 'Parole chiave associate ad un argomento';
 * 
 */
public class Parola_chiave extends DBTable{

	/**
	 * This is a bare table name with no schema prefix.
	 */
	private static final String NAME_TABLE = "PAROLE_CHIAVE";
	
	public Long id_parola_chiave;
	
	/**
	 * PAROLA is a nullable varchar(100).
	 */
	public String parola;
	
	public String getParola(){return this.parola;}

	/**
	 * The setter flags the record via setModified(). The key has no setter.
	 */
	public void setParola(String newParola){this.parola=newParola; this.setModified();}

	public Parola_chiave(){
		super(NAME_TABLE);
	}
}
