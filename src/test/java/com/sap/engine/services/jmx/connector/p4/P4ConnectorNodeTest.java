package com.sap.engine.services.jmx.connector.p4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.jmx.remote.JmxConnectionFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.Context;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JMX service of a node binds its P4 connector server in the node's naming; a JMX client in
 * another JVM (this test's) gets a connection over P4 from JmxConnectionFactory with the naming
 * environment of the node (provider URL localhost:<its P4 port>, an administrator's credentials),
 * queries the node's MBeans and reads an attribute; a user in no role is refused (the calls run as
 * the user who logged in, not as the node's system thread).
 */
public class P4ConnectorNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static Properties properties(String service) throws Exception {
    Properties properties = new Properties();
    try (InputStream in = P4ConnectorNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  @Test
  public void jmxClientOfAnotherJvmQueriesTheNodesMBeansOverP4() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    final int port = NodeStartTest.freePort();
    Properties p4 = properties("p4");
    p4.setProperty("port", Integer.toString(port));
    final List<String> seen = new ArrayList<String>();
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    node.whileRunning = () -> {
      Hashtable<String, Object> env = new Hashtable<String, Object>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      env.put(Context.PROVIDER_URL, "localhost:" + port);
      env.put(Context.SECURITY_PRINCIPAL, "guest");
      env.put(Context.SECURITY_CREDENTIALS, "guest-pw");
      String refusal = "";
      try {
        refusal = "listed " + JmxConnectionFactory.getMBeanServerConnection("service:jmx:com.sap.engine.services.jmx.connector.p4:", env).queryNames(null, null);
      } catch (Exception e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
          refusal += t + "\n";
        }
      }
      seen.add(refusal);
      env.put(Context.SECURITY_PRINCIPAL, "Administrator");
      env.put(Context.SECURITY_CREDENTIALS, "admin-pw");
      MBeanServerConnection mbs = JmxConnectionFactory.getMBeanServerConnection("service:jmx:com.sap.engine.services.jmx.connector.p4:", env);
      ObjectName delegate = new ObjectName("JMImplementation:type=MBeanServerDelegate");
      Set<ObjectName> names = mbs.queryNames(null, null);
      seen.add(names.contains(delegate) + " of " + names.size());
      seen.add(String.valueOf(mbs.getAttribute(delegate, "SpecificationName")));
      return null;
    };
    java.io.File users = folder.newFile("users.properties");
    java.nio.file.Files.writeString(users.toPath(), "user.Administrator = admin-pw, admins\nuser.guest = guest-pw\nrole.administrators = admins\n");
    Properties security = new Properties();
    security.setProperty("users.file", users.getAbsolutePath());
    String out = node.runNodeWithServices("on host [localhost] started for [", new String[] {
        "-Djavax.management.builder.initial=com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder",
        "-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "p4", "/services/p4/server/provider.xml", p4,
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "security", "/standin/security/provider.xml", security,
        "../interfaces/security", "/standin/security/interface.xml", null);
    assertEquals(out, 3, seen.size());
    assertTrue(out + seen, seen.get(0).contains("JmxSecurityException: jmx_1701 "));
    assertTrue(out + seen, seen.get(1).startsWith("true of ") && !seen.get(1).equals("true of 1"));
    assertEquals("Java Management Extensions", seen.get(2));
  }
}
