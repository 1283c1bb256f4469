/*
 * Describes one manager on a cluster node: its name, cluster ID and a sorted map of extended
 * property sheets that combine local and global values per key. initGlobalProperties merges global
 * sheets into that map and then rebuilds defaultProperties and securedKeys. It must run before
 * updateLocalDefaultProperties, which writes into defaultProperties. The other update and delete
 * methods change only the sheets. compareTo orders descriptors by manager name.
 */
package com.sap.engine.services.adminadapter.descriptor;

import com.sap.engine.services.adminadapter.gui.ExtendedPropertySheet;
import com.sap.engine.services.adminadapter.gui.PropertySheet;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public final class ManagerNodeDescriptor implements Serializable, Comparable {

  // cluster id
  private int  clusterID;

  // unique manager name. The name should be more readable than the id
  private String managerName;

  // security keys
  private HashSet securedKeys;
  
  // every item in TreeMap corresponds to a property
  // with all necessary information about it.
  private TreeMap extendedPropertySheets;

  // the properties that are generated based on
  // localDefaultValue and globalDefaultValue.
  private Properties defaultProperties;

  // the properties that are generated based on
  // localDefaultValue, globalDefaultValue, localCustomValue
  // and globalCustomValue.
  private Properties runtimeProperties;

  public static final long serialVersionUID = -8274018750418109703L;

  /**
   * defaultProperties and securedKeys stay null until initGlobalProperties runs. The map passed in
   * must be non-null and accept put, because the merge adds new keys to it.
   */
  public ManagerNodeDescriptor(String managerName, int clusterID, TreeMap extendedPropertySheets) {
    this.managerName          = managerName;
    this.clusterID            = clusterID;
    this.extendedPropertySheets = extendedPropertySheets;
  }

  /**
   * Example: global key "a" with no local sheet gets a new sheet built from the global default and
   * custom values, with null local values. An existing local "a" keeps its local values and only
   * has its global pair overwritten.
   */
  public void initGlobalProperties(Map globalPropertySheets) {
    String key;
    PropertySheet globalPropertySheet;
    ExtendedPropertySheet extendedPropertySheet;

    Iterator iterator = globalPropertySheets.keySet().iterator();

    while (iterator.hasNext()) {
      key                 = (String)iterator.next();
      globalPropertySheet = (PropertySheet)globalPropertySheets.get(key);
      // Map values must be ExtendedPropertySheet, or this cast fails.
      extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);

      if (extendedPropertySheet == null) {
        // create a fresh extendedPropertySheet
        extendedPropertySheet = new ExtendedPropertySheet(globalPropertySheet.getDefaultValue(), globalPropertySheet.getCustomValue(), null, null, globalPropertySheet.isSecure());
        extendedPropertySheets.put(key, extendedPropertySheet);
      } else {
        // update globalDefaultValue and globalCustomValue from globalPropertySheet
        extendedPropertySheet.setGlobalDefaultValue(globalPropertySheet.getDefaultValue());
        extendedPropertySheet.setGlobalCustomValue(globalPropertySheet.getCustomValue());
      }
    }

    // Rebuilt after the merge so that keys added above are reflected in the default view and the
    // secured set.
    initDefaultAndRuntimeProperties();
  }

  public int getClusterID() {
    return clusterID;
  }

  public void setClusterID(int clusterID) {
    this.clusterID = clusterID;
  }

  public String getManagerName() {
    return managerName;
  }

  public void setManagerName(String managerName) {
    this.managerName = managerName;
  }

  public Map getPropertySheets() {
    return extendedPropertySheets;
  }

  public void setPropertySheets(TreeMap extendedPropertySheets) {
    this.extendedPropertySheets = extendedPropertySheets;
  }

  public Properties getDefaultProperties() {
    return defaultProperties;
  }

  public void setDefaultProperties(Properties defaultProperties) {
    this.defaultProperties = defaultProperties;
  }

  public Properties getRuntimeProperties() {
    return runtimeProperties;
  }

  public void setRuntimeProperties(Properties runtimeProperties) {
    this.runtimeProperties = runtimeProperties;
  }

  /**
   * Only the sheets change; defaultProperties is not touched. An unknown key gives a null sheet
   * and fails the call, leaving earlier keys already applied.
   */
  public void updateGlobalCustomProperties(Properties newProperties) {
    String key;
    ExtendedPropertySheet extendedPropertySheet;

    Iterator iterator = newProperties.keySet().iterator();

    while (iterator.hasNext()) {
      key                 = (String)iterator.next();
      extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);
      // set the new global custom value
      extendedPropertySheet.setGlobalCustomValue(newProperties.getProperty(key));
    }
  }

  /**
   * Each key must already have a sheet.
   */
  public void deleteGlobalCustomProperties(String[] keys) {
    ExtendedPropertySheet extendedPropertySheet;

    for (int i = 0; i < keys.length; i++) {
      extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(keys[i]);
      extendedPropertySheet.setGlobalCustomValue(null);
    }
  }

  /**
   * Needs initGlobalProperties first, because a non-secure key writes into defaultProperties,
   * which is null until then. Secure keys update only the sheet, so they never enter the default
   * view.
   */
  public void updateLocalDefaultProperties(Properties newProperties) {
    String key;
    ExtendedPropertySheet extendedPropertySheet;

    Iterator iterator = newProperties.keySet().iterator();

    while (iterator.hasNext()) {
      // update the local default value
      key                 = (String)iterator.next();
      extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);
      extendedPropertySheet.setLocalDefaultValue(newProperties.getProperty(key));
      // update defaultProperties
      if (!extendedPropertySheet.isSecure()) {
        defaultProperties.setProperty(key, extendedPropertySheet.getDefaultValue());
      }
    }
  }

  /**
   * Changes only the sheet's local custom value; no Properties view is updated here.
   */
  public void updateLocalCustomProperties(Properties newProperties) {
    String key;
    ExtendedPropertySheet extendedPropertySheet;

    Iterator iterator = newProperties.keySet().iterator();

    while (iterator.hasNext()) {
      key                 = (String)iterator.next();
      extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(key);
      // set the new local custom value
      extendedPropertySheet.setLocalCustomValue(newProperties.getProperty(key));
    }
  }

  public void deleteLocalCustomProperties(String[] keys) {
    ExtendedPropertySheet extendedPropertySheet;

    for (int i = 0; i < keys.length; i++) {
      extendedPropertySheet = (ExtendedPropertySheet)extendedPropertySheets.get(keys[i]);
      extendedPropertySheet.setLocalCustomValue(null);
    }
  }

  /**
   * Replaces both defaultProperties and securedKeys on every call, so stale entries from an
   * earlier merge do not survive. Secure keys go only into securedKeys, and non-secure keys with a
   * null default are left out.
   */
  private void initDefaultAndRuntimeProperties() {
    String key;
    PropertySheet extendedPropertySheet;

    defaultProperties = new Properties();
    securedKeys = new HashSet();

    Iterator iterator = extendedPropertySheets.keySet().iterator();

    while (iterator.hasNext()) {
      key                 = (String)iterator.next();
      extendedPropertySheet = (PropertySheet)extendedPropertySheets.get(key);
      if(!extendedPropertySheet.isSecure()){
        if (extendedPropertySheet.getDefaultValue() != null) {
          defaultProperties.setProperty(key, extendedPropertySheet.getDefaultValue());
        }
      }else {
        securedKeys.add(key);
      }
    }
  }

  // orders by manager name: 0 if equal, negative if
  // o is bigger, positive if o is smaller
  public int compareTo(Object o) {
    ManagerNodeDescriptor managerNodeDescriptor;

    managerNodeDescriptor = (ManagerNodeDescriptor)o;

    // Compares with String.compareTo, so "alpha" against "beta" is negative. A null name here, or
    // an argument that is not a ManagerNodeDescriptor, throws.
    return managerName.compareTo(managerNodeDescriptor.getManagerName());
  }

  /**
   * Null before initGlobalProperties; afterwards it is the set built by the last rebuild.
   */
  public Set getSecuredKeys(){
    return securedKeys;
  }
}
