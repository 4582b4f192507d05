/*
 * Holds one user's session details in a mutable bean: identity, ticket, submenus, account lists,
 * profile and role strings, corporate data, a timestamp, and the ok or error text of the last
 * security call. SecurityFn fills one from a parsed Login reply and sets its error; callers then
 * read the getters and may change any field through the setters.
 */
package mx.dramevia.db.security;

import mx.dramevia.shared.io.ProfileSubMenu;
import mx.dramevia.shared.objects.Login;

public class LoginRec
{
	//Login
	private String userId;
	private String userPassword;
	private String userName;
	private String userEMail;
	private String ticket;
	private String parent;
	private ProfileSubMenu[] subMenu;
	private String[] owneraccounts;
	private String[] accounts;
	private String servlet;
	private long dtimer;
	private String semanaId;
	private String ejecutivoId;
	private String encargoId;
	private String profile;
	private String tasks;
	private String roles;
	private String activateId;
	private int corporate;
	/**
	 * Starts as an empty string, so a record built with the no-argument constructor returns ""
	 * here while every other reference field stays null.
	 */
	private String corporateName="";
	//LoginOut
	private String ok;
	private String error;

  public LoginRec()
  {
  }

  /**
   * Copies the user, name, ticket, submenus and the semanaId, ejecutivoId, encargoId, profile and
   * role values from the reply; fields the reply does not carry get neutral values: null for
   * password, e-mail, parent, ok and error, empty strings or empty arrays for the other text and
   * lists, and 0 for corporate.
   */
  public LoginRec(Login login)
  {
		userId = login.user;
		userPassword = null;
		userName = login.name;
		userEMail = null;
		ticket = login.ticket;
		parent = null;
    // Wraps each submenu of the reply in a new ProfileSubMenu in the same order, so the array has
    // exactly as many entries as login.submenus.
    subMenu = new ProfileSubMenu[login.submenus.length];
    for(int i=0;i<subMenu.length;i++)
    {
      subMenu[i] = new ProfileSubMenu(login.submenus[i]);
    }
		owneraccounts = new String[0];
		accounts = new String[0];
		servlet = "";
		// Stamps the record with the current time in milliseconds since the epoch; setDTimer can
		// replace it.
		dtimer = System.currentTimeMillis ();
		semanaId = login.semanaId;
		ejecutivoId = login.ejecutivoId;
		encargoId = login.encargoId;
		profile = login.profile;
		tasks = "";
		roles = login.role;
		activateId = "";
		corporate = 0;
		corporateName = "";
		ok = null;
		error = null;
  }

	/**
	 * Returns the stored array itself, so changes to its elements are seen by the record; the
	 * other array getters and setters likewise hand over the array itself.
	 */
	public String[] getAccounts ()
	{
		return accounts;
	}

	public String getActivateId ()
	{
		return activateId;
	}

	public String getSemanaId ()
	{
		return semanaId;
	}

	public String getEjecutivoId ()
	{
		return ejecutivoId;
	}

	public String getEncargoId ()
	{
		return encargoId;
	}

	public int getCorporate ()
	{
		return corporate;
	}

	public String getCorporateName ()
	{
		return corporateName;
	}

	public long getDTimer ()
	{
		return dtimer;
	}

	public String getError ()
	{
		return error;
	}

	public String getOk ()
	{
		return ok;
	}

	public String[] getOwneraccounts ()
	{
		return owneraccounts;
	}

	public String getParent ()
	{
		return parent;
	}

	public String getProfile ()
	{
		return profile;
	}

	public String getRoles ()
	{
		return roles;
	}

	public String getServlet ()
	{
		return servlet;
	}

	public String getTasks ()
	{
		return tasks;
	}

	public String getTicket ()
	{
		return ticket;
	}

	public String getUserEMail ()
	{
		return userEMail;
	}

	public String getUserId ()
	{
		return userId;
	}

	public String getUserName ()
	{
		return userName;
	}

	public String getUserPassword ()
	{
		return userPassword;
	}

	public ProfileSubMenu[] getSubMenu ()
	{
		return subMenu;
	}

	public void setAccounts (String[] accounts)
	{
		this.accounts = accounts;
	}

	public void setActivateId (String activateId)
	{
		this.activateId = activateId;
	}

	public void setSemanaId (String semanaId)
	{
		this.semanaId = semanaId;
	}

	public void setEjecutivoId (String ejecutivoId)
	{
		this.ejecutivoId = ejecutivoId;
	}

	public void setEncargoId (String encargoId)
	{
		this.encargoId = encargoId;
	}

	public void setCorporate (int corporate)
	{
		this.corporate = corporate;
	}

	public void setCorporateName (String corporateName)
	{
		this.corporateName = corporateName;
	}

	public void setDTimer (long dtimer)
	{
		this.dtimer = dtimer;
	}

	public void setError (String error)
	{
		this.error = error;
	}

	public void setOk (String ok)
	{
		this.ok = ok;
	}

	public void setOwneraccounts (String[] owneraccounts)
	{
		this.owneraccounts = owneraccounts;
	}

	public void setParent (String parent)
	{
		this.parent = parent;
	}

	public void setProfile (String profile)
	{
		this.profile = profile;
	}

	public void setRoles (String roles)
	{
		this.roles = roles;
	}

	public void setServlet (String servlet)
	{
		this.servlet = servlet;
	}

	public void setTasks (String tasks)
	{
		this.tasks = tasks;
	}

	public void setTicket (String ticket)
	{
		this.ticket = ticket;
	}

	public void setUserEMail (String userEMail)
	{
		this.userEMail = userEMail;
	}

	public void setUserId (String userId)
	{
		this.userId = userId;
	}

	public void setUserName (String userName)
	{
		this.userName = userName;
	}

	public void setUserPassword (String userPassword)
	{
		this.userPassword = userPassword;
	}

  public void setSubMenu (ProfileSubMenu[] subMenu)
  {
    this.subMenu = subMenu;
  }

}
