/*
 * Wraps a JSON object the caller owns. The setters only record values in fields, and nothing
 * reaches the object until update copies them in, so update has to run after the setters and
 * before json() is sent.
 */
package mx.dramevia.shared.objects;

import org.json.JSONObject;

/**
 * Request of the login, password and logout operations; update puts what was set into the object.
 */
public class LoginIn
{
	private final JSONObject json;
	private String user;
	private String password;
	private String password2;
	private String ticket;

	public LoginIn (JSONObject json)
	{
		this.json = json;
	}

	public void setUser (String user)
	{
		this.user = user;
	}

	public void setPassword (String password)
	{
		this.password = password;
	}

	public void setPassword2 (String password2)
	{
		this.password2 = password2;
	}

	public void setTicket (String ticket)
	{
		this.ticket = ticket;
	}

	public void update ()
	{
		// putOpt skips null values, so an unset field adds no key. It also leaves in place any key
		// the object already held under that name.
		json.putOpt ("user", user);
		json.putOpt ("password", password);
		json.putOpt ("password2", password2);
		json.putOpt ("ticket", ticket);
	}

	public JSONObject json ()
	{
		return json;
	}
}
