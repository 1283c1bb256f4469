package com.sap.engine.services.cfs.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.sap.engine.boot.NodeStartTest.freePort;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.cfs.container.standalone.CFSStandAloneFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * A file set deployed into the cluster file system reaches the instance: the SDA is deployed stand
 * alone into the configuration database that the installer set up (as BootstrapDBTest, in a database
 * of its own, CONFIG_DB_URL's name with "_cfs"), whose default template takes its bin/cfs from
 * cluster_config/globals/bin/cfs by the installer's link; the batch install creates the instance,
 * and the bootstrap, run in the instance's cluster directory, synchronizes the file set into its
 * deployment directory there.
 */
public class CFSBootstrapDBTest {

  private static void put(ZipOutputStream zip, String name, String text) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(text.getBytes(StandardCharsets.UTF_8));
    zip.closeEntry();
  }

  @Test
  public void theBootstrapWritesTheDeployedFileSetIntoTheInstance() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_cfs");
    File root = Files.createTempDirectory("cfsboot").toFile();
    File profile = BatchInstallDBTest.install(root, url, freePort(), freePort());
    String name = "cfsboot" + System.currentTimeMillis();
    String dir = "tools_" + name;
    File sda = new File(root, name + ".sda");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
      put(zip, "META-INF/SAP_MANIFEST.MF", "Manifest-Version: 1.0\nkeyname: " + name
          + "\nkeyvendor: example.org\nkeylocation: test\nkeycounter: 1.0.0\nsoftwaretype: FS\n\n");
      put(zip, "META-INF/sda-dd.xml", "<?xml version=\"1.0\"?>\n<SDA><SoftwareType>FS</SoftwareType>"
          + "<fs-deployment-descriptor version=\"1.0\"><display-name>" + name + "</display-name>"
          + "<fileset id=\"tools\"><display-name>tools</display-name><default-deployment-dir>" + dir
          + "</default-deployment-dir><substitute/></fileset></fs-deployment-descriptor></SDA>");
      put(zip, "bin/run.sh", "echo started\n");
    }
    Properties settings = new Properties();
    settings.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    settings.setProperty("rdbms.url", url);
    settings.setProperty("rdbms.user", BatchInstallDBTest.user());
    settings.setProperty("rdbms.password", BatchInstallDBTest.password());
    settings.setProperty("offlineconfig.log.location", root.getPath());
    String home = System.getProperty("user.home");
    System.setProperty("user.home", root.getPath());
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertTrue(CFSStandAloneFactory.getInstance().createCFSStandAlone(handler).deployFileSystem(new File[] {sda}));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
      System.setProperty("user.home", home);
    }
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));

    File cluster = new File(root, "J00/j2ee/cluster");
    String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    File output = new File(root, "bootstrap.out");
    Process bootstrap = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", classPath, "-Djstartup.profile=" + profile.getPath(), "-Djstartup.nodeIndex=0",
        "com.sap.engine.bootstrap.Bootstrap").directory(cluster)
        .redirectErrorStream(true).redirectOutput(output).start();
    assertTrue("the bootstrap did not end", bootstrap.waitFor(300, TimeUnit.SECONDS));
    String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
    assertEquals(log, 0, bootstrap.exitValue());
    File script = new File(cluster, dir + "/bin/run.sh");
    assertTrue(log, script.isFile());
    assertEquals("echo started\n", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
  }
}
