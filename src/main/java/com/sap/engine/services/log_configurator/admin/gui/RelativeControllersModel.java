/*
 * Table model for the relative controllers dialog. Each row is a four-element array of name,
 * minimum, maximum and effective severity. Rows live in tableValues, while every getter reads the
 * snapshot array cashValues, so each change must end with refresh. The effective severity is the
 * parent's relative severity from the configuration, clamped between the row's minimum and
 * maximum; setLogConfiguration must come before addElement or any read of column 3.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.tc.logging.Severity;

import javax.swing.table.AbstractTableModel;

public class RelativeControllersModel extends AbstractTableModel {

	protected static final byte NAME_COLUMN = 0;
	protected static final byte MIN_COLUMN = 1;
	protected static final byte MAX_COLUMN = 2;
	protected static final byte EFF_COLUMN = 3;

	protected ArrayObject tableValues = new ArrayObject();
	/**
	 * Snapshot of tableValues; row indexes passed to getters refer to this array.
	 */
	protected Object[] cashValues = tableValues.toArray();

	protected LogConfiguration config;
	protected String controllerName;


	public RelativeControllersModel() {
	}


	public void setLogConfiguration(LogConfiguration config, String name) {
		this.config = config;
		controllerName = name;
	}


	public int getColumnCount() {
		return 4;
	}


	public int getRowCount() {
		return cashValues.length;
	}


	public Object getValueAt(int rowIndex, int columnIndex) {
		// Columns 0 to 2 come from the stored row; column 3 is recomputed on every read.
		if (columnIndex >= 0 && columnIndex < 3) {
			return ((Object[]) cashValues[rowIndex])[columnIndex];
		} else if (columnIndex == 3) {
			return getEffValue(rowIndex);
		}
		return null;
	}


	/**
	 * Example with min parsing to 2 and max to 5: a parent value of 1 yields min, 4 yields the
	 * parent's severity name, and 6 yields max.
	 */
	private String getEffValue(int rowIndex) {
		int parentSeverity = config.calculateRelativeSeverity(LogControllerDescriptor.getParentName(controllerName),
																												((String) ((Object[]) cashValues[rowIndex])[0]));
		String min = (String) ((Object[]) cashValues[rowIndex])[MIN_COLUMN];

		if (parentSeverity < Severity.parse(min)) {
			return min;
		} else {
			String max = (String) ((Object[]) cashValues[rowIndex])[MAX_COLUMN];
			if (parentSeverity < Severity.parse(max)) {
				return Severity.toString(parentSeverity);
			}
			return max;
		}
	}


	/**
	 * Setting min above max raises max to it, and setting max below min lowers min to it. Setting
	 * the effective column pins min and max to that value. The stored effective value is then
	 * recomputed and the snapshot refreshed.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 1:
				((Object[]) cashValues[rowIndex])[MIN_COLUMN] = aValue;

				if (Severity.parse((String) ((Object[]) cashValues[rowIndex])[MAX_COLUMN]) < Severity.parse((String) aValue)) {
					((Object[]) cashValues[rowIndex])[MAX_COLUMN] = aValue;
				}
				((Object[]) cashValues[rowIndex])[EFF_COLUMN] = getEffValue(rowIndex);
				refresh();

				break;
			case 2:
				((Object[]) cashValues[rowIndex])[MAX_COLUMN] = aValue;

				if (Severity.parse((String) ((Object[]) cashValues[rowIndex])[MIN_COLUMN]) > Severity.parse((String) aValue)) {
					((Object[]) cashValues[rowIndex])[MIN_COLUMN] = aValue;
				}
				((Object[]) cashValues[rowIndex])[EFF_COLUMN] = getEffValue(rowIndex);
				refresh();

				break;
			case 3:
				((Object[]) cashValues[rowIndex])[MIN_COLUMN] = aValue;
				((Object[]) cashValues[rowIndex])[MAX_COLUMN] = aValue;
				((Object[]) cashValues[rowIndex])[EFF_COLUMN] = getEffValue(rowIndex);
				refresh();

				break;
			default:
		}
	}


	/**
	 * A name already present (case counted) returns its index and leaves the row unchanged;
	 * otherwise the effective value is computed as in getEffValue, the row is stored, and the last
	 * index of the refreshed snapshot is returned.
	 */
	public int addElement(Object[] value) {
		for (int i = 0; i < cashValues.length; i++) {
			if (((Object[]) cashValues[i])[NAME_COLUMN].equals(value[NAME_COLUMN])) {
				return i;
			}
		}

		int parentSeverity = config.calculateRelativeSeverity(LogControllerDescriptor.getParentName(controllerName),
																												((String) value[NAME_COLUMN]));

		String min = (String) value[MIN_COLUMN];
		if (parentSeverity < Severity.parse(min)) {
			value[EFF_COLUMN] = min;
		} else {
			String max = (String) value[MAX_COLUMN];
			if (parentSeverity < Severity.parse(max)) {
				value[EFF_COLUMN] = Severity.toString(parentSeverity);
			} else {
				value[EFF_COLUMN] = max;
			}
		}

		tableValues.addElement(value);
		refresh();
		return cashValues.length - 1;
	}


	public void removeElementAt(int index) {
		// Removes the row object found at that index of the snapshot.
		tableValues.removeElement(cashValues[index]);
		refresh();
	}


	public void clear() {
		tableValues.clear();
		refresh();
	}


	public void setAllData(Object[] data) {
		tableValues.clear();
		Object[] row;

		for (int i = 0; i < data.length; i++) {
			row = (Object[]) data[i];
			// Each row's first four values are copied into a new array, so later edits do not
			// reach the caller's row arrays.
			tableValues.addElement(new Object[]{row[0], row[1], row[2], row[3]});
		}
		refresh();
	}


	public Object[] getAllData() {
		// Returns the snapshot field itself rather than building a new array.
		return cashValues;
	}


	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The name column is read-only; the severity columns take edits from the dialog's combo.
		if (columnIndex == NAME_COLUMN) {
			return false;
		}
		return true;
	}


	protected void refresh() {
		cashValues = tableValues.toArray();
		// Re-takes the snapshot and tells the table that all of its data changed.
		this.fireTableDataChanged();
	}

}
