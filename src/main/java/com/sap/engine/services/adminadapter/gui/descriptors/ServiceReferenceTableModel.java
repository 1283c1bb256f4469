/*
 * Table model over an array of ServiceReference rows with the columns Name, Type and Strength,
 * where the numeric type and strength codes are shown as words. Rows change through its own
 * methods, each of which replaces refs or writes into it and then fires a full data-changed event.
 * Cells cannot be edited in the table.
 */
package com.sap.engine.services.adminadapter.gui.descriptors;

import com.sap.engine.services.adminadapter.gui.ServiceReference;

import javax.swing.table.AbstractTableModel;

public class ServiceReferenceTableModel extends AbstractTableModel {

  /**
   * Creates a new instance of ServiceReferenceTableModel 
   */
  public ServiceReferenceTableModel(String[] colnames, ServiceReference[] refs) {
    this.colnames = colnames;
    this.refs = refs;
  }
  
  public ServiceReferenceTableModel() {}
  
  public int getColumnCount() {
    return colnames.length;
  }
  
  public int getRowCount() {
    return refs.length;
  }

  /**
   * Type codes 0, 1 and 2 show as interface, library and service; strength codes 10, 11 and 12
   * show as notify, weak and hard. Any other code, column or row yields null.
   */
  public Object getValueAt(int row, int col) {
    if (row < 0 || row >= refs.length) {
      return null;
    }
    
    switch (col) {
      case 0:
        return refs[row].getName();
        
      case 1:
        switch (refs[row].getType()) {
          case 0:
            return "interface";
          case 1:
            return "library";
          case 2:
            return "service";
        }
        break;
        
      case 2:
        switch (refs[row].getStrength()) {
          case 10:
            return "notify";
          case 11:
            return "weak";
          case 12:
            return "hard";
        }
        break;
    }
    return null;
  }

  
  public String getColumnName(int column) {
    return colnames[column];
  }
  
  public Class getColumnClass(int columnIndex) {
    return String.class;
  }
  
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }
  
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {}
  
  /**
   * Null or blank names are ignored, and a name already present is not added again. Otherwise the
   * reference is appended at the end of a new array that is one element longer.
   */
  public void addRow(ServiceReference sRef) {
    String name = sRef.getName();
    
    if (name == null || name.trim().length() == 0) {
      return;
    }
    
    for (int i = 0; i < refs.length; i++) {
      // Duplicate check trims both the stored names and the new name, so " a" is treated as a match
      // for "a". A stored null name throws.
      if (refs[i].getName().trim().equals(name.trim())) {
        return;
      }
    }
    
    ServiceReference[] temp = new ServiceReference[refs.length + 1];
    
    System.arraycopy(refs, 0, temp, 0, refs.length);
    temp[refs.length] = sRef;
    
    refs = temp;
    
    fireTableDataChanged();
  }
  
  public void removeRow(int row) {
    if (row < 0 || row >= refs.length) {
      return;
    }
    
    // Shifts the later rows left over the removed one, then copies all but the last slot. For
    // example, with 4 rows and row 1, index is 2, so rows 2 and 3 move to positions 1 and 2.
    // Removing the last row skips the shift.
    ServiceReference[] temp = new ServiceReference[refs.length - 1];
    int index = refs.length - row - 1;
    
    if (index > 0) {
      System.arraycopy(refs, row + 1, refs, row, index);
    }
    System.arraycopy(refs, 0, temp, 0, refs.length-1);
    refs = temp;
    
    fireTableDataChanged();
  }
  
  /**
   * Stores the given array itself, so later updateReference calls also write into the caller's
   * array; null becomes an empty table.
   */
  public void addRows(ServiceReference[] ref) {
    if (ref == null) {
      refs = new ServiceReference[0];
    } else {
      refs = ref;
    }
    
    fireTableDataChanged();
  }
  
  /**
   * Returns the internal array, not a copy.
   */
  public ServiceReference[] getAllRows() {
    return refs;
  }
  
  public ServiceReference getRow(int index) {
    if (index < 0 || index >= refs.length) {
      return null;
    }
    return refs[index];
  }

  public void updateReference(ServiceReference ref, int index) {
    if (index < 0 || index >= refs.length) {
      return;
    }
    
    refs[index] = ref;
    fireTableDataChanged();
  }
  
  public void clearAll() {
    refs = new ServiceReference[0];
    fireTableDataChanged();
  }
  
  protected String[] colnames = {"Name", "Type", "Strength"};
  
  protected ServiceReference[] refs = {};
  
}
