/*
 * Supplies connection coordinates to its DBInformationInterbase base: the host is resolved once,
 * when the class is initialised, from the shared Initalizer properties, while the port and
 * database path are fixed constants.
 */
package cise.db.jdbc.information;

import cise.db.Initalizer;
import cise.db.jdbc.DBInformationInterbase;
import cise.utils.Logger;

import java.util.Properties;

public final class DBPopolazioneDw_server extends DBInformationInterbase
{
	public static final String HOST_DB;
	public static final String PORT_DB = "";
	public static final String NAME_DB = "/var/db/popolazione.gdb";
	
	/**
	 * Runs once per class load; if dbms.popolazione_dw_server.ip is absent, a log line is written
	 * and HOST_DB becomes localhost.
	 */
	static
	{
		Properties ps = Initalizer.getProperties();
		if(ps.getProperty("dbms.popolazione_dw_server.ip")==null)
			Logger.write("DBPopolazioneDw_server.class - dbms.popolazione_dw_server.ip non presente nel file properties: uso il default");
		HOST_DB = (ps.getProperty("dbms.popolazione_dw_server.ip")!=null)?ps.getProperty("dbms.popolazione_dw_server.ip"):"localhost";
	}
	
	public String getHostDB()
	{
		return HOST_DB;
	}

	public String getPortDB()
	{
		return PORT_DB;
	}

	public String getNameDB()
	{
		return NAME_DB;
	}
}
