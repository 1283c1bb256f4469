package com.sap.engine.core.configuration.impl.utilities.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.lib.util.cache.CacheGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The transfer tool (BatchTransfer's main) carries the configuration database's cluster_config,
 * with the default template "plain" as BatchInstallDBTest writes it, from one database
 * ("_transferfrom") into another ("_transferto"): exported as a ZIP of contents.xml documents, then
 * imported (with %OVERWRITE), each in a JVM of its own, given the configuration manager's settings
 * and the batch properties "cluster_config = &lt;zip&gt;". The template's entries, the kernel boot jar
 * and the property entries with their data types must read back from the second database.
 */
public class BatchTransferDBTest {

  private static File settings(File dir, String url) throws Exception {
    File file = new File(dir, url.substring(url.lastIndexOf('/') + 1) + ".properties");
    try (FileWriter out = new FileWriter(file)) {
      out.write("rdbms.driver.name = org.postgresql.Driver\nrdbms.url = " + url + "\nrdbms.user = " + BatchInstallDBTest.user()
          + "\nrdbms.password = " + BatchInstallDBTest.password() + "\nofflineconfig.log.location = " + dir + "\n");
    }
    return file;
  }

  private static void transfer(File settings, File batch, String command) throws Exception {
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    File output = new File(batch.getParentFile(), command + ".out");
    Process tool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath,
        BatchTransfer.class.getName(), settings.getPath(), batch.getPath(), command)
        .redirectErrorStream(true).redirectOutput(output).start();
    assertTrue("the transfer did not end", tool.waitFor(120, TimeUnit.SECONDS));
    String log = new String(Files.readAllBytes(output.toPath()));
    assertEquals(log, 0, tool.exitValue());
    assertTrue(log, log.contains("done"));
  }

  @Test
  public void carriesTheTemplateIntoAnotherDatabase() throws Exception {
    File dir = Files.createTempDirectory("transfer").toFile();
    String from = BatchInstallDBTest.createDatabase("_transferfrom");
    String to = BatchInstallDBTest.createDatabase("_transferto");
    File bootJar = new File(dir, "boot.jar");
    Files.write(bootJar.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    BatchInstallDBTest.writeTemplate(from, 3920, 3921, bootJar);
    File batch = new File(dir, "batch.properties");
    try (FileWriter out = new FileWriter(batch)) {
      out.write("%OVERWRITE = true\ncluster_config = " + new File(dir, "cluster_config.zip").getPath() + "\n");
    }
    transfer(settings(dir, from), batch, "export");
    transfer(settings(dir, to), batch, "import");

    Properties props = new Properties();
    props.load(Files.newInputStream(settings(dir, to).toPath()));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(props);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      Configuration template = handler.openConfiguration("cluster_config/templates/default/plain", ConfigurationHandler.READ_ACCESS);
      assertEquals(Integer.valueOf(1), template.getConfigEntry("number_of_nodes"));
      try (InputStream jar = template.getSubConfiguration("bin/runtime/kernel").getFile("boot.jar")) {
        assertArrayEquals(Files.readAllBytes(bootJar.toPath()), jar.readAllBytes());
      }
      PropertyEntry msPort = template.getSubConfiguration("cfg/kernel/Cluster/properties").getPropertySheetInterface().getPropertyEntry("ms.port");
      assertEquals("3920", msPort.getValue());
      assertEquals(PropertyEntry.DATA_TYPE_STRING, msPort.getType());
      assertEquals(PropertyEntry.DATA_TYPE_LONG, template.getSubConfiguration("cfg/jvm_settings").getPropertySheetInterface()
          .getPropertyEntry("instance.prefix").getType());
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /** A batch file naming two sibling configurations and then their parent opens only the parent. */
  @Test
  public void theParentReplacesBothSiblingsToOpen() throws Exception {
    ConfigurationPath.init(new CacheGroup());
    BatchTransfer transfer = new BatchTransfer((ConfigurationHandlerFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ConfigurationHandlerFactory.class}, (proxy, method, args) -> null));
    transfer.registerConfigToOpen(ConfigurationPath.getConfigurationPath("cluster_config/a"));
    transfer.registerConfigToOpen(ConfigurationPath.getConfigurationPath("cluster_config/b"));
    transfer.registerConfigToOpen(ConfigurationPath.getConfigurationPath("cluster_config"));
    assertEquals(Collections.singleton(ConfigurationPath.getConfigurationPath("cluster_config")), transfer.m_configsToOpen.keySet());
  }

  /** An archive whose byte values file holds another class than the exporter's HashMap is refused. */
  @Test
  public void refusesAnotherClassInTheByteValues() throws Exception {
    File zip = File.createTempFile("bytevalues", ".zip");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      out.putNextEntry(new ZipEntry("contents.xml"));
      out.write(("<?xml version=\"1.0\"?><!DOCTYPE configuration SYSTEM \"configExportFormat.dtd\"><configuration name=\"b\""
          + " type=\"0\" cachemode=\"0\"><path>b</path><version>1</version><config-entries><config-entry name=\"bytes\""
          + " type=\"BYTES\" flags=\"0\"><map-name>0</map-name></config-entry></config-entries></configuration>").getBytes("UTF-8"));
      out.putNextEntry(new ZipEntry("bytevalues"));
      ObjectOutputStream values = new ObjectOutputStream(out);
      values.writeObject(new TreeMap(Collections.singletonMap("0", new byte[] {1})));
      values.flush();
    }
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(
        BatchInstallDBTest.settings(BatchInstallDBTest.createDatabase("_transferto")));
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      try {
        ((WriteAccessConfiguration) handler.createRootConfiguration("bytevalues_import")).importContent(zip.getPath());
        fail("the byte values were read");
      } catch (ConfigurationException e) {
        // refused
      } finally {
        handler.rollback();
      }
    } finally {
      manager.shutdown();
    }
  }
}
