package com.sap.engine.services.jndi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The references NamingCommunicatorImpl binds for a service and for a provided interface, called
 * from another VM over P4: RemoteServiceReference_Stub sends each call by opnum and
 * ServiceReferenceImplp4_Skel dispatches it to the ServiceReferenceImpl.
 */
public class ServiceReferenceRemoteTest {

  /** The server VM: exports a service's and an interface's reference and runs until its input closes. */
  public static class Server {
    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      broker.setInitialObject("service", broker.loadObject(new ServiceReferenceImpl("naming", true)));
      broker.setInitialObject("interface", broker.loadObject(new ServiceReferenceImpl("naming_api", false)));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
        // wait for the test to close our input
      }
      System.exit(0); // the exported references keep threads of their own running
    }
  }

  private static Process server;
  private static int port;

  @BeforeClass
  public static void startServer() throws Exception {
    Properties local = new Properties();
    local.setProperty("host", "127.0.0.1");
    P4ObjectBroker.init(local);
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

  private static RemoteServiceReference lookup(String name) throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    Object ref = broker.resolveInitialReference(name, "127.0.0.1", port);
    return (RemoteServiceReference) broker.narrow(ref, RemoteServiceReference.class);
  }

  @Test
  public void remoteReferenceAnswersEachCallWithItsOwnMethod() throws Exception {
    RemoteServiceReference service = lookup("service");
    RemoteServiceReference iface = lookup("interface");
    assertTrue(service instanceof RemoteServiceReference_Stub);
    assertFalse("the reference lives in the other VM", ((StubImpl) service).isLocal);

    assertTrue(service.isService());
    assertFalse(iface.isService());
    // the naming service does not run in the server VM, so there is no interface to give
    assertNull(service.getServiceInterface());
    service.releaseService();
    assertTrue(service.isService());
  }
}
