/*
 * Swing table model that stores cells column by column in parallel lists, where row i is element i
 * of every list, and keeps rows ordered by the key in column 0 as they are added. Cells are
 * read-only to the table, and the column-2 value of a row keyed password is shown masked.
 */
package com.sap.engine.services.connector.jca15.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;

public class AdvancedPropertiesTableModel extends AbstractTableModel implements Comparator {
	
	protected String[] columnNames;
	/**
	 * One list per column; every mutator changes all used lists at the same index, so they stay
	 * the same length.
	 */
	protected ArrayList[] data;
	protected int columnCount;
	
	public AdvancedPropertiesTableModel(String[] columnNames){
		this.columnNames = columnNames;
		columnCount = columnNames.length;
		data = new ArrayList[columnNames.length];

		for (int i = 0; i < data.length; i++){
			data[i] = new ArrayList();	
		}							
	}
    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return data[0].size();
    }

    public Object getValueAt(int row, int col) {
    	// Masks only column 2, matching the key case-insensitively, e.g. key Password shows
    	// ******** there; the stored value is unchanged.
    	if (col == 2 && "password".equalsIgnoreCase((String)data[0].get(row)))	return "********";
		
		return data[col].get(row);
    }

    public String getColumnName(int column){
    	return(columnNames[column]);
    }    

    public Class getColumnClass(int col) {
        return stringClass==null ? (stringClass=classForName("java.lang.String")):stringClass;
    }

    public boolean isCellEditable(int row, int col) { 
        return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
        
    }        
    
	public void addRow(String key, String value){
		if (key == null || key.length() == 0)return;
			
		ArrayList keys= data[0];
		ArrayList values = data[1];

        // Needs at least two columns and keys kept in natural, case-sensitive order. A miss
        // returns -(insertion point)-1, e.g. keys [a, c] and key b give -2, so b goes to index 1.
        int keyIndex = Collections.binarySearch(keys, key);
        if (keyIndex < 0){ //not contained
        	keyIndex = -keyIndex - 1;
			keys.add(keyIndex, key);
			values.add(keyIndex, value);
        } else{		//contained
			values.set(keyIndex, value);
		}
		fireTableDataChanged();				
	}
    
	public void addRow(String key, String type, String value, String description){
		if (key == null || key.length() == 0)return;
			
		ArrayList keys= data[0];
		ArrayList types = data[1];
		ArrayList values = data[2];
		ArrayList descriptions = data[3];

		// Needs four columns. The exact-match lookup decides whether to replace or insert, and the
		// case-insensitive search from compare only picks the position, so Port and port become
		// two adjacent rows.
		int keyIndex = keys.indexOf(key);
		if (keyIndex == -1){ //not contained
			keyIndex = Collections.binarySearch(keys, key, this);
			if (keyIndex < 0){
				keyIndex = -keyIndex - 1;
			}
			keys.add(keyIndex, key);
			types.add(keyIndex, type);
			values.add(keyIndex, value);
			descriptions.add(keyIndex, description);
		} else{		//contained
			types.set(keyIndex, type);
			values.set(keyIndex, value);
			descriptions.set(keyIndex, description);
		}
		fireTableDataChanged();				
	}
		
    public void removeRow(int row){
		for (int i = 0; i < data.length; i++){
			(data[i]).remove(row);			
		}
		fireTableDataChanged();
    }    	
	
	public void clearAll(){
		for (int i = 0; i < data.length; i++){
			(data[i]).clear();
		}
		fireTableDataChanged();	    	
	}
	
	public int compare(Object o1,Object o2){
		return ((String)o1).compareToIgnoreCase((String)o2);
	}

	static Class classForName(String className){
		try{
			return Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class stringClass;

}
