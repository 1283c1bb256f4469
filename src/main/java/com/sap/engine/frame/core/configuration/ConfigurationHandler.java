package com.sap.engine.frame.core.configuration;

import com.sap.engine.frame.core.configuration.external.ExternalResolver;

import java.rmi.Remote;
import java.util.Properties;

/**
 * The interface ConfigurationHandler.
 * an instance of this interface can be retrieved by the <code>getConfigurationHandler()</code>
 * method of the ConfigurationHandlerFactory interface.
 * With an instance of this interface one can :
 * <ul><li>get all the registered root configuration names</li>
 * <li>create/open/close configurations</li>
 * <li>register any number of configuration change listeners</li>
 * <li>commit/rollback changes one has made to configurations</li>
 * <li>retrieve information about the underlying container instance</li>
 * <li>registering external resolvers</li>
 * 
 * </ul>
 */
public interface ConfigurationHandler extends Remote {

  /** Open a Configuration in read-only mode 
   *  @see ConfigurationHandler#openConfiguration(String, int) */
  public static final int READ_ACCESS = 0;

  /** Open a Configuration in read/write mode 
   *  @see ConfigurationHandler#openConfiguration(String, int) */
  public static final int WRITE_ACCESS = 1;

  /**
   * Registers an external resolver under the given prefix.
   * After this method has succeeded the prefix string can be used as
   * a URL protocol. The values returned by the related resolver will
   * be returned if requesting a configuration with this protocol within
   * the URL string.
   * The URL, used to create an config entry looks like: 
   * protocol://the/search/path/at/extern/source.
   * Please not that a registered <code>ExternalResolver</code>
   * will have no impact on the hierarchy of the registered root
   * configurations. It will be called whenever a configuration or
   * a config/file entry is accessed. So please use this mechanism
   * with care.
   * 
   * @param prefix the prefix of the extern resolver
   * @param resolver The resolver to register
   * @throws ConfigurationException In case of an severe problem.
   * Normally in case of a naming conflict of the prefix.
   */
  public void registerExternalResolver(String prefix, ExternalResolver resolver) throws ConfigurationException;

    
  /**
   * Indicates if an extern resolver for the given prefix is known or unknown.
   * @param prefix The prefix to look for.
   * @return <code>true</code> if there is an resolver for this prefix.
   */
  public boolean existsExternalResolver(String prefix);
  
  /**
   * Get the names of all root configurations which have been registered.
   * @return String    Array containing all the root configuration names.
   * @throws ConfigurationException
   */
  public String[] getAllRootNames() throws ConfigurationException;
  
  /**
   * Get the names of all root configurations with the corresponding MetaData which have been registered.
   * 
   * @return ConfigMetaData    Array containing all the root configuration names with ConfigMetaData.
   * @throws ConfigurationException
   */
  public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException;  
  
   
  /**
   * Creates a Sub-Configuration. Returned Configuration is opened in Read-Only Mode   
   * 
   * @param name The name of the Sub-Configuration to be created (without the name of the parent-configuration). As the parent, the name or the name of one element of its parent have to be specified.
   * @return Configuration    Returns the created Sub-Configuration.
   * @throws ConfigurationException In case of a severe problem like fatal error in the configuration management layer
   * @throws NameAlreadyExistsException In case a name for the new configuration is already registered 
   * @throws NameNotFoundException In case the parent configuration could not be found in the configuration tree
   * @throws ConfigurationLockedException In case the parent of the new configuration is locked for all others (can be in upgrade mode e.g.)
   */
  public Configuration createSubConfiguration(String name)
    throws ConfigurationException, NameAlreadyExistsException, NameNotFoundException, ConfigurationLockedException;      
  
  
   /**
   * Create a Sub-Configuration. 
   * The ConfigurationHandler has Write-Access.
   * 
   * @param parentId The identifier of the parent-configuration. As the parent, the name or the name of one element of its parent have to be specified.
   * @param parentAccessMode The access mode to the parent configuration. 
   * @return Configuration    Returns the newly created Sub-Configuration.
   * @throws ConfigurationException In case of a severe problem like fatal error in the configuration management layer
   * @throws NameAlreadyExistsException In case a name for the new configuration is already registered 
   * @throws NameNotFoundException In case the parent configuration could not be found in the configuration tree
   * @throws ConfigurationLockedException In case the parent of the new configuration is locked for all others (can be in upgrade mode e.g.)
   */
  public Configuration createSubConfiguration(String parentId, int parentAccessMode)
    throws ConfigurationException, NameAlreadyExistsException, NameNotFoundException, ConfigurationLockedException;


  /**
   * Create a root-configuration. 
   * The ConfigurationHandler has Write-Access.
   * 
   * @param name The name of the new root-configuration.
   * @return Configuration    Returns the newly created root-configuration.
   * @throws ConfigurationException In case of a severe problem like fatal error in the configuration management layer
   * @throws NameAlreadyExistsException In case a name for the new configuration (in this Exception Root-Configuration)is already registered 
   */
  public Configuration createRootConfiguration(String name)
    throws ConfigurationException, NameAlreadyExistsException, ConfigurationLockedException ;

    
  
  /**
   * Open a Configuration. 
   * The ConfigurationHandler has Write-Access.
   * 
   * @param configId The identifier of the new configuration. The identifier consists with the names of each configuration name and its parent names separated with / .
   * @param openMode The openMode of the new configuration (READ_ACCESS or WRITE_ACCESS).
   * @return Configuration    Returns the newly created Configuration.
   * @throws ConfigurationException In case of a severe problem like fatal error in the configuration management layer
   * @throws NameNotFoundException In case the configuration could not be found in the configuration tree
   * @see ConfigurationHandler#READ_ACCESS
   * @see ConfigurationHandler#WRITE_ACCESS   
   */
  public Configuration openConfiguration(String configId, int openMode)
    throws ConfigurationException, NameNotFoundException, ConfigurationLockedException ;

  
  /** 
   * Opens a Configuration but ensures that none of the entries of the configuration may be read in an "old version" not matching the one which has already be read.
   * Means: a configuration is NOT consistent if and only if all of the following statements are true
   * <ul><li>config-entry A (or the fe entry (de)serializing to the subconfig) of the configuration was once read</li>
   * <li>Another writing transaction has been committed which has changed the (fe) config entry/subconfig/config of the configuration</li>
   * This means writeTS key -&gt; value(s) != readTS key -&gt; value(s)</li></ul>
   * The ConfigurationHandler has Write-Access.
   * 
   * @param id The identifier of the new configuration. The identifier consists with the name of configuration and its parent names separated with '/' .
   * @param openMode The openMode of the new configuration (READ_ACCESS or WRITE_ACCESS).
   * @param failOnInconsistency 
   * @return Configuration    Returns the opened Configuration.
   * @throws InconsistentReadException In case <code>failOnInconsistency</code> is <code>false</code> and the Configuration is not in a consistent state.
   * @throws ConfigurationException In case of a severe problem like fatal error in the configuration management layer.
   * @throws NameNotFoundException In case the configuration or one of its parents could not be found in the configuration tree
   * @throws ConfigurationLockedException In case configuration (or one of its readlocks) is already locked by another transaction    
   * @see ConfigurationHandler#READ_ACCESS
   * @see ConfigurationHandler#WRITE_ACCESS   
   */
  public Configuration openConfiguration(String id, int openMode, boolean failOnInconsistency)
    throws ConfigurationException, NameNotFoundException, ConfigurationLockedException, InconsistentReadException;

  
  /**
   * Closes a Configuration. 
   * Only opened Configurations can be closed.
   * The ConfigurationHandler has Write-Access.
   * 
   * @param configuration The Configuration to be closed.
   * @throws ConfigurationException In case of a severe problem like fatal error in the configuration management layer.
   */
  public void closeConfiguration(Configuration configuration)
    throws ConfigurationException ;

    
  /**
   * Closes all Configurations. 
   * Only opened Configurations can be closed.
   * The ConfigurationHandler has Write-Access.
   * @throws ConfigurationException
   */
  public void closeAllConfigurations()
    throws ConfigurationException ;


  /**
   * Adds an event-listener of type ConfigurationChangedListener to a Configuration.
   * 
   * @param eventListener The event-listener of Type ConfigurationChangeListener.
   * @param configId The configId of the Configuration to which the event-listener should be added.
   */
  public void addConfigurationChangedListener(ConfigurationChangedListener eventListener, String configId);
  
  /**
   * Adds an event-listener of type ConfigurationChangedListener for changes connected with the Configuration given by <code>configId</code>.
   * If a configuration gets e.g. exported and imported there is no need to handle this in all listeners. 
   * The configuration name itself is still valid. All changes except those are reported (to the listener)
   * @param eventListener the listener to connect
   * @param configId An identifier to specify the filter criterion. All events related with the configuration given by this ID or 
   * one of its sub-configurations are reported to the listener. Also events related to the configuration which has been attached to this one are reported.
   * @param filterMask De filtermask masks the types of the configurationChangeEvents
   */
   public void addConfigurationChangedListener(ConfigurationChangedListener eventListener, String configId, int filterMask);
   

  /**
   * Removes an event-listener of type ConfigurationChangedListener from a Configuration.
   * @param eventListener The event-listener of Type ConfigurationChangeListener.
   * @param configId The configId of the Configuration to which the event-listener should be removed.
   */
  public void removeConfigurationChangedListener(ConfigurationChangedListener eventListener, String configId);


  /**
   * Commits all changes which have been done by <code>ConfigurationHandler</code> or <code>Configurations</code> before the
   * last commit was called. 
   * @throws ConfigurationException
   */
  public void commit() throws ConfigurationException;


  /**
   * Rolls back all changes which have been done by this <code>ConfigurationHandler</code> or <code>Configurations</code> before the
   * last <code>commit()</code> or <code>rollback()</code> was called. All opened <code>Configuration</code> objects will be closed.
   * The ConfigurationHandler has Write-Access.
   * @throws ConfigurationException In case of a severe problem like fatal error in the configuration management layer.
   */
  public void rollback() throws ConfigurationException;


  /**
   * Returns an id which allows printouts and visual distinction between different ConfigurationHandler instances.
   * This is also the id which is reported for a write-access to a configuration.
   * @return Returns id of ConfigurationHandler
   * @throws ConfigurationException In case this is used on an invalid <code>ConfigurationHandler</code>
   * which has already been committed or rolled-back.
   */
  public String getId() throws ConfigurationException ;


  /**
   * Returns the unique identifier of the transaction associated with this ConfigurationHandler instance.
   * The identifier is generated within this api but using an "external" component for doing the counting.
   * The name of this component is itself retrieved using a SystemProperty. Its unique name is
   * <code> com.sap.engine.frame.core.configuration. transaction.component <code>
   *
   * The default value
   * The Applicationstate Store offers such a component:
   * <code>com.sap.engine.frame.state# Transaction ID</code>
   *
   * Please ensure that the user name for this <code>ConfigurationHandler</code> is set with an extra call of
   * <code> registerUserName(username)</code>.
   * Otherwise using this function will cause a <code>ConfigurationException</code>
   *
   * It is assured that no two transactions have the same id. Depending on the component and
   * how often is used this function will force the invocation of db queries. This will
   * cause some performance loss.
   *
   * @return the internal id
   * @throws ConfigurationException In case of severe problems.
   */
  public String getTransactionId() throws ConfigurationException ;

  
  /**
   * Returns a copy of the System properties which are valid (and set at startup) during creation of this
   * ConfigurationHandler instance.
   * @return Copy of SystemProperties
   */ 
  public java.util.Properties getCurrentProperties();

  
  /**
   * Gets the accessor to the Custom Parameter Mappings among J2EE Applications and resolving of application specific URLs for resource access as resource-entries or file-entries. Working as a singleton but created lazily at first invocation.
   * 
   * <br><br><i>Note: Any changes on Mappings have to be committed. Otherwise any resolving based on this mapping may not be performed successful</i>
   * 
   * @return the CustomParameterMappings
   * @throws ConfigurationException - In case of problems while creating the CustomParameterMappings instance
   * @see com.sap.engine.frame.core.configuration.CustomParameterMappings
   */
  public CustomParameterMappings getCustomParameterMappings() throws ConfigurationException;

  
  /** releases a <tt>CustomParameterMappings</tt> object. does NOT need to be committed/rolleback first */
  public void releaseCustomParameterMappings() throws ConfigurationException;  
  
}
