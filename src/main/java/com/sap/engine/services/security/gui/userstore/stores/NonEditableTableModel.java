package com.sap.engine.services.security.gui.userstore.stores;

import javax.swing.table.DefaultTableModel;

/**
 * A table model whose cells the user can't edit; the rows are changed through the model only.
 */
public class NonEditableTableModel extends DefaultTableModel {

  public NonEditableTableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }

  public boolean isCellEditable(int row, int column) {
    return false;
  }
}
