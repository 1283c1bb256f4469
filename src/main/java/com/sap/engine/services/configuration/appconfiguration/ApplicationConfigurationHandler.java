package com.sap.engine.services.configuration.appconfiguration;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

public interface ApplicationConfigurationHandler {

  /**
   * READ_ACCESS variable Access type READ
   */
  public static final int READ_ACCESS = 0;

  /**
   * WRITE_ACCESS variable Access type WRITE
   */
  public static final int WRITE_ACCESS = 1;
  
  /**
   * Method opens the root Configuration with the given access.
   * It is used as entry point to navigation tree.
   * 
   * @return com.sap.engine.frame.core.configuration.Configuration The opened Configuration object
   * @param access int Access type READ | WRITE
   * @exception com.sap.engine.frame.core.configuration.ConfigurationLockedException
   * @exception com.sap.engine.frame.core.configuration.ConfigurationException
   */
  public Configuration openRootConfiguration(int access)  throws ConfigurationLockedException, ConfigurationException;
  
  /**
   * Method opens the given path from root Configuration on the given name and access.
   * 
   * @return com.sap.engine.frame.core.configuration.Configuration The opened Configuration object
   * @param name The path of the sub Configuration
   * @param access int Access type READ | WRITE
   * @exception com.sap.engine.frame.core.configuration.NameNotFoundException
   * @exception com.sap.engine.frame.core.configuration.ConfigurationLockedException
   * @exception com.sap.engine.frame.core.configuration.ConfigurationException
   */
  public Configuration openSubConfiguration(String name, int access) 
      throws NameNotFoundException, ConfigurationLockedException, ConfigurationException;

  /**
   * Method creates a new sub Configuration.
   * Creates the given path from root Configuration on the given name.
   * 
   * @return com.sap.engine.frame.core.configuration.Configuration The created Configuration object
   * @param name The name of the sub Configuration
   * @exception com.sap.engine.frame.core.configuration.ConfigurationException
   * @exception com.sap.engine.frame.core.configuration.NameAlreadyExistsException
   * @exception com.sap.engine.frame.core.configuration.NameNotFoundException
   * @exception com.sap.engine.frame.core.configuration.ConfigurationLockedException
   */
  public Configuration createSubConfiguration(String name) throws ConfigurationException, NameAlreadyExistsException, 
      NameNotFoundException, ConfigurationLockedException;

  /**
   * Method adds a ConfigurationChangedListener for change notifications 
   * on the opened sub Configuration and lower.
   * 
   * @param name The name of the opened sub Configuration.
   * @param listener com.sap.engine.frame.core.configuration.ConfigurationChangedListener
   */
   public void addConfigurationChangedListener (ConfigurationChangedListener listener, String name);

   /**
   * Method removes a ConfigurationChangedListener for change notifications
   * on the opened sub Configuration and lower.
   * 
   * @param name The name of the opened sub Configuration.
   * @param listener com.sap.engine.frame.core.configuration.ConfigurationChangedListener
   */
   public void removeConfigurationChangedListener (ConfigurationChangedListener listener, String name);

  /**
   * Method commit data made by opened Configurations into persistent storage
   * 
   * @exception com.sap.engine.frame.core.configuration.ConfigurationException
   */
  public void commit() throws ConfigurationException;
  
  /**
   * Method rollback made by opened Configurations changes
   * 
   * @exception com.sap.engine.frame.core.configuration.ConfigurationException
   */
  public void rollback() throws ConfigurationException;
  
  /**
   * Method closes a Configuration opened on this ConfigurationHandler
   * 
   * @param configuration com.sap.engine.frame.core.configuration.Configuration
   */
  void closeConfiguration(Configuration configuration) throws ConfigurationException;  
  
  /**
   * Method closes all Configurations opened on this ConfigurationHandler
   */
  void closeAllConfigurations() throws ConfigurationException;  
  
}
