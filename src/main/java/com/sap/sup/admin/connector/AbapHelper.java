package com.sap.sup.admin.connector;

import com.sap.mw.jco.JCO;

/**
 * This helper class provides general functions for the ABAP connector
 * communication.
 */
public abstract class AbapHelper {

    /**
     * Converts a ABAP-table of 1 character-columns into a StringBuffer by
     * concattenating.
     * 
     * @param table
     *            ABAP-table
     * @param buffsize
     *            separates data into lines, if the string buffer is used as a
     *            ABAP-table
     * @return a StringBuffer that contains the data from the ABAP-table
     */
    public static StringBuffer getFilterTable(JCO.Table table, int buffsize) {
        StringBuffer filter = new StringBuffer();
        String record;
        int records = table.getNumRows();

        // Reads rows in order through the table's row cursor. Row 0 is read first, and the cursor
        // moves on after each read. An empty table gives an empty buffer.
        for (int j = 0; j < records; j++) {
            record = table.getString(IConstants.TABLE_FIELD_NAME);
            filter.append(record);
            // A line that fills buffsize - 2 characters (1022 for 1024) gets a blank after it, so
            // text split at that boundary keeps a separator when the rows are joined.
            if (record.length() == (buffsize - 2)) {
                filter.append(" ");
            }
            table.nextRow();
        }

        return filter;
    }

    /**
     * Fill a StringBuffer into a results table.
     * 
     * @param table
     *            ABAP-table
     * @param result
     *            string buffer containing data
     * @param buffsize
     *            lenght of the lines of the ABAP-table
     * @return the filled table
     */
    public static JCO.Table fillResultTable(JCO.Table table,
            StringBuffer result, int buffsize) {
        int size = result.length();
        int min = 0;
        int max = 0;

        // Every pass appends a row. Full chunks of buffsize characters are written inside the
        // loop, and the remainder is written after it. For 2500 characters at 1024: [0,1024),
        // [1024,2048), then [2048,2500).
        do {
            min = max;
            max += buffsize;
            table.appendRow();
            if (max < size) {
                table.setValue(result.substring(min, max),
                        IConstants.TABLE_FIELD_NAME);
            }
        } while (max < size);

        // setValue fills the row appended last. For an empty buffer this is a single row holding
        // "".
        table.setValue(result.substring(min), IConstants.TABLE_FIELD_NAME);

        return table;
    }
}
