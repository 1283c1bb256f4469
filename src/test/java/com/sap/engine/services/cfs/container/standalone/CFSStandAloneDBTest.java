package com.sap.engine.services.cfs.container.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.cfs.container.storage.CFSStorageException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cluster file system's stand alone deployment into the configuration database (a database of
 * its own on CONFIG_DB_URL's server, that database's name with "_cfsdeploy"): an SDA of software
 * type FS is unpacked, its file set read from META-INF/sda-dd.xml and stored under
 * cluster_config/globals/bin/cfs, where the bootstrap's CFSUpdater takes the instance's files from.
 */
public class CFSStandAloneDBTest {

  private static String url;

  @BeforeClass
  public static void createDatabase() throws Exception {
    url = BatchInstallDBTest.createDatabase("_cfsdeploy");
  }

  private static Properties settings() {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", BatchInstallDBTest.user());
    props.setProperty("rdbms.password", BatchInstallDBTest.password());
    props.setProperty("rdbms.initial_connections", "1");
    props.setProperty("rdbms.maximum_connections", "5");
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return props;
  }

  private static void put(ZipOutputStream zip, String name, String text) throws Exception {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(text.getBytes(StandardCharsets.UTF_8));
    zip.closeEntry();
  }

  private static String read(InputStream in) throws Exception {
    try (InputStream is = in) {
      return new String(is.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static File sda(File dir, String name, String type, String[] files) throws Exception {
    File sda = new File(dir, name + ".sda");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
      put(zip, "META-INF/SAP_MANIFEST.MF", "Manifest-Version: 1.0\nkeyname: " + name
          + "\nkeyvendor: example.org\nkeylocation: test\nkeycounter: 1.0.0\nsoftwaretype: " + type + "\n\n");
      put(zip, "META-INF/sda-dd.xml", "<?xml version=\"1.0\"?>\n<SDA><SoftwareType>FS</SoftwareType>"
          + "<fs-deployment-descriptor version=\"1.0\"><display-name>" + name + "</display-name>"
          + "<fileset id=\"tools\" createTechnicalID=\"false\"><display-name>tools</display-name>"
          + "<default-deployment-dir>tools</default-deployment-dir><substitute/></fileset>"
          + "</fs-deployment-descriptor></SDA>");
      for (int i = 0; i < files.length; i += 2) {
        put(zip, files[i], files[i + 1]);
      }
    }
    return sda;
  }

  @Test
  public void deploysTheFileSetOfAnSdaAndUpdatesIt() throws Exception {
    String name = "cfstest" + System.currentTimeMillis();
    File dir = Files.createTempDirectory("cfs").toFile();
    String home = System.getProperty("user.home");
    System.setProperty("user.home", dir.getAbsolutePath());
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      CFSStandAlone standAlone = CFSStandAloneFactory.getInstance().createCFSStandAlone(handler);
      assertTrue(standAlone.deployFileSystem(new File[] {sda(dir, name, "FS",
          new String[] {"bin/run.sh", "echo started\n", "readme.txt", "tools"})}));
      handler.closeAllConfigurations();

      Configuration map = handler.openConfiguration("cluster_config/globals/bin/cfs/map/example.org~" + name, 0);
      String storeId = (String) map.getConfigEntry("tools");
      assertTrue(storeId, storeId.matches("C\\d{4}"));
      Configuration fileSet = handler.openConfiguration("cluster_config/globals/bin/cfs/data/" + storeId, 0);
      assertEquals("tools", fileSet.getConfigEntry("deployment-dir"));
      assertEquals("echo started\n", read(fileSet.getSubConfiguration("bin").getFile("run.sh")));
      assertEquals("tools", read(fileSet.getFile("readme.txt")));
      // the version of the file set, which the bootstrap compares with the instance's
      Configuration versions = handler.openConfiguration("cluster_config/globals/bin/cfs/versions", 0);
      Object counter = versions.getConfigEntry("cfsGlobalCounter");
      assertEquals(String.valueOf(counter),
          versions.getSubConfiguration("cfsVersions").getPropertySheetInterface().getProperties().getProperty(storeId));
      handler.closeAllConfigurations();

      // a new version of the archive: the changed file replaced, the one it no longer holds removed
      assertTrue(standAlone.deployFileSystem(new File[] {sda(dir, name, "FS",
          new String[] {"bin/run.sh", "echo started again\n"})}));
      handler.closeAllConfigurations();
      assertEquals(storeId, handler.openConfiguration("cluster_config/globals/bin/cfs/map/example.org~" + name, 0)
          .getConfigEntry("tools"));
      fileSet = handler.openConfiguration("cluster_config/globals/bin/cfs/data/" + storeId, 0);
      assertEquals("echo started again\n", read(fileSet.getSubConfiguration("bin").getFile("run.sh")));
      assertEquals(Arrays.asList(), Arrays.asList(fileSet.getAllFileEntryNames()));
      versions = handler.openConfiguration("cluster_config/globals/bin/cfs/versions", 0);
      assertEquals(((Integer) counter).intValue() + 1, ((Integer) versions.getConfigEntry("cfsGlobalCounter")).intValue());
      handler.closeAllConfigurations();

      // an archive of another software type is not deployed
      try {
        standAlone.deployFileSystem(new File[] {sda(dir, name + "j", "J2EE", new String[] {"a.txt", "a"})});
        fail("an archive of software type J2EE was deployed");
      } catch (CFSStorageException expected) {
        assertFalse(handler.openConfiguration("cluster_config/globals/bin/cfs/map", 0)
            .existsSubConfiguration("example.org~" + name + "j"));
      }
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
      System.setProperty("user.home", home);
    }
  }

  @Test
  public void aFileSetWhoseTagIsInUpperCaseKeepsOnlyTheFilesItLists() throws Exception {
    String name = "cfscase" + System.currentTimeMillis();
    File dir = Files.createTempDirectory("cfs").toFile();
    File sda = new File(dir, name + ".sda");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(sda))) {
      put(zip, "META-INF/SAP_MANIFEST.MF", "Manifest-Version: 1.0\nkeyname: " + name
          + "\nkeyvendor: example.org\nkeylocation: test\nkeycounter: 1.0.0\nsoftwaretype: FS\n\n");
      put(zip, "META-INF/sda-dd.xml", "<?xml version=\"1.0\"?>\n<SDA><SoftwareType>FS</SoftwareType>"
          + "<fs-deployment-descriptor version=\"1.0\"><display-name>" + name + "</display-name>"
          + "<FILESET id=\"tools\" createTechnicalID=\"false\"><display-name>tools</display-name>"
          + "<default-deployment-dir>tools</default-deployment-dir><file>bin/run.sh</file><substitute/></FILESET>"
          + "</fs-deployment-descriptor></SDA>");
      put(zip, "bin/run.sh", "echo started\n");
      put(zip, "readme.txt", "tools");
    }
    String home = System.getProperty("user.home");
    System.setProperty("user.home", dir.getAbsolutePath());
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings());
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertTrue(CFSStandAloneFactory.getInstance().createCFSStandAlone(handler).deployFileSystem(new File[] {sda}));
      handler.closeAllConfigurations();
      String storeId = (String) handler.openConfiguration("cluster_config/globals/bin/cfs/map/example.org~" + name, 0)
          .getConfigEntry("tools");
      Configuration fileSet = handler.openConfiguration("cluster_config/globals/bin/cfs/data/" + storeId, 0);
      assertEquals("echo started\n", read(fileSet.getSubConfiguration("bin").getFile("run.sh")));
      // the file the set does not list stays out of it
      assertEquals(Arrays.asList(), Arrays.asList(fileSet.getAllFileEntryNames()));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
      System.setProperty("user.home", home);
    }
  }
}
