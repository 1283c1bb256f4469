/*
 * Exposes a CoreMonitor as a JMX MBean for reading and changing manager properties at runtime, at
 * global (system) and local (instance) level, and broadcasts a KernelNotification after changes.
 * Each write goes to the monitor first, and only then is a notification built, stamped with this
 * MBean's object name and a sequence number from getNotifNumber. In the methods that take or look
 * up secured keys, the private helpers at the end strip those keys from broadcast notifications.
 * Secured values reach the manager through CoreMonitor.notifyManagerPropertiesChange instead.
 */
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

public class KernelManagement extends NotificationBroadcasterSupport implements KernelManagementMBean, MBeanRegistration{

  /**
   * Set once in the constructor and used as the source of every notification, independent of the
   * name passed to preRegister.
   */
  private ObjectName objectName = null;
  /**
   * Backing monitor to which every read and write is delegated; this class keeps no property state
   * of its own.
   */
  private CoreMonitor coreMonitor = null;
  
  //notification
  private long notifNumber = 0;

// constructors --------------------------------------------------------------
  public KernelManagement(CoreMonitor coreMonitor, ObjectName objectName){
    // No null check, so a null monitor only fails on the first management call.
    this.coreMonitor = coreMonitor;
    this.objectName = objectName;
  }

// management methods --------------------------------------------------------

  public String[] getAllManagers(){
    return this.coreMonitor.getAllManagers();
  }
  
  /**
   * Reads through getManagerProperties, while getManagerProperty below reads a single value
   * through getManagerRuntimeProperty.
   */
  public Properties getManagerProperties(String manager) {
    return this.coreMonitor.getManagerProperties(manager);
  }

  public boolean setManagerProperties(String manager, Properties properties) {
      boolean result = false;
      
      // A notification is sent only when the monitor reports success; a false result is returned
      // with nothing broadcast.
      result = this.coreMonitor.setManagerProperties(manager, properties);
      if (result) {
          KernelNotification notification = new KernelNotification("runtime.manager.properties.changed", objectName, getNotifNumber());
          notification.setManager(manager);
          // The notification carries the manager's full runtime properties re-read after the
          // change, not only the keys that were passed in.
          notification.setRuntimeProperties(this.coreMonitor.getManagerRuntimeProperties(manager));
          sendNotification(notification);
      }
      
      return result;
  }
  
  public String getManagerProperty(String manager, String key) {
    return this.coreMonitor.getManagerRuntimeProperty(manager, key);
  }
  
  public boolean setManagerProperty(String manager, String key, String value) {
      boolean result = false;
      
      // Same flow as setManagerProperties for a single key: a notification is sent only on
      // success, and it carries the whole runtime property set.
      result = this.coreMonitor.setManagerProperty(manager, key, value);
      if (result) {
          KernelNotification notification = new KernelNotification("runtime.manager.properties.changed", objectName, getNotifNumber());
          notification.setManager(manager);
          notification.setRuntimeProperties(this.coreMonitor.getManagerRuntimeProperties(manager));
          sendNotification(notification);
      }
      
      return result;
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name) throws java.lang.Exception {
    // Registers under the name the server supplies, unchanged.
    return name;
  }
  public void postRegister(Boolean aBoolean){}
  public void preDeregister() throws java.lang.Exception{}
  public void postDeregister(){}

  //notificaton
  /** Returns the MBeanNotificationInfo array describing all notifications this MBean sends */
  public MBeanNotificationInfo[] getNotificationInfo(){
    // Six types, each matching a type string that the setters and restore methods pass to
    // KernelNotification.
    String[] types = {"runtime.manager.properties.changed",
                      "global.custom.manager.properties.changed",
                      "global.custom.manager.properties.deleted",
                      "local.custom.manager.properties.changed",
                      "local.custom.manager.properties.deleted",
                      "local.default.manager.properties.changed"};

    // A new array is built on every call, and it holds one info entry that covers all six types.
    MBeanNotificationInfo[] notifsInfo = {new MBeanNotificationInfo(types, "javax.management.Notification", "Notifications sent by KernelManagement MBean")};

    return notifsInfo;
  }
  /** Returns number of notification */
  private synchronized long getNotifNumber(){
    // Post-increment under the instance lock, so the first notification gets 0 and concurrent
    // senders never share a number.
    return notifNumber++;
  }

  /**
   * Returns all default properties defined on system level.
   */
  public Properties getGlobalDefaultProperties(String managerName) throws ServiceException {
    return this.coreMonitor.getManagerGlobalDefaultProperties(managerName);
  }

  /**
   * Returns all custom properties defined on system level.
   */
  public Properties getGlobalCustomProperties(String managerName) throws ServiceException {
    return this.coreMonitor.getManagerGlobalCustomProperties(managerName);
  }

  /**
   * Sets the specified properties on system custom level.
   */
  public void setGlobalCustomProperties(String managerName, Properties properties) throws ServiceException {
    // The monitor is updated before notifying, so if it throws, nothing is sent.
    this.coreMonitor.setManagerGlobalCustomProperties(managerName, properties);
    KernelNotification notification = new KernelNotification("global.custom.manager.properties.changed", objectName, getNotifNumber());
    notification.setManager(managerName);
    // The properties are broadcast as passed, with no secured-key filtering, unlike
    // setManagerGlobalCustomProperties.
    notification.setGlobalCustomProperties(properties);
    sendNotification(notification);
  }

  /**
   * Clears the specified properties on system custom level.
   */
  public void restoreGlobalProperties(String managerName, String[] keys) throws ServiceException {
    Set[] restoredKeys = coreMonitor.restoreGlobalProperties(managerName, keys);
    
    // Only the first set of the returned array is used; a null result or an empty first set means
    // no notification.
    if(restoredKeys != null && restoredKeys[0].size() > 0){
      Set nonSecuredKeysSet = restoredKeys[0];
      // Copies the set into an array for the notification; iteration order is whatever the set
      // gives.
      String[] nonSecuredKeys = new String[nonSecuredKeysSet.size()];
      int i = 0;
      Iterator iterator = nonSecuredKeysSet.iterator();
      while(iterator.hasNext()){
        nonSecuredKeys[i++] = (String) iterator.next();
      }
      
      KernelNotification notification = new KernelNotification("global.custom.manager.properties.deleted", objectName, getNotifNumber());
      notification.setManager(managerName);
      notification.setGlobalCustomDeletedKeys(nonSecuredKeys);
      sendNotification(notification);
    }
    
  }

  /**
   * Returns all default properties defined on instance level.
   */
  public Properties getLocalDefaultProperties(String managerName) throws ServiceException {
    return this.coreMonitor.getManagerLocalDefaultProperties(managerName);
  }

  /**
   * Returns all custom properties defined on instance level.
   */
  public Properties getLocalCustomProperties(String managerName) throws ServiceException {
    return this.coreMonitor.getManagerLocalCustomProperties(managerName);
  }

  /**
   * Sets the specified properties on instance default level.
   */
  public void setLocalDefaultProperties(String managerName, Properties properties) throws ServiceException {
    this.coreMonitor.setManagerLocalDefaultProperties(managerName, properties);
    KernelNotification notification = new KernelNotification("local.default.manager.properties.changed", objectName, getNotifNumber());
    notification.setManager(managerName);
    notification.setLocalDefaultManagerProperties(properties);
    sendNotification(notification);
  }

  /**
   * Sets the specified properties on instance custom level.
   */
  public void setLocalCustomProperties(String managerName, Properties properties) throws ServiceException {
    this.coreMonitor.setManagerLocalCustomProperties(managerName, properties);
    KernelNotification notification = new KernelNotification("local.custom.manager.properties.changed", objectName, getNotifNumber());
    notification.setManager(managerName);
    notification.setLocalCustomManagerProperties(properties);
    sendNotification(notification);
  }

  /**
   * Clears the specified properties on instance level.
   */
  public void restoreLocalProperties(String managerName, String[] keys) throws ServiceException {
    // Collects local custom keys to delete; for an empty keys array the method returns without
    // reading anything.
    Set keysToDelete = new HashSet();
    if( keys.length > 0 ){
      Properties globalDefaultProperties = this.coreMonitor.getManagerGlobalDefaultProperties(managerName);
      Properties globalCustomProperties = this.coreMonitor.getManagerGlobalCustomProperties(managerName);
      Properties localDefaultProperties = this.coreMonitor.getManagerLocalDefaultProperties(managerName);
      Properties localCustomProperties = this.coreMonitor.getManagerLocalCustomProperties(managerName);
      // The local secured keys are added to the global set, so one set decides secured status for
      // both levels below.
      Set securedKeys = this.coreMonitor.getGlobalSecuredPropertiesKeys(managerName);
      Set localSecuredKeys = this.coreMonitor.getLocalSecuredPropertiesKeys(managerName);
      securedKeys.addAll(localSecuredKeys);
      Properties localDefaultPropertiesToCreate = new Properties();
      Properties runtimePropertiesToNotify = new Properties();
      String localCustomValue, localDefaultValue, globalCustomValue, globalDefaultValue;
      for(int k = 0; k < keys.length; k++){
        localCustomValue = localCustomProperties.getProperty(keys[k]);
        localDefaultValue = localDefaultProperties.getProperty(keys[k]);
        // When both local values exist, only the local level matters: differing values mean the
        // custom entry is dropped and the local default becomes effective. For example, default
        // "1" and custom "2" delete the custom entry and report "1"; equal values do nothing.
        if(localDefaultValue != null && localCustomValue != null){
          if(!localDefaultValue.equals(localCustomValue)){
            //delete custom local
            keysToDelete.add(keys[k]);
            runtimePropertiesToNotify.setProperty(keys[k], localDefaultValue);
          }
          
          continue;
        }
        
        globalCustomValue = globalCustomProperties.getProperty(keys[k]);
        globalDefaultValue = globalDefaultProperties.getProperty(keys[k]);
        // Reached only when the local level lacks one of its two values. Differing global values
        // create a local default from the global default; for example, global default "x" and
        // custom "y" create local "x". A key matching neither branch is skipped silently.
        if(globalCustomValue != null && globalDefaultValue != null){
          if(!globalDefaultValue.equals(globalCustomValue)){
            //create default local
            localDefaultPropertiesToCreate.setProperty(keys[k], globalDefaultValue);
            runtimePropertiesToNotify.setProperty(keys[k], globalDefaultValue);
          }
          
          continue;
        }
        
      }
      
      if(localDefaultPropertiesToCreate.size() > 0){
        // The full set is stored, including secured keys; only the notification below is filtered.
        this.coreMonitor.setManagerLocalDefaultProperties(managerName, localDefaultPropertiesToCreate);
        Properties nonSecuredLocalDefaultProperties = removeSecuredProperties(localDefaultPropertiesToCreate, securedKeys);
        //create Notification
        KernelNotification notification = new KernelNotification("local.default.manager.properties.changed", objectName, getNotifNumber());
        notification.setManager(managerName);
        notification.setLocalDefaultManagerProperties(nonSecuredLocalDefaultProperties);
        sendNotification(notification);
      }
      if(keysToDelete.size() > 0){
        Iterator iterator = keysToDelete.iterator();
        int i = 0;
        String[] localCustomKeysToDelete = new String[keysToDelete.size()];
        while(iterator.hasNext()){
          localCustomKeysToDelete[i++] = (String) iterator.next();
        }
        // Local defaults are written before the custom entries are removed, so the new defaults
        // exist when the custom overrides go.
        this.coreMonitor.restoreLocalProperties(managerName, localCustomKeysToDelete);
        String[] nonSecuredLocalCustomKeysToDelete = removeSecuredKeys(localCustomKeysToDelete, securedKeys);
        //create Notification
        KernelNotification notification = new KernelNotification("local.custom.manager.properties.deleted", objectName, getNotifNumber());
        notification.setManager(managerName);
        notification.setLocalCustomDeletedKeys(nonSecuredLocalCustomKeysToDelete);
        sendNotification(notification);
      }
      
      if(runtimePropertiesToNotify.size() > 0){
        // Only secured entries are pushed straight to the manager; non-secured changes reach
        // listeners through the two notifications above.
        Properties securedProperties = removeNonSecuredProperties(runtimePropertiesToNotify, securedKeys);
        this.coreMonitor.notifyManagerPropertiesChange(managerName, securedProperties);
      }

    }
    
  }

  /**
   * To notify manager components for properties managed by them.
   */
  public boolean notifyManagerOfPropertiesChange(String managerName, Properties properties) throws ServiceException {
    
    // Only a true result triggers the broadcast, which carries the manager's full runtime
    // properties read after the notification.
    boolean notifyResult = this.coreMonitor.notifyManagerPropertiesChange(managerName, properties);
    if(notifyResult){
      //create Notification
      Properties runtimeProperties = coreMonitor.getManagerRuntimeProperties(managerName);
      KernelNotification notification = new KernelNotification("runtime.manager.properties.changed", objectName, getNotifNumber());
      notification.setManager(managerName);
      notification.setRuntimeProperties(runtimeProperties);
      sendNotification(notification);
    }
    
    return notifyResult;
  }
  
  public Set getLocalSecuredKeys(String managerName) throws ServiceException{
    return this.coreMonitor.getLocalSecuredPropertiesKeys(managerName);
  }
  
  public Set getGlobalSecuredKeys(String managerName) throws ServiceException{
    return this.coreMonitor.getGlobalSecuredPropertiesKeys(managerName);
  }
  
  public void setManagerGlobalCustomProperties(String manager, Properties properties, Set securedKeys) throws ServiceException {
    this.coreMonitor.setManagerGlobalCustomProperties(manager, properties, securedKeys);
    //send notification
    Properties nonSecuredProperties = removeSecuredProperties(properties, securedKeys);
    if(nonSecuredProperties.size() > 0){
      KernelNotification notification = new KernelNotification("global.custom.manager.properties.changed", objectName, getNotifNumber());
      notification.setManager(manager);
      notification.setGlobalCustomProperties(nonSecuredProperties);
      sendNotification(notification);
    }
  }
  
  public void setManagerLocalDefaultProperties(String manager, Properties properties, Set securedKeys) throws ServiceException {
    // With an empty secured set, the else branch stores and broadcasts every property unchanged.
    if(securedKeys.size() > 0){
      // Index 0 holds the secured entries and index 1 the rest, matching the order
      // divideProperties returns.
      Properties[] removeSecuredKeysResult = divideProperties(properties, securedKeys);
      Properties securedPropertiesToChange = removeSecuredKeysResult[0];
      Properties defaultPropertiesToChange = removeSecuredKeysResult[1];
      if(defaultPropertiesToChange.size() > 0){
        this.coreMonitor.setManagerLocalDefaultProperties(manager, defaultPropertiesToChange);
        //send notification
        KernelNotification notification = new KernelNotification("local.default.manager.properties.changed", objectName, getNotifNumber());
        notification.setManager(manager);
        notification.setLocalDefaultManagerProperties(defaultPropertiesToChange);
        sendNotification(notification);
      }
      
      //secured keys are stored with their current effective value and the manager is notified directly
      Properties globalDefaultProperties = this.coreMonitor.getManagerGlobalDefaultProperties(manager);
      Properties globalCustomProperties = this.coreMonitor.getManagerGlobalCustomProperties(manager);
      Properties localDefaultProperties = this.coreMonitor.getManagerLocalDefaultProperties(manager);
      Properties localCustomProperties = this.coreMonitor.getManagerLocalCustomProperties(manager);
      Properties localCustomSecuredPropertiesToChange = new Properties();
      Properties localDefaultSecuredPropertiesToChange = new Properties();
      Set securedKeysSet = securedPropertiesToChange.keySet();
      Iterator iterator = securedKeysSet.iterator();
      String securedKey, localCustomValue, localDefaultValue, globalCustomValue, globalDefaultValue;
      // The incoming secured values are not used; only their keys pick which existing value is
      // re-stored. A value already at local level wins, custom before default, and is written as
      // local custom. Otherwise a global value, custom before default, is written as local
      // default. Keys found at no level are skipped.
      while(iterator.hasNext()){
        securedKey = (String) iterator.next();
        localCustomValue = localCustomProperties.getProperty(securedKey);
        localDefaultValue = localDefaultProperties.getProperty(securedKey);
        if(localCustomValue != null || localDefaultValue != null){
          localCustomSecuredPropertiesToChange.setProperty(securedKey, ((localCustomValue != null)?localCustomValue:localDefaultValue));
          continue;
        }
        globalCustomValue = globalCustomProperties.getProperty(securedKey);
        globalDefaultValue = globalDefaultProperties.getProperty(securedKey);
        if(globalCustomValue == null && globalDefaultValue == null){
          continue;
        }
        localDefaultSecuredPropertiesToChange.setProperty(securedKey, ((globalCustomValue != null)?globalCustomValue:globalDefaultValue));
      }
      
      if(localCustomSecuredPropertiesToChange.size() > 0){
        // The key set passed in marks every entry of this batch as secured when it is stored.
        this.coreMonitor.setManagerLocalCustomProperties(manager, localCustomSecuredPropertiesToChange, localCustomSecuredPropertiesToChange.keySet());
        this.coreMonitor.notifyManagerPropertiesChange(manager, localCustomSecuredPropertiesToChange);
      }
      if(localDefaultSecuredPropertiesToChange.size() > 0){
        this.coreMonitor.setManagerLocalDefaultProperties(manager, localDefaultSecuredPropertiesToChange, localDefaultSecuredPropertiesToChange.keySet());
        this.coreMonitor.notifyManagerPropertiesChange(manager, localDefaultSecuredPropertiesToChange);
      }
    }else{
      // Stored and broadcast as passed.
      this.coreMonitor.setManagerLocalDefaultProperties(manager, properties);
      //send notification
      KernelNotification notification = new KernelNotification("local.default.manager.properties.changed", objectName, getNotifNumber());
      notification.setManager(manager);
      notification.setLocalDefaultManagerProperties(properties);
      sendNotification(notification);
    }
    
  }
  
  public void setManagerLocalCustomProperties(String manager, Properties properties, Set securedKeys) throws ServiceException {
    // Delegates with no notification of any kind, unlike the other setters.
    this.coreMonitor.setManagerLocalCustomProperties(manager, properties, securedKeys);
  }

  /* Utility methods */
  private Properties[] divideProperties(Properties properties, Set securedKeys){
    Properties nonSecuredProperties = new Properties();
    Properties securedProperties = new Properties();
    Set keySet = properties.keySet();
    Iterator iterator = keySet.iterator();
    String key;
    while(iterator.hasNext()){
      key = (String) iterator.next();
      if(securedKeys.contains(key)){
        securedProperties.setProperty(key, properties.getProperty(key));
        continue;
      }
      nonSecuredProperties.setProperty(key, properties.getProperty(key));
    }
    return new Properties[]{securedProperties, nonSecuredProperties};
  }
  
  /**
   * Keeps only entries whose key is not in securedKeys; the input is left unchanged.
   */
  private Properties removeSecuredProperties(Properties properties, Set securedKeys){
    Properties result = new Properties();
    Iterator keysIterator = properties.keySet().iterator();
    String key;
    while(keysIterator.hasNext()){
      key = (String) keysIterator.next();
      if(!securedKeys.contains(key)){
        result.setProperty(key, properties.getProperty(key));
      }
    }
    return result;
  }
  /**
   * The inverse of removeSecuredProperties: keeps only entries whose key is in securedKeys.
   */
  private Properties removeNonSecuredProperties(Properties properties, Set securedKeys){
    Properties result = new Properties();
    Iterator keysIterator = properties.keySet().iterator();
    String key;
    while(keysIterator.hasNext()){
      key = (String) keysIterator.next();
      if(securedKeys.contains(key)){
        result.setProperty(key, properties.getProperty(key));
      }
    }
    return result;
  }
  /**
   * Collects through a HashSet, so duplicate keys collapse and the result order need not follow
   * allKeys; {a,b,a} with securedKeys {b} gives {a}.
   */
  private String[] removeSecuredKeys(String[] allKeys, Set securedKeys){
    Set nonSecuredKeys = new HashSet();
    for(int i = 0; i < allKeys.length; i++){
      if(!securedKeys.contains(allKeys[i])){
        nonSecuredKeys.add(allKeys[i]);
      }
    }
    String[] result = new String[nonSecuredKeys.size()];
    Iterator iterator = nonSecuredKeys.iterator();
    int i = 0;
    while(iterator.hasNext()){
      result[i++] = (String) iterator.next();
    }
    return result;
  }

}
