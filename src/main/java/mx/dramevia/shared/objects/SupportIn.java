/*
 * Builds the support request the same way: the setters fill fields, and update writes whichever
 * were set into the wrapped object, which json() then returns for sending.
 */
package mx.dramevia.shared.objects;

import org.json.JSONObject;

/**
 * Request of the support operation; update puts what was set into the object.
 */
public class SupportIn
{
	private final JSONObject json;
	private String ticket;
	private String module;
	private String section;
	private String options;

	public SupportIn (JSONObject json)
	{
		this.json = json;
	}

	public void setTicket (String ticket)
	{
		this.ticket = ticket;
	}

	public void setModule (String module)
	{
		this.module = module;
	}

	public void setSection (String section)
	{
		this.section = section;
	}

	public void setOptions (String options)
	{
		this.options = options;
	}

	public void update ()
	{
		// Null fields are skipped by putOpt, so an unset module or section adds no key, and
		// existing keys are not cleared.
		json.putOpt ("ticket", ticket);
		json.putOpt ("module", module);
		json.putOpt ("section", section);
		json.putOpt ("options", options);
	}

	public JSONObject json ()
	{
		return json;
	}
}
