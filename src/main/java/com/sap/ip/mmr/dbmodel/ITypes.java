/*
 * Integer column-type codes numbered 0 to 8 and stored in Column.type; CHAR (0) is the default
 * type of a new Column.
 */
package com.sap.ip.mmr.dbmodel;

/**
 * Typeinformation for table fields.
 * 
 */
public interface ITypes {
    public static final int CHAR = 0;
    public static final int VARCHAR = 1;
    public static final int BINARY = 2;
    public static final int VARBINARY = 3;
    public static final int INTEGER = 4;
    public static final int DECIMAL = 5;
    public static final int CLOB = 6;
    public static final int BLOB = 7;
    public static final int BOOLEAN = 8;
}
