package cise.portale.generali;

import cise.db.jdbc.DBTable;
import cise.db.utils.PreviewQuery;
import cise.utils.Logger;

/**
 * generali.articoli ID_ARTICOLO int(10) unsigned NOT NULL auto_increment,
 * 
 * TITOLO varchar(150) NOT NULL,
 * 
 * CATENACCIO varchar(200) NULL ,
 * 
 * LUCCHETTO varchar(50) NULL ,
 * 
 * DATA date NULL ,
 * 
 * DATA_PUBBLICAZIONE date NULL ,
 * 
 * DATA_SCADENZA date NULL ,
 * 
 * VALIDATO tinyint(1) unsigned DEFAULT 0 ,
 * 
 * HANNOSCRITTODINOI tinyint(1) unsigned DEFAULT 0 ,
 * 
 * ID_TESTATA int(10) unsigned NULL ,
 * 
 * FILE_IMG char(80) COMMENT 'Nome dell'immagine associata',
 * 
 * AUTORE varchar(100) NULL ,
 * 
 * PESO tinyint(3) unsigned DEFAULT 0,
 * 
 * ID_PROPRIETARIO int(15) unsigned,
 * 
 * PRIMARY KEY (ID_ARTICOLO),
 * 
 * KEY `fk_articoli_testate` (`ID_TESTATA`)
 * 
 * ) ENGINE=MyISAM DEFAULT CHARSET=latin1 COMMENT='Articoli relativi ad una
 * testata';
 * 
 */
public class Articolo extends DBTable{

	private static final String NAME_TABLE = "ARTICOLI";
	
	/**
	 * The key has no setter, but the membership queries below embed it in their SQL.
	 */
	public Long id_articolo;

	/** Titolo dell'articolo **/
	public String titolo;

	/** Catenaccio dell'articolo **/
	public String catenaccio;

	/** Primo insieme di parole che identificano l'articolo **/
	public String lucchetto;

	/** Data di creazione dell'articolo **/
	public String data;
	
	/** Data di validazione dell'articolo (inizio pubblicazione) **/
	public String data_pubblicazione;
	
	/** Data di scadenza **/
	public String data_scadenza;
	
	/** 1 se l'articolo è stato validato affinchè sia pubblicato **/
	public Long validato;

	/** 1 se partecipa alla parola chiave Abbiamo scritto di noi **/
	public Long hannoscrittodinoi;
	
	/** id della testata di cui l'articolo fa parte   **/
	public Long id_testata;
	
	/** Nome dell'eventuale immagine associata all'articolo   **/
	public String file_img;
	
	/** Nome dell'autore   **/
	public String autore;
	
	/** Peso assegnato */
	public Long peso;

	/** Proprietario */
	public Long id_proprietario;
	
	
	public String getTitolo(){return this.titolo;}
	public String getCatenaccio(){return this.catenaccio;}
	public String getLucchetto(){return this.lucchetto;}
	public String getData(){return this.data;}
	public String getData_scadenza(){return this.data_scadenza;}
	public String getData_pubblicazione(){return this.data_pubblicazione;}
	public Long getValidato(){return this.validato;}
	public Long getHannoscrittodinoi(){return this.hannoscrittodinoi;}
	public Long getId_testata(){return this.id_testata;}
	public String getFile_img(){return this.file_img;}
	public String getAutore(){return this.autore;}
	public Long getPeso(){return this.peso;}
	public Long getId_proprietario(){return this.id_proprietario;}
	
	public void setTitolo(String s){this.titolo=s; this.setModified();}
	public void setCatenaccio(String s){this.catenaccio=s; this.setModified();}
	public void setLucchetto(String s){this.lucchetto=s; this.setModified();}
	public void setData(String s){this.data=s; this.setModified();}
	public void setData_scadenza(String s){this.data_scadenza=s; this.setModified();}
	public void setData_pubblicazione(String s){this.data_pubblicazione=s; this.setModified();}
	public void setValidato(Long l){this.validato=l; this.setModified();}
	public void setHannoscrittodinoi(Long l){this.hannoscrittodinoi=l; this.setModified();}
	public void setId_testata(Long l){this.id_testata=l; this.setModified();}
	public void setFile_img(String s){this.file_img=s; this.setModified();}
	public void setAutore(String s){this.autore=s; this.setModified();}
	public void setPeso(Long l){this.peso=l; this.setModified();}
	public void setId_proprietario(Long l){this.id_proprietario=l; this.setModified();}
	
	/**
	 * verifica l'appartenenza dell'articolo ad un argomento di consulta
	 * @param id_argomento codice dell'argomento da verificare
	 */
	public boolean seAppArgomento (long id_argomento){
		
		boolean appartenenza=false;
		PreviewQuery prevArgomenti=null;
		
		// Without a pool the query is never built, so the method returns false.
		if(hasConnectionPool()){
			try{
				// A failure to build the query also returns false, so false does not tell "not
				// linked" apart from "no pool".
				prevArgomenti = new PreviewQuery(getConnectionPool());
			}catch (Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato"); return false;
			}
			// When id_articolo is null the text becomes "id_articolo=null", which matches no row
			// in SQL, so the result is false.
			prevArgomenti.setPreview("select id_articolo from rel_rs_argomenti_articoli where id_articolo="+this.id_articolo+" and id_argomento="+id_argomento);
			
		}
		// Any matching row counts; duplicate links still give true.
		if (prevArgomenti!=null && prevArgomenti.getNumberRecords()>0) appartenenza=true;
		return appartenenza;
	}
	
	/**
	 * verifica l'appartenenza dell'articolo ad una macroarea di consulta
	 * @param id_area_servizio codice dell'area di servizio da verificare
	 */
	public boolean seAppAreaSer(long id_area_servizio){
		
		boolean appartenenza=false;
		PreviewQuery prevAree=null;
		
		// This follows the same rule as seAppArgomento: no pool or a construction failure gives
		// false.
		if(hasConnectionPool()){
			try{
				prevAree = new PreviewQuery(getConnectionPool());
			}catch (Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato"); return false;
			}
			// The lookup is in rel_articoli_aree_servizio on both the article id and the area id.
			prevAree.setPreview("select id_area_servizio from rel_articoli_aree_servizio where id_articolo="+this.id_articolo+" and id_area_servizio="+id_area_servizio);			
		}
		if (prevAree!=null && prevAree.getNumberRecords()>0) appartenenza=true;
		return appartenenza;
	}
	
	/**
	 * The parameter shadows the id_testata field, so the query uses the argument, not this
	 * article's testata.
	 */
	public String Id_nome_testata(long id_testata){
		
		// Without a pool the result is "", but a construction failure returns null; callers may
		// see either.
		String nome_testata="";
		PreviewQuery prevTestata=null;
		
		if(hasConnectionPool()){
			try{
				prevTestata = new PreviewQuery(getConnectionPool());
			}catch (Exception e){
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato"); return null;
			}		
			prevTestata.setPreview("select nome from testate where id_testata="+id_testata);
			// NOME is read from the current row of the result.
			nome_testata=prevTestata.getField("NOME");
		}
		
		return nome_testata;
	}
	
	
	public Articolo(){
		super(NAME_TABLE);
	}
}
