package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.admin.BlockingLock;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Provides the data for a table that displays the blocking configuration locks
 * ({@link BlockingLock}s)
 */
public class BlockingLockTableModel extends AbstractTableModel {

  /**
   * The column names
   */
  public static final String COLUMN_NAMES[] = { "path", "transaction id", "waiters", "access mode", "cluster id", "time" };

  private BlockingLock[] _values = new BlockingLock[0];

  private TableColumnModel _columnModel;

  /**
   * Sets the column model of the table that shows this model and sizes its columns.
   */
  public void setColumnModel(TableColumnModel columnModel) {
    _columnModel = columnModel;
    _columnModel.setColumnSelectionAllowed(false);
    _columnModel.getColumn(0).setPreferredWidth(250);
    _columnModel.getColumn(1).setPreferredWidth(100);
    _columnModel.getColumn(2).setPreferredWidth(30);
    _columnModel.getColumn(3).setPreferredWidth(40);
    _columnModel.getColumn(4).setPreferredWidth(40);
    _columnModel.getColumn(5).setPreferredWidth(30);
  }

  /**
   * Sets the values to display in the table
   */
  public void setValues(BlockingLock[] values) {
    _values = values;
    fireTableDataChanged();
  }

  /**
   * @return the contents of this model; not a copy!
   */
  public BlockingLock[] getValues() {
    return _values;
  }

  public Object getValueAt(int row, int column) {
    switch (column) {
      case 0: return _values[row].getBlockedConfigurationPath();
      case 1: return _values[row].getLockOwnerTransactionID();
      case 2: return Integer.toString(_values[row].getNumberOfWaiters());
      case 3: return OpenConfigurationTableModel.getTextForAccessMode(_values[row].getAccessMode());
      case 4: return Integer.toString(_values[row].getClusterNodeID());
      case 5: return Integer.toString(_values[row].getBlockingTime());
    }
    return null;
  }

  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  public int getRowCount() {
    return _values.length;
  }

  public String getColumnName(int column) {
    return COLUMN_NAMES[column];
  }

  public Class getColumnClass(int columnIndex) {
    return String.class;
  }
}
