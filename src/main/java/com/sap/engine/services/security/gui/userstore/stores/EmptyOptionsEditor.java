/*
 * An options editor for login modules that take no options: it shows a fixed message, getOptions
 * always returns the same shared empty Hashtable, and setOptions ignores its argument.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleOptionsEditor;

import java.util.Hashtable;
import java.util.Map;

import javax.swing.JLabel;

public class EmptyOptionsEditor extends JLabel implements LoginModuleOptionsEditor {
  
  private static final Hashtable NO_OPTIONS = new Hashtable();
  
  public EmptyOptionsEditor() {
    setText("This login module does not use any options.");
  }
  
  public Map getOptions() {
    return NO_OPTIONS;
  }
  
  public void setOptions(Map options) {    
  }
  
}
