/*
 * Table editor of look and feel name to class name pairs. The constructor merges the installed
 * look and feels into the caller's Properties, sorts the pairs by name and selects the current
 * one. Selection events then update the current name and the label, and enable removal only for
 * entries that are not installed.
 */
package com.sap.engine.gui.lf;

import com.sap.engine.gui.editorproperties.PropertyEditor;

import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

public
class LFEditor extends PropertyEditor {

  protected String currentLaf;
  protected JLabel lafLabel;
  private String[] defaultLafs;
  private int currentLafIndex;

  public
  LFEditor(Properties lafs, String currentLaf, JLabel lafLabel) {
    super("Name", "Class Name");
    this.lafLabel = lafLabel;
    this.currentLaf = currentLaf;
    UIManager.LookAndFeelInfo[] lfInfos = UIManager.getInstalledLookAndFeels();
    defaultLafs = new String[lfInfos.length];
    for(int i = 0;i < lfInfos.length;i++) {
      // Writes into the caller's Properties object, so an entry with an installed name has its
      // class replaced by the installed class.
      lafs.put(lfInfos[i].getName(), lfInfos[i].getClassName());
      defaultLafs[i] = lfInfos[i].getName();
    }

    String[] lafNames = new String[lafs.size()];
    String[] lafValues = new String[lafs.size()];
    int index = 0;
    Enumeration enumeration  = lafs.propertyNames();
    while(enumeration.hasMoreElements()) {
      lafNames[index] = (String)enumeration.nextElement();
      lafValues[index] = lafs.getProperty(lafNames[index]);
      index++;
    }
    // selection sort by name, keeping the class names in step
    for(int i = 0;i < lafNames.length - 1;i++) {
      int m = i;
      for(int j = i + 1;j < lafNames.length;j++) {
        // String.compareTo is case-sensitive, so "Windows" sorts before "metal".
        if (lafNames[j].compareTo(lafNames[m]) < 0) {
          m = j;
        }
      }
      String h = lafNames[i];lafNames[i] = lafNames[m];lafNames[m] = h;
      h = lafValues[i];lafValues[i] = lafValues[m];lafValues[m] = h;
    }
    // indexInArray gives the first position whose name equals currentLaf, or -1 if none does.
    currentLafIndex = indexInArray(currentLaf, lafNames);
    initProperties(lafNames, lafValues);

    table.getSelectionModel().setSelectionInterval(currentLafIndex, currentLafIndex);
    table.scrollRectToVisible(table.getCellRect(currentLafIndex, 0, true));
  }

  public
  void valueChanged(ListSelectionEvent lse) {
    super.valueChanged(lse);
    // Adjusting events are ignored, so only the final selection of a drag is acted on.
    if ((lse!=null) && !lse.getValueIsAdjusting()) {
	    int row = table.getSelectedRow();
	    // getSelectedRow is -1 when nothing is selected, and the else branch then reselects the
	    // last valid row.
	    if ((row<table.getRowCount()) && (row>=0)) {
        currentLafIndex = row;
        currentLaf = (String)table.getValueAt(row, 0);
        lafLabel.setText("Current Look and Feel: " + currentLaf);
        // Installed look and feels listed in defaultLafs cannot be removed, so the button is
        // enabled only for added entries.
        removeButton.setEnabled((indexInArray(currentLaf, defaultLafs) == -1));
      }
      else {
        table.getSelectionModel().setSelectionInterval(currentLafIndex, currentLafIndex);
      }
    }
  }

  protected
  String getLafName() {
    return currentLaf;
  }

  protected
  String getLafClass() {
    // The class name is read from the editor's current properties, so it reflects any edits made
    // in the table.
    return (currentLaf == null) ? null : (String)getProps().get(currentLaf);
  }

  protected
  Properties getLafs() {
    return getProps();
  }

  private
  int indexInArray(Object o, Object[] a) {
    if (a!=null) {
      for(int i=0; i<a.length; i++)
        if (a[i].equals(o))
          return i;
      return -1;
    }
    else {
      return -1;
    }
  }
}
