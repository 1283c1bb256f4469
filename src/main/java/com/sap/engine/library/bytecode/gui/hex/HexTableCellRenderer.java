/*
 * Paints every cell of the hex table, turning a (row, column) pair into a byte index. It decides
 * highlighting from the panel's own selection interval instead of JTable's row selection. It
 * decides the focus border from the panel's focused index, so a byte's hex and character cells
 * look alike. Selection bounds are cached and refreshed through a SELECTION_INTERVAL_PROPERTY
 * listener.
 */
package com.sap.engine.library.bytecode.gui.hex;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

final class HexTableCellRenderer extends DefaultTableCellRenderer {
    
    private final HexPanel owner;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Copied once from the panel, whose value never changes after construction.
     */
    private final int nHexColumns;
    
    HexTableCellRenderer(HexPanel owner) {
        this.owner = owner;
        this.nHexColumns = owner.getNHexColumns();
        this.selectionStart = owner.getSelectionStart();
        this.selectionEnd = owner.getSelectionEnd();
        owner.addPropertyChangeListener(HexPanel.SELECTION_INTERVAL_PROPERTY, new PropertyChangeListener() {
        
            public void propertyChange(PropertyChangeEvent evt) {
                HexTableCellRenderer.this.selectionStart = HexTableCellRenderer.this.owner.getSelectionStart();
                HexTableCellRenderer.this.selectionEnd = HexTableCellRenderer.this.owner.getSelectionEnd();
            }
        });
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        int index;
        
        // Hex and char cells of the same byte map to the same index: with 8 columns, row 2 column
        // 3 gives 16 + 2 = 18, and row 2 column 11 gives 16 + (11 - 8 - 1) = 18.
        if (column == 0) {
            // offset column
            index = -1;
        } else if (column <= nHexColumns) {
            // hex column
            index = row * nHexColumns + (column - 1);
        } else {
            // char column
            index = row * nHexColumns + (column - nHexColumns - 1);
        }
        
        // JTable's own isSelected is discarded; end is exclusive, and the default bounds of -1 and
        // -1 select nothing.
        isSelected = (selectionStart <= index && index < selectionEnd);
        
        // JTable's focused cell becomes the panel's focused index, and then focus is recomputed so
        // both cells of that byte get the focus border while the offset column never does.
        if (hasFocus && owner.getFocusedIndex() != index) {
            owner.fireFocusChanged(index);
        }
        
        hasFocus = (index != -1 && index == owner.getFocusedIndex()); // index == -1 means offset column, no focus
        
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
