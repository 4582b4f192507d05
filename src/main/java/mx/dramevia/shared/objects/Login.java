/*
 * Copies each string field of a login answer out of a JSON object by key, then copies the submenus
 * array element by element.
 */
package mx.dramevia.shared.objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer of the backend's login operation; absent keys stay null, absent submenus empty.
 */
public class Login
{
	public String user;
	public String name;
	public String ticket;
	public String semanaId;
	public String ejecutivoId;
	public String encargoId;
	public String profile;
	public String role;
	public String[] submenus = new String[0];

	public Login (JSONObject json)
	{
		user = json.optString ("user", null);
		name = json.optString ("name", null);
		ticket = json.optString ("ticket", null);
		semanaId = json.optString ("semanaId", null);
		ejecutivoId = json.optString ("ejecutivoId", null);
		encargoId = json.optString ("encargoId", null);
		profile = json.optString ("profile", null);
		role = json.optString ("role", null);
		// optJSONArray gives null when the key is missing or does not hold an array, and in both
		// cases the empty default array stays.
		JSONArray list = json.optJSONArray ("submenus");
		if (list != null)
		{
			// The array is sized from the JSON list, so an empty list gives a length-zero array
			// rather than null.
			submenus = new String[list.length ()];
			for (int i = 0; i < submenus.length; i++)
			{
				submenus[i] = list.getString (i);
			}
		}
	}
}
