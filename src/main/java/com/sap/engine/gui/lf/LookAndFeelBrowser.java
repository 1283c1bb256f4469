/*
 * Table editor for the user-added look and feels held by a LookAndFeelFactory. initProperties
 * shows only the entries after the factory's system count. getFactory builds a new factory that
 * starts from the installed look and feels and then adds every table row.
 */
package com.sap.engine.gui.lf;

import com.sap.engine.gui.editorproperties.PropertyEditor;

import java.util.Vector;

public
class LookAndFeelBrowser extends PropertyEditor {

  public
  LookAndFeelBrowser() {
    super("Name", "Class Name");
  }

  public
  void initProperties(LookAndFeelFactory factory) {
    tableModel.clearAll();
    Vector lf = factory.getLookAndFeelNames();
    // Starting at getSystemLFCount skips the installed entries, which the factory's constructor
    // adds first.
    for(int i = factory.getSystemLFCount();i < lf.size();i++) {
      String key = (String)lf.elementAt(i);
      tableModel.addRow(key, factory.getLFClassName(key));
    }
  }

  public
  LookAndFeelFactory getFactory() {
    LookAndFeelFactory factory = new LookAndFeelFactory();
    for(int i = 0; i < tableModel.getRowCount();i++) {
      factory.add((String)tableModel.getValueAt(i, 0), (String)tableModel.getValueAt(i, 1));
    }
    return factory;
  }
}
