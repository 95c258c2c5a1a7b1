/*
 * Maps a row of ETICA.DOWNLOAD, a published file with its URL, dates, validation state, score and
 * language, and implements FileDownload. Setters call setModified after each assignment. Two
 * getters turn the foreign keys id_tipo_documento and id_proprietario into Tipo_documento and
 * Utente objects, but only once the record is inserted. Each reloads whenever the cached object's
 * identifier no longer equals the current id, so values set through the setters are picked up.
 */
package cise.portale.etica.template;

import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;
import cise.portale.generali.FileDownload;

public class Download extends DBTable implements FileDownload {
	private final static String NAME_TABLE = "ETICA.DOWNLOAD";

	// campi della tabella
	public Long id_download;
	public String nomefile;
	public String url_file;
	public String descrizione;
	public String data_pubblicazione;
	public String data_scadenza;
	public Long validato;
	public String validato_il;
	public Long punteggio;
	public Long id_tipo_documento;
	public Long id_proprietario;
	public String lang;
	
	// campi degli oggetti associati
	private Utente proprietario = null;
	private Tipo_documento tipo = null;

	public Download() { super(NAME_TABLE); }

	public String getNomefile() { return nomefile; }
	public String getUrl_file() { return url_file; }
	public String getDescrizione() { return descrizione; }
	public String getData_pubblicazione() { return data_pubblicazione; }
	public String getData_scadenza() { return data_scadenza; }
	public Long getPunteggio() { return punteggio; }
	public String getValidato_il() { return validato_il; }
	public Long getValidato() { return validato; }
	public Long getId_tipo_documento() { return id_tipo_documento; } 
	public Long getId_proprietario() { return id_proprietario; }
	public String getLang() { return lang; }

	public void setNomefile(String t) { nomefile=t; setModified(); }
	public void setUrl_file(String t) { url_file=t; setModified(); }
	public void setDescrizione(String t) { descrizione=t; setModified(); }
	public void setId_tipo_documento(Long id) { id_tipo_documento=id; setModified(); }
	public void setData_pubblicazione(String t) { data_pubblicazione=t; setModified(); }
	public void setData_scadenza(String t) {data_scadenza=t; setModified(); }
	public void setPunteggio(Long l) { punteggio=l; setModified(); }
	public void setValidato_il(String t) { validato_il=t; setModified(); }
	public void setValidato(Long v) { validato=v; setModified(); }
	public void setId_proprietario(Long i) { id_proprietario=i; setModified(); }
	public void setLang(String l) { lang=l; setModified(); }
	
	public Tipo_documento getTipo_documento() {
		// For example, a cached type with identifier 3 while id_tipo_documento is now 5 fails the
		// equals test and triggers a reload; the language from this row is passed with setLanguage
		// before Load is called.
		if (isInserted() && (tipo==null || !tipo.getIdentifier().equals(id_tipo_documento))) {
			try {
				tipo = new Tipo_documento();
				tipo.initialize(getConnectionPool());
				tipo.setLanguage(getLang());
				tipo.Load(id_tipo_documento.longValue());
				}
			catch(Exception e) {
				// Any failure, including a null id_tipo_documento unboxed by longValue(), leaves
				// tipo null, so the next call tries again.
				tipo = null;
				e.printStackTrace();
				}
			}
		return tipo;
	}

	public Utente getProprietario() {
		// Same reload rule as getTipo_documento: the owner is reloaded when none is cached or its
		// identifier differs from id_proprietario. Any exception resets it to null.
		if (isInserted() && (proprietario==null || !proprietario.getIdentifier().equals(id_proprietario))) {
			try {
				proprietario = new Utente();
				proprietario.initialize(getConnectionPool());
				proprietario.Load(id_proprietario.longValue());
				}
			catch(Exception e) {
				proprietario = null;
				e.printStackTrace();
				}
			}
		return proprietario;
	}
}
