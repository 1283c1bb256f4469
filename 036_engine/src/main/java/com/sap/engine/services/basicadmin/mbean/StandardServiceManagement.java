/*
 * Exposes one engine service as a JMX MBean by wrapping a ServiceMonitor: the read operations
 * delegate straight to the monitor, and each write first calls the monitor, then emits a
 * StandardServiceNotification. Each notification uses the stored ObjectName as its source and
 * takes a sequence number from the shared counter. Properties live in four stored layers (global
 * default, global custom, local default, local custom) plus the service's runtime set. Keys in the
 * monitor's secured-key sets are kept out of notification payloads; where the operation pushes
 * them at all, they go to the running service through notifyPropertiesChange.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.Reference;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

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

public class StandardServiceManagement extends NotificationBroadcasterSupport implements StandardServiceManagementMBean, MBeanRegistration{
	
    /**
     * Supplies every value this MBean reports and performs every change. It is set once by the
     * constructor and is never checked for null.
     */
    private ServiceMonitor monitor = null;
    /**
     * Also stands as the source of every notification this class builds. It is passed in
     * separately, so it need not match the name the MBean server registers the bean under.
     */
    private ObjectName objectName = null; //the ObjectName used as source of the sent notifications
    /**
     * Sequence counter for outgoing notifications. It is read and advanced only through
     * getNotifNumber, so the first notification gets 0, the next 1, and so on.
     */
    private long notifNumber = 0L;
	
	private static final Location LOCATION = Location.getLocation(StandardServiceManagement.class);
	
	public StandardServiceManagement(ServiceMonitor monitor, ObjectName objectName){
	   this.monitor = monitor;		
	   this.objectName = objectName;
	}
    
    public String getName() {
    	return this.monitor.getComponentName();
    }
    
    public String getProviderName(){
    	return this.monitor.getProviderName();
    }
    
    public String getDisplayName(){
    	return this.monitor.getDisplayName();
    }
    
    public String getDescription(){
    	return this.monitor.getDescription();
    }
    
    public String getGroupName() {
        return monitor.getGroupName();
	}
    
    public String getMajorVersion() {
        return monitor.getMajorVersion();
    }
    
    public String getMinorVersion() {
        return monitor.getMinorVersion();
    }
    
    public String getMicroVersion() {
        return monitor.getMicroVersion();
    }
    
    /**
     * Turns each Reference into a three-string row: its name, its referent type and its type, the
     * last two through String.valueOf. For example, two references yield a 2x3 array.
     */
    public String[][] getReferences() {
        Reference[] references = monitor.getReferences();
        if (references == null) {
            // A null reference array from the monitor gives zero rows instead of null, so callers
            // can loop over the result without a check.
            return new String[0][3];
        }

        String[][] result = new String[references.length][3];
        for (int i = 0; i < references.length; i++) {
            Reference reference = references[i];
            result[i][0] = reference.getName();
            result[i][1] = String.valueOf(reference.getReferentType());
            result[i][2] = String.valueOf(reference.getType());
        }

        return result;
    }
    
    public String[] getJars() {
        return monitor.getJars();
    }
    
    public byte getStatus() {
        return monitor.getStatus();
    }
    
    public void load() {}
    
    public void unload() {}
    
    /**
     * Any ServiceException from monitor.start propagates before the status check, so a failed
     * start sends nothing. The notification also depends on the status the monitor reports right
     * after the call: if the service has not reached that status yet, the start succeeds silently.
     */
    public void start() throws ServiceException {
    	monitor.start();
    	// 5 - the service is running
    	if (monitor.getStatus() == 5) {
			StandardServiceNotification notification = new StandardServiceNotification("service.started", objectName, this.getNotifNumber());
			sendNotification(notification);
    	}
    }
    
    /**
     * Same pattern as start: the stop notification goes out only if the monitor reports the
     * stopped status right after the call returns.
     */
    public void stop() throws ServiceException {
    	monitor.stop();
    	// 4 - the service is stopped
    	if(monitor.getStatus() == 4){
			StandardServiceNotification notification = new StandardServiceNotification("service.stopped", objectName, this.getNotifNumber());
			sendNotification(notification);
    	}
    }
    
    public boolean isCore() {
    	return monitor.isCore();
    }
    
    public byte getStartupMode() {
    	return monitor.getStartupMode();
    }
    
    public byte getStartupState(){
    	return monitor.getStartupState();
    }
    
    /**
     * The caller never sees a failure here. A ServiceException is traced at ERROR severity and the
     * method returns without a notification, so listeners hear only of changes the monitor
     * accepted.
     */
    public void setStartupMode(byte startupMode) {
    	try {
    		monitor.setStartupMode(startupMode);
    	} catch (ServiceException exc) {
    		LOCATION.traceThrowableT(Severity.ERROR, "Attempt to change startup mode of service " + this.getName() +
    			" to " + startupMode + " failed.", exc);
    		return;
    	}    	
    	
		// The new mode is attached to the notification, so listeners need not query the bean
		// again.
		StandardServiceNotification notification = new StandardServiceNotification("service.startup.mode.changed", objectName, this.getNotifNumber());
		notification.setStartupMode(startupMode);
		sendNotification(notification);
    }
    
    
    public Properties getProperties() {
    	return this.monitor.getProperties();
    }
   
    public String getProperty (String name) {
    	return this.monitor.getProperty(name);
    }
    
    /**
     * A notification goes out only when the monitor returns true. Its payload is the full runtime
     * property set read back from the monitor after the change, not just the argument.
     */
    public boolean setProperties(Properties properties) throws ServiceException{
    	boolean result = false;
    	result = this.monitor.setProperties(properties);
    	if (result){
    		StandardServiceNotification notification = new StandardServiceNotification("runtime.service.properties.changed", 
    				objectName, this.getNotifNumber());
    		notification.setRuntimeProperties(monitor.getProperties());
    		sendNotification(notification);    		
    	}
    	    	
    	return result;    	
    }
    
    /**
     * Single-key form of setProperties. It also sends the whole runtime property set, not just the
     * one name/value pair.
     */
    public boolean setProperty(String name, String value) throws ServiceException{
    	boolean result = false;
    	result = this.monitor.setProperty(name, value);
    	if (result){
    		StandardServiceNotification notification = new StandardServiceNotification("runtime.service.properties.changed", 
    				objectName, this.getNotifNumber());
    		notification.setRuntimeProperties(monitor.getProperties());
    		sendNotification(notification);
    	}
    	
    	return result;    	
    }
    
    public String getCommunicationFrameClassName(){
    	return this.monitor.getCommunicationFrameClassName();
    }
    
    public String getApplicationFrameClassName(){
    	return this.monitor.getApplicationFrameClassName();
    }
    
    public String getRuntimeControlClassName(){
    	return this.monitor.getRuntimeControlClassName();
    }
    
	/**
	 * Returns the proposed name unchanged, so the bean is registered under whatever name the
	 * registering caller supplies.
	 */
	public ObjectName preRegister(MBeanServer mbs, ObjectName name) throws Exception{
		return name;
	}

	public void postRegister(java.lang.Boolean registrationDone) {}

	public void preDeregister() throws Exception{}

	public void postDeregister() {}
	
	/**
	 * Advertises the notification type strings for this bean's notifications, all under the
	 * generic javax.management.Notification class name, so JMX clients can discover them before
	 * subscribing.
	 */
	public MBeanNotificationInfo[] getNotificationInfo(){
		String[] types = new String[] { 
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
			"local.default.service.properties.changed"};
			    
	     MBeanNotificationInfo[] notifsInfo = {
	         new MBeanNotificationInfo(types,"javax.management.Notification","Notifications sent by StandardServiceManagement MBean")
	     };
		
		return notifsInfo;
		
	}
	
	/**
	 * Synchronized so that concurrent operations each get a distinct number. The post-increment
	 * hands out the current value and then advances the counter.
	 */
	private synchronized long getNotifNumber(){
		return notifNumber++;
	}
	
	/**
	 * Builds a path relative to the working directory, cfg/services/<component name>.properties,
	 * and writes the current runtime properties there with no header comment.
	 */
	private void savePersistently() throws IOException {
		String propertiesFileName = "." + File.separatorChar + "cfg" + File.separatorChar + "services" +
			File.separatorChar + monitor.getComponentName() + ".properties";
		getProperties().store(new FileOutputStream(propertiesFileName), null);
	}
	
	public Properties getGlobalDefaultProperties() throws ServiceException{
		return monitor.getGlobalDefaultProperties();
	}
	
	public Properties getGlobalCustomProperties() throws ServiceException{
		return monitor.getGlobalCustomProperties();
	}

	/**
	 * Unlike the overload taking a secured-key set, this one puts the caller's properties into the
	 * notification exactly as given, with no filtering.
	 */
	public void setGlobalCustomProperties(Properties properties) throws ServiceException{
		monitor.setGlobalCustomProperties(properties);
		
		StandardServiceNotification notification = new StandardServiceNotification("global.custom.service.properties.changed", 
    				objectName, this.getNotifNumber());
		notification.setGlobalCustomProperties(properties);
		
		sendNotification(notification);
	}
	
	/**
	 * The monitor returns an array of key sets, and only element 0, treated as the non-secured
	 * restored keys, is read. A null array or an empty first set sends no notification.
	 */
	public void restoreGlobalProperties(String[] keys) throws ServiceException{
		Set[] restoredKeys = monitor.restoreGlobalProperties(keys);
		
		if (restoredKeys != null){
			if (restoredKeys[0].size() > 0){
				Set nonSecuredKeysSet = restoredKeys[0];
				// Copies the set into an array in the set's iteration order, which the
				// notification needs.
				String[] nonSecuredKeys = new String[nonSecuredKeysSet.size()];
				int i = 0;
				for (Iterator iterator = nonSecuredKeysSet.iterator(); iterator.hasNext();){
					nonSecuredKeys[i++] = (String) iterator.next();
				}
				StandardServiceNotification notification = 
					new StandardServiceNotification("global.custom.service.properties.deleted", 
				    				objectName, this.getNotifNumber());
				notification.setGlobalCustomDeletedKeys(nonSecuredKeys);
				
				sendNotification(notification);
			}
		}
	}
	
	public Properties getLocalDefaultProperties() throws ServiceException{
		return monitor.getLocalDefaultProperties();
	}
	
	public Properties getLocalCustomProperties() throws ServiceException{
		return monitor.getLocalCustomProperties();
	}
	
	/**
	 * The notification repeats the argument as given; keys are not checked against the secured
	 * sets here.
	 */
	public void setLocalCustomProperties(Properties properties) throws ServiceException{
		monitor.setLocalCustomProperties(properties);		
		
		StandardServiceNotification notification = new StandardServiceNotification("local.custom.service.properties.changed", 
				objectName, this.getNotifNumber());
		notification.setLocalCustomProperties(properties);
		
		sendNotification(notification);		
	}
	
	/**
	 * No secured-key filtering either; compare the two-argument overload, which splits secured
	 * keys out.
	 */
	public void setLocalDefaultProperties(Properties properties) throws ServiceException{
		monitor.setLocalDefaultProperties(properties);
		
		StandardServiceNotification notification = new StandardServiceNotification("local.default.service.properties.changed", 
				objectName, this.getNotifNumber());
		notification.setLocalDefaultProperties(properties);
		
		sendNotification(notification);
	}
	
	/**
	 * Resets each given key one level down the layers. Where a local default and a local custom
	 * value both exist and differ, the custom value is deleted so the default applies. Otherwise,
	 * where global custom and global default both exist and differ, the global default is copied
	 * into local defaults. Example: local default 10 and local custom 20 queue the key for
	 * deletion and report 10 to the runtime. Equal values, or a missing half of both pairs, leave
	 * the key untouched. An empty array does nothing.
	 */
	public void restoreLocalProperties(String[] keysToRestore) throws ServiceException{
		// some local property could be deleted
		Set keysToDelete = new HashSet();
		
		if (keysToRestore.length > 0){
			Properties globalDefaultProperties = monitor.getGlobalDefaultProperties();
			Properties globalCustomProperties = monitor.getGlobalCustomProperties();
			Properties localDefaultProperties = monitor.getLocalDefaultProperties();
			Properties localCustomProperties = monitor.getLocalCustomProperties();
			// The global and local secured sets are merged into one set below, so each filter step
			// treats a key secured at either level as secured.
			Set securedKeys = monitor.getGlobalSecuredPropertiesKeys();
			Set localSecuredKeys = monitor.getLocalSecuredPropertiesKeys();
			//merge them
			securedKeys.addAll(localSecuredKeys);
			
			Properties localDefaultPropertiesToCreate = new Properties();
			// collect properties which runtime values should be changed
			Properties runtimePropertiesToNotify = new Properties();
			
			// The loop only sorts keys into the three collections; the monitor is not changed
			// until every key has been sorted.
			for (int k = 0; k < keysToRestore.length; k++){
				String localCustomValue = localCustomProperties.getProperty(keysToRestore[k]);
				String localDefaultValue = localDefaultProperties.getProperty(keysToRestore[k]);
				
				if (localDefaultValue != null && localCustomValue != null){
					//is to be "deleted" and the runtime is notified about the default value
					if (!localDefaultValue.equals(localCustomValue)){ 
						keysToDelete.add(keysToRestore[k]);
						runtimePropertiesToNotify.setProperty(keysToRestore[k], localDefaultValue);
					}
				}else{ //find in global values
					String globalCustomValue = globalCustomProperties.getProperty(keysToRestore[k]);
					String globalDefaultValue = globalDefaultProperties.getProperty(keysToRestore[k]);
					
					if (globalCustomValue != null && globalDefaultValue != null){
						if (!globalDefaultValue.equals(globalCustomValue)){
							localDefaultPropertiesToCreate.setProperty(keysToRestore[k], globalDefaultValue);
							runtimePropertiesToNotify.setProperty(keysToRestore[k], globalDefaultValue);
						}
					}
				}
			}
			
			//create local default properties with corresponding values found in GlobalDefaultProps
			if (localDefaultPropertiesToCreate.size() > 0){
				// The new local defaults are written with every key, secured or not; only the
				// notification that follows leaves secured keys out.
				monitor.setLocalDefaultProperties(localDefaultPropertiesToCreate);
				Properties nonSecuredLocalDefaultProperties = removeSecuredProperties(localDefaultPropertiesToCreate, securedKeys);				
				
				StandardServiceNotification standardServiceNotification = 
					new StandardServiceNotification("local.default.service.properties.changed",
							objectName, this.getNotifNumber());
				standardServiceNotification.setLocalDefaultProperties(nonSecuredLocalDefaultProperties);
				
				sendNotification(standardServiceNotification);
			}
			//delete local custom properties so that the local default values apply
			if (keysToDelete.size() > 0){
				// The monitor's restoreLocalProperties takes an array, so the set of keys to
				// delete is copied into one first.
				Iterator iterator = keysToDelete.iterator();
				int i = 0;
				String[] localCustomKeysToDelete = new String[keysToDelete.size()];
				while (iterator.hasNext()){
					localCustomKeysToDelete[i++] = (String) iterator.next();
				}
				
				//delete
				monitor.restoreLocalProperties(localCustomKeysToDelete);				
				
				//notify
				String[] nonSecuredLocalCustomKeysToDelete = removeSecuredKeys(localCustomKeysToDelete, securedKeys);
				
				StandardServiceNotification notification = 
					new StandardServiceNotification("local.custom.service.properties.deleted",
							objectName, this.getNotifNumber());
				notification.setLocalCustomDeletedKeys(nonSecuredLocalCustomKeysToDelete);
				sendNotification(notification);
			}
			
			//notify runtime about changes of the secured properties
			if (runtimePropertiesToNotify.size() > 0){
				Properties securedProperties = removeNonSecuredProperties(runtimePropertiesToNotify, securedKeys);
				monitor.notifyPropertiesChange(securedProperties);
			}
		}
	}
	
	/**
	 * The runtime-change notification is sent only when the monitor reports success. It carries
	 * the service's full runtime properties read back afterwards, not the argument.
	 */
	public boolean notifyServiceOfPropertiesChange(Properties properties) throws ServiceException{
		boolean notifyResult = monitor.notifyPropertiesChange(properties);
		
		if (notifyResult){
			Properties runtimeProperties = monitor.getProperties();
			StandardServiceNotification notification = 
				new StandardServiceNotification("runtime.service.properties.changed", 
		    				objectName, this.getNotifNumber());
			notification.setRuntimeProperties(runtimeProperties);
			sendNotification(notification);
		}
		
		return notifyResult;
	}
	
	public Set getGlobalSecuredKeys(){		
		return monitor.getGlobalSecuredPropertiesKeys();
	}
	
	public Set getLocalSecuredKeys(){
		return monitor.getLocalSecuredPropertiesKeys();
	}
	
	/**
	 * Every property, secured or not, is handed to the monitor together with the secured-key set.
	 * The notification then carries only non-secured keys and is skipped entirely when every key
	 * was secured.
	 */
	public void setGlobalCustomProperties(Properties properties, Set securedKeys) throws ServiceException{
		//persist global custom properties
		monitor.setGlobalCustomProperties(properties, securedKeys);
		
		Properties nonSecuredProperties = removeSecuredProperties(properties, securedKeys);

		//notify the changed properties
		if (nonSecuredProperties.size() > 0){
			StandardServiceNotification notification = 
				new StandardServiceNotification("global.custom.service.properties.changed", 
							objectName, this.getNotifNumber());
			notification.setGlobalCustomProperties(nonSecuredProperties);
			
			sendNotification(notification);
		}
	}
	
	/**
	 * With a non-empty secured set, the non-secured keys are stored as local defaults and
	 * notified. Each secured key that already has a local custom or local default value is written
	 * as a local custom value. A secured key with no local value but a global one becomes a local
	 * default, and a key found nowhere is dropped. Secured writes are pushed to the service
	 * without any notification. Example: secured {p}, input {p=1, q=2}, with p already a local
	 * default: q is stored as a local default and notified, and p=1 is stored as a local custom
	 * value.
	 */
	public void setLocalDefaultProperties(Properties properties, Set securedKeys) throws ServiceException{
		if (securedKeys.size() > 0){
			// 2 properties sets are collected 1st with secured properties only and 2nd with NONSecured properties
			Properties[] removeSecuredKeysResult = divideProperties(properties, securedKeys);
			Properties securedPropertiesToChange = removeSecuredKeysResult[0];
			Properties defaultPropertiesToChange = removeSecuredKeysResult[1];
			
			if (defaultPropertiesToChange.size() > 0){
				monitor.setLocalDefaultProperties(defaultPropertiesToChange);
				
				StandardServiceNotification notification = 
					new StandardServiceNotification("local.default.service.properties.changed", 
							objectName, this.getNotifNumber());
				notification.setLocalDefaultProperties(defaultPropertiesToChange);
				sendNotification(notification);
			}
			
			// this block of code first takes all the required properties for distinguishing secured and NONSecured vals
			Properties globalDefaultProperties = monitor.getGlobalDefaultProperties();
			Properties globalCustomProperties = monitor.getGlobalCustomProperties();
			Properties localDefaultProperties = monitor.getLocalDefaultProperties();
			Properties localCustomProperties = monitor.getLocalCustomProperties();
			// then securedPropertiesToChange are divided to localDefault and localCustom props
			Properties localCustomSecuredPropertiesToChange = new Properties();
			Properties localDefaultSecuredPropertiesToChange = new Properties();
			Set securedKeysSet = securedPropertiesToChange.keySet();
			
			for (Iterator iterator = securedKeysSet.iterator(); iterator.hasNext();){
				String securedKey = (String) iterator.next();
				String localCustomValue = localCustomProperties.getProperty(securedKey);
				String localDefaultValue = localDefaultProperties.getProperty(securedKey);
				
				if (localCustomValue == null && localDefaultValue == null){
					//there is no such secured values within localDefaultProps and localCustomProps
					//do nothing here if they do not exist in globalDefaultProps and globalCustomProps as well
					//otherwise local default values are created for them
					String globalCustomValue = globalCustomProperties.getProperty(securedKey);
					String globalDefaultValue = globalDefaultProperties.getProperty(securedKey);
					// The empty branch is the "found nowhere" case: the secured key is dropped,
					// with no write and no service call.
					if (globalCustomValue == null  && globalDefaultValue == null){
					}else{
						localDefaultSecuredPropertiesToChange.setProperty(securedKey, securedPropertiesToChange.getProperty(securedKey));
					}					
				}else{
					//the value already exists locally - change it as a local custom property
					localCustomSecuredPropertiesToChange.setProperty(securedKey, securedPropertiesToChange.getProperty(securedKey));
				}
			}
			
			if (localCustomSecuredPropertiesToChange.size() > 0){
				// Each secured group is passed with its own key set as the secured set, then the
				// same values go straight to the running service.
				monitor.setLocalCustomProperties(localCustomSecuredPropertiesToChange, localCustomSecuredPropertiesToChange.keySet());
				monitor.notifyPropertiesChange(localCustomSecuredPropertiesToChange);
			}
			if (localDefaultSecuredPropertiesToChange.size() > 0){
				monitor.setLocalDefaultProperties(localDefaultSecuredPropertiesToChange, localDefaultSecuredPropertiesToChange.keySet());
				monitor.notifyPropertiesChange(localDefaultSecuredPropertiesToChange);
			}
		}else{
			// With no secured keys at all, the whole argument is stored as local defaults and sent
			// unfiltered in the notification.
			monitor.setLocalDefaultProperties(properties);
			
			StandardServiceNotification notification = 
				new StandardServiceNotification("local.default.service.properties.changed", 
						objectName, this.getNotifNumber());
			notification.setLocalDefaultProperties(properties);
			sendNotification(notification);
		}
	}

	/*
	 * delegates to the monitor without sending notifications
	 */
	public void setLocalCustomProperties(Properties properties, Set securedKeys) throws ServiceException{
		monitor.setLocalCustomProperties(properties, securedKeys);
	}
	
	
	/*
	 * divide incoming props to secured and NONSecured props
	 */
	private Properties[] divideProperties(Properties properties, Set securedKeys){
		Properties nonSecuredProperties = new Properties();
		Properties securedProperties = new Properties();
		Set keySet = properties.keySet();
		
		for (Iterator iterator = keySet.iterator(); iterator.hasNext();){
			String key = (String) iterator.next();
			if (securedKeys.contains(key)){
				securedProperties.setProperty(key, properties.getProperty(key));
			}else{
				nonSecuredProperties.setProperty(key, properties.getProperty(key));
			}
		}
		
		return new Properties[]{securedProperties, nonSecuredProperties};
	}
	
	/**
	 * Keeps only the keys that are absent from the secured set and copies their values. The result
	 * is a new object, so the caller's properties stay intact.
	 */
	private Properties removeSecuredProperties(Properties properties, Set securedKeys){
		Properties result = new Properties();
		Iterator keysIterator = properties.keySet().iterator();
		
		while (keysIterator.hasNext()){
			String key = (String) keysIterator.next();
			if (!securedKeys.contains(key)){
				result.setProperty(key, properties.getProperty(key));
			}
		}
		
		return result;
	}
	
	/**
	 * Complement of removeSecuredProperties: returns a new object holding only the keys found in
	 * the secured set.
	 */
	private Properties removeNonSecuredProperties(Properties properties, Set securedKeys){
		Properties result = new Properties();
		Iterator keysIterator = properties.keySet().iterator();
		
		while (keysIterator.hasNext()){
			String key = (String) keysIterator.next();
			if (securedKeys.contains(key)){
				result.setProperty(key, properties.getProperty(key));
			}
		}
		
		return result;
	}
	
	/**
	 * Filters through a HashSet, so duplicates collapse and the input order is lost. Example: keys
	 * [a, b, a] with secured {b} give [a].
	 */
	private String[] removeSecuredKeys(String[] allKeys, Set securedKeys){
		Set nonSecuredKeys = new HashSet();
		
		for (int i = 0; i < allKeys.length; i++){
			if (!securedKeys.contains(allKeys[i])){
				nonSecuredKeys.add(allKeys[i]);
			}
		}
		
		// The array is sized after filtering, so it has exactly one slot per distinct non-secured
		// key and is empty when all are secured.
		String[] result = new String[nonSecuredKeys.size()];
		Iterator iterator = nonSecuredKeys.iterator();
		int i = 0;
		
		while (iterator.hasNext()){
			result[i++] = (String) iterator.next(); 
		}
		
		return result;
	}
}
