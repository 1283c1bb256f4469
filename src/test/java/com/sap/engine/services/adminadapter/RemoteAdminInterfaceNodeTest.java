package com.sap.engine.services.adminadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;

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
 * The admin adapter's remote admin interface, its service interface, is bound by the node's naming
 * under the service's name: a client of another JVM (this test's) looks up "adminadapter" with the
 * provider URL localhost:<the node's P4 port> and an administrator's credentials, as the admin
 * tools do, and calls it over P4.
 */
public class RemoteAdminInterfaceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static Properties properties(String service) throws Exception {
    Properties properties = new Properties();
    try (InputStream in = RemoteAdminInterfaceNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  @Test
  public void clientOfAnotherJvmLooksUpTheRemoteAdminInterfaceAndCallsIt() throws Exception {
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
      env.put(Context.SECURITY_PRINCIPAL, "Administrator");
      env.put(Context.SECURITY_CREDENTIALS, "admin-pw");
      RemoteAdminInterface admin = (RemoteAdminInterface) new InitialContext(env).lookup("adminadapter");
      admin.ping();
      seen.add(admin.getClusterAdministrator().getClusterInfo().getProperty("Name"));
      return null;
    };
    java.io.File users = folder.newFile("users.properties");
    java.nio.file.Files.writeString(users.toPath(), "user.Administrator = admin-pw\nrole.administrators = Administrator\n");
    Properties security = new Properties();
    security.setProperty("users.file", users.getAbsolutePath());
    String out = node.runNodeWithServices("on host [localhost] started for [", new String[] {
        "-Djavax.management.builder.initial=com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder",
        "-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "p4", "/services/p4/server/provider.xml", p4,
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "security", "/standin/security/provider.xml", security,
        "../interfaces/security", "/standin/security/interface.xml", null,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "basicadmin", "/services/basicadmin/server/provider.xml", new Properties(),
        "adminadapter", "/services/adminadapter/server/provider.xml", new Properties());
    assertEquals(out, 1, seen.size());
    assertTrue(out + seen, seen.get(0) instanceof String);
  }
}
