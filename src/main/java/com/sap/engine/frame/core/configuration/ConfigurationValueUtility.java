package com.sap.engine.frame.core.configuration;

import java.util.Map;
import java.util.Properties;

/**
 * provides access to a series of different utility method helping to ease the extraction and handling of config entry values.
 */
public interface ConfigurationValueUtility {
    
    /**
     * Gets the set of System Profiles being set at startup time. This properties never change during a runtime
     * and reflect the parameters set at startup time. It is possible to retrieve certain values (e.g. for startup customizing) at 
     * an early time when parameters in config entries could not be read already (no configuration API available at this time). 
     * 
     * @return System Properties set at startup
     * @throws ConfigurationException
     */
    public Properties getSystemProfile() throws ConfigurationException;
    
    
    /**
     * Gets the profile for a specified scope, i.e. it returns a Property-Object containing all key-value pairs of the
     * config entries of this configuration and all of its parents. Attributes are ignored (attributes starting with ::).
     * 
     * @param scope The scope for which the properties should be retrieved. If it is <tt>null</tt> the system profile will be returned.
     * @throws ConfigurationException
     * @return The profile of a scope. The same properties as returned when calling getSystemProfile() will be returned if
     *          <tt>null</tt> is the specified scope parameter.
     */
    public Properties getSystemProfile(String scope) throws ConfigurationException;
    
    
    /**
     * Gets the profile for all scopes, i.e. it returns a Map from scope to PropertyObjects for retrieving all 
     * attributes of all config entries of a config and all of its parents for any parent config of this one. 
     * Attributes are ignored (attributes starting with ::).
     * 
     * @return Map from scope names to their profiles
     * @throws ConfigurationException In case of problems related with store access
     */
    public Map getAllSystemProfiles() throws ConfigurationException;
    
    
    /**
     * Handy method for direct retrieval of a value from a config entry in a given configuration being specified by name. 
     * The type can also be specified. 
     * For common types it will attempt a conversion in case of a missing type but a value of another type given.
     * If the type is set to <code>ANY</code>, the value will be returned in the ValueSerializer format (with it's prefix). 
     * The first matching occurrence along the hierachy of sub parts will be returned.
     * 
     * @param configName The full path of the config entry, where it should be retrieved from
     * @param name The name of the config entry
     * @param type The expected type of the value (see constants in ConfigurationHandler) or <code>ANY</code> for a String value.
     * @return The value of the config-entry or null if this entry can not be found for any reason or it has the wrong type.
     * @throws ConfigurationException
     * @see Configuration#getValue(String, byte, String) for more description about the types
     */
    public String getValue(String configName, String name, int type) throws ConfigurationException;
    
    /**
     * Handy method for direct retrieval of a value from a config entry.
     * 
     * @param configName The full path of the config entry, where it should be retrieved from
     * @param name The name of the config entry
     * @param type The expected type of the value (see constants in ConfigurationHandler) or <code>ANY</code> for a String value.
     * @param checkContext In case of <tt>true</tt> only part of the current context hierarchy is included for retrieval.
     * @return The value of the config-entry or null if this entry can not be found for any reason or it has the wrong type.
     * @throws ConfigurationException
     * @see Configuration#getValue(String, byte, String, boolean) for more description about the types
     */
    public String getValue(String configName, String name, int type, boolean checkContext) throws ConfigurationException;
  
    
    /**
     * Handy method for direct retrieval of a value from a config entry.
     * 
     * @param configName The full path of the config entry, where it should be retrieved from
     * @param name The name of the config entry
     * @param defaultValue A default value, which will be returned if there is no value stored for the requested name
     * @param type The expected type of the value (see constants in ConfigurationHandler) or <code>ANY</code> for a String value.
     * @return The value of the config-entry or the specified defaultValue if this entry can not be found for any reason or it has the wrong type.
     * @throws ConfigurationException
     * @see Configuration#getValue(String, byte, String, boolean) for more description about the types
     */
    public String getValue(String configName, String name, String defaultValue, int type) throws ConfigurationException;
    
    /**
     * Handy method for direct retrieval of a value from a config entry.
     * 
     * @param configName The full path of the config entry, where it should be retrieved from
     * @param name The name of the config entry
     * @param defaultValue A default value, which will be returned if there is no value stored for the requested name
     * @param type The expected type of the value (see constants in ConfigurationHandler) or <code>ANY</code> for a String value.
     * @param checkContext In case of <tt>true</tt> only part of the current context hierarchy is included for retrieval.
     * @return The value of the config-entry or the specified defaultValue if this entry can not be found for any reason or it has the wrong type.
     * @throws ConfigurationException
     * @see Configuration#getValue(String, byte, String, boolean) for more description about the types
     */
    public String getValue(String configName, String name, String defaultValue, int type, boolean checkContext) throws ConfigurationException;
 
    
    /**
     * Handy method for direct retrieval of a value from a property object regarding system specific substitution.
     * The type can also be specified. 
     * For common types it will attempt a conversion in case of a missing type but a value of another type given.
     * If the type is set to <code>ANY</code>, the value will be returned in the ValueSerializer format (with it's prefix). 
     * The first matching occurrence along the hierachy of sub parts will be returned.
     * 
     * @param props The property object where the value should be searched
     * @param configName The full path of the config entry, where it should be retrieved from
     * @param name The name of the config entry
     * @param type The expected type of the value (see constants in ConfigurationHandler) or <code>ANY</code> for a String value.
     * @return The value of the config-entry or null if this entry can not be found for any reason or it has the wrong type.
     * @throws ConfigurationException
     */
    public String getValue(Properties props, String configName, String name, int type) throws ConfigurationException;
    
    /**
     * Handy method for direct retrieval of a value from a property object regarding system specific substitution.
     * If the type is set to <code>ANY</code>, the value will be returned in the ValueSerializer format (with it's prefix). 
     * The first matching occurrence along the hierarchy of sub parts will be returned.
     * 
     * @param props The property object where the value should be searched
     * @param configName The full path of the config entry, where it should be retrieved from
     * @param name The name of the config entry
     * @param type The expected type of the value (see constants in ConfigurationHandler) or <code>ANY</code> for a String value.
     * @param checkReq In case of <tt>true</tt> only part of the requested hierachy is included for retrieval.
     * @return The value of the config-entry or null if this entry can not be found for any reason or it has the wrong type.
     * @throws ConfigurationException
     */
    public String getValue(Properties props, String configName, String name, int type, boolean checkReq) throws ConfigurationException;
    
    
    /**
     * Handy method for direct retrieval of a value from a property object regarding system specific substitution. 
     * If the type is set to <code>ANY</code>, the value will be returned in the ValueSerializer format (with it's prefix). 
     * The first matching occurrence along the hierachy of sub parts will be returned.
     * 
     * @param props The property object where the value should be searched
     * @param config The basic configuration, where it should be retrieved from
     * @param name The name of the config entry to retrieve the value from
     * @param type The expected type of the value (see constants in ConfigurationHandler) or <code>ANY</code> for a String value.
     * @param checkReq In case of <tt>true</tt> only part of the requested hierachy is included for retrieval.
     * @return The value of the config-entry or null if this entry can not be found for any reason or it has the wrong type.
     * @throws ConfigurationException
     */
    public String getValue(Properties props, Configuration config, String name, int type, boolean checkReq) throws ConfigurationException;
    
    /**
     * Checks a given value against a given type. Works for this configuration technology only with any string value
     * and value type. If one uses other types or object value incl. a type this function has no effect.
     * Other technologies register their own value checker to handle object values correctly.
     * In case of a valid entry it shows a number format for numbers and a format of "YYYY/MM/DD" or "YYYY/MM/DD/HH/mm/ss" for date.
     *
     * @param name The name of the config entry
     * @param type type of the given value
     * @param value value which should be checked
     * @return Indicating if the value matches the type
     * @exception ConfigurationException In case of any problems a (verbose) exception is thrown.
     */
   public boolean checkValue(String name, byte type, String value) throws ConfigurationException;
    
    
}
