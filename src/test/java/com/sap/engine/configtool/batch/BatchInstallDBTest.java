package com.sap.engine.configtool.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import standin.install.Installer;

/**
 * The config tool's batch install (BatchInstall) run with the settings it ships
 * (configtool/batch-install.properties) in the j2ee/configtool directory of an instance, against a
 * configuration database of its own (the name of CONFIG_DB_URL's database with "_batchinstall"),
 * after the installer stand-in (standin.install.Installer) has set up the system there as a user
 * runs it: the tables, the secure store, the shipped default template "plain" and the global
 * levels, the shipped services. The batch install must create the instance ID112345 of that
 * template (through its custom template, with current_instance following the profile's instance
 * ID), so that the template's data is read through the instance, write its ID into the instance
 * profile, and write the config tool's connection settings.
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

  /** The configuration manager's settings for the database of the URL. */
  public static Properties settings(String url) {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", user());
    props.setProperty("rdbms.password", password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return props;
  }

  /**
   * The directories of an installation as the shipped settings name them: <root>/SYS/global with
   * the secure store the installer makes (its entry jdbc/pool/SID names the database),
   * <root>/SYS/profile and the instance <root>/J00 with j2ee/cluster and j2ee/configtool.
   */
  public static void createInstallation(File root, String url) throws Exception {
    new File(root, "SYS/profile").mkdirs();
    new File(root, "J00/j2ee/cluster").mkdirs();
    new File(root, "J00/j2ee/configtool").mkdirs();
    Installer.createSecureStore(new File(root, "SYS/global"), SID, settings(url));
  }

  /**
   * Writes, through the installer and replacing cluster_config, the shipped default template "plain"
   * (install/configuration.txt) for a node of the message server's port and the join port, with the
   * given jar in the template's bin/runtime/kernel.
   */
  public static void writeTemplate(String url, int msPort, int joinPort, File jar) throws Exception {
    Properties variables = new Properties();
    variables.setProperty("SAPSYSTEMNAME", SID);
    variables.setProperty("OS_PLATFORM", "linux");
    variables.setProperty("OS_BITLENGTH", System.getProperty("sun.arch.data.model", "64"));
    variables.setProperty("j2ee/ms/host", "localhost");
    variables.setProperty("j2ee/ms/port", Integer.toString(msPort));
    variables.setProperty("j2ee/enq/host", "localhost");
    variables.setProperty("j2ee/enq/port", "3201");
    variables.setProperty("join.port", Integer.toString(joinPort));
    Installer.writeConfiguration(settings(url), variables);
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings(url));
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      handler.openConfiguration("cluster_config/templates/default/plain/bin/runtime/kernel", ConfigurationHandler.WRITE_ACCESS)
          .addFileEntry(jar);
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /**
   * Writes the instance profile <root>/SYS/profile/instance.profile (system J2E, instance J00 of
   * <root>, the message server on the port) and installs the system as a user does: the installer
   * (standin.install.Installer) with its settings for the database and the join port, in a JVM of
   * its own. Returns the profile.
   */
  public static File install(File root, String url, int msPort, int joinPort) throws Exception {
    new File(root, "SYS/profile").mkdirs();
    String driver = new File(org.postgresql.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    File profile = new File(root, "SYS/profile/instance.profile");
    try (FileWriter out = new FileWriter(profile)) {
      out.write("SAPSYSTEMNAME = " + SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\nSAPLOCALHOST = localhost\n"
          + "SAPLOCALHOSTFULL = localhost\nSAPPROFILE = " + profile.getPath() + "\n"
          + "jstartup/DIR_CLUSTER = .\nDIR_GLOBAL = " + new File(root, "SYS/global").getPath() + "\nDIR_INSTANCE = "
          + new File(root, "J00").getPath() + "\n"
          + "j2ee/ms/host = localhost\nj2ee/ms/port = " + msPort + "\nj2ee/enq/host = localhost\nj2ee/enq/port = 3201\n"
          + "j2ee/dbdriver = " + driver + "\nOS_PLATFORM = linux\nOS_BITLENGTH = " + System.getProperty("sun.arch.data.model", "64") + "\n");
    }
    Properties settings = settings(url);
    settings.setProperty("join.port", Integer.toString(joinPort));
    File settingsFile = new File(root, "install.properties");
    try (FileOutputStream out = new FileOutputStream(settingsFile)) {
      settings.store(out, null);
    }
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    File output = new File(root, "install.out");
    Process install = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, Installer.class.getName(), profile.getPath(), settingsFile.getPath())
        .redirectErrorStream(true).redirectOutput(output).start();
    assertTrue("the installer did not end", install.waitFor(300, TimeUnit.SECONDS));
    assertEquals(new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8), 0, install.exitValue());
    return profile;
  }

  /**
   * Runs the batch install with the shipped settings in a JVM of its own (it ends with
   * System.exit) in the instance's j2ee/configtool directory; its output goes to batchinstall.out
   * there. Returns its exit code.
   */
  public static int runBatchInstall(File root) throws Exception {
    return runBatchInstall(root, new File(BatchInstallDBTest.class.getResource("/configtool/batch-install.properties").toURI()).getPath());
  }

  /** The same with the settings of the file. */
  static int runBatchInstall(File root, String settings) throws Exception {
    File configtool = new File(root, "J00/j2ee/configtool");
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process install = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, BatchInstall.class.getName(), settings).directory(configtool)
        .redirectErrorStream(true).redirectOutput(new File(configtool, "batchinstall.out")).start();
    assertTrue("the batch install did not end", install.waitFor(120, TimeUnit.SECONDS));
    return install.exitValue();
  }

  /** A template name that no default template has, as its name or display name, is refused by name. */
  @Test
  public void refusesATemplateNameNoTemplateHas() throws Exception {
    String url = createDatabase("_batchinstall");
    File root = Files.createTempDirectory("batchinstall").toFile();
    install(root, url, 3900, 3901);
    Properties settings = new Properties();
    try (InputStream in = BatchInstallDBTest.class.getResourceAsStream("/configtool/batch-install.properties")) {
      settings.load(in);
    }
    settings.setProperty("instance.template.name", "nosuch");
    File file = new File(root, "nosuch.properties");
    try (FileOutputStream out = new FileOutputStream(file)) {
      settings.store(out, null);
    }
    assertTrue(runBatchInstall(root, file.getPath()) != 0);
    String trace = new String(Files.readAllBytes(new File(root, "J00/j2ee/configtool/configtool.trc").toPath()), StandardCharsets.UTF_8);
    assertTrue(trace, trace.contains("instance is not created.\\ncom.sap.engine.frame.core.configuration.NameNotFoundException: kernel_1609: nosuch, cluster_config/templates/default"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings(url));
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertFalse(handler.openConfiguration("cluster_config/system", ConfigurationHandler.READ_ACCESS).existsSubConfiguration("instances"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  @Test
  public void createsTheInstanceOfTheTemplate() throws Exception {
    String url = createDatabase("_batchinstall");
    File root = Files.createTempDirectory("batchinstall").toFile();
    File profile = install(root, url, 3900, 3901);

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
    // the template's bootstrap files, the database reached through the secure store
    Properties bootstrap = new Properties();
    try (InputStream in = new FileInputStream(new File(root, "J00/j2ee/cluster/bootstrap/bootstrap.properties"))) {
      bootstrap.load(in);
    }
    assertEquals("jdbc/pool/" + SID, bootstrap.getProperty("rdbms.connection"));

    // the instance is the template's, through its custom template
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings(url));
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
