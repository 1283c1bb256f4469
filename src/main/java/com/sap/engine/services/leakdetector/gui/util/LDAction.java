/*
 * Wraps a listener as a Swing action whose name, mnemonic, icon, tooltip and keyboard shortcuts
 * come from its constructor arguments. An underscore in the name marks the mnemonic. The shortcut
 * strings are parsed into key strokes: the first becomes the standard accelerator, and all are
 * stored under an extra key that setShortcuts reads to bind them on a component.
 */
package com.sap.engine.services.leakdetector.gui.util;

import com.sap.engine.services.leakdetector.common.LDLogger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class LDAction 
  extends AbstractAction 
{
  /**
   * Custom property key holding the full KeyStroke array, since ACCELERATOR_KEY holds only one
   * stroke.
   */
  private static final String ACCELERATOR_KEYS = "AcceleratorKeys"; 

  private ActionListener listener;
  
  public LDAction(
    String formattedName, 
    Icon icon, 
    String description, 
    String[] shortcutKeys, 
    ActionListener listener) 
  {
    if ((formattedName != null)&&(formattedName.length() != 0)) {
      String name = getNameOfFormattedName(formattedName);
      // For "E_xit" the name is "Exit" and the mnemonic is 'x', which is stored uppercased as the
      // key code of X.
      char mnemonic = getMnemonicOfFormattedName(formattedName);
      
      super.putValue(NAME, name);
      if (mnemonic != '\0')
        super.putValue(MNEMONIC_KEY, new Integer(Character.toUpperCase(mnemonic)));
    }
    
    if (icon != null)
      super.putValue(SMALL_ICON, icon);
    
    if ((shortcutKeys != null)&&(shortcutKeys.length != 0)) {
      KeyStroke[] strokes = new KeyStroke[shortcutKeys.length];
      for (int i = 0; i < strokes.length; i++) {
        // Strings use KeyStroke.getKeyStroke syntax such as "alt F4"; a string that cannot be
        // parsed becomes null and is only logged.
        strokes[i] = KeyStroke.getKeyStroke(shortcutKeys[i]);
        if (strokes[i] == null)
          LDLogger.log("Bad shortcut key, \"" + shortcutKeys[i] + "\".");
      }
    
      super.putValue(ACCELERATOR_KEY, strokes[0]);
      super.putValue(ACCELERATOR_KEYS, strokes);
      
      // The first shortcut is appended to the tooltip, so "Open" with "ctrl O" shows "Open (ctrl
      // O)".
      if ((description != null)&&(description.length() != 0))
        description += " (" + shortcutKeys[0] + ")";
      else
        description = "(" + shortcutKeys[0] + ")";
    }
    
    if ((description != null)&&(description.length() != 0))
      super.putValue(SHORT_DESCRIPTION, description);
    
    this.listener = listener;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if (listener != null) 
      listener.actionPerformed(new ActionEvent(this, e.getID(), 
        (String)super.getValue(ACTION_COMMAND_KEY), e.getModifiers()));
  }
  
  public static void setShortcuts(JComponent c, Action[] actions)
  {
    // The bindings apply whenever focus is anywhere inside c; each action object also serves as
    // its own action map key.
    InputMap inputMap = c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = c.getActionMap();
    
    for (int i = 0; i < actions.length; i++) {
      KeyStroke[] strokes = (KeyStroke[])(actions[i].getValue(ACCELERATOR_KEYS));
      if (strokes != null) {
        for (int j = 0; j < strokes.length; j++) {
          inputMap.put(strokes[j], actions[i]);
          actionMap.put(actions[i], actions[i]);
        }
      }
    }
  }
  
  public static String getNameOfFormattedName(String formattedName)
  {
    int index = formattedName.indexOf('_');
    // With no underscore, or only a trailing one, no letter is marked and the text is returned
    // unchanged.
    if ((index == -1)||(index == formattedName.length() - 1))
      return formattedName;
    else
      return formattedName.substring(0, index) + formattedName.substring(index + 1);
  }
  
  public static char getMnemonicOfFormattedName(String formattedName)
  {
    int index = formattedName.indexOf('_');
    return ((index == -1)||(index == formattedName.length() - 1)) ? 
      '\0' : 
      formattedName.charAt(index + 1);
  }
}
