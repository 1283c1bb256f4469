package com.sap.engine.core.configuration.impl.utilities;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.exception.standard.SAPIllegalArgumentException;
import com.sap.exception.standard.SAPNumberFormatException;

import java.util.Properties;

public class PropertyUtil {

    /**
     * Checks if the specified property can be converted to a boolean. <br>
     * If <code>allowNull</code> is set to <strong>false</strong> throws an exception if the specified property
     * is <code>null</code>.
     */
    public Boolean getBooleanProperty(Properties properties, String name, boolean allowNull) throws NullPointerException {
        String string = properties.getProperty(name);
        if (string == null) {
            if (allowNull) {
                return null;
            }
            throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[]{name});
        }
        // Surrounding whitespace is ignored and case does not matter; anything other than true or
        // false is rejected.
        string = string.trim();
        if ("true".equalsIgnoreCase(string)) {
            return Boolean.TRUE;
        } else if ("false".equalsIgnoreCase(string)) {
            return Boolean.FALSE;
        } else {
            throw new SAPNumberFormatException("com.sap.exception.standard_0016", new Object[]{string, name});
        }
    }

    /**
     * Checks if the value of a property is in a specified range. <br>
     * If <code>allowNull</code> is set to <strong>false</strong> throws an exception if the specified property
     * is <code>null</code>.
     */
    public Integer getIntegerProperty(Properties properties, String name, int min, int max, boolean allowNull) throws NumberFormatException, NullPointerException {
        String string = properties.getProperty(name);
        if (string == null) {
            if (allowNull) {
                return null;
            }
            throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[]{name});
        }
        Integer result;
        try {
            // Value is not trimmed, so surrounding spaces cause a format error.
            int parsed = Integer.parseInt(string);
            result = new Integer(parsed);
        } catch (NumberFormatException e) {
            throw new SAPNumberFormatException("com.sap.exception.standard_0019", new Object[]{string, name});
        }
        // Both bounds are inclusive.
        if (result.intValue() < min) {
            throw new SAPIllegalArgumentException("com.sap.exception.standard_0009", new Object[]{name, new Integer(min), result});
        }
        if (result.intValue() > max) {
            throw new SAPIllegalArgumentException("com.sap.exception.standard_0010", new Object[]{name, new Integer(max), result});
        }
        return result;
    }

    /**
     * Checks if the specified property can be converted to an integer. <br>
     * If <code>allowNull</code> is set to <strong>false</strong> throws an exception if the specified property
     * is <code>null</code>.
     */
    public Integer getIntegerProperty(Properties properties, String name, boolean allowNull) throws NumberFormatException, NullPointerException {
        return getIntegerProperty(properties, name, Integer.MIN_VALUE, Integer.MAX_VALUE, allowNull);
    }

    /**
     * Checks the maximal length of the specified string. <br>
     * If <code>allowNull</code> is set to <strong>false</strong> throws an exception if the specified property
     * is <code>null</code>.
     */
    public String getStringProperty(Properties properties, String name, int maxlength, boolean allowNull) throws NumberFormatException, NullPointerException {
        String string = properties.getProperty(name);
        if (string == null) {
            if (allowNull) {
                return null;
            }
            throw new SAPIllegalArgumentException("com.sap.exception.standard_0008", new Object[]{name});
        }
        // A negative maxlength disables the length check.
        if (maxlength >= 0 && string.length() > maxlength) {
            throw new SAPIllegalArgumentException("com.sap.exception.standard_0011", new Object[]{name, new Integer(maxlength), new Integer(string.length()), string});
        }
        return string;
    }

    /**
     * Checks if the specified property is a string. <br>
     * If <code>allowNull</code> is set to <strong>false</strong> throws an exception if the specified property
     * is <code>null</code>.
     */
    public String getStringProperty(Properties properties, String name, boolean allowNull) throws NumberFormatException, NullPointerException {
        return getStringProperty(properties, name, -1, allowNull);
    }

    /**
     * Returns as Integer the property value of the specified property <code>name</code> of the specified
     * properties <code>properties</code>. Returns the specified default value with the specified
     * <code>defaultValue</code> if: <br>
     * <ul>
     * <li>the property <code>name</code> is not defined or</li>
     * <li>the value of the property <code>name</code> is not parsable to an integer.</li>
     * </ul>
     */
    public Integer getIntegerProperty(Properties properties, String name, int defaultValue) {
        // This overload never throws; a null source, missing name or unparsable value all fall
        // back to the default, and only the last one is traced.
        if (properties == null || name == null) {
            return new Integer(defaultValue);
        }
        String prop = properties.getProperty(name);
        if (prop == null) {
            return new Integer(defaultValue);
        }
        try {
            int intProp = Integer.parseInt(prop);
            return new Integer(intProp);
        } catch (NumberFormatException nfe) {
            Environment.getInstance().getLogging().trace(1, "KernelUtils.getIntegerProperty(Properties properties, String name, int defaultValue)", "Property '" + name + "=" + prop + "' is not convertible to Integer. Using default of '" + defaultValue + "'.");
            return new Integer(defaultValue);
        }
    }
}
