/*
 * Holds one row of CONTRATTI as a DBTable, describing a contract type. The row gives two paths, a
 * data-table name and a class name. Setters mark the row modified. getClassname turns the stored
 * short name into a fully qualified name inside this package.
 */
package cise.portale.ebusiness.contratti;

import cise.db.jdbc.DBTable;

public class InfoContratto extends DBTable {
	
	private final String PACKAGE_CONTRATTI = "cise.portale.ebusiness.contratti."; 
	public Long id_contratto;
	public String path_insert;
	public String path_visual;
	public String table_data;
	public String classname;
	
	public InfoContratto() {
		super("CONTRATTI");
	}
	
	public void setPath_insert(String s) {
		this.path_insert = s;
		setModified();
	}
	
	public void setPath_visual(String s) {
		this.path_visual = s;
		setModified();
	}
	
	public void setTable_data(String s) {
		this.table_data = s;
		setModified();
	}
	
	public void setClassname(String s) {
		this.classname = s;
		setModified();
	}

	public String getPath_insert() {
		return path_insert;
	}
	
	public String getPath_visual() {
		return path_visual;
	}
	
	public String getTable_data() {
		return table_data;
	}
	
	public String getClassname() {
		// With classname "Contratto_vinieoli" this returns
		// "cise.portale.ebusiness.contratti.Contratto_vinieoli". A null classname yields the
		// package prefix followed by "null".
		return PACKAGE_CONTRATTI + classname;
	}
}
