package com.sap.engine.services.dbpool;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The connector service and the data source pool service (src/main/resources/services/connector,
 * dbpool) start on a node with the deploy, cross and naming services (the JVM naming the kernel's
 * PortableRemoteObjectProxy as its javax.rmi delegate, which the cross service fills): a stand-alone
 * data-sources.xml deployed through the deploy service goes to the pool's container JDBCConnector,
 * and once the application is started its data source, looked up as jdbc/&lt;name&gt;, hands out
 * PostgreSQL connections, as does the system data source the pool binds at its start. With the jmx and
 * basicadmin services on the node, the pool's MBeans of the system data sources are read through the
 * node's MBean server (the pool finds it as jmx in the naming and registers its lazy provider with the
 * provider interceptor).
 */
public class DataSourcePoolNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static String setting(String name, String defaultValue) {
    String value = System.getProperty(name);
    if (value == null || value.length() == 0) {
      value = System.getenv(name);
    }
    return (value == null || value.length() == 0) ? defaultValue : value;
  }

  /** The frame of a service that deploys a data source through the deploy service and uses it. */
  public static class Probe implements ApplicationServiceFrame {

    private ApplicationServiceContext context;

    public void start(ApplicationServiceContext context) {
      this.context = context;
      try {
        // the pool's lazy MBean provider, registered with the JMX service's provider interceptor once
        // the jmx and basicadmin services have started, lists the system data sources (read in a
        // system thread: the JMX service lets administrators only)
        MBeanServer server = (MBeanServer) context.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
        ObjectName system = new ObjectName("*:cimclass=SAP_ITSAMJ2eeJDBCSystemDataSource,*");
        for (int i = 0; i < 600 && server.queryNames(system, null).isEmpty(); i++) {
          Thread.sleep(100);
        }
        for (ObjectName name : server.queryNames(system, null)) {
          System.out.println("MBEAN " + name.getKeyProperty("name") + " " + server.getAttribute(name, "Name"));
        }
        // a service takes the system data source's connections in its start too (a system thread)
        try (Connection connection = ((DataSource) new InitialContext().lookup("jdbc/SYSTEM_DATASOURCE")).getConnection()) {
          System.out.println("AT START " + connection.isValid(5));
        }
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      context.getCoreContext().getThreadSystem().startThread(this::deploy, false);
    }

    private void deploy() {
      try {
        // the pool keeps a deployed data-sources.xml as a secure entry: the node's secure store, as the
        // configuration manager names it when it connects through one
        SecStoreFS.setSID("DBP");
        SecStoreFS store = new SecStoreFS();
        store.setFilenames(new File("SecStore.properties").getAbsolutePath(), new File("SecStore.key").getAbsolutePath());
        store.createStoreWithEncryption();
        SecStoreFS.setDefaultFilenames(new File("SecStore.properties").getAbsolutePath(), new File("SecStore.key").getAbsolutePath());

        DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
        System.out.println("CONTAINERS " + Arrays.toString(deploy.listContainers(null)));
        if (Arrays.asList(deploy.listApplications(null, null)).contains("shop")) {
          deploy.remove("shop");
        }
        File xml = new File("META-INF/data-sources.xml").getAbsoluteFile();
        xml.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(xml)) {
          // validated against the pool's data-sources.dtd
          out.write(("<!DOCTYPE data-sources SYSTEM 'data-sources.dtd'>\n"
              + "<data-sources>\n"
              + "  <application-name>shop</application-name>\n"
              + "  <data-source>\n"
              + "    <data-source-name>SHOP_DS</data-source-name>\n"
              + "    <driver-name>SYSTEM_DRIVER</driver-name>\n"
              + "    <max-connections>2</max-connections>\n"
              + "    <jdbc-1.x>\n"
              + "      <driver-class-name>org.postgresql.Driver</driver-class-name>\n"
              + "      <url>" + System.getProperty("probe.url") + "</url>\n"
              + "      <user-name>" + System.getProperty("probe.user") + "</user-name>\n"
              + "      <password>" + System.getProperty("probe.password") + "</password>\n"
              + "    </jdbc-1.x>\n"
              + "  </data-source>\n"
              + "</data-sources>\n").getBytes("UTF-8"));
        }
        // a jar is no data source descriptor: the pool's container does not claim it
        File jar = new File("shop.jar").getAbsoluteFile();
        new java.util.jar.JarOutputStream(new FileOutputStream(jar)).close();
        refused(deploy, jar);
        // a descriptor its DTD does not allow is refused with the container's message
        File broken = new File("broken/data-sources.xml").getAbsoluteFile();
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
          out.write("<!DOCTYPE data-sources SYSTEM 'data-sources.dtd'>\n<data-sources><pool/></data-sources>\n".getBytes("UTF-8"));
        }
        refused(deploy, broken);
        System.out.println("DEPLOYED " + Arrays.toString(deploy.deploy(xml.getPath(), null, new Properties())));
        deploy.startApplication("shop");
        System.out.println("STARTED " + deploy.getApplicationStatus("shop"));
        DataSource dataSource = (DataSource) new InitialContext().lookup("jdbc/SHOP_DS");
        try (Connection connection = dataSource.getConnection(); Statement st = connection.createStatement();
            ResultSet rs = st.executeQuery("SELECT current_user, 6 * 7")) {
          rs.next();
          System.out.println("QUERY " + rs.getString(1) + " " + rs.getInt(2));
        }
        DataSource system = (DataSource) new InitialContext().lookup("jdbc/SYSTEM_DATASOURCE");
        try (Connection connection = system.getConnection(); Statement st = connection.createStatement();
            ResultSet rs = st.executeQuery("SELECT count(*) > 0 FROM pg_tables")) {
          rs.next();
          System.out.println("SYSTEM " + rs.getBoolean(1));
        }
        deploy.stopApplication("shop");
        deploy.remove("shop");
        System.out.println("REMOVED " + Arrays.toString(deploy.listApplications(null, null)));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    private static void refused(DeployService deploy, File archive) {
      try {
        deploy.deploy(archive.getPath(), null, new Properties());
        System.out.println("DEPLOYED " + archive.getName());
      } catch (Exception e) {
        System.out.println("REFUSED " + archive.getName() + ": " + e.getMessage().replace('\n', ' '));
      }
    }

    public void stop() {
    }
  }

  @Test
  public void aDataSourceDeployedThroughTheDeployServiceHandsOutConnections() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    String url = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
    String user = setting("CONFIG_DB_USER", "postgres");
    String password = setting("CONFIG_DB_PASSWORD", "");
    Properties dbpool = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/dbpool/server/properties")) {
      dbpool.load(in);
    }
    // the configuration manager of the test's node connects without the secure store
    dbpool.setProperty("sysDS.driverClassName", "org.postgresql.Driver");
    dbpool.setProperty("sysDS.URL", url);
    dbpool.setProperty("sysDS.User", user);
    dbpool.setProperty("sysDS.Password", password);
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy",
            "-Dprobe.url=" + url, "-Dprobe.user=" + user, "-Dprobe.password=" + password},
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "connector", "/services/connector/server/provider.xml", new Properties(),
        "dbpool", "/services/dbpool/server/provider.xml", dbpool,
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "p4", "/services/p4/server/provider.xml", p4,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "basicadmin", "/services/basicadmin/server/provider.xml", new Properties(),
        "dbpool_probe", "/com/sap/engine/services/dbpool/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    String probe = out.substring(0, out.indexOf("PROBE DONE"));
    for (String line : new String[] {"MBEAN SYSTEM_DATASOURCE SYSTEM_DATASOURCE", "CONTAINERS [connector, JDBCConnector]", "DEPLOYED [Application : shop, JDBCConnector: SHOP_DS]",
        "STARTED STARTED", "QUERY " + user + " 42", "SYSTEM true", "AT START true",
        // the system data sources stay, as alone components the pool made applications of
        "REMOVED [SYSTEM_DATASOURCE, SYSTEM_DATASOURCE_NATIVE]"}) {
      assertTrue(probe, probe.contains(line + "\n"));
    }
    assertTrue(probe, probe.contains("REFUSED shop.jar: ") && probe.contains("which no registered container claims"));
    assertTrue(probe, probe.contains("REFUSED data-sources.xml: ") && probe.contains("Error while parsing file"));
    assertTrue(out, out.contains("Service dbpool stopped.") && out.contains("Service connector stopped."));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = DataSourcePoolNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
