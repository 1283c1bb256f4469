package com.sap.engine.frame.core.configuration;

import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;

import java.rmi.Remote;
import java.util.Properties;

/**
 * The interface ConfigurationHandlerFactory. 
 * This is the interface would be used to retrieve an (anonymous) handler for the configuration framework.
 */
public interface ConfigurationHandlerFactory extends Remote {
  
  
  /**
   * Gets a Configuration Handler for working with configuration data.
   * 
   * @return ConfigurationHandler    a configuration handler for the framework
   *
   * @throws ConfigurationException
   */
  public ConfigurationHandler getConfigurationHandler() throws ConfigurationException ;
   
  
  /**
   * returns an instance for the controller of the confifguration
   * framework 
   * @return Controller    the instance of the controller
   *
   * @throws ConfigurationException
   */
  public Controller getConfigurationController() throws ConfigurationException; 

  
  /**
   * Returns a copy of the System properties which are valid (and set at startup) during creation of this
   * ConfigurationHandler instance.
   * @return Copy of System properties
   */ 
  public java.util.Properties getCurrentProperties();


  /**
   * Returns the SystemConfigurationHandler Properties.
   * This contains the system scope properties.
   * 
   * @return the properties
   */
  public java.util.Properties getSystemProfile();
  
  
  /**
   * Returns the Store information. This parameters are set on system startup.
   * 
   * @return StorageInformation
   */
  public StorageInformation getStorageInformation();


  /**
   * This is used for re-encryption of config entries
   */
  public void reencryptSecureContent() throws ConfigurationException;
 
  /**
   * This is used for installation and upgrade
   * 
   * @return an instance of com.sap.engine.frame.core.configuration.UpgradeModeAccess
   */
  public UpgradeModeAccess getUpgradeModeAccess(); 
  
  
  /**
   * Gives access to some utility method regarding extracting values of config entries and file entries from
   * properties.
   * 
   * @return a new ConfigurationValueUtility object
   */
  public ConfigurationValueUtility getConfigurationValueUtility();


  /**
   * Searches the repository for config entries having names balancing to the wildcard parameter or values containing the second
   * parameter value. If the second parameter is an empty string funktion is working like searchConfigEntries(), i.e. the entry name 
   * is used for comparison.
   * 
   * @param wildcard a wildcard query
   * @param value valuename used for comparison
   * @return String-array containing all full paths of config entries matching the conditions: name like wildcard and value parameter is contained
   * @throws ConfigurationException in case of any problems
   */
  public String[] searchConfigEntries(String wildcard, String value) throws ConfigurationException;


  /**
   * Searches the repository for file entries having names balancing to the wildcard parameter or values containing the second
   * parameter value. If the second parameter is an empty string funktion is working like searchFileEntries(), i.e. the entry name
   * is used for comparison.
   * 
   * @param wildcard a wildcard query
   * @param value valuename used for comparison
   * @return String-array containing all full paths of file entries matching the conditions: name like wildcard and value parameter is contained
   * @throws ConfigurationException in case of any problems
   */
  public String[] searchFileEntries(String wildcard, String value) throws ConfigurationException;
 
  /**
   * Returns a timestamp indicating the last modification of the configuration hierarchy. The timestamp is
   * e.g. changed if a new configuration is created, an existing one deleted or a sub config attachement is changed.
   * 
   * @param parentName The name of the parent config, where the last changes should be returned
   * @return the timestamp indicating the tree's last modification. The time is reported in msecs (like System.currentTimeMillis).
   * @throws ConfigurationException in case of any problems
   */
  public long getHierarchyModificationTS(String parentName) throws ConfigurationException; 

  /**
   * Registers an external resolver under the given prefix.
   * After this method has succeeded the prefix string can be used as
   * a URL protocol. The values returned by the related resolver will
   * be returned if requesting a configuration with this protocol within
   * the URL string.
   * The URL used to create an config entry looks like: 
   * protocol://the/search/path/at/extern/source.
   * Please note that a registered <code>ExternalResolver</code>
   * will have no impact on the hierarchy of the registered root
   * configurations. It will be called whenever a configuration or
   * a config/file entry is accessed. So please use this mechanism
   * with care.
   * 
   * @param prefix the prefix of the extern resolver.
   * @param resolver The resolver to register.
   * @throws ConfigurationException In case of a severe problem.
   * Normally in case of a naming conflict of the prefix.
   */
  public void registerExternalResolver(String prefix, ExternalResolver resolver) throws ConfigurationException;

    
  /**
   * Indicates if an extern resolver for the given prefix is known or unknown.
   * @param prefix The prefix to look for.
   * @return <code>true</code> if there is an resolver for this prefix.
   */
  public boolean existsExternalResolver(String prefix);
  
  
}
