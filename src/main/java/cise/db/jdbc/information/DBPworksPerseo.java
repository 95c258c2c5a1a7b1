/*
 * Fixed connection coordinates for its DBInformationOracle base; no properties are read, so every
 * instance returns the same three constants.
 */
package cise.db.jdbc.information;

import cise.db.jdbc.DBInformationOracle;

public final class DBPworksPerseo extends DBInformationOracle
{
	/**
	 * Compile-time constant: other classes that read HOST_DB directly keep the value they were
	 * compiled with until they are rebuilt.
	 */
	public static final String HOST_DB = "";
	public static final String PORT_DB = "1521";
	public static final String NAME_DB = "pworks"; 
	
	/**
	 * @see cise.db.jdbc.DBInformationOracle#getHostDB()
	 */
	public String getHostDB()
	{
		return HOST_DB;
	}

	/**
	 * @see cise.db.jdbc.DBInformationOracle#getPortDB()
	 */
	public String getPortDB()
	{
		return PORT_DB;
	}

	/**
	 * @see cise.db.jdbc.DBInformationOracle#getNameDB()
	 */
	public String getNameDB()
	{
		return NAME_DB;
	}
}
