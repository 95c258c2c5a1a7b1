package cise.portale.explora;

import cise.db.jdbc.DBTable;

/**
 * Descrizione di una struttura presente su Explora.
 * <pre>
 *  CREATE TABLE EXPLORA.DESC_ENTI
 *(
 *ID_DESC_ENTE   int(15) unsigned  NOT NULL auto_increment, 
 *IMG_DESC_ENTE  char(200) ,
 *DESCRIZIONE    blob  NOT NULL,
 *POSIZIONE      int(5) unsigned  NOT NULL,
 *ID_ENTE        int(15) unsigned  NOT NULL,
 *PRIMARY KEY (ID_DESC_ENTE)
 *) ENGINE=InnoDB COMMENT 'Descrizioni Enti presenti su Explora';
 *</pre>
 */
public class Desc_ente extends DBTable{
	/** id_descr_ente */
	public Long id_desc_ente;
	/** URI Immagine descrittiva/logo dell'ente */
	public String img_desc_ente;
	/** descrizione breve = 100 caratteri = 400 B */
	public String descrizione;
	/** posizione della riga nella lista dei database Explora */
	public Long posizione;
	/** id_ente */
	public Long id_ente;
	
	/**
	 * Each setter assigns and then calls setModified(), so a change is flagged after the value is
	 * set; a new setter should do the same. id_desc_ente has no setter.
	 */
	public void setImg_desc_ente(String new_img_desc_ente){img_desc_ente = new_img_desc_ente; setModified();}
	public void setDescrizione(String new_descrizione){descrizione = new_descrizione; setModified();}
	public void setPosizione(Long new_posizione){posizione = new_posizione; setModified();}
	public void setId_ente(Long new_id_ente){id_ente = new_id_ente; setModified();}
	
	public String getImg_desc_ente(){return img_desc_ente;}
	public String getDescrizione(){return descrizione;}
	public Long getPosizione(){return posizione;}
	public Long getId_ente(){return id_ente;}
	
	public Desc_ente(){
		// The table name carries the EXPLORA schema prefix, unlike the generali classes, which
		// pass a bare table name.
		super("EXPLORA.DESC_ENTI");
	}
}
