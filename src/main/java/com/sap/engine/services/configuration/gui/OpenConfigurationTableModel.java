package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Provides the data for a table that displays the open configurations
 * ({@link OpenConfigInfo}s)
 */
public class OpenConfigurationTableModel extends AbstractTableModel {

  /**
   * The column names
   */
  public static final String COLUMN_NAMES[] = { "path", "transactions", "access mode", "cluster id" };

  private OpenConfigInfo[] _values = new OpenConfigInfo[0];

  private TableColumnModel _columnModel;

  /**
   * The text shown for an access mode of ConfigurationHandler; other modes are shown as their
   * number.
   */
  public static String getTextForAccessMode(int accessMode) {
    switch (accessMode) {
      case ConfigurationHandler.READ_ACCESS: return "read";
      case ConfigurationHandler.WRITE_ACCESS: return "write";
      default: return Integer.toString(accessMode);
    }
  }

  /**
   * Sets the column model of the table that shows this model and sizes its columns.
   */
  public void setColumnModel(TableColumnModel columnModel) {
    _columnModel = columnModel;
    _columnModel.setColumnSelectionAllowed(false);
    _columnModel.getColumn(0).setPreferredWidth(300);
    _columnModel.getColumn(1).setPreferredWidth(40);
    _columnModel.getColumn(2).setPreferredWidth(40);
    _columnModel.getColumn(3).setPreferredWidth(40);
  }

  /**
   * Sets the values to display in the table
   */
  public void setValues(OpenConfigInfo[] values) {
    _values = values;
    fireTableDataChanged();
  }

  /**
   * @return the contents of this model; not a copy!
   */
  public OpenConfigInfo[] getValues() {
    return _values;
  }

  public Object getValueAt(int row, int column) {
    switch (column) {
      case 0: return _values[row].getPath();
      case 1: return Integer.toString(_values[row].getNumberOfAcessingTransactions());
      case 2: return getTextForAccessMode(_values[row].getAccessMode());
      case 3: return Integer.toString(_values[row].getClusterNodeID());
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
