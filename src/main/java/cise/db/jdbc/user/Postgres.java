/*
 * DBUser whose username and password are loaded from Initalizer properties in a static
 * initialiser, then exposed through public constants and getters.
 */
package cise.db.jdbc.user;

import cise.db.Initalizer;
import cise.db.jdbc.DBUser;
import cise.utils.Logger;

import java.util.Properties;

public class Postgres implements DBUser {

	public static final String USERNAME;
	public static final String PASSWORD;

	/**
	 * Each of user.postgres.user and user.postgres.pwd is checked separately: an absent key
	 * produces a log line and a fixed default value.
	 */
	static
	{
		Properties ps = Initalizer.getProperties();
		if(ps.getProperty("user.postgres.user")==null)
			Logger.write("Postgres.class - ver01 - user.postgres.user non presente nel file properties: uso il default");
		USERNAME = (ps.getProperty("user.postgres.user")!=null)?ps.getProperty("user.postgres.user"):"";
		if(ps.getProperty("user.postgres.pwd")==null)
			Logger.write("Postgres.class - ver01 - user.postgres.pwd non presente nel file properties: uso il default");
		PASSWORD = (ps.getProperty("user.postgres.pwd")!=null)?ps.getProperty("user.postgres.pwd"):"";
	}
	
	public String getUsername() {
		return USERNAME;
	}

	public String getPassword() {
		return PASSWORD;
	}

}
