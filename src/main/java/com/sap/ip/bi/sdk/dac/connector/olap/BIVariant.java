/*
 * Holds one value of a single kind, tagged by the type field, using the type codes from
 * IBIVariant. Each constructor stores its argument in the matching field and sets the tag, and the
 * other fields keep their defaults. The typed getters check the tag and throw BIRuntimeException
 * on a mismatch. getAsString, getAsObject and toString instead switch on the tag to convert. The
 * copy constructor and equals read the other variant only through its typed getters, after its tag
 * is known to match.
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

public class BIVariant implements IBIVariant {
    private final static Location loc = Location.getLocation(BIVariant.class.getName());
    private final static Category cat = BILoggingSetup.CONNECTION.getCategory();

    /**
     * Names which field below holds the value, and only that field is meaningful. The exception is
     * BYTE_ARRAY, which also keeps the array length in intVal.
     */
    private int type;
    private short shortVal;
    private int intVal;
    private long longVal;
    private float floatVal;
    private double doubleVal;
    private boolean booleanVal;
    private char charVal;
    private String stringVal;
    private Date dateVal;
    private Time timeVal;
    private Timestamp timestampVal;
    private Object objectVal;
    private byte[] byteArrayVal;

    /**
     * Yields an UNASSIGNED variant: every type-checking getter throws for it, and both string
     * conversions return "".
     */
    public BIVariant() {
        type = UNASSIGNED;
    }

    /**
     * Both arguments are ignored, and the result is tagged NULL whatever is passed.
     */
    public BIVariant(Object object1, Object object2) {
        type = NULL;
    }

    /**
     * Copies by tag, reading the source through its matching getter, which cannot throw because
     * the tags already agree. Dates, strings, objects and arrays are shared by reference, not
     * cloned. A null source throws NullPointerException.
     */
    public BIVariant(BIVariant value) {
        type = value.getType();
        switch (value.getType()) {
        case UNASSIGNED:
        case NULL:
            break;
        case SHORT:
            shortVal = value.getShort();
            break;
        case INT:
            intVal = value.getInt();
            break;
        case LONG:
            longVal = value.getLong();
            break;
        case FLOAT:
            floatVal = value.getFloat();
            break;
        case DOUBLE:
            doubleVal = value.getDouble();
            break;
        case BOOLEAN:
            booleanVal = value.getBoolean();
            break;
        case DATE:
            dateVal = value.getDate();
            break;
        case TIME:
            timeVal = value.getTime();
            break;
        case TIMESTAMP:
            timestampVal = value.getTimestamp();
            break;
        case STRING:
            stringVal = value.getString();
            break;
        case CHAR:
            charVal = value.getChar();
            break;
        case OBJECT:
            objectVal = value.getObject();
            break;
        // The length lives in intVal, so it is copied along with the array reference.
        case BYTE_ARRAY:
            byteArrayVal = value.getByteArray();
            intVal = value.getByteArrayLength();
            break;
        // Reached only for a tag outside the listed codes.
        default:
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1006");
        }
    }

    /**
     * Returns an empty string for null strings, objects and arrays and for NULL or UNASSIGNED.
     * A null date, time or timestamp throws NullPointerException.
     */
    public String getAsString() {
        // Not final, unlike toString. It decodes the whole byte array, whereas toString decodes
        // only the first intVal bytes.
        switch (type) {
            case SHORT:
                return Short.toString(shortVal);
            case INT:
                return Integer.toString(intVal);
            case LONG:
                return Long.toString(longVal);
            case FLOAT:
                return Float.toString(floatVal);
            case DOUBLE:
                return Double.toString(doubleVal);
            case BOOLEAN:
                return (new Boolean(booleanVal)).toString();
            case DATE:
                return dateVal.toString();
            case TIME:
                return timeVal.toString();
            case TIMESTAMP:
                return timestampVal.toString();
            case STRING:
                return (stringVal == null) ? "" : stringVal;
            case CHAR:
                return String.valueOf(charVal);
            case OBJECT:
                return (objectVal == null) ? "" : objectVal.toString();
            case BYTE_ARRAY:
                if(byteArrayVal == null)
                    return "";
                // Decodes with the platform default charset.
                return new String(byteArrayVal);
            default:
                return "";
        }
    }

    /**
     * An int literal picks the int constructor, so a short needs a cast, as in new
     * BIVariant((short) 5).
     */
    public BIVariant(short value) {
        shortVal = value;
        type = SHORT;
    }

    public BIVariant(int value) {
        intVal = value;
        type = INT;
    }

    public BIVariant(long value) {
        longVal = value;
        type = LONG;
    }

    /**
     * A literal such as 1.5 picks the double constructor; 1.5f picks this one.
     */
    public BIVariant(float value) {
        floatVal = value;
        type = FLOAT;
    }

    public BIVariant(double value) {
        doubleVal = value;
        type = DOUBLE;
    }

    public BIVariant(boolean value) {
        booleanVal = value;
        type = BOOLEAN;
    }

    public BIVariant(char value) {
        charVal = value;
        type = CHAR;
    }

    /**
     * A null string is still tagged STRING, unlike the Object constructor, which maps null to
     * NULL. getString then returns null, while the conversions give "".
     */
    public BIVariant(String value) {
        stringVal = value;
        type = STRING;
    }

    /**
     * Takes java.sql.Date only. A java.util.Date argument resolves to the Object constructor and
     * is tagged OBJECT.
     */
    public BIVariant(Date value) {
        dateVal = value;
        type = DATE;
    }

    public BIVariant(Time value) {
        timeVal = value;
        type = TIME;
    }

    public BIVariant(Timestamp value) {
        timestampVal = value;
        type = TIMESTAMP;
    }

    /**
     * Only arguments whose static type matches no narrower overload arrive here. An Object-typed
     * reference that holds a String at run time is tagged OBJECT, not STRING.
     */
    public BIVariant(Object value) {
        objectVal = value;
        type = (value == null) ? NULL : OBJECT;
    }

    /**
     * intVal holds the array length here, read by getByteArrayLength and toString.
     */
    public BIVariant(byte[] byteArray) {
        byteArrayVal = byteArray;
        intVal = (byteArray == null) ? 0 : byteArray.length;
        type = BYTE_ARRAY;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps the tag to the name of its constant, and any other tag gives UNKNOWN.
     */
    public final String getTypeName() {
        switch (type) {
            case NULL: 
                return "NULL";
            case UNASSIGNED: 
                return "UNASSIGNED";
            case BOOLEAN: 
                return "BOOLEAN";
            case INT: 
                return "INT";
            case FLOAT: 
                return "FLOAT";
            case LONG: 
                return "LONG";
            case SHORT: 
                return "SHORT";
            case DATE: 
                return "DATE";
            case TIME: 
                return "TIME";
            case TIMESTAMP: 
                return "TIMESTAMP";
            case DOUBLE: 
                return "DOUBLE";
            case CHAR: 
                return "CHAR";
            case STRING: 
                return "STRING";
            case OBJECT: 
                return "OBJECT";
            case BYTE_ARRAY: 
                return "BYTE_ARRAY";
            default: 
                return "UNKNOWN";
        }

    }

    /**
     * Only booleans, numbers, date and time get their own XML Schema type names. TIMESTAMP, CHAR,
     * OBJECT, BYTE_ARRAY, NULL, UNASSIGNED and unknown tags all give string.
     */
    public final String getXsdTypeName() {
        switch (type) {
            case NULL: 
                return "string";
            case UNASSIGNED: 
                return "string";
            case BOOLEAN: 
                return "boolean";
            case INT: 
                return "int";
            case FLOAT: 
                return "float";
            case LONG: 
                return "long";
            case SHORT: 
                return "short";
            case DATE: 
                return "date";
            case TIME: 
                return "time";
            case TIMESTAMP: 
                return "string";
            case DOUBLE: 
                return "double";
            case CHAR: 
                return "string";
            case STRING: 
                return "string";
            case OBJECT: 
                return "string";
            case BYTE_ARRAY:
            default: 
                return "string";
        }
    }

    /**
     * Strict getter with no conversion, so a SHORT variant read through getInt throws. The
     * requested type name is passed as the message parameter; the same pattern repeats in each
     * getter below.
     */
    public final short getShort() {
        if (type != SHORT)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "short" });
        return shortVal;
    }

    public final int getInt() {
        if (type != INT)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "int" });
        return intVal;
    }

    public final long getLong() {
        if (type != LONG)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "long" });
        return longVal;
    }

    public final float getFloat() {
        if (type != FLOAT)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "float" });
        return floatVal;
    }

    public final double getDouble() {
        if (type != DOUBLE)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "double" });
        return doubleVal;
    }

    public final boolean getBoolean() {
        if (type != BOOLEAN)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "boolean" });
        return booleanVal;
    }

    public final char getChar() {
        if (type != CHAR)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "char" });
        return charVal;
    }

    /**
     * Returns a stored null as is, where toString would give "".
     */
    public final String getString() {
        if (type != STRING)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "String" });
        return stringVal;
    }

    public final Date getDate() {
        if (type != DATE)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "Date" });
        return dateVal;
    }

    public final Time getTime() {
        if (type != TIME)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "Time" });
        return timeVal;
    }

    public final Timestamp getTimestamp() {
        if (type != TIMESTAMP)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "Timestamp" });
        return timestampVal;
    }

    /**
     * A variant built by the Object constructor never holds null under this tag, because a null
     * argument is tagged NULL instead.
     */
    public final Object getObject() {
        if (type != OBJECT)
            throw new BIRuntimeException(Locale.getDefault(), "sdk.dac.connector.olap_1007", new Object[] { "Object" });
        return objectVal;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show in this variant.
     */
    public final byte[] getByteArray() {
        if(type != BYTE_ARRAY)
            throw new BIRuntimeException(Locale.getDefault(), 
                    "sdk.dac.connector.olap_1007", new Object[] { "ByteArray" });
        return byteArrayVal;
    }
    
    /**
     * Reads intVal without a tag check. For BYTE_ARRAY this is the length set at construction,
     * which is 0 for a null array.
     */
    public final int getByteArrayLength() {
        return intVal;
    }
    
    /**
     * Returns boxed values. Dates, times and timestamps are new copies; a Timestamp copy keeps its
     * nanoseconds, and NULL gives null.
     */
    public Object getAsObject() {
        switch (type) {
            case SHORT:
                return (new Short(shortVal));
            case INT:
                return (new Integer(intVal));
            case LONG:
                return (new Long(longVal));
            case FLOAT:
                return (new Float(floatVal));
            case DOUBLE:
                return (new Double(doubleVal));
            case BOOLEAN:
                return (new Boolean(booleanVal));
            case DATE:
                // A null date, time or timestamp throws NullPointerException when getTime is
                // called.
                return (new Date(dateVal.getTime()));
            case TIME:
                return (new Time(timeVal.getTime()));
            case TIMESTAMP: {
                Timestamp timestampCopy = new Timestamp(timestampVal.getTime());
                timestampCopy.setNanos(timestampVal.getNanos());
                return timestampCopy;
            }
            case CHAR:
                return (new Character(charVal));
            case STRING:
                // A null string becomes "" here, while a null byte array below is returned as
                // null.
                return (stringVal == null) ? "" : stringVal;
            case OBJECT: 
                getObject();
                return (objectVal == null) ? null : objectVal;
            case BYTE_ARRAY:
                return (byteArrayVal == null) ? null : byteArrayVal;
            default:
                return null;
        }
    }

    /**
     * Final, so subclasses cannot change it. NULL and UNASSIGNED give "", and a null date, time or
     * timestamp throws NullPointerException.
     */
    public final String toString() {
        switch (type) {
            case NULL:
                return "";
            case UNASSIGNED:
                return "";
            case BOOLEAN:
                return (booleanVal) ? "true" : "false";
            case INT:
                return Integer.toString(intVal, 10); // base 10
            case FLOAT:
                return Float.toString(floatVal);
            case LONG:
                return Long.toString(longVal, 10); // base 10
            case SHORT:
                return Short.toString(shortVal);
            case DATE:
                return dateVal.toString();
            case TIME:
                return timeVal.toString();
            case TIMESTAMP:
                return timestampVal.toString();
            case DOUBLE:
                return Double.toString(doubleVal);
            case STRING:
                return (stringVal == null) ? "" : stringVal;
            case CHAR:
                return String.valueOf(charVal);
            case OBJECT:
                getObject();
                return (objectVal == null) ? "" : objectVal.toString();
            case BYTE_ARRAY: 
                // Decodes bytes 0 to intVal-1 with the default charset; intVal is the length taken
                // from the array at construction or copied from another variant.
                return (byteArrayVal == null) ? "" : new String(byteArrayVal,0,intVal);
            default:
                return "";
        }
    }

    /**
     * Overloads Object.equals rather than overriding it, because the parameter type is BIVariant,
     * so callers holding an Object reference get identity comparison. A null argument throws
     * NullPointerException.
     */
    public final boolean equals(BIVariant value) {
        // Checking the tags first ensures that the other variant's typed getters below cannot
        // throw.
        if (type != value.getType())
            return false;
        switch (type) {
            case SHORT:
                return shortVal == value.getShort();
            case INT:
                return intVal == value.getInt();
            case LONG:
                return longVal == value.getLong();
            case FLOAT:
                // Primitive == applies here: NaN never equals itself, and 0.0f equals -0.0f; the
                // same holds for double.
                return floatVal == value.getFloat();
            case DOUBLE:
                return doubleVal == value.getDouble();
            case BOOLEAN:
                return booleanVal == value.getBoolean();
            case DATE:
                // Dates and times compare by their millisecond values, so two distinct objects
                // holding the same instant are equal.
                return dateVal.getTime() == value.getDate().getTime();
            case TIME:
                return timeVal.getTime() == value.getTime().getTime();
            case TIMESTAMP:
                // Nanos are compared first. For example, two timestamps with equal getTime but
                // nanos of 100 and 200 are unequal.
                if ((timestampVal.getNanos() != value.getTimestamp().getNanos()))
                    return false;
                else
                    return timestampVal.getTime() == value.getTimestamp().getTime();
            case STRING:
                // True when both sides are the same reference, including both null. Otherwise
                // String.equals runs on a non-null stringVal, so a null on one side only gives
                // false.
                return stringVal == value.getString() ? true : (stringVal != null && stringVal.equals(value.getString()));
            // Tags with no case here, such as CHAR, OBJECT, BYTE_ARRAY, NULL and UNASSIGNED,
            // compare as unequal even when both sides hold the same value.
            default:
                return false;
        }
    }
}
