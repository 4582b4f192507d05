/*
 * Holds the ok and error strings of a backend answer; each stays null until set.
 */
package mx.dramevia.db.security;

public class ResponseRec
{
	private String ok;
	private String error;

	public String getError ()
	{
		return error;
	}

	public String getOk ()
	{
		return ok;
	}

	public void setError (String error)
	{
		this.error = error;
	}

	public void setOk (String ok)
	{
		this.ok = ok;
	}

}
