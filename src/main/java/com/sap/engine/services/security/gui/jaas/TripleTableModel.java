/*
 * Table model holding login-module rows in three parallel vectors of name, flag text and options,
 * kept in step by every add, insert, remove and clear. The flag column is the only editable one;
 * an edit is pushed back through the owning panel's modifyAction at the same position, so the
 * remote stack is updated.
 */
package com.sap.engine.services.security.gui.jaas;

import com.sap.engine.services.security.gui.ExceptionHandler;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TripleTableModel extends AbstractTableModel {
  private final static String[] COLUMN_NAMES = new String[] {"Login Modules", "Flag", "Options"};
  /**
   * Index i in each of the three vectors belongs to row i.
   */
  protected Vector names = new Vector();
  protected Vector flags = new Vector();
  protected Vector options = new Vector();
  private AbstractTripleTablePanel panel = null;

  public TripleTableModel(AbstractTripleTablePanel panel) {
    this.panel = panel;
  }

  public int getColumnCount() {
    return 3;
  }

  public int getRowCount() {
    return names.size();
  }

  public Object getValueAt(int row, int col) {
    // Any column past 2 yields null.
    switch(col) {
      case 0 :
        return names.elementAt(row);
      case 1 :
        return flags.elementAt(row);
      case 2 :
        return options.elementAt(row);
    }
    return null;
  }

  public String getColumnName(int column) {
    return COLUMN_NAMES[column];
  }

  static Class stringClass;

  public Class getColumnClass(int col) {
    // Every column reports String; the class is resolved once and cached in the static field.
    return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
  }

  public boolean isCellEditable(int row, int col) {
    // Only the flag column can be edited in the table.
    return col == 1;
  }

  public void setValueAt(Object aValue, int row, int column) {
    switch(column) {
      case 0 :
        names.set(row, aValue);
        break;
      case 1 :
        flags.set(row, aValue);
        break;
      case 2 :
        options.set(row, aValue);
        break;
      default :
        return;
    }

    try {
      // Old and new position are both row, so modifyAction replaces the entry in place; any
      // Throwable is caught and reported.
      panel.modifyAction(row, row, (String)names.get(row), (String)flags.get(row), (Map)options.get(row));
    } catch(Throwable t) {
      ExceptionHandler.error("Unable to modify authentication stack!", t);
    }
  }

  public void addRow(String key, String value1, Hashtable value2) {
    // A null or blank name adds no row.
    if(key == null || key.trim().length() == 0) {
      return;
    }
    names.addElement(key);
    flags.addElement(value1);
    options.addElement(value2);
    fireTableDataChanged();
  }

  public void insertRow(String key, String value1, Properties value2, int position) {
    if(key == null || key.trim().length() == 0) {
      return;
    }
    // A position at or past the end appends the row.
    if(position >= names.size()) {
      names.addElement(key);
      flags.addElement(value1);
      options.addElement(value2);
    } else {
      names.add(position, key);
      flags.add(position, value1);
      options.add(position, value2);
    }
    fireTableDataChanged();
  }

  public void removeRow(int row) {
    names.removeElementAt(row);
    flags.removeElementAt(row);
    options.removeElementAt(row);
    fireTableDataChanged();
  }

  public void clearAll() {
    names.removeAllElements();
    flags.removeAllElements();
    options.removeAllElements();
    fireTableDataChanged();
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // A missing class becomes an Error, so callers need not handle a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
