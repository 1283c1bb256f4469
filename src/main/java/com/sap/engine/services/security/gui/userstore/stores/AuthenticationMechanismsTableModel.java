package com.sap.engine.services.security.gui.userstore.stores;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Rows below nonEditableCellsCount are read-only. The default is 4.
 */
public class AuthenticationMechanismsTableModel extends DefaultTableModel {
  
  private int nonEditableCellsCount = 4;

  public AuthenticationMechanismsTableModel(String[][] objects, String[] strings) {
    super(objects, strings);
  }

  public AuthenticationMechanismsTableModel(String[][] objects, String[] strings, 
    int nonEditableCellsCount) {
    super(objects, strings);
    this.nonEditableCellsCount = nonEditableCellsCount;  
  }
  
  public boolean isCellEditable(int row, int column) {
    if (row < nonEditableCellsCount) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * Column col is ignored and values always go to column 0. The last row is kept as a blank entry
   * row.
   */
  public void setValueAt(Object value, int row, int col) {
    if (value == null) {
      return;
    }
    
    Vector vector = getDataVector();
    int size = vector.size();

    if (!value.equals("")) { //Has value
      //If it is bottom row add it above and add another one on the end.
      if (row >= size - 1){
        super.setValueAt(value, size-1, 0);
        addRow(new String[] {""});
      } else {
        super.setValueAt(value, row, 0);
      }
    } else {  //New value is empty -> delete this row (if not bottom row)
      // Clearing a row deletes it unless it is the only row or the last row.
      if (size > 1 && row < size - 1) {
        removeRow(row);
      } //Otherwise keep this row as the blank entry row
      else {
        super.setValueAt(value, row, 0);
      }  
    }
    
  }
  
}
