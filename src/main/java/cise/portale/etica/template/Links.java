/*
 * Maps a row of ETICA.LINKS, a named link with URL, description and target. Each setter calls
 * setModified, and id_link has no accessor, so it is reached only as the public field.
 */
package cise.portale.etica.template;

import cise.db.jdbc.DBTable;

public class Links extends DBTable {
	private final static String NAME_TABLE = "ETICA.LINKS";

	// campi della tabella
	public Long id_link;
	public String nomelink;
	public String url_link;
	public String descrizione;
	public String target;

	public Links() { super(NAME_TABLE); }

	public String getNomelink() { return nomelink; }
	public String getUrl_link() { return url_link; }
	public String getDescrizione() { return descrizione; }
	public String getTarget() { return target; }

	public void setNomelink(String t) { nomelink=t; setModified(); }
	public void setUrl_link(String t) { url_link=t; setModified(); }
	public void setDescrizione(String t) { descrizione=t; setModified(); }
	public void setTarget(String t) {  target=t; setModified(); }
}
