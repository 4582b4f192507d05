/*
 * Extends the session and database contract with what the main window offers its panels: the frame
 * and tab container, menu bars and status labels, the user, profile and corporate details kept for
 * the session, and an AsyncProcessor for background jobs. Panels add, insert, select and remove
 * tabs through it and report request and response events back to it.
 */
package mx.dramevia.db.interfase;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import mx.dramevia.shared.CorporateRec;

/**
 * Main front end window
 *
 */
public interface FEMain extends DatabaseInterfase
{
	// general UI related functions
	public Object getInterfase ();
	public JFrame getFrame ();
	public JPanel getMenu ();
	public int getTabCount ();
	public Component getComponentAt (int i);
	public void addTab (String s, JPanel p);
	public void setSelectedComponent (JPanel p);
	public int getComponentZOrder (JPanel p);
	public void insertTab (String panelName, Icon panelIcon, JPanel panel, String panelCode, int i);
	public void remove (JPanel p);
	public void removeAll ();
	public Icon getIconProcessing ();
	public Color getBackground ();
	/**
	 * Returns the worker-thread queue; jobs given to it run off the caller's thread, so Swing
	 * updates they make must be handed back to the event thread.
	 */
	public AsyncProcessor getAsync ();
	public String getWelcome ();
	public String getMessage ();
	/**
	 * Sets the ticket together with the user, user id and the catalog and option lists in a single
	 * call.
	 */
	public void setTicket (String user, String userId, String[] catalogList, String[] optionList);
	public String getTicket ();
	public void setServlet (String seq, String timer);
	public String getServlet ();
	public void setProfile (String profile, String profileId, String profileName);
	public void setEjecutivo (String ejecutivo, String ejecutivoId, String ejecutivoName);
	public void setUserId (String user, String userName);
	public String getUserId ();
	public String getPassword ();
	public void setUserName (String user);
	public String getUserName ();
	public void setUserEMail (String user);
	public String getUserEMail ();
	public void setCorporate (int corporate);
	public int getCorporate ();
	public void setCorporateName (String corporateName);
	public String getCorporateName ();
	public String getRole ();
	public String getSemanaId ();
	public String getEjecutivoId ();
	public String getEncargoId ();
	public void titleLogin ();
	public void logged ();
	/**
	 * eventRequest and eventResponse name the same method; the response carries its options as
	 * rows of strings.
	 */
	public void eventRequest (String method);
	public void eventResponse (String method, String[][] option);
	// status information
	public void initializeMenu (JMenuBar modulesMenuBar);
	public JLabel statusLabel ();
	public JLabel status2Label ();
	public JLabel errorLabel ();
	public void setMainMenuBar (JMenuBar menuBar);
	public JMenuBar getMainMenuBar ();
	public CorporateRec[] getCorporates();
	public void titleLogged ();
	public void updatePanel (Component tab);

}
