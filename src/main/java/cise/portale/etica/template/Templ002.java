/*
 * Maps a row of ETICA.TEMPL002, a block with a heading, body text, image and a posizione number.
 * It uses plain getters and setters, and every setter calls setModified after storing the value.
 */
package cise.portale.etica.template;

import cise.db.jdbc.DBTable;

public class Templ002 extends DBTable {
	private final static String NAME_TABLE = "ETICA.TEMPL002";

	// campi della tabella
	public Long id_templ002;
	public String h1;
	public String body;
	public String image;
	public Long posizione;	
	
	public Templ002(){ super(NAME_TABLE); }
	
	public String getH1() { return h1; }
	public String getBody() { return body; }
	public String getImage() { return image; }
	public Long getPosizione() { return posizione; }

	public void setH1(String t) { h1=t; setModified(); }
	public void setBody(String t) { body=t; setModified(); }
	public void setImage(String t) { image=t; setModified(); }
	public void setPosizione(Long p) { posizione=p; setModified(); }
}
