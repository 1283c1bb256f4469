package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.Reference;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Standard implementation of <code>StandardServiceManagementMBean</code>
 * interface. 
 */
public class StandardServiceManagement extends NotificationBroadcasterSupport 
		implements StandardServiceManagementMBean, MBeanRegistration {

	
	// a representation of the MBean's service
	private  ServiceMonitor monitor = null;
	
	// the name of the MBean in the MBean server
	private ObjectName objectName = null;
	
	// a unique notification number used consecutively for all notifications sent by this MBean. It starts from 0.
	private long notifNumber = 0;
	
	/* Location tracing */
    private final static Location LOCATION = Location.getLocation(StandardServiceManagement.class);
	
	/**
	 * Constructs a new <code>StandardServiceManagement</code>.
	 * 
	 * @param monitor a reference to the corresponding <code>ServiceMonitor</code> object 
	 * @param objectName the name of the MBean in the MBean server
	 */	
	public StandardServiceManagement(ServiceMonitor monitor, ObjectName objectName) {	
		this.monitor = monitor;
		this.objectName = objectName;		
	}
	
	/**
	 * Returns the service name.
	 * 
	 * @return a String containing the name of the service
	 */	
	public String getName(){
		// All attribute getters cast the monitor to ComponentMonitor. A monitor of any other type
		// causes a ClassCastException.
		return ((ComponentMonitor)monitor).getComponentName();
	}
	
	/**
	 * Returns the service provider name.
	 * 
	 * @return a String containing the name of the service provider.
	 */
	public String getProviderName(){
		return ((ComponentMonitor)monitor).getProviderName();
	}
	
	/**
	 * Returns the service display name.
	 * 
	 * @return a String containing the service display name.
	 */
	public String getDisplayName(){
		return ((ComponentMonitor)monitor).getDisplayName();
	}
	
	/**
	 * Returns the service description.
	 * 
	 * @return String containing the service description.
	 */
	public String getDescription(){
		return ((ComponentMonitor)monitor).getDescription();
	}
	
	/**
	 * Returns the service group name.
	 * 
	 * @return a String containing the group name.
	 */
	public String getGroupName(){
		return ((ComponentMonitor)monitor).getGroupName();
	}
	
	/**
	 * Returns the service major version.
	 * 
	 * @return a String containing the major version of the service.
	 */
	public String getMajorVersion(){
		return ((ComponentMonitor)monitor).getMajorVersion();
	}
	
	/**
	 * Returns the service minor version.
	 * 
	 * @return a String containing the minor version of the service.
	 */
	public String getMinorVersion(){
		return ((ComponentMonitor)monitor).getMinorVersion();
	}
	
	/**
	 * Returns the service micro version.
	 * 
	 * @return a String containing the micro version of the service.
	 */
	public String getMicroVersion(){
		return ((ComponentMonitor)monitor).getMicroVersion();
	}
	
	/**
	 * Returns the references of a service.
	 * 
	 * @return an array of String[] containing the name of the reference,
	 * 	       the reference type and the target type.
	 */
	public String[][] getReferences(){
		Reference references [] = ((ComponentMonitor)monitor).getReferences();
		// A null reference list becomes an empty array so JMX clients never receive null. Each row
		// holds the name, the referent type and the type, with the two types given as decimal
		// text.
		if(references == null){
			return new String[0][3];
		}
		String[][] result = new String[references.length][3];
		for(int i = 0; i < references.length; i++){
			Reference reference = references[i];
			result[i][0] = reference.getName();
			// String.valueOf turns the numeric type codes into text, so a byte 2 becomes "2".
			result[i][1] = String.valueOf(reference.getReferentType());
			result[i][2] = String.valueOf(reference.getType());
		}
		return result;
	}
		
	/**
	 * Returns the names of archives containing this service's classes.
	 * @return an array of String[] containing the names of all archives related to the service.
	 */
	public String[] getJars(){
		return ((ComponentMonitor)monitor).getJars();
	}
			
	/**
	 * Returns the state of the service.
     *
	 * @return byte containing the state of the service.
	 */
	public byte getStatus(){
		return ((ComponentMonitor)monitor).getStatus();
	}
	
	public void load(){

	}
	
	public void unload(){
		
	}
		
	/**
	 * Starts the service.
	 * 
	 * @exception ServiceException if the service fails to start
	 */ 
	public void start() throws ServiceException{
		monitor.start();
//		notifications are sent only if the component monitor has started running. There may be components
//		that are not actually started but only put in the RESOLVED state.
		if (((ComponentMonitor)monitor).getStatus() == 5){
			StandardServiceNotification notification = new StandardServiceNotification(
					"service.started",
					objectName,
					getNotifNumber()
					);
			sendNotification(notification);
		}
	}
	
	/**
	 * Stops the service.
	 * 
	 * @exception ServiceException if the service cannot be stopped
	 */	
	public void stop() throws ServiceException{
		monitor.stop();
//		notifications are sent only if the component monitor has stopped running. There may be components
//		that are not actually stopped but only put in the RESOLVED state.
		if (((ComponentMonitor)monitor).getStatus() == 4){
			StandardServiceNotification notification = new StandardServiceNotification(
					"service.stopped",
					objectName,
					getNotifNumber()
					);
			sendNotification(notification);
		}
	}
	
	/**
	 * Tells whether service is a core service.
	 * 
	 * @return <code>true</code> if the service is core
	 */	
	public boolean isCore(){
		return monitor.isCore();
	}

	/**
	 * Returns the startup mode of the service.
	 * 
	 * @return a byte indicating the startup mode of the service
	 */	
	public byte getStartupMode() {
		return monitor.getStartupMode();
	}
	
	/**
	 * Returns the startup state of the service.
	 * 	
	 * @return a byte indicating the startup state of the service
	 */	
	public byte getStartupState()  {
		return monitor.getStartupState();
	}

	/**
	 * Sets the startup mode of a service.
     *
	 * @param startupMode a byte indicating the mode to be set
	 * 
	 */		
	public void setStartupMode(byte startupMode) {
		// On failure the error is logged and rethrown as an unchecked exception, without a
		// notification, so callers can tell that the change failed.
		try {
			monitor.setStartupMode(startupMode);
		} catch (ServiceException exc) {
			Category.SYS_SERVER.logThrowableT(500, LOCATION, "Attempt to change startup mode of service " + getName()
					+ " to " + startupMode + " failed.", exc);
			throw new RuntimeException("Attempt to change startup mode of service " + getName()
					+ " to " + startupMode + " failed.", exc);
		}
		StandardServiceNotification notification = new StandardServiceNotification(
				"service.startup.mode.changed",
				objectName,
				getNotifNumber()
				);
		notification.setStartupMode(startupMode);
		sendNotification(notification);
	}
	
	/**
	 * Reads the properties of a service.
     *
	 * @return the <code>Properties</code> object representing the properties of the service
	 */
	public Properties getProperties(){
		return monitor.getProperties();
		
	}

	/**
	 * Returns the value of service's property.
     *
     * @param key the property key in the <code>Properties</code> object
     * 
	 * @return String containing the value of the property with the given key
	 */
	public String getProperty(String key){
		return monitor.getProperty(key);
	}
	
	/**
	 * Sets the properties of service.
     *
     * @param properties An object of type <code>java.util.Properties</code>,
     * containing the properties of service.
     * 
	 * @return <code>true</code> if the call was successful. <code>false</code> if
     * there was no such service.
	 * 
	 * @exception <code>ServiceException</code> if service cannot be changed.
	 */
	public boolean setProperties(Properties properties) throws ServiceException{
		boolean result = false;
		result = monitor.setProperties(properties);
		// A notification is sent only when the monitor reports success. It carries the full
		// runtime properties read back after the change, not just the argument.
		if (result){
			StandardServiceNotification notification = new StandardServiceNotification(
					"runtime.service.properties.changed",
					objectName,
					getNotifNumber()
					);
			notification.setRuntimeProperties(monitor.getProperties());
			sendNotification(notification);
		}
		return result;
	}

	/**
	 * Sets the value of service's property.
     *
     * @param key a String with the key of hte property.
     * @param value a String with the value of the property.
     * 
	 * @return <code>true</code> if the call was successful. <code>false</code> if
     * there was no such service.
     * 
	 * @exception <code>ServiceException</code> if service cannot be changed.
	 */
	public boolean setProperty(String key, String value) throws ServiceException{
		boolean result = false;
		result = monitor.setProperty(key, value);
		// As in setProperties, the notification carries the whole current property set, not only
		// the one key that was set.
		if (result){
			StandardServiceNotification notification = new StandardServiceNotification(
					"runtime.service.properties.changed",
					objectName,
					getNotifNumber()
					);
			notification.setRuntimeProperties(monitor.getProperties());
			sendNotification(notification);
		}
		return result;
	}
	

	/**
	 * Returns the service communication frame class name.
     *
	 * @return a String containing the name of the com frame.
	 */
	public String getCommunicationFrameClassName(){
		return monitor.getCommunicationFrameClassName();
	}
	
	/**
	 * Returns the service application frame class name.
     *
	 * @return String containing the name of the appl frame.
	 */
	public String getApplicationFrameClassName(){
		return monitor.getApplicationFrameClassName();
	}
		
	/**
	 * Returns the service runtime control class name.
     *
	 * @return String containing the name of the runtime control.
	 */
	public String getRuntimeControlClassName(){
		return monitor.getRuntimeControlClassName();
	}
	
	// Extended MBean registration interface implementation
				
	public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception{
		// The name is returned unchanged, so the MBean is registered under whatever name the
		// caller gives.
		return name;		
	}
	
	public void postRegister(Boolean registrationDone){}
	
	public void preDeregister() throws Exception{}
	
	public void postDeregister(){}
	
	// Notification functionality
	
	public MBeanNotificationInfo[] getNotificationInfo() {
        // An array containing the notification types that will be sent
        // by this MBean.
        String[] types = {
        		"service.lodaded",
        		"service.unloaded",
        		"service.started",
        		"service.stopped",
        		"service.startup.mode.changed",
        		"runtime.service.properties.changed",
        		"global.custom.service.properties.changed",
        		"global.custom.service.properties.deleted",
        		"local.custom.service.properties.changed",
        		"local.custom.service.properties.deleted",
        		"local.default.service.properties.changed"
        };

        // The description of the notifications that can be sent
        // by this MBean.
        MBeanNotificationInfo[] notifsInfo = new MBeanNotificationInfo[1];
        notifsInfo[0] =  new MBeanNotificationInfo(types,
                "javax.management.Notification",
                "Notifications sent by StandardServiceManagement MBean"
                );
        return notifsInfo;
    }
	
	/**
	 * Synchronized so that concurrent operations never get the same sequence number. The numbers
	 * start at 0 and increase by one for each notification built, even if sending it later fails.
	 */
	private synchronized long getNotifNumber(){
		return notifNumber++;
	}
	
	private void savePersistently() throws IOException{
		String propertiesFileName = "." + File.separatorChar +
			"cfg" + File.separatorChar +
			"services" + File.separatorChar +
			((ComponentMonitor)monitor).getComponentName() + ".properties";
		// The file name is relative to the working directory, for example
		// ./cfg/services/<name>.properties. The stream is not closed here.
		getProperties().store(new FileOutputStream(propertiesFileName), null);
	}

	/**
	 * Requests global default properties of a service from the Configuration Adapter.
     *
     * @return Object of type <code>java.util.Properties</code>, containing service's 
     * global default properties.
     * 
	 * @exception <code>ServiceException</code> if properies cannot be read.
	 */
	public Properties getGlobalDefaultProperties() throws ServiceException {
		return monitor.getGlobalDefaultProperties();
	}

	/**
	 * Requests global custom properties of a service from the Configuration Adapter.
     *
     * @return Object of type <code>java.util.Properties</code>, containing service's 
     * global custom properties.
     * 
	 * @exception <code>ServiceException</code> if properies cannot be read.
	 */
	public Properties getGlobalCustomProperties() throws ServiceException {
		return monitor.getGlobalCustomProperties();
	}

	/**
	 * Sets new global custom properties of a service.
     *
	 * @param <code>Properties</code> newProperties A Properties object which describes the service new values.
	 * 
	 * @exception <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 */	
	public void setGlobalCustomProperties(Properties newProperties) throws ServiceException{
		// changes global custom properties of service
		monitor.setGlobalCustomProperties(newProperties);
		// sends notification for global creation/update of properties
		StandardServiceNotification notification = new StandardServiceNotification(
				"global.custom.service.properties.changed",
				objectName,
				getNotifNumber());
		notification.setGlobalCustomProperties(newProperties);
		sendNotification(notification);
	}

	/**
	 * Deletes given global custom properties.
     *
	 * @param array of String's keysToDelete containing the keys of the properties to delete.
	 * 
	 * @exception <code>ServiceException</code> if Configuration Adapter fails to delete some keys.
	 */	
	// keysToDelete are all keys
	public void restoreGlobalProperties(String[] keysToDelete) throws ServiceException{
		// restores global properties and gets back the keys that are really deleted; the first set holds the non secured ones
		Set [] restoredKeys = monitor.restoreGlobalProperties(keysToDelete);
		// Only the first set (the non-secured keys that were actually deleted) is reported. If
		// nothing non-secured was deleted, no notification is sent. If the returned array is not
		// null, it must have at least one element.
		if (restoredKeys != null && restoredKeys[0].size() > 0){
			// transform Set of non secured keys to array of Strings
			Set nonSecuredKeysSet = restoredKeys[0]; 
			String [] nonSecuredKeys = new String[nonSecuredKeysSet.size()];
			int i = 0;
			for (Iterator iterator = nonSecuredKeysSet.iterator(); iterator.hasNext();){
				nonSecuredKeys[i++] = (String) iterator.next();
			}
			StandardServiceNotification notification = new StandardServiceNotification(
					"global.custom.service.properties.deleted",
					objectName,
					getNotifNumber()
					);
			notification.setGlobalCustomDeletedKeys(nonSecuredKeys);
			sendNotification(notification);
		}
	}
	 

	/**
	 * Reads default local properties by asking the Configuration Adapter.
     *
     * @return Object of type <code>java.util.Properties</code>, containing service's 
     * default local properties.
     * 
	 * @exception <code>ServiceException</code> if properies cannot be read.
	 */
	public Properties getLocalDefaultProperties() throws ServiceException {
		return monitor.getLocalDefaultProperties();
	}

	/**
	 * Reads custom local properties by asking the Configuration Adapter.
     *
     * @return Object of type <code>java.util.Properties</code>, containing service's 
     * custom local properties.
     * 
	 * @exception <code>ServiceException</code> if properies cannot be read.
	 */
	public Properties getLocalCustomProperties() throws ServiceException {
		return monitor.getLocalCustomProperties();
	}

	/**
	 * Sets new default properties of a service.
     *
     * @param <code>Properties</code> properies Set of default properties to be set.
	 * 
	 * @exception <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 * Updates custom properties, if any for the same keys.
	 */
	public void setLocalDefaultProperties(Properties properties) throws ServiceException{
		// change default properties of the service
		monitor.setLocalDefaultProperties(properties);
		// sends notification for creation of new default properties
		StandardServiceNotification notification = new StandardServiceNotification(
				"local.default.service.properties.changed",
				objectName,
				getNotifNumber()
				);
		notification.setLocalDefaultProperties(properties);
		sendNotification(notification);
	}

	/**
	 * Sets new local custom properties of a service.
     *
     * @param <code>Properties</code> newProperties containing the new properties of the service.
	 * 
	 * @exception <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 */
	public void setLocalCustomProperties(Properties newProperties) throws ServiceException{
		// changes local custom properties of the service
		monitor.setLocalCustomProperties(newProperties);
		// sends notification for local creation/update of properties
		StandardServiceNotification notification = new StandardServiceNotification(
				"local.custom.service.properties.changed",
				objectName,
				getNotifNumber()
				);
		notification.setLocalCustomProperties(newProperties);
		sendNotification(notification);
	}

	/**
	 * Restores default local properties of the service as currently custom local properties.
     *
     * @param array of String's keys containing the keys which has to be deleted in order to default properties to be set to be taken.
	 * 
	 * @exception <code>ServiceException</code> if Configuration Adapter fails to delete some keys.
	 */
	public void restoreLocalProperties(String[] keys) throws ServiceException{
		// Set of keys to be deleted
		Set keysToDelete = new HashSet();
		// Iterate over keys, passed as arguments
		if (keys.length > 0){
			Properties globalDefaultProperties = monitor.getGlobalDefaultProperties();
			Properties globalCustomProperties = monitor.getGlobalCustomProperties();
			Properties localDefaultProperties = monitor.getLocalDefaultProperties();
			Properties localCustomProperties = monitor.getLocalCustomProperties();
			// get all keys of local and global properties, that are secured
			Set securedKeys = monitor.getGlobalSecuredPropertiesKeys();
			Set localSecuredKeys = monitor.getLocalSecuredPropertiesKeys();
			// The global and local secured key sets are merged into the set returned by the
			// monitor. That set is changed in place, so this relies on
			// getGlobalSecuredPropertiesKeys returning a set that can be modified.
			securedKeys.addAll(localSecuredKeys);
			// create properties that stores all keys, which are going to be deleted or created
			// these are the new local default properties.
			Properties localDefaultPropertiesToCreate = new Properties();
			// these are the new current properties in the service.
			Properties runtimePropertiesToNotify = new Properties();
			// Each key is handled in one of two ways. If it has both a local default and a local
			// custom value and they differ, the local custom override is deleted. Otherwise, if it
			// has both a global default and a global custom value and they differ, a local default
			// is created from the global default value. Every other key is left as it is.
			for (int k = 0; k < keys.length; k++){
				String localCustomValue = localCustomProperties.getProperty(keys[k]);
				String localDefaultValue = localDefaultProperties.getProperty(keys[k]);
				// delete local custom property value, if there is also default value for it and they are different
				// else will set default local property, if there is global custom property value and its global default property value is different
				// if any of the key property values does not exist (custom, default, global...) no temp prop value is set at the key			    
				if (localDefaultValue != null && localCustomValue != null){
					if (!localDefaultValue.equals(localCustomValue)){
						// add the key to delete
						keysToDelete.add(keys[k]);
						// publish to the service for new property value
						runtimePropertiesToNotify.setProperty(keys[k], localDefaultValue);
					}
					
				}else{
					    
					// The local custom or the local default value of this property is missing
					// Check if the global default value is different from the global custom value of this property
					// create new local default property
					String globalCustomValue = globalCustomProperties.getProperty(keys[k]);
					String globalDefaultValue = globalDefaultProperties.getProperty(keys[k]);
					if (globalCustomValue != null && globalDefaultValue != null){
						if (!globalDefaultValue.equals(globalCustomValue)){
							localDefaultPropertiesToCreate.setProperty(keys[k], globalDefaultValue);
							runtimePropertiesToNotify.setProperty(keys[k], globalDefaultValue);
						}
					}
				}
			}
			// The new local defaults are stored before the custom keys are deleted. The
			// notification leaves out secured keys, so listeners only ever see non-secured values.
			if (localDefaultPropertiesToCreate.size() > 0){
				monitor.setLocalDefaultProperties(localDefaultPropertiesToCreate);
				// remove secured properties from localDefaultPropertiesToCreate
				Properties nonSecuredLocalDefaultProperties = removeSecuredProperties(localDefaultPropertiesToCreate, securedKeys); 
				// fire notification for created local default properties
				StandardServiceNotification standardServiceNotification = new StandardServiceNotification(
						"local.default.service.properties.changed", 
						objectName, 
						getNotifNumber());
				standardServiceNotification.setLocalDefaultProperties(nonSecuredLocalDefaultProperties);
				sendNotification(standardServiceNotification);
			}
			if (keysToDelete.size() > 0){
				// transform set of all keys to delete to array of strings
				Iterator iterator = keysToDelete.iterator();
				int i = 0;
				// The array is sized from the set, so each key to delete appears once even if it
				// was passed more than once.
				String [] localCustomKeysToDelete = new String[keysToDelete.size()];
				while(iterator.hasNext()){
					localCustomKeysToDelete[i++] = (String) iterator.next();
				}
				monitor.restoreLocalProperties(localCustomKeysToDelete);
				// localCustomKeysToDelete now contains only keys of properties,
				// which are not secured
				localCustomKeysToDelete = removeSecuredKeys(localCustomKeysToDelete, securedKeys);
				StandardServiceNotification notification = new StandardServiceNotification(
						"local.custom.service.properties.deleted", 
						objectName, getNotifNumber());
				notification.setLocalCustomDeletedKeys(localCustomKeysToDelete);
				sendNotification(notification);
			}
			// Secured keys get no JMX notification of their own. So only their new values are
			// pushed straight to the service, while non-secured keys were already announced by the
			// notifications above.
			if (runtimePropertiesToNotify.size() > 0){
				// only secured keys are notified, because non-secured cause their proper notifications
				Properties securedProperties = removeNonSecuredProperties(runtimePropertiesToNotify, securedKeys);
				// inform the service with the new current properties
				monitor.notifyPropertiesChange(securedProperties);
			}
		}
	}
		
	/**
	 * Sends the new properties values to the service, represented by the ServiceMonitor.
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
	public boolean notifyServiceOfPropertiesChange(Properties currentProperties) throws ServiceException{
		boolean notifyResult = monitor.notifyPropertiesChange(currentProperties);
		// The notification is sent only on success. It carries the properties read back from the
		// monitor after the change.
		if (notifyResult){
			// if successful properties changing (not only notification), then send corresponding notification
			Properties runtimeProperties = monitor.getProperties();
			StandardServiceNotification notification = new StandardServiceNotification(
					"runtime.service.properties.changed",
					objectName,
					getNotifNumber()
					);
			notification.setRuntimeProperties(runtimeProperties);
			sendNotification(notification);
		}
		return notifyResult;
	}

	/**
	 * Gets all keys of service's global default and custom properties, that are secured --
	 * that is, they have been marked as secured by the Configuration Applier when they
	 * were stored at the Configuration Adapter first time.
     *
     * @return Object of type <code>Set</code>, containing all keys of global default and custom properties, 
     * which are secured. If there are no such keys, then empty Set object is returned.
	 */
	public Set getGlobalSecuredKeys(){
		return monitor.getGlobalSecuredPropertiesKeys();
	}

	/**
	 * Gets all keys of service's local default and custom properties, that are secured --
	 * that is, they have been marked as secured by the Configuration Applier when they
	 * were stored at the Configuration Adapter first time.
     *
     * @return Object of type <code>Set</code>, containing all keys of local default and custom properties, 
     * which are secured. If there are no such keys, then empty Set object is returned.
	 */
	public Set getLocalSecuredKeys(){
		return monitor.getLocalSecuredPropertiesKeys();
	}

	/**
	 * Sets new global custom properties to the properties, already set for the service (no properties are deleted!).
	 * All exiting properties will be overwritten.
	 * The exceptions are all secured properties, which the will be maintained with the same values as set previously for the Service.
     *
	 * @param <code>Properties</code> newProperties containing the new properties of the service.
	 * @param <code>Set</code> setOfKeys of all secured keys.
     *
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 */
	public void setGlobalCustomProperties(Properties newProperties, Set setOfKeys) throws ServiceException {
		// the new properties must be prepared for be set at the service.
		monitor.setGlobalCustomProperties(newProperties, setOfKeys);
		// All properties, secured ones included, go to the monitor together with the secured key
		// set. The notification carries only non-secured keys and is skipped when none are left.
		Properties nonSecuredProperties = removeSecuredProperties(newProperties, setOfKeys); 
		if (nonSecuredProperties.size() > 0){
			// sends notification for global creation/update of properties
			StandardServiceNotification notification = new StandardServiceNotification(
					"global.custom.service.properties.changed",
					objectName,
					getNotifNumber()
					);
			notification.setGlobalCustomProperties(nonSecuredProperties);
			sendNotification(notification);
		}
	}

	/**
	 * Sets new default properties of a service.
     *
     * @param <code>Properties</code> properties Set of default properties to be set.
     * 
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 * Updates custom properties, if any for the same keys.
	 */	
	public void setLocalDefaultProperties(Properties properties, Set securedKeys) throws ServiceException {
		// If there are no secured keys, all properties are stored as local defaults and announced
		// in one notification. If there are secured keys, non-secured and secured properties are
		// split and stored separately.
		if (securedKeys.size() > 0){
			/* divide the properties into secured and non secured properties */ 
			Properties [] removeSecuredKeysResult = divideProperties(properties, securedKeys);
			// first element: secured properties, second element: non secured properties
			Properties securedPropertiesToChange = removeSecuredKeysResult[0];
			Properties defaultPropertiesToChange = removeSecuredKeysResult[1];
			if (defaultPropertiesToChange.size() > 0){
				// changes default properties of the service
				monitor.setLocalDefaultProperties(defaultPropertiesToChange);
				// sends notification about created new default properties of the service
				StandardServiceNotification notification = new StandardServiceNotification(
						"local.default.service.properties.changed",
						objectName,
						getNotifNumber()
						);
				notification.setLocalDefaultProperties(defaultPropertiesToChange);
				sendNotification(notification);
			}
			
			// there may not be secured properties for create
			Properties globalDefaultProperties = monitor.getGlobalDefaultProperties();
			Properties globalCustomProperties = monitor.getGlobalCustomProperties();
			Properties localDefaultProperties = monitor.getLocalDefaultProperties();
			Properties localCustomProperties = monitor.getLocalCustomProperties();
			
			Properties localCustomSecuredPropertiesToChange = new Properties();
			Properties localDefaultSecuredPropertiesToChange = new Properties();
			
			// divide the secured properties into local custom and local default properties to change
			Set securedKeysSet = securedPropertiesToChange.keySet();
			for (Iterator iterator = securedKeysSet.iterator(); iterator.hasNext();){
				String securedKey = (String) iterator.next();
				String localCustomValue = localCustomProperties.getProperty(securedKey);
				String localDefaultValue = localDefaultProperties.getProperty(securedKey);
				if (localCustomValue == null && localDefaultValue == null){
					// look into global property values
					String globalCustomValue = globalCustomProperties.getProperty(securedKey);
					String globalDefaultValue = globalDefaultProperties.getProperty(securedKey);
					if (globalCustomValue == null && globalDefaultValue == null){
						// all ok, nothing local value to create or update => nothing to do further
						continue;
					}
					// property value to create should be formed and current should remain the updated global custom value
					localDefaultSecuredPropertiesToChange.setProperty(securedKey, securedPropertiesToChange.getProperty(securedKey));
					continue;
				}
				// property value to create or override
				localCustomSecuredPropertiesToChange.setProperty(securedKey, securedPropertiesToChange.getProperty(securedKey));
			}
			// Secured changes send no JMX notification. Only the service is told, through
			// notifyPropertiesChange.
			if (localCustomSecuredPropertiesToChange.size() > 0){
				monitor.setLocalCustomProperties(localCustomSecuredPropertiesToChange, localCustomSecuredPropertiesToChange.keySet());
				monitor.notifyPropertiesChange(localCustomSecuredPropertiesToChange);
			}
			if (localDefaultSecuredPropertiesToChange.size() > 0){
				// are created or updated with secured values
				monitor.setLocalDefaultProperties(localDefaultSecuredPropertiesToChange, localDefaultSecuredPropertiesToChange.keySet());
				monitor.notifyPropertiesChange(localDefaultSecuredPropertiesToChange);
			}
		}else{
			// changes default properties of the service
			monitor.setLocalDefaultProperties(properties);
			// sends notification about created new default properties of the service
			StandardServiceNotification notification = new StandardServiceNotification(
					"local.default.service.properties.changed",
					objectName,
					getNotifNumber()
					);
			notification.setLocalDefaultProperties(properties);
			sendNotification(notification);
		}
	}

	/**
	 * Sets new local custom properties of a service.
     *
     * @param <code>Properties</code> newProperties containing the new properties of the service.
     * @param <code>Set</code> securedKeys containing all keys of secured properties.
     * 
	 * @throws <code>ServiceException</code> if Cofiguration Adapter fails to store some key values.
	 */	
	public void setLocalCustomProperties(Properties newProperties, Set securedKeys) throws ServiceException {
		// This is delegated as it is. Unlike the single-argument setter, it sends no notification.
		monitor.setLocalCustomProperties(newProperties, securedKeys);
	}		

	/* Divides the given properties into two groups: secured and not secured properties. 
	 * In result a table with two elements (both elements are of type Properties) is returned:
	 * first: secured properties;
	 * second: non-secured properties*/
	private Properties [] divideProperties (Properties properties, Set securedKeys){
		Properties nonSecuredProperties = new Properties();
		Properties securedProperties = new Properties();
		Set keySet = properties.keySet();
		for (Iterator iterator = keySet.iterator(); iterator.hasNext();){
			String key = (String) iterator.next();
			if (securedKeys.contains(key)){
				securedProperties.setProperty(key, properties.getProperty(key));
			}
			else{
				nonSecuredProperties.setProperty(key, properties.getProperty(key));
			}
		}
		Properties [] result = new Properties[2];
		result[0] = securedProperties;
		result[1] = nonSecuredProperties;
		return result;
	}


	/*
	 * Return new properties that have only non-secured properties 
	 * and having these properties same values as in the given properties parameter */
	private Properties removeSecuredProperties(Properties properties, Set securedKeys) {
		Properties result = new Properties();
		Set keySet = properties.keySet();
		for (Iterator keysIterator = keySet.iterator(); keysIterator.hasNext();){
			String key = (String) keysIterator.next();
			if (!securedKeys.contains(key)){
				result.setProperty(key, properties.getProperty(key));
			}
		}
		return result;
	}

	/*
	 * Return new properties that have only secured properties 
	 * and having these properties same values as in the given properties parameter */
	private Properties removeNonSecuredProperties(Properties properties, Set securedKeys) {
		Properties result = new Properties();
		Set keySet = properties.keySet();
		for (Iterator keysIterator = keySet.iterator(); keysIterator.hasNext();){
			String key = (String) keysIterator.next();
			if (securedKeys.contains(key)){
				result.setProperty(key, properties.getProperty(key));
			}
		}
		return result;
	}

	/* Returns only non-secured keys */
	private String [] removeSecuredKeys (String[] allKeys, Set securedKeys){
		Set nonSecuredKeys = new HashSet();
		for (int i = 0; i < allKeys.length; i++){
			if (!securedKeys.contains(allKeys[i])){
				nonSecuredKeys.add(allKeys[i]);
			}
		}
		String [] result = new String[nonSecuredKeys.size()];
		int i = 0;
		for (Iterator iterator = nonSecuredKeys.iterator(); iterator.hasNext(); ){
			result[i++] = (String) iterator.next();
		}
		return result;
	}

	/**
	 * This looks up a class by name and reports a missing class as NoClassDefFoundError instead of
	 * a checked exception.
	 */
	static Class class$(String s)	{
	    try {
	        return Class.forName(s);
	    } catch (ClassNotFoundException _ex)	    {
	        throw new NoClassDefFoundError(_ex.getMessage());
	    }
	}
	
}
