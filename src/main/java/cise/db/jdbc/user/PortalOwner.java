/*
 * Implements DBUser with credentials read from the shared Initalizer properties once, during class
 * initialisation. The public static final fields keep those values for as long as the class stays
 * loaded.
 */
package cise.db.jdbc.user;

import cise.db.Initalizer;
import cise.db.jdbc.DBUser;
import cise.utils.Logger;

import java.util.Properties;

public class PortalOwner implements DBUser {
	
	public final static String USERNAME;
	public final static String PASSWORD;

	/**
	 * For each key, user.portalowner.user and user.portalowner.pwd, a missing entry is logged and
	 * the field is set to a fixed default instead.
	 */
	static
	{
		Properties ps = Initalizer.getProperties();
		if(ps.getProperty("user.portalowner.user")==null)
			Logger.write("PortalOwner.class - user.portalowner.user non presente nel file properties: uso il default");
		USERNAME = (ps.getProperty("user.portalowner.user")!=null)?ps.getProperty("user.portalowner.user"):"";
		if(ps.getProperty("user.portalowner.pwd")==null)
			Logger.write("PortalOwner.class - user.portalowner.pwd non presente nel file properties: uso il default");
		PASSWORD = (ps.getProperty("user.portalowner.pwd")!=null)?ps.getProperty("user.portalowner.pwd"):"";
	}
	
	public String getUsername() {
		return USERNAME;
	}

	public String getPassword() {
		return PASSWORD;
	}

}
