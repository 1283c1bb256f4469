/*
 * Makes a client text field a three-digit field in overwrite mode: typed digits replace the ones
 * at their position, anything else beeps, and deletion through remove is refused.
 */
package com.sap.engine.services.monitor.agent.client;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class ThreeDigitDocument extends PlainDocument
{
   private final CcmsAgentConfigurationPanel.ClientTextField textField;
   
   ThreeDigitDocument(CcmsAgentConfigurationPanel.ClientTextField textField)
   {
      this.textField = textField;
   }
   
   public void insertString(int param, String str, AttributeSet attributeSet)
       throws BadLocationException
   {
      boolean insertIsValid = false;

      // Empty input and inserts at offset 3 or beyond are dropped silently, without a beep.
      if ((str == null) || (str.length() == 0) || (param >= 3))
         return;
        
      if (str.length() + param <= 3)
      {
         char[] chars = str.toCharArray();

         insertIsValid = Character.isDigit(chars[0]);

         for (int i = 1; insertIsValid && i < chars.length; i++)
            insertIsValid &= Character.isDigit(chars[i]);
      }
      
      if (!insertIsValid)
      {
         Toolkit.getDefaultToolkit().beep();
         return;
      }
      
      // overwrite mode: the inserted digits replace the existing ones
      try
      {
          // super.remove bypasses the beeping override below; with "123", typing 4 at offset 1
          // removes min(1, 2) = 1 character and then inserts, giving "143".
          super.remove(param, Math.min(str.length(), getLength() - param));
      }
      catch (BadLocationException ex)
      {
          // intentionally left empty
      }

      super.insertString(param, str, attributeSet);
   }
   
   public void remove(int offs, int len)
      throws BadLocationException
   {
      // Deletions are never applied; the text changes only through overwriting inserts.
      Toolkit.getDefaultToolkit().beep();
   }
}
