/*
 * Backs a Swing table that lists an entity's persistent fields beside their database column
 * mappings. The user can rename columns and, for dependent-value fields, choose between byte-array
 * storage and a per-value mapping. setFields loads the fields into parallel per-row arrays,
 * creating a default mapping where a field has none, and hands the dependent-value mappings to the
 * panel given to setButtonPanel, so setButtonPanel must be called first. applayChanges rebuilds
 * each field's mapping from the edited arrays and the panel's mappings, and stores it back on the
 * field.
 */
package com.sap.engine.deploy.ejb.gui.persistent.model;

import com.sap.engine.deploy.ejb.gui.persistent.DependentValueMappingsPanel;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;

import javax.swing.table.AbstractTableModel;

public class FieldMappingTableModel extends AbstractTableModel{

	/**
	 * Header texts come from the EJB resource bundle with English fallbacks; the array's length of
	 * five is the table's column count.
	 */
	private String[] tableColumnNames = {LocaleSettings.getInstance("EJB").getResourceString("FieldName", "Field Name"),
										 LocaleSettings.getInstance("EJB").getResourceString("FieldType", "Field Type"),
										 LocaleSettings.getInstance("EJB").getResourceString("ColumnName", "Column Name"),
										 LocaleSettings.getInstance("EJB").getResourceString("StoredAsByteArray", "Stored as byte array"),
										 LocaleSettings.getInstance("EJB").getResourceString("DependentValueMap", "Dependent Value Mapping")};

	/**
	 * Set to false by setFields when it is given null, and reported through isCorrect.
	 */
	private boolean correct = true;
	
	/**
	 * fieldNames through dependentValue are parallel arrays indexed by table row; setFields
	 * rebuilds them together, and the length of fieldNames gives the row count.
	 */
	private String[] fieldNames = {};
	
	private String[] fieldTypes = {};
		
	private String[] columnNames = {};

	private Boolean[] byteArray = {};

	private boolean[] dependentValue = {};

	private PersistentField[] fields = {};

	private RPersistentFieldMap[] mapping = {};

	private DependentValueMappingsPanel dvPanel;


	public int getRowCount() {
		return fieldNames.length;
	}

	public int getColumnCount() {
		return tableColumnNames.length;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0: return fieldNames[rowIndex];
			case 1: return fieldTypes[rowIndex];
			case 2: return columnNames[rowIndex];
			case 3: return byteArray[rowIndex];
			// Column 4 carries no model value; only its editability and class are defined.
			case 4: return null;
			default: return null;
		}
	}

	public String getColumnName(int column) {
		return tableColumnNames[column];
	}
  
	/**
	 * Names and types are read-only and column names are always editable. The byte-array box is
	 * editable only on dependent-value rows, and the mapping cell only on dependent-value rows
	 * whose box is unticked; a dependent-value row with byteArray false can therefore edit both
	 * columns 3 and 4.
	 */
	public boolean isCellEditable(int row, int col) {                
		if (col == 0 || col == 1) {
			return false;
		} else if (col == 2){
			return true;
		} else if (col == 3){
			if (dependentValue[row]){
				return true;
			}
			return false;			
		} else if (col == 4){
		  	if (dependentValue[row] && !byteArray[row]){
				return true;
			}
			return false;			
		}else {
			return true;
		}
	}
    
	/**
	 * Class objects are resolved once and cached in the static fields below; returning Boolean for
	 * column 3 makes JTable use its default check box.
	 */
	public Class getColumnClass(int col){
		if (col == 3){
			return (classBoolean == null) ? (classBoolean = classForName("java.lang.Boolean")) : classBoolean;
		} else if (col == 4){
			return (classDependentValueMappingsPanel == null) ? (classDependentValueMappingsPanel = classForName("com.sap.engine.deploy.ejb.gui.persistent.DependentValueMappingsPanel")) : classDependentValueMappingsPanel;
		} else {
			return (classString == null) ? (classString = classForName("java.lang.String")) : classString;			
		}
	}

	/**
	 * Only column-name and byte-array edits are kept; writes to any other column are ignored.
	 */
	public void setValueAt(Object aValue, int row, int column) {
		if (column == 2){
			columnNames[row] = (String) aValue;
		} else if (column == 3){
			byteArray[row] = (Boolean) aValue;
		}	
	}

	public boolean isCorrect(){
		return correct;
	}

	public void setFields(PersistentField[] fields){
		this.fields = fields;
		if (fields != null){				
			int size = fields.length;
			mapping = new RPersistentFieldMap[size];			
			int columnType = -1;			
			RDependentValueMap[] rDVMappings = new RDependentValueMap[size];	 	
			DependentValueDescriptor[] dvDescriptors = new DependentValueDescriptor[size];	 	


			fieldNames = new String[size];
			fieldTypes = new String[size];
			columnNames = new String[size];
			byteArray = new Boolean[size];
			dependentValue = new boolean[size];			
 			for (int i = 0; i < size; i++) {
				mapping[i] = fields[i].getFieldDBMap();
				// A field keeps the mapping it already has; only a field without one gets a
				// default.
				if (mapping[i] == null){
					if (fields[i].isDVMappingAble() && fields[i] instanceof DependentValueDescriptor) {
						// Each value field defaults to its name plus "_0", as in the dependent-value dialog.
						String[] dvNames = ((DependentValueDescriptor) fields[i]).getValueFieldNames();
						String[] dvColumns = new String[dvNames.length];
						for (int j = 0; j < dvNames.length; j++) {
							dvColumns[j] = dvNames[j] + "_0";
						}
						mapping[i] = new RDependentValueMap();
						((RDependentValueMap) mapping[i]).setDvColumnName(dvColumns);
					} else {
						mapping[i] = new RPersistentFieldMap();
					}
					// The default column is the field name plus "_0", so a field named price maps
					// to price_0.
					mapping[i].setColumnName(fields[i].getFieldName() + "_0");	
				}
				fieldNames[i] = fields[i].getFieldName();				
				fieldTypes[i] = fields[i].getFieldType();
				columnNames[i] = mapping[i].getColumnName();
				columnType = mapping[i].getColumnType();
								
				// Non-mappable fields are flagged as byte arrays but stay non-dependent, which
				// keeps their box read-only. Dependent-value descriptors start unticked, and their
				// descriptor and mapping are recorded at the same index for the panel.
				if (!fields[i].isDVMappingAble()) {
					byteArray[i] = new Boolean(true);
					dependentValue[i] = false;					
				} else if (fields[i] instanceof DependentValueDescriptor) {
					byteArray[i] = new Boolean(false);
					dependentValue[i] = true;					
					dvDescriptors[i] = (DependentValueDescriptor) fields[i];
					rDVMappings[i] = (RDependentValueMap) mapping[i];
				}else{
					dependentValue[i] = false;
				}       
				
			} 
			// The panel gets arrays of the full row count, with null at every index that is not a
			// dependent-value row, so that its mappings line up with the rows.
			dvPanel.setDependentValues(rDVMappings, dvDescriptors);			 
		}else {
			// On null input the row arrays keep their previous contents, but the table is still
			// refreshed.
			correct = false;
		}

		fireTableDataChanged();
	}

	/**
	 * Needs an earlier setFields call with non-null fields; the returned array is the one passed
	 * in, with each field's DB map replaced.
	 */
	public PersistentField[] applayChanges(){
		RDependentValueMap[] dvMappings = dvPanel.getRDependentValueMapings();			
		int cmpId = -1;

		for (int i = 0; i < mapping.length; i++)
		{
			if (dependentValue[i])
			{
				// A ticked box replaces the mapping with a plain one of column type 2004;
				// otherwise the panel's mapping at the same row index is used.
				if (byteArray[i])
				{
					mapping[i] = new RPersistentFieldMap();
					mapping[i].setColumnType(2004);
				}else
				{
					mapping[i] = dvMappings[i];					 
				}
			}

			// Every row, dependent or not, takes the column name as edited in the table.
			mapping[i].setColumnName(columnNames[i]);
			fields[i].setFieldDBMap(mapping[i]);				
		}
		return fields;
	}

	public void setButtonPanel(DependentValueMappingsPanel panel){
		dvPanel = panel;
	}

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
     * need no handler.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // lazily resolved Class objects for getColumnClass
    static Class classBoolean;
    static Class classDependentValueMappingsPanel;
    static Class classString;

}
