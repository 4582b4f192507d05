/*
 * Connects the front end to one dispatcher server and relays security requests. started stores a
 * callback and runs this object on a new thread. run has FEStart query the server once, then polls
 * every 500 ms until connected or error is set. It then hands the result to the Swing event
 * thread, which calls loginStart or loginNoStart. Each security method builds a fresh SecurityFn
 * and returns its record. Icons and process text come from the object given to setInterfase, so
 * that call must come before started or any icon or process method.
 */
package mx.dramevia.db;

import java.awt.EventQueue;

import javax.swing.Icon;

import mx.dramevia.db.security.AliveRec;
import mx.dramevia.db.security.LoginRec;
import mx.dramevia.db.security.ResponseRec;
import mx.dramevia.db.security.SecurityFn;
import mx.dramevia.ide.LPXDatabase;
import mx.dramevia.ide.LPXObjectsInterfase;
import mx.dramevia.shared.CorporateRec;
import mx.dramevia.shared.backend.BEDispatcher;
import mx.dramevia.shared.objects.Login;
import mx.dramevia.utility.SystemID;

public class DatabaseService implements DatabaseServiceInterfase, Runnable {
    /**
     * The frame holds the session ticket; getTicket and setTicket read and write it there rather
     * than in the ticket field below.
     */
    final LPXDatabase frame;
    final DatabaseService main;
    final static String VERSION = "0.60";

    /**
     * Built once in the constructor as "FE:" followed by the system IDs joined with "|". For
     * example, IDs {"a","b"} give "FE:a|b"; with null or no IDs it stays "FE:".
     */
    private String systemId = "0";
    /**
     * Empty until FEStart.refresh replaces it with a one-entry array.
     */
    public CorporateRec[] corporates = new CorporateRec[0];
    public String id = "0";
    public String ticket = null;
    /**
     * Set true by FEStart on a good start reply; the polling loop in run stops once it is true.
     */
    public boolean connected = false;
    private String name;
    /**
     * Set by FEStart from the server entry it picks, together with urldispatcher.
     */
    public String urlname = "";
    public String urldispatcher = "";
    public String urlreporter = "";
    public BEDispatcher dispatcher;

    private LPXObjectsInterfase maininterfase = null;
    private String userId = "";
    private String passwordMD5 = "";
    private Login login;

    public DatabaseService(final LPXDatabase frame, String name, String url, BEDispatcher dispatcher) {
	this.frame = frame;
	this.name = name;
	this.urldispatcher = url;
	this.dispatcher = dispatcher;

	// This object is passed to each SecurityFn and to FEStart as the owning service.
	main = this;

	String ids[] = SystemID.getIDs("zendid", "allid");
	systemId = "FE:";
	if (ids != null && ids.length > 0) {
	    systemId += ids[0];
	    for (int i = 1; i < ids.length; i++) {
		systemId += "|" + ids[i];
	    }
	}
    }

    public void setInterfase(LPXObjectsInterfase lpx) {
	this.maininterfase = lpx;
    }

    public void dispose() {

    }

  @Override
    public LoginRec startLogin(int corporate, String userId, String userName, String userPassword, String systemId,
	    String version) {
	// A new SecurityFn is built for every request, so no SecurityFn instance is shared between
	// calls.
	SecurityFn security = new SecurityFn(frame, main);
	// SecurityFn takes the corporate's name second; userName is not sent to the backend.
	return security.startLogin(corporate, "", userId, userPassword, systemId, version);
    }

  @Override
    public ResponseRec startPassword(int corporate, String userId, String userPassword, String userPasswordNew) {
	SecurityFn security = new SecurityFn(frame, main);
	return security.startPassword(corporate, userId, userPassword, userPasswordNew);
    }

  @Override
    public ResponseRec startRecovery(int corporate, String userId, String userEMail) {
	SecurityFn security = new SecurityFn(frame, main);
	return security.startRecovery(corporate, userId, userEMail);
    }

  @Override
    public ResponseRec startActivate(int corporate, String userId, String userName, String ticket) {
	SecurityFn security = new SecurityFn(frame, main);
	// userName is accepted to satisfy the interface but is not passed on.
	return security.startActivate(corporate, userId, ticket);
    }

  @Override
    public AliveRec startAlive(int corporate, String userId, String userName, String ticket, String desc) {
	SecurityFn security = new SecurityFn(frame, main);
	// Only the ticket and the description reach SecurityFn; corporate, userId and userName are not
	// passed on.
	return security.startAlive(ticket, desc);
    }

  @Override
    public ResponseRec startLogout(int corporate, String userId, String userName, String ticket) {
	SecurityFn security = new SecurityFn(frame, main);
	return security.startLogout(corporate, userId, userName, ticket);
    }

  @Override
    public ResponseRec startSupport(String issueReported) {
	SecurityFn security = new SecurityFn(frame, main);
	return security.startSupport(issueReported);
    }

  @Override
    public Icon getIconSync() {
	// maininterfase starts null, so this and the other icon and process methods throw
	// NullPointerException until setInterfase has been called.
	return maininterfase.iconSync();
    }

    public Icon getIconProcessing() {
	return maininterfase.iconProcessing();
    }

  @Override
    public void setLoginRec(Login login) {
	this.login = login;
    }

  @Override
    public void setLoggedUserId(String userId) {
	this.userId = userId;
    }

  @Override
    public void setLoggedPasswordMD5(String passwordMD5) {
	this.passwordMD5 = passwordMD5;
    }

  @Override
    public Login getLoginRec() {
	return this.login;
    }

  @Override
    public String getLoggedUserId() {
	return this.userId;
    }

  @Override
    public String getLoggedPasswordMD5() {
	return this.passwordMD5;
    }

  @Override
    public String getVersion() {
	return VERSION;
    }

  @Override
    public String getSystemId() {
	return systemId;
    }

  @Override
    public CorporateRec[] getCorporates() {
	return this.corporates;
    }

  @Override
    public String getTicket() {
	// Reads the ticket from the frame, not from the public ticket field.
	return frame.getTicket();
    }

  @Override
    public void setTicket(String ticket) {
	frame.setTicket(ticket);
    }

  @Override
    public BEDispatcher getDispatcher() {
	return dispatcher;
    }

  @Override
    public String getURL() {
	return urldispatcher;
    }

  @Override
    public String getURLReporter() {
	return urldispatcher;
    }

  @Override
    public void setProcessIcon(Icon icon) {
	maininterfase.statusProcessIcon(icon);
    }

  @Override
    public void setProcessText(String text) {
	maininterfase.statusProcess(text);
    }

    public void setProcessError(String text) {
	maininterfase.statusProcessError(text);
    }

  @Override
    public DatabaseServiceInterfase getDatabase() {
	return this;
    }

    /**
     * Set by started before the thread begins; read by run on that thread and by the task it posts
     * to the event thread.
     */
    DatabaseCallbackInterfase callback;

  @Override
    public void started(DatabaseCallbackInterfase databaseCallbackInterfase) {
	this.callback = databaseCallbackInterfase;
	// The callback has to be stored first, because run uses it as soon as the thread starts.
	new Thread(this).start();
    }

    /**
     * Null until FEStart records a failure text. Any non-null value ends the wait in run and
     * selects loginNoStart.
     */
    String error = null;

  @Override
    public void run() {
	callback.status2Icon(maininterfase.iconSync());
	callback.status2("Buscando servidor...");
	// Every path that returns from refresh sets connected or error before the loop starts. An
	// error reply from the server instead ends the process inside refresh.
	FEStart festart = new FEStart(main, callback, name, urldispatcher, dispatcher);

	festart.refresh(0);
	try {
	    int passes = 0;

	    // The loop only ends when connected is true or error is set; FEStart sets error on each
	    // failure it returns from. The status text
	    // updates on every second pass, showing passes * 2, e.g. after 4 passes of 500 ms it
	    // shows 8.
	    while (error == null && !connected) {
		Thread.sleep(500);
		if ((++passes % 2) == 0) {
		    callback.statusIcon(maininterfase.iconRefresh());
		    callback.status("Esperando respuesta del servidor (" + (passes * 2) + ")...");
		}
	    }
	} catch (Exception e) {
	}
	// Reached when the loop ends or is interrupted. An interruption while error is still null
	// later selects loginStart.
	callback.statusIcon(null);
	callback.status(" ");

	// The remaining callback calls run on the Swing event thread, after this thread has finished
	// polling.
	EventQueue.invokeLater(new Runnable() {
	  @Override
	    public void run() {

		callback.started();

		// A null error means the connection succeeded or the wait ended without a failure text.
		if (error == null) {
		    callback.loginStart();
		} else {
		    callback.loginNoStart();
		}

		callback.visible(true);

		callback.status2Icon(null);
		callback.status2(" ");
	    }
	});
    }

}
