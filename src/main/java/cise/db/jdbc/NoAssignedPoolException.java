package cise.db.jdbc;

/**
 * Checked exception with an optional message; callers must catch or declare it.
 */
public class NoAssignedPoolException extends java.lang.Exception
{

	/**
	 * Constructor for NoAssignedPoolException.
	 */
	public NoAssignedPoolException()
	{
		super();
	}

	/**
	 * Constructor for NoAssignedPoolException.
	 */
	public NoAssignedPoolException(String s)
	{
		super(s);
	}

}
