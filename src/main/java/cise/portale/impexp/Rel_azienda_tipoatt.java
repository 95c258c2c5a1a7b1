/*
 * Maps a row of DEADADMIN.REL_AZIENDA_TIPOATT pairing two Long keys, id and idta; setters assign
 * and then call setModified, which direct field writes skip.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Rel_azienda_tipoatt extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.REL_AZIENDA_TIPOATT";
	public Long id;
	public Long idta;

	public Rel_azienda_tipoatt() {
		super(NAME_TABLE);
	}
	
	public Long getId() {
		return id;
	}
	
	public Long getIdta() {
		return idta;
	}
	
	public void setId(Long d) {
		id = d;
		setModified();
	}
	
	public void setIdta(Long d) {
		idta = d;
		setModified();
	}
}
