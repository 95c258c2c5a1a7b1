/*
 * Holds one row of CONTRATTI_VINIEOLI, the contract data linked to a company through id_azienda,
 * as a DBTable. Each setter stores its value and calls setModified to flag the row as changed.
 * Getters return the stored values. id_azienda has no accessor and is read or written only as the
 * public field.
 */
package cise.portale.ebusiness.contratti;

import cise.db.jdbc.DBTable;

public class Contratto_vinieoli extends DBTable {

	public Long id_azienda;
	public Long tempi_restituzione;
	public String data_valid_prezzi;
	public Long num_giorni_lav;
	public Long max_termine;
	public String foro;
	public String nome_responsabile;
	public Long importo_max;

	/**
	 * The table name passed to the base class decides where this record is read from and written
	 * to.
	 */
	public Contratto_vinieoli() {
		super("CONTRATTI_VINIEOLI");
	}
		
	public void setNome_responsabile(String s) {
		this.nome_responsabile = s;
		setModified();
	}
	
	/**
	 * Stored as a plain Long with no range check. A null or negative value is kept as given.
	 */
	public void setTempi_restituzione(Long t) {
		this.tempi_restituzione = t;
		setModified();
	}

	public void setImporto_max(Long l) {
		this.importo_max = l;
		setModified();
	}

	/**
	 * The date stays a String exactly as given, with no parsing or format check.
	 */
	public void setData_valid_prezzi(String s) {
		this.data_valid_prezzi = s;
		setModified();
	}

	public void setNum_giorni_lav(Long l) {
		this.num_giorni_lav = l;
		setModified();
	}

	public void setMax_termine(Long l) {
		this.max_termine = l;
		setModified();
	}

	public void setForo(String f) {
		this.foro = f;
		setModified();
	}

	public String getNome_responsabile() {
		return this.nome_responsabile;
	}
	
	public Long getImporto_max() {
		return this.importo_max;
	}
	
	public String getData_valid_prezzi() {
		return this.data_valid_prezzi;
	}
	
	public Long getNum_giorni_lav() {
		return this.num_giorni_lav;
	}

	public Long getMax_termine() {
		return this.max_termine;
	}

	public Long getTempi_restituzione() {
		return this.tempi_restituzione;
	}

	public String getForo() {
		return this.foro;
	}
}
