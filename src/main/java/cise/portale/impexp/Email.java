/*
 * Maps a row of DEADADMIN.EMAIL as an id_az key and an ind string; setters assign and then call
 * setModified, which direct field writes skip.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Email extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.EMAIL";
	public Long id_az;
	public String ind;

	
	public Email() {
		super(NAME_TABLE);
	}

	public Long getId_az() {
		return id_az;
	}
	
	public String getInd() {
		return ind;
	}
	
	public void setId_az(Long d) {
		id_az = d;
		setModified();
	}
	
	public void setInd(String d) {
		ind = d;
		setModified();
	}
}
