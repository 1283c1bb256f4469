package com.sap.engine.services.dbpool.gui;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only table of key - value pairs sorted by key.
 */
public class PropertiesTableModel extends AbstractTableModel {

  /**
   * Rows are two parallel lists kept sorted by key, so index i in keys matches index i in values.
   */
  protected String colnames[] = new String[2];
  protected ArrayList keys;
  protected ArrayList values;

  public PropertiesTableModel() {
    this("Key", "Value");
  }

  public PropertiesTableModel(String keyColumnName, String valueColumnName) {
    keys = new ArrayList();
    values = new ArrayList();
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
    switch(col) {
      case 0:   return keys.get(row);
      case 1:   return values.get(row);
      default:  return null;
    }
  }

  public String getColumnName(int column) {
    return colnames[column];
  }

  /**
   * Lazily cached String class; every column reports String.
   */
  static Class stringClass;

  public Class getColumnClass(int col) {
    return stringClass == null ? 
      (stringClass = classForName("java.lang.String")) : stringClass;
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  /**
   * Left empty since no cell is editable.
   */
  public void setValueAt(Object aValue, int row, int col) {
  }

  /** 
   * Add the name - value pair into the table. If the name <br>
   * already exists in table then overwrite it. 
   * 
   * @param key the name of property added.
   * @param value the value of property added. 
   */
  public void addRow(String key, TableEntry value) {
    // Empty or null keys are ignored. An existing key has its value replaced, a new key goes in at
    // its sorted position; binarySearch returns -(insertionPoint) - 1 when absent, so -3 gives
    // index 2.
    if(key == null || key.length() == 0) return;
    int index = Collections.binarySearch(keys, key);
    if(index < 0) {
      index = -index - 1;
      keys.add(index, key);
      values.add(index, value);
    } else {
      values.set(index, value);
    }
    fireTableDataChanged();
  }

  /** 
   * Add the name - value pair into the table. If the name <br>
   * already exists in table then add one more record with the same <br>
   * name but different value.
   * 
   * @param key the name of property added.
   * @param value the value of property added. 
   */
  public void addRow(String key, String value) {
    // Unlike the TableEntry overload, a key already present is inserted again next to the found
    // entry, so duplicate keys keep sorted order.
    if(key == null || key.length() == 0) return;
    int index = Collections.binarySearch(keys, key);    
    if(index < 0) {
      index = -index - 1;
    }
    keys.add(index, key);
    values.add(index, value);
    fireTableDataChanged();
  }

  /** Delete the row from table. */
  public void removeRow(int index) {
    keys.remove(index);
    values.remove(index);
    fireTableDataChanged();
  }

  /** Clear the table. */
  public void clearAll() {
    keys.clear();
    values.clear();
    fireTableDataChanged();
  }

  /**
   * Turns a missing class into an Error so callers need not handle a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
