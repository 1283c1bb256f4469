package com.sap.engine.frame.core.configuration.addons;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.rmi.Remote;

/**
 * Defines a Property. The default value and the description of a
 * Property are used only when creating a PropertySheet. The default value
 * should be of these Java primitives: short, int, long, boolean, double,
 * byte, String or byte[].
 */

public interface PropertyEntry extends Remote {
    /**
     * Returns the name of a property entry.
     */
    public String getName();

    /**
     * Returns the description of a property entry.
     */
    public String getDescription();

    /**
     * Sets the description of a property entry.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *            Property could not be set.
     */
    public void setDescription(String description)
            throws ConfigurationException,
                   NoWriteAccessException;

    /**
     * Sets the default value of a property entry.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *            Property could not be set.
     */
    public void setDefault(Object value)
            throws ConfigurationException,
                   InvalidValueException,
                   NoWriteAccessException ;

    /**
     * Sets the custom value of a property entry.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *            Property could not be set.
     */
    public void setValue(Object value)
            throws ConfigurationException,
                   InvalidValueException,
                   NoWriteAccessException ;

    /**
     * Returns the custom value, if any, or the default value if the custom
     * one is <code>null</code> for a property entry.
     */
    public Object getValue();

    /**
     * Returns the default value of a property entry.
     */
    public Object getDefault();

    /**
     * Returns the custom value of a property entry.
     */
    public Object getCustom();

    /**
     * Restores the default value for a property entry.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *            Property value could not be restored.
     */
    public void restoreDefault()
            throws ConfigurationException,
                   NoWriteAccessException;

    /**
     * Dummy entry type, indicating that this entry may or may not carry
     * a secure value.
     */
    public static final int ENTRY_TYPE_DUMMY_SECURE = 1073741824;
    /**
     * Entry type indicating unsecure storage of the property value within
     * the config tree.
     */
    public static final int ENTRY_TYPE_STANDARD = 0;
    /**
     * Entry type indicating secure storage of the property value within
     * the config tree.
     */
    public static final int ENTRY_TYPE_SECURE = 1;

    /**
     * Checks if the properties are secure.
     *
     * @return true if the properties are secure
     */
    public boolean isSecure();

    /**
     * Sets the security of an entry.
     *
     * @param isSecure Boolean value representing the value of the security.
     * @throws ConfigurationException
     */
    public void setSecure(boolean isSecure)
        throws ConfigurationException;
}
