package mx.dramevia.shared.backend;

import org.json.JSONObject;

/**
 * The backend's request dispatcher, handed in by the host when the backend runs in the same
 * process.
 */
public interface BEDispatcher
{
	/**
	 * Returns the backend's answer object for the named operation and its request.
	 */
	public JSONObject dispatch (String operation, JSONObject in);
}
