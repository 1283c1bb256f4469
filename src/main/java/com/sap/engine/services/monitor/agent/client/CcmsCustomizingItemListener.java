package com.sap.engine.services.monitor.agent.client;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This class catches events, which are fired when the user selects/deselects
 * the "CCMS customizing" checkbox of the mode selection panel.<br>
 * As a consequence the value of the checkbox is propagated to the
 * upper layers by means of the right panel property change event. 
 *
 */
class CcmsCustomizingItemListener implements ItemListener
{
   private final CcmsAgentConfigurationPanel.ModeSelectionPanel panel;
   
   CcmsCustomizingItemListener(CcmsAgentConfigurationPanel.ModeSelectionPanel panel)
   {
      this.panel = panel;
   }
   
   public void itemStateChanged(ItemEvent e)
   {
      boolean enable = (e.getStateChange() == ItemEvent.SELECTED);

      // The old value is always the opposite of the new one, so listeners are always notified.
      panel.firePropertyChange(
          "CcmsCustomizingChangedProperty",
          !enable,
          enable);
   }
}
