/*
 * Shows a byte array as a hex dump in a scrolling table where each row holds nHexColumns bytes,
 * laid out as an offset column, then one hex column and then one character column per byte. The
 * panel owns the bytes, the selection interval and the focused byte index, and announces each
 * change as a property change event. HexTableModel listens for data changes and
 * HexTableCellRenderer for selection changes, so both are built only after data and nHexColumns
 * are set. The renderer reports the cell JTable focuses back through fireFocusChanged.
 */
package com.sap.engine.library.bytecode.gui.hex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public final class HexPanel extends JPanel {

    private final TableModel model;
    private final JTable table;
    /**
     * Fixed at 8 by the constructor; the model and the renderer copy it once, so changing it later
     * would not reach them.
     */
    private int nHexColumns;
    
    
    public static final String DATA_PROPERTY = "data";

    
    private byte[] data;

    
    public static final String SELECTION_INTERVAL_PROPERTY = "selectionInterval";

    private int selectionStart = -1;
    private int selectionEnd = -1;
    
    
    public static final String FOCUSED_INDEX_PROPERTY = "focusedIndex";
    
    private int focusedIndex = -1;
    
    
    public HexPanel() {
        super(new BorderLayout());
        
        // An empty array rather than null lets the model compute zero rows when it reads the data
        // in its constructor.
        data = new byte[0];
        nHexColumns = 8;
        
        // Must come after data and nHexColumns are assigned, because the model reads both when it
        // is constructed.
        model = new HexTableModel(this);
        table = new JTable(model);
        
        TableColumnModel columnModel = table.getColumnModel();
        
        HexTableCellRenderer renderer = new HexTableCellRenderer(this);
        
        //configure first TableColumn
        
        TableColumn column = columnModel.getColumn(0);
        column.setMinWidth(55);
        column.setPreferredWidth(55);
        column.setCellRenderer(renderer);
        
        //configure other TableColumns

        for (int i = 0; i < nHexColumns; i++) {
            
            // Column 0 is the offset, columns 1..n are hex and n+1..2n are characters; with n = 8
            // and i = 3 this pairs hex column 4 with char column 12, both showing byte 3 of each
            // row.
            TableColumn hexCol = columnModel.getColumn(i + 1);
            TableColumn charCol = columnModel.getColumn(nHexColumns + i + 1);
            
            hexCol.setCellRenderer(renderer);
            charCol.setCellRenderer(renderer);
            charCol.setPreferredWidth(10);
        }
        
        super.add(new JScrollPane(table), BorderLayout.CENTER);
        
        Dimension dimension = new Dimension(400, 200);
        super.setPreferredSize(dimension);
        super.setMinimumSize(dimension);
    }
    
    public byte[] getData() {
        // Returns a clone, so a caller who edits the result does not change the displayed bytes
        // without an event.
        return getDataWithoutCopying().clone();
    }
    
    public void setData(byte[] data) {
        // The clone keeps later edits to the caller's array out of the panel; a null argument
        // throws NullPointerException here.
        setDataWithoutCopying(data.clone());
    }
    
    byte[] getDataWithoutCopying() {
        return data;
    }
    
    void setDataWithoutCopying(byte[] data) {
        byte[] oldData = this.data;
        this.data = data;
        // PropertyChangeSupport skips the event when old and new are equal, and arrays compare by
        // identity, so passing the current array again does not refresh the model.
        firePropertyChange(DATA_PROPERTY, oldData, data);
    }
    
    int getNHexColumns() {
        return nHexColumns;
    }
    
    public void setSelectionInterval(int start, int end) {
        selectionStart = start;
        selectionEnd = end;
        // The dummy values 0 and 1 always differ, so the event fires even for an unchanged
        // interval; listeners re-read the bounds through the getters.
        firePropertyChange(SELECTION_INTERVAL_PROPERTY, 0, 1);
        table.repaint();
        // end is exclusive. For start = 10 and end = 20 with 8 columns, the start row is 1 and the
        // rounded-up end row is (20 + 7) / 8 = 3, so the scrolled rectangle spans rows 1 and 2,
        // which hold bytes 8 to 23.
        Rectangle startRectangle = table.getCellRect(start / nHexColumns, 0, true);
        Rectangle endRectangle = table.getCellRect((end + nHexColumns - 1) / nHexColumns, 0, true);
        table.scrollRectToVisible(new Rectangle(0, startRectangle.y, 1, (endRectangle.y - startRectangle.y)));
    }
    
    public int getSelectionStart() {
        return selectionStart;
    }
    
    public int getSelectionEnd() {
        return selectionEnd;
    }
    
    public int getFocusedIndex() {
        return focusedIndex;
    }
    
    /**
     * The renderer calls this while painting; the event and repaint happen only when the index
     * actually moves, which avoids repaint loops.
     */
    void fireFocusChanged(int newFocusedIndex) {
        int oldFocusedIndex = focusedIndex;
        focusedIndex = newFocusedIndex;
        if (oldFocusedIndex != newFocusedIndex) {
            super.firePropertyChange(FOCUSED_INDEX_PROPERTY, oldFocusedIndex, newFocusedIndex);
            repaint();
        }
    }
    
    /**
     * Listeners go on the table because it, not this panel, receives keyboard and mouse input.
     */
    public void addTableKeyListener(KeyListener l) {
        table.addKeyListener(l);
    }
    
    public void removeTableKeyListener(KeyListener l) {
        table.removeKeyListener(l);
    }
    
    public void addTableMouseListener(MouseListener l) {
        table.addMouseListener(l);
    }
    
    public void removeTableMouseListener(MouseListener l) {
        table.removeMouseListener(l);
    }
}
