package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.ServiceException;

import java.util.Properties;
import java.util.Set;

public interface KernelManagementMBean {

	/**
	 * Read-only names of every manager the core monitor exposes.
	 */
	public String[] getAllManagers();

	public Properties getManagerProperties(String manager);

	public String getManagerProperty(String manager, String key);

	/**
	 * Returns false when the monitor refuses the change, and in that case no notification is sent.
	 */
	public boolean setManagerProperty(String manager, String key, String value);

	/**
	 * Same contract as setManagerProperty, applied to many properties at once.
	 */
	public boolean setManagerProperties(String manager, Properties properties);

	/**
	 * Return the defaults properties.
	 *
	 * @param managerName Name of the manager for which the properties will be returned.
	 * @return defaults properties. Empty if this not exists.
	 * @throws ServiceException if the managerInfo for the given manager does not exists.
	 */
	public Properties getGlobalDefaultProperties(String managerName) throws ServiceException;

	/**
	 * Return the customs properties.
	 *
	 * @param managerName String Name of the manager for which the properties will be returned.
	 * @return customs properties. Empty if this not exists.
	 * @throws ServiceException if the managerInfo for the given manager does not exists.
	 */
	public Properties getGlobalCustomProperties(String managerName) throws ServiceException;

	/**
	 * Set the global custom properties.
	 *
	 * @param managerName - the name of the manager.
	 * @param properties - custom properties which have to be set. Could not be null.
	 */
	public void setGlobalCustomProperties(String managerName, Properties properties) throws ServiceException;


	/**
	 * Restore the specified global keys with their default value.
	 * Call this method if you delete or rename a key, not if you rename value.
	 * In this case use setGlobalCustomProperties with the new value.
	 * At the end an DELETE notification for the restored non secured global keys is fired.
	 *
	 * @param managerName - the name of the manager.
	 * @param keys - the keys
	 * @throws ServiceException
	 */
	public void restoreGlobalProperties(String managerName, String keys[]) throws ServiceException;

	/**
	 * Return the defaults properties.
	 *
	 * @param managerName Name of the manager for which the properties will be returned.
	 * @return defaults properties. Empty if this not exists.
	 * @throws ServiceException if the managerInfo for the given manager does not exists.
	 */
	public Properties getLocalDefaultProperties(String managerName) throws ServiceException;

	/**
	 * Return the customs properties.
	 *
	 * @param managerName String Name of the manager for which the properties will be returned.
	 * @return customs properties. Empty if this not exists.
	 * @throws ServiceException if the managerInfo for the given manager does not exists.
	 */
	public Properties getLocalCustomProperties(String managerName) throws ServiceException;
		
	/**
	 * Set the local default properties.
	 *
	 * @param managerName - the name of the manager.
	 * @param properties - default properties which have to be set. Could not be null.
	 */
	public void setLocalDefaultProperties(String managerName, Properties properties) throws ServiceException;
		
	/**
	 * Set the local custom properties.
	 *
	 * @param managerName - the name of the manager.
	 * @param properties - custom properties which have to be set. Could not be null.
	 * @throws com.sap.engine.frame.ServiceException
	 */
	public void setLocalCustomProperties(String managerName, Properties properties) throws ServiceException;
		
	/**
	 * Restores the specified local keys with their default values.
	 * If the key does not exist in both local custom and local defaults, but exists in the global
	 * custom and global defaults with different values, the global default value is added to local defaults.
	 * At the end an DELETE notification for the local keys is fired.
	 * Only the differences are proceeded. If the local custom and local default value
	 * for the any key are the same - nothing is done for this key.
	 *
	 * @param managerName - the name of the manager.
	 * @param keys - the keys
	 * @throws ServiceException
	 */
	public void restoreLocalProperties(String managerName, String[] keys) throws ServiceException;

	/**
	 * Notify manager of the changed properties runtime.
	 *
	 * @param managerName String - The name of the manager which should be notified.
	 * @param properties Properties - New properties.
	 * @return boolean - true  if the property was  notified else return false.
	 * @throws com.sap.engine.frame.ServiceException
	 */
	public boolean notifyManagerOfPropertiesChange(String managerName, Properties properties) throws ServiceException;

	/**
	 * Get local runtime properties keys that are secured from changes. 
	 * @param managerName String - The manager which is requested.
	 *
	 * @return Set of strings that are the secured keys.
	 */
	public Set getLocalSecuredKeys(String managerName) throws ServiceException;
	
	/**
	 * Get global runtime properties keys that are secured from changes.
	 *
	 * @return Set of strings that are the secured keys.
	 */
	public Set getGlobalSecuredKeys(String managerName) throws ServiceException;
	
	/**
	 * Set the global_custom properties for a specific manager.
	 *
	 * @param manager
	 * @param properties
	 * @throws ServiceException
	 */
	public void setManagerGlobalCustomProperties(String manager, Properties properties, Set securedKeys) throws ServiceException;
	
	/**
	 * Set the local_default properties for a specific manager.
	 *
	 * @param manager
	 * @param properties
	 * @throws ServiceException
	 */
	public void setManagerLocalDefaultProperties(String manager, Properties properties, Set securedKeys) throws ServiceException;
	
	/**
	 * Set the local_custom properties for a specific manager.
	 *
	 * @param manager
	 * @param properties
	 * @throws ServiceException
	 */
	public void setManagerLocalCustomProperties(String manager, Properties properties, Set securedKeys) throws ServiceException;
}
