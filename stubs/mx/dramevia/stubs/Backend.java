package mx.dramevia.stubs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

import mx.dramevia.shared.backend.BEDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ERP backend, which this project can't have: it answers the five operations the
 * front end sends (start, login, password, logout, support) from the plain-text users file
 * users.txt beside it, keeping sessions and support requests in memory. Used in process as the
 * BEDispatcher, or over HTTP on 127.0.0.1 with main.
 */
public class Backend implements BEDispatcher
{
  /** user -> user, password MD5, name, profile, role, submenus */
  private final Map<String, String[]> users = new HashMap<>();
  /** ticket -> user */
  private final Map<String, String> sessions = new HashMap<>();
  /** user|module|section|options of each support request */
  public final List<String> support = new ArrayList<>();

  public Backend()
  {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        Backend.class.getResourceAsStream("/users.txt"), StandardCharsets.UTF_8)))
    {
      for (String line = in.readLine(); line != null; line = in.readLine())
      {
        if (!line.isBlank() && !line.startsWith("#"))
        {
          String[] user = line.split("\\|", -1);
          users.put(user[0], user);
        }
      }
    }
    catch (Exception ex)
    {
      throw new IllegalStateException("users.txt: " + ex, ex);
    }
  }

  @Override
  public synchronized JSONObject dispatch(String operation, JSONObject in)
  {
    String[] user = users.get(in.optString("user"));
    String session = sessions.get(in.optString("ticket"));
    switch (operation)
    {
      case "start":
        return new JSONObject().put("welcome", "Bienvenido");
      case "login":
        if (user == null || !user[1].equals(in.optString("password")))
          return error("Usuario o contrasena incorrectos");
        String ticket = UUID.randomUUID().toString();
        sessions.put(ticket, user[0]);
        return new JSONObject().put("user", user[0]).put("name", user[2]).put("ticket", ticket)
            .put("profile", user[3]).put("role", user[4])
            .put("submenus", new JSONArray(user[5].isEmpty() ? new String[0] : user[5].split(",")));
      case "password":
        if (user == null || !user[0].equals(session))
          return error("Sesion no valida");
        if (!user[1].equals(in.optString("password")))
          return error("Contrasena anterior incorrecta");
        user[1] = in.getString("password2");
        return ok();
      case "logout":
        return sessions.remove(in.optString("ticket")) == null ? error("Sesion no valida") : ok();
      case "support":
        if (session == null)
          return error("Sesion no valida");
        support.add(session + "|" + in.optString("module") + "|" + in.optString("section") + "|" + in.optString("options"));
        System.out.println("backend: support " + support.get(support.size() - 1));
        return ok();
      default:
        return error("Operacion desconocida: " + operation);
    }
  }

  private static JSONObject ok()
  {
    return new JSONObject().put("ok", "ok");
  }

  private static JSONObject error(String text)
  {
    return new JSONObject().put("error", text);
  }

  /**
   * Serves the dispatcher on 127.0.0.1 at the port (0 for a free one): each POST body is
   * {"operation": op, "in": {...}}, each answer the dispatcher's JSON.
   */
  public static HttpServer serve(BEDispatcher backend, int port) throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      byte[] answer = backend.dispatch(request.getString("operation"), request.getJSONObject("in")).toString()
          .getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody())
      {
        out.write(answer);
      }
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws Exception
  {
    HttpServer server = serve(new Backend(), Integer.parseInt(args[0]));
    System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }
}
