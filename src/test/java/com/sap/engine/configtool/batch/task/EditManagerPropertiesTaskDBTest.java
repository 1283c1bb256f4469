package com.sap.engine.configtool.batch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.File;

import org.junit.Test;

/**
 * The config tool's task that edits a manager's properties, in a batch file run against the
 * instance ID112345 that the batch install created: on the instance it sets a property (prop.),
 * adds one, and deletes (del.) its own value, which gives it the template's again; on the instance's custom template (template yes) it sets one,
 * which the instance then reads where it did not set its own.
 */
public class EditManagerPropertiesTaskDBTest {

  private static PropertySheet sheet(ConfigurationHandler handler, String level) throws Exception {
    return handler.openConfiguration(level + "/cfg/kernel/Cluster/properties", ConfigurationHandler.READ_ACCESS)
        .getPropertySheetInterface();
  }

  private static Object value(PropertySheet sheet, String name) throws Exception {
    try {
      PropertyEntry entry = sheet.getPropertyEntry(name);
      return entry.getValue();
    } catch (com.sap.engine.frame.core.configuration.NameNotFoundException e) {
      return null;
    }
  }

  @Test
  public void editsTheManagerPropertiesOfTheInstanceAndItsTemplate() throws Exception {
    String url = BatchInstallDBTest.createDatabase("_managertask");
    File root = TaskFiles.install(url);

    String output = TaskFiles.run(root,
        "  <task name=\"edit.manager.properties\">\n"
        + "    <property key=\"path\" value=\"ID112345/ClusterManager\"/>\n"
        + "    <property key=\"prop.ms.port\" value=\"3910\"/>\n"
        + "    <property key=\"prop.element.timeout\" value=\"60\"/>\n"
        + "  </task>\n"
        + "  <task name=\"edit.manager.properties\">\n"
        + "    <property key=\"path\" value=\"plain/ClusterManager\"/>\n"
        + "    <property key=\"template\" value=\"yes\"/>\n"
        + "    <property key=\"prop.ms.host\" value=\"msghost\"/>\n"
        + "  </task>\n");
    assertFalse(output, output.contains("ERROR"));
    assertTrue(output, output.contains("Change manager properties for ID112345/ClusterManager completed."));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Value of property ms.port was changed from 3900 to 3910 for Instance - ID112345, manager - ClusterManager."));
    assertTrue(TaskFiles.changes(root), TaskFiles.changes(root).contains("Value of property ms.host was changed from localhost to msghost for Template - plain, manager - ClusterManager."));
    assertTrue(output, output.contains("Change manager properties for plain/ClusterManager completed."));

    ConfigurationManagerBootstrapImpl manager = TaskFiles.manager(url);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      PropertySheet instance = sheet(handler, "cluster_config/system/instances/ID112345");
      assertEquals("3910", value(instance, "ms.port"));
      assertEquals("60", value(instance, "element.timeout"));
      assertEquals("msghost", value(instance, "ms.host"));
      PropertySheet template = sheet(handler, "cluster_config/system/custom_templates/plain");
      assertEquals("msghost", value(template, "ms.host"));
      assertEquals("3900", value(template, "ms.port"));
      assertEquals("3900", value(sheet(handler, "cluster_config/templates/default/plain"), "ms.port"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }

    // deleting the instance's own value gives it the template's again
    output = TaskFiles.run(root,
        "  <task name=\"edit.manager.properties\">\n"
        + "    <property key=\"path\" value=\"ID112345/ClusterManager\"/>\n"
        + "    <property key=\"del.ms.port\" value=\"\"/>\n"
        + "  </task>\n");
    assertFalse(output, output.contains("ERROR"));
    manager = TaskFiles.manager(url);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertEquals("3900", value(sheet(handler, "cluster_config/system/instances/ID112345"), "ms.port"));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }
}
