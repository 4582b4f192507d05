/*
 * Callbacks a connection thread uses to report two status lines with icons, the connection result,
 * and whether login may start.
 */
package mx.dramevia.db;

import javax.swing.Icon;

public interface DatabaseCallbackInterfase {
	void statusIcon(Icon icon);
	void status(String text);
	void status2Icon(Icon icon);
	void status2(String text);
    void setMessage(String message);
    void connectedOk();
	void connectedError(String error);
	void started();
	void visible(boolean flag);
	
	void loginStart();
	void loginNoStart();

}
