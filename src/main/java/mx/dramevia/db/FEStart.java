/*
 * Performs the single start request against the server and writes the outcome into the owning
 * DatabaseService, which polls for it. refresh picks a server entry by index and calls SIE.start.
 * It then sets either connected or error on the service and tells the callback which.
 */
package mx.dramevia.db;

import mx.dramevia.interfase.SIE;
import mx.dramevia.shared.CorporateRec;
import mx.dramevia.shared.backend.BEDispatcher;
import mx.dramevia.shared.objects.Start;

import org.json.JSONObject;

public class FEStart {

    private final DatabaseService main;
    private final DatabaseCallbackInterfase callback;
    private String[] server_urldispatchers;
    private String[] server_names;
    private final Start start;

    public FEStart(DatabaseService databaseService, DatabaseCallbackInterfase callback, String name, String url, BEDispatcher dispatcher) {
	this.main = databaseService;
	this.callback = callback;
	server_urldispatchers = new String[1];
	server_names = new String[1];
	server_urldispatchers[0] = url;
	server_names[0] = name;
	start = new Start(new JSONObject());
    }

    /**
     * Only index 0 is valid, because both server arrays are built with one entry. Any other index
     * is reported as invalid response.
     */
    public void refresh(int serverindex) {
	if (serverindex < 0 || serverindex >= server_urldispatchers.length) {
	    callback.connectedError("invalid response");
	    main.error = "invalid response";
	    return;
	}
	main.urldispatcher = server_urldispatchers[serverindex];
	main.urlname = server_names[serverindex];

	if (main.urldispatcher == null) {
	    System.out.println("local...");
	}

        JSONObject jstart = SIE.start(main.getClass(), main.getURL(), main.getDispatcher());
	String error = null;
	// If the reply has both an exception object and a top-level error, the top-level error wins
	// because it is checked second.
	if (jstart.has("exception")) {
            JSONObject exception = jstart.getJSONObject("exception");
	    error = exception.getString("error");
	}
	if (jstart.has("error")) {
	    error = jstart.getString("error");
	}
	if (error != null) {
	    callback.connectedError(error);
	    // An error reply ends the whole process after the callback is told, so refresh does not
	    // return in that case.
	    System.exit(0);
	}
	start.reload(jstart);

	// Ajustar objetos nulos
	main.corporates = new CorporateRec[]{new CorporateRec(0)};
	main.corporates[0].name = "Dramevia";
	if (main.corporates == null || main.corporates.length == 0) {
	    callback.connectedError("No hay companias");
	    main.error = "No hay companias";
	    return;
	}

	// A welcome in the reloaded start record counts as success; without one the result is reported
	// as Timeout.
	if (start.welcome != null) {
	    main.id = "0";
	    main.connected = true;
	    callback.connectedOk();
	    return;
	}
	callback.connectedError("Timeout");
	main.error = "Timeout";
    }

}
