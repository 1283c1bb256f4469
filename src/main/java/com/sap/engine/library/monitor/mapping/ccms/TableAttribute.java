package com.sap.engine.library.monitor.mapping.ccms;

import com.sap.mona.api.TextAttribute;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;

/**
 * Holds informations about write access at a CCMS-table;
 *
 */
class TableAttribute {
    /**
     * Writes a table as one text file per attribute. Once a file has been written, another write
     * within a minute only marks the table dirty. A later timed or forced call then writes it.
     */
    private static final Location loc = Location.getLocation(TableAttribute.class);
    private static final int ONE_MINUTE = 60 * 1000; //one minute in miliseconds
    private static final String COLUMN_SEPARATOR = ";";
    private static final String ROW_SEPARATOR = "|";
    private static final String LEGEND = "ColumnSeparator:" + COLUMN_SEPARATOR + " RowSeparator:" + ROW_SEPARATOR + "\n";
    
    /** The CCMS-node, the CCMS MT manager to use this attribute at.*/
    private TextAttribute ccmsNode; 
    /** The file, the table is written as comma-separated list into. */
    private File file;
    /** Date when the file just was touched by the CCMS-MTE; to avoid too 
     * much writings into the file system, which will be in writting access */
    private long lastReported = 0;
    /** Has the table changed and not already been written into the file. */
    private boolean dirty = false;
    
    public TableAttribute(TextAttribute ccmsNode, File file) {
        this.ccmsNode = ccmsNode;
        this.file = file;
    }

    public TextAttribute getCcmsNode() {
        return ccmsNode;
    }

    /**
     * Writes the given table into the file if data was changed, no matter when the data was last written into the file.
     * To be used if the writing is kind of "control write" to avoid flush-mismatch.
     * @param tableHeader
     * @param tableEntries
     */
    public synchronized void writeTableToFileForced(Serializable[] tableHeader, Serializable[][] tableEntries) {
        // Ignores the time limit, but still writes nothing when no change is pending.
        if(this.dirty) {
            flush(tableHeader, tableEntries);
        }
    }
    
    /**
     * Writes the given table into the file if data was changed and last update was earlier than on minute.
     * @param tableHeader
     * @param tableEntries
     * @see writeTableToFile(Serializable[] tableHeader, Serializable[][] tableEntries)
     */
    public synchronized void writeTableToFile(long numberOfMillisecondsPassed, Serializable[] tableHeader, Serializable[][] tableEntries) {
        // The caller supplies the current time in ms. Example: with lastReported 1000, a call at
        // 61001 writes (60001 > 60000), but a call at 61000 does not.
        if(this.dirty && (numberOfMillisecondsPassed - this.lastReported > ONE_MINUTE)) {
            flush(tableHeader, tableEntries);
        }  
    }
    
    /**
     * Writes the given table into the file if last write earlier than one minute. If not, the table
     * is only marked as dirty.
     * @param tableHeader 
     * @param tableEntries
     */
    public synchronized void writeTableToFile(Serializable[] tableHeader, Serializable[][] tableEntries) {
        // lastReported stays 0 until the first flush, so the first call always writes at once.
        if((this.lastReported == 0) || ((System.currentTimeMillis() - this.lastReported) > ONE_MINUTE)) {
            flush(tableHeader, tableEntries);
        } else {
            this.dirty = true;
        }
    }
    
    /**
     * Creates the CSV String from the given table and writes it into the belonging file. 
     * Sets the last flush timestamp and the dirty-flag. 
     * @param tableHeader
     * @param tableEntries
     */
    private void flush(Serializable[] tableHeader, Serializable[][] tableEntries) {
        // Every cell is followed by ";", and the last cell of a row by "|" instead. Header {A,B}
        // with row {1,2} gives "A;B|1;2|". Each row uses its own length, so rows need not match
        // the header width.
        StringBuffer content = new StringBuffer(LEGEND);
        int headerColumns = tableHeader.length;
        int tableRows = tableEntries.length;
        for(int i = 0; i < headerColumns; i++) {
            content.append(tableHeader[i]);
            content.append((i == (headerColumns-1)) ? ROW_SEPARATOR : COLUMN_SEPARATOR);
        }
        for(int j = 0; j < tableRows; j++) {
            int tableColumns = tableEntries[j].length;
            for(int i = 0; i < tableColumns; i++) {
                content.append(tableEntries[j][i]);
                content.append((i == (tableColumns-1)) ? ROW_SEPARATOR : COLUMN_SEPARATOR);
            }
        }
        try {
            // FileOutputStream truncates the file, so each flush replaces the whole previous
            // content.
            PrintStream out = new PrintStream(new FileOutputStream(this.file));
            out.println(content.toString());
            out.close();
        } catch (IOException e) {
            // A failed write is only logged. The dirty flag and timestamp below are reset anyway,
            // so the same data is not written again until the table changes.
            loc.warningT("flush: " + e.toString());
        }
        content = null;
        this.dirty = false;
        // Taken after the write, so the one-minute spacing counts from the end of the last flush.
        this.lastReported = System.currentTimeMillis();
    }
}
