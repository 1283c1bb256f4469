/*
 * Provides a read-only two-column Swing table model. Keys and values are kept in two parallel
 * Vectors of PropertiesTableCell, and index i of each forms one row. addRow keeps the keys unique
 * and in ascending String order, and replaces the value when a key already exists. Each mutation
 * fires a full data-changed event. The table itself cannot edit cells, so rows change only through
 * addRow, removeRow and clearAll.
 */
package com.sap.engine.services.adminadapter.gui.common;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PropertiesTableModel extends AbstractTableModel{

  protected String[] colnames = new String[2];
  
  /**
   * keys and values must stay the same length. Each mutating method changes both at the same
   * index.
   */
  protected Vector keys = new Vector();
  protected Vector values = new Vector();
  
  
  public PropertiesTableModel(){
    this("Key", "Value");
  }
  
  public PropertiesTableModel(String keyColumnName, String valueColumnName){
    colnames[0] = keyColumnName;
    colnames[1] = valueColumnName;
  }


  public int getColumnCount() {
    return 2;
  }
  
  
  public int getRowCount() {
    return keys.size();
  }

  
  /**
   * A column other than 0 or 1 yields null. An out-of-range row throws from Vector.elementAt.
   */
  public Object getValueAt(int row, int col) {
    switch(col){
      case 0: return keys.elementAt(row);
      case 1: return values.elementAt(row);
      default: return null;
    }
  }
  
  public String getColumnName(int column){
    return colnames[column];
  }
  
  /**
   * Every column reports String.class even though the cells are PropertiesTableCell objects, so
   * the table uses the renderer registered for String.class.
   */
  public Class getColumnClass(int col) {
    return String.class;
  }
  
  public boolean isCellEditable(int row, int col) {
    return false;
  }
  
  public void setValueAt(Object aValue, int row, int column) {
  }
  
  /**
   * Null or blank keys are ignored. The key is trimmed, but the value is not. Example: with keys
   * "a" and "c", adding " b " trims to "b"; the loop stops at "c" (index 1), giving "a","b","c".
   * An existing key keeps its key cell and gets a new value cell.
   */
  public void addRow(String key, String value, boolean isSecured){
    int elemIdx, keyIdx;
    if((key == null)||(key.trim().length() == 0))
      return;
    key = key.trim();
    keyIdx = getIndexOf(key);
    PropertiesTableCell valueCell = new PropertiesTableCell(value, isSecured);
    if(keyIdx < 0){
        // keep keys sorted: find the first key not less than the new one
        for (elemIdx = 0; elemIdx < keys.size(); elemIdx++){
          if (((PropertiesTableCell) keys.elementAt(elemIdx)).getText().compareTo(key) >= 0) break;
        }
        PropertiesTableCell keyCell = new PropertiesTableCell(key, false);
        keys.insertElementAt(keyCell, elemIdx);
        values.insertElementAt(valueCell, elemIdx);
    }else{
        values.setElementAt(valueCell, keyIdx);
    }
    fireTableDataChanged();
  }
  
  /**
   * row must be a valid index. -1 throws.
   */
  public void removeRow(int row){
    keys.removeElementAt(row);
    values.removeElementAt(row);
    fireTableDataChanged();
  }


  public void clearAll(){
    keys.removeAllElements();
    values.removeAllElements();
    fireTableDataChanged();
  }
  
  public String getKeyAt(int index){
    return ((PropertiesTableCell) keys.elementAt(index)).getText();
  }
  
  /**
   * Linear search by exact, case-sensitive match. key must be non-null.
   */
  public int getIndexOf(String key){ 
    PropertiesTableCell keyCell;
    for(int i=0; i<keys.size(); i++){
      keyCell = (PropertiesTableCell) keys.elementAt(i);
      if(key.equals(keyCell.getText())) return i;
    }
    return -1;
  }

}
