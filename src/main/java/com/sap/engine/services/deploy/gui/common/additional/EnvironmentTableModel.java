package com.sap.engine.services.deploy.gui.common.additional;

import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model showing environment entries with their name, type and value.
 */
public class EnvironmentTableModel extends AbstractTableModel {

    /**
     * The names of the columns shown in this table model.
     */
    String[] names = {
            GuiSettings.getResourceString("EnvProp_NameColumn", "Environment Name"),
            GuiSettings.getResourceString("PropType_NameColumn", "Property Type"),
            GuiSettings.getResourceString("EnvProp_ValueColumn", "Environment Value")
    };

    /**
     * Container with the environment entries shown as rows.
     */
    protected Vector properties = new Vector();


    /**
     * Used to return the number of columns showen in this table model.
     *
     * @return number of columns.
     */
    public int getColumnCount() {
        return 3;
    }

    /**
     * Used to return the number of rows showen in this table model.
     *
     * @return number of rows.
     */
    public int getRowCount() {
        return properties.size();
    }

    /**
     * Get the value on selected column and row from the table.
     *
     * @param row number.
     * @param col number.
     * @return Object
     */
    public Object getValueAt(int row, int col) {
        // Rows are addressed by their position in the vector; an index outside 0..size-1 throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        EnvironmentEntry entry = (EnvironmentEntry) properties.elementAt(row);
        String key = entry.getEntryName();
        String type = entry.getEntryType();
        Object value = entry.getEntryValue();
        switch (col) {
            case 0:
                return key;
            case 1:
                return type;
            case 2:
                // A null value shows as an empty cell, never as the text "null", so the String
                // column class always holds.
                if (value != null) {
                    return value.toString();
                } else {
                    return "";
                }
        }
        // Only columns 0 to 2 exist; any other index yields null.
        return null;
    }

    /**
     * Get the name of the selected column of this table model.
     *
     * @param column number.
     * @return name of column.
     */
    public String getColumnName(int column) {
        return names[column];
    }

    /**
     * Cached lazily; the unsynchronized check may run classForName more than once under concurrent
     * access, which only repeats the same lookup.
     */
    static Class stringClass;

    /**
     * Get the class type of specified column.
     *
     * @param col number.
     * @return Class
     */
    public Class getColumnClass(int col) {
        // Every column reports String, so the table uses the string renderer for name, type and
        // value alike.
        return (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
    }

    /**
     * Indicates if the specified cell could be edited.
     *
     * @param row number.
     * @param col number.
     * @return boolean
     */
    public boolean isCellEditable(int row, int col) {
        // The model is read-only through the table; rows change only via addRow, removeRow and
        // removeAll.
        return false;
    }

    /**
     * Do not change the value of any cell in table.
     *
     * @param aValue Object.
     * @param row    number.
     * @param column number.
     */
    public void setValueAt(Object aValue, int row, int column) {
    }

    /**
     * Returns the entry with specified index.
     *
     * @param index number.
     * @return EnvironmentEntry
     */
    public EnvironmentEntry getEntry(int index) {
        return (EnvironmentEntry) properties.elementAt(index);
    }

    /**
     * Adds a new row to the table model, or replaces the entry with the same name.
     * Entries without a name are ignored.
     *
     * @param entry EnvironmentEntry
     */
    public void addRow(EnvironmentEntry entry) {
        // Entries are keyed by name: a later entry with an equal trimmed name replaces the earlier
        // one in place, keeping its row position.
        int keyIndex = -1;
        String key = "";
        if (entry != null) {
            // Null or blank names are rejected before any change, and no change event is fired for
            // them.
            if ((entry.getEntryName() == null) || (entry.getEntryName().trim().length() == 0)) return;
            key = entry.getEntryName();
            // The lookup compares trimmed names on both sides, so " a" and "a" share one row
            // whichever is added first.
            for (int i = 0; i < getRowCount() && keyIndex < 0; i++) {
                String name = (String) getValueAt(i, 0);
                if (name != null && key.trim().equals(name.trim())) keyIndex = i;
            }
            if (keyIndex < 0) {
                properties.addElement(entry);
            } else {
                properties.setElementAt(entry, keyIndex);
            }
        }
        // Fired even for a null entry, which changes nothing.
        fireTableDataChanged();
    }

    /**
     * Returns an array of objects of EnvironmentEntry type.
     * Copies vector values from model ('properties') to an array; blank
     * descriptions and values are set to null.
     *
     * @return EnvironmentEntry[]. Array of entries, or null if the model is empty.
     */
    public EnvironmentEntry[] getEntries() {
        // Returns null rather than an empty array when there are no rows; callers must check for
        // null.
        EnvironmentEntry[] entries = null;
        if (properties.size() > 0) {
            entries = new EnvironmentEntry[properties.size()];
            // copyInto shares the entry objects with the model, so the blank-to-null clearing
            // below also changes the rows still shown in the table.
            properties.copyInto(entries);
        }

        if (entries != null) {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].getEntryDescription() != null) {
                    if (entries[i].getEntryDescription().trim().length() == 0) {
                        entries[i].setEntryDescription(null);
                    }
                }
                if (entries[i].getEntryValue() != null) {
                    // Values are compared through toString, so any value whose text is blank, e.g.
                    // "  ", is dropped to null.
                    if (entries[i].getEntryValue().toString().trim().length() == 0) {
                        entries[i].setEntryValue(null);
                    }
                }
            }
            return entries;
        } else {
            return entries;
        }
    }

    /**
     * Removes a selected row from table model.
     * Row is removed from model vector.
     *
     * @param row selected.
     */
    public void removeRow(int row) {
        // Throws for an index outside the current rows; each call fires its own change event.
        properties.removeElementAt(row);
        fireTableDataChanged();
    } // removeRow

    /**
     * Returns actual index of specified property.
     * Actual index in properties model.
     *
     * @param propName Property name
     * @return int
     */
    public int getIndex(String propName) {
        // Linear scan over the name column; returns the first exact, case-sensitive match, or -1.
        for (int i = 0; i < getRowCount(); i++) {
            if (propName.equals((String) getValueAt(i, 0))) return i;
        } // for
        return -1;
    }

    /**
     * Removes all rows from model.
     */
    public void removeAll() {
        // Removes from the last row down so earlier indexes stay valid while the vector shrinks;
        // one change event fires per row.
        for (int i = getRowCount() - 1; i >= 0; i--) {
            removeRow(i);
        } // for
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so the column class getters need no
     * throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
