package com.sap.engine.services.monitor.agent.server;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model to view/edit a subset of properties out of a property object.
 * The set of properties is given by the names of the properties in 
 * a names array pased as argument upon creation.<br>
 * The <code>Properties</code> are edited directly and instantly,
 * when the table cell where the property is displayed is edited
 * via the table view.<br>
 * <b>Usage</b>:<br>
 * To retrieve a table model based on a given properties object and an array 
 * of property names (which will be used to select the considered properties) simply
 * use:
 * <pre>
 *    ...
 *    JTable table = new JTable(new PropertiesTableModel(properties, keys));
 *    ...
 * </pre>
 */

public final class PropertiesTableModel extends AbstractTableModel {
	private Properties properties;
	private List/*<String>*/ propertyNames;
	private List/*<Object>*/ propertyValues;
	private int rowCount = 0;
	
	/**
	 * Updates the table model from the backing properties object.<br>
	 */
	public void updateFromProperties() { 
		// Values are only refreshed from the properties. Rows are not added or removed, and a
		// missing key becomes "".
		for (int row = 0; row < rowCount; row++) {
			String name = (String) propertyNames.get(row);
			Object value = properties.getProperty(name);
			if (value == null) {
				value = "";
			}
			propertyValues.set(row, value);
		}
	}

	/**
	 * Creates a properties table model based on a properties
	 * object which will be the backing object for changes using this
	 * model.<br>
	 * The order of the properties in the table model is the order of the properties' keys.<br>
	 */
	public PropertiesTableModel(Properties properties) {
		this.properties = properties;
		String name;
		Object value;
		propertyNames = new ArrayList(properties.size());
		propertyValues = new ArrayList(properties.size());
		// Keys are taken in the order that properties.keys() returns, and values may be null here,
		// unlike in the other constructor.
		String[] keys = properties.keys();
		for (int i = 0; i < keys.length; i++) {
			name = keys[i];
			value = properties.getProperty(name);
			propertyNames.add(name);
			propertyValues.add(value);
			rowCount++;
		}
	}

	/**
	 * Creates a properties table model based on a properties
	 * object which will be the backing object for changes using this
	 * model. A name array specifies, which properties are taken over into
	 * the table. The order of the names in the array specifies the order
	 * of the properties in the table model.<br>
	 * If a property specified by the names array does not exist,
	 * it is shown with the zero value "".
	 */
	public PropertiesTableModel(Properties properties, String[] keys) {
		this.properties = properties;
		String name;
		Object value;
		propertyNames = new ArrayList(keys.length);
		propertyValues = new ArrayList(keys.length);
		for (int i = 0; i < keys.length; i++) {
			name = keys[i];
			value = properties.getProperty(name);
			if (value == null) {
				value = "";
			}
			propertyNames.add(name);
			propertyValues.add(value);
			rowCount++;
		}
	}

	/**
	 * The properties table model has two columns displaying
	 * property names and property values.
	 * @return 2
	 */
	public int getColumnCount() {
		return 2;
	}

	/**
	 * The number of properties.
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * The value column is typed as password, all other columns as string.
	 */
	public Class getColumnClass(int c) {
		// Column 1 is typed as Password so that JTable picks the password editor and renderer that
		// were registered for that class.
		if (c == 1) {
			return Password.class;
		}
		return String.class;
	}

	public Object getValueAt(int row, int col) {
		Object value;
		if (col == 0) {
			value = propertyNames.get(row);
		} else if (col == 1) {
			value = propertyValues.get(row);
		} else {
			value = null;
		}
		return value;
	}

	/**
	 * Sets value to the row and column supplied.<br>
	 * If the specified property exists,
	 * the property is updated with the value specified.<br>
	 * If the specified property does not exist,
	 * the property is created with the value specified.<br>
	 * If the cell specified is not a value (column other than 1),
	 * the call is ignored.
	 */
	public void setValueAt(Object value, int row, int col) {
		if (col == 1) {
			// The row cache and the backing properties are both updated, so updateFromProperties
			// afterwards gives the same value. No table change event is fired.
			propertyValues.set(row, value);
			String name = (String) propertyNames.get(row);
			// The value may be a Password object rather than a String, depending on which editor
			// produced it.
			properties.setProperty(name, value);
		}
	}

	/**
	 * Indicates whether the cell specified is editable or not.
	 * properties horizontal viewes can be edited in the value 
	 * column only.
	 */
	public boolean isCellEditable(int row, int col) {
		return col == 1;
	}
}
