/*
 * Maps a row of ETICA.TIPO_DOCUMENTI, a document type name with its language, which Download and
 * Templ001 load by id after calling setLanguage on it.
 */
package cise.portale.etica.template;

import cise.db.jdbc.DBTable;

public class Tipo_documento extends DBTable {
	private final static String NAME_TABLE = "ETICA.TIPO_DOCUMENTI";

	// campi della tabella
	public Long id_tipo_documento;
	public String tipo;
	public String lang;

	public Tipo_documento() {
		super(NAME_TABLE);
	}

	public void setTipo(String t) { tipo=t; setModified(); }
	public void setLang(String l) { lang=l; setModified(); }
	public String getTipo() { return tipo; }
	public String getLang() { return lang; } 
}
