/*
 * Runs the security calls of the database front end: login, password change, logout and support
 * each fill a LoginIn or SupportIn request, send its JSON through SIE to the service URL and
 * dispatcher, and turn the reply into a LoginRec or ResponseRec. Replies are read in a fixed
 * order: an "exception" object first, then an "error" string, then an "ok" string. Login and
 * password change also update the logged user id and password hash held by the database service,
 * and logout clears them.
 */
package mx.dramevia.db.security;

import java.io.UnsupportedEncodingException;

import mx.dramevia.db.DatabaseServiceInterfase;
import mx.dramevia.ide.LPXDatabase;
import mx.dramevia.interfase.SIE;
import mx.dramevia.shared.objects.Login;
import mx.dramevia.shared.objects.LoginIn;
import mx.dramevia.shared.objects.SupportIn;
import mx.dramevia.utility.MD5;

import org.json.JSONObject;

/**
 * Security operations (login, password, logout, support) against the backend
 *
 */
public class SecurityFn
{
  // database service related properties
  private LPXDatabase frame;
  private DatabaseServiceInterfase databaseService;
  // thread management
  private SecurityFn panel;
  private volatile boolean waiting = false;
  private String error;

  /**
   * Constructor method for panel service
   */
  public SecurityFn(LPXDatabase frame, DatabaseServiceInterfase databaseService)
  {
    super();
    // initialize service 
    this.frame = frame;
    this.databaseService = databaseService;
    // this is himself
    this.panel = this;
  }

	/*
	 * Get information about errors
	 */
	public String getError ()
	{
		return error;
	}
  
  /**
   * Start a login operation
   * 
   * @param corporate
   * @param corporateName
   * @param userId
   * @param password
   * @param systemId
   * @param version
   * @return 
   */
  public LoginRec startLogin(int corporate, String corporateName, String userId, String password, String systemId, String version)
  {
    byte[] pwd;
    try
    {
      // The password is hashed as UTF-8 bytes; the fallback to the platform charset runs only if
      // UTF-8 were unavailable, which the Java platform does not allow.
      pwd = String.valueOf(password).getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException ex)
    {
      pwd = String.valueOf(password).getBytes();
    }
    String passwordMD5 = MD5.getMD5(pwd);
    LoginIn in  = new LoginIn(new JSONObject());
    in.setUser(userId);
    in.setPassword(passwordMD5);
    in.update();
    JSONObject out = SIE.login(getClass(), databaseService.getURL(), databaseService.getDispatcher(), in.json());
    String error = null;
    // The exception object is checked before a plain error, so when both are present the
    // exception's message wins; on either failure the reply is replaced by an empty object so no
    // data from it reaches the Login record.
    if (out.has("exception"))
    {
      JSONObject exception = out.getJSONObject("exception");
      error = exception.getString("error");
      out = new JSONObject();
    }
    else if (out.has("error"))
    {
      error = out.getString("error");
      out = new JSONObject();
    }
    else
    {
      // Credentials are stored only when the reply has neither key, and before the Login record is
      // built.
      databaseService.setLoggedUserId(userId);
      databaseService.setLoggedPasswordMD5(passwordMD5);
    }
    Login loginRec = new Login(out);
    LoginRec result = new LoginRec(loginRec);
    result.setError(error);
    // The login record goes to the database service only on success; the returned LoginRec is
    // built in both cases and carries the error text, null when the login worked.
    if(error==null)
    {
      databaseService.setLoginRec(loginRec);
    }
    return result;
  }

  /**
   * Change password for the user
   * 
   * @param corporate
   * @param userId
   * @param userPassword
   * @param userPasswordNew
   * @return
   */
  public ResponseRec startPassword(int corporate, String userId, String userPassword, String userPasswordNew)
  {
    LoginIn in  = new LoginIn(new JSONObject());
    in.setTicket(frame.getTicket());
    in.setUser(userId);
    // Both passwords are hashed here, and only the hashes go into the request.
    String passwordMD5 = MD5.getMD5(userPassword);
    String newPasswordMD5 = MD5.getMD5(userPasswordNew);
    in.setPassword(passwordMD5);
    in.setPassword2(newPasswordMD5);
    in.update();
    JSONObject out = SIE.password(getClass(), databaseService.getURL(), databaseService.getDispatcher(), in.json());
    String error = null;
    String ok = null;
    if (out.has("exception"))
    {
      JSONObject exception = out.getJSONObject("exception");
      error = exception.getString("error");
    }
    else if (out.has("error"))
    {
      error = out.getString("error");
    }
    else if (out.has("ok"))
    {
      ok = out.getString("ok");
      // The stored hash changes only when the reply has "ok"; a reply with none of the three keys
      // leaves both ok and error null.
      databaseService.setLoggedPasswordMD5(newPasswordMD5);
    }
    ResponseRec result = new ResponseRec();
    result.setError(error);
    result.setOk(ok);
    return result;
  }

  /**
   * Alert for password recovery
   * 
   * @param corporate
   * @param userId
   * @param userEMail
   * @return
   */
  public ResponseRec startRecovery(int corporate, String userId, String userEMail)
  {
    return new ResponseRec();
  }
  
  /**
   * Show activate key
   * 
   * @param corporate
   * @param userId
   * @param activateKey
   * @return
   */
  public ResponseRec startActivate(int corporate, String userId, String activateKey)
  {
    return new ResponseRec();
  }

  /**
   * Send alive signal to the server
   * 
   * @param ticket
   * @param event
   * @return 
   */
  public AliveRec startAlive(String ticket, String event)
  {
    return new AliveRec();
  }

  /**
   * Start a logout operation
   * 
   * @param corporate
   * @param userId
   * @param userName
   * @param ticket
   * @return 
   */
  public ResponseRec startLogout(int corporate, String userId, String userName, String ticket)
  {
    LoginIn in  = new LoginIn(new JSONObject());
    in.setTicket(frame.getTicket());
    in.setUser(userId);
    in.update();
    JSONObject out = SIE.logout(getClass(), databaseService.getURL(), databaseService.getDispatcher(), in.json());
    String error = null;
    String ok = null;
    if (out.has("exception"))
    {
      JSONObject exception = out.getJSONObject("exception");
      error = exception.getString("error");
    }
    else if (out.has("error"))
    {
      error = out.getString("error");
    }
    else if (out.has("ok"))
    {
      ok = out.getString("ok");
    }
    ResponseRec result = new ResponseRec();
    result.setError(error);
    result.setOk(ok);
    // The logged user id and hash are cleared whatever the reply, and a logout without error
    // reports "OK", replacing any ok text from the server.
    databaseService.setLoggedUserId("");
    databaseService.setLoggedPasswordMD5("");
    if (error == null)
      result.setOk("OK");
    return result;
  }

  /**
   * Start a support request operation.
   * 
   * @param params
   * @return
   */
  public ResponseRec startSupport(String params)
  {
    SupportIn in  = new SupportIn(new JSONObject());
    in.setTicket(frame.getTicket());
    // Support requests are tagged with module "database", an empty section and the caller's params
    // as options.
    in.setModule("database");
    in.setSection("");
    in.setOptions(params);
    in.update();
    JSONObject out = SIE.support(getClass(), databaseService.getURL(), databaseService.getDispatcher(), in.json());
    String error = null;
    String ok = null;
    if (out.has("exception"))
    {
      JSONObject exception = out.getJSONObject("exception");
      error = exception.getString("error");
    }
    else if (out.has("error"))
    {
      error = out.getString("error");
    }
    else if (out.has("ok"))
    {
      ok = out.getString("ok");
    }
    // Follows the same ok and error rules as the password change, but changes no stored state.
    ResponseRec result = new ResponseRec();
    result.setError(error);
    result.setOk(ok);
    return result;
  }

}
