package com.sap.engine.lib.config.api;

import com.sap.engine.frame.core.configuration.ConfigurationValueUtility;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameAlreadyExistsException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Provides access to the configuration information and operations on entire cluster.
 * Offers methods for creation of configuration instances.
 * Provides common utility methods for configuration management
 * All actions on configuration hierarchy levels are performed via API retrieved
 * from ConfigurationLevel.
 */
public interface CommonClusterFactory {
	
	// ----------------  level types  -----------------------------------------------
	final int LEVEL_DEFAULT_TEMPLATES = 20;
	/**
	 * Level type values are spaced by ten and passed as the levelType argument of the factory and
	 * level methods.
	 */
	final int LEVEL_CUSTOM_TEMPLATES  = 30;
	/**
	 * The instance level is the leaf of the hierarchy; the factory methods that create or delete
	 * entries take it as levelType.
	 */
	final int LEVEL_INSTANCE          = 40;
	
	
	// -----------------  parameter evaluation flags  -------------------------------
	final int MEMORY_JVM_PARAMETERS = 1;
	/**
	 * These flags are documented as combinable with a bitwise OR, but 3 already equals 1 | 2, so a
	 * combined value cannot tell system parameters apart from memory plus additional.
	 */
	final int ADDITIONAL_JVM_PARAMETERS = 2;
	/**
	 * Evaluation methods take exactly one of these values as parameterType to choose how base and
	 * custom sets relate.
	 */
	final int SYSTEM_JVM_PARAMETERS = 3;
	
		/**
	 * Performs evaluation and validation of provided JVM parameters.
	 *
	 * @param baseParameters  Properties object with full set of base/default JVM parameter keys
	 * @param customParameters  Properties object with set of custom JVM parameter keys
	 * @param parameterType  int constant defining the relation between the two parameter sets
	 * @return Properties  with full set of JVM parameters
	 * @throws ClusterConfigurationException  in case of validation failure or malformed input identifier key
	 * @see		this#evaluateVMParamsDetailedResult(Properties, Properties, int)
	 */
	Properties evaluateVMParameters(Properties baseParameters, Properties customParameters, int parameterType) throws ClusterConfigurationException;


	/**
	 * Same as {@link this#evaluateVMParameters(Properties, Properties, int)} but instead of exception raised in case of 
	 * incorrect parameter values The set of successfully validated parameters together with error messages for
	 * not valid parameters are stored into a Map and returned as result of this method.
	 * 
	 * @param baseParameters  Properties object with full set of base/default JVM parameter keys
	 * @param customParameters  Properties object with set of custom JVM parameter keys
	 * @param parameterType  int constant defining the relation between the two parameter sets
	 * @return Map  containing as keys the JVM parameter names and as values their new values or error messages
	 * @throws ClusterConfigurationException  in case of incorrect identifier param format
	 * @see		this#evaluateVMParameters(Properties, Properties, int)
	 */
	Map evaluateVMParamsDetailedResult(Properties baseParameters, Properties customParameters, int parameterType)
	                                                                              throws ClusterConfigurationException;



	/**
	 * Provides a ConfigurationLevel object for the specified hierarchy level defined by type and id.
	 * 
	 * @param levelType  constant defining the hierarchy level; use the <b>LEVEL_*</b> constants for this parameter
	 * @param identifier  <code>String</code> used as identification key of hierarchy level entries;
	                      for Default Customizing templates this is NULL; for others is non-empty String
	 * @return ConfigurationLevel
	 * @throws NameNotFoundException  in case such a level does not exist 
	 * @throws ClusterConfigurationException  in case of operation failure 
	 */
	ConfigurationLevel openConfigurationLevel(int levelType, String identifier) throws NameNotFoundException, 
																                ClusterConfigurationException;


	/**
	 * Returns the special level which provide configuration access
	 * to all global templates and clusters. This is the same as calling{@link this#openConfigurationLevel(int, String)}
	 * with level type CONFIGURATION_LEVEL_CLUSTER and identifier "global" 
	 * @return ConfigurationLevel  a level providing access to the separate clusters and global templates
	 * @throws ClusterConfigurationException  in case of operation failure
	 */
	ConfigurationLevel openGlobalConfigurationLevel() throws ClusterConfigurationException;


	/**
	 * Reads and returns the list of IDs of hierarchy entries of the given level type.
	 * The method returns String[] array of keys used to access each entry contained in the hierarchy level.
	 * If there are no entries available an empty String array is returned.
	 * 
	 * @param levelType  constant defining the hierarchy level; use the <b>LEVEL_*</b> constants for this parameter
	 * @return String array containing all available entries for the chosen hierarchy level
	 * @throws ClusterConfigurationException  on operation failure
	 */
	String[] listIdentifiers(int levelType) throws ClusterConfigurationException;



	/**
	 * Creates a configuration level of specified type.
	 * 
	 * @param levelType  constant defining the hierarchy level; use the <b>LEVEL_*</b> constants for this parameter
	 * @param identifier  <code>String</code> used as identification key of hierarchy level entries
	 * @param parentIdentifier  identification key of the parent level; in case of null for appropriate level
	                            the IdentifierConstants.DEFAULT_CLUSTER value is used as parent
	 * @return ConfigurationLevel
	 * @throws NameAlreadyExistsException if configuration for the given identifier already exists
	 * @throws NameNotFoundException in case the given parent does not exist
	 * @throws ClusterConfigurationException in case creation of the level entry fail
	 * @see this#createLevelEntry(int, String, String, String)
	 */
	ConfigurationLevel createLevelEntry(int levelType, String identifier, String parentIdentifier)
	                                             throws NameAlreadyExistsException, 
												        NameNotFoundException, 
														ClusterConfigurationException;


	/**
	 * Creates a configuration level of specified type and sets the 
	 * underlying instance a certain template.
	 * <b>The specified instance becomes automatically a MOD template which is also
	 * relinked to the appropriate parents.</b>
	 * Only instances of type TYPE_TEMPLATE_BASED_NO_OVERRIDE can use this method.
	 * 
	 * @param levelType  constant defining the hierarchy level; use the <b>LEVEL_*</b> constants 
	 * for this parameter
	 * @param newInstanceID  <code>String</code> used as identification key of hierarchy level entry
	 * @param parentIdentifier  identification key of the parent level; in case of null for appropriate level
	 * the IdentifierConstants.DEFAULT_CLUSTER value is used as parent
	 * @param templateName  given custom default template; if null specified this method
	 * behaves exactly like {{@link this#createLevelEntry(int, String, String)}}
	 * @return ConfigurationLevel
	 * @throws NameAlreadyExistsException  in case configuration for the given identifier already exists
	 * @throws NameNotFoundException in case the given parent does not exist
	 * @throws ClusterConfigurationException  in case creation of the level entry fail
	 * @see this#createLevelEntry(int, String, String)
	 */
	ConfigurationLevel createLevelEntry(int levelType,
										String newInstanceID,
										String parentIdentifier,
										String templateName)
										throws NameAlreadyExistsException, 
											   NameNotFoundException,
					 						   ClusterConfigurationException;


	/**
	 * Deletes an entry in the specified configuration hierarchy level group,
	 * e.g. removes the respective record for the specified identifier.
	 * If the instance is top-level circularity is created and it is set
	 * as untemplated sub-level of default_cluster. The sub-levels of the 
	 * deleted instance are automatically associated to default_cluster.
	 * 
	 * @param levelType  constant defining the hierarchy level; use the <b>LEVEL_*</b> constants for this parameter
	 * @param identifier  identification key of the level to be deleted
	 * @throws ClusterConfigurationException  in case deletion fail
	 */
	void deleteLevelEntry(int levelType, String identifier) throws ClusterConfigurationException;



	/**
	 * This method initializes the logging mechanism if it was previously not initialized.
	 * 
	 * @param location The location to be sed
	 * 
	 * @param category Category
	 * 
	 */
	void initializeLogging(Location location, Category category);


	/**
	 * This method initializes the logging mechanism with a new location if it was previously not initialized.
	 * 
	 * @param location The location to be sed
	 */
	void initializeLogging(Location location);



	/**
	 * Sets the working directory of the configuration class. In this directory all the read/write files
	 * related to the configuration are stored. There are the version descriptors and hibernation files.
	 * 
	 * @param path  Absolute path to the working directory.
	 */
	void setWorkingDirectory(String path);


	/**
	 * Associates an implementation of {@link ConfigurationValueUtility} interface to the factory.
	 * Providing standard base function implementations for some of the configuration operations in this
	 * interface is needed by some of the computations executed from implementation and
	 * using certain configuration data belonging to the kernel.
	 * @param configurationUtilityImpl
	 */
	void setConfigurationValueUtility(ConfigurationValueUtility configurationUtilityImpl);


	/**
	 * Sets the custom template to which the specified instance should be relinked.
	 * The instance receives also automatically a template behavior.
	 * The method is implemented in the Factory class because the integration of
	 * changes in the templates requires the instance pointer to be in list of all
	 * custom templates.
	 * <b>Note:</b> only instances having type TYPE_TEMPLATE_BASED_NO_OVERRIDE can call this method!
	 * 
	 * @param instanceName  <code>String</code> representing the id of the instance level which should have its
	 * appropriate template relinked
	 * @param templateName  <code>String</code> representing the custom default template to which the
	 * instance should be relinked; if passed null, the instance will be unrelinked from all templates and
	 * will be relinked to default_cluster
	 * @throws ClusterConfigurationException  in case of generic operation failure
	 * @throws NameNotFoundException  if the specified template does not exist as custom default template
	 */
	void relinkInstanceToTemplate(
			String instanceName, String templateName) throws ClusterConfigurationException, 
																  NameNotFoundException;


	/**
	 * Allows to clone whole customer template(both parametric + not parametric part) 
	 * from source template to target template.
	 * 
	 * @param sourceTemplateID The ID of the source template.
	 * @param targetTemplateID The ID of the target template.
	 * @throws ClusterConfigurationException in case of operation failure
	 * @throws NameNotFoundException in case someone of the given names is not valid one.
	 * @throws NameAlreadyExistsException in case the target template already exists.
	 */
	void cloneCustomTemplate(String sourceTemplateID, 
									String targetTemplateID) throws ClusterConfigurationException, 
																	  NameNotFoundException,
																	  NameAlreadyExistsException;


	/**
	 * Provides all custom default templates.
	 * For the case if the custom default templates are already prepared as an entity
	 * for the whole cluster this is straightforward getter of respective values.
	 * In the case when each instance compiles them in parallel the custom templates 
	 * are collected in this method. 
	 * 
	 * @return  <code>Set</code> of <code>String</code> entries containing the ids of all referenced custom default templates
	 * or empty Set if no custom default templates are set
	 * @throws ClusterConfigurationException  in case of operation failure
	 * @throws NameNotFoundException  in case active default mods are not available
	 */
	Set<String> getActiveTemplates() throws NameNotFoundException, ClusterConfigurationException;
	
		/**
	 * This method is used for substituting keyword $parent with the real value of the parent configuration.
	 * This could be used for both integer and string Properties.
	 *
	 * @param value                    <code>String</code>, representing the value for the current process
	 * @param levelType                possible level types are: <code>LEVEL_INSTANCE</code>,
	 *                                 <code>LEVEL_CUSTOM_TEMPLATES</code> and <code>LEVEL_DEFAULT_TEMPLATES</code>
	 * @param levelIdentifier          the id of the instance level where this method should be applied as follows:
	 *                                 - <code>INSTANCE</code> type - ID of the instance level;
	 *                                 - <code>CUSTOM TEMPLATES</code> type - ID of the appropriate custom default template;
	 *                                 - <code>DEFAULT TEMPLATES</code> type - ID of the appropriate default template.
	 * @param instanceId               the id of the instance level where this method should be applied
	 * @param processName              name of the process from the process configuration
	 * @param parentValueName          name of the property key in the parent configuration
	 * @return                         <code>String</code> value where the $parent keyword is substituted with the value
	 *                                 from the parent configuration. If value is null - null is returned. If the property
	 *                                 of the from the parent configuration is missing, an exception is thrown.
	 * @throws NameNotFoundException   thrown if instance, process or custom template with the given ID does not exist
	 */
	String substituteParentValue(String value, int levelType, String levelIdentifier, String instanceId, 
                               String processName, String parentValueName)
	                                                              throws NameNotFoundException,
	                                                                     ClusterConfigurationException;

	
	
	
}
