/*
 * Callbacks a front-end parent receives from its panels: run a command, confirm or cancel a tab
 * with ticket and option lists, refresh catalogs, close or abort.
 */
package mx.dramevia.db.interfase;

import java.awt.Component;

public interface FEParent
{
	public void execute (String executeStr, String ticket, String forma, String[] catalogList, String[] optionList);
	public void ok (Component tab, String okStr, String ticket, String[] catalogList, String[] optionList);
	public void cancel (Component tab, String cancelStr, String ticket, String[] optionList);
  public void updateCatalog ();
	public void dispose ();
	public void abort ();
}
