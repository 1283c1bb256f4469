/*
 * Holds one value of a chosen kind (a primitive, a String, an SQL date, time or timestamp, an
 * arbitrary Object, a byte array, NULL or UNASSIGNED), tagged by an int type code from IBIVariant.
 * Each constructor stores its argument in the matching field and sets type. Each typed getter
 * except getByteArrayLength checks type before returning that field, so a value is read back only
 * as the kind it was stored as. getAsString, getAsObject and toString switch on the same code to
 * render or box the value, and getTypeName and getXsdTypeName map the code to labels. equals
 * compares two variants kind by kind, and the copy constructor walks the same switch through the
 * typed getters.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Locale;

/**
 * A class that represents the union of simple data types, NULL, a byte array and object.
 *
 */
public class BIVariant implements IBIVariant {

    private static final Location loc = Location.getLocation(BIVariant.class.getName());
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

    /**
     * Tag that decides which value field is meaningful. It starts as UNASSIGNED, so a variant from
     * the no-argument constructor renders as an empty string and every typed getter on it throws.
     */
    private int type = IBIVariant.UNASSIGNED;

    /**
     * Only the field matching type holds the value; the others keep their Java defaults. intVal is
     * shared: for BYTE_ARRAY it holds the array length rather than an int value.
     */
    private short shortVal;
    private int intVal;
    private long longVal;
    private float floatVal;
    private double doubleVal;
    private boolean booleanVal;
    private char charVal;
    private String stringVal;
    private java.sql.Date dateVal;
    private java.sql.Time timeVal;
    private java.sql.Timestamp timestampVal;
    private Object objectVal;
    private byte[] byteArrayVal;

    public BIVariant() {
        super();
        type = IBIVariant.UNASSIGNED;
    }
    /**
     * Both arguments are ignored, so the result is always a NULL variant whatever value and len
     * hold.
     */
    public BIVariant(Object value, Object len) {
        super();
        type = IBIVariant.NULL;
    }

    /**
     * value must be non-null, since its type is read first. The typed getters cannot throw here,
     * because each case reads back the kind that value is tagged with.
     */
    public BIVariant(BIVariant value) {
        super();
        type = value.getType();
        switch (value.getType()) {
            case IBIVariant.UNASSIGNED:
            case IBIVariant.NULL:
                break;
            case IBIVariant.CHAR:
                this.charVal = value.getChar();
                break;
            case IBIVariant.STRING:
                this.stringVal = value.getString();
                break;
            case IBIVariant.SHORT:
                this.shortVal = value.getShort();
                break;
            case IBIVariant.INT:
                this.intVal = value.getInt();
                break;
            case IBIVariant.LONG:
                this.longVal = value.getLong();
                break;
            case IBIVariant.FLOAT:
                this.floatVal = value.getFloat();
                break;
            case IBIVariant.DOUBLE:
                this.doubleVal = value.getDouble();
                break;
            case IBIVariant.BOOLEAN:
                this.booleanVal = value.getBoolean();
                break;
            // Date, Time, Timestamp, Object and byte-array cases copy the reference, so both
            // variants share the same mutable instance.
            case IBIVariant.DATE:
                this.dateVal = value.getDate();
                break;
            case IBIVariant.TIME:
                this.timeVal = value.getTime();
                break;
            case IBIVariant.TIMESTAMP:
                this.timestampVal = value.getTimestamp();
                break;
            case IBIVariant.OBJECT:
                this.objectVal = value.getObject();
                break;
            case IBIVariant.BYTE_ARRAY:
                this.byteArrayVal = value.getByteArray();
                // The length kept in intVal is carried over as well, so toString on the copy
                // decodes the same number of bytes as on the source.
                this.intVal = value.getByteArrayLength();
                break;
            default:
                // A type code outside the listed kinds throws with key
                // sdk.dac.connector.olap_1006. type has already been assigned by then, but the
                // half-built object is never returned.
                throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1006");
        }
    }

    /**
     * Gives the same text as toString except for BYTE_ARRAY. There the whole array is decoded with
     * the platform default charset, regardless of intVal.
     */
    public String getAsString() {
        switch (type) {
            case IBIVariant.SHORT:
                return Short.toString(this.shortVal);
            case IBIVariant.INT:
                return Integer.toString(this.intVal);
            case IBIVariant.LONG:
                return Long.toString(this.longVal);
            case IBIVariant.FLOAT:
                return Float.toString(this.floatVal);
            case IBIVariant.DOUBLE:
                return Double.toString(this.doubleVal);
            case IBIVariant.BOOLEAN:
                return (new Boolean(this.booleanVal)).toString();
            // The DATE, TIME and TIMESTAMP fields are dereferenced without a null check, so those
            // kinds need a non-null value here.
            case IBIVariant.DATE:
                return this.dateVal.toString();
            case IBIVariant.TIME:
                return this.timeVal.toString();
            case IBIVariant.TIMESTAMP:
                return this.timestampVal.toString();
            case IBIVariant.STRING:
                return (this.stringVal == null ? "" : this.stringVal);
            case IBIVariant.CHAR:
                return (new StringBuffer()).append(this.charVal).toString();
            case IBIVariant.OBJECT:
                return (this.objectVal == null ? "" : this.objectVal.toString());
            case IBIVariant.BYTE_ARRAY:
                return (this.byteArrayVal == null ? "" : new String(this.byteArrayVal));
            // NULL, UNASSIGNED and any unknown code render as an empty string, the same as a null
            // String, Object or byte array.
            default:
                return "";
        }
    }

    /**
     * BIVariant Constructor
     *
     * @param _shortVal short value to be added to the IBIVariant
     */
    public BIVariant(short _shortVal) {
        super();
        this.shortVal = _shortVal;
        this.type = IBIVariant.SHORT;
    }

    /**
     * BIVariant Constructor
     *
     * @param _intVal integer value to be added to the IBIVariant
     */
    public BIVariant(int _intVal) {
        super();
        this.intVal = _intVal;
        this.type = IBIVariant.INT;
    }

    /**
     * BIVariant Constructor
     *
     * @param _longVal long value to be added to the IBIVariant
     */
    public BIVariant(long _longVal) {
        super();
        this.longVal = _longVal;
        this.type = IBIVariant.LONG;
    }

    /**
     * BIVariant Constructor
     *
     * @param _floatVal float value to be added to the IBIVariant
     */
    public BIVariant(float _floatVal) {
        super();
        this.floatVal = _floatVal;
        this.type = IBIVariant.FLOAT;
    }

    /**
     * BIVariant Constructor
     *
     * @param _doubleVal double value to be added to the IBIVariant
     */
    public BIVariant(double _doubleVal) {
        super();
        this.doubleVal = _doubleVal;
        this.type = IBIVariant.DOUBLE;
    }

    /**
     * BIVariant Constructor
     *
     * @param _booleanVal boolean value to be added to the IBIVariant
     */
    public BIVariant(boolean _booleanVal) {
        super();
        this.booleanVal = _booleanVal;
        this.type = IBIVariant.BOOLEAN;
    }

    /**
     * BIVariant Constructor
     *
     * @param _charVal char value to be added to the IBIVariant
     */
    public BIVariant(char _charVal) {
        super();
        this.charVal = _charVal;
        this.type = IBIVariant.CHAR;
    }

    /**
     * BIVariant Constructor
     *
     * @param _stringVal String value to be added to the IBIVariant
     */
    public BIVariant(String _stringVal) {
        super();
        this.stringVal = _stringVal;
        this.type = IBIVariant.STRING;
    }

    /**
     * BIVariant Constructor
     *
     * @param _dateVal java.sql.Date value to be added to the IBIVariant
     */
    public BIVariant(java.sql.Date _dateVal) {
        super();
        this.dateVal = _dateVal;
        this.type = IBIVariant.DATE;
    }

    /**
     * BIVariant Constructor
     *
     * @param _timeVal java.sql.Time value to be added to the IBIVariant
     */
    public BIVariant(java.sql.Time _timeVal) {
        super();
        this.timeVal = _timeVal;
        this.type = IBIVariant.TIME;
    }

    /**
     * BIVariant Constructor
     *
     * @param _timestampVal java.sql.Timestamp value to be added to the IBIVariant
     */
    public BIVariant(java.sql.Timestamp _timestampVal) {
        super();
        this.timestampVal = _timestampVal;
        this.type = IBIVariant.TIMESTAMP;
    }

    /**
     * BIVariant Constructor
     *
     * @param _objectVal Object value to be added to the IBIVariant; null gives a NULL variant
     */
    public BIVariant(Object _objectVal) {
        super();
        this.objectVal = _objectVal;
        // Because null is tagged NULL, getObject on such a variant throws instead of returning
        // null, since the tag is not OBJECT.
        this.type = this.objectVal == null ? IBIVariant.NULL : IBIVariant.OBJECT;
    }

    /**
     * BIVariant Constructor
     *
     * @param _byteArrayVal byte array value to be added to the IBIVariant
     */
    public BIVariant(byte[] _byteArrayVal) {
        super();
        // The array reference is stored, not copied, so later writes by the caller show up through
        // getByteArray, getAsString and toString.
        this.byteArrayVal = _byteArrayVal;
        // The length is kept in intVal, which toString() uses as the number of bytes to decode.
        this.intVal = _byteArrayVal == null ? 0 : _byteArrayVal.length;
        // For example, a 5-byte array sets intVal to 5. A null array sets 0 and is still tagged
        // BYTE_ARRAY, and it renders as an empty string.
        this.type = IBIVariant.BYTE_ARRAY;
    }

    /**
     * getType
     *
     * @return integer representation of the data type
     */
    public int getType() {
        return type;
    }

    /**
     * getTypeName
     *
     * @return String representation of the data type.
     */
    public final String getTypeName() {
        // A code outside the known kinds yields UNKNOWN rather than an exception.
        String typeName = null;

        switch (this.type) {
            case IBIVariant.NULL:
                typeName = "NULL";
                break;
            case IBIVariant.UNASSIGNED:
                typeName = "UNASSIGNED";
                break;
            case IBIVariant.CHAR:
                typeName = "CHAR";
                break;
            case IBIVariant.STRING:
                typeName = "STRING";
                break;
            case IBIVariant.SHORT:
                typeName = "SHORT";
                break;
            case IBIVariant.INT:
                typeName = "INT";
                break;
            case IBIVariant.LONG:
                typeName = "LONG";
                break;
            case IBIVariant.FLOAT:
                typeName = "FLOAT";
                break;
            case IBIVariant.DOUBLE:
                typeName = "DOUBLE";
                break;
            case IBIVariant.BOOLEAN:
                typeName = "BOOLEAN";
                break;
            case IBIVariant.DATE:
                typeName = "DATE";
                break;
            case IBIVariant.TIME:
                typeName = "TIME";
                break;
            case IBIVariant.TIMESTAMP:
                typeName = "TIMESTAMP";
                break;
            case IBIVariant.OBJECT:
                typeName = "OBJECT";
                break;
            case IBIVariant.BYTE_ARRAY:
                typeName = "BYTE_ARRAY";
                break;
            default:
                typeName = "UNKNOWN";
                break;
        }

        return typeName;
    }

    /**
     * Maps the kind to an XML Schema built-in type name. Only the numeric kinds, BOOLEAN, DATE and
     * TIME get their own name. TIMESTAMP, OBJECT, BYTE_ARRAY, CHAR, NULL, UNASSIGNED and unknown
     * codes all fall back to string.
     */
    public final String getXsdTypeName() {
        String typeName = null;

        switch (this.type) {
            case IBIVariant.NULL:
                typeName = "string";
                break;
            case IBIVariant.UNASSIGNED:
                typeName = "string";
                break;
            case IBIVariant.CHAR:
                typeName = "string";
                break;
            case IBIVariant.STRING:
                typeName = "string";
                break;
            case IBIVariant.SHORT:
                typeName = "short";
                break;
            case IBIVariant.INT:
                typeName = "int";
                break;
            case IBIVariant.LONG:
                typeName = "long";
                break;
            case IBIVariant.FLOAT:
                typeName = "float";
                break;
            case IBIVariant.DOUBLE:
                typeName = "double";
                break;
            case IBIVariant.BOOLEAN:
                typeName = "boolean";
                break;
            case IBIVariant.DATE:
                typeName = "date";
                break;
            case IBIVariant.TIME:
                typeName = "time";
                break;
            case IBIVariant.TIMESTAMP:
                typeName = "string";
                break;
            case IBIVariant.OBJECT:
                typeName = "string";
                break;
            case IBIVariant.BYTE_ARRAY:
                typeName = "string";
                break;
            default:
                typeName = "string";
                break;
        }

        return typeName;
    }

    /**
     * getShort
     *
     * @return short value in the IBIVariant
     */
    public final short getShort() {
        // There is no conversion between kinds, so getShort on an INT variant throws even when the
        // value would fit. Key sdk.dac.connector.olap_1007 takes the requested type name as its
        // argument, and each typed getter below follows the same pattern.
        if (this.type != IBIVariant.SHORT) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"short"});
        }

        return shortVal;
    }

    /**
     * getInt
     *
     * @return int value in the IBIVariant
     */
    public final int getInt() {
        // For example, new BIVariant(5L).getInt() throws, because the tag is LONG, not INT.
        if (this.type != INT) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"int"});
        }

        return intVal;
    }

    /**
     * getLong
     *
     * @return long value in the IBIVariant
     */
    public final long getLong() {
        if (this.type != LONG) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"long"});
        }

        return longVal;
    }

    /**
     * getFloat
     *
     * @return float value in the IBIVariant
     */
    public final float getFloat() {
        if (this.type != FLOAT) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"float"});
        }

        return floatVal;
    }

    /**
     * getDouble
     *
     * @return double value in the IBIVariant
     */
    public final double getDouble() {
        if (this.type != DOUBLE) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"double"});
        }

        return doubleVal;
    }

    /**
     * getBoolean
     *
     * @return boolean value in the IBIVariant
     */
    public final boolean getBoolean() {
        if (this.type != BOOLEAN) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"boolean"});
        }

        return booleanVal;
    }

    /**
     * getChar
     *
     * @return char value in the IBIVariant
     */
    public final char getChar() {
        if (this.type != CHAR) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"char"});
        }

        return charVal;
    }

    /**
     * getString
     *
     * @return String value in the IBIVariant
     */
    public final String getString() {
        if (this.type != STRING) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"String"});
        }

        // Can return null when the variant was built from a null String, since that constructor
        // still tags it STRING.
        return stringVal;
    }

    /**
     * getDate
     *
     * @return java.sql.Date value in the IBIVariant
     */
    public final java.sql.Date getDate() {
        if (this.type != DATE) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"Date"});
        }

        return dateVal;
    }

    /**
     * getTime
     *
     * @return java.sql.Time value in the IBIVariant
     */
    public final java.sql.Time getTime() {
        if (this.type != TIME) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"Time"});
        }

        return timeVal;
    }

    /**
     * getTimestamp
     *
     * @return java.sql.Timestamp value in the IBIVariant
     */
    public final java.sql.Timestamp getTimestamp() {
        if (this.type != TIMESTAMP) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"Timestamp"});
        }

        return timestampVal;
    }

    /**
     * getObject
     *
     * @return Object value in the IBIVariant
     */
    public final Object getObject() {
        if (this.type != OBJECT) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"Object"});
        }

        return objectVal;
    }

    /**
     * getByteArray
     *
     * @return byte[] value in the IBIVariant
     */
    public final byte[] getByteArray() {
        if (this.type != BYTE_ARRAY) {
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[]{"ByteArray"});
        }

        return byteArrayVal;
    }

    /**
     * getByteArrayLength
     *
     * @return the stored int value, which serves as the byte array length
     */
    public final int getByteArrayLength() {
        // Returns the shared intVal field; for a variant built from a byte array it is the array's
        // length, and for an INT variant it is that int.
        return this.intVal;
    }

    /**
     * getAsObject
     *
     * @return Object value based on the type in the IBIVariant
     */
    public Object getAsObject() {
        // Boxes primitives into new wrapper objects and rebuilds Date, Time and Timestamp from
        // their millisecond value, so callers get fresh instances of those kinds. Object and
        // byte-array values come back as the stored reference.
        switch (this.type) {
            case IBIVariant.CHAR:
                return new Character(this.charVal);
            // UNASSIGNED shares the STRING branch. No constructor sets stringVal for an UNASSIGNED
            // variant, so it yields an empty string rather than null.
            case IBIVariant.UNASSIGNED:
            case IBIVariant.STRING:
                return this.stringVal == null ? "" : this.stringVal;
            case IBIVariant.SHORT:
                return new Short(shortVal);
            case IBIVariant.INT:
                return new Integer(intVal);
            case IBIVariant.LONG:
                return new Long(longVal);
            case IBIVariant.FLOAT:
                return new Float(floatVal);
            case IBIVariant.DOUBLE:
                return new Double(doubleVal);
            case IBIVariant.BOOLEAN:
                return new Boolean(booleanVal);
            case IBIVariant.DATE:
                return new java.sql.Date(this.dateVal.getTime());
            case IBIVariant.TIME:
                return new java.sql.Time(this.timeVal.getTime());
            // Timestamp(long) keeps only millisecond precision, so any finer part is lost. For
            // example, 12:00:00.123456789 comes back as 12:00:00.123.
            case IBIVariant.TIMESTAMP:
                return new java.sql.Timestamp(this.timestampVal.getTime());
            case IBIVariant.OBJECT:
                // getObject cannot throw here because the tag is already OBJECT.
                Object tmp = getObject();
                return tmp == null ? null : this.objectVal;
            case IBIVariant.BYTE_ARRAY:
                return this.byteArrayVal == null ? null : this.byteArrayVal;
            case IBIVariant.NULL:
                return null;
        }

        // Codes that match no case fall out of the switch and also give null.
        return null;
    }

    public final String toString() {

        switch (type) {
            case SHORT:
                return Short.toString(this.shortVal);
            case INT:
                return Integer.toString(this.intVal, 10);
            case LONG:
                return Long.toString(this.longVal, 10);
            case FLOAT:
                return Float.toString(this.floatVal);
            case DOUBLE:
                return Double.toString(this.doubleVal);
            case BOOLEAN:
                return this.booleanVal ? "true" : "false";
            case DATE:
                return this.dateVal.toString();
            case TIME:
                return this.timeVal.toString();
            case TIMESTAMP:
                return this.timestampVal.toString();
            case STRING:
                return (this.stringVal == null ? "" : this.stringVal);
            case CHAR:
                return (new StringBuffer()).append(this.charVal).toString();
            case OBJECT:
                Object tmp = getObject();
                return (tmp == null ? "" : this.objectVal.toString());
            // Only the first intVal bytes are decoded, with the platform default charset. For a
            // 4-byte array from the byte-array constructor, intVal is 4 and all four bytes are
            // decoded.
            case BYTE_ARRAY:
                return (this.byteArrayVal == null ? ""
                        : new String(this.byteArrayVal, 0, this.intVal));
            default:
                return "";
        }
    }

    /**
     * equals
     * @param toCompare
     * @return boolean indicating whether the two IBIVariant objects are equal or not
     */
    public final boolean equals(BIVariant toCompare) {
        // The parameter is a BIVariant, so this overloads rather than overrides Object.equals, and
        // callers holding an Object reference get identity comparison. toCompare must be non-null.
        // Different tags are never equal, so INT 1 does not equal LONG 1.
        if (this.type != toCompare.getType()) {
            return false;
        }

        switch (this.type) {
            case IBIVariant.CHAR:
                return this.charVal == toCompare.getChar();
            case IBIVariant.STRING:
                // The same reference, including both null, counts as equal. Otherwise a null on
                // this side gives false.
                if(this.stringVal == toCompare.getString())
                    return true;
                else
                    return this.stringVal != null && this.stringVal.equals(toCompare.getString());

            case IBIVariant.SHORT:
                return this.shortVal == toCompare.getShort();
            case IBIVariant.INT:
                return this.intVal == toCompare.getInt();
            case IBIVariant.LONG:
                return this.longVal == toCompare.getLong();
            case IBIVariant.FLOAT:
                // Uses primitive ==, so NaN never equals itself and 0.0 equals -0.0.
                return this.floatVal == toCompare.getFloat();
            case IBIVariant.DOUBLE:
                return this.doubleVal == toCompare.getDouble();
            case IBIVariant.BOOLEAN:
                return this.booleanVal == toCompare.getBoolean();
            case IBIVariant.DATE:
                // Dates and times compare by millisecond value, not by identity.
                return this.dateVal.getTime() == toCompare.getDate().getTime();
            case IBIVariant.TIME:
                return this.timeVal.getTime() == toCompare.getTime().getTime();
            case IBIVariant.TIMESTAMP:
                // Nanos are compared first because getTime() carries only milliseconds. Two
                // timestamps that differ only below a millisecond, such as .123456 and .123457
                // seconds, are told apart here.
                if (this.timestampVal.getNanos() == toCompare.getTimestamp().getNanos()) {
                    return this.timestampVal.getTime() == toCompare.getTimestamp().getTime();
                } else {
                    return false;
                }
        }

        // NULL, UNASSIGNED, OBJECT and BYTE_ARRAY variants reach this return and compare unequal,
        // even to themselves.
        return false;
    }



}
