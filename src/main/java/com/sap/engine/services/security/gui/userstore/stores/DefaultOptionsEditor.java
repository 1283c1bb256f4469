/*
 * A LoginModuleOptionsEditor shown as a two-column Name/Value table that starts with four blank
 * rows. setOptions writes map entries into rows from the top. getOptions first commits any edit in
 * progress, then collects the trimmed pairs from rows with a non-blank name and a non-null value.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.LoginModuleOptionsEditor;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableColumn;

public class DefaultOptionsEditor extends JTable implements LoginModuleOptionsEditor {
  
  public DefaultOptionsEditor() {
    setModel(new DefaultConfigurationTableModel(new String[][] {
      {"", ""},
      {"", ""},
      {"", ""},
      {"", ""}
    }, new String[] {"Name", "Value"}));
    
    TableColumn keysColumn = getColumnModel().getColumn(0);
    keysColumn.setCellEditor(new DefaultCellEditor(new JTextField()));
  }
  
  public Map getOptions() {
    // Without this step, text still in an open cell editor would not be in the model and would be
    // missed.
    stopEditingTable();
    
    int rows = getRowCount();
    Hashtable options = new Hashtable();
    
    for (int i = 0; i < rows; i++) {
      String name = (String) getValueAt(i, 0);
      String value = (String) getValueAt(i, 1);
      
      // For example, name " timeout " and value " 30 " are stored as "timeout" mapped to "30"; the
      // value check also matters because a Hashtable rejects null values.
      if (name != null && !name.trim().equals("") &&
          value != null) {
        options.put(name.trim(), value.trim());  
      }
    }
    
    return options;
  }
  
  /**
   * A null or empty map leaves the table as it is. Entries go into rows 0, 1 and so on in the
   * map's iteration order, and rows past the last entry keep their old contents.
   */
  public void setOptions(Map options) {
    if (options == null || options.size() <= 0) {
      return;
    }
    
    Object key = null;
    Iterator keys = options.keySet().iterator();
    int i = 0;
    
    while (keys.hasNext()) {
      key = keys.next();
      
      setValueAt(key, i, 0);
      setValueAt(options.get(key), i, 1);
      
      i ++;
    }
    
  }
  
  /**
   * stopCellEditing pushes the editor's value into the model, and editingStopped then removes the
   * editor from the table.
   */
  private void stopEditingTable() {
    if (getCellEditor() != null) {
      getCellEditor().stopCellEditing();
      ChangeEvent chan = new ChangeEvent(this);
      editingStopped(chan);
    }
  }
  
}
