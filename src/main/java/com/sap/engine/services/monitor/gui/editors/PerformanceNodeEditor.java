/*
 * Builds an editor panel for a performance monitor node: a title with the node path, a tab pane
 * with general and performance info tabs, and a buttons panel. Save, edit-mode and cancel actions
 * are forwarded to both tab panels. The constructor only stores the frame, node and logical panel.
 * The tab panels exist only after createPanels runs, so calling save, edit-mode or cancel before
 * that would hit null fields. Restore asks for confirmation, resets the node's configuration group
 * through the runtime interface and reloads the node.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;
import com.sap.engine.services.monitor.gui.viewers.MultipleRowLabel;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * This class holds panels with properties of main monitors
 */
public abstract class PerformanceNodeEditor extends MonitorNodeEditor {

  Frame mainFrame;

  GeneralInfoPanel generalInfoPanel = null;

  PerformanceInfoPanel performanceInfoPanel = null;

  IPerformanceMonitorNode monitorNode = null;

  MonitorPanelLogical mPanel = null;

  public PerformanceNodeEditor(Frame mainFrame,
      IPerformanceMonitorNode monitorNode, MonitorPanelLogical mPanel) {
    this.mainFrame = mainFrame;
    this.monitorNode = monitorNode;
    this.mPanel = mPanel;

  }

  /**
   * Creates all important panels instances
   * 
   * @param attributesArray
   *          the attributes of the concrete editor
   */
  protected void createPanels(String[] attributesArray) {
    // Both tab panels get the same node and logical panel.
    generalInfoPanel = new GeneralInfoPanel(monitorNode, mPanel);
    performanceInfoPanel = new PerformanceInfoPanel(monitorNode, mPanel);

    JTabbedPane tabPane = new JTabbedPane();
    tabPane.add(TITLE_GENERAL_INFO, generalInfoPanel);
    tabPane.add(TITLE_PERFORMANCE_INFO, performanceInfoPanel);
    // Index 0 is the general info tab, because it was added first.
    tabPane.setSelectedIndex(0);

    setLayout(new GridBagLayout());

    // The title wraps at the width of 60 given here.
    MultipleRowLabel title = new MultipleRowLabel("Properties of: "
        + ((IMonitorNode) monitorNode).getPath(), 60);
    // Rows 0, 1 and 2 stack the title, the tabs and the buttons in one column. The buttons sit at
    // the bottom with the larger insets.
    add(title, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        MonitorUtils.INSETS, 0, 0));
    add(tabPane, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE,
        MonitorUtils.INSETS, 0, 0));
    add(getButtonsPanel(), new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0,
        GridBagConstraints.SOUTH, GridBagConstraints.NONE,
        MonitorUtils.INSETS_LARGE, 0, 0));

    validate();
  }

  /**
   * Saves all data
   */
  public void saveMonitor() {
    // General info is saved before performance info, so an exception thrown by the first save
    // stops the second.
    generalInfoPanel.saveData();
    performanceInfoPanel.saveData();
  }

  /**
   * switches to edit mode
   * 
   * @param mode
   */
  public void switchToEditMode(boolean mode) {
    generalInfoPanel.switchToEditMode(mode);
    performanceInfoPanel.switchToEditMode(mode);
  }

  /**
   * Rolls out the changes in the info panels
   */
  public void reactOnCancel() {
    generalInfoPanel.fillComponents();
    performanceInfoPanel.fillComponents();
  }

  /**
   * Only OK goes on. Cancel, or closing the dialog, returns without touching the group.
   */
  public void reactOnRestore() {
    boolean isPerformed = false;
    int result = JOptionPane
        .showConfirmDialog(
            this,
            "You are about to restore properties of this group to default.\n"
                + " If the group is saved in data base,"
                + "current action will delete it.", "Restore action",
            JOptionPane.OK_CANCEL_OPTION);
    if (result == JOptionPane.OK_OPTION) {
      try {
        // The cast to IMonitorNode reaches the configuration group. A node that does not implement
        // IMonitorNode would throw ClassCastException inside the try, which leads to the message.
        mPanel.getRuntimeInterface().restoreGroupToDefault(
            ((IMonitorNode) monitorNode).getConfigurationGroup());
        // The node is reloaded only when the restore call returned without throwing.
        mPanel.reloadNode();
        isPerformed = true;
      } catch (Exception e) {
        e.printStackTrace();
        // After a failure, the message is shown here and the check below is skipped.
        showMessage();
        return;
      }

      if (!isPerformed) {
        showMessage();
      }
    } else {
      return;
    }
  }

}
