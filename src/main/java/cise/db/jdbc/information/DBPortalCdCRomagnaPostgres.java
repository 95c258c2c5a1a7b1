/*
 * Supplies connection coordinates to its DBInformationPostgres base. The host is read from
 * dbms.cdc_romagna_postgres.ip when the class loads; the port and database name are constants.
 * Unlike its siblings, the class is not final, so a subclass may override the getters.
 */
package cise.db.jdbc.information;

import cise.db.Initalizer;
import cise.db.jdbc.DBInformationPostgres;
import cise.utils.Logger;

import java.util.Properties;

public class DBPortalCdCRomagnaPostgres extends DBInformationPostgres {
	
	public static final String HOST_DB;
	public static final String PORT_DB = "5432";
	public static final String NAME_DB = "dbportal_cdc";
	
	/**
	 * Evaluated once; an absent key is logged and localhost is used instead.
	 */
	static
	{
		Properties ps = Initalizer.getProperties();
		if(ps.getProperty("dbms.cdc_romagna_postgres.ip")==null)
			Logger.write("DBPortalCdCRomagnaPostgres.class - dbms.cdc_romagna_postgres.ip non presente nel file properties: uso il default");
		HOST_DB = (ps.getProperty("dbms.cdc_romagna_postgres.ip")!=null) ? ps.getProperty("dbms.cdc_romagna_postgres.ip") : "localhost";
	}
	
	public String getHostDB() {

		return HOST_DB;
	}

	public String getPortDB() {

		return PORT_DB;
	}

	public String getNameDB() {

		return NAME_DB;
	}
}
