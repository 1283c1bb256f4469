package com.sap.engine.configtool.lib.gui;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose cells the user can't edit; the rows are set through the model's methods.
 */
public class ReadOnlyTableModel extends DefaultTableModel {

  public ReadOnlyTableModel(Object[] columnNames, int rowCount) {
    super(columnNames, rowCount);
  }

  public boolean isCellEditable(int row, int column) {
    return false;
  }
}
