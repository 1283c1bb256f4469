package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.ServiceException;

import java.util.Properties;
import java.util.Set;

/**
 * Standard management interface for J2EE Engine services.
 */
public interface StandardServiceManagementMBean {
	
	/**
	 * Returns the service name.
	 * @return a String containing the name of the service
	 */
	public String getName();

	/**
	 * Returns the service provider name.
	 * @return a String containing the name of the service provider.
	 */
	public String getProviderName();
	
	/**
	 * Returns the service display name.
	 * @return a String containing the service display name.
	 */
	public String getDisplayName();
		
	/**
	 * Returns the service description.
	 * @return String containing the service description.
	 */
	public String getDescription();
	
	/**
	 * Returns the service group name.
	 * @return String containing the group name.
	 */
	public String getGroupName();
	
	/**
	 * Returns the service major version.
	 * @return String containing the major version of the service.
	 */
	public String getMajorVersion();
				
	/**
	 * Returns the service minor version.
	 * @return String containing the minor version of the service.
	 */
	public String getMinorVersion();
	
	/**
	 * Returns the service micro version.
	 * @return String containing the micro version of the service.
	 */
	public String getMicroVersion();

	/**
	 * Returns the references of a service.
	 * @return an array of String[] containing the name of the reference,
	 * 	       the reference type and the target type.
	 */
	public String[][] getReferences();

	/**
	 * Returns the names of archives containing this service's classes.
	 * @return an array of String[] containing the names of all archives related to the service.
	 */
	public String[] getJars();	

	/**
	 * Returns the state of the service.
	 * @return byte containing the state of the service: STOPPED, RESOLVED, LOADED, RUNNING, STOPPING  
	 */
	public byte getStatus();
	
	/**
	 * Loads resources of the component (Jar files).
	 */
	public void load();

	/**
	 * Unloads resources of the component (Jar files). The service must be already stopped.
	 */
	public void unload();
	
	/**
	 * Starts a service
	 * @throws ServiceException if the service fails to start
	 */ 
	public void start() throws ServiceException;
	
	/**
	 * Stops a service
	 * @throws ServiceException if the service cannot be stopped
	 */
	
	public void stop() throws ServiceException;

	/**
	 * Tells whether service is a core service.
	 * @return true if the service is core
	 */
	public boolean isCore();
	
	/**
	 * Returns the startup mode of the service.
	 * @return a byte indicating the startup mode of the service: AUTO or MANUAL
	 */
	public byte getStartupMode();
	
	/**
	 * Returns the startup state of the service: the state that entered the service when
	 * it was stopped. These values are also used for startup.
	 * @return a byte indicating the startup state of the service
	 */
	public byte getStartupState();
	
	/**
	 * Sets the startup mode of a service.
	 * Possible values: AUTO and MANUAL.
	 * In case of AUTO startup, if the setting is successful the startup settings are changed 
	 * immediately and the service is ready to start automatically in all future startups.
	 * In case of MANUAL operation mode, the startup settings acquire such value after the first
	 * stop of the service.
	 * @param byte startupMode a byte indicating the mode to be set
	 * 
	 */
	public void setStartupMode(byte startupMode);
	
	/**
	 * Returns the value of service's property.
	 * @param a String with the key of the property.
	 * @return String containing the value of the property with the given key
	 */
	public String getProperty(String key);
	
	/**
	 * Sets the properties of service.
	 * @param Properties An object of type java.util.Properties, containing the properties of service.
	 * @return true if the call was successful. false if there was not such service.
	 *  @throws ServiceException if service cannot be changed.
	 */
	public boolean setProperties(Properties properties) throws ServiceException;

	/**
	 * Reads the properties of a service.
	 * @return the <code>Properties</code> object representing the properties of the service
	 */
	public Properties getProperties();

	/**
	 * Sets the value of service's property.
	 * @param a String with the key of hte property.
	 * @param a String with the value of the property.
	 * @return true if the call was successful. false if there was not such service.
	 * @throws ServiceException if service cannot be changed.
	 */
	public boolean setProperty(String key, String value) throws ServiceException;

	/**
	 * Returns the service communication frame class name.
	 * @return a String containing the name of the com frame.
	 */
	public String getCommunicationFrameClassName();

	/**
	 * Returns the service application frame class name.
	 * @return String containing the name of the appl frame.
	 */
	public String getApplicationFrameClassName();

	/**
	 * Returns the service runtime control class name.
	 * @return String containing the name of the runtime control.
	 */
	public String getRuntimeControlClassName();

	/**
	 * Requests global default properties of a service from the Configuration Adapter.
	 * @return Object of type java.util.Properties, containing service's global default properties.
	 * @throws ServiceException if properies cannt be read.
	 */
	public Properties getGlobalDefaultProperties() throws ServiceException;
	
	/**
	 * Requests global custom properties of a service from the Configuration Adapter.
	 * @return Object of type java.util.Properties, containing service's global custom properties.
	 * @throws ServiceException if properies cannt be read.
	 */
	public Properties getGlobalCustomProperties() throws ServiceException;

	/**
	 * Sets new global custom properties of a service.
	 * @param <code>Properties</code> newProperties A Properties object which describes the service new values.
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 */	
	public void setGlobalCustomProperties(Properties newProperties) throws ServiceException;

	/**
	 * Deletes given global custom properties.
	 * @param array of String's keysToDelete containing the keys of the properties to delete.
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to delete some keys.
	 */	
	// keysToDelete are all keys
	public void restoreGlobalProperties(String[] keysToDelete) throws ServiceException;

	/**
	 * Reads default local properties by asking the Configuration Adapter.
	 * @return Object of type java.util.Properties, containing service's default local properties.
	 * @throws ServiceException if properies cannt be read.
	 */
	public Properties getLocalDefaultProperties() throws ServiceException;
	
	/**
	 * Reads custom local properties by asking the Configuration Adapter.
	 * @return Object of type java.util.Properties, containing service's custom local properties.
	 * @throws ServiceException if properies cannt be read.
	 */
	public Properties getLocalCustomProperties() throws ServiceException;

	/**
	 * Sets new default properties of a service.
	 * @param <code>Properties</code> properies Set of default properties to be set.
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 * Updates custom properties, if any for the same keys.
	 */
	public void setLocalDefaultProperties(Properties properies) throws ServiceException;

	/**
	 * Sets new local custom properties of a service.
	 * @param <code>Properties</code> newProperties containing the new properties of the service.
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 */
	public void setLocalCustomProperties(Properties newProperties) throws ServiceException;

	/**
	 * Restores default local properties of the service as currently custom local properties.
	 * @param array of String's keys containing the keys which has to be deleted in order to default properties to be set to be taken.
	 * @throws <code>ServiceException</code> if Configuration Adapter fails to delete some keys.
	 */
	public void restoreLocalProperties(String[] keys) throws ServiceException;
	
	/**
	 * Sends the new properties to the service, represented by the ServiceMonitor.
	 * The user of the service (i.e, the developer) and the service have agreed that the 
	 * service initiatively would register at the Java 2 DAA Notificator interface.
	 * Given the info by the Java 2 DAA, the service knows any changes of its runtime properties
	 * initiatively and thus would not need any hint from the Administration Tool that the properties
	 * have changed.       
	 * @param currentProperties contains the properties of the service, already saved internaly in the Configuration Adapter.
	 * @return true if the notification was successful, false: (1) in case of invalid properties set or (2)
	 * if the service cannot handle notification.
	 * @throws ServiceException in case of some infrastructure problem.
	 */
	public boolean notifyServiceOfPropertiesChange(Properties currentProperties) throws ServiceException;

	/**
	 * Gets all keys of service's local default and custom properties, that are secured --
	 * that is, they have been marked as secured by the Configuration Applier when they
	 * were stored at the Configuration Adapter first time.
	 * @return Object of type <code>Set</code>, containing all keys of local default and custom properties, 
	 * which are secured. If there are no such keys, then empty Set object is returned.
	 */
	public Set getLocalSecuredKeys() throws ServiceException;

	/**
	 * Gets all keys of service's global default and custom properties, that are secured --
	 * that is, they have been marked as secured by the Configuration Applier when they
	 * were stored at the Configuration Adapter first time.
	 * @return Object of type <code>Set</code>, containing all keys of global default and custom properties, 
	 * which are secured. If there are no such keys, then empty Set object is returned.
	 */
	public Set getGlobalSecuredKeys() throws ServiceException;
	
	/**
	 * Sets new global custom properties to the properties, already set for the service (no properties are deleted!).
	 * All exiting properties will be overwriten.
	 * The exceptions are all secured properties, which the will be maintained with the same values as set previously for the Service.
	 * @param <code>Properties</code> newProperties containing the new properties of the service.
	 * @param <code>Set</code> setOfKeys of all secured keys.
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 */
	public void setGlobalCustomProperties(Properties newProperties, Set setOfKeys) throws ServiceException;
	
	/**
	 * Sets new default properties of a service.
	 * @param <code>Properties</code> properies Set of default properties to be set.
	 * <code>Set</code> containing the secured keys of the new properties.
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 * Updates custom properties, if any for the same keys.
	 */	
	public void setLocalDefaultProperties(Properties properties, Set securedkeys) throws ServiceException;
	
	/**
	 * Sets new local custom properties of a service.
	 * @param <code>Properties</code> newProperties containing the new properties of the service.
	 * @param <code>Set</code> containing the secured keys of the new properties.
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 */	
	public void setLocalCustomProperties(Properties newProperties, Set securedkeys) throws ServiceException;		
}
