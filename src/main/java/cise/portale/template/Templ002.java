/*
 * Maps a TEMPL002 row of text, image and position fields onto public fields through DBTable. Each
 * setter assigns its field and calls setModified, so direct field writes go untracked.
 */
package cise.portale.template;

import cise.db.jdbc.DBTable;

public class Templ002 extends DBTable{


	private static final String NAME_TABLE= "TEMPL002";


	public Long id_templ002;
	public String h1;
	public String body;
	public String image;
	public Long posizione;


	public Templ002() {
		super(NAME_TABLE);
	}


	public String getH1() {
		return this.h1;
	}


	public String getBody() {
		return this.body;
	}


	public String getImage() {
		return this.image;
	}

	public Long getPosizione(){
		return this.posizione;
	}


	public void setH1(String t) {
		this.h1 = t;
		this.setModified();
		return;
	}


	public void setBody(String t) {
		this.body = t;
		this.setModified();
		return;
	}


	public void setImage(String t) {
		this.image = t;
		this.setModified();
		return;
	}

	public void setPosizione(Long p){
		this.posizione = p;
		this.setModified();
		return;
	}

}
