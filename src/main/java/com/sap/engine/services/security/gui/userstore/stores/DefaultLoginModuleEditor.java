/*
 * A panel that lists login module names. setConfiguration fills the list with the modules' names
 * sorted ascending, and getSelectedNames returns the highlighted names as a String array.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleConfiguration;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JPanel;

public class DefaultLoginModuleEditor extends JPanel {
  
  JList list = new JList();
  
  public DefaultLoginModuleEditor() {
    setLayout(new BorderLayout());
    add(list, BorderLayout.CENTER);
  }
  
  /**
   * The cast relies on the list holding only the String names set by setConfiguration.
   */
  public String[] getSelectedNames() {
    Object values[] = list.getSelectedValues();
    String[] names = null;
    
    if (values != null) {
      names = new String[values.length];
      for (int i=0; i<values.length; i++) {
        names[i] = (String) values[i];
      }
      return names;
    }
    
    return names;
  }
  
  /**
   * A null array leaves the current list unchanged; otherwise the list is replaced entirely.
   */
  public void setConfiguration(LoginModuleConfiguration[] lms) {
    if (lms == null) {
      return;
    }
    
    String[] names = new String[lms.length];
    
    for (int i=0; i< lms.length; i++) {
      names[i] = lms[i].getName();
    }
    
    Arrays.sort(names);
    list.setListData(names);
  }

}
