package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.monitor.CoreMonitor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanNotificationInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotificationBroadcasterSupport;
import javax.management.ObjectName;

/**
 * MBean over a CoreMonitor that turns each successful property change into a JMX notification
 * carrying this bean's ObjectName and a per-instance sequence number.
 */
public class KernelManagement extends NotificationBroadcasterSupport implements KernelManagementMBean, MBeanRegistration {

	private ObjectName objectName = null;
	private CoreMonitor coreMonitor = null;
	private long notifNumber = 0;

	public KernelManagement(CoreMonitor coreMonitor, ObjectName objectName) {
		this.coreMonitor = coreMonitor;
		this.objectName = objectName;
	}

	public String[] getAllManagers() {
		return coreMonitor.getAllManagers();
	}
	
	public Properties getManagerProperties(String manager) {
		return coreMonitor.getManagerProperties(manager);
	}

	public boolean setManagerProperties(String manager, Properties properties) {
		boolean result = false;
		result = coreMonitor.setManagerProperties(manager, properties);

		if (result) {
		    // Only sent when the monitor reports success; the payload is the manager's runtime
		    // properties read back after the change, not the properties passed in.
		    KernelNotification notification = new KernelNotification("runtime.manager.properties.changed", objectName, getNotifNumber());
		    notification.setManager(manager);
		    notification.setRuntimeProperties(coreMonitor.getManagerRuntimeProperties(manager));
		    sendNotification(notification);			
		}
		
		return result;
	}

	public String getManagerProperty(String manager, String key) {
		return coreMonitor.getManagerRuntimeProperty(manager, key);
	}

	public boolean setManagerProperty(String manager, String key, String value) {
		boolean result = false;
		result = coreMonitor.setManagerProperty(manager, key, value);

		if (result) {
		    // Same rule as setManagerProperties: no notification on a false result, and the
		    // payload is the full runtime set read after the change.
		    KernelNotification notification = new KernelNotification("runtime.manager.properties.changed", objectName, getNotifNumber());
		    notification.setManager(manager);
		    notification.setRuntimeProperties(coreMonitor.getManagerRuntimeProperties(manager));
		    sendNotification(notification);
		}
		
		return result;
	}

	public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
		return name;
	}

	public void postRegister(Boolean aBoolean) {
	}

	public void preDeregister() throws Exception {
	}

	public void postDeregister() {
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		// Every type this class sends must appear here, since JMX clients use this list to
		// discover what they can subscribe to; a new type passed to KernelNotification should be
		// added too.
		String[] types = new String[] {
			  "runtime.manager.properties.changed",
                "global.custom.manager.properties.changed",
                "global.custom.manager.properties.deleted",
                "local.custom.manager.properties.changed",
                "local.custom.manager.properties.deleted",
                "local.default.manager.properties.changed",
		    };
	    
		MBeanNotificationInfo[] notifsInfo = new MBeanNotificationInfo[1];
	    notifsInfo[0] = new MBeanNotificationInfo(types, "javax.management.Notification", "Notifications sent by KernelManagement MBean");
		
		return notifsInfo;
	}
	
	/**
	 * Synchronized so concurrent MBean calls never hand out the same sequence number; numbering
	 * starts at 0 and rises by one per notification sent.
	 */
	private synchronized long getNotifNumber() {
	    return notifNumber++;
	}
	
	/**
	 * Return the global defaults properties.
	 *
	 * @param managerName Name of the manager for which the properties will be returned.
	 * @return global defaults properties. Empty if this does not exists.
	 * @throws ServiceException if the managerInfo for the given manager does not exists.
	 */
	public Properties getGlobalDefaultProperties(String managerName) throws ServiceException {
		return coreMonitor.getManagerGlobalDefaultProperties(managerName);
	}

	/**
	 * Return the global customs properties.
	 *
	 * @param managerName String Name of the manager for which the properties will be returned.
	 * @return global customs properties. Empty if this does not exists.
	 * @throws ServiceException if the managerInfo for the given manager does not exists.
	 */
	public Properties getGlobalCustomProperties(String managerName) throws ServiceException {
		return coreMonitor.getManagerGlobalCustomProperties(managerName);
	}
	
	/**
	 * Set the global custom properties.
	 *
	 * @param managerName - the name of the manager.
	 * @param properties - custom properties which have to be set. Could not be null.
	 */
	public void setGlobalCustomProperties(String managerName, Properties properties) throws ServiceException {
		// The notification is sent after the set call, so a ServiceException from the monitor
		// means no notification is fired.
		coreMonitor.setManagerGlobalCustomProperties(managerName, properties);
		
		KernelNotification notification = new KernelNotification("global.custom.manager.properties.changed", objectName, getNotifNumber());
		notification.setManager(managerName);
		// Unlike setManagerGlobalCustomProperties, no secured keys are filtered out here; the full
		// map goes into the notification.
		notification.setGlobalCustomProperties(properties);
		sendNotification(notification);
	}
	
	/**
	 * Restore the specified global keys with their default value.
	 * Call this method if you delete or rename a key, not if you rename value.
	 * In this case use setGlobalCustomProperties with the new value.
	 * At the end an DELETE notification for the restored non secured global keys is fired.
	 *
	 * @param managerName - the name of the manager.
	 * @throws com.sap.engine.frame.ServiceException
	 */
	public void restoreGlobalProperties(String managerName, String[] keys) throws ServiceException {
		Set[] restoredKeys = coreMonitor.restoreGlobalProperties(managerName, keys);
		
		// Only index 0 is read, and the code treats it as the non-secured restored keys; a null
		// array or an empty set sends no notification.
		if (restoredKeys != null && restoredKeys[0].size() > 0) {
			Set nonSecuredKeysSet = restoredKeys[0];
			String[] nonSecuredKeys = new String[nonSecuredKeysSet.size()];
			int i = 0;
			for (Iterator iterator = nonSecuredKeysSet.iterator(); iterator.hasNext();) {
				nonSecuredKeys[i++] = (String) iterator.next();
			}
				
			KernelNotification notification = new KernelNotification("global.custom.manager.properties.deleted", objectName, getNotifNumber());
			notification.setManager(managerName);
			notification.setGlobalCustomDeletedKeys(nonSecuredKeys);
			sendNotification(notification);
		}
	}

	/**
	 * Return the local defaults properties.
	 *
	 * @param managerName Name of the manager for which the properties will be returned.
	 * @return local defaults properties. Empty if this does not exists.
	 * @throws ServiceException if the managerInfo for the given manager does not exists.
	 */
	public Properties getLocalDefaultProperties(String managerName) throws ServiceException {
		return coreMonitor.getManagerLocalDefaultProperties(managerName);
	}
	
	/**
	 * Return the local customs properties.
	 *
	 * @param managerName String Name of the manager for which the properties will be returned.
	 * @return local customs properties. Empty if this does not exists.
	 * @throws ServiceException if the managerInfo for the given manager does not exists.
	 */
	public Properties getLocalCustomProperties(String managerName) throws ServiceException {
		return coreMonitor.getManagerLocalCustomProperties(managerName);
	}
	
	/**
	 * Set the local default properties.
	 *
	 * @param managerName - the name of the manager.
	 * @param properties - default properties which have to be set. Could not be null.
	 */
	public void setLocalDefaultProperties(String managerName, Properties properties) throws ServiceException {
		coreMonitor.setManagerLocalDefaultProperties(managerName, properties);
		
		KernelNotification notification = new KernelNotification("local.default.manager.properties.changed", objectName, getNotifNumber());
		notification.setManager(managerName);
		notification.setLocalDefaultManagerProperties(properties);
		sendNotification(notification);
	}
		
	/**
	 * Set the local custom properties.
	 *
	 * @param managerName - the name of the manager.
	 * @param properties - custom properties which have to be set. Could not be null.
	 * @throws com.sap.engine.frame.ServiceException
	 */
	public void setLocalCustomProperties(String managerName, Properties properties) throws ServiceException {
		coreMonitor.setManagerLocalCustomProperties(managerName, properties);
		
		KernelNotification notification = new KernelNotification("local.custom.manager.properties.changed", objectName, getNotifNumber());
		notification.setManager(managerName);
		notification.setLocalCustomManagerProperties(properties);
		sendNotification(notification);
	}
		
	
	/**
	 * Restores the specified local keys with their default values.
	 * If the key does not exist in both local custom and local defaults, but exists in the global
	 * custom and global defaults with different values, the global default value is added to local defaults.
	 * At the end an DELETE notification for the local keys is fired.
	 * Only the differences are proceeded. If the local custom and local default value
	 * for the any key are the same - nothing is done for this key.
	 *
	 * @param managerName - the name of the manager.
	 * @throws ServiceException
	 */
	public void restoreLocalProperties(String managerName, String[] keys) throws ServiceException {
        // A set, so a key named twice in the argument is restored and reported only once.
        Set keysToDelete = new HashSet();//all keys that are restored

        //if no properties - nothing to be done
        if (keys.length > 0) {
            Properties globalDefaultProperties = coreMonitor.getManagerGlobalDefaultProperties(managerName);
            Properties globalCustomProperties = coreMonitor.getManagerGlobalCustomProperties(managerName);
            Properties localDefaultProperties = coreMonitor.getManagerLocalDefaultProperties(managerName);
            Properties localCustomProperties = coreMonitor.getManagerLocalCustomProperties(managerName);
	        Set securedKeys = coreMonitor.getGlobalSecuredPropertiesKeys(managerName);
		    Set localSecuredKeys = coreMonitor.getLocalSecuredPropertiesKeys(managerName);
		    // Global and local secured keys are merged into one set used for all filtering below;
		    // this mutates the set the monitor returned.
		    securedKeys.addAll(localSecuredKeys);

	        Properties localDefaultPropertiesToCreate = new Properties();//all keys that has to be added to local default properties
            Properties runtimePropertiesToNotify = new Properties();//all properties that has to get Runtime properties changed notification

            for (int k = 0; k < keys.length; k++) {
                String localCustomValue = localCustomProperties.getProperty(keys[k]);
                String localDefaultValue = localDefaultProperties.getProperty(keys[k]);

                //if the key exists in both local default and local custom properties
                if (localDefaultValue != null && localCustomValue != null) {

                    //if different - change local custom value
                    if (!localDefaultValue.equals(localCustomValue)) {
                        keysToDelete.add(keys[k]);
                        runtimePropertiesToNotify.setProperty(keys[k], localDefaultValue);
                    }
                } else {
                    String globalCustomValue = globalCustomProperties.getProperty(keys[k]);
                    String globalDefaultValue = globalDefaultProperties.getProperty(keys[k]);

                    //if the key exists in global custom and defaults properties having
                    //different values, add it as local default value
                    if (globalCustomValue != null
                            && globalDefaultValue != null
                            && !globalDefaultValue.equals(globalCustomValue)) {

						localDefaultPropertiesToCreate.setProperty(keys[k], globalDefaultValue);
						//remember it for the runtime change notification
                        runtimePropertiesToNotify.setProperty(keys[k], globalDefaultValue);
                    }
                }
            }
			// Local defaults are written before local custom keys are restored, so that by the
			// time the custom keys go, the restored value is already in place.
			if (localDefaultPropertiesToCreate.size() > 0) {
				//add it to local default properties
				coreMonitor.setManagerLocalDefaultProperties(managerName, localDefaultPropertiesToCreate);

				// The stored local defaults include secured keys, but the broadcast leaves them
				// out.
				Properties nonSecuredLocalDefaultProperties = removeSecuredProperties(localDefaultPropertiesToCreate, securedKeys);

				KernelNotification notification = new KernelNotification("local.default.manager.properties.changed", objectName, getNotifNumber());
				notification.setManager(managerName);
				notification.setLocalDefaultManagerProperties(nonSecuredLocalDefaultProperties);
				sendNotification(notification);
			}
			if (keysToDelete.size() > 0) {

				//restore the keys and fire a DELETE notification for the non secured ones
				Iterator iterator = keysToDelete.iterator();
				int i = 0;
				String[] localCustomKeysToDelete = new String[keysToDelete.size()];
				while (iterator.hasNext()) {
					localCustomKeysToDelete[i++] = (String) iterator.next();
				}

				// The monitor restores every collected key, secured or not; only the following
				// notification drops the secured ones.
				coreMonitor.restoreLocalProperties(managerName, localCustomKeysToDelete);

	            String[] nonSecuredLocalCustomKeysToDelete = removeSecuredKeys(localCustomKeysToDelete, securedKeys);
				KernelNotification notification = new KernelNotification("local.custom.manager.properties.deleted", objectName, getNotifNumber());
				notification.setManager(managerName);
				notification.setLocalCustomDeletedKeys(nonSecuredLocalCustomKeysToDelete);
				sendNotification(notification);
			}

			// Secured keys get no broadcast, so the manager is told about them directly, and only
			// them; non-secured changes are covered by the notifications above.
			if (runtimePropertiesToNotify.size() > 0) {

				Properties securedCustomProperties = removeNonSecuredProperties(runtimePropertiesToNotify, securedKeys);

				coreMonitor.notifyManagerPropertiesChange(managerName, securedCustomProperties);
            }
        }
	}

	public boolean notifyManagerOfPropertiesChange(String managerName, Properties properties) throws ServiceException {
		boolean notifyResult = coreMonitor.notifyManagerPropertiesChange(managerName, properties);
		// Runtime properties are re-read after notifying, so the event reflects what the manager
		// actually applied rather than the argument.
		if (notifyResult) {
			Properties runtimeProperties = coreMonitor.getManagerRuntimeProperties(managerName);
			KernelNotification notification = new KernelNotification("runtime.manager.properties.changed", objectName, getNotifNumber());
			notification.setManager(managerName);
			notification.setRuntimeProperties(runtimeProperties);
			sendNotification(notification);
		}
		return notifyResult;
	}

	public Set getLocalSecuredKeys(String managerName) throws ServiceException {
		return coreMonitor.getLocalSecuredPropertiesKeys(managerName);
	}


	public Set getGlobalSecuredKeys(String managerName) throws ServiceException {
		return coreMonitor.getGlobalSecuredPropertiesKeys(managerName);
	}

	public void setManagerGlobalCustomProperties(String manager, Properties properties, Set securedKeys) throws ServiceException {
		coreMonitor.setManagerGlobalCustomProperties(manager, properties, securedKeys);

		// The monitor gets all properties with the secured key set; listeners only ever see the
		// non-secured part.
		Properties nonSecuredProperties = removeSecuredProperties(properties, securedKeys);

		if (nonSecuredProperties.size() > 0) { //send notification only if there are non secured properties
			KernelNotification notification = new KernelNotification("global.custom.manager.properties.changed", objectName, getNotifNumber());
			notification.setManager(manager);
			notification.setGlobalCustomProperties(nonSecuredProperties);
			sendNotification(notification);
		}
	}

	public void setManagerLocalDefaultProperties(String manager, Properties properties, Set securedKeys) throws ServiceException {
		// An empty secured set takes the plain path: store everything and broadcast everything.
		if (securedKeys.size() > 0) {
			//split into secured and non secured properties
			Properties[] removeSecuredKeysResult = divideProperties(properties, securedKeys);
			Properties securedPropertiesToChange = removeSecuredKeysResult[0];
			Properties defaultPropertiesToChange = removeSecuredKeysResult[1];

			// Non-secured properties are stored and broadcast; the secured ones are never
			// broadcast.
			if (defaultPropertiesToChange.size() > 0) {
				coreMonitor.setManagerLocalDefaultProperties(manager, defaultPropertiesToChange);

				//fire non secured properties notification only if such exists
				KernelNotification notification = new KernelNotification("local.default.manager.properties.changed", objectName, getNotifNumber());
				notification.setManager(manager);
				notification.setLocalDefaultManagerProperties(defaultPropertiesToChange);
				sendNotification(notification);
			}

			Properties globalDefaultProperties = coreMonitor.getManagerGlobalDefaultProperties(manager);
			Properties globalCustomProperties = coreMonitor.getManagerGlobalCustomProperties(manager);
			Properties localDefaultProperties = coreMonitor.getManagerLocalDefaultProperties(manager);
			Properties localCustomProperties = coreMonitor.getManagerLocalCustomProperties(manager);

			Properties localCustomSecuredPropertiesToChange = new Properties();
			Properties localDefaultSecuredPropertiesToChange = new Properties();

			Set securedKeysSet = securedPropertiesToChange.keySet();
			String securedKey = null;
			for (Iterator iterator = securedKeysSet.iterator(); iterator.hasNext();) {
				securedKey = (String) iterator.next();

				String localCustomValue = localCustomProperties.getProperty(securedKey);
				String localDefaultValue = localDefaultProperties.getProperty(securedKey);

				// A secured key already present locally, as custom or default, is written as a
				// local custom value.
				if (localCustomValue != null || localDefaultValue != null) {
					localCustomSecuredPropertiesToChange.setProperty(securedKey, securedPropertiesToChange.getProperty(securedKey));
				} else {
					String globalCustomValue = globalCustomProperties.getProperty(securedKey);
					String globalDefaultValue = globalDefaultProperties.getProperty(securedKey);

					// A secured key known only globally becomes a local default; a key found in no
					// layer is silently dropped.
					if (globalCustomValue != null || globalDefaultValue != null) {
						localDefaultSecuredPropertiesToChange.setProperty(securedKey, securedPropertiesToChange.getProperty(securedKey));
					}
				}
			}

			if (localCustomSecuredPropertiesToChange.size() > 0) {
				// Every key in this batch is passed as secured, and the manager is notified
				// directly instead of listeners.
				coreMonitor.setManagerLocalCustomProperties(manager, localCustomSecuredPropertiesToChange, localCustomSecuredPropertiesToChange.keySet());

				coreMonitor.notifyManagerPropertiesChange(manager, localCustomSecuredPropertiesToChange);
			}

			if (localDefaultSecuredPropertiesToChange.size() > 0) {
				coreMonitor.setManagerLocalDefaultProperties(manager, localDefaultSecuredPropertiesToChange, localDefaultSecuredPropertiesToChange.keySet());

				coreMonitor.notifyManagerPropertiesChange(manager, localDefaultSecuredPropertiesToChange);
			}
		} else {
			coreMonitor.setManagerLocalDefaultProperties(manager, properties);

			KernelNotification notification = new KernelNotification("local.default.manager.properties.changed", objectName, getNotifNumber());
			notification.setManager(manager);
			notification.setLocalDefaultManagerProperties(properties);
			sendNotification(notification);
		}
	}

	/**
	 * Passes straight through, with no notification of any kind.
	 */
	public void setManagerLocalCustomProperties(String manager, Properties properties, Set securedKeys) throws ServiceException {
		coreMonitor.setManagerLocalCustomProperties(manager, properties, securedKeys);
	}

	//split properties according to the key two sets nonSecuredProperties and securedProperties
	private Properties[] divideProperties(Properties properties, Set securedKeys) {
		Properties nonSecuredProperties = new Properties();
		Properties securedProperties = new Properties();
		String key = null;
		Set keySet = properties.keySet();
		for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
			key = (String) iterator.next();
			if (securedKeys.contains(key)) {
				securedProperties.setProperty(key, properties.getProperty(key));
			} else {
				nonSecuredProperties.setProperty(key, properties.getProperty(key));
			}
		}
		return new Properties[]{securedProperties, nonSecuredProperties};
	}

    //remove the properties with secured keys
    private Properties removeSecuredProperties(Properties properties, Set securedKeys) {
        Properties result = new Properties();
        Iterator keysIterator = properties.keySet().iterator();
        String key;
        while (keysIterator.hasNext()) {
            key = (String)keysIterator.next();
            if (!securedKeys.contains(key)) {
                result.setProperty(key, properties.getProperty(key));
            }
        }
        return result;
    }

   //remove the non secured properties
    private Properties removeNonSecuredProperties(Properties properties, Set securedKeys) {
        Properties result = new Properties();
        Iterator keysIterator = properties.keySet().iterator();
        String key;
        while (keysIterator.hasNext()) {
            key = (String)keysIterator.next();
            if (securedKeys.contains(key)) {
                result.setProperty(key, properties.getProperty(key));
            }
        }
        return result;
    }

    /**
     * Duplicates collapse in the set, so the result can be shorter than the input; the order is
     * not kept.
     */
    private String[] removeSecuredKeys(String[] allKeys, Set securedKeys) {
        Set nonSecuredKeys = new HashSet();
        for (int i = 0; i < allKeys.length; i++) {
            if (!securedKeys.contains(allKeys[i])) {
                nonSecuredKeys.add(allKeys[i]);
            }
        }
        String[] result = new String[nonSecuredKeys.size()];
        Iterator iterator = nonSecuredKeys.iterator();
        int i = 0;

        while (iterator.hasNext()) {
            result[i++] = (String)iterator.next();
        }
        return result;
    }

}
