/*
 * Builds the editor for a configuration monitor node, with a single general tab between the path
 * label and the inherited button row. Save, edit mode and cancel are all forwarded to that one
 * panel. Restore asks for confirmation, resets the node's configuration group through the runtime
 * interface and reloads the node.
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

/**
 * This class represents the editor of the 'cfgMonitor' monitor
 */
public class ConfigurationMonitorNodeEditor extends MonitorNodeEditor
{
	Frame mainFrame;
	GeneralInfoPanel generalInfoPanel;
        MonitorPanelLogical mPanel;

	IPropertiesMonitorNode monitorNode;

	/**
	 * The fields are set before createPanels because the general panel is built from monitorNode
	 * and mPanel.
	 */
	public ConfigurationMonitorNodeEditor(Frame mainFrame, IPropertiesMonitorNode monitorNode, MonitorPanelLogical mPanel)
	{
		this.mainFrame = mainFrame;
		this.monitorNode = monitorNode;
                this.mPanel = mPanel;
		createPanels();
	}

	protected void createPanels()
	{
		generalInfoPanel = new GeneralInfoPanel(monitorNode, mPanel);

		JTabbedPane tabPane = new JTabbedPane();
		tabPane.add(TITLE_GENERAL_INFO, generalInfoPanel);
		tabPane.setSelectedIndex(0);

		setLayout(new GridBagLayout());
		add(new JLabel("Properties of: " + ((IMonitorNode)monitorNode).getPath()), new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
		add(tabPane, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
		add(getButtonsPanel(), new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, MonitorUtils.INSETS_LARGE, 0, 0));

		validate();
	}

	public void saveMonitor()
	{
		generalInfoPanel.saveData();
	}

	public void switchToEditMode(boolean mode)
	{
		generalInfoPanel.switchToEditMode(mode);


	}

	public void reactOnCancel()
	{	
		// Cancel is handled by asking the general panel to fill its components again, not by
		// rebuilding the editor.
		generalInfoPanel.fillComponents();	
		
	}

	public void reactOnRestore() {
        boolean isPerformed = false;
        
        int result = JOptionPane.showConfirmDialog(this, "You are about to restore properties of this group to default.\n" +
                                                   " If the group is saved in data base,current action will delete it." ,
                                                   "Restore action", JOptionPane.OK_CANCEL_OPTION);
        // Only OK goes on. Cancel or closing the box returns without any change.
        if (result == JOptionPane.OK_OPTION) { 
        try {
          // The node is reloaded only if the restore call returns. An exception from either call
          // is printed, isPerformed stays false, and showMessage reports the failure.
          mPanel.getRuntimeInterface().restoreGroupToDefault(((IMonitorNode)monitorNode).getConfigurationGroup());
          mPanel.reloadNode();
          isPerformed = true;
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (!isPerformed)
          showMessage();
    }
    }

}
