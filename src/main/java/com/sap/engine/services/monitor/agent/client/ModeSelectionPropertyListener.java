/*
 * Forwards every property change it receives, whatever its name, to the mode selection panel's
 * static propagation helper together with the panel it was built with, keeping the event's name,
 * old value and new value.
 */
package com.sap.engine.services.monitor.agent.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This class catches ModeSelectionPanel.propertyChange() events.
 */
class ModeSelectionPropertyListener implements PropertyChangeListener
{
   private final CcmsAgentConfigurationPanel.ModeSelectionPanel panel;
   
   ModeSelectionPropertyListener(CcmsAgentConfigurationPanel.ModeSelectionPanel panel)
   {
      this.panel = panel;
   }
   
   public void propertyChange(PropertyChangeEvent evt)
   {
      CcmsAgentConfigurationPanel.ModeSelectionPanel.propagatePropertyChange(
          panel, 
          evt.getPropertyName(),
          evt.getOldValue(),
          evt.getNewValue());
   }
}
