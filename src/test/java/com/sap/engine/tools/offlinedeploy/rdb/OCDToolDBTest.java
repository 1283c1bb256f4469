package com.sap.engine.tools.offlinedeploy.rdb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.deploy.server.provider.ServiceProviderDocument;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The offline deploy tool (OCDTool's main, in a JVM of its own as it ends with System.exit) deploys
 * a service SDA into a configuration database of its own ("_ocd"): "d -j probe.sda -p
 * &lt;db settings&gt; -x &lt;dtd folder&gt;". The SDA's type comes from its MANIFEST.MF (sda-type), its
 * server/provider.xml names the DTD service.provider.dtd, which the validating parser reads from the
 * DTD folder (the shipped one, src/main/resources/dtd). The service must stand where the node's service container reads it
 * (cluster_data/server/cfg/services/probe-provider.xml, the property sheets probe and probe-runtime),
 * its jar in cluster_data/server/bin/services/probe. Undeployed by name ("u -t service -n probe"),
 * all of them are gone.
 */
public class OCDToolDBTest {

  private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(data);
    zip.closeEntry();
  }

  /** Runs the tool in the folder with the arguments; it must end as a run without errors or warnings does. */
  private static void run(File dir, String... args) throws Exception {
    String log = output(dir, args);
    assertTrue(log, log.contains("Finished for"));
    // a run that fails or warns prints the exception and still ends this way
    assertFalse(log, log.contains(ODeploymentException.class.getName()) || log.contains(OWarningException.class.getName()));
  }

  /** The exit value of the tool's last run. */
  private static int exitValue;

  /** Runs the tool in the folder with the arguments and gives its output. */
  private static String output(File dir, String... args) throws Exception {
    List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), OCDTool.class.getName()));
    command.addAll(Arrays.asList(args));
    File output = new File(dir, "ocd.out");
    Process tool = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
    assertTrue("the tool did not end", tool.waitFor(120, TimeUnit.SECONDS));
    exitValue = tool.exitValue();
    return new String(Files.readAllBytes(output.toPath()));
  }

  /** The configuration manager's settings for the database "_ocd", written to db.properties in the folder. */
  private static Properties settings(File dir) throws Exception {
    Properties settings = new Properties();
    settings.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    settings.setProperty("rdbms.url", BatchInstallDBTest.createDatabase("_ocd"));
    settings.setProperty("rdbms.user", BatchInstallDBTest.user());
    settings.setProperty("rdbms.password", BatchInstallDBTest.password());
    settings.setProperty("offlineconfig.log.location", dir.getPath());
    try (FileOutputStream out = new FileOutputStream(new File(dir, "db.properties"))) {
      settings.store(out, null);
    }
    return settings;
  }

  @Test
  public void deploysAndUndeploysAServiceArchive() throws Exception {
    File dir = Files.createTempDirectory("ocd").toFile();
    Properties settings = settings(dir);
    File settingsFile = new File(dir, "db.properties");
    // the shipped DTD folder, with the DTD the deploy tool's descriptors name
    File dtd = new File(getClass().getResource("/dtd/service.provider.dtd").toURI()).getParentFile();
    byte[] provider = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + ServiceProviderDocument.dtd + "\n<provider-descriptor>\n"
        + "  <display-name>Probe</display-name>\n  <component-name>probe</component-name>\n"
        + "  <application-frame>probe.ProbeFrame</application-frame>\n"
        + "  <major-version>1</major-version>\n  <minor-version>0</minor-version>\n  <micro-version>0</micro-version>\n"
        + "  <jars>\n    <jar-name>probe.jar</jar-name>\n  </jars>\n</provider-descriptor>\n").getBytes(StandardCharsets.UTF_8);
    byte[] jar = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    File sda = new File(dir, "probe.sda");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
      put(zip, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nsda-type: service\n\n".getBytes(StandardCharsets.UTF_8));
      put(zip, "server/provider.xml", provider);
      put(zip, "server/properties", "port = 3999\n".getBytes(StandardCharsets.UTF_8));
      put(zip, "server/runtime.properties", new byte[0]);
      put(zip, "probe.jar", jar);
    }

    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (Arrays.asList(handler.getAllRootNames()).contains("cluster_data")) {
        handler.openConfiguration("cluster_data", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
        handler.commit();
      }
      handler.closeAllConfigurations();

      run(dir, "d", "-j", sda.getName(), "-p", settingsFile.getName(), "-x", dtd.getPath());

      Configuration services = handler.openConfiguration("cluster_data/server/cfg/services", ConfigurationHandler.READ_ACCESS);
      try (InputStream in = services.getFile("probe-provider.xml")) {
        assertArrayEquals(provider, in.readAllBytes());
      }
      assertEquals("3999", services.getSubConfiguration("probe").getPropertySheetInterface().getPropertyEntry("port").getValue());
      assertTrue(services.existsSubConfiguration("probe-runtime"));
      Configuration bin = handler.openConfiguration("cluster_data/server/bin/services/probe", ConfigurationHandler.READ_ACCESS);
      try (InputStream in = bin.getFile("probe.jar")) {
        assertArrayEquals(jar, in.readAllBytes());
      }
      handler.closeAllConfigurations();

      run(dir, "u", "-t", "service", "-n", "probe", "-p", settingsFile.getName());
      // a new manager, as this one keeps what it read in its cache
      manager.shutdown();
      manager = new ConfigurationManagerBootstrapImpl(settings);
      handler = manager.getConfigurationHandler();
      services = handler.openConfiguration("cluster_data/server/cfg/services", ConfigurationHandler.READ_ACCESS);
      assertFalse(services.existsFile("probe-provider.xml"));
      assertFalse(services.existsSubConfiguration("probe"));
      assertFalse(handler.openConfiguration("cluster_data/server/bin/services", ConfigurationHandler.READ_ACCESS).existsSubConfiguration("probe"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /**
   * A service as it ships (src/main/resources/services/timeout/server: its descriptor, which names
   * service.provider.dtd, and its properties; no runtime properties, no jars), validated against the
   * shipped DTD folder (dtd): deployed, it stands where the node reads it, with an empty sheet of
   * runtime properties (the tool tells that the SDA has none); undeployed by name, it is gone.
   */
  @Test
  public void deploysAndUndeploysAShippedService() throws Exception {
    File dir = Files.createTempDirectory("ocd").toFile();
    Properties settings = settings(dir);
    File sda = new File(dir, "timeout.sda");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
      put(zip, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nsda-type: service\n\n".getBytes(StandardCharsets.UTF_8));
      for (String name : new String[] {"provider.xml", "properties"}) {
        try (InputStream in = getClass().getResourceAsStream("/services/timeout/server/" + name)) {
          put(zip, "server/" + name, in.readAllBytes());
        }
      }
    }
    String dtd = new File(getClass().getResource("/dtd/service.provider.dtd").toURI()).getParent();
    String log = output(dir, "d", "-j", sda.getName(), "-p", "db.properties", "-x", dtd);
    assertFalse(log, log.contains(ODeploymentException.class.getName()));
    assertTrue(log, log.contains("INFO: Can't find server/runtime.properties"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      Configuration services = handler.openConfiguration("cluster_data/server/cfg/services", ConfigurationHandler.READ_ACCESS);
      assertTrue(services.existsFile("timeout-provider.xml"));
      assertEquals("2", services.getSubConfiguration("timeout").getPropertySheetInterface().getPropertyEntry("Threads").getValue());
      assertTrue(services.existsSubConfiguration("timeout-runtime"));
      handler.closeAllConfigurations();

      run(dir, "u", "-t", "service", "-n", "timeout", "-p", "db.properties");
      manager.shutdown();
      manager = new ConfigurationManagerBootstrapImpl(settings);
      handler = manager.getConfigurationHandler();
      services = handler.openConfiguration("cluster_data/server/cfg/services", ConfigurationHandler.READ_ACCESS);
      assertFalse(services.existsFile("timeout-provider.xml"));
      assertFalse(services.existsSubConfiguration("timeout") || services.existsSubConfiguration("timeout-runtime"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /** A service SDA (provider.xml naming service.provider.dtd, its properties, a jar) whose MANIFEST.MF gives the sda-type line. */
  private static File probe(File dir, String sdaType) throws Exception {
    File sda = new File(dir, "probe.sda");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
      put(zip, "META-INF/MANIFEST.MF", ("Manifest-Version: 1.0\nsda-type: " + sdaType + "\n\n").getBytes(StandardCharsets.UTF_8));
      put(zip, "server/provider.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + ServiceProviderDocument.dtd + "\n<provider-descriptor>"
          + "<display-name>Probe</display-name><component-name>probe</component-name><application-frame>probe.ProbeFrame</application-frame>"
          + "<major-version>1</major-version><minor-version>0</minor-version><micro-version>0</micro-version>"
          + "<jars><jar-name>probe.jar</jar-name></jars></provider-descriptor>\n").getBytes(StandardCharsets.UTF_8));
      put(zip, "server/properties", "port = 3999\n".getBytes(StandardCharsets.UTF_8));
      put(zip, "server/runtime.properties", new byte[0]);
      put(zip, "probe.jar", new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }
    return sda;
  }

  /**
   * A deploy that fails (the DTD folder given holds no DTD, so the descriptor cannot be validated)
   * prints its failure and ends with exit value 1, so a calling script sees it; a deploy that works
   * ends with 0.
   */
  @Test
  public void exitsWithAnErrorWhenADeployFails() throws Exception {
    File dir = Files.createTempDirectory("ocd").toFile();
    settings(dir);
    File sda = probe(dir, "service");
    File empty = new File(dir, "nodtd");
    assertTrue(empty.mkdir());
    String log = output(dir, "d", "-j", sda.getName(), "-p", "db.properties", "-x", empty.getPath());
    assertTrue(log, log.contains(ODeploymentException.class.getName()));
    assertEquals(log, 1, exitValue);

    String dtd = new File(getClass().getResource("/dtd/service.provider.dtd").toURI()).getParent();
    run(dir, "d", "-j", sda.getName(), "-p", "db.properties", "-x", dtd);
    assertEquals(0, exitValue);
    run(dir, "u", "-t", "service", "-n", "probe", "-p", "db.properties");
    assertEquals(0, exitValue);
  }

  /**
   * An SDA whose manifest names a type the tool does not know ("sda-type: application") is deployed
   * and undeployed with the type the user gives (-t service), both by the SDA file.
   */
  @Test
  public void takesTheTypeGivenWhenTheArchiveNamesAnUnknownOne() throws Exception {
    File dir = Files.createTempDirectory("ocd").toFile();
    Properties settings = settings(dir);
    File sda = probe(dir, "application");
    String dtd = new File(getClass().getResource("/dtd/service.provider.dtd").toURI()).getParent();

    run(dir, "d", "-t", "service", "-j", sda.getName(), "-p", "db.properties", "-x", dtd);
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertTrue(handler.openConfiguration("cluster_data/server/cfg/services", ConfigurationHandler.READ_ACCESS).existsFile("probe-provider.xml"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }

    run(dir, "u", "-t", "service", "-j", sda.getName(), "-p", "db.properties", "-x", dtd);
    manager = new ConfigurationManagerBootstrapImpl(settings);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertFalse(handler.openConfiguration("cluster_data/server/cfg/services", ConfigurationHandler.READ_ACCESS).existsFile("probe-provider.xml"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }
}
