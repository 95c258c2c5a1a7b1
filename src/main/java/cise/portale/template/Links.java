/*
 * Maps a row of the LINKS table onto public fields via DBTable. Each setter stores its value and
 * calls setModified so the change is tracked, while writing the public fields directly bypasses
 * that flag.
 */
package cise.portale.template;

import cise.db.jdbc.DBTable;

public class Links extends DBTable{

	private static final String NAME_TABLE= "LINKS";

	public Long id_link;
	public String nomelink;
	public String url_link;
	public String descrizione;
	public String target;


	public Links() {
		super(NAME_TABLE);
	}

	public String getNomelink() {
		return this.nomelink;
	}


	public String getUrl_link() {
		return this.url_link;
	}


	public String getDescrizione() {
		return this.descrizione;
	}

	public String getTarget() {
		return this.target;
	}


	public void setNomelink(String t) {
		this.nomelink = t;
		this.setModified();
		return;
	}

	public void setUrl_link(String t) {
		this.url_link = t;
		this.setModified();
		return;
	}

	public void setDescrizione(String t) {
		this.descrizione = t;
		this.setModified();
		return;
	}

	public void setTarget(String t) {
		this.target = t;
		this.setModified();
		return;
	}


}
