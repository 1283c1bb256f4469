package com.sap.engine.frame.core.configuration.addons;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.rmi.Remote;
import java.util.Map;
import java.util.Properties;

/**
 * Defines a ProperySheet. A PropertySheet is a descriptor of the properties
 * of a certain Service. This is the interface provided by the Configuration
 * Addons implementation. PropertySheet is associated with a certain Service
 * which is represented as an entry inside the cfg_entries table of the
 * Java Configuration Server, with a flag '&' in the beginning.
 */

public interface PropertySheet extends Remote {
    /**
     * Returns the set of PropertyEntries of this property sheet.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException If some error occurred.
     */
    public PropertyEntry[] getAllPropertyEntries()
            throws ConfigurationException;

    /**
     * Returns the set of PropertyEntries of this property sheet. The name of
     * the property is the key and the entry is the value in the map.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException If some error occurred.
     */
    public Map getPropertyMap()
            throws ConfigurationException;

    /**
     * Returns a Properties object.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException If some error occurred.
     */
    public Properties getProperties()
            throws ConfigurationException;

    /**
     * Returns a Property.
     *
     * @exception com.sap.engine.frame.core.configuration.NameNotFoundException
     *                The returned Property does not exist in the database.
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException If some error occurred.
     */
    public PropertyEntry getPropertyEntry(String name)
            throws ConfigurationException,
                   NameNotFoundException;

    /**
     * Creates a PropertyEntry in the database.
     *
     * @exception com.sap.engine.frame.core.configuration.NameAlreadyExistsException
     *                When the property already exists in the database.
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *                If some other error occurred.
     * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException
     *                If there is no write access issued.
     */
    public PropertyEntry createPropertyEntry(final String name, Object value, final String desc)
            throws ConfigurationException,
                   NameAlreadyExistsException,
                   NoWriteAccessException ;

        /**
     * Creates a secure PropertyEntry in the database.
     *
     * @exception com.sap.engine.frame.core.configuration.NameAlreadyExistsException
     *                When the property already exists in the database.
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *                If some other error occurred.
     * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException
     *                If there is no write access issued.
     */
    public PropertyEntry createSecurePropertyEntry(final String name, Object value, final String desc)
            throws ConfigurationException,
                   NameAlreadyExistsException,
                   NoWriteAccessException ;
    
    /**
     * Creates a set of PropertyEntries from a Properties object.
     *
     * @exception com.sap.engine.frame.core.configuration.NameAlreadyExistsException
     *                When the property already exists in the database.
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *                If some other error occurred.
     * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException
     *                If there is no write access issued.
     */
    public void createPropertyEntries(Properties property)
            throws ConfigurationException,
                   NameAlreadyExistsException,
                   NoWriteAccessException;

    /**
     * Creates a set of PropertyEntries from an array of bytes.
     *
     * @exception com.sap.engine.frame.core.configuration.NameAlreadyExistsException
     *                When the property already exists in the database.
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *                If some other error occurred.
     * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException
     *                If there is no write access issued.
     */
    public void createPropertyEntries(byte[] bytes)
            throws ConfigurationException,
                   NameAlreadyExistsException,
                   NoWriteAccessException;

    /**
     * Adds and updates an set of PropertyEntries from an array of bytes.
     * The result is a String array containing the names of all properties affected.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *                If some other error occurred.
     * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException
     *                If there is no write access issued.
     */
    public String[] updatePropertyEntries(byte[] bytes) throws ConfigurationException, NoWriteAccessException;

    /**
     * Deletes a PropertyEntry of a PropertySheet.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *                If something goes wrong with the database.
     * @exception com.sap.engine.frame.core.configuration.NameNotFoundException
     *                If the PropertyEntry does not exist in the PropertySheet.
     * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException
     *                If there is no write access issued.
     */
    public void deletePropertyEntry(final String name)
            throws ConfigurationException,
                   NoWriteAccessException;

    /**
     * Deletes all PropertyEntries of a PropertySheet.
     * This is a loss of information operation. If you want restore them use:
     * Properties bp = propertySheet.getProperties();
     * And to recreate them - use:
     * propertySheet.createPropertyEntries(Properties bp);
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *                If something goes wrong with the database.
     * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException
     *                If there is no write access issued.
     */
    public void deleteAllPropertyEntries()
            throws ConfigurationException,
                   NoWriteAccessException ;

    /**
     * Restore Default values for all property.
     *
     * @exception com.sap.engine.frame.core.configuration.ConfigurationException
     *            If something went wrong.
     * @exception com.sap.engine.frame.core.configuration.NoWriteAccessException
     *            If there is no write access issued.
     */
    public void restoreDefaults()
            throws ConfigurationException,

                   NoWriteAccessException;

    /**
     * Used to denote a "default" value when updating a property entry.
     */
    public static final String DEFAULT_CHAR = "~";
    /**
     * Used to denote a "custom" value when updating a property entry.
     */
    public static final String CUSTOM_CHAR = "@";
    /**
     * Used to denote a "description" when updating a property entry.
     */
    public static final String DESCR_CHAR = "#";
    /**
     * Used to denote a set of flags when updating a property entry.
     */
    public static final String FLAG_CHAR = "&";
}
