/*
 * Maps a row of DEADADMIN.CLASSEADD as an id and a description; setters assign and then call
 * setModified, unlike direct writes to the public fields.
 */
package cise.portale.impexp;

import cise.db.jdbc.DBTable;

public class Classeadd extends DBTable {
	private static final String NAME_TABLE = "DEADADMIN.CLASSEADD";
	public Long id;
	public String descr;
		
	public Classeadd() {
		super(NAME_TABLE);
	}
	
	public Long getId() {
		return id;
	}
	
	public String getDescr() {
		return descr;
	}
	
	public void setId(Long d) {
		id = d;
		setModified();
	}
	
	public void setDescr(String d) {
		descr = d;
		setModified();
	}
}
