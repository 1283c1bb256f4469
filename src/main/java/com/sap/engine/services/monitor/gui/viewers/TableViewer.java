/*
 * Wraps a JTable in a scroll pane on this panel and fills it from string arrays. Both constructors
 * go through initTable, which sets up a disabled, non-selectable table on a fresh
 * DefaultTableModel and loads the first data if any is given. The update methods later replace the
 * rows of that same model. Tables with more than two column names turn auto-resize off and scroll
 * sideways, while narrower ones give each column the shared cell renderer.
 */
package com.sap.engine.services.monitor.gui.viewers;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class TableViewer extends JPanel {
    DefaultTableModel m_tableModel = new DefaultTableModel();
    CellRenderer cellRenderer = new CellRenderer();
    JTable table = new JTable();
    String[] columnNames = null;

    public TableViewer(String[] columnNames, String[][] data) {
        this.columnNames = columnNames;

        initTable(data);
    }

    /**
     * Passing null data means setDataVector is never called, so the model starts with no columns
     * at all.
     */
    public TableViewer(String[] columnNames) {
        this.columnNames = columnNames;

        initTable(null);
    }

    private void initTable(String[][] data) {
        m_tableModel = new DefaultTableModel();

        table.setEnabled(false);
        table.setPreferredScrollableViewportSize(new Dimension(500, 300));
        this.setLayout(new GridBagLayout());
        table.setRowSelectionAllowed(false);
        
        // The model must be the one created just above, since the update methods edit m_tableModel
        // and only that model is shown.
        table.setModel(m_tableModel);

        JScrollPane tableScrolPanel = new JScrollPane(table);
        tableScrolPanel.setAutoscrolls(true);

        this.add(tableScrolPanel,
                 new GridBagConstraints(0, 1, 3, 1, 0.5, 0.5, GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0,
                                        0));

        if (data != null) {
            m_tableModel.setDataVector(data, columnNames);
        }

        // columnNames must not be null here. setCellRenderer loops over the model's current
        // columns, so it reaches only columns that already exist; with null data there are none.
        if (columnNames.length > 2) {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        } 
        else {
            setCellRenderer();
        }
    }

    /**
     * Removes row 0 as many times as the count read before the loop, which empties the model. Then
     * each row of data is appended under the existing columns. Null data just clears the table.
     */
    public void update(String[][] data) {
        int rowCount = m_tableModel.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            m_tableModel.removeRow(0);
        }
        
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                m_tableModel.addRow(data[i]);
            }
        }

    }

    public void update(String[][] entries, String[] headers) {

        m_tableModel.setDataVector(entries, columnNames);

    }

    private void setCellRenderer() {
        for (int i = 0; i < m_tableModel.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setCellRenderer(cellRenderer);
        }

    }
}
