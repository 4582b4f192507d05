/*
 * Holds the same fields, defaults and accessors as CatListRec, but in a separate type, behind
 * plain getters and setters with no checks.
 */
package mx.dramevia.db.catalogs;

import mx.dramevia.shared.io.ProfileSubMenu;

public class CatUpdRec {

    /**
     * Stored exactly as given; this class does no hashing or encoding.
     */
    private String userId;
    private String userPassword;
    private String userName;
    private String userEMail;
    private String ticket;
    private String parent;
    /**
     * Setters store the array reference they receive, so caller changes show through the getters.
     * The same holds for owneraccounts and accounts.
     */
    private ProfileSubMenu[] subMenu;
    private String[] owneraccounts;
    private String[] accounts;
    private String servlet;
    /**
     * Read and written through getDTimer and setDTimer; defaults to 0.
     */
    private long dtimer;
    private String cloud;
    private String cloudkey;
    private String cloudpassword;
    private String profile;
    private String tasks;
    private String roles;
    private String activateId;
    /**
     * Defaults to 0 until setCorporate is called.
     */
    private int corporate;
    /**
     * Starts as the empty string, so getCorporateName returns "" rather than null before a name is
     * set. The other String fields start null.
     */
    private String corporateName = "";
    private String ok;
    /**
     * Holds whatever failure text a caller sets; null until then.
     */
    private String error;

    public String[] getAccounts() {
	return accounts;
    }

    public String getActivateId() {
	return activateId;
    }
  /**
   * @return the cloud
   */
  public String getCloud() {
      return cloud;
  }
  /**
   * @return the cloudkey
   */
  public String getCloudkey() {
      return cloudkey;
  }
  /**
   * @return the cloudpassword
   */
  public String getCloudpassword() {
      return cloudpassword;
  }

  public int getCorporate() {
      return corporate;
  }

  public String getCorporateName() {
      return corporateName;
  }

    public long getDTimer() {
	return dtimer;
    }

    public String getError() {
	return error;
    }

    public String getOk() {
	return ok;
    }

    public String[] getOwneraccounts() {
	return owneraccounts;
    }

    public String getParent() {
	return parent;
    }

    public String getProfile() {
	return profile;
    }

    public String getRoles() {
	return roles;
    }

    public String getServlet() {
	return servlet;
    }

    public String getTasks() {
	return tasks;
    }

    public String getTicket() {
	return ticket;
    }

    public String getUserEMail() {
	return userEMail;
    }

    public String getUserId() {
	return userId;
    }

    public String getUserName() {
	return userName;
    }

    public String getUserPassword() {
	return userPassword;
    }

    public ProfileSubMenu[] getSubMenu() {
	return subMenu;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void setAccounts(String[] accounts) {
	this.accounts = accounts;
    }

    /**
     * The argument named id is stored as activateId.
     */
    public void setActivateId(String id) {
	this.activateId = id;
    }

    public void setCorporate(int corporate) {
	this.corporate = corporate;
    }

    public void setCorporateName(String corporateName) {
	this.corporateName = corporateName;
    }

    public void setDTimer(long dtimer) {
	this.dtimer = dtimer;
    }

    /**
     * Stores any text given, including null or the empty string.
     */
    public void setError(String error) {
	this.error = error;
    }

    public void setOk(String ok) {
	this.ok = ok;
    }

    public void setOwneraccounts(String[] owneraccounts) {
	this.owneraccounts = owneraccounts;
    }

    public void setParent(String parent) {
	this.parent = parent;
    }

    public void setProfile(String profile) {
	this.profile = profile;
    }

    public void setRoles(String roles) {
	this.roles = roles;
    }

    public void setServlet(String servlet) {
	this.servlet = servlet;
    }

    public void setTasks(String tasks) {
	this.tasks = tasks;
    }

    public void setTicket(String ticket) {
	this.ticket = ticket;
    }

    /**
     * The argument named email is stored as userEMail.
     */
    public void setUserEMail(String email) {
	this.userEMail = email;
    }

    public void setUserId(String userId) {
	this.userId = userId;
    }

    public void setUserName(String userName) {
	this.userName = userName;
    }

    /**
     * Stores the password value as passed, with no transformation.
     */
    public void setUserPassword(String userPassword) {
	this.userPassword = userPassword;
    }

    /**
     * Keeps the caller's array itself, not a copy.
     */
    public void setSubMenu(ProfileSubMenu[] subMenu) {
	this.subMenu = subMenu;
    }

}
