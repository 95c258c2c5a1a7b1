/*
 * Implements DBUser with credentials taken from the shared properties at class load and kept in
 * private static final fields. The getters are the only access path.
 */
package cise.db.jdbc.user;

import cise.db.Initalizer;
import cise.db.jdbc.DBUser;
import cise.utils.Logger;

import java.util.Properties;

public final class Sysdba implements DBUser
{
	private final static String USERNAME;
	private final static String PASSWORD;
	
	/**
	 * Keys user.sysdba.user and user.sysdba.pwd are resolved independently; a missing one is
	 * logged and replaced by a fixed default, set once per class load.
	 */
	static
	{
		Properties ps = Initalizer.getProperties();
		if(ps.getProperty("user.sysdba.user")==null)
			Logger.write("Sysdba.class - user.sysdba.user non presente nel file properties: uso il default");
		USERNAME = (ps.getProperty("user.sysdba.user")!=null)?ps.getProperty("user.sysdba.user"):"";
		if(ps.getProperty("user.sysdba.pwd")==null)
			Logger.write("Sysdba.class - user.sysdba.pwd non presente nel file properties: uso il default");
		PASSWORD = (ps.getProperty("user.sysdba.pwd")!=null)?ps.getProperty("user.sysdba.pwd"):"";
	}
	
	/**
	 * @see cise.db.jdbc.DBUser#getUsername()
	 */
	public String getUsername()
	{
		return USERNAME;
	}

	/**
	 * @see cise.db.jdbc.DBUser#getPassword()
	 */
	public String getPassword()
	{
		return PASSWORD;
	}
}
