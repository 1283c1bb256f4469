/*
 * Table model for the undeploy dialog, with a Boolean checkbox column and a read-only name column.
 * The data sits in the parallel vectors include and application, which must stay the same length
 * because row i reads element i of each. initData replaces all rows unchecked and updateData
 * merges a new list into the existing rows. getSelected and hasRepeatable read back the checked
 * names.
 */
package com.sap.engine.deploy.tool.deployer;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class UndeployTableModel extends AbstractTableModel {

  protected String colnames[] = new String[] {
    "Include",
    "Applications"
  };

  protected Vector include = new Vector();
  protected Vector application = new Vector();

  protected Vector displayName = new Vector();


  public int getColumnCount() {
    return 2;
  }

  public int getRowCount() {
    return application.size();
  }

  public Object getValueAt(int row, int col) {
    switch (col) {
      case 0:
        return include.elementAt(row);
      case 1:
        return application.elementAt(row);
    }
    return null;
  }

  public String getColumnName(int column) {
    return colnames[column];
  }

  /**
   * The Boolean class makes a JTable draw column 0 as checkboxes. Class objects are looked up once
   * and cached in the static fields.
   */
  public Class getColumnClass(int col) {
    switch (col) {
      case 0:
        return ((booleanClass != null)
                  ? booleanClass
                  : (booleanClass = classForName("java.lang.Boolean")));
      case 1:
        return ((stringClass != null)
                  ? stringClass
                  : (stringClass = classForName("java.lang.String")));
    }
    return null;
  }

  public boolean isCellEditable(int row, int col) {
    switch (col) {
      case 0:
        return true;
      case 1:
        return false;
    }
    return false;
  }

  public void setValueAt(Object aValue, int row, int column) {
    switch (column) {
      case 0:
        // Only column 0 is editable, so checkbox toggles arrive here; non-Boolean values are
        // ignored.
        if (aValue instanceof Boolean) include.setElementAt((Boolean)aValue, row);
        break;
      case 2:
        if (aValue instanceof String) application.setElementAt((String)aValue, row);
    }
  }

  /**
   * Trims the name and ignores blank ones. A name already present keeps its row and only has its
   * checkbox set to select.
   */
  public void addRow(Boolean select, String app) {
    if (app == null || app.trim().length() == 0) return;
    int nameIndex = application.indexOf(app.trim());
    if (nameIndex < 0) {
      application.addElement(app.trim());
      displayName.addElement(app);
      include.addElement(select);
    } else {
      include.setElementAt(select, nameIndex);
    }
    fireTableDataChanged();
  }

  public void removeRow(int row) {
    application.removeElementAt(row);
    include.removeElementAt(row);
    fireTableDataChanged();
  }

  /**
   * A null array leaves the rows unchanged. Otherwise all rows are replaced by the trimmed names,
   * unchecked, without removing duplicates.
   */
  public void initData(String[] servlJsp) {
    if (servlJsp == null) return;
    application.clear();
    displayName.clear();
    include.clear();
    for (int i=0;i < servlJsp.length; i++) {
      String s = servlJsp[i].trim();
      application.add(s);
      include.add(new Boolean(false));
    }
    fireTableDataChanged();
  }

  /**
   * Adds unseen names checked, then drops rows whose name is not in app; the decrement re-examines
   * the index that the removal shifted. With rows a, b and app b, c, c is added and a is removed,
   * leaving b, c. A null array changes nothing.
   */
  public void updateData(String[] app) {
    if (app == null) return;

    for (int i=0;i<app.length;i++) {
      String s = app[i].trim();
      if (!application.contains(s)) {
        application.add(s);
        include.add(new Boolean(true));
      }
    }
    for (int i=0;i<application.size();i++) {
      if (!contains((String)application.elementAt(i), app)) {
        application.remove(i);
        include.remove(i);
        i--;
      }
    }
    fireTableDataChanged();
  }

  private boolean contains(String s, String[] array) {
    if (s == null || array == null) return false;
    for (int i=0; i<array.length; i++) {
      if (s.equals(array[i].trim())) return true;
    }
    return false;
  }

  /**
   * Only column 1 is supported; any other column yields an empty array.
   */
  public String[] getSelected(int col) {
    Vector trueVal = new Vector();
    boolean flag;
    for (int i=0; i<include.size(); i++) {
      flag = ((Boolean)include.elementAt(i)).booleanValue();
      if (flag) {
        switch(col) {
          case 1:
            trueVal.add(application.elementAt(i));
            break;
        }
      }
    }
    String[] selected = new String[trueVal.size()];
    trueVal.copyInto(selected);
    return selected;
  }

  /**
   * Scans checked rows only and returns true at the first name already seen: with checked rows x,
   * y, x it stops at the third row. Unchecked duplicates and any column other than 1 give false.
   */
  public boolean hasRepeatable(int col) {
    Vector temp = new Vector();
    String el = null;
    int size = 0;
    switch (col) {
      case 1:
        size = application.size();
        break;
      default:
        return false;
    }
    for (int i=0;i<size;i++) {
      if (!((Boolean)include.elementAt(i)).booleanValue()) continue;
      switch(col) {
        case 1:
          el = (String)application.elementAt(i);
          break;
      }
      if (temp.contains(el)) {
        return true;
      }
      temp.add(el);
    }
    return false;
  }

  public void selectAll(boolean flag) {
    if (include == null) return;
    for (int i=0; i<include.size(); i++) include.setElementAt(new Boolean(flag), i);
    fireTableDataChanged();
  }

  static Class booleanClass;
  static Class stringClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      // A missing core class is rethrown as an error instead of being returned as null.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
