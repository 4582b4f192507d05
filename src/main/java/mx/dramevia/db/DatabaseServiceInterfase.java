/*
 * Defines the front-end database service: ticket access, a started call that takes the progress
 * callback, the list of corporates, and one request method per security operation, each returning
 * a record. It extends DatabaseInterfase, and DatabaseService implements both.
 */
package mx.dramevia.db;

import mx.dramevia.db.interfase.DatabaseInterfase;
import mx.dramevia.db.security.AliveRec;
import mx.dramevia.db.security.LoginRec;
import mx.dramevia.db.security.ResponseRec;
import mx.dramevia.shared.CorporateRec;

public interface DatabaseServiceInterfase extends DatabaseInterfase {

  public String getTicket();

  public void setTicket(String ticket);

  /**
   * In DatabaseService this returns at once; a new thread then reports progress to the callback.
   */
  public void started(DatabaseCallbackInterfase databaseCallbackInterfase);

  public CorporateRec[] getCorporates();

  public LoginRec startLogin(int corporate, String userId, String userName, String userPassword, String systemId, String version);

  public ResponseRec startPassword(int corporate, String userId, String userPassword, String userPasswordNew);

  public ResponseRec startRecovery(int corporate, String userId, String userEMail);

  public ResponseRec startActivate(int corporate, String userId, String userName, String ticket);

  public AliveRec startAlive(int corporate, String userId, String userName, String ticket, String desc);

  public ResponseRec startLogout(int corporate, String userId, String userName, String ticket);

  public ResponseRec startSupport(String issueReported);
}
