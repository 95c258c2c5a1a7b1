/*
 * Holds one record of the RELATORI table: contact details as public String fields, each with a
 * getter and a setter that calls the inherited setModified after assigning.
 */
package cise.portale.generali;

import cise.db.jdbc.DBTable;

public class Relatore extends DBTable {
	private static final String NAME_TABLE = "RELATORI";
	
	/**
	 * id_relatore has no getter or setter here, unlike every other field.
	 */
	public Long id_relatore;
	public String titolo;
	public String nome;
	public String cognome;
	public String ruolo;
	public String indirizzo;
	public String tel;
	public String fax;
	public String email;
	public String note;
	
	public Relatore()
	{
		super(NAME_TABLE);
	}
	public String getTitolo() {
		return titolo;
	}

	public String getNome() {
		return nome;
	}

	public String getCognome() {
		return cognome;
	}
	public String getRuolo() {
		return ruolo;
	}
	public String getIndirizzo() {
		return indirizzo;
	}

	public String getTel() {
		return tel;
	}
	
	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Setters accept null and perform no checks; only calls through them reach setModified, while
	 * direct field writes do not.
	 */
	public void setTitolo(String t) {
		this.titolo = t;
		setModified();
	}

	public void setNome(String n) {
		this.nome = n;
		setModified();
	}

	public void setCognome(String c) {
		this.cognome = c;
		setModified();
	}
	public void setRuolo(String c) {
		this.ruolo = c;
		setModified();
	}
	
	public void setIndirizzo(String i) {
		this.indirizzo = i;
		setModified();
	}
	public void setTel(String t) {
		this.tel = t;
		setModified();
	}

	public void setFax(String f) {
		this.fax = f;
		setModified();
	}
	public void setEmail(String e) {
		this.email = e;
		setModified();
	}

	public void setNote(String n) {
		this.note = n;
		setModified();
	}
}
