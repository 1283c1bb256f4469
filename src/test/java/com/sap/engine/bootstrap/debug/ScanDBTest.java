package com.sap.engine.bootstrap.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The bootstrap's index scan (Scan, run in the instance's cluster folder with its profile, reaching
 * the configuration database through the secure store of the global directory) walks the
 * configurations, compares the index of each indexed one with its files and sub configurations,
 * repairs and writes back an index that misses them, and logs each step; a second scan finds
 * nothing to repair.
 */
public class ScanDBTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static Properties settings(String url) {
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", BatchInstallDBTest.user());
    props.setProperty("rdbms.password", BatchInstallDBTest.password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    return props;
  }

  private String scan(File root, File profile, String... folders) throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    String[] command = new String[6 + folders.length];
    command[0] = java;
    command[1] = "-cp";
    command[2] = System.getProperty("java.class.path");
    command[3] = "-Djstartup.profile=" + profile.getPath();
    command[4] = "-Djstartup.nodeIndex=0";
    command[5] = Scan.class.getName();
    System.arraycopy(folders, 0, command, 6, folders.length);
    Process tool = new ProcessBuilder(command).directory(new File(root, "J00/j2ee/cluster")).redirectErrorStream(true).start();
    assertTrue(tool.waitFor(120, TimeUnit.SECONDS));
    return new String(tool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }

  @Test
  public void repairsAnIndexThatMissesFilesAndSubConfigurations() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_scan");
    File root = folder.getRoot();
    BatchInstallDBTest.createInstallation(root, url);
    File profile = new File(root, "SYS/profile/instance.profile");
    try (FileWriter out = new FileWriter(profile)) {
      out.write("SAPSYSTEMNAME = " + BatchInstallDBTest.SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\n"
          + "jstartup/DIR_CLUSTER = .\nDIR_GLOBAL = " + new File(root, "SYS/global").getPath() + "\nDIR_INSTANCE = "
          + new File(root, "J00").getPath() + "\n");
    }
    new File(root, "J00/work").mkdirs();

    String name = "scanned" + System.currentTimeMillis();
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings(url));
    try {
      manager.getConfigurationController().setRepairMode(true);
      ConfigurationHandler handler = manager.getConfigurationHandler();
      Configuration top = handler.createRootConfiguration(name);
      Configuration empty = top.createSubConfiguration("empty", 4);
      Configuration indexed = top.createSubConfiguration("indexed", 4);
      indexed.addFileAsStream("a.txt", new ByteArrayInputStream("a".getBytes(StandardCharsets.UTF_8)));
      indexed.createSubConfiguration("lib").addFileAsStream("b.jar", new ByteArrayInputStream(new byte[] {1, 2}));
      handler.commit();
      // the index of an indexed configuration that holds nothing, put in place of the other's
      byte[] emptyIndex;
      try (InputStream in = empty.getFile("IndexFile")) {
        emptyIndex = in.readAllBytes();
      }
      indexed.updateFileAsStream("IndexFile", new ByteArrayInputStream(emptyIndex));
      handler.commit();
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }

    String out = scan(root, profile, name);
    assertTrue(out, out.contains("| Scanning indexed configurations |"));
    assertTrue(out, out.contains("[ROOT]         " + name + "\n"));
    assertTrue(out, out.contains("[FIX:+F]           " + name + "/indexed/a.txt\n"));
    assertTrue(out, out.contains("[FIX:+S]           " + name + "/indexed/lib\n"));
    assertTrue(out, out.contains("[IDX:WR]           " + name + "/indexed/IndexFile\n"));
    assertTrue(out, out.contains("Time for fix        : Min ["));
    assertFalse(out, out.contains("/empty"));

    // the index written back holds them: nothing more to repair
    out = scan(root, profile, name);
    assertTrue(out, out.contains("Total time for scan : ["));
    assertFalse(out, out.contains("[FIX:") || out.contains("[IDX:WR]") || out.contains("Time for fix"));
  }
}
