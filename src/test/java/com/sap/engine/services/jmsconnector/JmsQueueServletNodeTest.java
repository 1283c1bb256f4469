package com.sap.engine.services.jmsconnector;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.servlets_jsp.WebApplicationHttpNodeTest;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ms.MessageServer;

/**
 * A servlet's queue round trip through the JMS connector: an EAR (the test's data in orders/: its application.xml, its
 * META-INF/jms-resources.xml naming the queue connection factory OrderQueueFactory and the queue OrderQueue, and the web
 * module orders.war, whose web.xml names them as its resource-ref and resource-env-ref) is deployed with the shell command
 * DEPLOY on a server node with the JMS provider stand-in beside a dispatcher. The connector creates both on the provider
 * and binds them for the application; the servlet, asked over HTTP, sends texts through the connector's connection to the
 * queue and receives them back in their order. A send to a queue the provider does not hold is refused with the
 * provider's message. Removed, the application answers 404.
 */
public class JmsQueueServletNodeTest {

  @Rule
  public TemporaryFolder serverFolder = new TemporaryFolder();

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  /** Deploys the EAR of the property orders.ear with the shell command DEPLOY once the web container and the JMS connector are there, and removes it once the file orders.ear.remove is there. */
  public static class Probe implements ApplicationServiceFrame {
    public void start(ApplicationServiceContext context) {
      context.getCoreContext().getThreadSystem().startThread(() -> {
        try {
          // the JMS connector keeps a deployed jms-resources.xml as a secure entry: the node's secure store
          SecStoreFS.setSID("JMS");
          SecStoreFS store = new SecStoreFS();
          store.setFilenames(new File("SecStore.properties").getAbsolutePath(), new File("SecStore.key").getAbsolutePath());
          store.createStoreWithEncryption();
          SecStoreFS.setDefaultFilenames(new File("SecStore.properties").getAbsolutePath(), new File("SecStore.key").getAbsolutePath());
          DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
          if (Arrays.asList(deploy.listApplications(null, null)).contains("sap.com/orders")) {
            deploy.remove("sap.com/orders");
          }
          for (int i = 0; i < 600 && !Arrays.asList(deploy.listContainers(null)).containsAll(Arrays.asList("servlet_jsp", "JMSConnector")); i++) {
            Thread.sleep(100);
          }
          CountDownLatch closed = new CountDownLatch(1);
          ByteArrayOutputStream out = new ByteArrayOutputStream() {
            public void close() {
              closed.countDown();
            }
          };
          Shell shell = new Shell(new ByteArrayInputStream(("ADD deploy\nDEPLOY " + System.getProperty("orders.ear") + "\n").getBytes(StandardCharsets.UTF_8)), out);
          shell.setProperties(properties("shell"));
          new Thread(shell).start();
          closed.await(120, TimeUnit.SECONDS);
          System.out.println("SHELL [" + out.toString("UTF-8") + "]");
          File remove = new File(System.getProperty("orders.ear") + ".remove");
          for (int i = 0; i < 6000 && !remove.exists(); i++) {
            Thread.sleep(100);
          }
          deploy.remove("sap.com/orders");
        } catch (Exception e) {
          e.printStackTrace(System.out);
        }
      }, false);
    }

    public void stop() {
    }
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = JmsQueueServletNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    if (service.equals("shell")) {
      properties.setProperty("$NEEDSAUTHORIZATION", "false");
    }
    return properties;
  }

  private static byte[] data(String name) throws IOException {
    try (InputStream in = JmsQueueServletNodeTest.class.getResourceAsStream("orders/" + name)) {
      return in.readAllBytes();
    }
  }

  /** orders.ear of the test's data, its servlet compiled. */
  private File makeEar() throws Exception {
    File src = serverFolder.newFolder("src");
    Files.write(new File(src, "Orders.java").toPath(), data("Orders.java"));
    assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), "-cp", System.getProperty("java.class.path"),
        new File(src, "Orders.java").getPath()) == 0);
    ByteArrayOutputStream war = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(war)) {
      put(zip, "WEB-INF/web.xml", data("web.xml"));
      put(zip, "WEB-INF/classes/orders/Orders.class", Files.readAllBytes(new File(src, "orders/Orders.class").toPath()));
    }
    File ear = new File(serverFolder.getRoot(), "orders.ear");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear))) {
      put(zip, "META-INF/application.xml", data("application.xml"));
      put(zip, "META-INF/jms-resources.xml", data("jms-resources.xml"));
      put(zip, "orders.war", war.toByteArray());
    }
    return ear;
  }

  private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(content);
    zip.closeEntry();
  }

  @Test
  public void aServletSendsToTheQueueAndReceivesInOrder() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest server = new NodeStartTest();
    server.folder = serverFolder;
    NodeStartTest dispatcher = new NodeStartTest();
    dispatcher.folder = dispatcherFolder;
    dispatcher.elementType = "dispatcher";
    NodeStartTest.createTables();
    NodeStartTest.removeServices();
    MessageServer messageServer = new MessageServer(0);
    messageServer.start();
    Process s = null;
    Process d = null;
    int httpPort = NodeStartTest.freePort();
    File ear = makeEar();
    server.addService("security", "/standin/security/provider.xml", new Properties());
    server.addService("../interfaces/security", "/standin/security/interface.xml", null);
    server.addService("naming", "/services/naming/server/provider.xml", new Properties());
    server.addService("cross", "/services/cross/server/provider.xml", new Properties());
    server.addService("../interfaces/cross", "/interfaces/cross/provider.xml", null);
    server.addService("timeout", "/services/timeout/server/provider.xml", properties("timeout"));
    server.addService("shell", "/services/shell/server/provider.xml", properties("shell"));
    server.addService("../interfaces/shell", "/interfaces/shell/provider.xml", null);
    server.addService("deploy", "/services/deploy/server/provider.xml", new Properties());
    server.addService("../interfaces/container", "/interfaces/container/provider.xml", null);
    server.addService("connector", "/services/connector/server/provider.xml", new Properties());
    server.addService("../interfaces/resourcecontext_api", "/interfaces/resourcecontext_api/provider.xml", null);
    server.addService("jms_provider", "/standin/jms/provider.xml", new Properties());
    server.addService("../interfaces/com.sap~tc~je~jmsapi", "/standin/jms/interface.xml", null);
    server.addService("jmsconnector", "/services/jmsconnector/server/provider.xml", properties("jmsconnector"));
    server.addService("http", "/services/http/server/provider.xml", WebApplicationHttpNodeTest.properties("server"));
    server.addService("servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties());
    server.addService("orders_deploy_probe", "/com/sap/engine/services/jmsconnector/orders-probe-provider.xml", new Properties());
    Properties http = WebApplicationHttpNodeTest.properties("dispatcher");
    http.setProperty("Ports", "(Port:" + httpPort + ",Type:http)");
    dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
    try {
      s = server.startNode(150, messageServer.getPort(), "-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy",
          "-Dorders.ear=" + ear.getPath());
      assertTrue("the server node did not start:\n" + server.output(), server.waitFor(s, "on host [localhost] started for [", 180));
      d = dispatcher.startNode(100, messageServer.getPort());
      assertTrue("the dispatcher did not start:\n" + dispatcher.output(), dispatcher.waitFor(d, "on host [localhost] started for [", 180));
      assertTrue(server.output(), server.waitFor(s, "SHELL [", 180));
      assertTrue(server.output(), server.output().contains("JMSConnector: OrderQueueFactory") && server.output().contains("JMSConnector: OrderQueue\n"));

      // the texts come back in their order, through the connector's connection
      String response = WebApplicationHttpNodeTest.until(httpPort, "/orders/orders?text=a,b,c,d,e", "HTTP/1.1 200 ");
      assertTrue(response + server.output(), response.endsWith("\r\n\r\nreceived a,b,c,d,e through com.sap.engine.services.jmsconnector.cci.ConnectionImpl"));
      response = WebApplicationHttpNodeTest.request(httpPort, "GET", "/orders/orders?text=f,g", "", "");
      assertTrue(response, response.endsWith("\r\n\r\nreceived f,g through com.sap.engine.services.jmsconnector.cci.ConnectionImpl"));
      // a queue no jms-resources.xml names: the provider refuses the send
      response = WebApplicationHttpNodeTest.request(httpPort, "GET", "/orders/orders?text=h&to=NoSuchQueue", "", "");
      assertTrue(response, response.startsWith("HTTP/1.1 500 ")
          && response.endsWith("\r\n\r\nfailed javax.jms.InvalidDestinationException: The JMS provider holds no destination queue://NoSuchQueue"));
      Files.write(new File(ear.getPath() + ".remove").toPath(), new byte[0]);
      response = WebApplicationHttpNodeTest.until(httpPort, "/orders/orders?text=i", "HTTP/1.1 404 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 404 "));
      WebApplicationHttpNodeTest.stop(dispatcher, d);
      WebApplicationHttpNodeTest.stop(server, s);
    } finally {
      if (d != null) {
        d.destroyForcibly();
      }
      if (s != null) {
        s.destroyForcibly();
      }
      messageServer.stop();
      NodeStartTest.removeServices();
    }
  }
}
