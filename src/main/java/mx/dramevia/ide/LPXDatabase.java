/*
 * Extends LPXLibrary with a single setter that stores a ticket string.
 */
package mx.dramevia.ide;

public interface LPXDatabase extends LPXLibrary
{
  public void setTicket( String ticket );
}
