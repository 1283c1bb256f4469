/*
 * Backs the property sheet table with an array of entries shown as three read-only columns: name,
 * effective value and whether a custom value is set. The panel replaces the array wholesale
 * through setValues, reads it back through getValues, and hands over the table's column model once
 * so the widths can be fixed.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.PropertySheetEntry;
import com.sap.engine.frame.core.locking.Util;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class PropertySheetTableModel extends AbstractTableModel {

  /**
   * The column order here matches the switch in getValueAt and the widths set in resizeColumns.
   */
  public static final String[] COLUMN_NAMES = { "name", "value", "custom"};

  private static final Util UTIL = new Util();

  private PropertySheetPanel _panel;
  private PropertySheetEntry[ ] _entry;
  private TableColumnModel _columnModel;
  
  public PropertySheetTableModel(PropertySheetPanel panel) {
    _panel = panel;
    // Starts empty so the row count is zero before setValues.
    _entry = new PropertySheetEntry[0];
  }

  public void setColumnModel(TableColumnModel columnModel) {
    _columnModel = columnModel;
    _columnModel.setColumnSelectionAllowed(false);
    resizeColumns();
  }
  
  /**
   * Requires at least three columns. The custom column is pinned to 50 pixels because its minimum
   * and maximum widths are equal.
   */
  private void resizeColumns() {
    _columnModel.getColumn(0).setPreferredWidth(250);
    _columnModel.getColumn(1).setPreferredWidth(250);
    _columnModel.getColumn(2).setMinWidth(50);
    _columnModel.getColumn(2).setMaxWidth(50);
  }

  public void setValues(PropertySheetEntry[] entry) {
    _entry = entry;
    // Notifies the table so it redraws all rows and takes the row count from the new array.
    fireTableDataChanged();
  }

  public PropertySheetEntry[] getValues() {
    return _entry;
  }

  public Object getValueAt(int row, int column) {
    // The entry's value getters throw a checked ConfigurationException, which a table model
    // cannot declare; it is passed on unchecked.
    try {
    switch (column) {
      case 0:
        return _entry[row].getName();
      case 1:
        //for secure values
        if (_entry[row].isSecure()) {          
          return "<secure content>";
        }
        //return 'custom' if a custom value is specified otherwise return the default value.
        return (_entry[row].getCustomValue() != null) ? _entry[row].getCustomValue() : _entry[row].getDefaultValue();
      case 2:
        //return boolean whether the custom value of the entry is set
        return new Boolean(_entry[row].getCustomValue() != null);
      default:
        return null;
    }
    } catch (ConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  public int getRowCount() {
    return _entry.length;
  }

  public String getColumnName(int column) {
    return COLUMN_NAMES[column];
  }

  public Class getColumnClass(int columnIndex) {
    if (columnIndex == 2) {
      return Boolean.class;
    } else {
      return String.class;
    }
  }

  /**
   * No cell is edited in place; changes go through the entry dialog the panel opens on selection.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

}
