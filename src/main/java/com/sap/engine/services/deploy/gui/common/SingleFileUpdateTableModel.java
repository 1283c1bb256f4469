package com.sap.engine.services.deploy.gui.common;

import javax.swing.table.DefaultTableModel;

/**
 * Title: Deploy Plugin
 * Description: Model for the table in the single file update panel
 */
public class SingleFileUpdateTableModel extends DefaultTableModel {

  /**
   * Creates a new SingleFileUpdateTableModel object.
   *
   * @param colnames
   *          String[]
   */
  public SingleFileUpdateTableModel( String[] colnames ) {
    super( colnames, 0 );
  }


  /**
   * This method is called when user want to edit some of a table cell. In this
   * case always returns false.
   *
   * @param row
   *          int
   * @param column
   *          int
   * @return boolean
   */
  public boolean isCellEditable( int row, int column ) {
    // Cells are never edited in place; rows change only through add, edit and remove.
    return false;
  }
}
