/*
 * Service-side callbacks: the local home directory, two status channels whose push returns a
 * String index that the matching update and pop take, an error line for each channel, and a
 * general error.
 */
package mx.dramevia.ide;

public interface SHRService extends SHRLibrary
{
   public String       getLocalHomeDirectory();
	 public String statusPush( int icontype, String msg );
  public void statusUpdate( String index, int icontype, String msg );
  public void statusPop( String index );
  public String status2Push( int icontype, String msg );
  public void status2Update( String index, int icontype, String msg );
  public void status2Pop( String index );
  public void statusError( String msg );
  public void status2Error( String msg );
  public void error( String msg );
}
