package com.sap.engine.services.security.gui.userstore.stores;

import javax.swing.table.DefaultTableModel;

/**
 * Editable name/value rows of a configuration. Setting a value in a row past the end adds
 * blank rows up to it, so that a configuration of any size fits; blank cells hold "".
 */
public class DefaultConfigurationTableModel extends DefaultTableModel {

  private static final Object[] COLUMN_NAMES = new Object[] {"Name", "Value"};
  private static final int BLANK_ROWS = 4;

  public DefaultConfigurationTableModel() {
    super(COLUMN_NAMES, 0);
    for (int i = 0; i < BLANK_ROWS; i++) {
      addBlankRow();
    }
  }

  public DefaultConfigurationTableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }

  public void setValueAt(Object value, int row, int column) {
    while (row >= getRowCount()) {
      addBlankRow();
    }
    super.setValueAt(value, row, column);
  }

  private void addBlankRow() {
    Object[] blank = new Object[getColumnCount()];
    for (int i = 0; i < blank.length; i++) {
      blank[i] = "";
    }
    addRow(blank);
  }
}
