package cise.portale.generali;

import cise.db.jdbc.DBTable;

/**
 * Classe DBTable per la tabella certificazioni
 * 
 * generali
 *  
 * +----------------+--------------------+------+-----+
 * | Field          | Type               | Null | Key |
 * +----------------+--------------------+------+-----+
 * | ID_CERTIFICAZIONE   | int(15)	      | NO   | PRI |
 * | TIPO           | char(20)           | NO   |     |
 * | DESCRIZIONE	| char(70)	      | NO  | 	|
 * | LANG	        | char(4)            | YES | 	|
 * | LOGO       	| char(50)	      | YES  | 	|
 * | LOGO_NLE	   | char(50)	      | YES  | 	|
 * | NOTIFICA_ATTR 	| tinyint(1) 	   | NO   |  	|
 * | ID_TIPO_CERTIFICAZIONE | int(5)	| YES   | 	|
 * | ATTRIBUIBILE | tinyint(1) 	      | NO   |  		|
 * +----------------+--------------------+------+-----+
 * 
 * CREATE TABLE certificazioni (
 * 	ID_CERTIFICAZIONE		int(15) unsigned NOT NULL auto_increment,
 * 	TIPO			char(20)		 NULL ,
 * 	DESCRIZIONE		char(70)		 NOT NULL ,
 * 	LANG           	char(4)         DEFAULT 'IT',
 *  `LOGO` char(50) null COMMENT 'Nome del logo associato alla certificazione',
 *  `LOGO_NLE` char(50) null COMMENT 'Nome del logo new look & feel associato alla certificazione',
 *  `NOTIFICA_ATTR` tinyint(1) not null COMMENT 'Se notificare un''attribuzione di tale certificazione',
 *  `ID_TIPO_CERTIFICAZIONE` int(5) NULL DEFAULT NULL  COMMENT 'Indica a quale tipo di certificazione inclusa nei categorizzati appartiene',
 *  `ATTRIBUIBILE` tinyint(1) not null COMMENT 'Indice se può essere prescelta in fase di registrazione',
 * 	PRIMARY KEY (ID_CERTIFICAZIONE)
 * 	) ENGINE=MyISAM COMMENT 'certificazioni';
 */
public class Certificazione extends DBTable{
	
	/**
	 * This is a bare table name; the schema is the generali one described above.
	 */
	private static final String NAME_TABLE = "CERTIFICAZIONI";

	public Long id_certificazione;
	/**
	 * TIPO is char(20), so longer values do not fit the column.
	 */
	public String tipo;
	/**
	 * DESCRIZIONE is char(70) and NOT NULL, so a row needs it set before it is written.
	 */
	public String descrizione;
	/**
	 * LANG is char(4) and defaults to 'IT' in the table when no value is written.
	 */
	public String lang;
	/**
	 * logo and logo_nle hold logo file names (char(50)); logo_nle is the new look & feel variant.
	 */
	public String logo;
	public String logo_nle;
	/**
	 * NOTIFICA_ATTR and ATTRIBUIBILE are NOT NULL tinyint(1) columns with no default, so set both
	 * before saving a new row.
	 */
	public Long notifica_attr;
	/**
	 * This field is nullable. It ties the certification to a categorised certification type.
	 */
	public Long id_tipo_certificazione;
	public Long attribuibile;

	public void setTipo(String t){this.tipo=t; this.setModified();}
	public void setDescrizione(String d){this.descrizione=d; this.setModified();}
	public void setLang(String l){this.lang=l; this.setModified();}
	public void setLogo(String l){this.logo=l; this.setModified();}
	public void setLogo_nle(String l){this.logo_nle=l; this.setModified();}
	public void setNotifica_attr(Long n){this.notifica_attr=n; this.setModified();}
	public void setId_tipo_certificazione(Long n){this.id_tipo_certificazione=n; this.setModified();}
	public void setAttribuibile(Long n){this.attribuibile=n; this.setModified();}
	public String getTipo(){return this.tipo;}	
	public String getDescrizione(){return this.descrizione;}
	public String getLang(){return this.lang;}
	public String getLogo(){return this.logo;}
	public String getLogo_nle(){return this.logo_nle;}
	public Long getNotifica_attr(){return this.notifica_attr;}
	public Long getId_tipo_certificazione(){return this.id_tipo_certificazione;}
	public Long getAttribuibile(){return this.attribuibile;}
	

	public Certificazione(){
		super(NAME_TABLE);
	}
}
