package cise.db.jdbc;

/**
 * Represents a user of the database.
 */
public interface DBUser
{
	/**
	 * Login name and password of a database user.
	 */
	public String getUsername();

	public String getPassword();
}
