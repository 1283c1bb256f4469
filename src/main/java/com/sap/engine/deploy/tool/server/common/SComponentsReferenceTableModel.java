package com.sap.engine.deploy.tool.server.common;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel for SComponentsReference
 */

public class SComponentsReferenceTableModel extends AbstractTableModel {

  protected String[] colnames = new String[]{"Name", "Type", "Strength"};
  protected SComponentsReference[] refs = new SComponentsReference[0];

  public SComponentsReferenceTableModel() {}

  public SComponentsReferenceTableModel(String[] colnames, SComponentsReference[] refs){
    this.colnames = colnames;
    this.refs = refs;
  }

  public int getColumnCount() {
    return colnames.length;
  }

  public int getRowCount() {
    return refs.length;
  }

  public Object getValueAt(int row, int col) {
    // An out-of-range row returns null instead of throwing.
    if(row<0 || row >= refs.length) return null;

    switch (col) {
      case 0 : {//name of the reference
        return refs[row].getName();
      }
      case 1 : {// type of the reference; an unknown type returns null
        switch(refs[row].getReferenceType()){
          case 1: return "service";
          case 12: return "library";
          case 13: return "interface";
        }
        break;
      }
      // Column 1 breaks out when the type is not 1, 12 or 13, so such a row shows no type.
      case 2 : {//strength of the reference
        switch(refs[row].getStrength()){
          case SComponentsReference.WEAK:  return "weak";
          case SComponentsReference.HARD:  return "hard";
          case SComponentsReference.NOTIFY: return "notify";
        }
        // An unknown strength breaks out and returns null.
        break;
      }
    }

    return null;
  }

  public String getColumnName(int column) {
    return colnames[column];
  }

  public Class getColumnClass(int columnIndex) {
    // Every column reports String. The class is looked up once and kept in stringClass.
    return (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    //do nothing in current implementation
  }

  /**
   * Add a new reference to the table (and panel)
   * @param sRef SComponentsReference
   */
  public void addRow(SComponentsReference sRef){
    String name = sRef.getName();
    // Null or blank names are rejected without any notice.
    if(name == null || name.trim().length() == 0) return;

    for (int i = 0; i < refs.length; i++) {
      // Both the stored name and the new name are trimmed, so " x" is caught as a duplicate
      // of "x". A stored null name would throw here.
      if (refs[i].getName().trim().equals(name.trim())){
        return;
      }
    }
    // The array grows by one on each add, so adding n references copies O(n²) elements overall.
    SComponentsReference[] temp = new SComponentsReference[refs.length+1];
    System.arraycopy(refs, 0, temp, 0, refs.length);
    temp[refs.length] = sRef;
    refs = temp;

    fireTableDataChanged();
  }

  /**
   * Remove an SComponentsReference at a given position and update the table.
   * @param row
   */
  public void removeRow(int row) {
    if(row <0 || row >=refs.length) return;

    SComponentsReference[] temp = new SComponentsReference[refs.length - 1];
    // Counts the elements after row. For 5 rows with row 1 removed, index is 3, and those 3
    // elements move down one slot.
    int index = refs.length - row - 1;
    if(index > 0 ) {
      System.arraycopy(refs, row + 1, refs, row, index);
    }
    // The last slot, now a duplicate, is dropped when copying into the shorter array.
    System.arraycopy(refs, 0, temp, 0, refs.length - 1);
    refs = temp;
    fireTableDataChanged();
  }

  /**
   * Sets the entire collection of references to the table and update panel.
   * @param ref
   */
  public void addRows(SComponentsReference[] ref) {
    if(ref == null)
      refs = new SComponentsReference[0];
    else
      refs = ref;
    fireTableDataChanged();
  }

  /**
   * Get the entire collection of specified references attached to the panel.
   * @return SComponentsReference[]
   */
  public SComponentsReference[] getAllRows() {
    // Returns the live array, not a copy.
    return refs;
  }

  /**
   * Get a specific SComponentsReference as a given position at the table.
   * @param index
   * @return SComponentsReference
   */
  public SComponentsReference getRow(int index){
    if(index <0 || index >=refs.length) return null;
    return refs[index];
  }

  /**
   * If edit is confirmed in panel, update the table to reflect changes
   * @param ref
   * @param index
   */
  public void updateReference(SComponentsReference ref, int index){
    if(index <0 || index >=refs.length) return;
    refs[index] = ref;
    fireTableDataChanged();
  }

  public void clearAll(){
    refs = new SComponentsReference[0];
    fireTableDataChanged();
  }

  //--------------- Cached class lookup for getColumnClass ----------------------------------

  private static Class stringClass = null;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException exc) {
      // Class.forName failure becomes an Error, which callers do not catch as an Exception.
      throw new NoClassDefFoundError(exc.getMessage());
    }
  }

}
