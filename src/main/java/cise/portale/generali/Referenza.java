/*
 * Holds one record of the REFERENZE table as public fields, with setters that call the inherited
 * setModified after each assignment. Two getters turn stored ids into related objects, a
 * Tipo_documento from id_tipo_documento and a Utente from id_proprietario. Each is built, given
 * this object's connection pool through initialize, then filled by Load. The result is cached in a
 * private field and rebuilt only when the id no longer matches, and lookups happen only once
 * isInserted returns true. lang and id_ita have no accessors.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;
import cise.portale.auth.Utente;
import cise.portale.template.Tipo_documento;

public class Referenza extends DBTable {
	private static final String NAME_TABLE = "REFERENZE";
	
	public Long id_referenza;
	public String titolo;
	public String descrizione;
	public String data_pubblicazione;
	public String data_scadenza;
	public String data_pertinenza;
	public Long punteggio;
	public String url;
	public String target;
	public Long validato;
	public String ref_nome;
	public String ref_email;
	public String ref_tel;
	public String ref_fax;
	public String parole_chiave;
	public String data_permanenza_news;
	public String data_validita;
	public String lang;
	public Long id_ita;
	public Long id_tipo_documento;
	/**
	 * id_tipo_documento and id_proprietario drive the lazy lookups below; because the getters
	 * compare against the field itself, a change made through a setter or by a direct write both
	 * cause a reload on the next call.
	 */
	public Long id_proprietario;
	
	/**
	 * Caches for the looked-up objects; they start null and only the two getters write them.
	 */
	private Tipo_documento tipo;
	private Utente proprietario;
	
	public Referenza()
	{
		super(NAME_TABLE);
	}
	
	public String getTitolo() {
		return titolo;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public String getData_pubblicazione() {
		return data_pubblicazione;
	}

	public String getData_scadenza() {
		return data_scadenza;
	}

	public String getData_pertinenza() {
		return data_pertinenza;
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
	public String getRef_nome() {
		return ref_nome;
	}
	public String getRef_email() {
		return ref_email;
	}
	public String getRef_tel() {
		return ref_tel;
	}
	public String getRef_fax() {
		return ref_fax;
	}

	public Long getValidato() {
		return validato;
	}

	public Long getId_tipo_documento() {
		return id_tipo_documento;
	}

	public Long getId_proprietario() {
		return id_proprietario;
	}

	public String getParole_chiave() {
		return parole_chiave;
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

	public void setDescrizione(String d) {
		this.descrizione = d;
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
	public void setData_pertinenza(String t) {
		this.data_pertinenza = t;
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
	
	public void setRef_nome(String r) {
		this.ref_nome = r;
		setModified();
	}
	public void setRef_email(String r) {
		this.ref_email = r;
		setModified();
	}
	public void setRef_tel(String r) {
		this.ref_tel = r;
		setModified();
	}
	public void setRef_fax(String r) {
		this.ref_fax = r;
		setModified();
	}

	public void setId_tipo_documento(Long i) {
		this.id_tipo_documento = i;
		setModified();
	}
	public void setId_proprietario(Long i) {
		this.id_proprietario = i;
		setModified();
	}
	
	public void setParole_chiave(String r) {
		this.parole_chiave = r;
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

	public Tipo_documento getTipo_documento() {
		// Reloads when nothing is cached or the cached identifier no longer equals
		// id_tipo_documento; for example, a type cached for 3 with id_tipo_documento now 5 is
		// replaced by a fresh load of 5. When isInserted is false, the cached value, possibly
		// null, is returned unchanged.
		if (isInserted() && (tipo==null || !tipo.getIdentifier().equals(id_tipo_documento))) {
			try {
				tipo = new Tipo_documento();
				tipo.initialize(getConnectionPool());
				tipo.Load(id_tipo_documento.longValue());
			}
			catch (Exception e) {
				tipo = null;
				e.printStackTrace();
			}
			
		}
		
		return tipo;
	}

	public Utente getProprietario() {
		// Follows the same rule as getTipo_documento, keyed on id_proprietario; a null id or a
		// failed Load yields null.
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
