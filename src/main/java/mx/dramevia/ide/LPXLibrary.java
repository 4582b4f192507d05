/*
 * Extends SHRLibrary with getters that return the current user's fields and the HTTP endpoint
 * settings as plain strings, plus callbacks for reporting an error or a fatal error and for
 * marking entry to and exit from a named task.
 */
package mx.dramevia.ide;

public interface LPXLibrary extends SHRLibrary
{
  public String getTicket();
  public String getUserId();
  public String getPasswordMD5();
  public String getUserName();
  public String getUserEMail();
  public String getUserProfile();
  public String getUserTasks();
  public String getUserRoles();
  public String getUserParent();
  public String getHTTPSync();
  public String getHTTPService();
  public String getHTTPMailer();
  
  public void error( String msg );
  public void enterModule( String task );
  public void exitModule( String task );
  public void reportErrorFatal( String msg );
}
