package mx.dramevia.example;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The host application's part, in its plainest form: one handler implements any of the interfaces
 * the host hands in (LPXDatabase, LPXObjectsInterfase, DatabaseCallbackInterfase, SHRService).
 * It keeps the ticket and the home folder, prints status, errors and callbacks, and records every
 * call. Getters it doesn't keep answer null.
 */
public class Host implements InvocationHandler
{
  public final String home;
  public String ticket;
  public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

  public Host(String home)
  {
    this.home = home;
  }

  public <T> T as(Class<T> type)
  {
    // Every proxy, whatever its interface, shares this one handler, so the ticket and the call log
    // are common to all of them.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
  }

  /** Waits up to ten seconds for a call, as recorded (name, then its arguments in brackets). */
  public boolean waitFor(String call) throws InterruptedException
  {
    // 200 polls of 50 ms give the ten seconds.
    for (int i = 0; i < 200 && !calls.contains(call); i++)
      Thread.sleep(50);
    return calls.contains(call);
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
  {
    String name = method.getName();
    // Calls without arguments are logged by bare name, such as "loginStart". Calls with arguments
    // are logged as the name followed by Arrays.toString of the arguments, such as
    // "setTicket[abc]".
    String call = args == null ? name : name + Arrays.toString(args);
    calls.add(call);
    // Getters, icon calls and frequent pop and update calls are still logged but are not printed.
    if (!name.matches("get.*|home.*|icon.*|currentTimeMillis|.*Icon|.*Pop2?|.*Update2?"))
      System.out.println("host: " + call);
    switch (name)
    {
      case "getLocalHomeDirectory": return home;
      case "getTicket": return ticket;
      case "setTicket": ticket = (String) args[0]; return null;
      case "statusPush": case "status2Push": return "0";
      case "currentTimeMillis": return System.currentTimeMillis();
      default: return null;
    }
  }
}
