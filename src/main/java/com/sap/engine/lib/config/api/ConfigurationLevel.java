package com.sap.engine.lib.config.api;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.config.api.component.ApplicationHandler;
import com.sap.engine.lib.config.api.component.ComponentHandler;
import com.sap.engine.lib.config.api.component.ComponentProperties;
import com.sap.engine.lib.config.api.component.ManagerHandler;
import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;
import com.sap.engine.lib.config.api.filters.FilterHandler;
import com.sap.engine.lib.config.api.jvm.JVMParametersHandler;
import com.sap.engine.lib.config.api.shm.ShmConfiguration;

import java.io.IOException;

/**
 * Entry point for access to the operations offered by different concrete configuration levels.
 * The instances of this interface provide access to:
 * <ul>
 * <li>managers from all types</li>
 * <li>component services</li>
 * <li>configuration fragments</li>
 * </ul>
 * 
 * In case a certain instance of this interface provides access to an entry set for an upper level
 * it's operations are retrieved by delegation from the specific level object associated with the current entry.
 * <p/>
 * For example, in the case of single instance different from 'global' the operations coming from the cluster
 * level are retrieved by delegation from the global object managing the cluster with this instance.
 */
public interface ConfigurationLevel {

	/**
	 * Keyword denoting that the value for the respective (parameter) should be received as inherited from parent.
	 */
	String PARENT_KEYWORD = "$parent";

	/**
	 * Safe mode for system start and run.
	 * <b>When specified does not allow the system to be started unless the user confirm that.</b>
	 */
	String RUNTIME_MODE_SAFE = "SAFE";
	
	/**
	 * Normal mode for system start and run.
	 * <b>When specified allows the system to be started without user confirmation.</b>
	 */
	String RUNTIME_MODE_NORMAL = "NORMAL";
	
	
	/**
	 * In the case 'none' is specified as action no real action will be done for preparing the operations on startup.
	 */
	String RUNTIME_ACTION_NONE = "NONE";
	
	/**
	 * In the case 'upgrade' is specified as action required preparations for allowing completion of rolling upgrade will be done.
	 * <b>Possible only when in mode 'normal'.</b>
	 */
	String RUNTIME_ACTION_UPGRADE = "UPGRADE";
	
	/**
	 * In the case 'migrate' is specified as action migration of database data and prerequisites for K3 will be done.
	 * <b>Works only in SAFE mode.</b>
	 */
	String RUNTIME_ACTION_MIGRATE = "MIGRATE";
	
	/**
	 * In the case, use 'appmigrate' as the action migration is done from the application node.
	 * <b>Works only in SAFE mode.</b>
	 */
	String RUNTIME_ACTION_APPLICATION_MIGRATE = "APPMIGRATE";
	
	/**
	 * In the case 'convert' the instance three properties would be automatically set.
	 * <b>Works only in SAFE mode.</b>
	 */
	String RUNTIME_ACTION_CONVERT = "CONVERT";
	
	/**
	 * In the case 'deploy' is specified as action some deployment tasks will be performed for availabilty of deployment service.
	 * <b>Works only in SAFE mode.</b>
	 */
	String RUNTIME_ACTION_DEPLOY = "DEPLOY";
	
	/**
	 * In the case 'emergency' a special entry is written to logs.
	 */
	String RUNTIME_ACTION_EMERGENCY = "EMERGENCY";
	
	/**
	 * In the case 'switch' action is specified a switch to backup system is done.
	 * <b>Works only in SAFE mode.</b>
	 */
	String RUNTIME_ACTION_SWITCH = "SWITCH";
	
	
	
	/**
	 * Provides access to the pool of managers associated with the current configuration hierarchy levels.
	 * These Managers are <i>read-only access points</i> and are implementing certain action logic bound to
	 * the described configuration entries.
	 * @return ManagerHandler
	 * @throws ClusterConfigurationException
	 */
	ManagerHandler getManagerAccess() throws ClusterConfigurationException;

	/**
	 * Retrieves a wrapper for services.
	 * @return ComponentHandler
	 *
	 * @throws ClusterConfigurationException
	 *
	 */
	ComponentHandler getComponentAccess() throws ClusterConfigurationException;
	
	
	/**
	 * Gives access to application configuration through the same delegation as the other handlers
	 * on this level.
	 */
	ApplicationHandler getApplicationAccess() throws ClusterConfigurationException;

	/**
	 * Retrieves access to the shared memory configuration.
	 * @return
	 * @throws ClusterConfigurationException
	 */
	ShmConfiguration getShmAccess() throws ClusterConfigurationException;
	

	/**
	 * Returns the System info object or null if something fails.
	 *
	 * @return <code>ComponentProperties</code>
	 * @param getDetails - <code>boolean</code>
	 * @throws ClusterConfigurationException - if any error occurred during retrieving the System info Application.
	 */
	ComponentProperties getSystemInfo(boolean getDetails) throws ClusterConfigurationException;
	
	
	/**
	 * Retrieves the General Properties / Cluster Nodes of the cluster or instance -
	 * the value is formatted according to the syntax the TemplateManager is able to understand.
	 * If value not available returns "1" as default.
	 * 
	 * @return String  The number of nodes in format that can be passed to ClusterManager and TemplateManager.
	 *                 This String could be:
	 *                 - <code>*</code> - this means auto-detect
	 *                 - <code>digit</code> - specific number of nodes
	 *                 - <code>PARENT_KEYWORD</code> - means the number of nodes should be also automatically
	 *                 determined by the template at the current level (this is valid only for instance level).
	 * @throws ClusterConfigurationException  in case of generic or type-specific operation failure
	 */
	String getNumberOfNodes() throws ClusterConfigurationException;


	/**
	 * Retrieves the display name for this hierarchy level as human readable string.
	 * @return  String  The display name or null if such was not set.
	 * @throws ClusterConfigurationException,  in case of generic or type-specific operation failure
	 */
	String getDisplayName() throws ClusterConfigurationException;


	/**
	 * Retrieves the description for this hierarchy level as a string.
	 * @return String  The description or null if such was not set.
	 * @throws ClusterConfigurationException,  in case of generic or type-specific operation failure
	 */
	String getDescription() throws ClusterConfigurationException;
	
	

	/**
	 * Obtains the number of nodes of the cluster or instances.
	 * In order to use this method properly it must be ensured that the {@link KernelThreadContext} is initialized.
	 * @return int  number of available nodes
	 * @throws ClusterConfigurationException  in case of generic error on evaluating the property value
	 */
	int getCalculatedNumberOfNodes() throws ClusterConfigurationException;


	/**
	 * Determines if number of nodes is set on current hierarchy level or is inherited from upper levels.
	 * Useful for the reason that provides information that it makes no sense to restore the parent value for the number of nodes.
	 *
	 * @return          <code>true</code> if the value refers to a local property, <code>false</code> for a parent property
	 * @throws ClusterConfigurationException    in case of generic or type-specific operation failure
	 * @see {@link this#getNumberOfNodes()}
	 */
	boolean isNumberOfNodesLocal() throws ClusterConfigurationException;


	/**
	 * Disconnects the current configuration level from custom default template.
	 * The table entry for the number of nodes is deleted thereby causing the
	 * value will be dynamically determined from the template.
	 * @throws ClusterConfigurationException  in case of generic or type-specific operation failure
	 */
	void restoreNumberOfNodes() throws ClusterConfigurationException;


	/**
	 * Sets the number of nodes for the cluster or instances.
	 * The setting operation writes the
	 * values also in the considered definition tables in the
	 * CLUSTER_CUSTOM_TEMPLATE object which currently represents the cluster.
	 * The operation is implemented asymmetrical for utilization on the different hierarchy levels:
	 * <ul>
	 * 		<li>if value is set on top level the number of nodes are directly the value passed as parameter</li>
	 * 		<li>if value is set on instance level first it is evaluated if the parent is top-level</li>
	 * 		<li>if yes the value passed as parameter is directly used as number of nodes for the instance</li>
	 * 		<li>if no a an entry with value $parent is put in the table representing the number of nodes for the instance</li>
	 *</ul>
	 *
	 * 		<br>Allowed values for the input parameter are:
	 * 		<ul>
	 * 			<li>digit - will be directly set as value for number of nodes in this case it is the responsibility
	 * of the calling party to ensure consistency for the template corresponding to the current hierarchy level</li>
	 * 			<li>IdentifierConstants.AUTOMATIC_NO_NODES_KEYWORD - same meaning as digit - will be put in the table for the
	 * number of nodes in this case it is the responsibility of the calling party to ensure consistency for the template
	 * corresponding to the current hierarchy level</li>
	 * 			<li>IdentifierConstants.PARENT_KEYWORD - means the value for the number of nodes from the upper levels
	 * must be inherited. This is only valid for instance levels</li>
	 * *	</ul>
	 *
	 * @param nodes             <code>String</code> representing the number of nodes or keyword <code>$parent</code>;
	 *                          no consistency check for the value passed as parameter is done in this method
	 * @throws ClusterConfigurationException     in case of operation failure
	 * @see this#restoreNumberOfNodes()
	 */
	void setNumberOfNodes(String nodes) throws ClusterConfigurationException;


	/**
	 * Sets the display name for this hierarchy level.
	 * <i>This method does not apply for default clusters representing default customizing</i>
	 *
	 * @param name  <code>String</code> value for display name
	 * @throws ClusterConfigurationException  in case of generic or type-specific operation failure
	 */
	void setDisplayName(String name) throws ClusterConfigurationException;


	/**
	 * Sets a descriptive text for this hierarchy level. Can be <code>null</code> if no description should be set.
	 * Any previously existing description is replaced. <i>This method does not apply for default clusters representing default customizing</i>
	 *
	 * @param description  <code>String</code> value for the description
	 * @throws ClusterConfigurationException  in case of generic or type-specific operation failure
	 */
	void setDescription(String description) throws ClusterConfigurationException;


	/**
	 * Receives the number of nodes from the appropriate template.
	 * If the number of nodes is generated from the application parameters
	 * a dummy xml file is written and evaluated.
	 *
	 * @param templateName  <code>String</code> with NON-NULL value representing the name of the template by which
	 *                      the number of nodes should be determined
	 * @return              <code>String</code> representing the number of the nodes - the value is formatted according to the syntax the TemplateManager is able to understand.
	 * @throws ClusterConfigurationException  in case of generic operation failure
	 */
	String resolveNumberOfNodesValue(String templateName) throws ClusterConfigurationException;
	
	

	/**
	 * Provides the number of debug nodes on current level.
	 * <i>Informal mark:</i><b><font color="red">ClusterPropertyManager refactoring related importance: might be refactored</font></b>
	 *
	 * @return the number of debug nodes or "N/A" if it is applicable on current level
	 *         (<i>this applies for instance level and default cluster level</i>). The value is evaluated
	 *         or formatted according to the syntax the TemplateManager and ClusterManager are able to
	 *         understand - this is either digit or <code>PARENT_KEYWORD</code>.
	 * @throws ClusterConfigurationException    in case of generic or type-specific operation failure
	 * @throws NameNotFoundException  in case of the parent asked for property value does not exist
	 */
	String getNumberOfDebugNodes() throws NameNotFoundException, ClusterConfigurationException;


	/**
	 * Obtains the number of debug nodes on current hierarchy level
	 * <i>Informal mark:</i><b><font color="red">ClusterPropertyManager refactoring related importance: might be refactored</font></b>
	 * <i>Important:</i>in order to use this method properly it must be ensured that the {@link KernelThreadContext} is initialized.
	 *
	 * @return int  The number of debug nodes on current level or <code>-1</code> for cases when it is applicable.
	 *         For instance, if the instance pointer is null for the respective debug instance the number of debug nodes should be <code>-1</code>.
	 * @throws ClusterConfigurationException      in case of generic or type-specific operation failure
	 * @throws NameNotFoundException  in case of the parent asked for property value does not exist
	 */
	int getCalculatedNumberOfDebugNodes() throws NameNotFoundException, ClusterConfigurationException;


	/**
	 * Determines if a Number of Debug Nodes property is set on current hierarchy level or is inherited from upper levels.
	 * Useful for the reason that provides information that it makes no sense to restore the parent value
	 * for the number of nodes.
	 *
	 * @return          <code>true</code> if the value refers to a local property, <code>false</code> for a parent property
	 * @throws ClusterConfigurationException    in case of generic or type-specific operation failure
	 * @throws NameNotFoundException  in case of the parent asked for property value does not exist
	 * @see {@link this#getNumberOfDebugNodes()}
	 */
	boolean isNumberOfDebugNodesLocal() throws NameNotFoundException, ClusterConfigurationException;


	/**
	 * Disconnects the current configuration level from custom default template.
	 * The table entry for the number of nodes is deleted thereby causing the
	 * value will be dynamically determined from the template.
	 * <i>Informal mark:</i><b><font color="red">ClusterPropertyManager refactoring related importance: might be refactored</font></b>
	 * @throws ClusterConfigurationException  in case of generic or type-specific operation failure
	 * @throws NameNotFoundException  in case of the parent asked for property value does not exist
	 */
	void restoreNumberOfDebugNodes() throws NameNotFoundException, ClusterConfigurationException;


	/**
	 * Implements the writing action for number of debug nodes property.
	 * The operation is implemented asymmetrical for utilization on the different hierarchy levels:
	 * <ul>
	 * 		<li>if value is set on top level the number of debug nodes for the respective instance are set to parent value $parent</li>
	 * 		<li>if value is set on instance level first it is evaluated if the parent is top-level</li>
	 * 		<li>if yes the value passed as parameter is directly used as number of debug nodes for the instance</li>
	 * 		<li>if no a an entry with value $parent is put in the table representing the number of debug nodes for the instance</li>
	 *</ul>
	 *
	 * 		<br>Allowed values for the input parameter are:
	 * 		<ul>
	 * 			<li>digit - will be directly set</li>
	 * 			<li>IdentifierConstants.PARENT_KEYWORD - means the value for the number of debug nodes from the upper levels
	 * must be inherited. This is only valid for instance levels</li>
	 * *	</ul>
	 * The debugger is set not to be started in another mode then <code>onStart</code> and
	 * the shutdown port is set to previously evaluated value.
	 *
	 * @param value         <code>String</code> representing the number of debug nodes or <code>$parent</code> keyword
	 * @throws ClusterConfigurationException      in case of operation failure
	 */
	void setNumberOfDebugNodes(String value) throws ClusterConfigurationException;


	/**
	 * Receives the number of debug nodes from the appropriate template.
	 *
	 * <i>Informal mark:</i><b><font color="red">ClusterPropertyManager refactoring related importance: might be refactored</font></b>
	 * <i>Important node:</i><b><font color="red">Must return the raw value, without taking into consideration the total number of debug nodes in cluster!</b>
	 *
	 * @param value         <code>String</code> representing the raw value for number of debug nodes;
	 *                      must not be null or empty, otherwise <code>ClusterConfigurationException</code> is thrown
	 * @return              value    <code>String</code> value of type:
	 *                      - digit, for case if debug port for this instance should be taken in consideration
	 *                      - N/A, if such debug port parameter is not appropriate for current level
	 * @throws ClusterConfigurationException  in case of generic operation failure
	 * @throws NameNotFoundException  in case of the parent asked for property value does not exist
	 */
	String resolveNumberOfDebugNodesValue(String value) throws NameNotFoundException, 
	                                                           ClusterConfigurationException;

		/**
	 * Provides the type of the configuration instance
	 * @return String the type of configuration instance (e.g. InstanceTypeConstants.TYPE_STANDALONE, InstanceTypeConstants.TYPE_TEMPLATE_BASED_NO_OVERRIDE, etc); may be null = this hierarchy level is <font color=red>not</font> representing an instance
	 * @throws ClusterConfigurationException
	 */
	String getInstanceType() throws ClusterConfigurationException;


	/**
	 * Sets a new instance type; warning: this may normally not be done on GLOBAL,
	 * DEFAULT NO Override or on default clusters.
	 * @param instanceType String  the new type
	 * @throws ClusterConfigurationException
	 * @see this#getInstanceType()
	 */
	void setInstanceType(String instanceType) throws ClusterConfigurationException;

	/**
	 * Provides a human-readable description for a hierarchy element if available.
	 * @return
	 * @throws ClusterConfigurationException
	 */
	String getTemplateDescription() throws ClusterConfigurationException;


	/**
	 * Provide the service instance this configuration level is associated with.
	 * If this hierarchy level is a global level null will be returned.
	 *
	 * @return ConfigurationLevel  The configuration level of the superior hierarchy entry.
	 * See the class documentation for a list of guaranteed non-null return values.
	 * @throws ClusterConfigurationException if internal configuration error occurred (for example, missing appropriate manager)
	 */
	ConfigurationLevel getParent() throws ClusterConfigurationException;


	/**
	 * Retrieves an array of ConfigurationLevels of all entries accommodated hierarchical below this entry.
	 * It can be assumed that the array is fully initialized with objects; an empty array is returned if <b>no</b> children are available.
	 * E.g. in case the current instance is a template, the ConfigurationLevels of all instances having a substitution rule to this template is returned.
	 * <p><i>This method applies to all hierarchy levels having the capability to be associated hierarchically with subordinate levels:</i>
	 * <ul>
	 *   <li><i>default cluster level</i> - operation not enabled at this level -  thrown exception</li>
	 *   <li><i>custom template (mod) level</i> - operation not enabled at this level -  thrown exception</li>
	 *   <li><i>instance level - service instance</i> - operation not enabled at this level -  thrown exception</li>
	 *   <li><i>global level - service global</i> - enabled operation</li>
	 * </ul>
	 *
	 * @return ConfigurationLevel[]  The ConfigurationLevel objects reprsenting the superior hierarchy levels;
	 * can not be empty, see class documentation for a list of guaranteed non-null return entries
	 * @throws ClusterConfigurationException  if internal configuration error occurred (for example, missing appropriate manager)
	 */
	ConfigurationLevel[] getChildren() throws ClusterConfigurationException;


	/**
	 * Relinks the parent of a the current hierarchy level to another hierarchy level.
	 * Applicable for all Default and Custom Customizing Templates.
	 * <b>The method must not be used for cluster (top-level) !</b>
	 *
	 * @param parentForID  is the ID of the entry which must be connected to the current level
	 * @throws ClusterConfigurationException  in case the current level is BACK-END INTERNAL or it is DEFAULT CLUSTER
	 * - the two hierarchy levels having no parent at all - or if the operation of resetting the parent fail
	 * @throws NameNotFoundException if the current level is LEAF (instance level) or if
	 * the given parent entry does not exist in hierarchy
	 */
	void changeParent(String parentForID) throws ClusterConfigurationException, NameNotFoundException;



	/**
	 * Set the parameters which will be used for the next start. This method does not take effect immediately.
	 * It prepares and saves the configuration data for the next startup.
	 * There are properties like repeated startup and process group which are used
	 * on each start.
	 *
	 * @param mode the mode in which the system will start the next time
	 * @param action the action which will be performed on the next system start
	 * @throws ClusterConfigurationException in case of operation failure
	 */
	void setStartupMode(String mode, String action) throws ClusterConfigurationException;


	/**
	 * Provides the startup mode which would be used on the next system start.
	 * 
	 * @return <code>String</code> representing the mode for next startup
	 * @throws ClusterConfigurationException on operation failure
	 */
	String getStartupMode() throws ClusterConfigurationException;
	
	/**
	 * Provides the startup action which would be used on the next system start.
	 * 
	 * @return <code>String</code> representing the action for next startup
	 * @throws ClusterConfigurationException on operation failure
	 */
	String getStartupAction() throws ClusterConfigurationException;
	
	
	/**
	 * Gets the stored performer ID used for setting startup mode.
	 * This is used persistently during changes of startup mode on instance
	 * to let manager be aware of which entity have stored instance mode in SHM.
	 *
	 * @return <code>String</code>  represening the container ID from which startup mode was set 
	 * 
	 * @throws ClusterConfigurationException in case of operation failure
	 */
	String getStartupPerformerID() throws ClusterConfigurationException;


		/**
	 * Provides the appropriate hierarchy type of this configuration level, for example for a single instance
	 * it will be <code>LEVEL_INSTANCE</code>, etc.
	 * @return int  The appropriate type
	 */
	int getLevelConstant();


	/**
	 * This is returning same as {@link CommonClusterFactory#listIdentifiers(int levelType)} for levelType {@link #getLevelConstant()} 
	 * (GLOBAL is not returned).
	 *       
	 * All higher levels own transitively an identifier so that the whole identifier
	 * chain is uniquely determinable. An example identifier chain: /GLOBAL/cluster1/cust_template1/instance1.
	 *
	 * @return String  for example for the level "cust_template1" this method will return "cust_template1" and the
	 * level "instance1" this method will return "instance1"
	 */
	String getLevelIdentifier();


	// ------------  Processes 7.1  ------------------------------------------------------------------

	/**
	 * Retrieves associated with instance process environment - essentially this object provides access to all SKM
	 * table entries related to the current instance that are representing properties characterizing the
	 * underlying Server Node System Processes 7.1.
	 *
	 * @param replaceWithDefaults  enable or disable replacing of NULL or not valid values with defaults populated from kernel
	 * @see {@link ProcessEnvironment}
	 * @return ProcessEnvironment
	 * @throws ClusterConfigurationException  if the instance pointer did not exist, or if the instance level does
	 *                                          not have an associated custom template or this custom template does not exist.
	 */
	ProcessEnvironment getProcessEnvironment(boolean replaceWithDefaults) throws ClusterConfigurationException;


	/**
	 * Retrieves the process environment for the given daemons type.
	 *
	 * @param daemonsType  one of the values:
	 *                     - {@link KernelProcessEnvironment#DAEMONS_ALL}
	 *                     - {@link KernelProcessEnvironment#DAEMONS_NON_ESSENTIAL}  the strictly application-level daemons (user internal services)
	 *                     - {@link KernelProcessEnvironment#DAEMONS_FRAMEWORK}
	 *                     - {@link KernelProcessEnvironment#DAEMONS_KERNEL}   the frame-level daemons of container kernel
	 * @param replaceWithDefaults  enable or disable replacing of NULL or not valid values with defaults populated from kernel
	 * @return ProcessEnvironment
	 * @throws com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException
	 *          in case of operation failure
	 */
	ProcessEnvironment getProcessEnvironment(int daemonsType, boolean replaceWithDefaults) throws ClusterConfigurationException;





	// ---------------  JVMs ----------------------------------------------------------------------------------

	/**
	 * Retrieves the JVM parameters of the wished type considering the virtual machine vendor and the operation system.
	 * Those are the attribute of all processes and hence should be stored directly on the instance level.
	 *
	 * @param vendorName the name of vendor for which this parameters are, e.g. "SUN_VENDOR"
	 * @param opSysName the name of the operating system, e.g. "UNIX"
	 * @param flags  desired types of parameters to fetch: a combination of <code>MEMORY_JVM_PARAMETERS</code> |
	                 <code>ADDITIONAL_JVM_PARAMETERS</code> | <code>SYSTEM_JVM_PARAMETERS</code>
	 * @param replaceWithDefaults  enable or disable replacing of NULL or not valid values with defaults populated from kernel
	 @return Property containing the queried parameters
	 * @throws ClusterConfigurationException if some error occurs
	 */
	JVMParametersHandler getJVMParameters(String vendorName, 
	                                      String opSysName, 
	                                      int flags,
	                                      boolean replaceWithDefaults) throws ClusterConfigurationException;
	


	/**
	 * Retrieves the JVM memory parameters of the wished type considering the virtual machine vendor and the operation system.
	 *
	 * @param vendorName the name of vendor for which this parameters are, e.g. "SUN_VENDOR"
	 * @param opSysName the name of the operating system, e.g. "UNIX"
	 @return Property containing only the queried JVM parameters
	 * @throws ClusterConfigurationException if some error occurs
	 */
	JVMParametersHandler getJVMParameters(String vendorName, 
	                                      String opSysName,
	                                      boolean replaceWithDefaults) throws ClusterConfigurationException;
	
	

	/**
	 * Retrieves for the original VM vender and OS nodes who got changed previous node's OS or vendor or both.
	 *
	 * Retrieves a specific type of JVM parameters associated with the current instance.
	 * <i>Rem: crawling up the parent chain. Each JVM parameter set per default does not contain all entries but only those
	 * parameters for which the user intends to change a factory setting. Therefore for determining the
	 * parameter apply the parameters set must be collected from the instance level up to the template
	 * and each entry not contained int the collected final set must be searched in the predecessor levels.</i>
	 *
	 * @param flags the flag of the parameter type to be queried; a combination of
	 *   <code>MEMORY_JVM_PARAMETERS</code>,
	 *   <code>ADDITIONAL_JVM_PARAMETERS</code>,
	 *   <code>SYSTEM_JVM_PARAMETERS</code>
	 * @param replaceWithDefaults  enable or disable replacing of NULL or not valid values with defaults populated from kernel
	 * @return Property containing only the queried JVM parameters
	 * @throws ClusterConfigurationException
	 */
	JVMParametersHandler getJVMParameters(int flags, boolean replaceWithDefaults) throws ClusterConfigurationException;



	/**
	 * Retrieves all JVM parameters that the user decides to put for this instance.
	 * Replaces the first two - as not needed
	 *
	 * @return Property containing the JVM parameters
	 * @throws ClusterConfigurationException
	 */
	JVMParametersHandler getJVMParameters(boolean replaceWithDefaults) throws ClusterConfigurationException;



	/**
	 * Retrieves the list of supported by System virtual machine vendors e.g. "SAP_VENDOR".
	 * In case of failure exception will be thrown.
	 *
	 * @return String[] list of supported by System VMs
	 */
	String[] getSupportedVendors() throws ClusterConfigurationException;

	/**
	 * Retrieves the list of supported by the System operation systems depending on the vendor
	 * of the virtual machine passed for parameter.
	 * In case of failure exception will be thrown.
	 *
	 * @param vendor the vendor of the virtual machine e.g. "SUN_VENDOR"
	 * @return String[] list of supported by the System operation systems
	 */
	String[] getSupportedOSes(String vendor) throws ClusterConfigurationException;


	// --------------  Filters  ------------------------------------------------------------
	/**
	 * Returns the filters that the user decides to enter for this node.
	 *
	 * @return FilterHandler  The filters
	 * @param replaceWithDefaults  enable or disable replacing of NULL or not valid values with defaults populated from kernel
	 * @throws ClusterConfigurationException
	 */
	FilterHandler getFilters(boolean replaceWithDefaults) throws ClusterConfigurationException;


	// ----------------------  Meta Information utility information  ------------------------------------
	/**
	 * Obtains the last change time (timestamp) for jvm parameters on current node.
	 *
	 * @return the last change time
	 * @throws ClusterConfigurationException
	 */
	long getJVMParamsLastChangeTime() throws ClusterConfigurationException;


	/**
	 * Obtains the last change time (timestamp) for processes on current node.
	 * @return the last change time
	 * @throws ClusterConfigurationException
	 */
	long getProcessEnvLastChangeTime() throws ClusterConfigurationException;


	// ----------------------  Custom Template entries  --------------------------------------------------------

	
	/**
	 * 
	 * Export dumps the whole cluster configuration into one zip file.
	 * 
	 */
	void exportTemplateConfiguration(String token, 
	                                 String destinationFileName, 
	                                 String loadPath) throws ClusterConfigurationException, 
	                                                         ConfigurationException, 
	                                                         IOException;



	}
