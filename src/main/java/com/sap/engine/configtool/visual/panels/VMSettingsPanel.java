package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.data.InstanceData;
import com.sap.engine.configtool.data.JavaParameter;
import com.sap.engine.configtool.data.JavaParametersCollection;
import com.sap.engine.configtool.data.JavaParametersPerOSCollection;
import com.sap.engine.configtool.data.Template;
import com.sap.engine.configtool.data.TemplateData;
import com.sap.engine.configtool.lib.gui.ReadOnlyTableModel;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the VM parameters of an instance, or of a template's custom level: per VM vendor and
 * operating system, the memory, system and additional parameters with their values. The
 * parameters are edited in the console config tool; this panel makes no tasks.
 */
public class VMSettingsPanel extends ConfigPanel {

  private static final String[] KINDS = {"memory", "system", "additional"};

  private final ReadOnlyTableModel model = new ReadOnlyTableModel(new Object[] {"Vendor", "OS", "Kind", "Name", "Value"}, 0);
  private TasksManager tasksManager;
  private ConfigurationValueUtility util;
  private ConfigurationManagerBootstrapImpl cfgFactory;

  public VMSettingsPanel(Frame frame) {
    super(frame);
    setLayout(new BorderLayout());
    add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
  }

  public void setTasksManager(TasksManager tasksManager) {
    this.tasksManager = tasksManager;
  }

  public void setUtil(ConfigurationValueUtility util) {
    this.util = util;
  }

  public void setCfgFactory(ConfigurationManagerBootstrapImpl cfgFactory) {
    this.cfgFactory = cfgFactory;
  }

  public void setTemplate(Template template) {
    show(template.getCustomTemplate());
  }

  public void setInstance(InstanceData instance, Template template) {
    show(instance);
  }

  private void show(TemplateData level) {
    model.setRowCount(0);
    JavaParametersCollection vendors = level.getJVMProperties();
    if (vendors == null) {
      return;
    }
    for (String vendor : vendors.getVendorsSet()) {
      JavaParametersPerOSCollection systems = vendors.getParam(vendor);
      if (systems == null) {
        continue;
      }
      for (String os : systems.getOSSet()) {
        TreeMap<String, JavaParameter>[] params = systems.getParams(os);
        for (int kind = 0; params != null && kind < params.length; kind++) {
          for (JavaParameter param : params[kind].values()) {
            model.addRow(new Object[] {vendor, os, KINDS[kind], param.getName(), param.getValue()});
          }
        }
      }
    }
  }

  public void apply(TasksManager tasksManager) {
  }

  public boolean isChanged() {
    return false;
  }

  public String getHint() {
    return "VM parameters";
  }
}
