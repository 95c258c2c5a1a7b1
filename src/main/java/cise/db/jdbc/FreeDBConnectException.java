package cise.db.jdbc;

/**
 * Checked exception with an optional message; callers must catch or declare it.
 */
public class FreeDBConnectException extends java.lang.Exception
{

	/**
	 * Constructor for FreeDBConnectException.
	 */
	public FreeDBConnectException()
	{
		super();
	}

	/**
	 * Constructor for FreeDBConnectException.
	 */
	public FreeDBConnectException(String s)
	{
		super(s);
	}

}
