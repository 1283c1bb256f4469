package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.TasksManager;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JTabbedPane;

/**
 * Shows the panels of an instance or a template as tabs. Apply and the change check go to every
 * tab's panel, and the expert mode is handed on to them.
 */
public class TabbedPanel extends ConfigPanel {

  private final JTabbedPane tabs = new JTabbedPane();

  public TabbedPanel(Frame frame) {
    super(frame);
    setLayout(new BorderLayout());
    add(tabs, BorderLayout.CENTER);
  }

  /** Removes all tabs. */
  public void clear() {
    tabs.removeAll();
  }

  public void addTab(String label, ConfigPanel panel) {
    panel.setExpertMode(expertMode);
    tabs.addTab(label, panel);
  }

  public void apply(TasksManager tasksManager) {
    for (int i = 0; i < tabs.getTabCount(); i++) {
      ConfigPanel panel = (ConfigPanel) tabs.getComponentAt(i);
      if (panel.isChanged()) {
        panel.apply(tasksManager);
      }
    }
  }

  public boolean isChanged() {
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if (((ConfigPanel) tabs.getComponentAt(i)).isChanged()) {
        return true;
      }
    }
    return false;
  }

  public String getHint() {
    return tabs.getSelectedIndex() == -1 ? "" : ((ConfigPanel) tabs.getSelectedComponent()).getHint();
  }

  public void setExpertMode(boolean expertMode) {
    super.setExpertMode(expertMode);
    for (int i = 0; i < tabs.getTabCount(); i++) {
      ((ConfigPanel) tabs.getComponentAt(i)).setExpertMode(expertMode);
    }
  }
}
