/*
 * Maps a row of TIPO_DOCUMENTI onto public fields via DBTable; Templ001.getTipo_documento loads
 * one by id_tipo_documento and caches it. Setters assign their field and call setModified.
 */
package cise.portale.template;

import cise.db.jdbc.DBTable;

public class Tipo_documento extends DBTable{


	private static final String NAME_TABLE= "TIPO_DOCUMENTI";

	public Long id_tipo_documento;
	public String tipo;
	public String icona;
	public String codice_web;
	public Long id_macro_tipo;


	/**
	 * Binds the object to TIPO_DOCUMENTI; id_tipo_documento has no setter among these methods.
	 */
	public Tipo_documento() {
		super(NAME_TABLE);
	}


	public void setTipo(String t) {
		this.tipo = t;
		this.setModified();
		return;
	}

	public void setIcona(String i){
		this.icona = i;
		this.setModified();
		return;
	}

	public void setCodice_web(String n) {
		this.codice_web = n;
		this.setModified();
		return;
	}


	public void setId_macro_tipo(Long l){
		this.id_macro_tipo = l;
		this.setModified();
		return;
	}


	public String getTipo() {
		return this.tipo;
	}

	public String getIcona(){
		return this.icona;
	}

	public String getCodice_web() {
		return this.codice_web;
	}

	public Long getId_macro_tipo(){
		return this.id_macro_tipo;
	}



}
