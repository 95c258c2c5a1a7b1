/*
 * Holds one STATI record of String fields nome, pref_tel, pref_tlx, cod_iso and note, each with a
 * getter and a setter that calls the inherited setModified after assigning.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;

public class Stato extends DBTable {
	private static final String NAME_TABLE = "STATI";
	
	/**
	 * id_stato has no accessor; it is reachable only as a public field.
	 */
	public Long id_stato;
	public String nome;
	public String pref_tel;
	public String pref_tlx;
	public String cod_iso;
	public String note;
	
	public Stato()
	{
		super(NAME_TABLE);
	}

	public void setNome(String n) {
		this.nome = n;
		setModified();
	}
	
	public void setPref_tel(String p) {
		this.pref_tel = p;
		setModified();
	}

	public void setPref_tlx(String p) {
		this.pref_tlx = p;
		setModified();
	}

	public void setCod_iso(String c) {
		this.cod_iso = c;
		setModified();
	}

	public void setNote(String n) {
		this.note = n;
		setModified();
	}

	public String getNome() {
		return nome;
	}
	
	public String getPref_tel() {
		return pref_tel;
	}

	public String getPref_tlx() {
		return pref_tlx;
	}

	public String getCod_iso() {
		return cod_iso;
	}

	public String getNote() {
		return note;
	}

	
	
}
