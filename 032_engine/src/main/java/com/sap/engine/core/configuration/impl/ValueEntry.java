/*
 * Wraps one named configuration value and keeps it in two forms: the Java object (m_value) and a
 * storage form (m_dbValue) tagged with a type code. The protected constructor starts from a Java
 * object, checks it and converts it to the storage form. createValueEntry starts from an already
 * stored form and leaves m_value null. getValue then decodes the stored form on first call and
 * caches the result. Two static maps translate between type names and type codes in both
 * directions.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.utilities.ConfigInputStream;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DeserializationFailedException;
import com.sap.engine.frame.core.configuration.InvalidValueException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class ValueEntry implements java.io.Serializable
{	
	String m_name = null;

	/**
	 * Cache of the Java form; null means getValue has not yet decoded m_dbValue.
	 */
	Object m_value = null;
	/**
	 * Storage form: a Long for SHORT, INTEGER, LONG, BYTE and BOOLEAN, a Double, a String, or a
	 * byte[] for BYTES and BYTESOBJECT.
	 */
	Object m_dbValue = null;
	int m_type = 0;


	// these constants define the value types
	public final static int SHORT    = 20;
	public final static int INTEGER  = 21;
	public final static int LONG     = 22;
	public final static int BYTE     = 23;
	public final static int BOOLEAN  = 25;
	public final static int DOUBLE   = 30;
	public final static int STRING   = 40;
	public final static int BYTES    = 50;
	public final static int BYTESOBJECT = 60;
    
    private static final  HashMap TYPE_MAPPING_STRING_TO_INT = new HashMap();
	private static final HashMap TYPE_MAPPING_INT_TO_STRING = new HashMap();
    static {
        TYPE_MAPPING_STRING_TO_INT.put("SHORT", new Integer(SHORT));
		TYPE_MAPPING_STRING_TO_INT.put("INTEGER", new Integer(INTEGER));
		TYPE_MAPPING_STRING_TO_INT.put("LONG", new Integer(LONG));
		TYPE_MAPPING_STRING_TO_INT.put("BOOLEAN", new Integer(BOOLEAN));
		TYPE_MAPPING_STRING_TO_INT.put("BYTE", new Integer(BYTE));
		TYPE_MAPPING_STRING_TO_INT.put("DOUBLE", new Integer(DOUBLE));
		TYPE_MAPPING_STRING_TO_INT.put("STRING", new Integer(STRING));
		TYPE_MAPPING_STRING_TO_INT.put("BYTES", new Integer(BYTES));
		TYPE_MAPPING_STRING_TO_INT.put("BYTESOBJECT", new Integer(BYTESOBJECT));

		// The reverse map is built from the forward map, so both always hold the same pairs; each
		// code appears once, so no key is overwritten.
		Iterator iter = TYPE_MAPPING_STRING_TO_INT.keySet().iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			TYPE_MAPPING_INT_TO_STRING.put(TYPE_MAPPING_STRING_TO_INT.get(key), key);
		}
    }

    /**
     * No checks or conversion happen here, and m_value stays null, so the value is decoded lazily
     * by getValue.
     */
    public static ValueEntry createValueEntry(String name, Object dbValue, int type)
    {
        return new ValueEntry(name, dbValue, type);
    }

	/**
	 * Branch order matters: String and byte[] must be tested before Serializable, because both are
	 * Serializable and would otherwise be stored as BYTESOBJECT.
	 */
	protected ValueEntry(String name, Object value)
			throws InvalidValueException, ConfigurationException {

		if (value == null) {
			throw new InvalidValueException("kernel_1620", new Object[]{name});
		}

		this.m_name = name;

        if (value instanceof Short) {
			short temp = ((Short) value).shortValue();
			// Small integral types are widened to Long, e.g. Short 5 is stored as Long 5 and
			// narrowed back by getValue.
			m_dbValue = new Long(temp);
			m_type = SHORT;
		} else if (value instanceof Integer) {
			int temp = ((Integer) value).intValue();
			m_dbValue = new Long(temp);
			m_type = INTEGER;
		} else if (value instanceof Long) {
			m_dbValue = value;
			m_type = LONG;
		}  else if (value instanceof Byte) {
			byte temp = ((Byte) value).byteValue();
			m_dbValue = new Long(temp);
			m_type = BYTE;
		} else if (value instanceof Boolean) {
			boolean temp = ((Boolean) value).booleanValue();
			m_dbValue = temp ? new Long(1) : new Long(0);
			m_type = BOOLEAN;
		} else if (value instanceof Double) {
			m_dbValue = value;
			m_type = DOUBLE;
		} else if (value instanceof String) {
			String temp = (String) value;
			// Length is checked before trimming, so a 1301-character string is rejected even if it
			// ends in spaces.
			if (temp.length() > 1300) {
				throw new InvalidValueException("kernel_1621", new Object[]{name, new Integer(1300)});
			} else {
				temp = cutTrailingSpaces(temp);
				// Reassigning value makes the cached m_value the trimmed string, which matches
				// what getValue would return.
				value = temp;
			}
			// An empty string is stored as one space. For example, "   " trims to "", is stored as
			// " ", and getValue maps it back to "".
			if (temp.equals("")) {
				temp = " "; // handling of empty strings...
			}
			m_dbValue = temp;
			m_type = STRING;
		} else if (value instanceof byte[]) {
			byte[] temp = (byte[]) value;
			if (temp.length > 2000) {
				throw new InvalidValueException("kernel_1622", new Object[]{name, new Integer(2000)});
			} else {
				m_dbValue = temp;
			}
			m_type = BYTES;
		} else if (value instanceof Serializable) {
			// The 2000 limit applies to the serialized bytes, not to the object.
			byte[] temp = serialize(value);
			if (temp.length > 2000) {
				throw new InvalidValueException("kernel_1623", new Object[]{name, new Integer(2000)});
			} else {
				m_dbValue = temp;
			}
			m_type = BYTESOBJECT;
		} else {
			throw new InvalidValueException("kernel_1624", new Object[]{name});
		}

        m_value = value; // caches the original value
    }

	private ValueEntry(String name, Object dbValue, int type)
    {
        m_name = name;
        m_dbValue = dbValue;
        m_type = type;
    }

	/**
	 * LONG, DOUBLE and BYTES fall to the default branch and return the stored object unchanged.
	 * Narrowing keeps only the low bits, e.g. Long 70000 typed SHORT decodes to 4464. For BOOLEAN,
	 * any nonzero value gives true.
	 */
	public Object getValue() throws ConfigurationException {

		if (m_value == null) {
			switch (m_type) {
				case SHORT :
					{
						short temp = ((Long) m_dbValue).shortValue();
						m_value = new Short(temp);
						break;
					}
				case INTEGER :
					{
						int temp = ((Long) m_dbValue).intValue();
						m_value = new Integer(temp);
						break;
					}
				case BYTE :
					{
						byte temp = ((Long) m_dbValue).byteValue();
						m_value = new Byte(temp);
						break;
					}
				case BOOLEAN :
					{
						boolean bool = (((Long) m_dbValue).longValue() == 0) ? false : true;
						m_value = new Boolean(bool);
						break;
					}
				case STRING :
					{
						// Both a null stored value and the single-space placeholder decode to "".
						if ((m_dbValue == null) || m_dbValue.equals(" ")) {
							m_value = ""; // handling of empty strings...
					} else {
							m_value = m_dbValue;
						}
						break;
					}
				case BYTESOBJECT :
					{
						m_value = deserialize((byte[]) m_dbValue);
						break;
					}
				default :
					m_value = m_dbValue;
			}
		}

		return m_value;
	}

    public Object getDBValue()
    {
        return m_dbValue;
    }

    public int getType()
    {
        return m_type;
    }

    public String getName()
    {
        return m_name;
    }
    
    /**
     * An unknown name makes get return null, and unboxing it throws NullPointerException.
     */
    public static int getTypeForTypeString(String typeString) {
    	return ((Integer)TYPE_MAPPING_STRING_TO_INT.get(typeString)).intValue();
    }
    
    /**
     * Returns null for a code that is not in the map.
     */
    public static String getTypeStringForType(int type) {
    	return (String)TYPE_MAPPING_INT_TO_STRING.get(new Integer(type));
    }

	private byte[] serialize(Object object) throws ConfigurationException {

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(object);
			out.close(); // needed so that the array is correct
			return bos.toByteArray();
		} catch (NotSerializableException nse) {
			// NotSerializableException, e.g. from a non-serializable field inside the object, is
			// reported with the same code as an unsupported value type.
			throw new InvalidValueException("kernel_1624", new Object[]{m_name});
		} catch (Exception e) {
			throw new ConfigurationException(e, "kernel_1525", new Object[]{m_name});
    }
	}

	private Object deserialize(byte[] bytes) throws ConfigurationException {

		ConfigInputStream in = null;
		try {
			in = new ConfigInputStream(new ByteArrayInputStream(bytes));
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch (Exception e) {
			// The last class name is passed only when the stream was created, i.e. when the
			// failure came from readObject or close.
			throw new DeserializationFailedException(e, "kernel_1526", new Object[]{m_name},
				in != null ? in.getLastClassName() : null);
		}
	}

	/**
	 * Scans backward and removes only ' ' characters, not tabs. "ab  " becomes "ab" and a log line
	 * is written. An unchanged string is returned as the same instance without logging.
	 */
	private String cutTrailingSpaces(String s) {

		int length = s.length();

		for (int i = length - 1; i >= 0; i--) {
			if (s.charAt(i) == ' ') {
				length--;
            } else {
				break;
			}
		}

		if (length == s.length()) {
			return s;
		} else {
            Environment.getInstance().getLogging().log((byte) 4,
                "ValueEntry: trim performed on ConfigEntry: " + m_name);

			return s.substring(0, length);
        }
    }
}
