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

public class VersionMonitorNodeEditor extends MonitorNodeEditor {
  Frame mainFrame;

  GeneralInfoPanel generalInfoPanel;

  IPropertiesMonitorNode monitorNode;
  MonitorPanelLogical mPanel;


  public VersionMonitorNodeEditor(Frame mainFrame, IPropertiesMonitorNode monitorNode, MonitorPanelLogical mPanel) {
    this.mainFrame = mainFrame;
    this.monitorNode = monitorNode;
    this.mPanel = mPanel;
    // Called only after monitorNode and mPanel are set, because createPanels reads both.
    createPanels();
  }

  protected void createPanels() {
    generalInfoPanel = new GeneralInfoPanel(monitorNode, mPanel);

    JTabbedPane tabPane = new JTabbedPane();
    tabPane.add(TITLE_GENERAL_INFO, generalInfoPanel);
    tabPane.setSelectedIndex(0);

    // All three rows use fill NONE, so each component keeps its preferred size. They are anchored
    // center, north and south.
    setLayout(new GridBagLayout());

    this.add(new JLabel("Properties of: " + ((IMonitorNode) monitorNode).getPath()),
             new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
    this.add(tabPane,
             new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
    this.add(getButtonsPanel(),
             new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, MonitorUtils.INSETS_LARGE, 0, 0));

    // Makes the container lay out the newly added components.
    this.validate();


  }



  public void saveMonitor() {
    generalInfoPanel.saveData();
  }

  public void switchToEditMode(boolean editMode) {
    generalInfoPanel.switchToEditMode(editMode);
  }

  /**
   * Refills the general panel's components, which throws away whatever was typed since the last
   * save.
   */
  public void reactOnCancel() {
    generalInfoPanel.fillComponents();
  }

  public void reactOnRestore() {
    boolean isPerformed = false;

    int result = JOptionPane.showConfirmDialog(this, "You are about to restore properties of this group to default.\n " +
                                               "If the group is saved in data base,current action will delete it.", "Restore action", JOptionPane.OK_CANCEL_OPTION);

    if(result == JOptionPane.OK_OPTION) {
      try {
        // The node is cast to IMonitorNode to get its configuration group. The reload follows only
        // if the restore does not throw.
        mPanel.getRuntimeInterface().restoreGroupToDefault(((IMonitorNode) monitorNode).getConfigurationGroup());
        mPanel.reloadNode();
        isPerformed = true;
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      // isPerformed is set only after the reload, so a failure in either call ends up here.
      if(!isPerformed) {
        showMessage();
      }
    }

  }


}
