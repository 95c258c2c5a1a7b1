package cise.portale.generali;

import cise.db.jdbc.DBTable;

/**
 * generali.AINTERESSI Area di interesse; se <i>id_area_servizio</i> è <code>null</code> esso viene considerato un argomento alla gestione comune.
 * 
 * <pre>
 * create table generali.AINTERESSI (
 * ID_AINTERESSE      int(15)  NOT NULL AUTO_INCREMENT, 
 * NOME               varchar(80) NOT NULL COMMENT "Nome AINTERESSE",
 * ID_AREA_SERVIZIO   int(11),
 * ORDINE_LOGICO      int(5),
 * HOME_PAGE          longtext COMMENT "Href alla home page dell'AINTERESSE",
 * CODICE_WEB         varchar(20) COMMENT "Codice usato sul web",
 *  PRIMARY KEY (ID_AINTERESSE)
 *) ENGINE=InnoDB COMMENT 'Area di interesse cui un bisogno viene associato';

 * </pre>
 */
public class AInteresse extends DBTable{
	/**
	 * Bare table name without a schema, so the table is looked up wherever the connection points.
	 */
	private static final String NAME_TABLE = "AINTERESSI";

	/** identifier */
	public Long id_ainteresse;
	/** nome AINTERESSE */
	public String nome;
	/** Eventuale area di servizio di appartenenza */
	public Long id_area_servizio;
	/** ordine di grandezza, se nullo viene posto alla fine */
	public Long ordine_logico;
	/** URL esterno della home page */
	public String home_page;
	/** codice di riferimento in sessione Web */
	public String codice_web;
	public String b_nome;
	
	public void setNome(String n){this.nome=n; this.setModified();}
	/**
	 * Area_servizio.getAInteressi matches on this column, so a row left null is never returned by
	 * that lookup. No getter exists for this field.
	 */
	public void setId_area_servizio(Long a){this.id_area_servizio=a; this.setModified();}
	/**
	 * Area_servizio.getAInteressi sorts by this value, so it sets the order of that array.
	 */
	public void setOrdine_logico(Long o){this.ordine_logico=o; this.setModified();}
	public void setHome_page(String h){this.home_page=h; this.setModified();}
	public void setCodice_web(String n){this.codice_web=n; this.setModified();}
	
	public String getNome(){return this.nome;}
	public Long getOrdine_logico(){return this.ordine_logico;}
	public String getHome_page(){return this.home_page;}
	public String getCodice_web(){return this.codice_web;}
	
	
	/**
	 * The constructor only binds the table; fields stay null until set or loaded.
	 */
	public AInteresse(){
		super(NAME_TABLE);
	}
	
}
