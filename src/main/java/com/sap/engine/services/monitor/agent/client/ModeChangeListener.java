package com.sap.engine.services.monitor.agent.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that is called, when mode changes 
 */
class ModeChangeListener implements ActionListener {
    
    /**
     * Back link to the corresponding ModeSelectionPanel 
     */
    private final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel;

    /**
     * Constructs this ModeChangeListener 
     * @param modePanel Back link to the corresponding ModeSelectionPanel
     */
    ModeChangeListener(final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel) {
        this.modePanel = modePanel;
    }

    public void actionPerformed(final ActionEvent e) {
        final boolean enable;
        // The J2EE option enables the J2EE-specific entries; standalone disables them. Any other
        // command is ignored.
        if (modePanel.j2eeMode.getActionCommand().equals(e.getActionCommand())) {
            enable = true;
        }
        else if (modePanel.standaloneMode.getActionCommand().equals(e.getActionCommand())) { 
            enable = false;
        }
        else return;

        // The old value is inferred as the opposite mode, so the event is fired even if the mode
        // did not actually change.
        modePanel.firePropertyChangeComingFromItemChange("ModeChangedProperty", enable ? "Standalone" : "SAP J2EE Engine", enable ? "SAP J2EE Engine" : "Standalone");
        modePanel.enableJ2EEModeEntries(enable); 
    }
}
