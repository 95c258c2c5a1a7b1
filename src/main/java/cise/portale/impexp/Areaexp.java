/*
 * Maps a row of the DEADADMIN.AREAEXP table as two Long fields; each setter stores its value and
 * then calls the inherited setModified, which direct writes to the public fields skip.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Areaexp extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.AREAEXP";
	public Long id;
	public Long idar;
		
	public Areaexp() {
		super(NAME_TABLE);
	}
	
	public Long getId() {
		return id;
	}
	
	public Long getIdar() {
		return idar;
	}
	
	public void setId(Long d) {
		id = d;
		setModified();
	}
	
	public void setIdar(Long d) {
		idar = d;
		setModified();
	}
}
