/*
 * Backs a two-column Swing table that pairs key columns with the target primary-key columns they
 * refer to. The constructor's side argument only fixes the column order: LEFT_SIDE shows the key
 * column first and RIGHT_SIDE shows the target column first, and getValueAt and setValueAt swap
 * indices the same way. Data comes in through setColumnNames as two parallel arrays that the table
 * then edits in place.
 */
package com.sap.engine.deploy.ejb.gui.persistent.model;

import com.sap.engine.gui.LocaleSettings;

import javax.swing.table.AbstractTableModel;

public class KeyColumnMappingTableModel extends AbstractTableModel
{
	public static final int LEFT_SIDE = 0;
	public static final int RIGHT_SIDE = 1;

	/**
	 * Must be LEFT_SIDE or RIGHT_SIDE; any other value leaves columnNames null and makes
	 * getValueAt return null for every cell.
	 */
	private int side = -1;
	private String[] columnNames = null;
	private String[] foreignKeyColumns = {	};
	private String[] primaryKeyColumns = {	};


	public KeyColumnMappingTableModel(int side)
	{
		this.side = side;

		if (side == LEFT_SIDE)
		{
			columnNames = new String[]{ LocaleSettings.getInstance("EJB").getResourceString("KeyColumnName", "Column Name"),
										   LocaleSettings.getInstance("EJB").getResourceString("TargetPrimaryKeyColumnName", "Target PK Column Name")};
		}else
		{
			columnNames = new String[]{ LocaleSettings.getInstance("EJB").getResourceString("TargetPrimaryKeyColumnName", "Target PK Column Name"),
										   LocaleSettings.getInstance("EJB").getResourceString("KeyColumnName", "Column Name")};
		}
	}

	/**
	 * Rows are counted from foreignKeyColumns, so primaryKeyColumns must be at least as long or
	 * getValueAt fails with an index error.
	 */
	public int getRowCount()
	{
		return foreignKeyColumns.length;
	}

	public int getColumnCount()
	{
		return 2;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		if (side == LEFT_SIDE)
		{
			switch(columnIndex)
			{
				case 0: return foreignKeyColumns[rowIndex];
				case 1: return primaryKeyColumns[rowIndex];
				default: break;
			}
		}

		if (side == RIGHT_SIDE)
		{
			switch(columnIndex)
			{
				case 0: return primaryKeyColumns[rowIndex];
				case 1: return foreignKeyColumns[rowIndex];
				default: break;
			}
		}

		return null;
	}

	public String getColumnName(int column)
	{
		return columnNames[column];
	}

	public boolean isCellEditable(int row, int col)
	{  
		// The check matches on the localized header text, so the target primary-key column is
		// read-only on either side and only the key column can be edited.
		if (getColumnName(col).equals(LocaleSettings.getInstance("EJB").getResourceString("TargetPrimaryKeyColumnName", "Target PK Column Name")))
		{
			return false;
		}
		return true;
	}

	public Class getColumnClass(int col) {
		return (classString == null) ? (classString = classForName("java.lang.String")) : classString;
	}

	public void setValueAt(Object aValue, int row, int column) {
  		if (side == LEFT_SIDE)
		{
			switch(column)
			{
				case 0: foreignKeyColumns[row] = (String) aValue; break;
				case 1: primaryKeyColumns[row] = (String) aValue; break;
				default: break;
			}
		}

		if (side == RIGHT_SIDE)
		{
			switch(column)
			{
				case 0: primaryKeyColumns[row] = (String) aValue; break;
				case 1: foreignKeyColumns[row] = (String) aValue; break;
				default: break;
			}
		}

	}

	public void clear()
	{
		foreignKeyColumns = new String[0];
		primaryKeyColumns = new String[0];
		fireTableDataChanged();
	}

	/**
	 * Both arrays are kept by reference, so table edits write straight into the caller's arrays
	 * and also show up in getForeignKeyColumns.
	 */
	public void setColumnNames(String[] fkColumnNames, String[] pkColumnNames)
	{
		foreignKeyColumns = fkColumnNames;
		primaryKeyColumns = pkColumnNames;
		fireTableDataChanged();
	}

	public String[] getForeignKeyColumns()
	{
		return foreignKeyColumns;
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
