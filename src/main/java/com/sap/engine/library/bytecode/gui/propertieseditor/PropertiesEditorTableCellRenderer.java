/*
 * Paints a properties table cell red when that row's current value differs from the editor's
 * original value for its key, including keys with no original value at all. Otherwise the cell
 * keeps its normal or selection color.
 */
package com.sap.engine.library.bytecode.gui.propertieseditor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class PropertiesEditorTableCellRenderer extends DefaultTableCellRenderer {

    ////// Fields ///////////////////////////////////////////////////////////////

    private final PropertiesEditor owner;
    private final Color normalForeground;
    private static final Color changedForeground = Color.red;


    ////// Methods //////////////////////////////////////////////////////////////

    PropertiesEditorTableCellRenderer(PropertiesEditor owner) {
        this.owner = owner;
        // Captured once at construction, before any cell has recolored this shared component, so
        // it holds the default foreground.
        this.normalForeground = super.getForeground();
    }

    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column
    )
    {
        super.getTableCellRendererComponent(
            table,
            value,
            isSelected,
            hasFocus,
            row,
            column
        );

        // Reads the key from model column 0 and the value from model column 1 regardless of the
        // column being painted, so every cell in a row gets the same color.
        final String originalProperty = owner.getOriginalProperty((String)table.getModel().getValueAt(row, 0));
        final Object currentProperty = table.getModel().getValueAt(row, 1);
        if (originalProperty == null || !originalProperty.equals(currentProperty)) {
            // The renderer component is reused for every cell, so the foreground must be set on
            // both branches; for selected rows the parent has already set it.
            super.setForeground(changedForeground);
        } else if (!isSelected) {
            super.setForeground(normalForeground);
        }
        return this;
    }
}
