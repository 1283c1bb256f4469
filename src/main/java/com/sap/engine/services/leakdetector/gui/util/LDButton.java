/*
 * Builds a button from an action and also applies the action's mnemonic, such as one parsed by
 * LDAction, to the button.
 */
package com.sap.engine.services.leakdetector.gui.util;

import javax.swing.Action;
import javax.swing.JButton;

public final class LDButton 
  extends JButton 
{
  public LDButton(Action action) 
  {
    super(action);
    
    Integer mnemonicInteger = (Integer)(action.getValue(Action.MNEMONIC_KEY));
    if (mnemonicInteger != null)
      super.setMnemonic((char)(mnemonicInteger.intValue()));
  }
}
