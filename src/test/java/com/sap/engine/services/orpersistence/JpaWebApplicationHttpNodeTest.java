package com.sap.engine.services.orpersistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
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
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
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
 * A JPA unit of a web application: an EAR of a web archive (a servlet, an entity class mapped by
 * its annotations and the unit's META-INF/persistence.xml in its classes) and a META-INF/data-sources.xml
 * naming the configuration database is deployed and started with the shell command DEPLOY on a
 * server node beside a dispatcher; the OR persistence container takes the unit, the data source
 * pool the data source; the web module's archive shopweb.war is served under the context root shop its
 * application.xml gives. The servlet, asked over HTTP, takes the data source as jdbc/SHOP_DS,
 * gets an entity manager of the unit from the server's persistence provider and stores a row,
 * which a second request reads back through a new entity manager; a third servlet stores a row
 * through the unit's factory of its persistence-unit-ref and reads it through the container's entity
 * manager of its persistence-context-ref (java:comp/env). The EAR also holds the hello
 * example's EJB 2 module (hello.jar as the installer builds it) and an EJB 3 stateless bean's module,
 * which the EJB container deploys and starts; a second servlet calls the first through the web
 * module's ejb-ref (its remote home) and the second through its ejb-local-ref; a client of the test's VM
 * calls the EJB 3 bean through its remote business interface at the dispatcher's P4 port. An EAR whose unit names a class
 * it does not hold is refused with the unit's validation message.
 */
public class JpaWebApplicationHttpNodeTest {

  @Rule
  public TemporaryFolder serverFolder = new TemporaryFolder();

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  /** Deploys the EARs of the properties broken.ear and jpa.ear with the shell command DEPLOY and removes the second once the file jpa.ear.remove is there. */
  public static class Probe implements ApplicationServiceFrame {
    public void start(ApplicationServiceContext context) {
      context.getCoreContext().getThreadSystem().startThread(() -> {
        try {
          // the pool keeps a deployed data-sources.xml as a secure entry: the node's secure store
          SecStoreFS.setSID("JPA");
          SecStoreFS store = new SecStoreFS();
          store.setFilenames(new File("SecStore.properties").getAbsolutePath(), new File("SecStore.key").getAbsolutePath());
          store.createStoreWithEncryption();
          SecStoreFS.setDefaultFilenames(new File("SecStore.properties").getAbsolutePath(), new File("SecStore.key").getAbsolutePath());
          DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
          if (Arrays.asList(deploy.listApplications(null, null)).contains("sap.com/jpa")) {
            deploy.remove("sap.com/jpa");
          }
          for (int i = 0; i < 600 && !Arrays.asList(deploy.listContainers(null)).contains("servlet_jsp"); i++) {
            Thread.sleep(100);
          }
          System.out.println("SHELL [" + shell("ADD deploy\nDEPLOY " + System.getProperty("broken.ear") + "\nDEPLOY " + System.getProperty("jpa.ear") + "\n") + "]");
          System.out.println("OF orpersistence " + Arrays.toString(deploy.listApplications("orpersistence", null)));
          File remove = new File(System.getProperty("jpa.ear") + ".remove");
          for (int i = 0; i < 6000 && !remove.exists(); i++) {
            Thread.sleep(100);
          }
          deploy.remove("sap.com/jpa");
        } catch (Exception e) {
          e.printStackTrace(System.out);
        }
      }, false);
    }

    /** Runs the script in a shell of the node and gives what it printed. */
    private static String shell(String script) throws Exception {
      CountDownLatch closed = new CountDownLatch(1);
      ByteArrayOutputStream out = new ByteArrayOutputStream() {
        public void close() {
          closed.countDown();
        }
      };
      Shell shell = new Shell(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
      shell.setProperties(properties("shell"));
      new Thread(shell).start();
      closed.await(120, TimeUnit.SECONDS);
      return out.toString("UTF-8");
    }

    public void stop() {
    }
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = JpaWebApplicationHttpNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    if (service.equals("shell")) {
      properties.setProperty("$NEEDSAUTHORIZATION", "false");
    }
    return properties;
  }

  /**
   * An entity mapped by its annotations alone (the unit has no orm.xml); the columns are named
   * since the unit's default column names are upper case, which PostgreSQL folds to lower case.
   */
  private static final String ENTITY = "package shop;\nimport javax.persistence.*;\n@Entity @Table(name = \"jpa_item\")\npublic class Item {\n  @Id @Column(name = \"id\") private long id;\n  @Column(name = \"name\") private String name;\n"
      + "  public Item() {}\n  public Item(long id, String name) { this.id = id; this.name = name; }\n"
      + "  public String getName() { return name; }\n}\n";

  /** Stores the item of the parameters id and name, or, given only the id, reads its name back. */
  private static final String SERVLET = "package shop;\nimport javax.persistence.*;\n"
      + "public class Items extends javax.servlet.http.HttpServlet {\n"
      + "  private EntityManagerFactory factory;\n"
      + "  public void init() throws javax.servlet.ServletException {\n"
      + "    try {\n"
      + "      javax.sql.DataSource ds = (javax.sql.DataSource) new javax.naming.InitialContext().lookup(\"jdbc/SHOP_DS\");\n"
      + "      try (java.sql.Connection c = ds.getConnection(); java.sql.Statement st = c.createStatement()) {\n"
      + "        st.execute(\"CREATE TABLE IF NOT EXISTS jpa_item (id BIGINT PRIMARY KEY, name VARCHAR(40))\");\n"
      + "      }\n"
      + "      factory = Persistence.createEntityManagerFactory(\"shop\", java.util.Collections.singletonMap(\"javax.persistence.jdbc.dataSource\", ds));\n"
      + "    } catch (javax.naming.NamingException | java.sql.SQLException e) {\n      throw new javax.servlet.ServletException(e);\n    }\n  }\n"
      + "  protected void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException {\n"
      + "    long id = Long.parseLong(request.getParameter(\"id\"));\n"
      + "    EntityManager em = factory.createEntityManager();\n"
      + "    try {\n"
      + "      if (request.getParameter(\"name\") != null) {\n"
      + "        em.getTransaction().begin();\n"
      + "        em.persist(new Item(id, request.getParameter(\"name\")));\n"
      + "        em.getTransaction().commit();\n"
      + "        response.getWriter().print(\"stored \" + id);\n"
      + "      } else {\n"
      + "        response.getWriter().print(\"read \" + em.find(Item.class, id).getName());\n"
      + "      }\n"
      + "    } finally {\n      em.close();\n    }\n  }\n}\n";

  /** Stores the item through the unit's factory of its persistence-unit-ref, or reads it through the container's entity manager of its persistence-context-ref. */
  private static final String UNITS_SERVLET = "package shop;\n"
      + "public class Units extends javax.servlet.http.HttpServlet {\n"
      + "  protected void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException {\n"
      + "    try {\n"
      + "      javax.naming.Context naming = new javax.naming.InitialContext();\n"
      + "      long id = Long.parseLong(request.getParameter(\"id\"));\n"
      + "      if (request.getParameter(\"name\") != null) {\n"
      + "        javax.persistence.EntityManager em = ((javax.persistence.EntityManagerFactory) naming.lookup(\"java:comp/env/persistence/shop\")).createEntityManager();\n"
      + "        em.getTransaction().begin();\n"
      + "        em.persist(new Item(id, request.getParameter(\"name\")));\n"
      + "        em.getTransaction().commit();\n"
      + "        em.close();\n"
      + "        response.getWriter().print(\"stored \" + id);\n"
      + "      } else {\n"
      + "        javax.persistence.EntityManager em = (javax.persistence.EntityManager) naming.lookup(\"java:comp/env/persistence/shopContext\");\n"
      + "        response.getWriter().print(\"read \" + em.find(Item.class, id).getName());\n"
      + "      }\n"
      + "    } catch (javax.naming.NamingException e) {\n      throw new java.io.IOException(e);\n    }\n  }\n}\n";

  private static final String GREETER = "package shopejb;\npublic interface Greeter {\n  String greet(String name);\n}\n";

  private static final String GREETER_REMOTE = "package shopejb;\npublic interface GreeterRemote {\n  String greet(String name);\n}\n";

  private static final String GREETER_BEAN = "package shopejb;\n@javax.ejb.Stateless\n@javax.ejb.Local(Greeter.class)\n@javax.ejb.Remote(GreeterRemote.class)\n"
      + "public class GreeterBean implements Greeter, GreeterRemote {\n  public String greet(String name) { return \"hi \" + name; }\n}\n";

  /** Calls the EJB 2 hello bean through the web module's ejb-ref (its remote home) and the EJB 3 bean through its ejb-local-ref. */
  private static final String BEANS_SERVLET = "package shop;\n"
      + "public class Beans extends javax.servlet.http.HttpServlet {\n"
      + "  protected void doGet(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException {\n"
      + "    try {\n"
      + "      javax.naming.Context naming = new javax.naming.InitialContext();\n"
      + "      com.sap.engine.examples.ejb.hello.HelloHome home = (com.sap.engine.examples.ejb.hello.HelloHome) javax.rmi.PortableRemoteObject.narrow(\n"
      + "          naming.lookup(\"java:comp/env/ejb/Hello\"), com.sap.engine.examples.ejb.hello.HelloHome.class);\n"
      + "      shopejb.Greeter greeter = (shopejb.Greeter) naming.lookup(\"java:comp/env/ejb/Greeter\");\n"
      + "      response.getWriter().print(home.create().getMessage() + \" \" + greeter.greet(\"tea\"));\n"
      + "    } catch (Exception e) {\n      throw new java.io.IOException(e);\n    }\n  }\n}\n";

  private static final String PERSISTENCE_XML = "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">"
      + "<persistence-unit name=\"shop\" transaction-type=\"RESOURCE_LOCAL\"><non-jta-data-source>SHOP_DS</non-jta-data-source>"
      + "<class>shop.Item</class></persistence-unit></persistence>";

  /** &lt;name&gt;.ear: its application.xml, the data source SHOP_DS of the configuration database, hello.jar, shopejb.jar and shop.war with the unit's persistence.xml given. */
  private File makeEar(String name, Properties db, String persistenceXml) throws Exception {
    File src = new File(serverFolder.getRoot(), "src");
    src.mkdirs();
    Files.write(new File(src, "Item.java").toPath(), ENTITY.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "Items.java").toPath(), SERVLET.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "Beans.java").toPath(), BEANS_SERVLET.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "Units.java").toPath(), UNITS_SERVLET.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "Greeter.java").toPath(), GREETER.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "GreeterBean.java").toPath(), GREETER_BEAN.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(src, "GreeterRemote.java").toPath(), GREETER_REMOTE.getBytes(StandardCharsets.UTF_8));
    assertTrue(ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getPath(), "-cp", System.getProperty("java.class.path"),
        new File(src, "Item.java").getPath(), new File(src, "Items.java").getPath(), new File(src, "Beans.java").getPath(), new File(src, "Units.java").getPath(),
        new File(src, "Greeter.java").getPath(), new File(src, "GreeterBean.java").getPath(), new File(src, "GreeterRemote.java").getPath()) == 0);
    // the EJB 3 module: the stateless bean GreeterBean, its local and its remote business interface
    ByteArrayOutputStream ejb3 = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(ejb3)) {
      put(zip, "META-INF/ejb-jar.xml", "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"3.0\"/>".getBytes(StandardCharsets.UTF_8));
      for (String bean : new String[] {"Greeter", "GreeterBean", "GreeterRemote"}) {
        put(zip, "shopejb/" + bean + ".class", Files.readAllBytes(new File(src, "shopejb/" + bean + ".class").toPath()));
      }
    }
    ByteArrayOutputStream war = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(war)) {
      put(zip, "WEB-INF/web.xml", ("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"><servlet><servlet-name>items</servlet-name>"
          + "<servlet-class>shop.Items</servlet-class></servlet><servlet-mapping><servlet-name>items</servlet-name><url-pattern>/items</url-pattern>"
          + "</servlet-mapping><servlet><servlet-name>beans</servlet-name><servlet-class>shop.Beans</servlet-class></servlet>"
          + "<servlet-mapping><servlet-name>beans</servlet-name><url-pattern>/beans</url-pattern></servlet-mapping>"
          + "<servlet><servlet-name>units</servlet-name><servlet-class>shop.Units</servlet-class></servlet>"
          + "<servlet-mapping><servlet-name>units</servlet-name><url-pattern>/units</url-pattern></servlet-mapping>"
          + "<ejb-ref><ejb-ref-name>ejb/Hello</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><home>com.sap.engine.examples.ejb.hello.HelloHome</home>"
          + "<remote>com.sap.engine.examples.ejb.hello.Hello</remote><ejb-link>HelloBean</ejb-link></ejb-ref>"
          + "<ejb-local-ref><ejb-ref-name>ejb/Greeter</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><local>shopejb.Greeter</local>"
          + "<ejb-link>GreeterBean</ejb-link></ejb-local-ref><persistence-context-ref><persistence-context-ref-name>persistence/shopContext</persistence-context-ref-name>"
          + "<persistence-unit-name>shop</persistence-unit-name></persistence-context-ref><persistence-unit-ref><persistence-unit-ref-name>persistence/shop</persistence-unit-ref-name>"
          + "<persistence-unit-name>shop</persistence-unit-name></persistence-unit-ref></web-app>").getBytes(StandardCharsets.UTF_8));
      put(zip, "WEB-INF/classes/META-INF/persistence.xml", persistenceXml.getBytes(StandardCharsets.UTF_8));
      put(zip, "WEB-INF/classes/shop/Item.class", Files.readAllBytes(new File(src, "shop/Item.class").toPath()));
      put(zip, "WEB-INF/classes/shop/Items.class", Files.readAllBytes(new File(src, "shop/Items.class").toPath()));
      put(zip, "WEB-INF/classes/shop/Beans.class", Files.readAllBytes(new File(src, "shop/Beans.class").toPath()));
      put(zip, "WEB-INF/classes/shop/Units.class", Files.readAllBytes(new File(src, "shop/Units.class").toPath()));
    }
    File ear = new File(serverFolder.getRoot(), name + ".ear");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear))) {
      put(zip, "META-INF/application.xml", ("<application xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"5\"><display-name>" + name + "</display-name>"
          + "<module><ejb>hello.jar</ejb></module><module><ejb>shopejb.jar</ejb></module>"
          + "<module><web><web-uri>shopweb.war</web-uri><context-root>shop</context-root></web></module></application>").getBytes(StandardCharsets.UTF_8));
      put(zip, "META-INF/data-sources.xml", ("<!DOCTYPE data-sources SYSTEM 'data-sources.dtd'>\n<data-sources>\n"
          + "  <application-name>jpa</application-name>\n  <data-source>\n    <data-source-name>SHOP_DS</data-source-name>\n"
          + "    <driver-name>SYSTEM_DRIVER</driver-name>\n    <jdbc-1.x>\n      <driver-class-name>org.postgresql.Driver</driver-class-name>\n"
          + "      <url>" + db.getProperty("rdbms.url") + "</url>\n      <user-name>" + db.getProperty("rdbms.user") + "</user-name>\n"
          + "      <password>" + db.getProperty("rdbms.password", "") + "</password>\n    </jdbc-1.x>\n  </data-source>\n</data-sources>\n")
          .getBytes(StandardCharsets.UTF_8));
      put(zip, "shopweb.war", war.toByteArray());
      // the hello example's EJB 2 module as the installer builds it
      File examples = new File(serverFolder.getRoot(), "examples");
      examples.mkdirs();
      standin.install.Installer.buildExamples(examples);
      put(zip, "hello.jar", Files.readAllBytes(new File(examples, "hello.jar").toPath()));
      put(zip, "shopejb.jar", ejb3.toByteArray());
    }
    return ear;
  }

  private static void put(ZipOutputStream zip, String name, byte[] content) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(content);
    zip.closeEntry();
  }

  @Test
  public void aServletStoresAndReadsARowThroughTheUnitsEntityManager() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties db = NodeStartTest.databaseSettings();
    NodeStartTest.createTables();
    // what the installation leaves: the root the OR persistence container reads its monitoring default from
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(db);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (!Arrays.asList(handler.getAllRootNames()).contains("OpenSQL")) {
        handler.createRootConfiguration("OpenSQL");
        handler.commit();
      }
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
    NodeStartTest server = new NodeStartTest();
    server.folder = serverFolder;
    NodeStartTest dispatcher = new NodeStartTest();
    dispatcher.folder = dispatcherFolder;
    dispatcher.elementType = "dispatcher";
    NodeStartTest.removeServices();
    MessageServer messageServer = new MessageServer(0);
    messageServer.start();
    Process s = null;
    Process d = null;
    int httpPort = NodeStartTest.freePort();
    File ear = makeEar("jpa", db, PERSISTENCE_XML);
    // a unit that lists a class its archive does not hold
    File broken = makeEar("broken", db, PERSISTENCE_XML.replace("<class>shop.Item</class>", "<class>shop.Item</class><class>shop.Missing</class>"));
    Properties dbpool = properties("dbpool");
    dbpool.setProperty("sysDS.driverClassName", "org.postgresql.Driver");
    dbpool.setProperty("sysDS.URL", db.getProperty("rdbms.url"));
    dbpool.setProperty("sysDS.User", db.getProperty("rdbms.user"));
    dbpool.setProperty("sysDS.Password", db.getProperty("rdbms.password", ""));
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    server.addService("security", "/standin/security/provider.xml", new Properties());
    server.addService("../interfaces/security", "/standin/security/interface.xml", null);
    server.addService("naming", "/services/naming/server/provider.xml", new Properties());
    server.addService("cross", "/services/cross/server/provider.xml", new Properties());
    server.addService("../interfaces/cross", "/interfaces/cross/provider.xml", null);
    server.addService("p4", "/services/p4/server/provider.xml", p4);
    server.addService("timeout", "/services/timeout/server/provider.xml", properties("timeout"));
    server.addService("shell", "/services/shell/server/provider.xml", properties("shell"));
    server.addService("../interfaces/shell", "/interfaces/shell/provider.xml", null);
    server.addService("deploy", "/services/deploy/server/provider.xml", new Properties());
    server.addService("../interfaces/container", "/interfaces/container/provider.xml", null);
    server.addService("connector", "/services/connector/server/provider.xml", new Properties());
    server.addService("../interfaces/resourcecontext_api", "/interfaces/resourcecontext_api/provider.xml", null);
    server.addService("dbpool", "/services/dbpool/server/provider.xml", dbpool);
    server.addService("http", "/services/http/server/provider.xml", WebApplicationHttpNodeTest.properties("server"));
    server.addService("servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties());
    server.addService("ts", "/services/ts/server/provider.xml", new Properties());
    server.addService("../interfaces/transactionext", "/interfaces/transactionext/provider.xml", null);
    server.addService("ejb", "/services/ejb/server/provider.xml", new Properties());
    server.addService("orpersistence", "/services/orpersistence/server/provider.xml", new Properties());
    server.addService("jpa_deploy_probe", "/com/sap/engine/services/orpersistence/jpa-probe-provider.xml", new Properties());
    Properties http = WebApplicationHttpNodeTest.properties("dispatcher");
    http.setProperty("Ports", "(Port:" + httpPort + ",Type:http)");
    dispatcher.addService("http", "/services/http/dispatcher/provider.xml", http);
    // the dispatcher's P4 port, whose calls the server node runs in its application threads
    int p4Port = NodeStartTest.freePort();
    Properties dispatcherP4 = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/p4/dispatcher/properties")) {
      dispatcherP4.load(in);
    }
    dispatcherP4.setProperty("port", Integer.toString(p4Port));
    dispatcherP4.setProperty("httptunneling", Integer.toString(NodeStartTest.freePort()));
    dispatcher.addService("p4", "/services/p4/dispatcher/provider.xml", dispatcherP4);
    dispatcher.addService("httptunneling", "/services/httptunneling/dispatcher/provider.xml", new Properties());
    long id = System.currentTimeMillis();
    try {
      s = server.startNode(150, messageServer.getPort(), "-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy",
          // the JACC provider the installed VM names (configuration.txt), whose factory the security service sets
          "-Djavax.security.jacc.PolicyConfigurationFactory.provider=com.sap.engine.system.SystemPolicyConfigurationFactory", "-Djpa.ear=" + ear.getPath(), "-Dbroken.ear=" + broken.getPath());
      assertTrue("the server node did not start:\n" + server.output(), server.waitFor(s, "on host [localhost] started for [", 180));
      d = dispatcher.startNode(100, messageServer.getPort());
      assertTrue("the dispatcher did not start:\n" + dispatcher.output(), dispatcher.waitFor(d, "on host [localhost] started for [", 180));
      // the shell prints once the deploy and the start have returned
      assertTrue(server.output(), server.waitFor(s, "OF orpersistence ", 180));
      assertTrue(server.output(), server.output().contains("OF orpersistence [sap.com/jpa]\n"));
      // the broken unit is refused with the unit builder's message, and nothing of its EAR stays
      assertTrue(server.output(), server.output().contains("The managed classes [shop.Missing] of the persistence unit cannot be found."));

      String response = WebApplicationHttpNodeTest.until(httpPort, "/shop/items?id=" + id + "&name=tea", "HTTP/1.1 200 ");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.endsWith("\r\n\r\nstored " + id));
      response = WebApplicationHttpNodeTest.request(httpPort, "GET", "/shop/items?id=" + id, "", "");
      assertTrue(response + server.output(), response.endsWith("\r\n\r\nread tea"));
      // the servlet calls the EJB 2 bean through its ejb-ref and the EJB 3 bean through its ejb-local-ref
      response = WebApplicationHttpNodeTest.request(httpPort, "GET", "/shop/beans", "", "");
      assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 ") && response.endsWith("\r\n\r\nHello World! hi tea"));
      // the unit's factory (persistence-unit-ref) stores a row, the container's entity manager (persistence-context-ref) reads it
      response = WebApplicationHttpNodeTest.request(httpPort, "GET", "/shop/units?id=" + (id + 1) + "&name=coffee", "", "");
      assertTrue(response + server.output(), response.endsWith("\r\n\r\nstored " + (id + 1)));
      response = WebApplicationHttpNodeTest.request(httpPort, "GET", "/shop/units?id=" + (id + 1), "", "");
      assertTrue(response + server.output(), response.endsWith("\r\n\r\nread coffee"));
      try (Connection connection = DriverManager.getConnection(db.getProperty("rdbms.url"), db.getProperty("rdbms.user"), db.getProperty("rdbms.password", ""));
           Statement st = connection.createStatement(); ResultSet rs = st.executeQuery("SELECT name FROM jpa_item WHERE id = " + id)) {
        assertTrue(rs.next() && rs.getString(1).equals("tea"));
      }
      // a client of this VM calls the EJB 3 bean's remote business interface over P4, through the dispatcher
      java.util.Hashtable<String, Object> env = new java.util.Hashtable<String, Object>();
      env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, com.sap.engine.services.jndi.InitialContextFactoryImpl.class.getName());
      env.put(javax.naming.Context.PROVIDER_URL, "localhost:" + p4Port);
      ClassLoader context = Thread.currentThread().getContextClassLoader();
      try (URLClassLoader beans = new URLClassLoader(new URL[] {new File(serverFolder.getRoot(), "src").toURI().toURL()}, getClass().getClassLoader())) {
        Thread.currentThread().setContextClassLoader(beans);
        Object greeter = new javax.naming.InitialContext(env).lookup("sap.com/jpa/REMOTE/GreeterBean/shopejb.GreeterRemote");
        assertEquals("hi coffee", beans.loadClass("shopejb.GreeterRemote").getMethod("greet", String.class).invoke(greeter, "coffee"));
      } finally {
        Thread.currentThread().setContextClassLoader(context);
      }

      Files.write(new File(ear.getPath() + ".remove").toPath(), new byte[0]);
      response = WebApplicationHttpNodeTest.until(httpPort, "/shop/items?id=" + id, "HTTP/1.1 404 ");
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
