/*
 * Builds an editor for a properties monitor node with a single general info tab, placed under a
 * path label and above the buttons panel. Unlike the performance editor, this constructor builds
 * the panels itself, so the editor is complete once constructed. Save, edit-mode and cancel
 * actions go only to the general info panel. Restore asks for confirmation, resets the
 * configuration group through the runtime interface and reloads the node.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class PropertiesMonitorNodeEditor extends MonitorNodeEditor {

  Frame mainFrame;

  GeneralInfoPanel generalInfoPanel = null;

  IPropertiesMonitorNode monitorNode = null;

  MonitorPanelLogical mPanel = null;

  public PropertiesMonitorNodeEditor(Frame mainFrame,
      IPropertiesMonitorNode monitorNode, MonitorPanelLogical mPanel) {
    this.mainFrame = mainFrame;
    this.monitorNode = monitorNode;
    this.mPanel = mPanel;
    // This call comes last because createPanels reads the node and logical panel, which must
    // already be set.
    createPanels();
  }

  protected void createPanels() {
    generalInfoPanel = new GeneralInfoPanel(monitorNode, mPanel);

    JTabbedPane tabPane = new JTabbedPane();
    tabPane.add(TITLE_GENERAL_INFO, generalInfoPanel);
    tabPane.setSelectedIndex(0);

    setLayout(new GridBagLayout());
    // A plain JLabel does not wrap, so a long path makes the editor wider.
    add(new JLabel("Properties of: " + ((IMonitorNode) monitorNode).getPath()),
        new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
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
   * Saves only the general info, because no other panel exists.
   */
  public void saveMonitor() {
    generalInfoPanel.saveData();

  }

  /**
   * Only the general info panel is switched, since it is the one tab.
   */
  public void switchToEditMode(boolean mode) {
    generalInfoPanel.switchToEditMode(mode);

  }

  /**
   * Rolls out the changes in general info panel
   */
  public void reactOnCancel() {
    generalInfoPanel.fillComponents();

  }
  
  /**
   * Restores the group to its defaults after an OK; on an exception the message is shown once.
   */
  public void reactOnRestore() {
    boolean isPerformed = false; 
    int result = JOptionPane.showConfirmDialog(this,
        "You are about to restore properties of this group to default.\n"
        +" If the group is saved in data base," +
         		"current action will delete it.", "Restore action", JOptionPane.OK_CANCEL_OPTION);
    // Any answer other than OK, including closing the dialog, falls to the else branch and
    // returns.
    if(result == JOptionPane.OK_OPTION) {
      try {
        // A node that does not implement IMonitorNode throws ClassCastException here. The
        // exception is caught below and shown through showMessage.
        mPanel.getRuntimeInterface().restoreGroupToDefault(
            ((IMonitorNode) monitorNode).getConfigurationGroup());
        mPanel.reloadNode();
        isPerformed = true;
      } catch (Exception e) {
        e.printStackTrace();
        showMessage();  
        return;
      }

      if(! isPerformed) {
        showMessage(); 
      }
    } else {
      return;
    }
  }  
  
}
