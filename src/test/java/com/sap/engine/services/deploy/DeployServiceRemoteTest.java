package com.sap.engine.services.deploy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A client of the deploy service in another VM, as a tool or service reaches it over P4: its calls
 * go through DeployService_Stub and DeployRuntimeControlInterface_Stub, and the deploy events reach
 * the client's DeployCallbackImpl (through its skeleton), which hands them to its deploy listeners.
 * The other VM exports a plain implementation of the two interfaces (the deploy service itself is
 * not in the build), called through the broker's reflective skeleton, which sends every result as an
 * object: the stubs' methods with a primitive result are left out here.
 */
public class DeployServiceRemoteTest {

  /** The server VM: answers from the call's arguments and sends a library event to the callbacks. */
  public static class Server implements InvocationHandler {
    private final List<DeployCallback> callbacks = new ArrayList<DeployCallback>();

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
      String name = m.getName();
      if (name.equals("registerDeployCallback")) {
        callbacks.add((DeployCallback) args[0]);
        return null;
      } else if (name.equals("deployLibrary")) {
        for (DeployCallback callback : callbacks) {
          callback.processLibraryEvent(new DeployEvent((byte) 1, (byte) 2, (String) args[0], "server1", (byte) 3,
              new String[] {"no references"}, null, null));
        }
        return null;
      } else if (name.equals("update")) {
        return new String[] {args[0] + " with " + ((Properties) args[1]).getProperty("mode")};
      } else if (name.equals("remove")) {
        throw new RemoteException("application " + args[0] + " is not deployed");
      } else if (name.equals("listApplications") && args.length == 1) {
        return new String[] {"shop on " + args[0]};
      } else if (name.equals("getApplicationStatus")) {
        return args[0] + " STARTED";
      } else if (name.equals("listApplicationsAs2Parts")) {
        return new String[][] {{"sap.com", "shop"}};
      }
      throw new UnsupportedOperationException(name);
    }

    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      ClassLoader loader = Server.class.getClassLoader();
      broker.setInitialObject("deploy", broker.loadObject((DeployService) Proxy.newProxyInstance(loader,
          new Class[] {DeployService.class}, new Server())));
      broker.setInitialObject("deployRuntime", broker.loadObject((DeployRuntimeControlInterface) Proxy.newProxyInstance(
          loader, new Class[] {DeployRuntimeControlInterface.class}, new Server())));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
        // until the test closes our input
      }
    }
  }

  /** A deploy listener that keeps what it hears. */
  static class Heard implements DeployListener {
    final List<String> events = new ArrayList<String>();

    public void processApplicationEvent(DeployEvent e) { events.add("application " + e.getComponentName()); }
    public void processServiceEvent(DeployEvent e) { events.add("service " + e.getComponentName()); }
    public void processLibraryEvent(DeployEvent e) {
      events.add("library " + e.getComponentName() + " on " + e.getServer() + ": " + e.getWarnings()[0]);
    }
    public void processInterfaceEvent(DeployEvent e) { events.add("interface " + e.getComponentName()); }
    public void processContainerEvent(ProgressEvent e) { events.add("container"); }
    public void processReferenceEvent(DeployEvent e) { events.add("reference " + e.getComponentName()); }
    public void processStandaloneModuleEvent(DeployEvent e) { events.add("module " + e.getComponentName()); }
    public void callbackLost(String target) { events.add("lost " + target); }
    public void serverAdded(String target) { events.add("added " + target); }
  }

  private static Process server;
  private static int port;

  @BeforeClass
  public static void startServer() throws Exception {
    Properties local = new Properties();
    local.setProperty("host", "127.0.0.1");
    P4ObjectBroker.init(local); // the server VM calls the callback back on the loopback address
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    server = new ProcessBuilder(java, "-cp", cp, Server.class.getName()).redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
    String line;
    while ((line = out.readLine()) != null && !line.startsWith("PORT ")) {
      System.out.println("server: " + line);
    }
    assertNotNull("the server VM did not start", line);
    port = Integer.parseInt(line.substring(5).trim());
  }

  @AfterClass
  public static void stopServer() throws Exception {
    if (server != null) {
      server.getOutputStream().close();
      server.waitFor();
    }
  }

  private static Object lookup(String name, Class type) throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    return broker.narrow(broker.resolveInitialReference(name, "127.0.0.1", port), type);
  }

  @Test
  public void aRegisteredCallbackHearsTheDeployEventsOfTheService() throws Exception {
    DeployService deploy = (DeployService) lookup("deploy", DeployService.class);
    assertTrue(deploy instanceof DeployService_Stub);
    assertFalse(((StubImpl) deploy).isLocal);
    DeployCallbackImpl callback = new DeployCallbackImpl();
    Heard heard = new Heard();
    callback.addDeployListener(heard);
    deploy.registerDeployCallback(callback, null);

    deploy.deployLibrary("jdbc-driver");
    assertEquals("[library jdbc-driver on server1: no references]", heard.events.toString());
  }

  @Test
  public void callsCarryTheirArgumentsResultsAndFailures() throws Exception {
    DeployService deploy = (DeployService) lookup("deploy", DeployService.class);
    Properties props = new Properties();
    props.setProperty("mode", "safe");
    assertArrayEquals(new String[] {"shop.ear with safe"}, deploy.update("shop.ear", props));
    try {
      deploy.remove("shop");
      fail();
    } catch (RemoteException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("application shop is not deployed"));
    }

    DeployRuntimeControlInterface runtime = (DeployRuntimeControlInterface) lookup("deployRuntime",
        DeployRuntimeControlInterface.class);
    assertTrue(runtime instanceof DeployRuntimeControlInterface_Stub);
    assertArrayEquals(new String[] {"shop on servlet_jsp"}, runtime.listApplications("servlet_jsp"));
    assertEquals("shop STARTED", runtime.getApplicationStatus("shop"));
    assertArrayEquals(new String[] {"sap.com", "shop"}, runtime.listApplicationsAs2Parts()[0]);
  }
}
