/*
 * Limits a CCMS user ID field to twelve non-whitespace characters and tells the field's listeners
 * when its text moves between empty and non-empty, keeping the field's isValid flag in step with
 * the last value fired.
 */
package com.sap.engine.services.monitor.agent.client;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * CCMS user identifier fields are not allowed to contain whitespaces.
 * Furthermore the user ID cannot be zero length.
 * Changes of the valid state are delivered to the text field's listeners.
 *
 */
class UserIDDocument extends PlainDocument
{
   private final CcmsAgentConfigurationPanel.UserIDTextField textField;
   
   UserIDDocument(CcmsAgentConfigurationPanel.UserIDTextField textField)
   {
      this.textField = textField;
   }
   
   public void insertString(int param, String str, AttributeSet attributeSet)
       throws BadLocationException
   {
      boolean insertIsValid = false;

      // Null or empty input and inserts at offset 12 or beyond are dropped without a beep.
      if ((str == null) || (str.length() == 0) || (param >= 12))
         return;
        
      // The limit applies to the resulting length: with ten characters present, inserting two
      // passes (12) and inserting three beeps (13).
      if ((this.getLength() + str.length()) <= 12)
      {
         char[] chars = str.toCharArray();

         insertIsValid = !Character.isWhitespace(chars[0]);

         for (int i = 1; insertIsValid && i < chars.length; i++)
            insertIsValid &= !Character.isWhitespace(chars[i]);
      }
      
      if (!insertIsValid)
      {
         Toolkit.getDefaultToolkit().beep();
         return;
      }
      
      super.insertString(param, str, attributeSet);

      String changeEvent = textField.getChangeEvent();
      
      if (changeEvent == null)
         return;
      
      int newLength = this.getLength();
        
      // Only the empty-to-non-empty transition fires: typing the first character into an empty
      // field sends old value false, new value true; further inserts fire nothing.
      if ((newLength > 0) && (!textField.isValid))
      {
         textField.firePropertyChange(
             changeEvent,
             textField.isValid,
             true);
             
         textField.isValid = true;
      }
   }
   
   public void remove(int offs, int len)
      throws BadLocationException
   {
      super.remove(offs, len);
      
      int newLength = this.getLength();
      
      if (textField.changeEvent == null)
         return;
        
      // Removing the last character fires true to false once; removals are never refused, and with
      // no change event name isValid is left untouched.
      if ((newLength == 0) && (textField.isValid))
      {
         textField.firePropertyChange(
             textField.changeEvent,
             textField.isValid,
             false);
             
         textField.isValid = false;
      }
   }
}
