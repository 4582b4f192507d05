/*
 * Base callback contract: output and error sinks, a clock, error reporting and icon constants 0 to
 * 3.
 */
package mx.dramevia.ide;

public interface SHRLibrary
{
  int ICONNULL = 0;
  int ICONWAITING = 1;
  int ICONDOWNLOAD = 2;
  int ICONUPLOAD = 3;
  public void out( String msg );
  public void err( String msg );
  public long currentTimeMillis();
  public void reportError( String msg );
}
