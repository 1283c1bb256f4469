/*
 * Table model mapping each field of a dependent value to a database column name; only the
 * column-name column can be edited. setDependentValue loads field names and types from the
 * descriptor and column names from the mapping, or default names when there is no mapping. Edits
 * stay in columnNames until actionConfirmed writes them into the mapping; actionCanceled reloads
 * them instead.
 */
package com.sap.engine.deploy.ejb.gui.persistent.model;

import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;

import javax.swing.table.AbstractTableModel;

public class DipendentValueFieldsMapTableModel extends AbstractTableModel {

  private String[] tableColumnNames = new String[] {
    LocaleSettings.getInstance("EJB").getResourceString("FieldName", "Field Name"),
    LocaleSettings.getInstance("EJB").getResourceString("FieldType", "Field Type"),
    LocaleSettings.getInstance("EJB").getResourceString("ColumnName", "Column Name")
  };

  /**
   * Empty arrays give a row count of 0 before setDependentValue, so the table can render without
   * data.
   */
  private String[] fieldNames = new String[0];
  private String[] fieldTypes = new String[0];
  private String[] columnNames = new String[0];
  private RDependentValueMap mapping;

  public int getRowCount() {
    return fieldNames.length;
  }

  public int getColumnCount() {
    return 3;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    switch(columnIndex) {
      case(0) : {return fieldNames[rowIndex];}
      case(1) : {return fieldTypes[rowIndex];}
      case(2) : {return columnNames[rowIndex];}
    }    
    return null;
  }

  public String getColumnName(int column) {
    return tableColumnNames[column];
  }

  public boolean isCellEditable(int row, int col) {
    if(col == 0 || col == 1) {
      return false;
    }
    return true;
  }

  public Class getColumnClass(int col) {
    return ( (stringClass == null) ?
                      (stringClass = classForName("java.lang.String")) :
                      stringClass);
                      
  }

  public void setValueAt(Object aValue, int row, int column) {
    // Every write is stored as a column name, which is correct only because isCellEditable allows
    // column 2 alone.
    columnNames[row] = (String)aValue;
  }
  
  public void setDependentValue(DependentValueDescriptor descriptor, RDependentValueMap mapping) {
    this.mapping = mapping;
    fieldNames = descriptor.getValueFieldNames();
    fieldTypes = descriptor.getValueFieldTypes();
    // Without a mapping, each column defaults to the field name plus "_0"; for example, field
    // "street" maps to "street_0".
    if (mapping == null) {
      columnNames = new String[fieldNames.length];
      for (int i = 0; i < fieldNames.length; i++) {
        columnNames[i] = fieldNames[i] + "_0";
      }
    } else {
      columnNames = mapping.getDvColumnName();
    }
    this.fireTableDataChanged();
  }

  public RDependentValueMap getMapping() {
    return mapping;
  }

  public void clear() {
    fieldNames = new String[0];
    fieldTypes = new String[0];
    columnNames = new String[0];
    mapping = null;
    this.fireTableDataChanged();
  }

  /**
   * Needs a non-null mapping from setDependentValue; after clear or with a null mapping, this
   * throws NullPointerException.
   */
  public void actionConfirmed() {
    mapping.setDvColumnName(columnNames);
  }

  public void actionCanceled() {
    // Cancel discards edits by reloading the names held in the mapping, or the defaults without one.
    if (mapping == null) {
      columnNames = new String[fieldNames.length];
      for (int i = 0; i < fieldNames.length; i++) {
        columnNames[i] = fieldNames[i] + "_0";
      }
    } else {
      columnNames = mapping.getDvColumnName();
    }
    this.fireTableDataChanged();
  }

  /**
   * Lazy cache for the String class used by getColumnClass; classForName turns a
   * ClassNotFoundException into NoClassDefFoundError.
   */
  static Class stringClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);      
    }catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
