/*
 * Holds table rows as two parallel Vectors, an include flag and a name per row, which every
 * mutator grows or shrinks together so an index means the same row in both. initData replaces all
 * rows with InfoObjects marked included, updateData merges a string list by adding new names and
 * dropping names no longer listed, and getSelected and getVector return the names of checked rows.
 * Each bulk change ends with fireTableDataChanged so the attached table redraws.
 */
package com.sap.engine.services.deploy.gui.mapping.dependancy;

import com.sap.engine.lib.jar.InfoObject;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DependancyTableModel extends AbstractTableModel
{
    protected String    colnames[] = {"Include", "Server Names"};
    /**
     * One Boolean per row, at the same index as its name; the row count is taken from serverNames.
     */
    protected Vector  include = new Vector();
    protected Vector  serverNames   = new Vector();

    public int getColumnCount() {
              return 2;
     }
    public int getRowCount()    {
             return serverNames.size();
     }
    /**
     * Any column other than 0 or 1 yields null.
     */
    public Object getValueAt(int row, int col) {
       switch(col){
            case 0:
              return include.elementAt(row);
            case 1:
              return serverNames.elementAt(row);
      }
      return null;
    }

    public String getColumnName(int column) {
        return colnames[column];
    }

    /**
     * Class objects looked up on first use and then reused.
     */
    static Class booleanClass;
    static Class stringClass;

    public Class getColumnClass(int col) {
        switch(col){
            case 0:
                return (booleanClass == null ?
                        (booleanClass = classForName("java.lang.Boolean")) : booleanClass);
            case 1:
                return (stringClass == null ?
                        (stringClass = classForName("java.lang.String")) : stringClass);
            case 2:
                return (stringClass == null ?
                        (stringClass = classForName("java.lang.String")) : stringClass);
        }
        return null;
    }

    /**
     * Column 0 is editable so include toggles from the table reach setValueAt; names in column 1
     * are read-only.
     */
    public boolean isCellEditable(int row, int col) {
        switch(col){
            case 0: return true;
            case 1: return false;
            case 2: return true;
        }
        return false;
    }

    /**
     * Values of the wrong type are ignored, and no change event is fired here.
     */
    public void setValueAt(Object aValue, int row, int column) {
        switch(column){
            case 0:
                if (aValue instanceof Boolean)
                    include.setElementAt((Boolean)aValue, row);
                break;
            case 1:
                if (aValue instanceof String)
                    serverNames.setElementAt((String)aValue, row);
                break;
        }
    }

    /**
     * Null or blank names are ignored. The name is trimmed before lookup, so adding " a " after
     * "a" only updates the flag of the existing row.
     */
    public void addRow(Boolean select, String cl_name){
        if(cl_name == null || cl_name.trim().length() == 0)
            return;
        int    nameIndex = serverNames.indexOf(cl_name.trim());
        if(nameIndex < 0) {
          serverNames.addElement(cl_name.trim());
          include.addElement(select);
        } else {
         include.setElementAt(select, nameIndex);
       }
       this.fireTableDataChanged();
    }

    /**
     * Both vectors lose the same index, which keeps them the same length.
     */
    public void removeRow(int row){
      serverNames.removeElementAt(row);
      include.removeElementAt(row);
      this.fireTableDataChanged();
    }

    public void initData(InfoObject[] infos){
      // A null array leaves the rows unchanged; an empty array clears them.
      if(infos == null) return;
      serverNames.clear();
      include.clear();
      
      for(int i = 0; i < infos.length; i++) {
          InfoObject s = infos[i];
          // The InfoObject itself is stored as the name; getSelected later returns these objects.
          serverNames.add((Object)s);
          include.add(new Boolean(true));
      }
      this.fireTableDataChanged();
    }

    public void updateData(String[] servlJsp){
      if(servlJsp == null) return;
      for(int i = 0; i < servlJsp.length; i++){
        String    s = servlJsp[i].trim();
        // Example: rows [a, b] with input [b, c] first become [a, b, c], then the removal pass
        // below drops a, leaving [b, c] with c included.
        if(!serverNames.contains(s)){
          serverNames.add(s);
          include.add(new Boolean(true));
        }
      }
      //remove servlets, which dont exist anymore
      for(int i = 0; i < serverNames.size(); i++){
        if(!contains((String)serverNames.elementAt(i), servlJsp)){
          serverNames.remove(i);
          include.remove(i);
          // Removing shifts later rows down one place, so the index is stepped back to recheck the
          // same position.
          i--;
        }
      }
      this.fireTableDataChanged();
    }

    /**
     * Only the array entries are trimmed before comparison, not s.
     */
    private boolean contains(String s, String[] array){
      if(s == null || array == null) return false;
      for(int i = 0; i < array.length; i++){
         if(s.equals(array[i].trim())) return true;
       }
      return false;
    }

    //create Class name
    private String getName(String s){
      // Turns path separators into dots, strips a .jsp or .jsf (4 characters) or .jspf (5
      // characters) suffix, then keeps the text after the last dot; "WEB-INF/a/b.jsp" becomes
      // "WEB-INF.a.b" and then "b".
      if(s == null) return null;
      String name = new String(s);
      name = name.replace('\\', '.');
      name = name.replace('/', '.');

      if(name.endsWith(".jsp") || name.endsWith(".jsf")){
        name = name.substring(0, name.length() - 4);
        name = name.substring(name.lastIndexOf(".") + 1); }
      else if(name.endsWith(".jspf")){
        name = name.substring(0, name.length() - 5);
        name = name.substring(name.lastIndexOf(".") + 1); }
      else
        name = name.substring(name.lastIndexOf(".") + 1);
      return name;
    }

    /**
     * Only col 1 collects entries; any other value gives an empty array.
     */
    public InfoObject[] getSelected(int col)
    {
      Vector   trueVal = new Vector();
      for(int i = 0; i < include.size(); i ++){
        boolean flag = ((Boolean)include.elementAt(i)).booleanValue();
        if(flag && col == 1)
          trueVal.add(serverNames.elementAt(i));
      }
      InfoObject[] selected = new InfoObject[trueVal.size()];
      trueVal.copyInto(selected);
      return selected;
    }
    
    /**
     * Reports whether two checked rows share an equal name; rows that are not checked are not
     * compared.
     */
    public boolean hasRepeatable(int col) {
        Vector temp = new Vector();
        String el = null;
        if (col == 1) {
            int size = serverNames.size();
            for (int i = 0; i < size; i++) {
                if (((Boolean)include.elementAt(i)).booleanValue()) {
                    if (col == 1) el = (String) serverNames.elementAt(i);
                    if (temp.contains(el)) return true;
                    else temp.add(el);
                }
            }
            return false;            
        }
        return false;
    }
    
    /**
     * Returns the names of checked rows in row order, as a Vector rather than an array.
     */
    public Vector getVector(){
        boolean flag = false;
        Vector table = new Vector();
                if(include.size() == 0) return table;
                else
                for(int i = 0; i < include.size(); i ++){
                  flag = ((Boolean)include.elementAt(i)).booleanValue();
                  if(flag)
                    table.add(serverNames.elementAt(i));
                  }
                return table;    
    }

    /**
     * Overwrites every row's flag and then fires one change event for the whole table.
     */
    public void selectAll(boolean flag){
      if(include == null) return;
      for(int i = 0; i < include.size(); i++)
        include.setElementAt(new Boolean(flag), i);
      this.fireTableDataChanged();
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
     * block.
     */
    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
