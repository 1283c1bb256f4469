/*
 * Edits user store properties as a two-column key/value table. setConfiguration fills rows from a
 * configuration's properties and blanks rows left over from the previous one. getConfiguration
 * turns the table back into Properties, leaving out rows whose key is empty.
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

public class DefaultConfigurationEditor extends JPanel implements ConfigurationEditor {
  DefaultConfigurationTableModel tableModel = new DefaultConfigurationTableModel();

  public DefaultConfigurationEditor() {
    JTable configuration = new JTable(tableModel);
    TableColumn keysColumn = configuration.getColumnModel().getColumn(0);
    keysColumn.setCellEditor(new DefaultCellEditor(new JTextField()));
    setLayout(new BorderLayout());
    add(configuration, BorderLayout.CENTER);
  }

  /**
   * Row order follows the Properties key enumeration, not sorted order. For example, if the table
   * had 5 rows and the new configuration has 3 properties, rows 0 to 2 are filled and rows 3 and 4
   * are set to empty strings.
   */
  public void setConfiguration(UserStoreConfiguration usc) {
    Properties pr = usc.getUserStoreProperties();
    Enumeration e = pr.keys();
    int row = 0;
    int oldrows = tableModel.getRowCount();
    String key = null;
    String value = null;
    Properties props = usc.getUserStoreProperties();

    while (e.hasMoreElements()) {
      key = (String) e.nextElement();
      value = props.getProperty(key);
      tableModel.setValueAt(key, row, 0);
      tableModel.setValueAt(value, row, 1);
      row++;
    }

    while (row < oldrows) {
      oldrows--;
      tableModel.setValueAt("", oldrows, 0);
      tableModel.setValueAt("", oldrows, 1);
    }
  }

  public Properties getConfiguration() {
    Properties props = new Properties();
    int len = tableModel.getRowCount();
    String key = null;
    String value = null;

    for (int i = 0; i < len; i++) {
      key = (String) tableModel.getValueAt(i, 0);
      value = (String) tableModel.getValueAt(i, 1);

      // Rows with an empty key are left out, so rows blanked by setConfiguration never come back
      // as properties.
      if (key.length() > 0) {
        props.setProperty(key, value);
      }
    }

    return props;
  }


}
