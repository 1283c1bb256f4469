/*
 * Holds one named value of a single kind, with a type code that records which typed field was
 * filled. Each constructor overload stores the key and the value and sets the code; getType lets a
 * reader choose the matching getter. Getters do not check the type, so reading the wrong one
 * returns the field's Java default. Fields builds these objects through its append overloads.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Date;

public class Field {

    private static final Location loc = Location.getLocation(Field.class.getName());
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
    /**
     * Codes returned by getType; each constructor below sets exactly one of them.
     */
    public final static int INTEGER        = 0x00;
    public final static int STRING         = 0x01;
    public final static int LONG           = 0x02;
    public final static int DOUBLE         = 0x03;
    public final static int SHORT          = 0x04;
    public final static int FLOAT          = 0x05;
    public final static int BYTE           = 0x06;
    public final static int BYTES          = 0x07;
    public final static int CHAR           = 0x08;
    public final static int BOOLEAN        = 0x09;
    public final static int DATE           = 0x0A;
    public final static int VARIANT        = 0x0B;

    private String _fieldName;
    private int    _fieldType;
    private String _fieldStringValue;
    private int    _fieldIntValue;
    private long   _fieldLongValue;
    private double _fieldDoubleValue;
    private short  _fieldShortValue;
    private float  _fieldFloatValue;
    private byte   _fieldByteValue;
    private char   _fieldCharValue;
    private byte[] _fieldBytesValue;
    private boolean _fieldBooleanValue;
    private Date   _fieldDateValue;
    private BIVariant _fieldVariantValue;

    /**
     * Unlike the other constructors, this one does not trace entry or exit.
     */
    public Field(String key, BIVariant variant) {
        _fieldName = key;
        _fieldVariantValue = variant;
        _fieldType = Field.VARIANT;
    }

    public Field(String key, String val) {
        loc.entering("Field(String key, String val)");
        _fieldName = key;
        _fieldStringValue = val;
        _fieldType = Field.STRING;
        loc.exiting();
    }

    /**
     * Overloads are resolved at compile time: new Field("k", 5) picks this int version and records
     * INTEGER, while new Field("k", 5L) picks the long one and records LONG.
     */
    public Field(String key, int val) {
        loc.entering("Field(String key, int val)");
        _fieldName = key;
        _fieldIntValue = val;
        _fieldType = Field.INTEGER;
        loc.exiting();
    }

    public Field(String key, long val) {
        loc.entering("Field(String key, long val)");
        _fieldName = key;
        _fieldLongValue = val;
        _fieldType = Field.LONG;
        loc.exiting();
    }

    public Field(String key, double val) {
        loc.entering("Field(String key, double val)");
        _fieldName = key;
        _fieldDoubleValue = val;
        _fieldType = Field.DOUBLE;
        loc.exiting();
    }

    public Field(String key, short val) {
        loc.entering("Field(String key, short val)");
        _fieldName = key;
        _fieldShortValue = val;
        _fieldType = Field.SHORT;
        loc.exiting();
    }

    public Field(String key, float val) {
        loc.entering("Field(String key, float val)");
        _fieldName = key;
        _fieldFloatValue = val;
        _fieldType = Field.FLOAT;
        loc.exiting();
    }

    public Field(String key, byte val) {
        loc.entering("Field(String key, byte val)");
        _fieldName = key;
        _fieldByteValue = val;
        _fieldType = Field.BYTE;
        loc.exiting();
    }

    /**
     * A char argument such as 'a' picks this overload rather than the int one, so the type code is
     * CHAR.
     */
    public Field(String key, char val) {
        loc.entering("Field(String key, char val)");
        _fieldName = key;
        _fieldCharValue = val;
        _fieldType = Field.CHAR;
        loc.exiting();
    }

    public Field(String key, boolean val) {
        loc.entering("Field(String key, boolean val)");
        _fieldName = key;
        _fieldBooleanValue = val;
        _fieldType = Field.BOOLEAN;
        loc.exiting();
    }

    /**
     * The Date reference is stored as given; Fields.appendDate builds one from a key=value string.
     */
    public Field(String key, Date date) {
        loc.entering("Field(String key, Date date)");
        _fieldName = key;
        _fieldDateValue = date;
        _fieldType = Field.DATE;
        loc.exiting();
    }

    public String getName() {
        return _fieldName;
    }

    public int getType() {
        return _fieldType;
    }

    /**
     * No type check is made: for a field built from an int, getString returns null and getLong
     * returns 0, so callers should switch on getType first.
     */
    public String getString() {
        return _fieldStringValue;
    }

    public int getInt() {
        return _fieldIntValue;
    }

    public long getLong() {
        return _fieldLongValue;
    }

    public short getShort() {
        return _fieldShortValue;
    }

    public double getDouble() {
        return _fieldDoubleValue;
    }

    public float getFloat() {
        return _fieldFloatValue;
    }

    public byte getByte() {
        return _fieldByteValue;
    }

    public boolean getBoolean() {
        return _fieldBooleanValue;
    }

    public char getChar() {
        return _fieldCharValue;
    }

    public Date getDate() {
        return _fieldDateValue;
    }

    /**
     * Non-null only for fields built with the BIVariant constructor.
     */
    public BIVariant getVariant() {
        return _fieldVariantValue;
    }
}
