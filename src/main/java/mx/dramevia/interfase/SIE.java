/*
 * Maps each backend operation name to one shared transport routine, so every operation takes the
 * same path and fails in the same shape. start sends an empty input object, and the others pass
 * the caller's object through unchanged.
 */
package mx.dramevia.interfase;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import mx.dramevia.shared.backend.BEDispatcher;

import org.json.JSONObject;

/**
 * The front end's calls to the backend: in process through the dispatcher when the url is null,
 * else one HTTP POST of {"operation": op, "in": in} to the url. Any failure comes back as
 * {"exception":{"error": message}}.
 */
public class SIE
{
  public static JSONObject start(Class caller, String url, BEDispatcher dispatcher)
  {
    return call(url, dispatcher, "start", new JSONObject());
  }

  public static JSONObject login(Class caller, String url, BEDispatcher dispatcher, JSONObject in)
  {
    return call(url, dispatcher, "login", in);
  }

  public static JSONObject password(Class caller, String url, BEDispatcher dispatcher, JSONObject in)
  {
    return call(url, dispatcher, "password", in);
  }

  public static JSONObject logout(Class caller, String url, BEDispatcher dispatcher, JSONObject in)
  {
    return call(url, dispatcher, "logout", in);
  }

  public static JSONObject support(Class caller, String url, BEDispatcher dispatcher, JSONObject in)
  {
    return call(url, dispatcher, "support", in);
  }

  private static JSONObject call(String url, BEDispatcher dispatcher, String operation, JSONObject in)
  {
    try
    {
      // A null url means in process. A null dispatcher here raises a NullPointerException, which
      // the catch below turns into the exception object.
      if (url == null)
      {
        return dispatcher.dispatch(operation, in);
      }
      JSONObject request = new JSONObject();
      request.put("operation", operation);
      request.put("in", in);
      HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
      http.setRequestMethod("POST");
      http.setDoOutput(true);
      http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
      // Closing the output stream ends the request body before the reply is read.
      try (OutputStream out = http.getOutputStream())
      {
        out.write(request.toString().getBytes(StandardCharsets.UTF_8));
      }
      // getInputStream throws an IOException on an HTTP error status, so a 4xx or 5xx reply also
      // becomes the exception object. A body that is not a JSON object does too, through the parse
      // exception.
      try (InputStream reply = http.getInputStream())
      {
        return new JSONObject(new String(reply.readAllBytes(), StandardCharsets.UTF_8));
      }
    }
    catch (Exception ex)
    {
      // The message is ex.toString(), so it holds the exception's class name followed by its
      // message.
      JSONObject exception = new JSONObject();
      exception.put("error", ex.toString());
      return new JSONObject().put("exception", exception);
    }
  }
}
