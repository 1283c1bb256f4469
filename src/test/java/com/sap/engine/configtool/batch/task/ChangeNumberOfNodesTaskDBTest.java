package com.sap.engine.configtool.batch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.io.File;

import org.junit.Test;

/**
 * The config tool's task that changes the number of nodes, in a batch file run against the
 * instance ID112345 that the batch install created: it sets the instance's server and debug
 * nodes (number_of_nodes, number_of_debug_nodes), and a reset gives it the template's number of
 * server nodes again.
 */
public class ChangeNumberOfNodesTaskDBTest {

  private static String entry(String url, String name) throws Exception {
    ConfigurationManagerBootstrapImpl manager = TaskFiles.manager(url);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      Configuration instance = handler.openConfiguration("cluster_config/system/instances/ID112345", ConfigurationHandler.READ_ACCESS);
      String result = String.valueOf(instance.getConfigEntry(name));
      handler.closeAllConfigurations();
      return result;
    } finally {
      manager.shutdown();
    }
  }

  @Test
  public void changesAndResetsTheNodesOfTheInstance() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_nodestask");
    File root = TaskFiles.install(url);

    String output = TaskFiles.run(root,
        "  <task name=\"change.server.nodes\">\n"
        + "    <property key=\"component.name\" value=\"ID112345\"/>\n"
        + "    <property key=\"value\" value=\"3\"/>\n"
        + "    <property key=\"debug.nodes\" value=\"1\"/>\n"
        + "  </task>\n");
    assertFalse(output, output.contains("ERROR"));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Number of server nodes was changed from 1 to 3"));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Number of debug nodes was changed from 0 to 1"));
    assertEquals("3", entry(url, "number_of_nodes"));
    assertEquals("1", entry(url, "number_of_debug_nodes"));

    output = TaskFiles.run(root,
        "  <task name=\"change.server.nodes\">\n"
        + "    <property key=\"component.name\" value=\"ID112345\"/>\n"
        + "    <property key=\"reset\" value=\"yes\"/>\n"
        + "  </task>\n");
    assertFalse(output, output.contains("ERROR"));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Number of server nodes was reset from 3"));
    assertEquals("1", entry(url, "number_of_nodes"));
  }
}
