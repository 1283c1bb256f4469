/*
 * Passes each property change event unfiltered to the simple password panel's static propagation
 * helper, along with the panel given at construction and the event's property name, old value and
 * new value.
 */
package com.sap.engine.services.monitor.agent.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This class catches SimplePasswordPanel.propertyChange() events.
 *
 */
class PasswordPanelPropertyListener implements PropertyChangeListener
{
   private final CcmsAgentConfigurationPanel.SimplePasswordPanel panel;
   
   PasswordPanelPropertyListener(CcmsAgentConfigurationPanel.SimplePasswordPanel panel)
   {
      this.panel = panel;
   }
   
   public void propertyChange(PropertyChangeEvent evt)
   {
      CcmsAgentConfigurationPanel.SimplePasswordPanel.propagatePropertyChange(
          panel, 
          evt.getPropertyName(),
          evt.getOldValue(),
          evt.getNewValue());
   }
}
