/*
 * Runs the library end to end as a host would. Host proxies play every host interface, and a
 * DatabaseService is started either in process with a new Backend as dispatcher or over HTTP. It
 * waits for the login screen callback, then logs in with a wrong and a right password, changes the
 * password and changes it back, sends a support request and logs out. Last, it uses a
 * RemoteService over a LocalService to write, list and read one file, printing each result.
 */
package mx.dramevia.example;

import java.nio.file.Files;
import java.util.Arrays;

import mx.dramevia.db.DatabaseCallbackInterfase;
import mx.dramevia.db.DatabaseService;
import mx.dramevia.db.security.LoginRec;
import mx.dramevia.db.security.ResponseRec;
import mx.dramevia.ide.LPXDatabase;
import mx.dramevia.ide.LPXObjectsInterfase;
import mx.dramevia.ide.SHRService;
import mx.dramevia.io.File;
import mx.dramevia.service.LocalService;
import mx.dramevia.service.RemoteService;
import mx.dramevia.stubs.Backend;

/**
 * The library as a host runs it, against the backend stand-in: in process with no argument, over
 * HTTP when given the stand-in server's url.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    // With no argument the url is null, which makes the next lines pass a new Backend as the
    // dispatcher; with a url the dispatcher is null and every call goes over HTTP.
    String url = args.length > 0 ? args[0] : null;
    // The trailing slash matters because Host returns this string unchanged from
    // getLocalHomeDirectory.
    Host host = new Host(Files.createTempDirectory("dramevia").toString() + "/");
    DatabaseService db = new DatabaseService(host.as(LPXDatabase.class), "ERP", url, url == null ? new Backend() : null);
    db.setInterfase(host.as(LPXObjectsInterfase.class));
    db.started(host.as(DatabaseCallbackInterfase.class));
    // The service must be started first. waitFor then polls for up to ten seconds for the callback
    // recorded exactly as "loginStart", with no arguments, and the process exits with status 1 if
    // it never arrives.
    if (!host.waitFor("loginStart"))
    {
      System.out.println("no connection");
      System.exit(1);
    }

    LoginRec login = db.startLogin(0, "admin", "Administrador", "equivocada", db.getSystemId(), db.getVersion());
    System.out.println("wrong password: " + login.getError());
    login = db.startLogin(0, "admin", "Administrador", "secreto", db.getSystemId(), db.getVersion());
    System.out.println("login: " + login.getUserId() + ", " + login.getUserName() + ", profile " + login.getProfile()
        + ", submenus " + Arrays.toString(Arrays.stream(login.getSubMenu()).map(menu -> menu.name).toArray()));
    // The ticket from the successful login becomes the service's session for the password, support
    // and logout calls below.
    db.setTicket(login.getTicket());

    ResponseRec response = db.startPassword(0, "admin", "secreto", "nuevo");
    System.out.println("password change: " + response.getOk() + " " + response.getError());
    // back to the password in the users file, so the example can run again against the same server
    db.startPassword(0, "admin", "nuevo", "secreto");
    response = db.startSupport("No imprime la factura");
    System.out.println("support: " + response.getOk() + " " + response.getError());
    response = db.startLogout(0, "admin", "Administrador", db.getTicket());
    System.out.println("logout: " + response.getOk() + ", logged user now '" + db.getLoggedUserId() + "'");

    SHRService frame = host.as(SHRService.class);
    RemoteService remote = new RemoteService(frame, new LocalService(frame), false);
    remote.startRemote("admin", "", "Local", "", "");
    remote.createRemoteFile("Hola desde la nube local", new File(frame, "local://XAXX010101000/facturas/hola.txt"));
    System.out.println("parents: " + Arrays.toString(remote.loadRemoteParents()));
    for (File file : remote.listRemoteFiles(new File(frame, "local://XAXX010101000/facturas"), "/", false))
      System.out.println("file: " + file.getAbsolutePath() + " = " + new String(remote.getRemoteFile(file), "UTF-8"));
    // Ends the JVM explicitly, whatever threads are still running.
    System.exit(0);
  }
}
