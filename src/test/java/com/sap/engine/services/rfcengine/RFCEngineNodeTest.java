package com.sap.engine.services.rfcengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The RFC engine service, deployed as its descriptor, is started on a node; a client of another
 * JVM (this test's) looks up its runtime under "rfcengine" over P4, as the ABAP connector does,
 * adds a bundle, lists and changes it, is told why it cannot start it (the logon to the ABAP
 * system is refused: the connector's message) and removes it.
 */
public class RFCEngineNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static Properties properties(String service) throws Exception {
    Properties properties = new Properties();
    try (InputStream in = RFCEngineNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  @Test
  public void bundlesAreListedAndChangedThroughTheRuntimeAndARefusedLogonKeepsOneStopped() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    final int port = NodeStartTest.freePort();
    Properties p4 = properties("p4");
    p4.setProperty("port", Integer.toString(port));
    final List<Object> seen = new ArrayList<Object>();
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    node.whileRunning = () -> {
      Hashtable<String, Object> env = new Hashtable<String, Object>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      env.put(Context.PROVIDER_URL, "localhost:" + port);
      RFCRuntimeInterface runtime = (RFCRuntimeInterface) new InitialContext(env).lookup("rfcengine");
      seen.add(runtime.getMaxProcesses());
      BundleConfiguration bundle = new BundleConfiguration();
      bundle.setProgramId("H53_BUNDLE");
      bundle.setGatewayHost("localhost");
      bundle.setGatewayServer("sapgw00");
      bundle.setProcessesNumber(1);
      bundle.setApplicationServerHost("localhost");
      bundle.setSystemNumber("00");
      bundle.setLogonClient("000");
      bundle.setLogonLanguage("EN");
      bundle.setLogonUser("RFCUSER");
      bundle.setLogonPassword("secret");
      seen.add(runtime.addBundle(bundle));
      seen.add(runtime.addBundle(bundle));
      bundle.setProcessesNumber(3);
      seen.add(runtime.changeBundleConfiguration(bundle));
      BundleConfiguration[] listed = runtime.getConfigurations();
      seen.add(listed.length + " " + listed[0].getProgramId() + " " + listed[0].getProcessesNumber() + " " + listed[0].getMaxConnections());
      bundle.setProcessesNumber(21);
      seen.add(runtime.changeBundleConfiguration(bundle));
      try {
        seen.add(runtime.startBundle("H53_BUNDLE"));
      } catch (java.rmi.RemoteException e) {
        seen.add(e.getMessage());
      }
      seen.add(runtime.startBundle("NO_BUNDLE"));
      seen.add(runtime.getConfiguration("H53_BUNDLE").isRunning());
      seen.add(runtime.removeBundle("H53_BUNDLE"));
      seen.add(runtime.getConfigurations().length);
      return null;
    };
    String out = node.runNodeWithServices("on host [localhost] started for [", new String[] {
        "-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "p4", "/services/p4/server/provider.xml", p4,
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "rfcengine", "/services/rfcengine/server/provider.xml", properties("rfcengine"));
    assertArrayEquals(out + seen, new Object[] {20, true, false, true, "1 H53_BUNDLE 3 20", false,
        "Bundle H53_BUNDLE could not be started: Connect to gateway failed: partner 'localhost' not reached (no RFC engine in this build)",
        false, false, true, 0}, seen.toArray());
  }
}
