package cise.db.jdbc.user;

import cise.db.jdbc.DBUser;

public final class Sysdba implements DBUser
{
	private final static String USERNAME = "";
	private final static String PASSWORD = "";
	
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
