/*
 * Checked exception that adds nothing to Exception beyond its two constructors, one taking a
 * message.
 */
package cise.db.jdbc;

public class NoSuchPoolException extends java.lang.Exception
{

	public NoSuchPoolException()
	{
		super();
	}

	public NoSuchPoolException(String s)
	{
		super(s);
	}

}
