package com.sap.engine.services.rmi_p4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brabelia.platform.registry.util.RemoteRemoteStubUtil;
import com.brabelia.platform.registry.util.RemoteRemoteStubUtilInterface;
import com.sap.engine.interfaces.cross.ObjectBrokerInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A P4 call of RemoteRemoteStubUtilInterface through its generated stub and skeleton: the object
 * is exported by a broker in another VM, the stub sends each call over a loopback socket, and the
 * object's result, or its exception, comes back.
 */
public class P4RemoteCallTest {

  /** The tree's implementation, refusing a null input so that an exception has to travel back. */
  public static class Util extends RemoteRemoteStubUtil {
    int calls;

    public Remote getStub(Remote input) {
      calls++;
      if (input == null) {
        throw new IllegalArgumentException("no input object");
      }
      if (input instanceof Holder) {
        try {
          // call back through the reference the argument carries
          return ((Holder) input).target.getStub(((Holder) input).target);
        } catch (java.rmi.RemoteException e) {
          throw new IllegalStateException(e);
        }
      }
      return super.getStub(input);
    }
  }

  /** An argument sent by value (Serializable) that carries a remote reference in a field. */
  public static class Holder implements Remote, java.io.Serializable {
    RemoteRemoteStubUtilInterface target;
  }

  /** The server VM: exports a Util under the name "util" and runs until its input closes. */
  public static class Server {
    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      broker.setInitialObject("util", broker.loadObject(new Util()));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
        // wait for the test to close our input
      }
    }
  }

  private static Process server;
  private static int port;

  @BeforeClass
  public static void startServer() throws Exception {
    Properties local = new Properties();
    local.setProperty("host", "127.0.0.1");
    P4ObjectBroker.init(local); // the server VM calls this VM's objects back on the loopback address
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

  private static RemoteRemoteStubUtilInterface remoteUtil() throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    Object ref = broker.resolveInitialReference("util", "127.0.0.1", port);
    return (RemoteRemoteStubUtilInterface) broker.narrow(ref, RemoteRemoteStubUtilInterface.class);
  }

  @Test
  public void remoteCallReturnsTheObjectsResult() throws Exception {
    RemoteRemoteStubUtilInterface util = remoteUtil();
    assertTrue(util instanceof com.brabelia.platform.registry.util.RemoteRemoteStubUtilInterface_Stub);
    assertFalse("the object lives in the other VM", ((StubImpl) util).isLocal);

    // getStub returns its argument: a reference to the same exported object comes back as a stub
    Remote back = util.getStub(util);
    assertTrue(back instanceof RemoteRemoteStubUtilInterface);
    assertEquals(((StubImpl) util).p4_getInfo().key, ((StubImpl) back).p4_getInfo().key);
    assertEquals(port, ((StubImpl) back).p4_getInfo().port);

    // and that stub calls the object again
    Remote again = ((RemoteRemoteStubUtilInterface) back).getStub(back);
    assertEquals(((StubImpl) util).p4_getInfo().key, ((StubImpl) again).p4_getInfo().key);
  }

  @Test
  public void objectOfThisVmTravelsAsReferenceAndComesBackAsItsOwnStub() throws Exception {
    RemoteRemoteStubUtilInterface util = remoteUtil();
    P4ObjectBroker broker = P4ObjectBroker.init();
    P4RemoteObject mine = broker.loadObject(new Util());

    // the argument is exported here and sent as a reference; the other VM sends it back
    Remote back = util.getStub(mine);
    assertTrue(((StubImpl) back).isLocal);
    assertEquals(mine.getInfo().key, ((StubImpl) back).p4_getInfo().key);
    assertEquals(mine.getInfo().key, ((StubImpl) ((RemoteRemoteStubUtilInterface) back).getStub(back)).p4_getInfo().key);
    broker.disconnect(mine);
  }

  @Test
  public void referenceInsideAnArgumentReachesTheServerAsAStubItCallsBack() throws Exception {
    RemoteRemoteStubUtilInterface util = remoteUtil();
    P4ObjectBroker broker = P4ObjectBroker.init();
    Util mine = new Util();
    P4RemoteObject exported = broker.loadObject(mine);
    Holder holder = new Holder();
    holder.target = mine;

    // the server reads holder.target as a stub and calls mine through it; mine returns its input
    Remote back = util.getStub(holder);
    assertEquals(1, mine.calls);
    assertTrue(((StubImpl) back).isLocal);
    assertEquals(exported.getInfo().key, ((StubImpl) back).p4_getInfo().key);
    broker.disconnect(exported);
  }

  @Test
  public void exceptionOfTheObjectComesBackAsItself() throws Exception {
    RemoteRemoteStubUtilInterface util = remoteUtil();
    try {
      util.getStub(null);
      fail("the object refuses a null input");
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("no input object"));
    }
  }

  @Test
  public void objectOfThisVmIsCalledDirectly() throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    P4RemoteObject exported = broker.loadObject(new Util());
    RemoteRemoteStubUtilInterface util = (RemoteRemoteStubUtilInterface) broker.narrow(
        broker.byteArrayToObject(broker.objectToByteArr(exported)), RemoteRemoteStubUtilInterface.class);
    assertTrue(((StubImpl) util).isLocal);
    assertEquals(exported.getInfo().key, ((StubImpl) util.getStub(util)).p4_getInfo().key);
    try {
      util.getStub(null);
      fail("the object refuses a null input");
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage().contains("no input object"));
    }
    broker.disconnect(exported);
  }

  /** The cross layer's Destination reaches the server VM's broker through the broker of this VM. */
  @Test
  public void remoteBrokerOfTheServerIsReached() throws Exception {
    ObjectBrokerInterface broker = P4ObjectBroker.init();
    assertEquals("P4 broker at 127.0.0.1:" + port, String.valueOf(broker.getRemoteBroker("127.0.0.1", port, new Properties())));
    ServerSocket gone = new ServerSocket(0);
    int closedPort = gone.getLocalPort();
    gone.close();
    try {
      broker.getRemoteBroker("127.0.0.1", closedPort, new Properties());
      fail("nothing listens on port " + closedPort);
    } catch (IOException e) {
      // the Destination goes on to its next access point
    }
  }

}
