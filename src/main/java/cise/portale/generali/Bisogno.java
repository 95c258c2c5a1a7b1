package cise.portale.generali;

import cise.db.jdbc.DBTable;

/**
 * generali.bisogni
 * ID_BISOGNO		int(15) unsigned NOT NULL auto_increment,
 * 
 * NOME			varchar(80) NULL ,
 *
 * 	PRIMARY KEY (ID_BISOGNO)
 * )	ENGINE=InnoDB COMMENT 'Bisogni da affrontare.';
 * 
 * generali.ainteressi
 */
public class Bisogno extends DBTable{

	/**
	 * This is a bare table name without a schema prefix.
	 */
	private static final String NAME_TABLE = "BISOGNI";
	
	public Long id_bisogno;

	/** Nome del bisogno **/
	public String nome;
	/** Descrizione del bisogno **/
	public String descrizione;
	
	
	/**
	 * Both setters flag the record via setModified(). id_bisogno has no setter.
	 */
	public void setNome(String n){this.nome=n; this.setModified();}
	public void setDescrizione(String d){this.descrizione=d; this.setModified();}
	
	public String getNome(){return this.nome;}
	public String getDescrizione(){return this.descrizione;}
	
	public Bisogno(){
		super(NAME_TABLE);
	}
}
