/*
 * Table model for a checkbox column and a server-name column, stored as two parallel vectors where
 * index i of include and of serverNames form row i. Every method that changes rows updates both
 * vectors together and then fires a full data-changed event. initData replaces all rows,
 * updateData merges toward a new list, and addRow inserts or updates by trimmed name. getSelected
 * and getVector read back the checked names.
 */
package com.sap.engine.services.deploy.gui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

  public class ServerTableModel extends AbstractTableModel {

    protected String colnames[]= {"Include","Server Names"};
    /**
     * Holds Boolean values; getSelected, hasRepeatable and getVector cast each element to Boolean.
     */
    protected Vector include = new Vector();
    protected Vector serverNames =  new Vector();
    static Class booleanClass;
    static Class stringClass;

    public int getColumnCount() {
      return 2;
    }

    public int getRowCount() {
      return serverNames.size();
    }

    public Object getValueAt (int row,int col) {
      switch (col) {
        case 0: return include.elementAt(row);
        case 1: return serverNames.elementAt(row);
        default: return null;
      }
    }

    public String getColumnName (int column) {
       return colnames[column];
    }

    public Class getColumnClass (int col) {
      // Class objects are looked up once and cached in the static fields; reporting Boolean for
      // column 0 lets a JTable draw it as a checkbox.
      switch (col) {
        case 0: return (booleanClass==null) ?
                (booleanClass = classForName("java.lang.Boolean")) : booleanClass;
        case 1: return (stringClass==null) ?
                (stringClass = classForName("java.lang.String")) : stringClass;
        case 2: return (stringClass==null) ?
                (stringClass = classForName("java.lang.String")) : stringClass;
      }
      return null;
    }

    public boolean isCellEditable (int row, int col) {
      switch (col) {
        // Only the include checkbox can be edited from the table; names are read-only.
        case 0: return true;
        case 1: return false;
        case 2: return true;
      }
      return false;
    }

    public void setValueAt (Object aValue,int row,int column) {
      switch (column) {
        // Values of the wrong type are ignored rather than stored.
        case 0: if (aValue instanceof Boolean) {
          include.setElementAt((Boolean)aValue,row);
        }
        break;
        case 1: if (aValue instanceof String) {
          serverNames.setElementAt((String)aValue,row);
        }
        break;
      }
    }

    // we add a row only if it is not present in the server names

    public void addRow (Boolean select, String cl_name){
      // Blank names are skipped. The trimmed name is used for both lookup and storage, so
      // " a " matches an existing "a".
      if ((cl_name==null)||(cl_name.trim().length()==0)) return;
      int nameIndex = serverNames.indexOf(cl_name.trim());
      if (nameIndex<0){
        serverNames.addElement(cl_name.trim());
        include.addElement(select);
      }else{
        include.setElementAt(select,nameIndex);
      }
      fireTableDataChanged();
    }

    public void removeRow(int row){
      // row must be within 0..getRowCount()-1, otherwise Vector throws
      // ArrayIndexOutOfBoundsException.
      serverNames.removeElementAt(row);
      include.removeElementAt(row);
      fireTableDataChanged();
    }


    public void initData ( String[] servlJsp){
      // Null input keeps the current rows; otherwise every element must be non-null and is
      // trimmed, every row starts checked, and duplicates are kept, unlike addRow.
      if (servlJsp == null) return;
      serverNames.clear();
      include.clear();
      for (int i = 0; i < servlJsp.length; i++){
        String s = servlJsp[i].trim();
        serverNames.add(s);
        include.add(new Boolean(true));
      }
      fireTableDataChanged();
    }

    public void updateData ( String[] servlJsp){
       // Example: rows [a, b] and input [" b", "c"] add c checked, then drop a because it is not
       // in the input, giving [b, c] with b keeping its checkbox value.
       if (servlJsp == null) return;
       for (int i = 0; i < servlJsp.length; i++){
         String s = servlJsp[i].trim();
         if (!serverNames.contains(s)){
           serverNames.add(s);
           include.add(new Boolean(true));
         }
       }

       for ( int i = 0; i < serverNames.size(); i++){
         if (!contains((String)serverNames.elementAt(i),servlJsp)){
           serverNames.remove(i);
           include.remove(i);
           // Stepping back re-examines the element that shifted into the removed slot.
           i--;
         }
       }
      fireTableDataChanged();
    }

    private boolean contains (String s, String[] array) {
      if (s==null || array==null) return false;
      for (int i=0; i<array.length; i++) {
        // Array entries are trimmed before comparison, matching the trimmed names stored by
        // initData and updateData.
        if (s.equals(array[i].trim())){
          return true;
        }
      }
      return false;
    }



    /**
     * Turns path separators into dots, strips a .jsp, .jsf or .jspf ending, and keeps the last
     * dot-separated part: "web/pages/index.jsp" gives "index", while "a/b.txt" gives "txt".
     */
    private String getName (String s){
      if (s == null) return null;
      String name = new String(s);
      name=name.replace('\\','.');
      name=name.replace('/','.');
      if (name.endsWith(".jsp")||name.endsWith(".jsf")){
        name = name.substring(0,name.length()-4);
        name = name.substring(name.lastIndexOf(".")+1);
      }
      else if (name.endsWith(".jspf")) {
        name = name.substring(0,name.length()-5);
        name = name.substring(name.lastIndexOf(".")+1);
      }
      else {
        name = name.substring(name.lastIndexOf(".")+1);
      }
      return name;
    }

    public String[] getSelected(int col){
      boolean flag;
      Vector trueVal = new Vector();
      for (int i = 0; i < include.size(); i++){
        flag = ((Boolean)include.elementAt(i)).booleanValue();
        // Only column 1 yields names; any other column returns an empty array.
        if ((flag)&&(col==1)){
          trueVal.add(serverNames.elementAt(i));
        }
      }
      String[] selected = new String[trueVal.size()];
      trueVal.copyInto(selected);
      return selected;
    }

    /**
     * True when two checked rows share a name; addRow never creates such duplicates, but initData
     * and setValueAt can.
     */
    public boolean hasRepeatable(int col){
      Vector temp = new Vector();
      int size;
      String el=null;
      if (col != 1){
        return false;
      }else{
        size = serverNames.size();
        for (int i = 0; i < size; i++){
          if (((Boolean)include.elementAt(i)).booleanValue()){
            if (col==1) el = (String) serverNames.elementAt(i);
            if (temp.contains(el)) return true;
            else temp.add(el);
          }
        }
        return false;
      }
    }

    /**
     * Same names as getSelected(1), returned as a new Vector.
     */
    public Vector getVector(){
      Vector table = new Vector();
      boolean flag;
      if (include.size()==0) return table;
      for ( int i=0; i<include.size();i++ ){
        flag = ((Boolean)include.elementAt(i)).booleanValue();
        if (flag) {
          table.add(serverNames.elementAt(i));
        }
      }
      return table;
    }

    public void selectAll(boolean flag){
      if (include==null) return;
      for (int i = 0; i < include.size(); i++){
        include.setElementAt(new Boolean(flag),i);
      }
      fireTableDataChanged();
    }

    static Class classForName(String className) {
      try {
        return (Class.forName(className));
      }
      catch (ClassNotFoundException cnf) {
        // The checked exception is rethrown as an Error, so callers need no handler.
        throw (new NoClassDefFoundError(cnf.getMessage()));
      }
    }

  }
