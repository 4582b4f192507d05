package mx.dramevia;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The host application's part in the tests: implements any of the interfaces the host hands in,
 * keeps its home folder and ticket, and records every call.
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
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this));
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
  {
    String name = method.getName();
    calls.add(args == null ? name : name + Arrays.toString(args));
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
