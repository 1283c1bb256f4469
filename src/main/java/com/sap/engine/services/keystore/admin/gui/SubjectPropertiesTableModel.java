/*
 * Holds the rows of a two-column key/value table for an EntryCreateDialog: six fixed attribute
 * labels and a trailing blank row that adds a new row once it is filled. All edits go through
 * setValueAt, which appends, updates or deletes rows and then keeps the dialog's comboBox of key
 * choices in step. A key written into the table is taken out of the combo, and a key it replaces
 * goes back in sorted order. After each key edit, the dialog's keysColumn gets a fresh editor
 * built on that combo.
 */
package com.sap.engine.services.keystore.admin.gui;

import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.table.AbstractTableModel;

/**
 * Table Model for Subject Property Table
 *
 */
public class SubjectPropertiesTableModel extends AbstractTableModel {
    /**
     * Column indexes used by isCellEditable and setValueAt to tell key cells from value cells.
     */
    private static int KEY_COL = 0;
    private static int VALUE_COL = 1;

    private EntryCreateDialog gen;
    private String columnNames[] = { "Key", "Value" };
    /**
     * The last row is kept as the blank entry row: filling it appends a new blank row, and
     * clearing a cell in it changes nothing.
     */
    private String data[][] = {{ "Country Name (2 letter code)", "" },
                               { "State/Province (full name)", "" },
                               { "Locality Name (eg. city)", "" },
                               { "Organization Name", "" },
                               { "Organization Unit Name", "" },
                               { "Common Name", "" },
                               { "", ""}
                              };

    SubjectPropertiesTableModel(EntryCreateDialog gen) {
        this.gen = gen;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return data.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return data[row][col];
    }

    public Class getColumnClass(int c) {
        return (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
    }

    public boolean isCellEditable(int row, int col) {
        // Key cells of the first six rows are locked so their labels stay fixed; value cells and
        // every cell of added rows can be edited.
        if( col == KEY_COL && row < 6) return false;
        else return true;
    }

    public void setValueAt(Object value, int row, int col) {
        // oldValue is read before any change so that a key being replaced can be returned to the
        // combo below.
        if( value == null) return;
        String oldValue = data[row][col];
        if( !value.equals("") ) {
            // Example: with 7 rows, typing a key into row 6 keeps it there and grows the table to
            // 8 rows with row 7 blank; the row count changes, so the whole table is refreshed.
            if( row == data.length-1) {
                // append new row
                data[row][col] = (String)value;
                String[][] temp = new String[data.length+1][2];
                System.arraycopy(data, 0, temp, 0, data.length);
                temp[data.length] = new String[]{"",""};
                data = temp;
                fireTableDataChanged();
            } else {
                // update existing row
                data[row][col] = (String)value;
                fireTableCellUpdated(row, col);
            }
        } else {
            if( row != data.length-1 ) {
                // new value for this cell is empty
                int othercol = (col == KEY_COL) ? VALUE_COL : KEY_COL;
                // A row is deleted only when both of its cells end up empty; rows 0 to 5 always
                // keep their label key, so they are never removed here. Example: 8 rows, clearing
                // the only text in row 6 copies rows 0 to 5 and row 7 into a 7-row array.
                if( !data[row][othercol].equals("") ) {
                    // other column is not empty
                    data[row][col] = (String)value;
                    fireTableCellUpdated(row, col);
                } else {
                    // both columns are empty, delete row
                    String[][] temp = new String[data.length-1][2];
                    System.arraycopy(data, 0, temp, 0, row);
                    System.arraycopy(data, row+1, temp, row, data.length-row-1);
                    data = temp;
                    fireTableDataChanged();
                }
            }
        }
        // Key edits also update the combo, including an edit to the trailing row that changed no
        // data.
        if( col == KEY_COL) {
            if( ((String)value).length() != 0) {
                // A key now used in the table is dropped from the choices so it cannot be picked
                // twice.
                gen.comboBox.removeItem(value);
            }
            if( oldValue.length() != 0) {
                // The replaced key is placed at index 0 ahead of the current items, then all are
                // sorted and reloaded; e.g. combo {"B","D"} with old key "C" becomes
                // {"B","C","D"}.
                Object[] items = new Object[gen.comboBox.getItemCount()+1];
                for(int i = 1; i < items.length; ++i) items[i] = gen.comboBox.getItemAt(i-1);
                items[0] = oldValue;
                java.util.Arrays.sort(items);
                gen.comboBox.removeAllItems();
                for(int i = 0; i < items.length; ++i) gen.comboBox.addItem(items[i]);
            }
            // The key column gets a new editor after each key edit, built on the updated combo.
            gen.keysColumn.setCellEditor(new DefaultCellEditor(gen.comboBox));
        }
    }

    /**
     * Filled in on the first getColumnClass call and reused after that.
     */
    static Class stringClass;

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
     * message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
