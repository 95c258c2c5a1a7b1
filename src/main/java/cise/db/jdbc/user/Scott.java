/*
 * DBUser returning public compile-time constants, which other code can also read directly.
 */
package cise.db.jdbc.user;

import cise.db.jdbc.DBUser;

public class Scott implements DBUser
{
	public final static String USERNAME = "";
	public final static String PASSWORD = "";

	public String getUsername() {
		return USERNAME;
	}

	public String getPassword() {
		return PASSWORD;
	}
}
