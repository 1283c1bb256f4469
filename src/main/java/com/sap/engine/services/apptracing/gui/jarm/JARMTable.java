package com.sap.engine.services.apptracing.gui.jarm;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table of the request monitor's overviews: its columns are identified by their labels, its
 * header shows a tooltip per column, a cell holding a component (the combo box of a component's
 * properties) is shown and used as that component, and the other cells are read only.
 */
final class JARMTable extends JTable {

    private boolean inSplitPane;

    JARMTable(Object[][] data, String[] columnNames, String[] toolTips) {
        super(data, columnNames);
        setTableHeader(new JARMJTableHeader(columnNames, toolTips, getColumnModel()));
        setDefaultRenderer(Object.class, new ComponentCells(getDefaultRenderer(Object.class)));
        setDefaultEditor(Object.class, new ComponentCells(null));
    }

    public boolean isCellEditable(int row, int column) {
        return getValueAt(row, column) instanceof JComponent;
    }

    /**
     * Sizes each shown column to the widest of its header and its cells, and the table to the sum,
     * so it scrolls sideways instead of squeezing the columns.
     */
    void resize() {
        setAutoResizeMode(AUTO_RESIZE_OFF);
        for (int column = 0; column < getColumnCount(); column++) {
            TableColumn tc = getColumnModel().getColumn(column);
            TableCellRenderer headerRenderer = tc.getHeaderRenderer();
            if (headerRenderer == null && getTableHeader() != null) {
                headerRenderer = getTableHeader().getDefaultRenderer();
            }
            int width = headerRenderer == null ? 0 : headerRenderer.getTableCellRendererComponent(this, tc.getHeaderValue(),
                    false, false, -1, column).getPreferredSize().width;
            for (int row = 0; row < getRowCount(); row++) {
                Component cell = prepareRenderer(getCellRenderer(row, column), row, column);
                width = Math.max(width, cell.getPreferredSize().width);
            }
            tc.setPreferredWidth(width + getIntercellSpacing().width + 4);
        }
    }

    /**
     * In a split pane the table asks for its whole height, so that the split can be sized from it.
     */
    void setInSplitPane(boolean inSplitPane) {
        this.inSplitPane = inSplitPane;
    }

    public Dimension getPreferredScrollableViewportSize() {
        return inSplitPane ? getPreferredSize() : super.getPreferredScrollableViewportSize();
    }

    /** Shows and edits a component value as itself, other values with the table's own renderer. */
    private static final class ComponentCells extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        private final TableCellRenderer other;
        private Object value;

        ComponentCells(TableCellRenderer other) {
            this.other = other;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            if (value instanceof JComponent) {
                return (JComponent) value;
            }
            return other.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.value = value;
            return (JComponent) value;
        }

        public Object getCellEditorValue() {
            return value;
        }
    }
}
