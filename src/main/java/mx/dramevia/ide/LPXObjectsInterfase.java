/*
 * Callback contract for a host object: it supplies three icons, a process status line set by icon
 * or by message, two static home paths, a parallel set of getters with a 2 suffix for user, ticket
 * and endpoint strings, two status channels and output and error sinks. The interface does not
 * extend SHRLibrary, so these out and err methods are declared on their own.
 */
package mx.dramevia.ide;

import javax.swing.Icon;

public interface LPXObjectsInterfase
{
  public Icon iconSync();
  public Icon iconProcessing();
  public Icon iconRefresh();
	public void statusProcessIcon( Icon icon );
  public void statusProcess( String msg );
  public void statusProcessError( String msg );
  public String homeStatic();
  public String homeStaticData();
  
  public String getHTTP2Sync();
  public String getHTTP2Service();
  public String getHTTP2Mailer();
  public String getTicket2();
  public void   setTicket2( String ticket );
  public String getUser2Id();
  public String getPassword2MD5();
  public String getUser2Password();
  public String getUser2Name();
  public String getUser2EMail();
  public String getUser2Profile();
  public String getUser2Tasks();
  public String getUser2Roles();
  public String getUser2Parent();
  
  /**
   * The String returned by each push is what the matching update and pop of the same channel take
   * as their index argument.
   */
  public String statusPush2( int icontype, String msg );
  public void statusUpdate2( String index, int icontype, String msg );
  public void statusPop2( String index );
  public String status2Push2( int icontype, String msg );
  public void status2Update2( String index, int icontype, String msg );
  public void status2Pop2( String index );
  public void statusError2( String msg );
  public void status2Error2( String msg );
  
  public void error( String msg );
  public void out( String msg );
  public void err( String msg );
}
