/*
 * Calls each request method of a CatalogsFn built from two null arguments and expects an answer
 * object from each. startCatList must answer with an empty error string, and the five-second
 * timeout fails the test if any call blocks.
 */
package mx.dramevia.db.catalogs;

import static org.junit.Assert.*;

import org.junit.Test;

public class CatalogsFnTest
{
  @Test(timeout = 5000)
  public void requestsReturn()
  {
    CatalogsFn catalogs = new CatalogsFn(null, null);
    assertEquals("", catalogs.startCatList(0, "admin", "Administrador", "secreto", "FE:", "0.60").getError());
    assertNotNull(catalogs.startPassword(0, "admin", "secreto", "nuevo"));
    assertNotNull(catalogs.startRecovery(0, "admin", "admin@mail.example"));
    assertNotNull(catalogs.startActivate(0, "admin", "ticket"));
    assertNotNull(catalogs.startAlive("ticket", "alive"));
    assertNotNull(catalogs.startLogout(0, "admin", "Administrador", "ticket"));
  }
}
