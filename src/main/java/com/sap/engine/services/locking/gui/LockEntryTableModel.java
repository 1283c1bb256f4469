package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.LockEntry;
import com.sap.engine.frame.core.locking.Util;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Provides the data for a jtable to display 
 * {@link LockEntry}s 
 */
public class LockEntryTableModel extends AbstractTableModel {
  
  /**
   * The Column-names
   */
  public static final String COLUMN_NAMES[] = { "user", "owner", "mode", "count", "name", "argument" };
  
  /**
   * The utility-class
   */
  private static final Util UTIL = new Util();

  /**
   * the current values to display in the model
   */
  private LockEntry[] _lockEntry = new LockEntry[0];
  
  /**
   * The columnmodel
   */
  private TableColumnModel _columnModel;
  
  
  /**
   * Sets the columnModel-Model for this datamodel
   */
  public void setColumnModel(TableColumnModel columnModel) {
    // This must receive the table's column model. Widths are applied at once, so it is called
    // after the table is created.
    _columnModel = columnModel;
    _columnModel.setColumnSelectionAllowed(false);
    resizeColumns();
  }
  
  /**
   * sets widths for the columnmodel
   */
  private void resizeColumns() {
    // Indices follow COLUMN_NAMES: 0 user, 1 owner, 2 mode, 3 count, 4 name, 5 argument.
    _columnModel.getColumn(1).setPreferredWidth(100);
    _columnModel.getColumn(2).setPreferredWidth(30);
    _columnModel.getColumn(3).setPreferredWidth(10);
    _columnModel.getColumn(0).setPreferredWidth(50);
    _columnModel.getColumn(4).setPreferredWidth(40);
    _columnModel.getColumn(5).setPreferredWidth(160);
  }  
  
  
  /**
   * Sets the values to display in the table
   * @param lockEntry the lockEntries to display
   */
  public void setValues(LockEntry[] lockEntry) {
    // The array is stored as given, not copied. Passing null would make getRowCount fail.
    _lockEntry = lockEntry;
    fireTableDataChanged();
  }

  /**
   * @return the contents of this model;
   * not a copy!
   */
  public LockEntry[] getValues() {
    // DisplayLocksPanel indexes this array by model row, so callers must not modify it.
    return _lockEntry;
  }
  
  public Object getValueAt(int row, int column) {
    switch (column) {
      // Trailing blanks are trimmed for the table only; the detail panel shows the raw values.
      case 0: return UTIL.rightTrim(_lockEntry[row].getUser()); 
      case 1: return UTIL.rightTrim(_lockEntry[row].getOwner());
      case 2: return BasePanel.getDescriptionForMode(_lockEntry[row].getMode());
      case 3: return Integer.toString(_lockEntry[row].getCount());
      case 4: return UTIL.rightTrim(_lockEntry[row].getName());
      case 5: return UTIL.rightTrim(_lockEntry[row].getArgument());
    }
    // An unknown column yields null.
    return null;
  }

  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  public int getRowCount() {
    return _lockEntry.length;
  }

  public String getColumnName(int column) {
    return COLUMN_NAMES[column];
  }
  
  /**
   * Every value returned is a String, including the count column.
   */
  public Class getColumnClass(int columnIndex) {
    return String.class;
  }
  
}
