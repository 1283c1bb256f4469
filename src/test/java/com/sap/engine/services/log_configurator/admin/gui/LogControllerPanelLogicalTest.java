package com.sap.engine.services.log_configurator.admin.gui;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.tc.logging.Severity;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;

import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

/**
 * A tab of log controllers (here the locations'): what is edited for the selected controller goes
 * into the configuration and into the changes to apply once the selection leaves it.
 */
public class LogControllerPanelLogicalTest {

  private static LogConfiguration configuration() {
    LogControllerDescriptor controller = new LogControllerDescriptor();
    controller.setName("com.sap");
    controller.setEffectiveSeverity(Severity.ERROR);
    LogConfiguration configuration = new LogConfiguration();
    configuration.addLogController(controller);
    return configuration;
  }

  @Test
  public void anEditIsKeptWhenTheSelectionIsClearedAndAReloadAddsNoChange() throws Exception {
    Assume.assumeFalse("the panels need a display", GraphicsEnvironment.isHeadless());
    LogConfiguration configuration = configuration();
    LogConfiguration changes = new LogConfiguration();
    LogConfiguration reloadChanges = new LogConfiguration();
    EventQueue.invokeAndWait(() -> {
      LocationsPanel panel = new LocationsPanel(null, false, null);
      panel.setDescriptor(configuration, changes, new LogConfiguration());
      TreePath path = new TreePath(panel.logModel.nameToPath("com.sap"));
      panel.logTree.setSelectionPath(path);
      panel.logController.effectiveSeverityComboBox.setSelectedItem("Info");
      panel.logTree.clearSelection();
      // a reload while a controller is selected starts with no change to apply
      panel.logTree.setSelectionPath(path);
      panel.setDescriptor(configuration(), reloadChanges, new LogConfiguration());
    });
    assertEquals(Severity.INFO, configuration.getLogController("com.sap").getMinSeverityInt());
    assertEquals(Severity.INFO, changes.getLogController("com.sap").getMaxSeverityInt());
    assertEquals(0, reloadChanges.getLogControllers().length);
  }
}
