package com.sap.engine.services.monitor.agent.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;

/**
 * PropertyChangeListener that is called, when the filename of the profile is changed
 */
class ProfileSelectionListener implements PropertyChangeListener {
    
    /**
     * Back link to the corresponding ModeSelectionPanel
     */
    private final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel;

    /**
     * The list of all currently known instances of the currently selected system
     */
    private final DefaultComboBoxModel instanceModel;
    
    /**
     * Constructs the profile selection listener 
     * @param modePanel Back link to the corresponding ModeSelectionPanel
     * @param instanceModel The list of all currently known instances of the currently selected system
     */
    ProfileSelectionListener(final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel, final DefaultComboBoxModel instanceModel) {
        this.modePanel = modePanel;
        this.instanceModel = instanceModel;
    }

    public void propertyChange(final PropertyChangeEvent evt) {
        final String selectedProfileFileName = (String) evt.getNewValue();
        
        // check, if profile name is valid
        if (modePanel.panel.getAgentRuntime().isProfileValid(selectedProfileFileName)) {
            final String selectedSystemName = modePanel.panel.getAgentRuntime().getSystemNameFromProfile(selectedProfileFileName);
            final String selectedInstanceNumber = modePanel.panel.getAgentRuntime().getInstanceNumberFromProfile(selectedProfileFileName);

            modePanel.assureAgentIsExisting (selectedSystemName, selectedInstanceNumber, selectedProfileFileName);
            
            // now set secondary information ...
            final boolean systemHasNotChanged = selectedSystemName.equals(CcmsAgentConfigurationPanel.currentSystem);
            
            modePanel.systemChoices.setSelectedItem(selectedSystemName);
            
            // The system listener does not reload instances for an unchanged system, so a new
            // instance number found in the profile requires a manual reload here.
            if (systemHasNotChanged && instanceModel.getIndexOf(selectedInstanceNumber) == -1) {
                final String[] instanceNumbers = modePanel.panel.getAgentRuntime().instanceNumbers(selectedSystemName);
                instanceModel.removeAllElements();
                // Returns without selecting the instance when the runtime knows no instances for
                // the system.
                if (instanceNumbers == null) return;
                for (int i=0; i<instanceNumbers.length; i++) {
                    instanceModel.addElement(instanceNumbers[i]);
                } 
            }

            modePanel.instanceChoices.setSelectedItem(selectedInstanceNumber);
        }
    }
}
