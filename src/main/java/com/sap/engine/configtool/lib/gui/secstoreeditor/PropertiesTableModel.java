package com.sap.engine.configtool.lib.gui.secstoreeditor;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Holds a list of the secure store parameters.
 * Used for tables.
 */
public class PropertiesTableModel extends AbstractTableModel {
	
	/**
	 * Column 0 holds keys and column 1 values; keys and values are parallel lists, so every insert
	 * or removal must touch both at the same index.
	 */
	protected String[] colnames;
	protected Vector keys;
	protected Vector values;
	private final String DEFAULT_VISUAL_PASS = "**********";
	
	public PropertiesTableModel() {
		this("Key", "Value");
	}
	
	public PropertiesTableModel(String keyColumnName, String valueColumnName) {
	    colnames = new String[2];
		colnames[0] = keyColumnName;
		colnames[1] = valueColumnName;
  		
        keys = new Vector(11);
        values = new Vector(11);
    }

	public int getColumnCount() { return 2; }

	public int getRowCount() { return keys.size(); }

	// password values are masked
	public Object getValueAt(int row, int col) {
		switch(col) {
			case 0:
			    return keys.elementAt(row);
			case 1: 
			    // The mask depends only on the key containing "password" in any case; the stored
			    // value is returned unmasked by getSetValueAt.
			    boolean isPass = this.getSecStorePairAt(row).isPassword(); 
			    if(isPass)  {
			        return DEFAULT_VISUAL_PASS;
			    }else{
			        return values.elementAt(row);
			    }
			default: return null;
		}
	}

	//return real value or password
    public Object getSetValueAt(int row, int col){
        switch(col){
            case 0:
                return keys.elementAt(row);
            case 1:
                return values.elementAt(row); 
             default: return null;
        }
    }
	
	public String getColumnName(int column) { return colnames[column]; }

	public Class getColumnClass(int col) { return String.class; }
	
	/**
	 * Cells are read-only in the table; edits go through the key and value fields of the editor
	 * instead.
	 */
	public boolean isCellEditable(int row, int col) { return false; }
	
	public void setValueAt(Object aValue, int row, int col) {
		switch(col) {
			case 0:
			    keys.setElementAt(aValue, row);
				break;
			case 1:
				values.setElementAt(aValue, row);
				break;
		}
	}

	/**
	 * 	Adds a row to the table model. First is the key, second is the value.
	 *
	 * @param key - first in the row
	 * @param value - second in the row
	 */
	public void addRow(String key, String value) {
	    if (key == null || key.trim().length() == 0) {
			return;
		}
		
		int keyIndex = keys.indexOf(key.trim());
		if (keyIndex < 0) {
            addSorted(keys, values, key.trim(), value);
		}
		else {
			// An existing key keeps its position and only its value is replaced, so no duplicate
			// key is added.
			values.setElementAt(value, keyIndex);
		}
		
		fireTableDataChanged();
	}

	/**
	 * Removes a row from the table model. 
	 *
	 * @param row where the row to be removed is.
	 */
	public void removeRow(int row) {
	    keys.removeElementAt(row);
		values.removeElementAt(row);

	    fireTableDataChanged();
	}

	/**
	 * Clears the table model.
	 */
	public void clearAll() {
		keys.removeAllElements();
		values.removeAllElements();
		
		fireTableDataChanged();
	}

	/**
	 * Returns java.util.Properties with the key-value pairs which are in the table model.
	 *
	 * @return Properties with the key-value pairs
	 */
	public Properties getProperties() {
		Properties result = new Properties();
		
		for (int i = 0; i < keys.size(); i++) {
			result.put(keys.get(i), values.get(i));
		}
		
		return result;
	}

	/**
	 * Sets java.util.Properties in the table model.
	 *
	 * @param properties - the properties to be set in the table model  
	 */
	public void setProperties(Properties properties) {
		keys.removeAllElements();
		values.removeAllElements();

		Enumeration names = properties.propertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String value = properties.getProperty(name);
			
            addSorted(keys, values, name, value);
		}
		
		fireTableDataChanged();
	}
		
	/**
	 * Inserts key-value in the keys-values list sorted by the name of the keys.
	 *
	 * @param keys - list of keys
	 * @param values - list of the values
	 * @param key - to be inserted
	 * @param value - to be inserted
	 */
	public void addSorted(Vector keys, Vector values, String key, String value) {
        int keysCount = keys.size();
        int i;
        
        for (i = 0; i < keysCount; i++) {
            String currentKey = (String) keys.elementAt(i);
            if (currentKey.compareToIgnoreCase(key) > 0) {
                break;
            }
        }

        keys.add(i, key);
        values.add(i, value);
	}

	/**
	 * Gets key-value pair from the table model and set it in the SecStorePair object.
	 *
	 * @param row in the table model to read pair from
	 */
	public SecStorePair getSecStorePairAt(int row) {
	    String key = (String) keys.elementAt(row);
	    String value = (String) values.elementAt(row);
	    
	    // Password detection uses an English-locale lowercase so that keys like "PASSWORD" match
	    // regardless of the default locale.
	    return new SecStorePair(key, value, (key.toLowerCase(Locale.ENGLISH).indexOf("password") > -1));
	}
}
