/*
 * Holds one row of the ENTI table as public fields on top of DBTable, with a setter per column
 * that assigns the value and then calls the inherited setModified(). Beyond plain accessors it
 * derives values: getNome falls back to the full name, getStato loads a Stato record through the
 * same connection pool and caches it while id_stato is unchanged, getIndirizzo builds a one-line
 * address from the address fields plus that Stato's name, and getNoteInsAdminPonte reads a note
 * from ponte.p_enti by id_ente.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;
import cise.db.utils.PreviewQuery;
import cise.utils.Logger;

public class Ente extends DBTable {
	/**
	 * Table name handed to the DBTable constructor; it is unqualified, unlike the ponte.p_enti
	 * name used in the query below.
	 */
	private static final String NAME_TABLE = "ENTI";

	/**
	 * Key column; it has no setter here, and getNoteInsAdminPonte reads it directly.
	 */
	public Long id_ente;

	public String nome;
	public String nome_completo;
	public String via;
	public String cap;
	public String citta;
	public String prov;
	public Long id_comune;
	public Long id_provincia;
	public Long id_stato;
	/**
	 * Kept as a String, while id_comune, id_provincia and id_stato are Long.
	 */
	public String id_nazione;
	public String tel;
	public String fax;
	public String codice_fiscale;
	public String email;
	public String sitoweb;

	/** file immagine **/
	public String path_logo;

	/** note **/
	public String note;

	public String descr_settori;

	public Long validato;
	public String data_pubblicazione;
	public String data_scadenza;

	public Long scheda_validata;
	public Long modificato_da;
	public String ultima_modifica;

	public Long id_tipo_ente;

	public Long id_catlavoro;

	public void setNome(String n) {
		this.nome = n;
		this.setModified();
	}

	public void setNome_completo(String n) {
		this.nome_completo = n;
		this.setModified();
	}

	/**
	 * @param i
	 *            The via to set.
	 */
	public void setVia(String i) {
		this.via = i;
		this.setModified();
	}

	public void setCap(String i) {
		this.cap = i;
		this.setModified();
	}

	/**
	 * @param i
	 *            The citta to set.
	 */
	public void setCitta(String i) {
		this.citta = i;
		this.setModified();
	}

	/**
	 * @param i
	 *            The prov to set.
	 */
	public void setProv(String i) {
		this.prov = i;
		this.setModified();
	}

	public void setId_comune(Long i) {
		this.id_comune = i;
		this.setModified();
	}

	public void setId_provincia(Long i) {
		this.id_provincia = i;
		this.setModified();
	}

	public void setId_stato(Long i) {
		this.id_stato = i;
		this.setModified();
	}

	/**
	 * @param t
	 *            The tel to set.
	 */
	public void setTel(String t) {
		this.tel = t;
		this.setModified();
	}

	/**
	 * @param c
	 *            The codice_fiscale to set.
	 */
	public void setCodice_fiscale(String c) {
		this.codice_fiscale = c;
		this.setModified();
	}

	/**
	 * @param e
	 *            The email to set.
	 */
	public void setEmail(String e) {
		this.email = e;
		this.setModified();
	}

	/**
	 * @param f
	 *            The fax to set.
	 */
	public void setFax(String f) {
		this.fax = f;
		this.setModified();
	}

	/**
	 * @param p
	 *            The path_logo to set.
	 */
	public void setPath_logo(String p) {
		this.path_logo = p;
		this.setModified();
	}

	/**
	 * @param n
	 *            The note to set.
	 */
	public void setNote(String n) {
		this.note = n;
		this.setModified();
	}

	/**
	 * @param n
	 *            The descr_settori to set.
	 */
	public void setDescr_settori(String n) {
		this.descr_settori = n;
		this.setModified();
	}

	/**
	 * @param s
	 *            The sitoweb to set.
	 */
	public void setSitoweb(String s) {
		this.sitoweb = s;
		this.setModified();
	}

	/**
	 * @param v
	 *            The validato to set.
	 */
	public void setValidato(Long v) {
		this.validato = v;
		this.setModified();
	}

	public void setData_pubblicazione(String d) {
		this.data_pubblicazione = d;
		this.setModified();
	}

	public void setData_scadenza(String d) {
		this.data_scadenza = d;
		this.setModified();
	}

	public void setScheda_validata(Long v) {
		this.scheda_validata = v;
		this.setModified();
	}

	public void setId_tipo_ente(Long i) {
		this.id_tipo_ente = i;
		this.setModified();
	}

	public void setId_catlavoro(Long i) {
		this.id_catlavoro = i;
		this.setModified();
	}

	public void setModificato_da(Long l) {
		this.modificato_da = l;
		this.setModified();
	}

	public void setUltima_modifica(String s) {
		this.ultima_modifica = s;
		this.setModified();
	}

	/**
	 * Returns nome when set, otherwise nome_completo, so the result is null only when both are
	 * null.
	 */
	public String getNome() {
		if (this.nome != null)
			return this.nome;
		else
			return this.getNome_completo();
	}

	public String getNome_completo() {
		return this.nome_completo;
	}

	/**
	 * @return Returns the via.
	 */
	public String getVia() {
		return this.via;
	}

	public String getCap() {
		return this.cap;
	}

	/**
	 * @return Returns the citta.
	 */
	public String getCitta() {
		return this.citta;
	}

	/**
	 * @return Returns the prov.
	 */
	public String getProv() {
		return this.prov;
	}

	public Long getId_comune() {
		return this.id_comune;
	}

	public Long getId_provincia() {
		return this.id_provincia;
	}

	public Long getId_stato() {
		return this.id_stato;
	}

	public String getTel() {
		return this.tel;
	}

	public String getCodice_fiscale() {
		return this.codice_fiscale;
	}

	public String getEmail() {
		return this.email;
	}

	public String getFax() {
		return this.fax;
	}

	public String getPath_logo() {
		return this.path_logo;
	}

	public String getNote() {
		return this.note;
	}

	public String getDescr_settori() {
		return this.descr_settori;
	}

	public String getSitoweb() {
		return this.sitoweb;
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

	public Long getId_tipo_ente() {
		return this.id_tipo_ente;
	}

	public Long getId_catlavoro() {
		return this.id_catlavoro;
	}

	public Long getScheda_validata() {
		return this.scheda_validata;
	}

	public Long getModificato_da() {
		return this.modificato_da;
	}

	public String getUltima_modifica() {
		return this.ultima_modifica;
	}

	// cache
	private Stato stato = null;

	/**
	 * Reloads only when this record is inserted and the cache is empty or its identifier differs
	 * from id_stato; otherwise it returns the cached object as is. Any exception in initialize or
	 * Load, including the one from a null id_stato, leaves the cache null.
	 */
	public Stato getStato() {
		if ((this.isInserted())
				&& ((stato == null) || !stato.getIdentifier().equals(id_stato))) {
			try {
				stato = new Stato();
				stato.initialize(this.getConnectionPool());
				// Reads id_stato at call time, so after setId_stato the next call sees a different
				// identifier and loads again.
				stato.Load(id_stato.longValue());
			} catch (Exception e) {
				stato = null;
				e.printStackTrace();
			}
		}
		return stato;
	}

	/**
	 * Each present part is appended with a leading space; for example via "Via Roma 1", cap
	 * "00100", citta "Roma", prov "RM" gives "Via Roma 1 00100 Roma (RM)". With via null the
	 * result starts with a space.
	 */
	public String getIndirizzo() {
		String indirizzo = "";
		if (this.via != null)
			indirizzo = via;
		if (this.cap != null)
			indirizzo += " " + cap;
		if (this.citta != null)
			indirizzo += " " + citta;
		if (this.prov != null)
			indirizzo += " (" + prov + ")";
		// This local shadows the cached field. Going through getStato applies the cache rule, and
		// the state's name is added only when that record is inserted.
		Stato stato = this.getStato();
		if (stato != null && stato.isInserted())
			indirizzo += " " + stato.getNome();
		return indirizzo;
	}

	public String getNoteInsAdminPonte() {
		PreviewQuery prevNote = null;
		String note = null;
		// Without a connection pool the method returns null and runs no query.
		if (this.hasConnectionPool()) {
			try {
				prevNote = new PreviewQuery(getConnectionPool());
				// id_ente is concatenated into the SQL text, so a null id_ente yields the
				// condition id_ente=null.
				prevNote.setPreview("select note from ponte.p_enti where id_ente="
						+ this.id_ente);
				note = prevNote.getField("NOTE");
			} catch (Exception e) {
				e.printStackTrace();
				// The same message is logged for any exception in the block, including a failed
				// query or field read.
				Logger.write(this, "Pool non inizializzato");
				return null;
			}
		}
		return note;
	}

	public Ente() {
		super(NAME_TABLE);
	}

}
