/*
 * Supplies its DBInformationInterbase base with constant host, port and database path, the same
 * for every instance, with no configuration lookup.
 */
package cise.db.jdbc.information;

import cise.db.jdbc.DBInformationInterbase;

public final class DBTurismoDw_server extends DBInformationInterbase
{
	public static final String HOST_DB = "";
	public static final String PORT_DB = "";
	public static final String NAME_DB = "/var/db/apollo_turismo.gdb";
	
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
