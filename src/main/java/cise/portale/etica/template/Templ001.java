/*
 * Maps a row of ETICA.TEMPL001, a content item with title, description, contact email,
 * publication, expiry and modification dates, score, validation state, language and icon. Setters
 * flag the record through setModified after each assignment. getTipo_documento and getProprietario
 * resolve the type and owner ids exactly as Download does: only for an inserted record, with a
 * reload whenever the cached object's identifier differs from the current id, and a reset to null
 * on any exception.
 */
package cise.portale.etica.template;

import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;

public class Templ001 extends DBTable {
	private final static String NAME_TABLE = "ETICA.TEMPL001";

	// campi della tabella
	public Long id_templ001;
	public String titolo;
	public String descrizione;
	public String email;
	public String data_pubblicazione;
	public String data_scadenza;
	public String modificato_il;
	public Long punteggio;
	public Long validato;
	public String validato_il;
	public String lang;
	public String icona;
	public Long id_tipo_documento;
	public Long id_proprietario;

	// campi degli oggetti associati
	private Tipo_documento tipo = null;
	private Utente proprietario = null;
	
	public Templ001() {
		super(NAME_TABLE);
	}
	
	public String getTitolo() { return titolo; }
	public String getDescrizione() { return descrizione; }
	public String getEmail() { return email; }
	public String getData_pubblicazione() { return data_pubblicazione; }
	public String getData_scadenza() { return data_scadenza; }
	public String getModificato_il() { return modificato_il; }
	public Long getPunteggio() { return punteggio; }
	public String getValidato_il() { return validato_il; }
	public Long getValidato() { return validato; }
	public Long getId_tipo_documento() { return id_tipo_documento; }
	public Long getId_proprietario() { return id_proprietario; }
	public String getLang() { return lang; }
	public String getIcona() { return icona; }

	public void setTitolo(String t) { titolo=t; setModified(); }
	public void setDescrizione(String d) { descrizione=d; setModified(); }
	public void setEmail(String e) { email=e; setModified(); }
	public void setData_pubblicazione(String t) { data_pubblicazione=t; setModified(); }
	public void setData_scadenza(String t) { data_scadenza=t; setModified(); }
	public void setModificato_il(String t) { modificato_il=t; setModified(); }
	public void setPunteggio(Long l) { punteggio=l; setModified(); }
	public void setValidato_il(String t) { validato_il=t; setModified(); }
	public void setValidato(Long v) { validato=v; setModified(); }
	public void setId_tipo_documento(Long i) { id_tipo_documento=i; setModified(); }
	public void setId_proprietario(Long i) { id_proprietario=i; setModified(); }
	public void setLang(String l) { lang=l; setModified(); }
	public void setIcona(String i) { icona=i; setModified(); }

	public Tipo_documento getTipo_documento() {
		// A reload happens when nothing is cached or the cached type's identifier differs from
		// id_tipo_documento. The row's lang is passed with setLanguage before Load, so the type is
		// fetched with the same language setting as this item.
		if (isInserted() && (tipo==null || !tipo.getIdentifier().equals(id_tipo_documento))) {
			try {
				tipo = new Tipo_documento();
				tipo.initialize(getConnectionPool());
				tipo.setLanguage(getLang());
				tipo.Load(id_tipo_documento.longValue());
				}
			catch(Exception e) {
				// Catching every exception also covers a null id_tipo_documento, whose longValue()
				// call throws; tipo stays null and the next call retries.
				tipo = null;
				e.printStackTrace();
				}
			}
		return tipo;
	}

	public Utente getProprietario() {
		// The owner is reloaded when none is cached or its identifier differs from
		// id_proprietario. Any exception, including a null id, leaves proprietario null.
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
