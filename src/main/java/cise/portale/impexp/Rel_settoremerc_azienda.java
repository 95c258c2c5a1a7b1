/*
 * Maps a row of DEADADMIN.REL_SETTOREMERC_AZIENDA pairing two Long keys, idse and id; setters
 * assign and then call setModified, which direct writes to the fields skip.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Rel_settoremerc_azienda extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.REL_SETTOREMERC_AZIENDA";
	public Long idse;
	public Long id;	
	
	public Rel_settoremerc_azienda() {
		super(NAME_TABLE);
	}

	public Long getIdse() {
		return idse;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setIdse(Long d) {
		idse = d;
		setModified();
	}
	
	public void setId(Long d) {
		id = d;
		setModified();
	}	
}
