/*
 * Remembers the long SID text when its field gains focus and, when focus leaves, propagates a
 * change event with old and new text if they differ; fields without a change event name report
 * nothing.
 */
package com.sap.engine.services.monitor.agent.client;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class LongSIDFocusListener implements FocusListener
{
   private String initialLongSID;
   private final CcmsAgentConfigurationPanel.LongSIDTextField textField;
   
   LongSIDFocusListener(CcmsAgentConfigurationPanel.LongSIDTextField textField)
   {
       this.textField    = textField;
       // Empty until the first focus gain, so a focus loss before that compares against an empty
       // string.
       this.initialLongSID = "";
   }
   
   public void focusGained(FocusEvent e)
   {
      initialLongSID = textField.getText();
   }
   
   public void focusLost(FocusEvent e)
   {
      String newLongSID = textField.getText();
      String changeEvent = textField.getChangeEvent();

      if (changeEvent == null)
         return;

      if (initialLongSID.compareTo(newLongSID) != 0)
         CcmsAgentConfigurationPanel.LongSIDTextField.propagateLongSIDChange(
             textField,
             changeEvent,
             initialLongSID,
             newLongSID);
   }
}
