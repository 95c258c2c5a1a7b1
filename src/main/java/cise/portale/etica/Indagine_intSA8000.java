/*
 * Holds one row of the ETICA.INDAGINE_INTERESSE_SA8000 table as a Java object. The constructor
 * passes that table name to the DBTable superclass, the public fields carry the column values, and
 * the paired get and set methods read and write them. Every setter stores its argument and then
 * calls the inherited setModified(), so changes made through setters are flagged on the object.
 * Direct writes to the public fields skip that call.
 */
package cise.portale.etica;

import cise.db.jdbc.DBTable;

/**
 * All fields are public and typed as String or Long, so any of them may be null. No setter here
 * checks, trims or converts its argument.
 */
public class Indagine_intSA8000 extends DBTable {

	/**
	 * Unlike every other field, id_questionario has no getter or setter in this class. It is read
	 * and written only as a public field, and writing it never triggers setModified().
	 */
	public Long id_questionario;

	public String comp_denom;
	public String comp_via;
	public String comp_cap;
	public String comp_citta;
	public String comp_prov;
	public String comp_tel;
	public String comp_email;
	public String comp_fax;
	public String comp_referente;
	public String comp_funzione;

	/**
	 * The employee-count and site fields are kept as String rather than numbers, so no numeric
	 * range or format is enforced at this level.
	 */
	public String comp_addetti;
	public String comp_sedi_italia;
	public String comp_sedi_estero;
	public String comp_sedi_pvs;
	public String comp_forn_pvs;

	/**
	 * A Long rather than a long, so null and 0 stay distinct values here.
	 */
	public Long spedita_guida;

	/**
	 * The dom fields are plain strings; nothing in this class restricts which answer values they
	 * may hold.
	 */
	public String dom01a;
	public String dom01b;
	public String dom01c;
	public String dom01d;
	public String dom01e;
	public String dom01f;
	public String dom01g;

	public String dom02a;
	public String dom02b;
	public String dom02c;
	public String dom02d;
	public String dom02e;
	public String dom02f;
	public String dom02g;
	public String dom02h;

	public String dom03;
	public String dom04;
	public String dom05;
	public String dom06;
	public String dom07;

	public String dom09a;
	public String dom09b;
	public String dom09c;

	/**
	 * Stored as a String; neither accessor parses or checks a date format, so any text, including
	 * an empty string, is accepted.
	 */
	public String data_inserimento;
	public Long comp_sett;
	public Long id_ente;

	public Indagine_intSA8000() {
		// This string is the only table name the class supplies to DBTable; the field set above is
		// declared to match that table.
		super("ETICA.INDAGINE_INTERESSE_SA8000");
	}

	/**
	 * Each getter returns the field exactly as stored, null included, with no default substituted.
	 */
	public String getComp_denom() {
		return comp_denom;
	}

	public String getComp_via() {
		return comp_via;
	}

	public String getComp_cap() {
		return comp_cap;
	}

	public String getComp_citta() {
		return comp_citta;
	}

	public String getComp_prov() {
		return comp_prov;
	}

	public String getComp_tel() {
		return comp_tel;
	}

	public String getComp_email() {
		return comp_email;
	}

	public String getComp_fax() {
		return comp_fax;
	}

	public String getComp_referente() {
		return comp_referente;
	}

	public String getComp_funzione() {
		return comp_funzione;
	}

	public String getComp_addetti() {
		return comp_addetti;
	}

	public String getComp_sedi_italia() {
		return comp_sedi_italia;
	}

	public String getComp_sedi_estero() {
		return comp_sedi_estero;
	}

	public String getComp_sedi_pvs() {
		return comp_sedi_pvs;
	}

	public String getComp_forn_pvs() {
		return comp_forn_pvs;
	}

	public Long getSpedita_guida() {
		return spedita_guida;
	}

	public String getDom01a() {
		return dom01a;
	}

	public String getDom01b() {
		return dom01b;
	}

	public String getDom01c() {
		return dom01c;
	}

	public String getDom01d() {
		return dom01d;
	}

	public String getDom01e() {
		return dom01e;
	}

	public String getDom01f() {
		return dom01f;
	}

	public String getDom01g() {
		return dom01g;
	}

	public String getDom02a() {
		return dom02a;
	}

	public String getDom02b() {
		return dom02b;
	}

	public String getDom02c() {
		return dom02c;
	}

	public String getDom02d() {
		return dom02d;
	}

	public String getDom02e() {
		return dom02e;
	}

	public String getDom02f() {
		return dom02f;
	}

	public String getDom02g() {
		return dom02g;
	}

	public String getDom02h() {
		return dom02h;
	}

	public String getDom03() {
		return dom03;
	}

	public String getDom04() {
		return dom04;
	}

	public String getDom05() {
		return dom05;
	}

	public String getDom06() {
		return dom06;
	}

	public String getDom07() {
		return dom07;
	}

	public String getDom09a() {
		return dom09a;
	}

	public String getDom09b() {
		return dom09b;
	}

	public String getDom09c() {
		return dom09c;
	}

	public Long getComp_sett() {
		return comp_sett;
	}
	/**
	 * getId_ente and getComp_sett return the boxed Long, so unboxing a null result into a long
	 * throws NullPointerException in the caller.
	 */
	public Long getId_ente() {
		return id_ente;
	}
	
	public String getData_inserimento() {
		return data_inserimento;
	}

	/**
	 * Each setter assigns first and then calls setModified(); a setter added for a new column
	 * needs the same two steps to behave like the others.
	 */
	public void setComp_denom(String value) {
		comp_denom = value;
		setModified();
	}

	public void setComp_via(String value) {
		comp_via = value;
		setModified();
	}

	public void setComp_cap(String value) {
		comp_cap = value;
		setModified();
	}

	public void setComp_citta(String value) {
		comp_citta = value;
		setModified();
	}

	public void setComp_prov(String value) {
		comp_prov = value;
		setModified();
	}

	public void setComp_tel(String value) {
		comp_tel = value;
		setModified();
	}

	public void setComp_email(String value) {
		comp_email = value;
		setModified();
	}

	public void setComp_fax(String value) {
		comp_fax = value;
		setModified();
	}

	public void setComp_referente(String value) {
		comp_referente = value;
		setModified();
	}

	public void setComp_funzione(String value) {
		comp_funzione = value;
		setModified();
	}

	public void setComp_addetti(String value) {
		comp_addetti = value;
		setModified();
	}

	public void setComp_sedi_italia(String value) {
		comp_sedi_italia = value;
		setModified();
	}

	public void setComp_sedi_estero(String value) {
		comp_sedi_estero = value;
		setModified();
	}

	public void setComp_sedi_pvs(String value) {
		comp_sedi_pvs = value;
		setModified();
	}

	public void setComp_forn_pvs(String value) {
		comp_forn_pvs = value;
		setModified();
	}

	/**
	 * Accepts null, which clears the stored value and still calls setModified().
	 */
	public void setSpedita_guida(Long value) {
		spedita_guida = value;
		setModified();
	}

	public void setDom01a(String value) {
		dom01a = value;
		setModified();
	}

	public void setDom01b(String value) {
		dom01b = value;
		setModified();
	}

	public void setDom01c(String value) {
		dom01c = value;
		setModified();
	}

	public void setDom01d(String value) {
		dom01d = value;
		setModified();
	}

	public void setDom01e(String value) {
		dom01e = value;
		setModified();
	}

	public void setDom01f(String value) {
		dom01f = value;
		setModified();
	}

	public void setDom01g(String value) {
		dom01g = value;
		setModified();
	}

	public void setDom02a(String value) {
		dom02a = value;
		setModified();
	}

	public void setDom02b(String value) {
		dom02b = value;
		setModified();
	}

	public void setDom02c(String value) {
		dom02c = value;
		setModified();
	}

	public void setDom02d(String value) {
		dom02d = value;
		setModified();
	}

	public void setDom02e(String value) {
		dom02e = value;
		setModified();
	}

	public void setDom02f(String value) {
		dom02f = value;
		setModified();
	}

	public void setDom02g(String value) {
		dom02g = value;
		setModified();
	}

	public void setDom02h(String value) {
		dom02h = value;
		setModified();
	}

	public void setDom03(String value) {
		dom03 = value;
		setModified();
	}

	public void setDom04(String value) {
		dom04 = value;
		setModified();
	}

	public void setDom05(String value) {
		dom05 = value;
		setModified();
	}

	public void setDom06(String value) {
		dom06 = value;
		setModified();
	}

	public void setDom07(String value) {
		dom07 = value;
		setModified();
	}

	public void setDom09a(String value) {
		dom09a = value;
		setModified();
	}

	public void setDom09b(String value) {
		dom09b = value;
		setModified();
	}

	public void setDom09c(String value) {
		dom09c = value;
		setModified();
	}

	public void setComp_sett(Long value) {
		comp_sett = value;
		setModified();
	}

	/**
	 * id_ente and comp_sett follow the same pattern as the string setters, only with Long values.
	 */
	public void setId_ente(Long value) {
		id_ente = value;
		setModified();
	}
	
	/**
	 * Like every other setter, this flags the object even when the new value equals the old one,
	 * since no comparison is made before setModified().
	 */
	public void setData_inserimento(String value) {
		data_inserimento = value;
		setModified();
	}
	
}
