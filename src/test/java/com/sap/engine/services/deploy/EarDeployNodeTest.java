package com.sap.engine.services.deploy;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.deploy.container.AdditionalAppInfo;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An EAR deployed through the deploy service on a node with the data source pool and the OR
 * persistence services: its META-INF/data-sources.xml goes to the pool's container JDBCConnector and
 * its jar with a persistence unit to the container orpersistence (which deploys the unit shop of it), both under the application's ID
 * (provider/display name) and of the start-up mode its application-j2ee-engine.xml names; an update deploys it again, and it is removed from both. An EAR whose module no registered container
 * deploys is refused with the EAR reader's message, and one whose data-sources.xml the pool's DTD
 * refuses with the pool's, leaving nothing deployed.
 */
public class EarDeployNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that deploys EARs through the deploy service. */
  public static class Probe implements ApplicationServiceFrame {

    private ApplicationServiceContext context;

    public void start(ApplicationServiceContext context) {
      this.context = context;
      context.getCoreContext().getThreadSystem().startThread(this::deploy, false);
    }

    private void deploy() {
      try {
        // the pool keeps a deployed data-sources.xml as a secure entry: the node's secure store
        SecStoreFS.setSID("EAR");
        SecStoreFS store = new SecStoreFS();
        store.setFilenames(new File("SecStore.properties").getAbsolutePath(), new File("SecStore.key").getAbsolutePath());
        store.createStoreWithEncryption();
        SecStoreFS.setDefaultFilenames(new File("SecStore.properties").getAbsolutePath(), new File("SecStore.key").getAbsolutePath());

        DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
        System.out.println("CONTAINERS " + Arrays.toString(deploy.listContainers(null)));
        String dataSources = "<!DOCTYPE data-sources SYSTEM 'data-sources.dtd'>\n<data-sources>\n"
            + "  <application-name>shop</application-name>\n  <data-source>\n    <data-source-name>SHOP_DS</data-source-name>\n"
            + "    <driver-name>SYSTEM_DRIVER</driver-name>\n    <jdbc-1.x>\n"
            + "      <driver-class-name>org.postgresql.Driver</driver-class-name>\n      <url>jdbc:postgresql://localhost/shop</url>\n"
            + "    </jdbc-1.x>\n  </data-source>\n</data-sources>\n";
        File ear = ear("shop.ear", "", dataSources);
        System.out.println("DEPLOYED " + Arrays.toString(deploy.deploy(ear.getPath(), null, new Properties())));
        ConfigurationHandler handler = context.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
        try {
          Integer startUp = (Integer) handler.openConfiguration("apps/sap.com/shop", ConfigurationHandler.READ_ACCESS).getConfigEntry("STR:StartUp");
          System.out.println("START-UP " + AdditionalAppInfo.getStartUpString(startUp.intValue()));
        } finally {
          handler.closeAllConfigurations();
        }
        System.out.println("OF JDBCConnector " + Arrays.toString(deploy.listApplications("JDBCConnector", null)));
        System.out.println("OF orpersistence " + Arrays.toString(deploy.listApplications("orpersistence", null)));
        System.out.println("SECOND " + outcome(deploy, ear));
        System.out.println("UPDATED " + Arrays.toString(deploy.update(ear.getPath(), new Properties())) + " "
            + Arrays.toString(deploy.listApplications("orpersistence", null)));
        deploy.remove("sap.com/shop");
        System.out.println("REMOVED " + Arrays.toString(deploy.listApplications(null, null)));
        System.out.println("WITH EJB MODULE " + outcome(deploy, ear("ejbs.ear", "<module><ejb>shop.jar</ejb></module>", dataSources)));
        System.out.println("BROKEN " + outcome(deploy, ear("broken.ear", "",
            "<!DOCTYPE data-sources SYSTEM 'data-sources.dtd'>\n<data-sources><pool/></data-sources>\n")));
        System.out.println("LEFT " + Arrays.toString(deploy.listApplications(null, null)));
        // a stand-alone jar that orpersistence (priority 88) claims by its extension but whose detector finds no unit
        File client = new File("client.jar").getAbsoluteFile();
        java.util.jar.Manifest manifest = new java.util.jar.Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        manifest.getMainAttributes().putValue("Main-Class", "shop.Main");
        new JarOutputStream(new FileOutputStream(client), manifest).close();
        System.out.println("CLIENT JAR " + outcome(deploy, client));
        deploy.remove("client");
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    /** An EAR of display name shop: its descriptor with the modules given, a data-sources.xml and a jar with a persistence unit. */
    private static File ear(String name, String modules, String dataSources) throws IOException {
      File file = new File(name).getAbsoluteFile();
      try (JarOutputStream ear = new JarOutputStream(new FileOutputStream(file))) {
        ear.putNextEntry(new ZipEntry("META-INF/application.xml"));
        ear.write(("<application><display-name>shop</display-name>" + modules + "</application>").getBytes(StandardCharsets.UTF_8));
        ear.putNextEntry(new ZipEntry("META-INF/application-j2ee-engine.xml"));
        ear.write("<application-j2ee-engine><start-up mode=\"manual\"/></application-j2ee-engine>".getBytes(StandardCharsets.UTF_8));
        ear.putNextEntry(new ZipEntry("META-INF/data-sources.xml"));
        ear.write(dataSources.getBytes(StandardCharsets.UTF_8));
        ear.putNextEntry(new ZipEntry("shop.jar"));
        JarOutputStream jar = new JarOutputStream(ear);
        jar.putNextEntry(new ZipEntry("META-INF/persistence.xml"));
        jar.write(("<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">"
            + "<persistence-unit name=\"shop\"/></persistence>").getBytes(StandardCharsets.UTF_8));
        jar.finish();
      }
      return file;
    }

    private static String outcome(DeployService deploy, File ear) {
      try {
        return "deployed " + Arrays.toString(deploy.deploy(ear.getPath(), null, new Properties()));
      } catch (Exception e) {
        return "refused: " + e.getMessage().replace('\n', ' ');
      }
    }

    public void stop() {
    }
  }

  @Test
  public void eachFileOfAnEarGoesToTheContainerThatClaimsIt() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties settings = NodeStartTest.databaseSettings();
    Properties dbpool = properties("dbpool");
    dbpool.setProperty("sysDS.driverClassName", "org.postgresql.Driver");
    dbpool.setProperty("sysDS.URL", settings.getProperty("rdbms.url"));
    dbpool.setProperty("sysDS.User", settings.getProperty("rdbms.user"));
    dbpool.setProperty("sysDS.Password", settings.getProperty("rdbms.password", ""));
    // what the installation leaves: the root the OR persistence container reads its monitoring default from
    NodeStartTest.createTables();
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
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
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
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
        "orpersistence", "/services/orpersistence/server/provider.xml", new Properties(),
        "appclient", "/services/appclient/server/provider.xml", new Properties(),
        "ear_probe", "/com/sap/engine/services/deploy/ear-probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    String probe = out.substring(0, out.indexOf("PROBE DONE"));
    for (String line : new String[] {"DEPLOYED [Application : sap.com/shop, orpersistence: shop.jar#shop, JDBCConnector: SHOP_DS]", "START-UP manual",
        // beside the system data sources, alone components the pool made applications of
        "OF JDBCConnector [SYSTEM_DATASOURCE, SYSTEM_DATASOURCE_NATIVE, sap.com/shop]", "OF orpersistence [sap.com/shop]",
        "UPDATED [Application : sap.com/shop, orpersistence: shop.jar#shop, JDBCConnector: SHOP_DS] [sap.com/shop]",
        "REMOVED [SYSTEM_DATASOURCE, SYSTEM_DATASOURCE_NATIVE]", "LEFT [SYSTEM_DATASOURCE, SYSTEM_DATASOURCE_NATIVE]"}) {
      assertTrue(probe, probe.contains(line + "\n"));
    }
    assertTrue(probe, probe.contains("SECOND refused: ") && probe.contains("application [sap.com/shop] is already deployed"));
    assertTrue(probe, probe.contains("WITH EJB MODULE refused: ") && probe.contains("No registered container deploys module [shop.jar]"));
    assertTrue(probe, probe.contains("BROKEN refused: ") && probe.contains("Error while parsing file"));
    assertTrue(probe, probe.contains("CLIENT JAR deployed [Application : client, appclient: client]\n"));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = EarDeployNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
