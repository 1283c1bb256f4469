/*
 * Adapts a JCO.Table to the RFC table interface by moving one row at a time between the table and
 * a flat byte buffer. getBytes and setBytes check the row and make it the table's current row.
 * They then hand each field to the Converter method picked by its type code, using the field's
 * offset and length within the row. Rows are added through the wrapped table, and clear marks the
 * parameter active before emptying it.
 */
package com.sap.mw.jco;

import com.sap.mw.rfc.api.IRfcTable;

public class TableParameter implements IRfcTable {
    
    JCO.Table table;
    Converter converter;
    String name;
    /**
     * Starts false and becomes true only in clear; nothing else here changes it.
     */
    boolean active;
    /**
     * Zero unless the four-argument constructor sets it.
     */
    int index;

    protected TableParameter(JCO.Table table, String name) {
        this(table,name,null);
    }

    protected TableParameter(JCO.Table table, String name, Converter converter) {
        this.table=table;
        this.name=name;
        this.converter=converter;
        this.active=false;
        this.index=0;
    }

    protected TableParameter(JCO.Table table, String name, Converter converter, int index) {
        this.table=table;
        this.name=name;
        this.converter=converter;
        this.active=false;
        this.index=index;
    }

    public void setConverter(Converter converter) {
        this.converter=converter;
    }
    
    public String getName() { 
        return name;
    }

    public byte[] getBytes(int row) {
        byte[] ret=null;

        // With 3 rows, row 5 fails with "No such row 5; possible: [0-2]"; an empty table reports
        // "[0--1]" and rejects every row.
        if (row>=table.num_rows || row<0)
            throw new ArrayIndexOutOfBoundsException("No such row "+row+"; possible: [0-"+(table.num_rows-1)+']');

	    // The converter calls receive the table but no row, so the current row has to be set
	    // first.
	    table.row=row;
        // Fields whose type code has no case leave their bytes as zero.
        ret=new byte[getRowLength()];

        for (int i=0; i<table.num_fields; i++)
        {
            switch (table.type[i]) {
            case 0:
            case 1:
            case 3:
            case 6:
                converter.decodeChar(table,ret,i,table.offset[i],table.length[i]);
                break;
            
            case 2:
            case 4:
                converter.decodeBinary(table,ret,i,table.offset[i],table.length[i]);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                converter.decodeNumber(table,ret,i,table.offset[i],table.length[i]);
                break;
		             
            case 23:
            case 24:
                converter.decodeDecNumber(table,ret,i,table.offset[i],table.length[i]);
            break;
            }
        }

        return ret;
    }

    public void setBytes(int row, byte[] rfcBytes) {
        if (row>=table.num_rows || row<0)
            throw new ArrayIndexOutOfBoundsException("No such row "+row+"; possible: [0-"+(table.num_rows-1)+']');

	    table.row=row;

        // Stops at the first field that starts at or past the end of the input, so a short buffer
        // fills only the leading fields.
        for (int i=0; i<table.num_fields && table.offset[i]<rfcBytes.length; i++)
        {
            switch (table.type[i]) {
            case 0:
            case 1:
            case 3:
            case 6:
                converter.encodeChar(table,rfcBytes,i,table.offset[i],table.length[i]);
                break;
            
            case 2:
            case 4:
                converter.encodeBinary(table,rfcBytes,i,table.offset[i],table.length[i]);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                converter.encodeNumber(table,rfcBytes,i,table.offset[i],table.length[i]);
                break;
		             
            case 23:
            case 24:
                converter.encodeDecNumber(table,rfcBytes,i,table.offset[i],table.length[i]);
            break;
            }
        }
    }

    public void appendRow(byte[] rfcBytes) {
        // The row count taken before appending is the new row's index: with 4 rows, the buffer is
        // written to row 4.
        int index=table.num_rows;
	    table.appendRow();
	    setBytes(index,rfcBytes);
    }
    
    public void appendRows(int numRows) {
        table.appendRows(numRows);
    }

    public void clear() {
        // The parameter is marked active before the table is cleared.
        active=true;
        table.clear();
    }

    public int getNumRows() {
        return table.num_rows;
    }

    public int getRowLength() {
        int table_length=0;

        if (table.num_fields>0) {
            // Uses the end of the last field and returns the larger of that and tab_length. For
            // example, offset 10 plus length 4 against a tab_length of 12 gives 14. A table with
            // no fields gives 0.
            int min_table_length=table.offset[table.num_fields-1]+table.length[table.num_fields-1];

            if (table.tab_length<min_table_length)
                table_length=min_table_length;
            else
                table_length=table.tab_length;
        }

        return table_length;
    }

    public JCO.Table getTable() {
        return table;
    }

    public boolean isActive() {
        return active;
    }

    public int getIndex() {
        return index;
    }

    public void ensureBufferCapacity(int rows) {
        table.ensureBufferCapacity(rows);
    }

    /**
     * Replaces the wrapped table; name, converter, active and index stay as they were.
     */
    void setTable(JCO.Table table){
        this.table=table;
    }
}
