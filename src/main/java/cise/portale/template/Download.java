/*
 * Maps a row of the DOWNLOAD table onto public fields through DBTable and implements FileDownload;
 * each setter assigns its field and calls setModified. Two methods reach related objects.
 * getProprietario lazily loads and caches the Utente named by id_proprietario. getExtendedDownload
 * loads a fresh ExtendedDownload for the same id_download on this object's connection pool. Both
 * need the key fields of this row to be loaded first.
 */
package cise.portale.template;

import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;
import cise.portale.generali.FileDownload;
import cise.utils.Logger;

public class Download extends DBTable implements FileDownload{

	private static final String NAME_TABLE= "DOWNLOAD";

	public Long id_download;
	public String nomefile;
	public String url_file;
	public String descrizione;
	public String data_pubblicazione;
	public String data_scadenza;
	public String data_pertinenza;
	public Long validato;
	public String validato_il;
	public Long punteggio;
	public String parole_chiave;
	public String data_permanenza_news;
	public String data_validita;
	public String lang;
	public Long id_ita;
	public Long id_tipo_documento;
	public Long id_proprietario;
	public String icona;


	/**
	 * Cache for getProprietario, reloaded whenever its identifier no longer equals
	 * id_proprietario.
	 */
	private Utente proprietario;


	public Download() {
		super(NAME_TABLE);
	}


	public String getNomefile() {
		return this.nomefile;
	}


	public String getUrl_file() {
		return this.url_file;
	}


	public String getDescrizione() {
		return this.descrizione;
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


	public Long getId_proprietario() {
		return this.id_proprietario;
	}


	public String getParole_chiavel() {
		return this.parole_chiave;
	}


	public String getData_permanenza_news() {
		return this.data_permanenza_news;
	}


	public String getData_validita() {
		return this.data_validita;
	}
	

	public String getIcona(){
		return this.icona;
	}


	/**
	 * Each setter stores the value and calls setModified; writing the public field directly leaves
	 * the modified flag unset.
	 */
	public void setNomefile(String t) {
		this.nomefile = t;
		this.setModified();
		return;
	}

	public void setUrl_file(String t) {
		this.url_file = t;
		this.setModified();
		return;
	}

	public void setDescrizione(String t) {
		this.descrizione = t;
		this.setModified();
		return;
	}


	public void setId_tipo_documento(Long id) {
		this.id_tipo_documento = id;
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
	
	public void setIcona(String i){
		this.icona = i;
		this.setModified();
		return;
	}

	/**
	 * Loads the owner only when isInserted() is true and either nothing is cached or the cached
	 * Utente's identifier differs from id_proprietario, so a changed id_proprietario triggers a
	 * reload on the next call. A failed load clears the cache and returns null. When isInserted()
	 * is false, whatever is cached is returned, possibly null.
	 */
	public Utente getProprietario(){
		if(this.isInserted() && ( this.proprietario== null || !this.proprietario.getIdentifier().equals(this.id_proprietario)) ){
			try{
				this.proprietario = new Utente();
				this.proprietario.initialize(this.getConnectionPool());
				// id_proprietario must be non-null here; longValue on null throws, and the catch
				// turns that into a null result.
				this.proprietario.Load(this.id_proprietario.longValue());
			}catch(Exception e){
				this.proprietario = null;
				e.printStackTrace();
			}
		}
		return this.proprietario;
	}

	/**
	 * Builds a new ExtendedDownload on every call, sharing this object's pool and loaded by
	 * id_download; nothing is cached. Returns null if initialization or loading throws, and also
	 * null when no pool is attached.
	 */
	public ExtendedDownload getExtendedDownload(){
		ExtendedDownload ed = null;
		if(this.hasConnectionPool()) {
			try {
				ed = new ExtendedDownload();
				ed.initialize(this.getConnectionPool());
				ed.Load(this.id_download.longValue());
			} catch(Exception e) {
				e.printStackTrace();
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
		}
		return ed;
	}

}
