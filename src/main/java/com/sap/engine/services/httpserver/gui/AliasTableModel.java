/*
 * Swing table model holding alias rows, each an active flag plus a name, shown in two columns with
 * only the flag editable. Rows arrive through the constructor, initAliases or addRow, and addRow
 * keeps them ordered by name and drops blank or already-present names. Checkbox edits update the
 * row and are forwarded to an optional RowChangedListener; getAppAliases and getSelectedRows read
 * the current state back.
 */
package com.sap.engine.services.httpserver.gui;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class AliasTableModel extends AbstractTableModel {
	protected static final String[] colnames = new String[] { "Active",
			"Application Aliases" };

	/**
	 * Rows stay sorted by name because every insertion goes through addRow.
	 */
	protected Vector aliasRows = new Vector();

	protected RowChangedListener listener;

	public AliasTableModel() {
		this(null, null);
	}

	public AliasTableModel(RowChangedListener listener) {
		this(null, listener);
	}

	/**
	 * Rows are re-inserted one by one, so an unsorted input vector ends up sorted and duplicates
	 * are dropped.
	 */
	public AliasTableModel(Vector rows, RowChangedListener listener) {
		this.listener = listener;

		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				addRow((AliasRow) rows.elementAt(i));
			}
		}
	}

	/**
	 * Replaces all rows; each property value must be a Boolean, or the cast throws
	 * ClassCastException.
	 */
	public void initAliases(Properties aliases) {
		aliasRows = new Vector();
		if (aliases == null) {
			return;
		}

		for (Enumeration en = aliases.keys(); en.hasMoreElements();) {
			String key = (String) en.nextElement();

			AliasRow aliasRow = new AliasRow(((Boolean) aliases.get(key))
					.booleanValue(), key);

			addRow(aliasRow);
		}

	}

	/**
	 * Builds a fresh name-to-flag table, so changes to the result do not reach the model.
	 */
	public Hashtable getAppAliases() {
		Hashtable result = new Hashtable();
		if (aliasRows == null)
			return null;
		for (int i = 0; i < aliasRows.size(); i++) {
			AliasRow alRow = (AliasRow) aliasRows.elementAt(i);
			result.put(alRow.getName(), new Boolean(alRow.getSelected()
					.booleanValue()));
		}
		return result;

	}

	// used by JTable
	public int getColumnCount() {
		return colnames.length;
	}

	public int getRowCount() {
		return aliasRows.size();
	}

	public Object getValueAt(int row, int col) {
		AliasRow aliasRow = (AliasRow) aliasRows.elementAt(row);
		switch (col) {
		case 0:
			return aliasRow.getSelected();
		case 1:
			return aliasRow.getName();
		default:
			return null;
		}
	}

	/**
	 * Only Boolean values, which come from the editable column 0, are stored; other values are
	 * ignored without notice.
	 */
	public void setValueAt(Object value, int row, int column) {
		if (value instanceof Boolean) {
			AliasRow aliasRow = (AliasRow) aliasRows.elementAt(row);
			aliasRow.setSelected((Boolean) value);

			fireRowChanged(row, ((Boolean) value).booleanValue());
		}
	}

	public String getColumnName(int column) {
		return colnames[column];
	}

	public Class getColumnClass(int col) {
		return getValueAt(0, col).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		if (col == 0) {
			return true;
		} else {
			return false;
		}
	}

	// adds a row, keeping the rows sorted by alias name
	public void addRow(AliasRow row) {
		// Null or whitespace-only names are skipped without firing an event.
		String alias = row.getName();
		if ((alias == null) || (alias.trim().length() == 0))
			return;
		// Look up an existing row with the same trimmed alias name.
		int aliasIndex = indexOfAlias(alias.trim());
		// Duplicates are matched on trimmed names, but the sort position compares the untrimmed
		// name; with rows "a" and "c", adding "b" stops at index 1.
		if (aliasIndex < 0) {
			// add alias
			aliasIndex = 0;
			while (aliasIndex < aliasRows.size()
					&& ((AliasRow) aliasRows.elementAt(aliasIndex)).getName()
							.compareTo(alias) < 0)
				aliasIndex++;
			aliasRows.add(aliasIndex, row);
		}
		// Fires even when the alias already existed and nothing was added.
		fireTableDataChanged();
	}

	private int indexOfAlias(String alias) {
		for (int i = 0; i < aliasRows.size(); i++) {
			if (alias.equals(((AliasRow) aliasRows.elementAt(i)).getName().trim()))
				return i;
		}
		return -1;
	}

	public AliasRow getRow(int row) {
		if (row >= 0 && row < aliasRows.size())
			return (AliasRow) aliasRows.elementAt(row);
		return null;
	}

	public boolean nothingSelected() {
		for (int i = 0; i < aliasRows.size(); i++) {
			if (((AliasRow) aliasRows.elementAt(i)).getSelected().booleanValue())
				return false;
		}
		return true;
	}

	public Vector getSelectedRows() {
		Vector selectedRows = new Vector();
		for (int i = 0; i < aliasRows.size(); i++) {
			AliasRow row = (AliasRow) aliasRows.elementAt(i);
			if (row.getSelected().booleanValue())
				selectedRows.add(row.getName());
		}
		return selectedRows;
	}

	/**
	 * The listener is optional, and with none set, edits change the row silently.
	 */
	protected void fireRowChanged(int row, boolean value) {
		if (listener != null)
			listener.rowChanged(row, value);
	}
}
