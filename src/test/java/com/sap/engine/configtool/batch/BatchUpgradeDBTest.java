package com.sap.engine.configtool.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.log.Logger;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The config tool's batch upgrade (BatchUpgrade) run from its main, as a user runs it in the
 * instance's j2ee/configtool directory, on the instance ID112345 that the batch install created
 * in a database of its own (CONFIG_DB_URL's name with "_batchupgrade"). Its settings are the
 * install's (configtool/batch-install.properties) with ten connections at most; the template has
 * gained a bootstrap file in the database since the install. The upgrade must write that file
 * from the database into j2ee/cluster/bootstrap and the new connection settings into
 * config.properties, keep j2ee/instance_id in the profile, and leave the instance in the
 * database as it was.
 */
public class BatchUpgradeDBTest {

  /** The configuration manager on the database at url. */
  static ConfigurationManagerBootstrapImpl manager(String url) throws Exception {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", BatchInstallDBTest.user());
    props.setProperty("rdbms.password", BatchInstallDBTest.password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return new ConfigurationManagerBootstrapImpl(props);
  }

  /**
   * An installation in a temporary directory with the template in the database at url, on which
   * the batch install created the instance ID112345 (exit code and profile checked).
   */
  static File install(String url) throws Exception {
    File root = Files.createTempDirectory("batchinstance").toFile();
    BatchInstallDBTest.createInstallation(root, url);
    File bootJar = new File(root, "boot.jar");
    Files.write(bootJar.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    BatchInstallDBTest.writeTemplate(url, 3900, 3901, bootJar);
    File profile = new File(root, "SYS/profile/instance.profile");
    try (FileWriter out = new FileWriter(profile)) {
      out.write("SAPSYSTEMNAME = " + BatchInstallDBTest.SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\n");
    }
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    assertTrue(read(profile).contains("\nj2ee/instance_id = ID112345\n"));
    return root;
  }

  /**
   * Writes the batch install's shipped settings, with the given ones changed (a null value
   * removes the setting), into the instance's j2ee/configtool directory as the named file.
   */
  static File settings(File root, String name, String... changes) throws Exception {
    Properties settings = new Properties();
    try (InputStream in = BatchUpgradeDBTest.class.getResourceAsStream("/configtool/batch-install.properties")) {
      settings.load(in);
    }
    for (int i = 0; i < changes.length; i += 2) {
      if (changes[i + 1] == null) {
        settings.remove(changes[i]);
      } else {
        settings.setProperty(changes[i], changes[i + 1]);
      }
    }
    File file = new File(root, "J00/j2ee/configtool/" + name);
    try (OutputStream out = new FileOutputStream(file)) {
      settings.store(out, null);
    }
    return file;
  }

  /**
   * Runs the main of the given batch class with the settings file in a JVM of its own in the
   * instance's j2ee/configtool directory; its output goes to <settings>.out there. Returns its
   * exit code.
   */
  static int run(Class<?> batch, File settings) throws Exception {
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, batch.getName(), settings.getName()).directory(settings.getParentFile())
        .redirectErrorStream(true).redirectOutput(new File(settings.getPath() + ".out")).start();
    assertTrue(batch.getSimpleName() + " did not end", process.waitFor(120, TimeUnit.SECONDS));
    return process.exitValue();
  }

  static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void writesTheInstanceFilesAndSettingsAgain() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_batchupgrade");
    File root = install(url);

    // a bootstrap file the template changed since the install
    File newBootstrap = new File(root, "bootstrap.properties");
    Files.write(newBootstrap.toPath(), "element.name=server0\n".getBytes(StandardCharsets.UTF_8));
    ConfigurationManagerBootstrapImpl manager = manager(url);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      handler.openConfiguration("cluster_config/templates/default/plain/bin/bootstrap", ConfigurationHandler.WRITE_ACCESS)
          .updateFile(newBootstrap);
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }

    File upgrade = settings(root, "batch-upgrade.properties", "connect.max.connections", "10", "instance.template.name", null);
    int exit = run(BatchUpgrade.class, upgrade);
    assertEquals(read(new File(upgrade.getPath() + ".out")), 0, exit);
    File configtool = new File(root, "J00/j2ee/configtool");
    String log = read(new File(configtool, "configtool.log"));
    assertTrue(log, log.contains("#Upgrade completed.#"));
    // the template's file, and the instance's prefix
    assertEquals(read(newBootstrap) + System.lineSeparator() + "instance.prefix = ID112345" + System.lineSeparator(),
        read(new File(root, "J00/j2ee/cluster/bootstrap/bootstrap.properties")));
    Properties connect = new Properties();
    try (InputStream in = new FileInputStream(new File(configtool, "config.properties"))) {
      connect.load(in);
    }
    assertEquals("10", connect.getProperty("rdbms.maximum_connections"));
    assertEquals("jdbc/pool/" + BatchInstallDBTest.SID, connect.getProperty("rdbms.connection"));
    String profile = read(new File(root, "SYS/profile/instance.profile"));
    assertEquals(profile.indexOf("j2ee/instance_id"), profile.lastIndexOf("j2ee/instance_id"));
    assertTrue(profile.contains("\nj2ee/instance_id = ID112345\n"));
    assertTrue(read(new File(configtool, "batchupgrade.log.xml")).contains("generate.bootstrap"));

    // the instance stays as the install left it
    manager = manager(url);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      Configuration instances = handler.openConfiguration("cluster_config/system/instances", ConfigurationHandler.READ_ACCESS);
      assertEquals("cluster_config/system/custom_templates/plain",
          ((DerivedConfiguration) instances.getSubConfiguration("ID112345")).getLink());
      assertEquals(Integer.valueOf(1), instances.getSubConfiguration("ID112345").getConfigEntry("number_of_nodes"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /**
   * An upgrade of an instance the database does not hold (another box number) stops at the
   * bootstrap files with the config tool's error code and leaves the profile and the connection
   * settings as the install wrote them.
   */
  @Test
  public void stopsOnAnInstanceNotInstalled() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_batchupgrade");
    File root = install(url);
    File configtool = new File(root, "J00/j2ee/configtool");
    String settings = read(new File(configtool, "config.properties"));

    File upgrade = settings(root, "batch-upgrade.properties", "instance.box.number", "54321", "connect.max.connections", "10");
    assertEquals(Logger.ERROR_CODE & 0xFF, run(BatchUpgrade.class, upgrade));
    String log = read(new File(configtool, "configtool.log"));
    assertTrue(log, log.contains("#Critical error occurred while working with Configuration.#"));
    assertTrue(read(new File(root, "SYS/profile/instance.profile")).contains("\nj2ee/instance_id = ID112345\n"));
    assertEquals(settings, read(new File(configtool, "config.properties")));
  }
}
