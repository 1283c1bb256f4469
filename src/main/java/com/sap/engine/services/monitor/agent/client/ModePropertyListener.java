package com.sap.engine.services.monitor.agent.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * PropertyChangeListener that is called, when mode changes 
 */
class ModePropertyListener implements PropertyChangeListener {
    
    /**
     * Back link to the corresponding ModeSelectionPanel 
     */
    private final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel;

    /**
     * Constructs the mode property listener 
     * @param modePanel Back link to the corresponding ModeSelectionPanel
     */
    ModePropertyListener(final CcmsAgentConfigurationPanel.ModeSelectionPanel modePanel) {
        this.modePanel = modePanel;
    }
    
    /**
     * Forwards every property change regardless of name; modePropertyChange decides which names it
     * handles.
     */
    public void propertyChange(final PropertyChangeEvent evt) {
        modePanel.modePropertyChange(evt.getPropertyName(), evt.getOldValue(),evt.getNewValue());
    }    
}
