package com.sap.engine.services.rmi_p4.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.ApplicationContainerContext;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.interfaces.security.AuthorizationContext;
import com.sap.engine.interfaces.security.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.server.P4Provider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The P4 service's management interface called from another VM: the service (P4Provider) starts
 * in a server VM and registers its P4RuntimeControl, which answers the counts of the service's
 * broker through its generated stub and skeleton; the skeleton checks each operation against the
 * service's security resources.
 */
public class P4RuntimeControlTest {

  /** The server VM: starts the P4 service and publishes its management interface as "p4control". */
  public static class Server {
    static ManagementInterface registered;

    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("port", "0");
      props.setProperty("bindHost", "127.0.0.1");
      // the security service's resources of the P4 policy configuration: reading operations only
      Object resources = proxy(ResourceContext.class, (p, m, a) -> {
        if (m.getName().equals("checkPermission") && !((String) a[0]).startsWith("get")) {
          throw new SecurityException("not granted: " + a[0] + " of " + a[1]);
        }
        return null;
      });
      Object authorization = proxy(AuthorizationContext.class, (p, m, a) -> resources);
      Object policy = proxy(SecurityContext.class, (p, m, a) -> m.getName().equals("getAuthorizationContext") ? authorization : null);
      Object security = proxy(SecurityContext.class, (p, m, a) -> "service.p4".equals(a[0]) ? policy : null);
      Object registry = proxy(ObjectRegistry.class, (p, m, a) -> "security".equals(a[0]) ? security : null);
      Object container = proxy(ApplicationContainerContext.class, (p, m, a) -> registry);
      Object state = proxy(ServiceState.class, (p, m, a) -> {
        if (m.getName().equals("getProperties")) {
          return props;
        }
        if (m.getName().equals("registerManagementInterface")) {
          registered = (ManagementInterface) a[0];
        }
        return null;
      });
      ApplicationServiceContext context = (ApplicationServiceContext) proxy(ApplicationServiceContext.class,
          (p, m, a) -> m.getName().equals("getServiceState") ? state : m.getName().equals("getContainerContext") ? container : null);

      new P4Provider().start(context);
      P4ObjectBroker broker = P4ObjectBroker.getBroker();
      broker.setInitialObject("p4control", broker.loadObject((Remote) registered));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
        // wait for the test to close our input
      }
    }

    static Object proxy(Class type, InvocationHandler handler) {
      return Proxy.newProxyInstance(Server.class.getClassLoader(), new Class[] {type}, handler);
    }
  }

  private static Process server;
  private static int port;

  @BeforeClass
  public static void startServer() throws Exception {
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

  @Test
  public void runtimeControlAnswersTheCountsOfTheServiceBroker() throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    P4RuntimeControlInterface control = (P4RuntimeControlInterface) broker.narrow(
        broker.resolveInitialReference("p4control", "127.0.0.1", port), P4RuntimeControlInterface.class);
    assertTrue(control instanceof P4RuntimeControlInterface_Stub);
    assertFalse(((StubImpl) control).isLocal);

    assertEquals(1, control.getExportedRemoteObjectsCount());
    assertEquals("the call before", 1, control.getRequestCount());
    assertEquals(1, control.getEstablishedConnectionsCount());
    try {
      control.registerManagementListener(null);
      fail("the security resources grant no registration");
    } catch (SecurityException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("registerManagementListener"));
    }
    assertEquals(1, control.getErrorRequestCount());
    assertEquals(5, control.getRequestCount());

    // the monitor of the service's broker comes back as a remote object of its own
    P4MonitorInterface monitor = control.getRemoteMonitor();
    assertTrue(monitor instanceof P4MonitorInterface_Stub);
    assertEquals(port, monitor.getORBPort());
    assertFalse(monitor.isClient());
    assertEquals(2, control.getExportedRemoteObjectsCount());
    MonitorObject[] objects = monitor.listRemoteObjects();
    assertEquals(2, objects.length);
    MonitorObject runtime = objects[0].getRemote().equals(P4RuntimeControl.class.getName()) ? objects[0] : objects[1];
    assertEquals(P4RuntimeControl.class.getName(), runtime.getRemote());
    assertEquals(1, runtime.getLinks());
    assertEquals("calls: 8", runtime.getStats()[0]);
    assertEquals("errors: 1", runtime.getStats()[1]);
    ConnectionObject[] connections = monitor.listConnections();
    assertEquals(1, connections.length);
    assertTrue(connections[0].isAlive());
    assertTrue(monitor.pingConnection(connections[0].toString()));
    assertFalse(monitor.pingConnection("None:127.0.0.1:1:" + (connections[0].getConId() + 1) + ":0"));
    assertTrue(monitor.pingObject(control));
  }

}
