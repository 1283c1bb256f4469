/*
 * Builds the editor for a cache monitor node from three stacked grid rows: a label with the node's
 * path, a tabbed pane holding a general and a performance panel, and the inherited button row.
 * Save and edit-mode calls are forwarded to both panels, always the general panel first. Restore
 * asks for confirmation, resets the node's configuration group through the runtime interface and
 * reloads the node. If that fails, it reports the failure with showMessage.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.ICacheMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 * This class represents the editor of the 'Cache' monitor
 */
public class CacheMonitorNodeEditor extends MonitorNodeEditor {

    Frame mainFrame;
    GeneralInfoPanel generalInfoPanel;
    PerformanceInfoPanel performanceInfoPanel;
    ICacheMonitorNode i_monitorNode;
    MonitorRuntimeControlInterface runtimeInterface;
    MonitorPanelLogical mPanel; 

    /**
     * The fields are assigned before createPanels runs because both panels are built from
     * i_monitorNode and mPanel.
     */
    public CacheMonitorNodeEditor(Frame mainFrame, ICacheMonitorNode i_monitorNode, MonitorPanelLogical mPanel) {
        this.mainFrame = mainFrame;
        this.i_monitorNode = i_monitorNode;
        this.mPanel = mPanel;
        runtimeInterface = mPanel.getRuntimeInterface();
        createPanels();
    }

    protected void createPanels() {
        generalInfoPanel = new GeneralInfoPanel(i_monitorNode, mPanel);
        performanceInfoPanel = new PerformanceInfoPanel(i_monitorNode, mPanel);

        // Tab 0 is the general panel, so the pane opens on it.
        JTabbedPane tabPane = new JTabbedPane();
        tabPane.add(TITLE_GENERAL_INFO, generalInfoPanel);
        tabPane.add(TITLE_PERFORMANCE_INFO, performanceInfoPanel);
        tabPane.setSelectedIndex(0);

        setLayout(new GridBagLayout());
        add(new JLabel("Properties of: " + ((IMonitorNode)i_monitorNode).getPath()), new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
        add(tabPane, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, MonitorUtils.INSETS, 0, 0));
        add(getButtonsPanel(), new GridBagConstraints(0, 2, 1, 1, 0.1, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, MonitorUtils.INSETS_LARGE, 0, 0));

        validate();
    }


    /**
     * Saves the general panel first, then the performance panel. An exception from the first call
     * skips the second.
     */
    public void saveMonitor() {
        generalInfoPanel.saveData();
        performanceInfoPanel.saveData();


    }

    public void switchToEditMode(boolean mode) {
        generalInfoPanel.switchToEditMode(mode);
        performanceInfoPanel.switchToEditMode(mode);
    }

    public void reactOnCancel() {

    }

    public void reactOnRestore() {
        boolean isPerformed = false;
        
        // Any answer other than OK, including closing the confirmation box, leaves the group
        // unchanged.
        int result = JOptionPane.showConfirmDialog(this, "You are about to restore properties of this group to default.\n" +
                                                   " If the group is saved in data base,current action will delete it." ,
                                                   "Restore action", JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION) { 
        try {           
            // Reads the runtime interface from mPanel again instead of using the field cached at
            // construction. The node is reloaded only after the restore call returns.
            mPanel.getRuntimeInterface().restoreGroupToDefault(((IMonitorNode)i_monitorNode).getConfigurationGroup());
            mPanel.reloadNode();            
            isPerformed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (!isPerformed) {
            showMessage();
        }
        }
    }  
 
}
