/*
 * Checked exception with a message only, thrown when Utente's project queries return no rows.
 */
package cise.portale.auth;

public class joinProjectException extends Exception
{
	public joinProjectException(String s)
	{
		super(s);
	}
}
