/*
 * Stands in for modules without options: it shows a fixed label, ignores setOptions, and
 * getOptions always returns one shared empty table.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleOptionsEditor;

import java.util.Hashtable;
import java.util.Map;

import javax.swing.JLabel;

public class EmptyOptionsEditor extends JLabel implements LoginModuleOptionsEditor {
  /**
   * The same static instance is returned on every call.
   */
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
