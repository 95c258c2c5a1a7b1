/*
 * Holds one company row of table AZIENDE as a DBTable, with one public field per column value.
 * Each setter stores its value and then calls setModified so the base class records that the row
 * changed. Getters return the fields unchanged. A second set of short-named accessors returns some
 * of the same fields under the names used through AziendaEBIE. getNoteInsAdminPonte reads a note
 * for this company from ponte.p_aziende through the inherited connection pool.
 */
package cise.portale.ebusiness;

import cise.db.jdbc.DBTable;
import cise.db.utils.PreviewQuery;
import cise.portale.generali.AziendaEBIE;
import cise.utils.Logger;

/**
 * The table name is fixed in the constructor. Fields are public, so callers that write them
 * directly skip setModified.
 */
public class Azienda extends DBTable implements AziendaEBIE {

	/**
	 * Has no setter here; it keys the note lookup in getNoteInsAdminPonte.
	 */
	public Long id_azienda;
	public String denom_sociale;
	public String marchio;
	public String sigla_sociale;
	public String codice_fiscale;
	public String partita_iva;
	public String indirizzo;
	public Long id_comune;
	public Long id_provincia;
	public String servizio_clienti;
	public String telefono;
	public String fax;
	public String img_logo;
	public String img_azienda;
	public String email;
	public String sitoweb;
	public String descr_settori;
	public Long validato;
	public String siglacciaa;
	public String reasede;
	public String data_pubblicazione;
	public String data_scadenza;
	public Float capitale;
	public String valuta;
	public Long modificato_da;
	public String ultima_modifica;
	public String merchantid;
	public Long ecommerce;
	public Long id_contratto;
	public Long ininfoimprese;

	public Azienda() {
		super("AZIENDE");
	}
	
	/**
	 * Every setter follows this pattern, assigning the value and then marking the record modified,
	 * even when the new value equals the old one.
	 */
	public void setDenom_sociale(String s) {
		this.denom_sociale = s;
		setModified();
	}

	public void setMarchio(String m) {
		this.marchio = m;
		setModified();
	}
	
	public void setCodice_fiscale(String cs) {
		this.codice_fiscale = cs;
		setModified();
	}

	public void setPartita_iva(String pi) {
		this.partita_iva = pi;
		setModified();
	}

	public void setSigla_sociale(String s) {
		this.sigla_sociale = s;
		setModified();
	}

	public void setIndirizzo(String s) {
		this.indirizzo = s;
		setModified();
	}

	public void setId_comune(Long l) {
		this.id_comune = l;
		setModified();
	}

	public void setId_provincia(Long l) {
		this.id_provincia = l;
		setModified();
	}

	public void setServizio_clienti(String s) {
		this.servizio_clienti = s;
		setModified();
	}

	public void setTelefono(String s) {
		this.telefono = s;
		setModified();
	}

	public void setFax(String s) {
		this.fax = s;
		setModified();
	}

	public void setImg_logo(String s) {
		this.img_logo = s;
		setModified();
	}

	public void setImg_azienda(String s) {
		this.img_azienda = s;
		setModified();
	}

	public void setDescr_settori(String s) {
		this.descr_settori = s;
		setModified();
	}

	public void setEmail(String s) {
		this.email = s;
		setModified();
	}

	public void setSitoweb(String s) {
		this.sitoweb = s;
		setModified();
	}

	public void setMerchantid(String s) {
		this.merchantid = s;
		setModified();
	}

	public void setEcommerce(Long l) {
		this.ecommerce = l;
		setModified();
	}

	public void setId_contratto(Long l) {
		this.id_contratto = l;
		setModified();
	}

	public void setValidato(Long v) {
		this.validato = v;
		setModified();
	}

	public void setData_pubblicazione(String d) {
		this.data_pubblicazione = d;
		setModified();
	}

	public void setData_scadenza(String d) {
		this.data_scadenza = d;
		setModified();
	}

	public void setCapitale(Float f) {
		this.capitale = f;
		setModified();
	}

	public void setValuta(String s) {
		this.valuta = s;
		setModified();
	}

	public void setSiglacciaa(String s) {
		this.siglacciaa = s;
		setModified();
	}

	public void setReasede(String s) {
		this.reasede = s;
		setModified();
	}
	
	public void setIninfoimprese(Long s){
		this.ininfoimprese=s;
		setModified();
	}

	/**
	 * Together with setUltima_modifica this marks the row as changed too, like any other field.
	 */
	public void setModificato_da(Long l) {
		this.modificato_da = l;
		setModified();
	}

	public void setUltima_modifica(String s) {
		this.ultima_modifica = s;
		setModified();
	}

	public String getDenom_sociale() {
		return this.denom_sociale;
	}

	public String getMarchio() {
		return this.marchio;
	}

	public String getCodice_fiscale() {
		return this.codice_fiscale;
	}

	public String getPartita_iva() {
		return this.partita_iva;
	}

	public String getSigla_sociale() {
		return this.sigla_sociale;
	}

	public String getIndirizzo() {
		return this.indirizzo;
	}

	public Long getId_comune() {
		return this.id_comune;
	}

	public Long getId_provincia() {
		return this.id_provincia;
	}

	public String getServizio_clienti() {
		return this.servizio_clienti;
	}

	public String getTelefono() {
		return this.telefono;
	}

	public String getFax() {
		return this.fax;
	}

	public String getImg_logo() {
		return this.img_logo;
	}

	public String getImg_azienda() {
		return this.img_azienda;
	}

	public String getDescr_settori() {
		return this.descr_settori;
	}

	public String getEmail() {
		return this.email;
	}

	public String getSitoweb() {
		return this.sitoweb;
	}

	public String getMerchantid() {
		return this.merchantid;
	}

	public Long getEcommerce() {
		return this.ecommerce;
	}

	public Long getId_contratto() {
		return this.id_contratto;
	}

	public Long getValidato() {
		return this.validato;
	}

	public String getData_pubblicazione() {
		return this.data_pubblicazione;
	}

	public String getData_scadenza() {
		return this.data_scadenza;
	}

	public Float getCapitale() {
		return this.capitale;
	}

	public String getValuta() {
		return this.valuta;
	}

	public String getSiglacciaa() {
		return this.siglacciaa;
	}

	public String getReasede() {
		return this.reasede;
	}
	
	public Long getIninfoimprese(){
		return this.ininfoimprese;
		}

	public Long getModificato_da() {
		return this.modificato_da;
	}

	public String getUltima_modifica() {
		return this.ultima_modifica;
	}
	
	/**
	 * The accessors from here on only read existing fields. For example, getCodicerea returns
	 * reasede and getLogo returns img_logo.
	 */
	public String getDenom() {
		return this.denom_sociale;
	}

	public String getCodf() {
		return this.codice_fiscale;
	}
	
	public String getPiva() {
		return this.partita_iva;
	}
	
	public String getWebsite() {
		return this.sitoweb;
	}
	
	public String getLogo() {
		return this.img_logo;
	}
	
	public String getCodicerea() {
		return this.reasede;
	}
	
	/**
	 * Returns null when the object has no connection pool, when the query throws, or when the
	 * field holds nothing. Otherwise it returns the NOTE column.
	 */
	public String getNoteInsAdminPonte() {
		PreviewQuery prevNote = null;
		String note = null;
		if (hasConnectionPool()) {
				try {
					prevNote = new PreviewQuery(getConnectionPool());
					// The id is concatenated into the SQL text, so with id_azienda 42 the query
					// ends in "where id_azienda=42".
					prevNote.setPreview("select note from ponte.p_aziende where id_azienda=" + id_azienda);
					// The column is fetched by its upper-case name.
					note = prevNote.getField("NOTE");
				}
				catch (Exception e) {
					e.printStackTrace();
					Logger.write(this, "Pool non inizializzato");
					// Failures are logged and turned into null rather than propagated.
					return null;
				}
		}
		return note;
	}
}
