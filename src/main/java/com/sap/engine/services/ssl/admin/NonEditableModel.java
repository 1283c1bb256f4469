package com.sap.engine.services.ssl.admin;

import javax.swing.table.DefaultTableModel;

/**
 * Non-editable table model.
 */
public class NonEditableModel extends DefaultTableModel {

    // column names
    private static final String[] COLUMN_NAMES = new String[] {"Host", "Port"};

    /**
     * Default initializes table model.
     */
    public NonEditableModel() {
        // init table model with empty data
        super(new String[10][10], COLUMN_NAMES);
    }

	/**
	 * Cells are not editable.
	 * 
	 * @param rowIndex requested row index
	 * @param columnIndex requested column index
	 * @return <code>false</code> for all cells
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}
    
    /**
     * Sets table data.
     * 
     * @param data table data to set
     */
    public void setData(Object[][] data) {
        // Replaces all rows; the column names are given again so they stay Host and Port.
        setDataVector(data, COLUMN_NAMES);
    }
}
