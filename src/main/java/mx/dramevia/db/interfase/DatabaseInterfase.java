/*
 * Declares what a host offers for the signed-in session and the database service: getters for the
 * login record, logged user id, password hash, version, system id, connection addresses,
 * dispatcher and sync icon, and setters that replace that login state or show a process icon and
 * text.
 */
package mx.dramevia.db.interfase;

import javax.swing.Icon;

import mx.dramevia.db.DatabaseServiceInterfase;
import mx.dramevia.shared.backend.BEDispatcher;
import mx.dramevia.shared.objects.Login;

/**
 * Access to the login state and the database service
 *
 */
public interface DatabaseInterfase
{
	// general UI related functions
	public Login getLoginRec ();
	public String getLoggedUserId ();
	public String getLoggedPasswordMD5 ();
	public String getVersion ();
	public String getSystemId ();
	public Icon getIconSync ();
	public BEDispatcher getDispatcher ();
  public String getURL ();
  public String getURLReporter ();
	// database service related methods
	public void setLoginRec(Login loginRec);
	public void setLoggedUserId(String loggedUserId);
	public void setLoggedPasswordMD5(String loggedPasswordMD5);
	public void setProcessIcon(Icon processIcon);
	public void setProcessText(String processText);
	public DatabaseServiceInterfase getDatabase();
}
