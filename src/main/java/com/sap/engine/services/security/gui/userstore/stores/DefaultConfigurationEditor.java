/*
 * A panel that shows user store properties as key/value rows in a DefaultConfigurationTableModel,
 * with a plain text field editing the key column. setConfiguration writes one row per property and
 * blanks any rows left over from earlier content. getConfiguration builds new Properties from
 * every row whose key is non-empty, so blanked rows drop out.
 */
package com.sap.engine.services.security.gui.userstore.stores;

import com.sap.engine.interfaces.security.userstore.config.ConfigurationEditor;
import com.sap.engine.interfaces.security.userstore.config.UserStoreConfiguration;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
 * Default user store configuration editor. It allows editing of name-value pairs.
 */
public class DefaultConfigurationEditor extends JPanel implements ConfigurationEditor {
  
  /**
   * Package-private and shared by both directions of editing: it is filled by setConfiguration and
   * read by getConfiguration.
   */
  DefaultConfigurationTableModel tableModel = new DefaultConfigurationTableModel();
  
  public DefaultConfigurationEditor() {
    JTable configuration = new JTable(tableModel);
    
    TableColumn keysColumn = configuration.getColumnModel().getColumn(0);
    keysColumn.setCellEditor(new DefaultCellEditor(new JTextField()));

    setLayout(new BorderLayout());
    add(configuration, BorderLayout.CENTER);
  }
  
  /**
   * Rows follow the Properties enumeration order, not sorted order. For example, with 5 rows
   * already present and 3 properties, rows 0 to 2 are overwritten and then rows 4 and 3 are set to
   * empty strings, working upward.
   */
  public void setConfiguration(UserStoreConfiguration configuration){
    Properties properties = configuration.getUserStoreProperties();
    Enumeration enumeration = properties.keys();
    int row = 0; 
    int oldrows = tableModel.getRowCount();
    
    String key = null;
    String value = null;
 
    Properties props = configuration.getUserStoreProperties();
    
    while (enumeration.hasMoreElements()) {
      key = (String) enumeration.nextElement();
      value = props.getProperty(key);

      tableModel.setValueAt(key, row, 0);
      tableModel.setValueAt(value, row, 1); 
      
      row++;
    }
    
    //Clear the remaining rows if any.
    while (row < oldrows) {
      oldrows --;
      tableModel.setValueAt("", oldrows, 0);
      tableModel.setValueAt("", oldrows, 1); 
    }
  }
  
  /**
   * When two rows have the same key, the later row wins, because setProperty overwrites.
   */
  public Properties getConfiguration() {
    Properties props = new Properties();
    int len = tableModel.getRowCount();
    
    String key = null;
    String value = null;
    
    for (int i = 0; i < len; i ++) {
       key = (String) tableModel.getValueAt(i, 0);
       value = (String) tableModel.getValueAt(i, 1);
       
       if (key.length() > 0) {
         props.setProperty(key, value);
       }
    }
    return props;
  }
  
}
