package com.sap.engine.lib.config.api;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;

/**
 * Service entry point of KTC processes 7.1 instance-level related functionalities.
 * 		<li>property apply chain
 *
 *			When <code>SKM</code>.get("<code>P</code>") is to be invoked the following traversing chain is applied in order to produce a valid value for <code>P</code>
 *				<ol>
 *					<li> Search for appropriate position for <code>P</code> from the currently interrogated config path of the instance.</li>
 *					<li> If still not found use the next higher level and return to step 1.</li>
 *					<li> The interrogation flow stops at the level of default_cluster or least unattached supreme potential hierarchy node of that type of entries that the requested property <code>P</code> belongs to.
 *						If the whole parent - descendants relation chain is traversed and still the line searched has no appropriate position or no appropriate value the following rules are (have to be) kept:
 *						<ul>
 *							<li>If <code>P</code> is in the group of properties depending on the number of available nodes the value for the respective property is taken from template</li>
 *							<li>If <code>P</code> is of another type:
 *								<ul>
 *									<li>the system searches for default values stored in kernel and is applying them</li>
 *									<li>if still the kernel can not provide the appropriate value this is an error case. <b>Logging needed!</b></li>
 *								</ul>
 *							</li>
 *						</ul>
 *					</li>
 *				</ol>
 *
 *		Note: for some specific properties where mod stack chain extension is appropriate this is noted in the comments and the desired behavior is also applied!
 *
 *
 *
 *<br/>****************       Naming Convention      ****************************<br/>
 *	<ol>
 *		<li>Get-value method names in the format Hierarchy-level-related
 *			<br/>
 *			Example: <code>people/family/customTemplate1[1]/tableName/keyName</code>
 *		</li>
 *		<li>Definition string for the table/key name ("path"). The slash sign between the name of table and key name is <b>not</b> used for string composition!</li>
 *		<li>As read-back value a table index may also be used - in some generic utility reading functions.</li>
 *
 *	</ol>
 *
 */
public interface ProcessEnvironment {

	// property names related to 7.1 process properties
	/** Get/Set classpath property */
	final static String				PROPERTY_CLASSPATH = "ClassPath";

	/** Get/Set console property: <li>"true" - redirect logs to the console.
	                                <li>"false" - redirect logs to the files > <logFileName>.log */
	final static String				PROPERTY_IS_CONSOLE = "Console";

	/** Get/Set debug mode property */
	final static String				PROPERTY_IS_DEBUG_MODE = "DebugMode";

	/** Get/Set debugport property. */
	final static String				PROPERTY_DEBUG_PORT = "DebugPort";

	/** Get/Set is debuggable property. */
	final static String				PROPERTY_IS_DEBUGGABLE = "Debuggable";

	/** Get/Set is disabled property. */
	final static String				PROPERTY_IS_DISABLED = "Execute";

	/** Get/Set is load balance restricted for AS Java property. */
	final static String				PROPERTY_IS_LOAD_BALANCE_RESTRICTED = "LoadBalanceRestricted";

	/** Get/Set is main class property */
	final static String				PROPERTY_MAIN_CLASS = "MainClass";

	/** Get/Set parameters property. Each parameter must be surrounded by parantesis ().*/
	final static String				PROPERTY_PARAMETERS = "Parameters";

	/** Get/Set log name property */
	final static String				PROPERTY_LOG_NAME = "LogName";

	/** Get/Set root path property */
	final static String				PROPERTY_ROOT_PATH = "RootPath";

	/** Get/Set name property */
	final static String				PROPERTY_NAME = "Name";


	// ---------------------- generics getters/setters ---------------------------------------------------------------------------------------------
	/**
	 * Provides the parametrized PROCESS property value.
	 * @param propertyName  the name of the property
	 */
	Object getValue(String propertyName) throws ClusterConfigurationException;


	/**
	 * Set the new mutable property value to the destination configuration key identified by RaId/type/key.
	 * Immutable parameter cannot be set and ComponentAccessException will be thrown.
	 * @param propertyName  the name of the property
	 * @param value Object
	 */
	void setValue(String propertyName, Object value) throws ClusterConfigurationException;


	/**
	 * Returns true if value is local property.
	 * @param propertyName  the name of the property
	 * @return boolean
	 */
	boolean isValueLocal(String propertyName) throws ClusterConfigurationException;


	/** Remove the related to the attribute property key from the RA/system/proxy.
	 * The resolving from higher hierarchy levels will be stopped at first mod level (containing the key/entry) which should not contain it.
	 * The UNCONNECTED (pending) mod stack stopper will never be removed.
	 * @param propertyName  the name of the property
	 */
	void resetValue(String propertyName) throws ClusterConfigurationException;


	/**
	 * Provides description of the requested property, defined by Config Frame handler implementation.
	 *
	 * @param propertyName  the name of the property
	 * @return  String  a description
	 */
	String getDescription(String propertyName) throws ClusterConfigurationException;

	/**
	 * A shorter text for the same property as getDescription.
	 */
	String getShortDescription(String propertyName) throws ClusterConfigurationException;

	/**
	 * Returns the flag bits stored for the named property.
	 */
	int getFlags(String propertyName) throws ClusterConfigurationException;

	/**
	 * Only names in the mutable list can be passed to setValue; setting an immutable one throws.
	 */
	String[] getAllImmutablePropertyNames();

	/**
	 * These are the property names that setValue accepts.
	 */
	String[] getAllMutablePropertyNames();

	/**
	 * Provides a unique non-reseting Number for the current Java instance
	 */
	long getInstancePrefix() throws ClusterConfigurationException;

	/**
	 * The path of the Java executable used by the process.
	 */
	String getJavaPath() throws ClusterConfigurationException;

	/**
	 * Host and port of the message server are read separately; callers combine them.
	 */
	String getMessageServerHost() throws ClusterConfigurationException;

	/**
	 * The port that goes with getMessageServerHost.
	 */
	int getMessageServerPort() throws ClusterConfigurationException;

	/**
	 * Host and port of the enqueue server are read separately; callers combine them.
	 */
	String getEnqueueServerHost() throws ClusterConfigurationException;

	/**
	 * The port that goes with getEnqueueServerHost.
	 */
	int getEnqueueServerPort() throws ClusterConfigurationException;

	/**
	 * The bit width of the operating system, for example 32 or 64.
	 */
	int getOSBitLength() throws ClusterConfigurationException;

	/**
	 * Operating system name used together with the VM vendor to pick JVM parameter sets.
	 */
	String getOSName() throws ClusterConfigurationException;

	/**
	 * The possible values are:
	 * "UC1-": UCS2_LITTLE_ENDIAN
	 * "UC1-Big-EndianL: UCS2_BIG_ENDIAN
	 * "UC4-": UCS4_LITTLE_ENDIAN
	 * "UC4-Big-EndianL: UCS4_BIG_ENDIAN
	 *
	 * @return String
	 */
	String getOSUnicode() throws ClusterConfigurationException;

	/**
	 * Vendor name in the form used by the getSupportedVendors list.
	 */
	String getVMVendor() throws ClusterConfigurationException;

	/**
	 * Resolves a key against the given configuration level without naming an instance context.
	 */
	String resolveValue(String key, int cfgLevel) throws ClusterConfigurationException;

	/**
	 * Tries to resolve the requested properties of kernel process from values of given instance config.
	 *
	 * @param keyName  is the keyName of the property whose value is resolved
	 * @param instanceContext  is the <code>TechnicalSystemName</code> of the instance
	 * @return the reasolved value
	 */
	String resolveValue(String keyName, String instanceContext, int cfgLevel) throws ClusterConfigurationException;

	/**
	* Rewrites in one step the entire set of changed settings for this instance.
	*/
	void applyChanges() throws ClusterConfigurationException;

	/**
	 * Discard all uncommitted modifications of the settings for this instance.
	 */
	void discardChanges() throws ClusterConfigurationException;

}
