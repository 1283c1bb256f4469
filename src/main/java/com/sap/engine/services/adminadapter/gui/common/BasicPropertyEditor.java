/*
 * Adapts the table-based property editor to the service editor contract. It returns itself as the
 * editor component, offers no buttons or menu, and accepts only one named environment. init is
 * delegated to initProperties. getProperties rebuilds a Properties object from whatever rows the
 * table currently holds, so it reflects additions and removals made since init.
 */
package com.sap.engine.services.adminadapter.gui.common;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;

import java.awt.Frame;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

public class BasicPropertyEditor extends PropertyEditor implements ServicePropertiesEditor{

  Properties oldProps;

  public BasicPropertyEditor(){
    super();
    LookAndFeelHandler.add(this);
  }

  public void setFrame(Frame frame) {
  }

  /**
   * Walks every model row and copies the key and value cell texts. The model keeps each key once,
   * so every row becomes one distinct entry.
   */
  public Properties getProperties(){
    Properties bProps = new Properties();
    String key, value;
    for(int i=0; i<tableModel.getRowCount(); i++){
      key = ((PropertiesTableCell) tableModel.getValueAt(i, 0)).getText();
      value = ((PropertiesTableCell) tableModel.getValueAt(i, 1)).getText();
      bProps.put(key, value);
    }
    return bProps;
  }

//*****************************************************************************
//*****************************************************************************
//**                    Begin PropertiesEditor implementation                 *
//**                                                                          *

  public JComponent getEditorComponent(){
    return this;
  }

  /**
   * Returns null rather than an empty array, so callers must check for null before iterating.
   */
  public JButton[] getEditorButtons(){
    return null;
  }

  /**
   * Returns null, meaning no menu. Callers must handle the null.
   */
  public JMenu getEditorMenu(){
    return null;
  }

  /**
   * Any environment name other than the exact string is rejected with UnsupportedEditorException.
   * A null envName throws NullPointerException from equals.
   */
  public void setEnvironment(String envName, Object env) 
    throws UnsupportedEditorException {
    if(!(envName.equals("SAPJ2EEEngineVisualAdministrator")))
      throw new UnsupportedEditorException("admin_0");
  }

  /**
   * Resets and refills the table. securedKeys must be non-null whenever props is non-null, because
   * contains is called on it for every key.
   */
  public void init(Properties props, Set securedKeys){
    initProperties(props, securedKeys);
  }

//**                                                                          *
//**                     End PropertiesEditor implementation                  *
//*****************************************************************************
//*****************************************************************************

}
