package com.sap.ip.bi.sdk.dac.connector.olap;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * This interface defines the public interface for the CWM object <code>Variant</code>.<br>
 */
public interface IBIVariant{

    /** Cell does not contain any value at all (null value but initialized) */
    public static final int UNASSIGNED = 0;

    /** Cell is NULL. */
    public static final int NULL = 1;

    /** Cell contains a byte value */
    public static final int BYTE = 2;

    /** Cell contains an short value */
    public static final int SHORT = 3;

    /** Cell contains an int value */
    public static final int INT = 4;

    /** Cell contains an long value */
    public static final int LONG = 5;

    /** Cell contains an float value */
    public static final int FLOAT = 6;

    /** Cell contains an double value */
    public static final int DOUBLE = 7;

    /** Cell contains an boolean value */
    public static final int BOOLEAN = 8;

    /** Cell contains an char value */
    public static final int CHAR = 17;

    /** Cell contains an String value */
    public static final int STRING = 16;

    /** Cell contains a date value */
    public static final int DATE = 13;

    /** Cell contains a time value */
    public static final int TIME = 14;

    /** Cell contains a timestamp value */
    public static final int TIMESTAMP = 15;

    /** Cell contains an object value, which is none of the foregoing objects. */
    public static final int OBJECT = 18;
    
    /** Cell contains a byte array value */
    public static final int BYTE_ARRAY = 19;

    /** String representation for UNASSIGNED */
    public static final String UNASSIGNED_S = "UNASSIGNED";

    /** String representation for NULL */
    public static final String NULL_S = "NULL";

    /** String representation for BYTE */
    public static final String BYTE_S = "BYTE";

    /** String representation for SHORT */
    public static final String SHORT_S = "SHORT";

    /** String representation for INT */
    public static final String INT_S = "INT";

    /** String representation for LONG */
    public static final String LONG_S = "LONG";

    /** String representation for FLOAT */
    public static final String FLOAT_S = "FLOAT";

    /** String representation for DOUBLE */
    public static final String DOUBLE_S = "DOUBLE";

    /** String representation for BOOLEAN */
    public static final String BOOLEAN_S = "BOOLEAN";

    /** String representation for CHAR */
    public static final String CHAR_S = "CHAR";

    /** String representation for STRING */
    public static final String STRING_S = "STRING";

    /** String representation for DATE */
    public static final String DATE_S = "DATE";

    /** String representation for TIME */
    public static final String TIME_S = "TIME";

    /** String representation for TIMESTAMP */
    public static final String TIMESTAMP_S = "TIMESTAMP";

    /** String representation for OBJECT */
    public static final String OBJECT_S = "OBJECT";
    
    /** String representation for BYTE_ARRAY */
    public static final String BYTE_ARRAY_S = "BYTE_ARRAY";

    /** String representation for UNKNOWN */
    public static final String UNKNOWN_S = "UNKNOWN";
    
    /** String for xsd type byte */
    public static final String XSD_TYPE_BYTE_S = "byte";

    /** String for xsd type short */
    public static final String XSD_TYPE_SHORT_S = "short";

    /** String for xsd type int */
    public static final String XSD_TYPE_INT_S = "int";

    /** String for xsd type long */
    public static final String XSD_TYPE_LONG_S = "long";
    
    /** String for xsd type float */
    public static final String XSD_TYPE_FLOAT_S = "float";
    
    /** String for xsd type double */
    public static final String XSD_TYPE_DOUBLE_S = "double";

    /** String for xsd type boolean */
    public static final String XSD_TYPE_BOOLEAN_S = "boolean";

    /** String for xsd type string */
    public static final String XSD_TYPE_STRING_S = "string";

    /** String for xsd type Date */
    public static final String XSD_TYPE_DATE_S = "date";

    /** String for xsd type Time */
    public static final String XSD_TYPE_TIME_S = "time";

    /** String for xsd type Decimal */
    public static final String XSD_TYPE_DECIMAL_S = "decimal";
    
    /** empty variants */
    public static final BIVariant NULL_VARIANT = new BIVariant(null, null);
    
	  /** empty variants */
    public static final BIVariant UNASSIGNED_VARIANT = new BIVariant();
    
    /**
     * get the type of the Variant.
     * @return type
     */
    public int getType();

    /**
     * get the name of the type of the Variant.
     *
     * @return name of the type
     */
    public String getTypeName();

    
    /**
     * get the type of the Variant as specified in xsd.
     *
     * @return name of the type
     */
    public String getXsdTypeName();    

    
    /**
     * Returns object based on variant type.
     *
     * @return value
     */
    public Object getAsObject();

    /**
     * Returns string representation of the variant.
     *
     * @return string variant
     */
    public String getAsString();

    /**
     * Returns short.
     *
     * @return short
     */
    public short getShort();

    /**
     * Returns integer.
     *
     * @return integer
     */
    public int getInt();

    /**
     * Returns long.
     *
     * @return long
     */
    public long getLong();

    /**
     * Returns float.
     *
     * @return float
     */
    public float getFloat();

    /**
     * Returns double.
     *
     * @return double
     */
    public double getDouble();

    /**
     * Returns boolean.
     *
     * @return boolean
     */
    public boolean getBoolean();

    /**
     * Returns char.
     *
     * @return char
     */
    public char getChar();

    /**
     * Returns string.
     *
     * @return string
     */
    public String getString();

    /**
     * Returns date value.
     *
     * @return Date
     */
    public Date getDate();

    /**
     * Returns time value.
     *
     * @return Time
     */
    public Time getTime();

    /**
     * Returns date and time value.
     *
     * @return Timestamp
     */
    public Timestamp getTimestamp();

    /**
     * Returns an object variant.
     *
     * @return Object
     */
    public Object getObject();
    
    /**
     * Returns an byte array variant.
     *
     * @return byte array
     */
    public byte[] getByteArray();
    
    /**
     * Returns the length of the byte array.
     *
     * @return length
     */
    public int getByteArrayLength(); 

}
