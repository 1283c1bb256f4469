package com.sap.engine.services.webservices.gui.helper;

import javax.swing.table.AbstractTableModel;

/**
 * A table of strings under the given column names. Only the columns set editable accept edits;
 * each accepted edit is stored and handed to the WSTableListener, if one is set.
 */
public class WSTableModel extends AbstractTableModel {

    private Object[][] data;
    private String[] columnNames;
    private boolean[] editable;
    private WSTableListener listener;

    public WSTableModel(Object[][] data, String... columnNames) {
        this.data = data;
        this.columnNames = columnNames;
        this.editable = new boolean[columnNames.length];
    }

    public int getRowCount() {
        return data.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        return data[row][column];
    }

    public boolean isCellEditable(int row, int column) {
        return editable[column];
    }

    public void setValueAt(Object value, int row, int column) {
        data[row][column] = value;
        fireTableCellUpdated(row, column);
        if (listener != null) {
            listener.cellEdited(row, column, value);
        }
    }

    public void setEditableColumn(int column, boolean isEditable) {
        editable[column] = isEditable;
    }

    public void setWSTableListener(WSTableListener listener) {
        this.listener = listener;
    }
}
