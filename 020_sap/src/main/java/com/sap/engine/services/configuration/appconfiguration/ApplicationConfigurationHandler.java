package com.sap.engine.services.configuration.appconfiguration;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

/**
 * Works on configurations below the calling application's configuration root; paths given here are
 * relative to that root.
 */
public interface ApplicationConfigurationHandler {
	/** Used to specify that a configuration is to be open in read only mode */
	public static final int READ_ACCESS = 0;
	/** Used to specify that a configuration is to be open in write mode */ 
	public static final int WRITE_ACCESS = 1;
    
	/**
	 * Opens the root configuration of the application.
	 * @param accessMode READ_ACCESS or WRITE_ACCESS
	 * @return root configuration
	 * @throws ConfigurationLockedException
	 * @throws ConfigurationException
	 */
	public Configuration openRootConfiguration(int accessMode) throws ConfigurationLockedException, ConfigurationException;
   
  /**
   * Opens a configuration with the given path from the application configuration.
   * @param path
   * @param accessMode READ_ACCESS or WRITE_ACCESS
   * @return sub-configuration
   * @throws NameNotFoundException
   * @throws ConfigurationLockedException
   * @throws ConfigurationException
   */
  public Configuration openSubConfiguration(String path,int accessMode) throws NameNotFoundException, 
                                                   ConfigurationLockedException, ConfigurationException;

  /**
   * Adds a configuration changed listener to the specified configuration.
   * @param listener
   * @param name of the configurtion to listen on
   */
   public void addConfigurationChangedListener(ConfigurationChangedListener listener, String name);
    /**
     * Removes a configuration changed listener to the specified configuration.
     * @param listener
     * @param name of the configurtion to listen on
     */
    public void removeConfigurationChangedListener(ConfigurationChangedListener listener, String name);
  
  /**
   * Commits changes made in all opened configurations.
   * @throws ConfigurationException
   */
  public void commit() throws ConfigurationException;
  
  /**
   * Rolls back changes made in all opened configurations.
   * @throws ConfigurationException
   */
  public void rollback() throws ConfigurationException;
  
  /**
   * Closes the specified configuration.
   * @param configuration
   * @throws ConfigurationException
   */
  public void closeConfiguration(Configuration configuration) throws ConfigurationException;

  /**
   * Closes all configurations previously opened
   * using this ConfigurationHandler.
   */
  public void closeAllConfigurations() throws ConfigurationException;

}
