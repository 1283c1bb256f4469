/*
 * Serves the panel's byte array to JTable as rows of an offset, hex pairs and one-character
 * strings. Lookup tables for all 256 byte values are built once, so painting only indexes arrays.
 * Data, column count and row count are cached. A DATA_PROPERTY listener refreshes the data and row
 * count and then tells table listeners that everything changed.
 */
package com.sap.engine.library.bytecode.gui.hex;

import com.sap.engine.library.bytecode.misc.StringUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

final class HexTableModel implements TableModel {
    
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    
    /**
     * Indexed by the unsigned byte value 0..255.
     */
    private static final String[] HEX_STRINGS = new String[256];
    
    private static final String[] CHAR_STRINGS = new String[256];
    
    static {
        char[] buffer = new char[2];
        
        for (int i = 0; i < 256; i++) {
            // High nibble, then low nibble: i = 0xA7 gives 'A' and '7'.
            buffer[0] = HEX_DIGITS[i >>> 4];
            buffer[1] = HEX_DIGITS[i & 0x0F];
            HEX_STRINGS[i] = new String(buffer, 0, 2);
            
            // The character whose code point equals the byte value; the same buffer is reused,
            // with only its first slot read.
            buffer[0] = (char)i;
            CHAR_STRINGS[i] = new String(buffer, 0, 1);
        }
    }
    
    private final HexPanel owner;
    /**
     * Raw list of TableModelListener, only touched while holding listenersLock.
     */
    private final ArrayList listeners = new ArrayList();
    private final Object listenersLock = new Object();
    
    private byte[] data; // cached data
    private int nHexColumns; // cached nHexColumns
    private int nColumns; // cached nColumns
    private int nRows; // cached nRows
    
    HexTableModel(HexPanel owner) {
        this.owner = owner;
        this.data = owner.getDataWithoutCopying();
        this.nHexColumns = owner.getNHexColumns();
        this.nColumns = 2 * nHexColumns + 1;
        // Rounds up: 17 bytes at 8 per row need (17 + 7) / 8 = 3 rows, and an empty array needs 0.
        this.nRows = (data.length + nHexColumns - 1) / nHexColumns;
        owner.addPropertyChangeListener(HexPanel.DATA_PROPERTY, new PropertyChangeListener() {
            
            public void propertyChange(PropertyChangeEvent evt) {
                HexTableModel.this.data = HexTableModel.this.owner.getDataWithoutCopying();
                HexTableModel.this.nRows = (HexTableModel.this.data.length + HexTableModel.this.nHexColumns - 1) / HexTableModel.this.nHexColumns;
                // A TableModelEvent with only a source means the whole table changed, so JTable
                // re-reads the row count as well as the cells.
                fireTableDataChanged();
            }
        });
    }

    public int getRowCount() {
        return nRows;
    }

    public int getColumnCount() {
        return nColumns;
    }

    public String getColumnName(int columnIndex) {
        if (columnIndex == 0) {
            return "Offset";
        } else if (columnIndex <= nHexColumns) {
            // Hex column headers are the digits 0..7 for 8 columns; the mask keeps the index
            // inside HEX_DIGITS.
            return new String(new char[] {HEX_DIGITS[(columnIndex - 1) & 0x0F]});
        } else {
            return "";
        }
    }

    public Class getColumnClass(int columnIndex) {
        // using String in order to make the look of all columns equal
        return String.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // no columns are editable
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            // The offset is the index of the row's first byte, e.g. row 3 at 8 per row gives 24.
            return "0x" + StringUtils.toHexString(rowIndex * nHexColumns, 4) + "+";
        } else if (columnIndex <= nHexColumns) {
            // cells past the end of the data stay empty
            int index = rowIndex * nHexColumns + (columnIndex - 1);
            // The mask turns the signed byte into 0..255, so byte -1 looks up entry 255, "FF"; a
            // last row that is only partly filled shows empty strings.
            return index < data.length ? HEX_STRINGS[data[index] & 0xFF] : "";
        } else {
            // cells past the end of the data stay empty
            int index = rowIndex * nHexColumns + (columnIndex - nHexColumns - 1);
            return index < data.length ? CHAR_STRINGS[data[index] & 0xFF] : "";
        }
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // no columns are editable
    }

    public void addTableModelListener(TableModelListener l) {
        if (l != null) {
            synchronized (listenersLock) {
                listeners.add(l);
            }
        }
    }

    public void removeTableModelListener(TableModelListener l) {
        if (l != null) {
            synchronized (listenersLock) {
                listeners.remove(l);
            }
        }
    }

    /**
     * Listeners are called while the lock is held, newest registration first.
     */
    private void fireTableDataChanged() {
        synchronized (listenersLock) {
            int nListeners = listeners.size();
            if (nListeners > 0) {
                // min nListeners == 1
                TableModelEvent event = new TableModelEvent(this);
                for (int i = nListeners - 1; i >= 0; i--) {
                    ((TableModelListener)listeners.get(i)).tableChanged(event);
                }
            }
        }
    }
}
