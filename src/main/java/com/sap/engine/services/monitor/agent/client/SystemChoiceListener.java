package com.sap.engine.services.monitor.agent.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Listener to change in the system choices 
 */
class SystemChoiceListener implements ActionListener {
    
    /**
     * Back link to the corresponding modeSelectionPanel 
     */
    private final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel;

    /**
     * The list of all currently known instances of the currently selected system 
     */
    private final DefaultComboBoxModel instanceModel;
    
    /**
     * Constructs the system choice listener
     * @param modePanel Back link to the corresponding modeSelectionPanel
     * @param instanceModel The list of all currently known instances of the currently selected system
     */
    SystemChoiceListener (final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel, final DefaultComboBoxModel instanceModel) {
        this.modePanel = modePanel;
        this.instanceModel = instanceModel;
    }
    
    private void handleSystemChoiceSelection(final ActionEvent e) {
        final JComboBox box = (JComboBox) e.getSource();
        if (box == null) return;
        
        final String newSelectedSystem = (String) box.getSelectedItem();
        // Reference comparison: only the very same String object as currentSystem is skipped; an
        // equal but distinct string is still handled.
        if (newSelectedSystem == null || newSelectedSystem == CcmsAgentConfigurationPanel.currentSystem ) return;
        
        final String[] instanceNumbers = modePanel.panel.getAgentRuntime().instanceNumbers(newSelectedSystem);
        
        // update list of instances of currently selected system not to have 
        // content of the last selected system anymore
        instanceModel.removeAllElements();

        // A null instance list leaves the model empty and returns before selectedSystem is updated
        // or an event is fired.
        if (instanceNumbers == null) return;
        for (int i=0; i<instanceNumbers.length; i++) {
            instanceModel.addElement(instanceNumbers[i]);
        }

        // The old value is captured before the overwrite so the fired event carries both the
        // previous and the new system.
        final String lastSelectedSystem = modePanel.selectedSystem;
        modePanel.selectedSystem = newSelectedSystem;

        // select first element by default
        modePanel.instanceChoices.setSelectedIndex(0);
        
        modePanel.firePropertyChangeComingFromItemChange("SystemChangedProperty", lastSelectedSystem, modePanel.selectedSystem);
    }

    public void actionPerformed(final ActionEvent e) {
        // catch only system choice, not the end of edit action on the editable
        // system choice 
        if (modePanel.systemChoices.getActionCommand().equals(e.getActionCommand())) {
            // must be set to true before item state listener is notified, that is
            // before the call to handleSystemChoiceSelection() is done 
            modePanel.systemSelectionInProgress = true;
            handleSystemChoiceSelection(e);
            // Not in a finally block, so an exception in the handler leaves the flag set to true.
            modePanel.systemSelectionInProgress = false;
        }
    }
}
