package com.sap.engine.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.sap.engine.boot.NodeStartTest.freePort;
import static com.sap.engine.boot.NodeStartTest.managers;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertyEntryMetaData;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.lib.io.hash.MD5Hash;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.sql.connect.OpenSQLConnectInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start of an instance: the launcher stand-in (com.sap.bc.proj.jstartup.Launcher), in a JVM of
 * its own and given the instance profile, starts the message server, runs the bootstrap in the
 * cluster directory of the instance, which synchronizes the instance from the configuration
 * database, writes instance.properties and kernelProperties.bin and exits with 0, then starts the
 * server node those describe. Every manager of kernel.properties must start; on a line "shutdown"
 * the launcher has the node stop them all, and everything exits with 0.
 * <p>
 * The database is the PostgreSQL server of CONFIG_DB_URL (system property or environment
 * variable; default jdbc:postgresql://localhost:55432/config), user postgres (CONFIG_DB_USER), no
 * password (CONFIG_DB_PASSWORD). The bootstrap reads the fixed root configuration cluster_config,
 * so the test keeps it in a database of its own on that server (the name of CONFIG_DB_URL's
 * database with "_bootstrap"), created with the tables of config-schema.sql when absent.
 * <p>
 * The data is the plainest the bootstrap reads, written through the configuration manager: the
 * instance ID100 (cluster_config/system/instances, reached through current_instance, a link to
 * ID${INSTANCE_ID}) with one server process, its process settings (cfg/jvm_settings) and VM
 * parameter sheets, the runtime binaries (bin/runtime, indexed: the kernel boot jar whose manifest
 * carries the version, and the folders of the frame and core libraries), an empty indexed
 * configuration for the descriptors (cfg/dtd), the cluster file system counter (bin/cfs/versions),
 * and a property sheet per manager of kernel.properties (cfg/kernel/&lt;name&gt;/properties) with
 * the settings a manager does not start without. The bootstrap and the node reach the
 * database through the secure store of the global directory (entry jdbc/pool/&lt;SID&gt;).
 */
public class BootstrapDBTest {

  private static final String SID = "J2E";
  private static String url;
  private static String user;
  private static String password;
  /** The message server's port and the node's join port. */
  private static int msPort, joinPort;
  /** The kernel boot jar (its manifest carries the version) on the node's class path. */
  private static File bootJar;

  private static String setting(String name, String def) {
    String value = System.getProperty(name);
    if (value == null || value.length() == 0) {
      value = System.getenv(name);
    }
    return (value == null || value.length() == 0) ? def : value;
  }

  @BeforeClass
  public static void createDatabase() throws Exception {
    String configUrl = setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config");
    user = setting("CONFIG_DB_USER", "postgres");
    password = setting("CONFIG_DB_PASSWORD", "");
    int slash = configUrl.lastIndexOf('/');
    int query = configUrl.indexOf('?', slash);
    String database = (query < 0 ? configUrl.substring(slash + 1) : configUrl.substring(slash + 1, query)) + "_bootstrap";
    url = configUrl.substring(0, slash + 1) + database + (query < 0 ? "" : configUrl.substring(query));
    try (Connection conn = DriverManager.getConnection(configUrl, user, password)) {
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
        BootstrapDBTest.class.getResourceAsStream("/config-schema.sql"), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null;) {
        if (!line.trim().startsWith("--")) {
          sql.append(line).append('\n');
        }
      }
    }
    try (Connection conn = DriverManager.getConnection(url, user, password); Statement st = conn.createStatement()) {
      for (String statement : sql.toString().split(";")) {
        if (statement.trim().length() > 0) {
          st.execute(statement);
        }
      }
    }
  }

  /** A property entry of the given data type (PropertyEntry.DATA_TYPE_*), its value as text. */
  private static void entry(PropertySheet sheet, String name, String value, byte type) throws Exception {
    sheet.createPropertyEntry(name, value, null, PropertyEntry.RANGE_ANY,
        new PropertyEntryMetaData(0, type, PropertyEntry.VISIBILITY_ANY, PropertyEntry.RANGE_ANY));
  }

  /** Writes the instance configuration the bootstrap reads, replacing cluster_config. */
  private static void writeConfiguration() throws Exception {
    msPort = freePort();
    joinPort = freePort();
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", user);
    props.setProperty("rdbms.password", password);
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(props);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (Arrays.asList(handler.getAllRootNames()).contains("cluster_config")) {
        handler.openConfiguration("cluster_config", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
        handler.commit();
        handler.closeAllConfigurations();
      }
      Configuration instances = handler.createRootConfiguration("cluster_config")
          .createSubConfiguration("system").createSubConfiguration("instances");
      Configuration instance = instances.createSubConfiguration("ID100");
      instance.addConfigEntry("number_of_nodes", Integer.valueOf(1));
      instance.addConfigEntry("number_of_debug_nodes", Integer.valueOf(0));

      Configuration bin = instance.createSubConfiguration("bin");
      // the runtime binaries: the kernel boot jar, and the frame and core library folders
      Configuration runtime = bin.createSubConfiguration("runtime", 4);
      runtime.createSubConfiguration("kernel").addFileEntry(bootJar);
      runtime.createSubConfiguration("system");
      runtime.createSubConfiguration("core_lib");
      Configuration cfsVersions = bin.createSubConfiguration("cfs").createSubConfiguration("versions");
      cfsVersions.addConfigEntry("cfsGlobalCounter", Integer.valueOf(0));
      cfsVersions.createSubConfiguration("cfsVersions", 1);

      Configuration cfg = instance.createSubConfiguration("cfg");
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
          BootstrapDBTest.class.getResourceAsStream("/kernel.properties"), StandardCharsets.UTF_8))) {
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

      // current_instance follows the instance named by the profile's INSTANCE_ID
      DerivedConfiguration current = (DerivedConfiguration) instances.createSubConfiguration("current_instance", 34);
      current.setLink("cluster_config/system/instances/ID${INSTANCE_ID}");
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /** The connect entry of the database in the secure store of the global directory. */
  private static void writeSecureStore(File data) throws Exception {
    data.mkdirs();
    SecStoreFS.setSID(SID);
    SecStoreFS.setDefaultFilenames(new File(data, "SecStore.properties").getPath(), new File(data, "SecStore.key").getPath());
    new SecStoreFS().createStoreWithEncryption();
    OpenSQLConnectInfo info = new OpenSQLConnectInfo("jdbc/pool/" + SID);
    info.setDriverProperties("org.postgresql.Driver", url, user, password);
    info.bind();
  }

  private static byte[] readAll(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] b = new byte[4096];
    for (int n; (n = in.read(b)) != -1;) {
      out.write(b, 0, n);
    }
    in.close();
    return out.toByteArray();
  }

  @Test
  public void startsTheInstanceAndStopsItOnShutdown() throws Exception {
    // <root>/global is the global directory; the bootstrap runs in <root>/J00/j2ee/cluster and
    // writes its log to ../../work; the node runs in its server0
    File root = Files.createTempDirectory("bootstrap").toFile();
    File global = new File(root, "global");
    new File(global, "security/lib/tools").mkdirs();
    new File(global, "security/lib/engine").mkdirs();
    writeSecureStore(new File(global, "security/data"));
    File cluster = new File(root, "J00/j2ee/cluster");
    cluster.mkdirs();
    bootJar = new File(root, "sap.com~tc~bl~jkernel_boot~impl.jar");
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "1.0.0");
    new JarOutputStream(new FileOutputStream(bootJar), manifest).close();
    writeConfiguration();
    String driver = new File(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    File profile = new File(root, "instance.profile");
    try (FileWriter out = new FileWriter(profile)) {
      out.write("SAPSYSTEMNAME = " + SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\nSAPLOCALHOST = localhost\n"
          + "SAPLOCALHOSTFULL = localhost\nSAPPROFILE = " + profile.getPath() + "\nj2ee/instance_id = 100\n"
          + "jstartup/DIR_CLUSTER = .\nDIR_GLOBAL = " + global.getPath() + "\nDIR_INSTANCE = " + new File(root, "J00").getPath() + "\n"
          + "j2ee/ms/host = localhost\nj2ee/ms/port = " + msPort + "\nj2ee/enq/host = localhost\nj2ee/enq/port = 3201\n"
          + "j2ee/dbdriver = " + driver + "\nOS_PLATFORM = linux\nOS_BITLENGTH = 64\n");
    }

    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    final File output = new File(root, "launcher.out");
    Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName())
        .redirectErrorStream(true).redirectOutput(output).start();
    try {
      long end = System.currentTimeMillis() + 300000;
      String log = "";
      while (!log.contains("started for [") && launcher.isAlive() && System.currentTimeMillis() < end) {
        Thread.sleep(500);
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      }
      assertTrue(log, log.contains("Bootstrap Module finished") && log.contains("started for ["));
      for (String manager : managers()) {
        assertTrue(manager + " did not start:\n" + log, Pattern.compile(
            "Loading \\[" + manager + "\\]\\.\\.\\. ((?!Loading \\[).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(log).find());
      }
      Thread.sleep(2000);
      assertTrue(log, launcher.isAlive());
      launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().flush();
      assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
      log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
      assertEquals(log, 0, launcher.exitValue());
      for (String manager : managers()) {
        assertTrue(manager + " was not stopped:\n" + log, Pattern.compile(
            "Stopping \\[" + manager + "\\]\\.\\.\\. ((?!Stopping \\[).)*?\\[\\d+\\] ms", Pattern.DOTALL).matcher(log).find());
      }
      assertTrue(log, log.contains("stopped for ["));
    } finally {
      launcher.destroy();
      launcher.waitFor(60, TimeUnit.SECONDS);
      launcher.destroyForcibly();
    }

    // instance.properties: the server process and the instance's mode
    Properties instance = new Properties();
    try (InputStream in = new FileInputStream(new File(cluster, "instance.properties"))) {
      instance.load(in);
    }
    assertEquals("com.sap.engine.boot.Start", instance.getProperty("ID150.MainClass"));
    assertEquals("server0", instance.getProperty("ID150.Name"));
    assertEquals("server0", instance.getProperty("ID150.RootPath"));
    assertEquals("00", instance.getProperty("ID150.NodeIndex"));
    assertEquals("yes", instance.getProperty("ID150.Execute"));
    assertEquals("server", instance.getProperty("ID150.Type"));
    assertEquals(System.getProperty("java.home"), instance.getProperty("ID150.JavaPath"));
    assertEquals("", instance.getProperty("ID150.JavaParameters").trim());
    assertEquals("NORMAL", instance.getProperty("instance.runMode"));
    assertEquals("NONE", instance.getProperty("instance.runAction"));

    // kernelProperties.bin: version 4, the serialized manager properties and their hash, as the
    // node reads it (bootstrap.online.PropertiesHandler)
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(readAll(new FileInputStream(new File(cluster, "kernelProperties.bin")))));
    assertEquals(4, in.readInt());
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    byte[] hash = new byte[in.readInt()];
    in.readFully(hash);
    MD5Hash check = new MD5Hash();
    check.updateHash(data);
    assertArrayEquals(check.getHash(), hash);
    Properties managers = (Properties) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    assertTrue(managers.toString(), managers.get("ThreadManager") instanceof Properties);
    assertTrue(managers.toString(), managers.get("LicensingManager") instanceof Properties);
    Properties cluster0 = (Properties) managers.get("ClusterManager");
    assertEquals("150", ((List) cluster0.get("element.clusterId")).get(0));
    assertEquals("localhost", ((List) ((Properties) managers.get("LockingManager")).get("enqu.host")).get(0));
    assertTrue(new File(root, "J00/work").isDirectory());
  }
}
