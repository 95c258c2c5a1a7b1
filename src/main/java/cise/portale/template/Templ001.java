/*
 * Maps a row of TEMPL001 onto public fields via DBTable, with setters that call setModified after
 * each assignment. Two lazily cached lookups resolve foreign keys through this object's connection
 * pool. getTipo_documento loads the Tipo_documento for id_tipo_documento, and getProprietario
 * loads the Utente for id_proprietario. Each one reloads only when the row is inserted and its
 * cache is empty or its identifier no longer equals the key field, so a changed key is picked up
 * on the next call.
 */
package cise.portale.template;

import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;

public class Templ001 extends DBTable{


	private static final String NAME_TABLE= "TEMPL001";


	public Long id_templ001;
	public String titolo;
	public String descrizione;
	public String icona;
	public String email;
	public String data_pubblicazione;
	public String data_scadenza;
	public String data_pertinenza;
	public String modificato_il;
	public Long punteggio;
	public Long validato;
	public String validato_il;
	public String parole_chiave;
	public String data_permanenza_news;
	public String data_validita;
	public String text_abstract;
	public String lang;
	public Long id_ita;
	public Long id_tipo_documento;
	public Long id_proprietario;

	/**
	 * Caches for the two lookups. The setters never touch them; they change only the key fields,
	 * and the lookups then notice the mismatch.
	 */
	private Tipo_documento tipo;
	private Utente proprietario;

	public Templ001() {
		super(NAME_TABLE);
	}

	public String getTitolo() {
		return this.titolo;
	}

	public String getDescrizione() {
		return this.descrizione;
	}

	public String getIcona() {
		return this.icona;
	}

	public String getEmail() {
		return this.email;
	}

	public String getData_pubblicazione() {
		return this.data_pubblicazione;
	}

	public String getData_scadenza() {
		return this.data_scadenza;
	}

	public String getData_pertinenza() {
		return this.data_pertinenza;
	}

	public String getModificato_il() {
		return this.modificato_il;
	}


	public Long getPunteggio() {
		return this.punteggio;
	}


	public String getValidato_il() {
		return this.validato_il;
	}

	public Long getValidato() {
		return this.validato;
	}

	public Long getId_tipo_documento() {
		return this.id_tipo_documento;
	}

	public Long getId_proprietario(){
    	return this.id_proprietario;
  	}

	public String getParole_chiave() {
		return this.parole_chiave;
	}


	public String getData_permanenza_news() {
		return this.data_permanenza_news;
	}


	public String getData_validita() {
		return this.data_validita;
	}


	public String getText_abstract() {
		return this.text_abstract;
	}




	/**
	 * Each setter assigns its field and calls setModified; direct writes to the public fields skip
	 * that flag.
	 */
	public void setTitolo(String t) {
		this.titolo = t;
		this.setModified();
		return;
	}


	public void setDescrizione(String d) {
		this.descrizione = d;
		this.setModified();
		return;
	}

	public void setIcona(String i){
		this.icona = i;
		this.setModified();
		return;
	}

	public void setEmail(String e)  {
		this.email = e;
		this.setModified();
		return;
	}

	public void setData_pubblicazione(String t) {
		this.data_pubblicazione = t;
		this.setModified();
		return;
	}


	public void setData_scadenza(String t) {
		this.data_scadenza = t;
		this.setModified();
		return;
	}


	public void setData_pertinenza(String t) {
		this.data_pertinenza = t;
		this.setModified();
		return;
	}


	public void setModificato_il(String t) {
		this.modificato_il = t;
		this.setModified();
		return;
	}

	public void setPunteggio(Long l) {
		this.punteggio = l;
		this.setModified();
		return;
	}


	public void setValidato_il(String t) {
		this.validato_il = t;
		this.setModified();
		return;
	}


	public void setValidato(Long v) {
		this.validato = v;
		this.setModified();
		return;
	}



	public void setId_tipo_documento(Long i) {
		this.id_tipo_documento = i;
		this.setModified();
		return;
	}

 	public void setId_proprietario(Long i){
    	this.id_proprietario = i;
    	this.setModified();
    	return;
  	}


	public void setParole_chiave(String t) {
		this.parole_chiave = t;
		this.setModified();
		return;
	}


	public void setData_permanenza_news(String t) {
		this.data_permanenza_news = t;
		this.setModified();
		return;
	}


	public void setData_validita(String t) {
		this.data_validita = t;
		this.setModified();
		return;
	}


	public void setText_abstract(String t) {
		this.text_abstract = t;
		this.setModified();
		return;
	}

	/**
	 * Returns null if initialization or loading throws. When isInserted() is false, it returns the
	 * current cache unchanged, which stays null until a load has succeeded.
	 */
	public Tipo_documento getTipo_documento(){
    		// The identifier comparison uses equals, so a cached object whose key still matches is
    		// reused without a query.
    		if(this.isInserted() && ( this.tipo== null || !this.tipo.getIdentifier().equals(this.id_tipo_documento)) ){
      		try{
        			this.tipo = new Tipo_documento();
        			this.tipo.initialize(this.getConnectionPool());
        			// id_tipo_documento must be non-null; longValue on null throws, and the catch
        			// clears the cache.
        			this.tipo.Load(this.id_tipo_documento.longValue());
      		}catch(Exception e){
        			this.tipo = null;
        			e.printStackTrace();
      		}
    		}
    		return this.tipo;
  	}

  	/**
  	 * Same caching rule as getTipo_documento, keyed on id_proprietario instead.
  	 */
  	public Utente getProprietario(){
    		if(this.isInserted() && ( this.proprietario== null || !this.proprietario.getIdentifier().equals(this.id_proprietario)) ){
      		try{
        			this.proprietario = new Utente();
        			this.proprietario.initialize(this.getConnectionPool());
        			this.proprietario.Load(this.id_proprietario.longValue());
      		}catch(Exception e){
        			this.proprietario = null;
        			e.printStackTrace();
      		}
    		}
    		return this.proprietario;
  	}


}
