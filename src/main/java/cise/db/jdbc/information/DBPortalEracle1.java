/*
 * Provides host, port and database name to its DBInformationOracle base. The host is taken from
 * the dbms.eracle1.ip property during static initialisation; the port and name are compile-time
 * constants.
 */
package cise.db.jdbc.information;

import cise.db.Initalizer;
import cise.db.jdbc.DBInformationOracle;
import cise.utils.Logger;

import java.util.Properties;

public final class DBPortalEracle1 extends DBInformationOracle 
{
	
	public static final String HOST_DB;
	public static final String PORT_DB = "1521";
	public static final String NAME_DB = "dbportal";
	
	/**
	 * If the property is missing, a warning is logged and HOST_DB defaults to localhost; the value
	 * cannot change afterwards.
	 */
	static
	{
		Properties ps = Initalizer.getProperties();
		if(ps.getProperty("dbms.eracle1.ip")==null)
			Logger.write("DBPortalEracle1.class - dbms.eracle1.ip non presente nel file properties: uso il default");
		HOST_DB = (ps.getProperty("dbms.eracle1.ip")!=null)?ps.getProperty("dbms.eracle1.ip"):"localhost";
	}
	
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
