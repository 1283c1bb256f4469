package com.sap.engine.deploy.ejb.gui.persistent.model;

import javax.swing.table.AbstractTableModel;

/**
 * The help table of a many-to-many relation side: one row per primary key field of the bean, with
 * the column of the help table that holds it (editable).
 */
public class M2MRelationFieldColumnMappingTableModel extends AbstractTableModel {
  private String[] pkNames = {};
  private String[] columnNames = {};

  public int getRowCount() {
    return pkNames.length;
  }

  public int getColumnCount() {
    return 2;
  }

  public String getColumnName(int column) {
    return column == 0 ? "Primary Key Field" : "Help Table Column";
  }

  public Object getValueAt(int row, int column) {
    return column == 0 ? pkNames[row] : columnNames[row];
  }

  public boolean isCellEditable(int row, int column) {
    return column == 1;
  }

  public void setValueAt(Object value, int row, int column) {
    if (column == 1) {
      columnNames[row] = (String) value;
    }
  }

  /** One row per key field; a column not given stays empty. */
  public void setHelpTableColumnNames(String[] pkNames, String[] columns) {
    this.pkNames = pkNames == null ? new String[0] : pkNames;
    columnNames = new String[this.pkNames.length];
    for (int i = 0; i < columnNames.length; i++) {
      columnNames[i] = (columns != null && i < columns.length) ? columns[i] : "";
    }
    fireTableDataChanged();
  }

  public String[] getHelpTableColumnNames() {
    return columnNames;
  }

  public void clear() {
    pkNames = new String[0];
    columnNames = new String[0];
    fireTableDataChanged();
  }
}
