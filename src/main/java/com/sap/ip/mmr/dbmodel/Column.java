/*
 * Holds one column's name, ITypes code, size and key flag in public mutable fields; a new column
 * defaults to type CHAR, size 1 and not key.
 */
package com.sap.ip.mmr.dbmodel;

/**
 * This class represents a table column.
 * 
 */
public class Column {
    public String name = null;
    public int type = ITypes.CHAR;
    public int size = 1;
    public boolean isKey = false;
    
    public Column(String name) {
        super();
        this.name = name;
    }
    
    public Column(String name, int type, int size, boolean isKey) {
        super();
        this.name = name;
        this.type = type;
        this.size = size;
        this.isKey = isKey;
    }
    
    /**
     * Renders as name (isKey,type,size), e.g. "ID (true,4,10)" for a key INTEGER column of size
     * 10.
     */
    public String toString() {
        return new StringBuffer().append(name).append(" (").append(isKey)
                    .append(",").append(type).append(",").append(size)
                    .append(")").toString();
    }
}
