/*
 * Holds cluster elements for a deploy-target table in three parallel vectors indexed by row: a
 * Boolean deploy flag, the element name and the element type. Every mutating method changes all
 * three vectors at the same index so their lengths stay equal. initModel rebuilds the rows from
 * arrays, and addRow adds a row or updates an existing one. getSelected and getHashtable read back
 * only the rows whose flag is true.
 */
package com.sap.engine.services.deploy.gui.common.additional;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ServersTableModel
  extends AbstractTableModel
{
	/**
	 * Column headers; the constructor that takes three names replaces them.
	 */
	protected String[] colnames = {" Deploy on ", " Cluster Element Name ", " Cluster Element Type "};  
	protected Vector deployOn = new Vector();
	protected Vector clusterNames = new Vector();	
	protected Vector clusterTypes = new Vector();
	
	public ServersTableModel() { }

	public ServersTableModel(String name1,  String name2, String name3){
		colnames = new String[3];
		colnames[0] = name1;
		colnames[1] = name2;
		colnames[2] = name3;
	}
	
	/**
	 * Only two columns are reported, so a JTable shows the checkbox and the name; the type in
	 * column 2 is still returned by getValueAt and getHashtable.
	 */
	public int getColumnCount() {
		return 2;
	}

	public int getRowCount() {
	    return clusterNames.size();
	}
	
	/**
	 * Columns 0 to 2 map to the three vectors; any other column returns null, and a row outside
	 * the vectors makes elementAt throw.
	 */
	public Object getValueAt(int row, int col) {
		switch (col) {
			case 0 : return deployOn.elementAt(row);
			case 1 : return clusterNames.elementAt(row);
			case 2 : return clusterTypes.elementAt(row);
			default : return null;
		}
	}
	
	public String getColumnName(int column) { 
	  return colnames[column];
	}
	
	/**
	 * Class objects are resolved once and cached in static fields; reporting Boolean for column 0
	 * lets a JTable use its checkbox renderer and editor there.
	 */
	public Class getColumnClass(int col) {
		switch (col) {
			case 0 :
				return (booleanClass != null)
	           		   ? booleanClass
	       	   		   : (booleanClass = classForName("java.lang.Boolean"));
			case 1 :
				return (stringClass != null)
	           		   ? stringClass
	       	   		   : (stringClass = classForName("java.lang.String"));
			case 2 :
				return (stringClass != null)
					   ? stringClass
					   : (stringClass = classForName("java.lang.String"));
			default : return null;
		}
	}
	
	/**
	 * Only the deploy checkbox can be edited.
	 */
	public boolean isCellEditable(int row, int col) {
		switch (col){
			case 0 : return true;
			case 1 : return false;
			case 2 : return false;
			default : return false;
		}
	}
	
	/**
	 * Only column 0 stores edits, and the value must be a Boolean because of the cast.
	 */
	public void setValueAt(Object aValue, int row, int column)
	{
		switch(column)
		{
			case 0 :
				deployOn.setElementAt((Boolean) aValue, row);
			default :
			break;
		}
	}
	/**
	 * Null or blank names are ignored, and names are stored trimmed. A name that is already
	 * present only updates its flag and keeps its type: addRow(true, " s1 ", "server") followed by
	 * addRow(false, "s1", "x") leaves one row, "s1"/"server" with the flag false.
	 */
	public void addRow(Boolean select, String cl_name, String cl_type) {
		if (cl_name == null || cl_name.trim().length() == 0){
			return;
		}
		// The lookup uses the trimmed name because names are stored trimmed.
		int nameIndex = clusterNames.indexOf(cl_name.trim());
		if (nameIndex < 0) {
			clusterNames.addElement(cl_name.trim());
			clusterTypes.addElement(cl_type);
			deployOn.addElement(select);
		} else {
			deployOn.setElementAt(select, nameIndex);
		}
		fireTableDataChanged(); 
	}
	
	/**
	 * Removes the same index from all three vectors so that the rows stay aligned.
	 */
	public void removeRow(int row) {
		clusterNames.removeElementAt(row);
		clusterTypes.removeElementAt(row);
		deployOn.removeElementAt(row);
		fireTableDataChanged();	  
	}
	
	/**
	 * The three vectors are cleared first, so null or empty names leave an empty model.
	 */
	public void initModel(String[] names, String[] selected, String[] types) {
		clusterTypes.removeAllElements();
		deployOn.removeAllElements();
		clusterNames.removeAllElements();
		
		if (names == null || names.length == 0){
			return;
		}
		// A type of "true" maps to "server" and any other value maps to "dispatcher"; when there
		// are fewer types than names, the remaining rows are padded with "not specified".
		if (types != null){
			for (int k = 0; k < types.length; k++){
				if (types[k].equals("true")){
					clusterTypes.addElement("server");
				} else {
					clusterTypes.addElement("dispatcher");
				}
			}
			if (types.length < names.length) {
				for (int k = types.length; k < names.length; k++){
					clusterTypes.addElement("not specified");
				}
			}
		} else {
			for (int k = 0; k < names.length; k++){
				clusterTypes.addElement("not specified");
			}
		}
		int index = -1;		
		// Sizes the vector in advance so that setElementAt can write at every index i below.
		deployOn.setSize(names.length);
		
		// With selected null, every row is checked; otherwise a row is checked only if its name
		// equals some entry of selected. For example, names {"a","b"} with selected {"b"} gives
		// false, true.
		for (int i = 0; i < names.length; i++) {
			clusterNames.addElement(names[i]);
			if (selected != null){
				index = -1;
				deployOn.setElementAt(new Boolean(false), i);
				for (int j = 0; j < selected.length; j++){
					if ((names[i] != null) && (names[i].equals(selected[j]))) {
						index = i;
					}

					if (index != -1){
						deployOn.setElementAt(new Boolean(true), i);
						break;
					} else {
						deployOn.setElementAt(new Boolean(false), i);
					}	
				}
			} else {
				deployOn.setElementAt(new Boolean(true), i);
			}
		}
	}
	
	/**
	 * Returns null when there are no rows; otherwise it returns the checked names in row order,
	 * which can be an empty array.
	 */
	public String[] getSelected(){
		Vector trueVal = new Vector();
		boolean flag = false;
		String[] selected = null;
		if (deployOn.size() == 0) {
			return null;
		}
		for (int i = 0; i < deployOn.size(); i++){
			flag =((Boolean)deployOn.elementAt(i)).booleanValue();
			if (flag){
				trueVal.add(clusterNames.elementAt(i));
			}
		}
		selected = new String[trueVal.size()];
		trueVal.copyInto(selected);
		return selected;
	}
	
	/**
	 * Maps each checked row's name to its type; when there are no rows, the result is an empty
	 * table rather than null.
	 */
	public Hashtable getHashtable(){
		Hashtable table = new Hashtable();
		boolean flag = false;
		if (deployOn.size() == 0) {
			return table;
		}
		for (int i = 0; i < deployOn.size(); i++){
			flag =((Boolean)deployOn.elementAt(i)).booleanValue();
			if (flag){
				table.put(clusterNames.elementAt(i), clusterTypes.elementAt(i));
			}
		}	
		return table;
	}
	
	/**
	 * A missing class is rethrown as NoClassDefFoundError, so callers do not have to handle a
	 * checked exception.
	 */
	static Class classForName(String className){
		try {
			return Class.forName(className);
		}catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	static Class booleanClass;
	static Class stringClass;
}
