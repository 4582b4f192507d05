package mx.dramevia.shared.objects;

import org.json.JSONObject;

/**
 * Answer of the backend's start operation.
 */
public class Start
{
	public String welcome;

	public Start (JSONObject json)
	{
		reload (json);
	}

	/**
	 * A missing welcome sets the field back to null, dropping any earlier value.
	 */
	public void reload (JSONObject json)
	{
		welcome = json.optString ("welcome", null);
	}
}
