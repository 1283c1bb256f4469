package com.sap.engine.frame.core.configuration.addons;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;

import java.rmi.Remote;
import java.util.Map;
import java.util.Properties;

/**
 * Implementations are remote objects, so any call may involve a round trip over RMI.
 */
public interface PropertySheet extends Remote
{
  /**
   * Returns all property entries.
   */
  public PropertyEntry[] getAllPropertyEntries() throws ConfigurationException;
  
  /**
   * <p>Returns all naming entries as a <code>Map</code>.</p>
   * <p>
   * Useful for configuration purposes so there is no need to enumerate the naming entries stored within the
   * property sheet.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * This map is NOT linked to the property sheet and does not supply future changes of the property sheet!
   * </p>
   */
  public Map getPropertyMap() throws ConfigurationException;
  
  /**
   * <p>Returns a <code>Properties</code> instance with all naming entries of the property sheet.</p>
   * <p>
   * Useful for configuration purposes so there is no need to enumerate the naming entries stored within the
   * property sheet.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * This instance of properties is NOT linked to the property sheet and does not supply future changes of the property sheet!
   * </p>
   */
  public Properties getProperties() throws ConfigurationException;
  
  /**
   * Returns the desired property entry from this property sheet.
   */
  public PropertyEntry getPropertyEntry(String aName) throws ConfigurationException, NameNotFoundException; 
  
  /**
   * <p>
   * Creates a secure property entry with a default value.
   * This value is set as default value for the property entry.
   * </p>
   */
  public PropertyEntry createSecurePropertyEntry(String aName, Object aDefaultValue, String aRange) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  
  /**
   * <p>Creates a property entry with a default value and the given property entry type.
   * This value is set as default value for the property entry.
   * </p>
   */
  public PropertyEntry createPropertyEntry(String aName, Object aDefaultValue, String aRange, int aTypeMask) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;

  /**
   * <p>Creates a property entry with a default value.
   * This value is set as default value for the property entry.
   * </p>
   */
  public PropertyEntry createPropertyEntry(String aName, Object aDefaultValue, String aRange) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  
  /**
   * <p>Creates a property entry with a default value, a further string argument and meta data.
   * </p>
   * <p>
   * <b>WARNING:</b><br>
   * Property entry type, data type and visibility are used from provided meta data.
   * </p>
   */
  public PropertyEntry createPropertyEntry(String aName, Object aDefaultValue, String aValue, String aRange, PropertyEntryMetaData aMetaData) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  
  /**
   * <p>Stores multiple new property entries with default values.</p>
   * @param aMap - a <code>Properties</code> instance with all property names and their default values.
   */
  public void createPropertyEntries(Properties aMap) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  
  /**
   * <p>Updates or creates multiple property entries with values.</p>
   *
   * @return
   *     <code>String[]</code> of the names of the property entries that have been updated.
   */
  public String[] updatePropertyEntries(byte[] aMap) throws ConfigurationException, NoWriteAccessException;
  
  /**
   * <p>Stores multiple new property entries with values.</p>
   * @param aMap - a byte array with bytes from a naming stream from a raw configuration.
   */
  public void createPropertyEntries(byte[] aMap) throws ConfigurationException, NameAlreadyExistsException, NoWriteAccessException;
  
  /**
   * <p>Removes the desired property entry from the property sheet.</p>
   * <p>As a result of this method, the property entry will not be retrieved through {@link PropertySheet#getAllPropertyEntries()}.</p>
   */
  public void deletePropertyEntry(String name) throws ConfigurationException, NoWriteAccessException;
  
  /**
   * <p>Removes all property entries from the property sheet.</p>
   * <p>As a result of this method, property entries will not be retrieved through {@link PropertySheet#getAllPropertyEntries()}.</p>
   */
  public void deleteAllPropertyEntries() throws ConfigurationException, NoWriteAccessException;

  /**
   * <p>Updates each property entry of the property sheet with the default value.</p>
   * <p>This is useful to revert changes that were made on the current values.</p>
   */
  public void restoreDefaults() throws ConfigurationException, NoWriteAccessException;

  /**
   * Checks if the property entry with the given name exists in this property sheet.
   */
  public boolean existsPropertyEntry(String aName) throws ConfigurationException;
  
  /**
   * Returns the names of all property entries.
   */
  public String[] getAllPropertyEntryNames() throws ConfigurationException;
  
  /**
   * Returns the names of all protected property entries.
   */
  public String[] getProtectedEntryNames() throws ConfigurationException;
  
  /**
   * Sets all property entries of the provided property sheet in this property sheet.
   */
  public void setProperties(PropertySheet aVampireProperties) throws ConfigurationException;
  
  /**
   * <p>Provides the last time this object has been modified.</p>
   */
  public long getLastModificationTimeStamp() throws ConfigurationException;
}
