/*
 * Shows the wizard's result properties as a read-only two-column table of key and value, with at
 * most one row per key. setResultProperty adds, updates or removes the row for a given key.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Simple panel with a table in it, which shows the resulting properties of the modification.
 */
final class BCMWResultPropertiesPanel extends JPanel {

    private final BytecodeModifierWizardPanel owner;
    private final DefaultTableModel tableModel;
    private final JTable table;


    BCMWResultPropertiesPanel(BytecodeModifierWizardPanel owner) {
        super(new BorderLayout(5, 5));

        this.owner = owner;


        // Cells are read-only, so the table changes only through setResultProperty. Column headers
        // come from the resource manager.
        tableModel =
            new DefaultTableModel(
                new Object[] {ResourceManager.get(153), ResourceManager.get(159)}, 0) {
                public boolean isCellEditable(int row, int column) { return false; }
            };
        table = new JTable(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        JScrollPane tableScrollPane = new JScrollPane(table);
        {
            // Gives the scroll pane a small minimum and preferred size; the BorderLayout center
            // then stretches it to the space available.
            final Dimension d = new Dimension(100, 100);
            tableScrollPane.setMinimumSize(d);
            tableScrollPane.setPreferredSize(d);
        }
        super.add(tableScrollPane, BorderLayout.CENTER);
    }


    /**
     * Adds a key/value pair to this resultProperties panel.
     * Use value == null for removing the key from the properties
     */
    void setResultProperty(String key, String value) {
        // Linear search of column 0 using equals. The first matching row is used, and row stays -1
        // when the key is absent.
        int nRows = tableModel.getRowCount();
        int row = -1;
        for(int i = 0; i < nRows; i++) {
            if(tableModel.getValueAt(i, 0).equals(key)) {
                row = i;
                break;
            }
        }

        // A null value removes an existing row and does nothing for an unknown key. Otherwise the
        // pair is added or column 1 is replaced; for example, setting "k" to "modify=1" and then
        // "modify=0" leaves one row holding "modify=0".
        if(value == null) {
            if(row != -1) {
                tableModel.removeRow(row);
            }
        }
        else {
            if(row == -1) {
                tableModel.addRow(new Object[] {key, value});
            }
            else {
                tableModel.setValueAt(value, row, 1);
            }
        }
    }
}
