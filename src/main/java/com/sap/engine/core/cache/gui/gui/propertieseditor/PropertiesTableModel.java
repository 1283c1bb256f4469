package com.sap.engine.core.cache.gui.gui.propertieseditor;

import com.sap.engine.core.cache.gui.data.MyOwnPropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for a key-value properties collection.
 */
public final class PropertiesTableModel extends AbstractTableModel {

  /**
   * Column 0 shows the key, column 1 the PropertyEntry.
   */
  private static final String   COLUMN_NAMES[] = new String[]{"Key", "Value"};

  /**
   * Null until setProperties is called; getValue, add and remove require it to be set.
   */
  private TreeMap               properties;

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.TableModel#getColumnCount()
   */
  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.TableModel#getRowCount()
   */
  public int getRowCount() {
    // A null map shows as an empty table.
    int result = 0;
    if (properties != null)
      result = properties.size();
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.TableModel#getValueAt(int, int)
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    Object result = null;
    // Row order is the TreeMap's sorted key order.
    Object key = getKeyAt(rowIndex);

    switch (columnIndex) {
    // Key
    case 0:
      result = key;
      break;
    // Value
    case 1:
      if (key != null) {
        // rendered by the PropertyEntry renderer
        if (properties != null)
          result = properties.get(key);
      }
      break;
    default:
      result = null;
      break;
    }
    return result;
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.AbstractTableModel#getColumnName(int)
   */
  public String getColumnName(int column) {
    // Valid only for columns 0 and 1; others throw ArrayIndexOutOfBoundsException.
    return COLUMN_NAMES[column];
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
   */
  public Class getColumnClass(int column) {
    switch (column) {
    case 0:
      return String.class;
    case 1:
      // Matches the renderer registered in PropertiesTable for PropertyEntry.
      return PropertyEntry.class;
    default:
      return null;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
   */
  public boolean isCellEditable(int row, int col) {
    // All edits go through the key and value fields, not in-cell editing.
    return false;
  }

  /**
   * Returns the properties held by this table model.
   * 
   * @return the properties held by this table model
   */
  public TreeMap getProperties() {
    return properties;
  }

  /**
   * Installs a new entries to the properties held by this table model. The
   * modifications are reflected into the gui.
   * 
   * @param properties the new properties to work with
   */
  public void setProperties(TreeMap properties) {
	  // The map is kept by reference and changed in place by add and remove.
	  this.properties = properties;
	  // Tells listening views to reload rows, which also resets the selection.
	  fireTableDataChanged();
  }

  /**
   * Returns the key at the specified row.
   * 
   * @param rowIndex the row index
   * @return the key at the specified row, or null if the row is out of range
   */
  public Object getKeyAt(int rowIndex) {
    Object result = null;
    if (properties != null) {
      int propertiesCount = properties.size();
      // Out-of-range rows, including negative ones, return null.
      if (rowIndex > -1 && rowIndex < propertiesCount) {
        Iterator iterator = properties.keySet().iterator();
        // TreeMap has no index access, so finding a row walks the keys: row 2 of keys {a,b,c}
        // takes three next() calls.
        for (int i = 0; i < propertiesCount; i++) {
          result = iterator.next();
          if (i == rowIndex)
            return result;
        }

      }
    }
    return result;
  }

  /**
   * Returns the string property value for the specified row.
   * 
   * @param rowIndex the row index
   * @return the string property value for the specified row
   */
  public String getValueAt(int rowIndex) {
    String result = null;
    Object key = getKeyAt(rowIndex);
    if (key != null && properties != null)
      result = PropertiesTableCellRenderer.propertyEntryToString((PropertyEntry) properties
          .get(key));
    return result;
  }

  /**
   * Finds the corresponding value for the specified property key.
   * 
   * @param key the property key
   * @return the entry for the specified key
   */
  public MyOwnPropertyEntry getValue(String key) {
    // Assumes every stored entry is a MyOwnPropertyEntry; other PropertyEntry types throw
    // ClassCastException.
    return (MyOwnPropertyEntry) properties.get(key);
  }

  /**
   * Pushes a new key-value pair into this properties table.
   * 
   * @param key the new entry key
   * @param value the new entry value
   */
  public void add(String key, String value) {
    MyOwnPropertyEntry entry = getValue(key);
    // A new key gets the value as its default; an existing key keeps its default and gets a custom
    // value.
    if (entry == null) {
      entry = new MyOwnPropertyEntry();
      entry.setName(key);
      entry.setDefaultDBValue(value);
    } else
      entry.setCustomDBValue(value);
    // Put again so new entries enter the map; for existing ones this replaces the entry with
    // itself.
    properties.put(key, entry);
    fireTableDataChanged();
  }

  /**
   * Removes the entry for the specified key from the properties.
   * 
   * @param key the key to be removed
   */
  public void remove(String key) {
    // Removing an absent key leaves the map unchanged but still refreshes the table.
    properties.remove(key);
    fireTableDataChanged();
  }
}
