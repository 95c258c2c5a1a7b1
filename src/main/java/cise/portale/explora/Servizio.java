package cise.portale.explora;

import cise.db.jdbc.DBTable;

/**
 * Tipi di servizi presenti su Explora.
 * <pre>
 *  CREATE TABLE EXPLORA.SERVIZI
 *(
 *ID_SERVIZIO  int(15) unsigned  NOT NULL auto_increment, 
 *TIPO         char(80)  NOT NULL,
 *ID_AMBITO    int(11) unsigned ,
 * PRIMARY KEY (ID_SERVIZIO)
 *) ENGINE=InnoDB COMMENT 'Servizi erogati dagli enti presenti su Explora';
 *</pre>
 */
public class Servizio extends DBTable{
	/**
	 * No setter or getter exists for the key; only tipo and id_ambito go through setModified().
	 */
	public Long id_servizio;
	/** tipo di servizio erogato */
	public String tipo;
	/** id categoria (ambito) di un servizio */
	public Long id_ambito;
	
	public void setTipo(String new_tipo){tipo = new_tipo; setModified();}
	public void setId_ambito(Long new_id_ambito){id_ambito = new_id_ambito; setModified();}
	
	public String getTipo(){return tipo;}
	public Long getId_ambito(){return id_ambito;}
	
	public Servizio(){
		// The table name is schema-qualified with EXPLORA.
		super("EXPLORA.SERVIZI");
	}
}
