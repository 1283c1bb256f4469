package com.sap.engine.gui.editorproperties;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Key/value rows of a property editor, kept sorted by key. The cells are read-only in the table;
 * rows are added, replaced and removed through the model.
 */
public class PropertiesTableModel extends AbstractTableModel {

  protected String[] colnames = new String[2];

  protected Vector keys = new Vector();
  protected Vector values = new Vector();

  public PropertiesTableModel() {
    this("Key", "Value");
  }

  public PropertiesTableModel(String keyColumnName, String valueColumnName) {
    colnames[0] = keyColumnName;
    colnames[1] = valueColumnName;
  }

  public int getColumnCount() {
    return 2;
  }

  public int getRowCount() {
    return keys.size();
  }

  public Object getValueAt(int row, int col) {
    switch (col) {
      case 0: return keys.elementAt(row);
      case 1: return values.elementAt(row);
      default: return null;
    }
  }

  public String getColumnName(int column) {
    return colnames[column];
  }

  public Class getColumnClass(int col) {
    return String.class;
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Blank or null keys are ignored; a key already present has its value replaced, a new key is
   * inserted in sorted order.
   */
  public void addRow(String key, String value) {
    if (key == null || key.trim().length() == 0) {
      return;
    }
    int keyIndex = keys.indexOf(key);
    if (keyIndex < 0) {
      int index = 0;
      while (index < keys.size() && ((String) keys.elementAt(index)).compareTo(key) < 0) {
        index++;
      }
      keys.insertElementAt(key, index);
      values.insertElementAt(value, index);
    } else {
      values.setElementAt(value, keyIndex);
    }
    fireTableDataChanged();
  }

  public void removeRow(int row) {
    keys.removeElementAt(row);
    values.removeElementAt(row);
    fireTableDataChanged();
  }

  public void clearAll() {
    keys.removeAllElements();
    values.removeAllElements();
    fireTableDataChanged();
  }
}
