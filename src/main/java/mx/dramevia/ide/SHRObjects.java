/*
 * Combines SHRObjTypes and SHRLibrary and adds home-directory lookups, access to the remote and
 * local service objects, and an error callback. currentTimeMillis is declared again with
 * @Override, so its contract is the one from SHRLibrary.
 */
package mx.dramevia.ide;

import mx.dramevia.service.LocalServiceInterfase;
import mx.dramevia.service.RemoteServiceInterfase;

public interface SHRObjects  extends SHRObjTypes, SHRLibrary
{
  // Manejo de archivos
  public String       homeData( String home );
  public String       getLocalHomeDirectory();
  public String       getHomeDirectory();
  public RemoteServiceInterfase getRemoteService();
  public LocalServiceInterfase getLocalService();
  // Control de errores y salida de datos
  public void         error( String error );
  @Override
  public long         currentTimeMillis();
}
