package com.sap.engine.configtool.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertyEntryMetaData;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.sql.connect.OpenSQLConnectInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The config tool's batch install (BatchInstall) run with the settings it ships
 * (configtool/batch-install.properties) in the j2ee/configtool directory of an instance, against a
 * configuration database of its own (the name of CONFIG_DB_URL's database with "_batchinstall"),
 * created with the tables of config-schema.sql. The database holds what a template deployment
 * leaves there, which no tool of the server writes: the default template "plain" in
 * cluster_config/templates/default, with the plainest data the bootstrap reads, and
 * cluster_config/globals. The batch install must create the instance ID112345 of that template
 * (through its custom template, with current_instance following the profile's instance ID), so
 * that the template's data is read through the instance, write its ID into the instance profile,
 * and write the config tool's connection settings.
 */
public class BatchInstallDBTest {

  public static final String SID = "J2E";

  static String setting(String name, String def) {
    String value = System.getProperty(name);
    if (value == null || value.length() == 0) {
      value = System.getenv(name);
    }
    return (value == null || value.length() == 0) ? def : value;
  }

  public static String user() {
    return setting("CONFIG_DB_USER", "postgres");
  }

  public static String password() {
    return setting("CONFIG_DB_PASSWORD", "");
  }

  /**
   * The URL of a database of its own on CONFIG_DB_URL's server (that database's name with the
   * suffix), created with the tables of config-schema.sql when absent.
   */
  public static String createDatabase(String suffix) throws Exception {
    String configUrl = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
    int slash = configUrl.lastIndexOf('/');
    int query = configUrl.indexOf('?', slash);
    String database = (query < 0 ? configUrl.substring(slash + 1) : configUrl.substring(slash + 1, query)) + suffix;
    String url = configUrl.substring(0, slash + 1) + database + (query < 0 ? "" : configUrl.substring(query));
    try (Connection conn = DriverManager.getConnection(configUrl, user(), password())) {
      boolean exists;
      try (PreparedStatement ps = conn.prepareStatement("SELECT 1 FROM pg_database WHERE datname = ?")) {
        ps.setString(1, database);
        try (ResultSet rs = ps.executeQuery()) {
          exists = rs.next();
        }
      }
      if (!exists) {
        try (Statement st = conn.createStatement()) {
          st.execute("CREATE DATABASE \"" + database + "\"");
        }
      }
    }
    StringBuilder sql = new StringBuilder();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        BatchInstallDBTest.class.getResourceAsStream("/config-schema.sql"), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null;) {
        if (!line.trim().startsWith("--")) {
          sql.append(line).append('\n');
        }
      }
    }
    try (Connection conn = DriverManager.getConnection(url, user(), password()); Statement st = conn.createStatement()) {
      for (String statement : sql.toString().split(";")) {
        if (statement.trim().length() > 0) {
          st.execute(statement);
        }
      }
    }
    return url;
  }

  /**
   * The directories of an installation as the shipped settings name them: <root>/SYS/global with
   * the secure store (its entry jdbc/pool/SID names the database), <root>/SYS/profile and the
   * instance <root>/J00 with j2ee/cluster and j2ee/configtool.
   */
  public static void createInstallation(File root, String url) throws Exception {
    File global = new File(root, "SYS/global");
    new File(global, "security/lib/tools").mkdirs();
    new File(global, "security/lib/engine").mkdirs();
    File data = new File(global, "security/data");
    data.mkdirs();
    new File(root, "SYS/profile").mkdirs();
    new File(root, "J00/j2ee/cluster").mkdirs();
    new File(root, "J00/j2ee/configtool").mkdirs();
    SecStoreFS.setSID(SID);
    SecStoreFS.setDefaultFilenames(new File(data, "SecStore.properties").getPath(), new File(data, "SecStore.key").getPath());
    new SecStoreFS().createStoreWithEncryption();
    OpenSQLConnectInfo info = new OpenSQLConnectInfo("jdbc/pool/" + SID);
    info.setDriverProperties("org.postgresql.Driver", url, user(), password());
    info.bind();
  }

  /** A property entry of the given data type (PropertyEntry.DATA_TYPE_*), its value as text. */
  private static void entry(PropertySheet sheet, String name, String value, byte type) throws Exception {
    sheet.createPropertyEntry(name, value, null, PropertyEntry.RANGE_ANY,
        new PropertyEntryMetaData(0, type, PropertyEntry.VISIBILITY_ANY, PropertyEntry.RANGE_ANY));
  }

  /**
   * Writes, through the configuration manager and replacing cluster_config, what a template
   * deployment leaves in the database: cluster_config/globals and the default template "plain"
   * with one server process, its process settings (cfg/jvm_settings) and VM parameter sheets, the
   * runtime binaries (bin/runtime, indexed: the kernel boot jar whose manifest carries the
   * version, and the folders of the frame and core libraries), no bootstrap files (bin/bootstrap),
   * an empty indexed configuration for the descriptors (cfg/dtd), the cluster file system counter
   * (bin/cfs/versions), and a property sheet per manager of kernel.properties
   * (cfg/kernel/&lt;name&gt;/properties) with the settings a manager does not start without.
   */
  public static void writeTemplate(String url, int msPort, int joinPort, File bootJar) throws Exception {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", user());
    props.setProperty("rdbms.password", password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(props);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (Arrays.asList(handler.getAllRootNames()).contains("cluster_config")) {
        handler.openConfiguration("cluster_config", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
        handler.commit();
        handler.closeAllConfigurations();
      }
      Configuration root = handler.createRootConfiguration("cluster_config");
      root.createSubConfiguration("globals");
      Configuration template = root.createSubConfiguration("templates").createSubConfiguration("default")
          .createSubConfiguration("plain");
      template.addConfigEntry("number_of_nodes", Integer.valueOf(1));
      template.addConfigEntry("number_of_debug_nodes", Integer.valueOf(0));

      Configuration bin = template.createSubConfiguration("bin");
      Configuration runtime = bin.createSubConfiguration("runtime", 4);
      runtime.createSubConfiguration("kernel").addFileEntry(bootJar);
      runtime.createSubConfiguration("system");
      runtime.createSubConfiguration("core_lib");
      bin.createSubConfiguration("bootstrap");
      Configuration cfsVersions = bin.createSubConfiguration("cfs").createSubConfiguration("versions");
      cfsVersions.addConfigEntry("cfsGlobalCounter", Integer.valueOf(0));
      cfsVersions.createSubConfiguration("cfsVersions", 1);

      Configuration cfg = template.createSubConfiguration("cfg");
      cfg.createSubConfiguration("dtd", 4);
      PropertySheet jvm = cfg.createSubConfiguration("jvm_settings", 1).getPropertySheetInterface();
      entry(jvm, "instance.prefix", "1", PropertyEntry.DATA_TYPE_LONG);
      entry(jvm, "java.path", System.getProperty("java.home"), PropertyEntry.DATA_TYPE_STRING);
      entry(jvm, "os.name", "linux", PropertyEntry.DATA_TYPE_STRING);
      entry(jvm, "os.bitlength", System.getProperty("sun.arch.data.model", "64"), PropertyEntry.DATA_TYPE_LONG);
      entry(jvm, "os.unicode", "yes", PropertyEntry.DATA_TYPE_STRING);
      entry(jvm, "ClassPath", "../bin/kernel/" + bootJar.getName(), PropertyEntry.DATA_TYPE_STRING);
      entry(jvm, "Console", "false", PropertyEntry.DATA_TYPE_BOOLEAN);
      entry(jvm, "DebugMode", "false", PropertyEntry.DATA_TYPE_BOOLEAN);
      entry(jvm, "DebugPort", "50021", PropertyEntry.DATA_TYPE_LONG);
      entry(jvm, "Debuggable", "false", PropertyEntry.DATA_TYPE_BOOLEAN);
      entry(jvm, "Execute", "true", PropertyEntry.DATA_TYPE_BOOLEAN);
      entry(jvm, "LoadBalanceRestricted", "false", PropertyEntry.DATA_TYPE_BOOLEAN);
      entry(jvm, "MainClass", "com.sap.engine.boot.Start", PropertyEntry.DATA_TYPE_STRING);
      entry(jvm, "Parameters", "", PropertyEntry.DATA_TYPE_STRING);
      entry(jvm, "RootPath", "server0", PropertyEntry.DATA_TYPE_STRING);
      entry(jvm, "Name", "server0", PropertyEntry.DATA_TYPE_STRING);
      entry(jvm, "LogName", "server0", PropertyEntry.DATA_TYPE_STRING);

      // VM parameters: global, per VM vendor (first word of java.vm.vendor) and per OS
      Configuration params = cfg.createSubConfiguration("jvm_params");
      Configuration vendorParams = params.createSubConfiguration(
          System.getProperty("java.vm.vendor").toLowerCase(Locale.ENGLISH).split(" ")[0]);
      Configuration osParams = vendorParams.createSubConfiguration("linux");
      for (Configuration level : new Configuration[] {params, vendorParams, osParams}) {
        for (String sheet : new String[] {"memory", "system", "additional"}) {
          level.createSubConfiguration(sheet, 1);
        }
      }

      // one property sheet per manager of the node's manager list, with the required settings
      Map<String, String[]> required = new HashMap<String, String[]>();
      required.put("IpVerificationManager", new String[] {"HostsFileName", "hosts"});
      required.put("ClusterManager", new String[] {"element.clusterId", "150", "element.name", "server0", "element.type", "server",
          "element.joinPort", Integer.toString(joinPort), "element.groupId", "1", "ms.host", "localhost", "ms.port", Integer.toString(msPort)});
      required.put("ConfigurationManager", new String[] {"cache.useInternalCache", "true"});
      required.put("LockingManager", new String[] {"enqu.host", "localhost", "enqu.port", "3201", "enqu.check.restart", "false"});
      Configuration kernel = cfg.createSubConfiguration("kernel");
      try (BufferedReader order = new BufferedReader(new InputStreamReader(
          BatchInstallDBTest.class.getResourceAsStream("/kernel.properties"), StandardCharsets.UTF_8))) {
        for (String line; (line = order.readLine()) != null;) {
          int eq = line.indexOf('=');
          if (line.startsWith("//") || eq < 0) {
            continue;
          }
          String name = line.substring(0, eq).trim();
          PropertySheet sheet = kernel.createSubConfiguration(name.substring(0, name.indexOf("Manager")))
              .createSubConfiguration("properties", 1).getPropertySheetInterface();
          String[] values = required.containsKey(name) ? required.get(name) : new String[0];
          for (int i = 0; i < values.length; i += 2) {
            entry(sheet, values[i], values[i + 1], PropertyEntry.DATA_TYPE_STRING);
          }
        }
      }
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /**
   * Runs the batch install with the shipped settings in a JVM of its own (it ends with
   * System.exit) in the instance's j2ee/configtool directory; its output goes to batchinstall.out
   * there. Returns its exit code.
   */
  public static int runBatchInstall(File root) throws Exception {
    File configtool = new File(root, "J00/j2ee/configtool");
    String settings = new File(BatchInstallDBTest.class.getResource("/configtool/batch-install.properties").toURI()).getPath();
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process install = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, BatchInstall.class.getName(), settings).directory(configtool)
        .redirectErrorStream(true).redirectOutput(new File(configtool, "batchinstall.out")).start();
    assertTrue("the batch install did not end", install.waitFor(120, TimeUnit.SECONDS));
    return install.exitValue();
  }

  @Test
  public void createsTheInstanceOfTheTemplate() throws Exception {
    String url = createDatabase("_batchinstall");
    File root = Files.createTempDirectory("batchinstall").toFile();
    createInstallation(root, url);
    File bootJar = new File(root, "boot.jar");
    Files.write(bootJar.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    writeTemplate(url, 3900, 3901, bootJar);
    File profile = new File(root, "SYS/profile/instance.profile");
    try (FileWriter out = new FileWriter(profile)) {
      out.write("SAPSYSTEMNAME = " + SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\n");
    }

    File configtool = new File(root, "J00/j2ee/configtool");
    int exit = runBatchInstall(root);
    String output = new String(Files.readAllBytes(new File(configtool, "batchinstall.out").toPath()), StandardCharsets.UTF_8);
    assertEquals(output, 0, exit);

    // the profile names the instance, and the config tool reaches the database as the batch did
    assertTrue(new String(Files.readAllBytes(profile.toPath()), StandardCharsets.UTF_8).contains("\nj2ee/instance_id = ID112345\n"));
    Properties connect = new Properties();
    try (InputStream in = new FileInputStream(new File(configtool, "config.properties"))) {
      connect.load(in);
    }
    assertEquals("jdbc/pool/" + SID, connect.getProperty("rdbms.connection"));
    assertEquals(SID, connect.getProperty("system.name"));
    assertTrue(new File(root, "J00/j2ee/cluster/bootstrap").isDirectory());

    // the instance is the template's, through its custom template
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", user());
    props.setProperty("rdbms.password", password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(props);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      Configuration instances = handler.openConfiguration("cluster_config/system/instances", ConfigurationHandler.READ_ACCESS);
      assertEquals("cluster_config/system/custom_templates/plain",
          ((DerivedConfiguration) instances.getSubConfiguration("ID112345")).getLink());
      assertEquals("cluster_config/system/instances/ID${INSTANCE_ID}",
          ((DerivedConfiguration) instances.getSubConfiguration("current_instance")).getLink());
      Configuration custom = handler.openConfiguration("cluster_config/system/custom_templates/plain", ConfigurationHandler.READ_ACCESS);
      assertEquals("cluster_config/templates/default/plain", ((DerivedConfiguration) custom).getLink());
      Configuration instance = instances.getSubConfiguration("ID112345");
      assertEquals(Integer.valueOf(1), instance.getConfigEntry("number_of_nodes"));
      assertEquals("3900", instance.getSubConfiguration("cfg/kernel/Cluster/properties").getPropertySheetInterface()
          .getPropertyEntry("ms.port").getValue());
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }
}
