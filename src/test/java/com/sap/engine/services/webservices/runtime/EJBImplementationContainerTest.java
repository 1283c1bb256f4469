package com.sap.engine.services.webservices.runtime;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.webservices.runtime.EventObject;
import com.sap.engine.interfaces.webservices.runtime.ImplLink;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.tc.logging.Location;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A stateless session bean behind a web service, called through the runtime's EJB implementation
 * container: the bean is created through the home looked up under its JNDI name, handed back to
 * the container's pool after the call and used again by the next call; stopping the application
 * empties its pool, so the call after it creates a new bean.
 */
public class EJBImplementationContainerTest {

  static int created;

  public static class Calculator {
    public int add(int a, int b) {
      return a + b;
    }
  }

  public static class CalculatorHome {
    public Calculator create() {
      created++;
      return new Calculator();
    }
  }

  public static class HomeContextFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable environment) {
      return (Context) proxy(Context.class, "lookup", new CalculatorHome());
    }
  }

  private static Object proxy(Class type, String method, Object answer) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
        (p, m, args) -> m.getName().equals(method) ? answer : null);
  }

  @Before
  public void useHomeContext() {
    created = 0;
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, HomeContextFactory.class.getName());
  }

  @After
  public void clearHomeContext() {
    System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
  }

  @Test
  public void statelessBeanIsPooledAndDroppedWhenItsApplicationStops() throws Exception {
    LoadContext loads = (LoadContext) proxy(LoadContext.class, "getClassLoader", getClass().getClassLoader());
    CoreContext core = (CoreContext) proxy(CoreContext.class, "getLoadContext", loads);
    EJBImplementationContainer container = new EJBImplementationContainer((ServiceContext) proxy(ServiceContext.class, "getCoreContext", core));
    Properties link = new Properties();
    link.setProperty("application-name", "sap.com/calc");
    link.setProperty("ejb-session-type", "stateless");
    link.setProperty("ejb-jndi-name", "calc/CalculatorBean");
    ImplLink implLink = (ImplLink) proxy(ImplLink.class, "getProperties", link);
    Properties environment = new Properties();
    Location location = Location.getLocation(EJBImplementationContainerTest.class.getName());
    RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(RuntimeContext.class.getClassLoader(),
        new Class[] {RuntimeContext.class}, (p, m, args) -> {
          switch (m.getName()) {
            case "getImplementationLink": return implLink;
            case "getEnvironment": return environment;
            case "getLogLocation": return location;
            default: return null;
          }
        });
    Class[] ints = new Class[] {int.class, int.class};

    assertEquals(5, container.invokeMethod("add", ints, new Object[] {2, 3}, context));
    assertEquals(9, container.invokeMethod("add", ints, new Object[] {4, 5}, context));
    assertEquals(1, created);

    container.notify(new EventObject("http://www.sap.com/webas/630/soap/features/java/implevent/stop-application", "sap.com/calc"), context);
    assertEquals(3, container.invokeMethod("add", ints, new Object[] {1, 2}, context));
    assertEquals(2, created);
  }

  /** Stopping an application whose name is a prefix of another's leaves the other's pool. */
  @Test
  public void stoppingAnApplicationKeepsThePoolOfOneItsNamePrefixes() throws Exception {
    LoadContext loads = (LoadContext) proxy(LoadContext.class, "getClassLoader", getClass().getClassLoader());
    CoreContext core = (CoreContext) proxy(CoreContext.class, "getLoadContext", loads);
    EJBImplementationContainer container = new EJBImplementationContainer((ServiceContext) proxy(ServiceContext.class, "getCoreContext", core));
    Properties link = new Properties();
    link.setProperty("application-name", "sap.com/calc");
    link.setProperty("ejb-session-type", "stateless");
    link.setProperty("ejb-jndi-name", "calc/CalculatorBean");
    ImplLink implLink = (ImplLink) proxy(ImplLink.class, "getProperties", link);
    Properties environment = new Properties();
    Location location = Location.getLocation(EJBImplementationContainerTest.class.getName());
    RuntimeContext context = (RuntimeContext) Proxy.newProxyInstance(RuntimeContext.class.getClassLoader(),
        new Class[] {RuntimeContext.class}, (p, m, args) -> {
          switch (m.getName()) {
            case "getImplementationLink": return implLink;
            case "getEnvironment": return environment;
            case "getLogLocation": return location;
            default: return null;
          }
        });
    Class[] ints = new Class[] {int.class, int.class};

    assertEquals(5, container.invokeMethod("add", ints, new Object[] {2, 3}, context));
    container.notify(new EventObject("http://www.sap.com/webas/630/soap/features/java/implevent/stop-application", "sap.com/cal"), context);
    assertEquals(3, container.invokeMethod("add", ints, new Object[] {1, 2}, context));
    assertEquals(1, created);
  }
}
