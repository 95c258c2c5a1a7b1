/*
 * Gives its DBInformationOracle base a host, port and database name. The host comes from the
 * dbms.cdc_romagna_oracle.ip property and is resolved once at class initialisation; the port and
 * name are constants.
 */
package cise.db.jdbc.information;

import cise.db.Initalizer;
import cise.db.jdbc.DBInformationOracle;
import cise.utils.Logger;

import java.util.Properties;

public final class DBPortalCdCRomagna extends DBInformationOracle 
{
	public static final String HOST_DB;
	public static final String PORT_DB = "1521";
	public static final String NAME_DB = "xe";
	
	/**
	 * A missing key is logged and HOST_DB falls back to localhost; being static final, the result
	 * holds for as long as the class stays loaded.
	 */
	static
	{
		Properties ps = Initalizer.getProperties();
		if(ps.getProperty("dbms.cdc_romagna_oracle.ip")==null)
			Logger.write("DBPortalCdCRomagna.class - dbms.cdc_romagna_oracle.ip non presente nel file properties: uso il default");
		HOST_DB = (ps.getProperty("dbms.cdc_romagna_oracle.ip")!=null)?ps.getProperty("dbms.cdc_romagna_oracle.ip"):"localhost";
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
