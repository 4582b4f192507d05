/*
 * Exercises DatabaseService through Host proxies. connect builds and starts the service the way
 * the example does and waits for the window to be shown; each test then drives login, password,
 * support and logout against a Backend, either passed directly as the dispatcher or served over
 * HTTP. JUnit creates a new instance for each test, so every test starts with fresh host and
 * backend fields, an empty call list and an empty support list.
 */
package mx.dramevia.db;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import mx.dramevia.db.security.LoginRec;
import mx.dramevia.db.security.ResponseRec;
import mx.dramevia.example.Host;
import mx.dramevia.ide.LPXDatabase;
import mx.dramevia.ide.LPXObjectsInterfase;
import mx.dramevia.shared.backend.BEDispatcher;
import mx.dramevia.stubs.Backend;
import mx.dramevia.utility.MD5;
import mx.dramevia.utility.SystemID;

import org.json.JSONObject;
import org.junit.Test;

/**
 * DatabaseService as the host runs it, against the backend stand-in.
 */
public class DatabaseServiceTest
{
  Host host = new Host("unused/");
  Backend backend = new Backend();

  private DatabaseService connect(String url, BEDispatcher dispatcher) throws Exception
  {
    DatabaseService db = new DatabaseService(host.as(LPXDatabase.class), "ERP", url, dispatcher);
    db.setInterfase(host.as(LPXObjectsInterfase.class));
    db.started(host.as(DatabaseCallbackInterfase.class));
    // Recorded calls are compared as exact strings, so the service must call visible with the
    // single argument true; otherwise waitFor gives up after ten seconds and the assertion fails.
    assertTrue(host.waitFor("visible[true]"));
    return db;
  }

  private LoginRec login(DatabaseService db, String password)
  {
    return db.startLogin(0, "admin", "Administrador", password, db.getSystemId(), db.getVersion());
  }

  @Test
  public void connectInProcess() throws Exception
  {
    // The in-process path: no url and the Backend itself as dispatcher. The test expects the
    // connected, started and loginStart callbacks, and a first corporate named from the Backend's
    // data.
    DatabaseService db = connect(null, backend);
    assertTrue(host.calls.contains("connectedOk"));
    assertTrue(host.calls.contains("started"));
    assertTrue(host.calls.contains("loginStart"));
    assertEquals("Dramevia", db.getCorporates()[0].name);
  }

  @Test
  public void answerWithoutWelcomeEndsInTimeout() throws Exception
  {
    // This dispatcher answers every operation with an empty object. The test expects the service
    // to treat a start answer with no welcome as a timeout and to signal loginNoStart instead of
    // loginStart.
    connect(null, (operation, in) -> new JSONObject());
    assertTrue(host.calls.contains("connectedError[Timeout]"));
    assertTrue(host.calls.contains("loginNoStart"));
    assertFalse(host.calls.contains("loginStart"));
  }

  @Test
  public void overHttp() throws Exception
  {
    // Port 0 lets the system choose a free port, and the url below is built from the address
    // actually bound.
    HttpServer server = Backend.serve(backend, 0);
    try
    {
      DatabaseService db = connect("http://127.0.0.1:" + server.getAddress().getPort() + "/", null);
      assertTrue(host.calls.contains("loginStart"));
      assertEquals("Administrador", login(db, "secreto").getUserName());
    }
    finally
    {
      // Stopping in finally releases the port even when an assertion above fails.
      server.stop(0);
    }
  }

  @Test
  public void login() throws Exception
  {
    DatabaseService db = connect(null, backend);
    LoginRec wrong = login(db, "equivocada");
    assertEquals("Usuario o contrasena incorrectos", wrong.getError());
    // A failed login leaves no logged user: an empty id and a null login record, not the wrong
    // user's data.
    assertEquals("", db.getLoggedUserId());
    assertNull(db.getLoginRec());

    LoginRec rec = login(db, "secreto");
    assertNull(rec.getError());
    assertEquals("admin", rec.getUserId());
    assertEquals("Administrador", rec.getUserName());
    assertEquals("ADMIN", rec.getProfile());
    assertEquals("administrador", rec.getRoles());
    // Index 2 is the third submenu, fixed by the Backend's data.
    assertEquals("Facturas", rec.getSubMenu()[2].name);
    assertNotNull(rec.getTicket());
    assertEquals("admin", db.getLoggedUserId());
    // The service keeps the MD5 of the password as typed, the same hex that MD5.getMD5 gives for
    // its UTF-8 bytes.
    assertEquals(MD5.getMD5("secreto"), db.getLoggedPasswordMD5());
  }

  @Test
  public void passwordChange() throws Exception
  {
    DatabaseService db = connect(null, backend);
    db.setTicket(login(db, "secreto").getTicket());
    assertEquals("Contrasena anterior incorrecta", db.startPassword(0, "admin", "otra", "nuevo").getError());
    ResponseRec response = db.startPassword(0, "admin", "secreto", "nuevo");
    assertEquals("ok", response.getOk());
    // After a successful change, both the stored MD5 and the Backend's record follow the new
    // password: "secreto" now fails and "nuevo" logs in.
    assertEquals(MD5.getMD5("nuevo"), db.getLoggedPasswordMD5());
    assertNotNull(login(db, "secreto").getError());
    assertNull(login(db, "nuevo").getError());
  }

  @Test
  public void logoutAndSupport() throws Exception
  {
    DatabaseService db = connect(null, backend);
    String ticket = login(db, "secreto").getTicket();
    db.setTicket(ticket);
    // Setting the ticket on the service also reaches the host's ticket field through the proxy's
    // setTicket.
    assertEquals(ticket, host.ticket);
    assertEquals(ticket, db.getTicket());

    assertEquals("ok", db.startSupport("No imprime").getOk());
    // The Backend records each accepted support request as one pipe-joined string, with an empty
    // field between "database" and the text.
    assertEquals("admin|database||No imprime", backend.support.get(0));

    db.startLogout(0, "admin", "Administrador", ticket);
    assertEquals("", db.getLoggedUserId());
    assertEquals("", db.getLoggedPasswordMD5());
    // After logout the old session is refused, and nothing more is recorded, so the list still
    // holds the single earlier entry.
    assertEquals("Sesion no valida", db.startSupport("otra").getError());
    assertEquals(1, backend.support.size());
  }

  @Test
  public void serviceFacts() throws Exception
  {
    DatabaseService db = new DatabaseService(host.as(LPXDatabase.class), "ERP", null, backend);
    assertEquals("0.60", db.getVersion());
    String[] ids = SystemID.getIDs();
    // The system id is "FE:" followed by the interface ids joined with "|"; on a machine with no
    // readable interfaces it is just "FE:". Every id must be whole pairs of lowercase hex digits,
    // as getIDs formats them with %02x.
    assertEquals("FE:" + String.join("|", ids), db.getSystemId());
    for (String id : ids)
      assertTrue(id, id.matches("([0-9a-f]{2})+"));
  }
}
