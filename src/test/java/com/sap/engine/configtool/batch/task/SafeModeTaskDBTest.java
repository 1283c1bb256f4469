package com.sap.engine.configtool.batch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The config tool's safe mode task in a batch file, run against the instance ID112345 that the
 * batch install created: it switches the cluster's startup mode (cluster_config's runMode,
 * runAction and performerID) to SAFE for the instance and back to NORMAL; the configuration
 * manager's change log records it in the list format.
 */
public class SafeModeTaskDBTest {

  private static String[] startup(String url) throws Exception {
    ConfigurationManagerBootstrapImpl manager = TaskFiles.manager(url);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      Configuration cluster = handler.openConfiguration("cluster_config", ConfigurationHandler.READ_ACCESS);
      String[] result = {(String) cluster.getConfigEntry("runMode"), (String) cluster.getConfigEntry("runAction"),
          (String) cluster.getConfigEntry("performerID")};
      handler.closeAllConfigurations();
      return result;
    } finally {
      manager.shutdown();
    }
  }

  private static String task(String safeMode, String action) {
    return "  <task name=\"safe.mode\">\n    <property key=\"safe.mode\" value=\"" + safeMode + "\"/>\n"
        + "    <property key=\"instance.id\" value=\"ID112345\"/>\n"
        + (action == null ? "" : "    <property key=\"run.action\" value=\"" + action + "\"/>\n") + "  </task>\n";
  }

  @Test
  public void switchesSafeModeOnAndOff() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_safemodetask");
    File root = TaskFiles.install(url);

    String output = TaskFiles.run(root, task("yes", "UPGRADE"));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Safe mode was switched on for Instance - ID112345"));
    assertFalse(output, output.contains("ERROR"));
    assertEquals("SAFE UPGRADE ID112345", String.join(" ", startup(url)));
    // the configuration manager's change log, in the list format its settings name
    String changeLog = new String(Files.readAllBytes(new File(root, "J00/j2ee/configtool/cfgmgrChangeLog.0.log").toPath()),
        StandardCharsets.UTF_8);
    assertTrue(changeLog, changeLog.startsWith("#ListFormatter#") && changeLog.contains("#Configuration [cluster_config] with CID ["));

    output = TaskFiles.run(root, task("no", null));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Safe mode was switched off"));
    assertFalse(output, output.contains("ERROR"));
    assertEquals("NORMAL NONE", startup(url)[0] + " " + startup(url)[1]);
  }
}
