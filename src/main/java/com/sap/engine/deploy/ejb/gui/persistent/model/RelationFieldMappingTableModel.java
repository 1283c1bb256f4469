/*
 * Backs a Swing table of container-managed relationships, with one row per relation showing its
 * bean, relation field, key type, help table and the matching target values. set fills eight
 * parallel arrays from Vectors. getFirstFieldKeyTypes and getSecondFieldKeyTypes turn key-type
 * names into numeric codes, and getHelpTableNames returns the help-table names edited in the
 * table. clear empties every array and refreshes the view.
 */
package com.sap.engine.deploy.ejb.gui.persistent.model;

import com.sap.engine.gui.LocaleSettings;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RelationFieldMappingTableModel extends AbstractTableModel {

	/**
	 * The header order matches the switch in getValueAt, and the seven entries match the fixed
	 * count from getColumnCount.
	 */
	private String[] columnNames = { LocaleSettings.getInstance("EJB").getResourceString("EJBName", "EJB Name"),
										LocaleSettings.getInstance("EJB").getResourceString("CMRName", "CMR Name"),
										LocaleSettings.getInstance("EJB").getResourceString("KeyType", "Key Type"),
										LocaleSettings.getInstance("EJB").getResourceString("HelpTableName", "Help Table Name"),
										LocaleSettings.getInstance("EJB").getResourceString("TargetKeyType", "Target Key Type"),
										LocaleSettings.getInstance("EJB").getResourceString("TargetCMR", "Target CMR Name"),
										LocaleSettings.getInstance("EJB").getResourceString("TargetEJB", "Target EJB Name")
									};
	
	/**
	 * Parallel arrays indexed by row; the length of ejbNames gives the row count.
	 */
	private String[] helpTableNames = {};

	/**
	 * Marks many-to-many rows, the only rows whose help table name can be edited.
	 */
	private Boolean[] m2mRelationship = {};

    private String[] ejbNames = {};


    private String[] cmrFieldNames = {};
	
	private String[] targetEJBNames = {};
			
	private String[] targetCMRFieldNames = {};

	private String[] keyTypes = {};	

	private String[] targetKeyTypes = {};




	public int getRowCount()  {            
		return ejbNames.length;
	}

	public int getColumnCount()  {
		return 7;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0: return ejbNames[rowIndex];
			case 1: return cmrFieldNames[rowIndex];
			case 2: return keyTypes[rowIndex];
			case 3: return helpTableNames[rowIndex];
			case 4: return targetKeyTypes[rowIndex];
			case 5: return targetCMRFieldNames[rowIndex];
			case 6: return targetEJBNames[rowIndex];
			default: return null;
		}
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}
  
	/**
	 * Only column 3 is editable, and only on many-to-many rows.
	 */
	public boolean isCellEditable(int row, int col) {                
		if (col == 0 || col == 1 || col == 5 || col == 6){
				return false;
		} else if (col == 3){
					if (m2mRelationship[row]){
						return true;
					}
					return false;			
		}else {
			return false;
	    }
	}
    
	public Class getColumnClass(int col){
		if (col == 2 || col ==4){ 
			return (classString == null) ? (classString = classForName("java.lang.String")) : classString;
		} else {
			return (classString == null) ? (classString = classForName("java.lang.String")) : classString;			
		}
	}


	/**
	 * Key-type columns are stored here as well, though isCellEditable keeps the table itself from
	 * editing them.
	 */
	public void setValueAt(Object aValue, int row, int column) {
		if (column == 3){
			helpTableNames[row] = (String) aValue;
		}else if (column == 2){
			keyTypes[row] = (String) aValue;
		}else if (column == 4){
			targetKeyTypes[row] = (String) aValue;
		}
	}

	public boolean isCorrect(){
		return true;
	}

	/**
	 * Each array is sized from beans. Vector.toArray fills it when the Vector has exactly that
	 * many elements, nulls the next slot if it has fewer, and allocates a larger array if it has
	 * more. m2m must hold Booleans and the other Vectors must hold Strings, or the copy throws
	 * ArrayStoreException.
	 */
	public void set(Vector beans, Vector cmrs, Vector m2m, Vector tables, Vector targetEJBs, Vector targetCMRs, Vector keys, Vector targetKeys){
		helpTableNames = new String[beans.size()];
		m2mRelationship = new Boolean[beans.size()];
		ejbNames = new String[beans.size()];
		cmrFieldNames = new String[beans.size()];
		targetEJBNames = new String[beans.size()];
		targetCMRFieldNames = new String[beans.size()]; 
		keyTypes = new String[beans.size()];
		targetKeyTypes = new String[beans.size()];
		helpTableNames = (String[])tables.toArray(helpTableNames);
		m2mRelationship = (Boolean[])m2m.toArray(m2mRelationship);
		ejbNames = (String[])beans.toArray(ejbNames);
		cmrFieldNames = (String[])cmrs.toArray(cmrFieldNames);
		targetCMRFieldNames = (String[])targetCMRs.toArray(targetCMRFieldNames);
		targetEJBNames = (String[])targetEJBs.toArray(targetEJBNames);		
		keyTypes = (String[])keys.toArray(keyTypes);		
		targetKeyTypes = (String[])targetKeys.toArray(targetKeyTypes);		
	}
		
	/**
	 * Maps names to codes: PRIMARY_KEY 1, FOREIGN_KEY 2, UNIQUE_KEY 3, NO_KEY 0, and any other
	 * name -1. For example, {"FOREIGN_KEY", "NO_KEY"} gives {2, 0}; a null entry throws
	 * NullPointerException.
	 */
	public int[] getFirstFieldKeyTypes(){
		int[] keys = new int[keyTypes.length];
	
		for (int i=0; i<keys.length; i++)
		{	
			if (keyTypes[i].equals("PRIMARY_KEY")){
				keys[i] = 1;
			}else if (keyTypes[i].equals("UNIQUE_KEY")){
				keys[i] = 3;
			}else if (keyTypes[i].equals("FOREIGN_KEY")){
				keys[i] = 2;
			}else if (keyTypes[i].equals("NO_KEY")){
				keys[i] = 0;
			}else keys[i] = -1;			
		}
		return keys;
	}

	/**
	 * Uses the same coding as getFirstFieldKeyTypes, applied to the target key types.
	 */
	public int[] getSecondFieldKeyTypes(){
		int[] keys = new int[targetKeyTypes.length];
	
		for (int i=0; i<keys.length; i++)
		{	
			if (targetKeyTypes[i].equals("PRIMARY_KEY")){
				keys[i] = 1;
			}else if (targetKeyTypes[i].equals("UNIQUE_KEY")){
				keys[i] = 3;
			}else if (targetKeyTypes[i].equals("FOREIGN_KEY")){
				keys[i] = 2;
			}else if (targetKeyTypes[i].equals("NO_KEY")){
				keys[i] = 0;
			}else keys[i] = -1;			
		}
		return keys;
	}


	/**
	 * Returns the live array, so it reflects the help-table names edited in the table.
	 */
	public String[] getHelpTableNames(){
		return helpTableNames;
	}

	public String getBeanName(int i){
		return ejbNames[i];
	}

	public String getTargetBeanName(int i){
		return targetEJBNames[i];
	}

	public void clear(){
		helpTableNames = new String[0];
		m2mRelationship = new Boolean[0];
		ejbNames = new String[0];
		cmrFieldNames = new String[0];
		targetEJBNames = new String[0];
		targetCMRFieldNames = new String[0]; 
		keyTypes = new String[0];
		targetKeyTypes = new String[0];
		fireTableDataChanged();
	}	

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // lazily resolved Class object for getColumnClass
    static Class classString;

}
