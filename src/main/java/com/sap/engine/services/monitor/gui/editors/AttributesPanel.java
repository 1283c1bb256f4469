/*
 * Shows a list of attribute names in a two-column table that the user cannot select or edit. The
 * constructor stores its arguments and then builds the table at once, with one row per name and "
 * - " in the second column. mainFrame and monitorNode are kept, but the table code never reads
 * them.
 */
package com.sap.engine.services.monitor.gui.editors;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.gui.MonitorUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Panel that lists the monitor attributes in a read-only table.
 */
public class AttributesPanel extends JPanel {

    String[] attributes;
    Frame mainFrame;
    IMonitorNode monitorNode;

    private DefaultTableModel tableModel;
    private JTable table;

    /**
     * These are shared by every instance. Because they are static and not final, changing them
     * affects every panel built afterwards.
     */
    static Object[] COLUMN_NAMES = {"Monitor Attribute", "Resource Attribute"};
    static Dimension TABLE_DIMENSION = new Dimension(300, 200);

    public AttributesPanel(Frame mainFrame, String[] attributes, IMonitorNode monitorNode) {
        this.mainFrame = mainFrame;
        this.attributes = attributes;
        this.monitorNode = monitorNode;

        createAttributesPanel();
    }

    protected void createAttributesPanel() {
        tableModel = new DefaultTableModel();
        table = new JTable();

        setLayout(new BorderLayout());
        tableModel.setColumnIdentifiers(COLUMN_NAMES);
        table.setModel(tableModel);
        table.setPreferredScrollableViewportSize(TABLE_DIMENSION);
        // Disabling the table blocks selection and editing, which DefaultTableModel would
        // otherwise allow on every cell.
        table.setEnabled(false);
        table.setBackground(MonitorUtils.TABLE_COLOR_NOT_EDITABLE);

        // A null attributes array throws NullPointerException here. An empty one leaves only the
        // column headers.
        for (int i = 0; i < attributes.length; i++) {
            tableModel.addRow(new Object[]{attributes[i], " - "});
        }

        add(new JScrollPane(table), BorderLayout.CENTER);
        validate();
    }

    public void saveData() {
    }

    public void switchToEditMode(boolean mode) {
    }

    public void fillComponents() {
    }

}
