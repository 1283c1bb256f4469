/*
 * Holds one component's global configuration, built from a map of property sheets keyed by
 * property name. The constructor immediately derives two Properties views (defaults and customs)
 * and a set of secure keys from those sheets. The update and delete methods first change a sheet,
 * then copy the custom value the sheet reports afterwards back into the customs view. Both stay in
 * step only while every change goes through these methods.
 */
package com.sap.engine.services.adminadapter.descriptor;

import com.sap.engine.services.adminadapter.gui.GlobalPropertySheet;
import com.sap.engine.services.adminadapter.gui.PropertySheet;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class GlobalDescriptor {

  /**
   * The two values stored in componentType; clusterNodeType is read differently depending on which
   * one is set.
   */
  public static final byte KERNEL_COMPONENT = 0;
  public static final byte SERVICE_COMPONENT = 1;

  // If componentType is KERNEL_COMPONENT -> clusterNodeType
  // tells if dispatcher or satellite node. If componentType
  // is SERVICE_COMPONENT -> clusterNodeType tells if
  // dispatcher or shared service.
  private byte     componentType, clusterNodeType;
  private String   componentName, componentManagementName;
  private Properties globalDefaultProperties, globalCustomProperties;
  /**
   * Keyed by property name; init reads values as PropertySheet, but update and delete cast them to
   * GlobalPropertySheet, so mutable descriptors need sheets of that type.
   */
  private Map propertySheets;
  private Set securedKeys;

  public GlobalDescriptor(String componentName, String componentManagementName, byte componentType, byte clusterNodeType, Map propertySheets) {
    this.componentName = componentName;
    this.componentManagementName = componentManagementName;
    this.componentType = componentType;
    this.clusterNodeType = clusterNodeType;
    this.propertySheets = propertySheets;
    // Must run here so both Properties and securedKeys are non-null before any getter or update is
    // called.
    initDefaultAndCustomProperties();
  }

  public Properties getGlobalDefaultProperties() {
    return globalDefaultProperties;
  }

  public Properties getGlobalCustomProperties() {
    return globalCustomProperties;
  }

  /**
   * Each key must name an existing sheet, or get returns null and the call fails midway; keys
   * already handled stay applied. The value stored is the sheet's getCustomValue after the set,
   * which may differ from the value passed in.
   */
  public void updateGlobalCustomProperties(Properties newProperties) {
    String key;
    GlobalPropertySheet globalPropertySheet;

    Iterator iterator = newProperties.keySet().iterator();

    while (iterator.hasNext()) {
      key                 = (String)iterator.next();
      globalPropertySheet = (GlobalPropertySheet)propertySheets.get(key);
      // set the new global custom value
      globalPropertySheet.setGlobalCustomValue(newProperties.getProperty(key));
      // set the new global custom value in globalCustomProperties
      globalCustomProperties.setProperty(key, globalPropertySheet.getCustomValue());
    }
  }

  /**
   * Same precondition as the update: every key must have a sheet here.
   */
  public void deleteGlobalCustomProperties(String[] keys) {
    GlobalPropertySheet globalPropertySheet;

    for (int i = 0; i < keys.length; i++) {
      globalPropertySheet = (GlobalPropertySheet)propertySheets.get(keys[i]);
      // delete global custom value
      globalPropertySheet.setGlobalCustomValue(null);
      // If the sheet's custom value becomes null after deletion, the key is removed, because
      // Hashtable rejects null values.
      if (globalPropertySheet.getCustomValue() != null)
        globalCustomProperties.setProperty(keys[i], globalPropertySheet.getCustomValue());
      else
        globalCustomProperties.remove(keys[i]);
    }
  }

  /**
   * Null defaults or customs are skipped, because Properties rejects null values. Unlike the node
   * descriptors, secure keys still appear in both views and are also recorded in securedKeys.
   */
  private void initDefaultAndCustomProperties() {
    String key;
    PropertySheet globalPropertySheet;

    globalDefaultProperties = new Properties();
    globalCustomProperties  = new Properties();
    securedKeys = new HashSet();

    Iterator iterator = propertySheets.keySet().iterator();

    while (iterator.hasNext()) {
      key                 = (String)iterator.next();
      globalPropertySheet = (PropertySheet)propertySheets.get(key);

      if (globalPropertySheet.getDefaultValue() != null)
        globalDefaultProperties.setProperty(key, globalPropertySheet.getDefaultValue());
      if (globalPropertySheet.getCustomValue() != null)
        globalCustomProperties.setProperty(key, globalPropertySheet.getCustomValue());
      if(globalPropertySheet.isSecure())
      	securedKeys.add(key);
    }
  }

  public Map getPropertySheets() {
    return propertySheets;
  }

  public byte getComponentType() {
    return componentType;
  }

  public String getComponentName() {
    return componentName;
  }

  public byte getClusterNodeType() {
    return clusterNodeType;
  }

  public String getComponentManagementName() {
  	return this.componentManagementName;
  }
  
  /**
   * Filled once by the constructor; later updates never add or remove keys.
   */
  public Set getSecuredKeys(){
  	return this.securedKeys;
  }
}
