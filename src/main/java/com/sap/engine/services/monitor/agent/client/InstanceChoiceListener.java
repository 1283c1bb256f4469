package com.sap.engine.services.monitor.agent.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Listener to change in the instance choices 
 */
class InstanceChoiceListener implements ActionListener {
    
    /**
     * Back link to the corresponding modePanel 
     */
    private final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel;
    
    /**
     * Constructs the instance choice listener
     * @param modePanel Back link to the corresponding modePanel
     */
    InstanceChoiceListener(final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel) {
        this.modePanel = modePanel;
    }
    
    private void handleInstanceChoiceSelection(final ActionEvent e) {
        final JComboBox box = (JComboBox) e.getSource();
        if (box == null) return;
        
        final String newSelectedInstance = (String) box.getSelectedItem();
        // The selection is recorded even when it equals the previous one; no equality check guards
        // the update.
        if (newSelectedInstance == null ) return;
        
        // update selected instance here ...
        final String lastSelectedInstance = modePanel.selectedInstance;
        modePanel.selectedInstance = newSelectedInstance;
        
        // edit of the instance number field should fire a change event,
        // even when the system selection hasn't changed
        
        // the value would be fired twice, if this code be called in
        // in the case of a system selection. System selection code
        // handles this case by itself
        if (!modePanel.systemSelectionInProgress) {
            // Suppressed during a system change so a single user action produces only one event,
            // the system change event.
            modePanel.firePropertyChangeComingFromItemChange("InstanceChangedProperty", lastSelectedInstance, modePanel.selectedInstance);
        }
    }

    public void actionPerformed(final ActionEvent e) {
        // catch instance choice (end of edit or normal), but catch it only,
        // if it is the instance choice, not the system choice, that have edited
        if (modePanel.instanceChoices.getActionCommand().equals(e.getActionCommand())) { 
            handleInstanceChoiceSelection(e);
        }
    }
}
