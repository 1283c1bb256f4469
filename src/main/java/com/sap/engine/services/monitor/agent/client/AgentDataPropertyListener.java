/*
 * Listens for property changes and hands a changed agent configuration file name on to the agent
 * data panel it was built with.
 */
package com.sap.engine.services.monitor.agent.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This class catches AgentDataPanel.propertyChange() events.
 *
 */
class AgentDataPropertyListener implements PropertyChangeListener
{
   private final CcmsAgentConfigurationPanel.AgentDataPanel panel;
   
   AgentDataPropertyListener(CcmsAgentConfigurationPanel.AgentDataPanel panel)
   {
      this.panel = panel;
   }
   
   public void propertyChange(PropertyChangeEvent evt)
   {
       String propertyName = evt.getPropertyName();
       
       if (propertyName.equals("AgentConfigFileChangedProperty"))
       {
          // Other property names are ignored; the new value must be a String or null, otherwise
          // the cast throws.
          panel.setConfigFile((String) evt.getNewValue(), false);
       }
   }
}
