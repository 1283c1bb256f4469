package com.sap.engine.services.appclient.client.naming.java;

import com.sap.engine.services.appclient.client.AppClientConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * The java: URL context of the application client (the launcher names this package in
 * java.naming.factory.url.pkgs): a name java:comp/... of the client is looked up in the server's
 * naming, reached with the naming environment the launcher sets, as
 * appclients/&lt;application&gt;/&lt;client&gt;/..., where the application client container bound it.
 */
public class javaURLContextFactory implements ObjectFactory {

  private static Hashtable<Object, Object> namingEnvironment;
  private static String applicationName;
  private static String clientName;

  public static void setNamingEnvironment(Hashtable<Object, Object> environment) {
    namingEnvironment = environment;
  }

  public static void setApplicationName(String name) {
    applicationName = name;
  }

  public static void setClientName(String name) {
    clientName = name;
  }

  /** The server's name of a java: name of the client. */
  static String serverName(String name) {
    String path = name.startsWith(AppClientConstants.SCHEME) ? name.substring(AppClientConstants.SCHEME.length()) : name;
    if (path.equals("comp") || path.startsWith("comp/")) {
      path = path.substring("comp".length());
    }
    return AppClientConstants.CLIENTS_CONTEXT + "/" + applicationName + "/" + clientName + path;
  }

  /**
   * The context of java: names (for a null object), or what the java: URL (or URLs) given names.
   */
  public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) throws Exception {
    Context server = new InitialContext(namingEnvironment);
    Context java = (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class}, (proxy, method, args) -> {
      Object[] mapped = args == null ? null : args.clone();
      if (mapped != null && mapped.length > 0 && !method.getName().equals("composeName")) {
        if (mapped[0] instanceof String) {
          mapped[0] = serverName((String) mapped[0]);
        } else if (mapped[0] instanceof Name) {
          mapped[0] = new CompositeName(serverName(mapped[0].toString()));
        }
      }
      try {
        return method.invoke(server, mapped);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    });
    if (obj instanceof String) {
      return java.lookup((String) obj);
    } else if (obj instanceof String[]) {
      return ((String[]) obj).length > 0 ? java.lookup(((String[]) obj)[0]) : null;
    }
    return java;
  }
}
