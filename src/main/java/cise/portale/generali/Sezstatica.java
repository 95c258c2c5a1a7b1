/*
 * Holds one record of the SEZSTATICHE table as public fields, with setters that call the inherited
 * setModified after assigning. getProprietario turns id_proprietario into a Utente, built on this
 * object's connection pool and loaded by id. That owner is cached until the id changes. lang has
 * no accessor.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;

public class Sezstatica extends DBTable {
	private static final String NAME_TABLE = "SEZSTATICHE";
	
	public Long id_sezstatica;
	public String titolo;
	public String riassunto;
	public String icona;
	public String data_pubblicazione;
	public String data_scadenza;
	public Long punteggio;
	public String url;
	public String target;
	public Long validato;
	public String data_permanenza_news;
	public String data_validita;
	public String lang;
	public Long id_proprietario;
	
	/**
	 * Cache for getProprietario; no setter writes it, so a new id_proprietario is picked up lazily
	 * on the next call.
	 */
	private Utente proprietario;
	
	public Sezstatica()
	{
		super(NAME_TABLE);
	}
	
	public String getTitolo() {
		return titolo;
	}

	public String getRiassunto() {
		return riassunto;
	}

	public String getIcona() {
		return icona;
	}

	public String getData_pubblicazione() {
		return data_pubblicazione;
	}

	public String getData_scadenza() {
		return data_scadenza;
	}

	

	public Long getPunteggio() {
		return punteggio;
	}

	public String getUrl() {
		return url;
	}

	public String getTarget() {
		return target;
	}

	public Long getValidato() {
		return validato;
	}

	public Long getId_proprietario() {
		return id_proprietario;
	}

	

	public String getData_permanenza_news() {
		return data_permanenza_news;
	}

	public String getData_validita() {
		return data_validita;
	}

	public void setTitolo(String t) {
		this.titolo = t;
		setModified();
	}

	public void setRiassunto(String n) {
		this.riassunto = n;
		setModified();
	}
	public void setIcona(String i) {
		this.icona = i;
		setModified();
	}
	public void setData_pubblicazione(String i) {
		this.data_pubblicazione = i;
		setModified();
	}
	public void setData_scadenza(String t) {
		this.data_scadenza = t;
		setModified();
	}

	public void setPunteggio(Long l) {
		this.punteggio = l;
		setModified();
	}
	public void setUrl(String e) {
		this.url = e;
		setModified();
	}

	public void setTarget(String n) {
		this.target = n;
		setModified();
	}
	
	public void setValidato(Long v) {
		this.validato = v;
		setModified();
	}

	public void setId_proprietario(Long i) {
		this.id_proprietario = i;
		setModified();
	}
	
	public void setData_permanenza_news(String t) {
		this.data_permanenza_news = t;
		setModified();
	}

	public void setData_validita(String t) {
		this.data_validita = t;
		setModified();
	}

	public Utente getProprietario() {
		// Loads only when isInserted is true and the cache is empty or its identifier differs from
		// id_proprietario. For example, with an owner cached for 7 and id_proprietario set to 9,
		// the call discards the old owner and loads 9. Otherwise the cached value is returned as
		// is.
		if (isInserted() && (proprietario==null || !proprietario.getIdentifier().equals(id_proprietario))) {
			try {
				proprietario = new Utente();
				proprietario.initialize(getConnectionPool());
				proprietario.Load(id_proprietario.longValue());
			}
			catch (Exception e) {
				proprietario = null;
				e.printStackTrace();
			}
			
		}
		
		return proprietario;
	}


	
}
