/*
 * Guards a long SID text field: when the field asks for verification, inserts must keep the text
 * at eight letters or digits at most and land after the first three characters, removals must
 * start after them, and refused edits beep and are dropped; without verification every edit goes
 * through.
 */
package com.sap.engine.services.monitor.agent.client;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class LongSIDDocument extends PlainDocument
{
   private final CcmsAgentConfigurationPanel.LongSIDTextField
       textField;
   private int maxLen;
   
   LongSIDDocument(CcmsAgentConfigurationPanel.LongSIDTextField textField)
   {
      this.textField = textField;
      this.maxLen    = 8;
   }
   
   public void insertString(int param, String str, AttributeSet attributeSet)
       throws BadLocationException
   {
      boolean insertIsValid = false;

      // the first three characters are fixed
      if ((str != null) && (param > 2))
      {
         // The limit counts the whole text after insertion: with five characters present,
         // inserting two at offset 5 gives 7 and passes, inserting four gives 9 and fails.
         insertIsValid = ((this.getLength() + str.length()) <= maxLen);
            
         if (insertIsValid)
         {
            char[] input = str.toCharArray();
         
            for (int i = 0; i < input.length; i++)
            {
               if (!Character.isLetterOrDigit(input[i]))
               {
                  insertIsValid = false;
                  break;
               }
            }
         }
      }
      
      if ((!insertIsValid) && (textField.inputVerificationRequired()))
      {
         Toolkit.getDefaultToolkit().beep();
         return;
      }
      
      super.insertString(param, str, attributeSet);
   }
   
   public void remove(int offs, int len)
      throws BadLocationException
   {
      boolean removeIsValid = true;
        
      // Any removal starting within the first three characters is refused, even if it also covers
      // later ones.
      removeIsValid = (offs > 2);
      
      if ((!removeIsValid) && (textField.inputVerificationRequired()))
      {
         Toolkit.getDefaultToolkit().beep();
         return;
      }
      
      super.remove(offs, len);
   }
}
