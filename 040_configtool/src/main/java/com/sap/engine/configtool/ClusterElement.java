/*
 * Holds the configuration of one cluster element: its name and type, element information kept as a
 * global and a local Properties set, maps of managers and of services keyed by name, a log
 * configuration and a kernel persistence adapter. Setters store the given objects and getters
 * return the stored objects. The exception is getElementInfo, which builds a combined set from the
 * two Properties on each call. mergeElement fills this element's manager and service maps from
 * another element's maps and then lays this element's own entries over them;
 * Instance.addInstanceElement calls it before storing the element.
 */
package com.sap.engine.configtool;

import com.sap.engine.configtool.batch.OfflinePersistenceAdapter;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;

import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

public final class ClusterElement {

  /**
   * The name of the cluster element            
   */                
  private String name;
  
  /**
   * The type of the cluster element
   */
  private String type;
  
  /**
   * The element information are composite of :
   * <p>
   *  + global element information define for all the cluster elements of type
   *  + local element information define for the current instance     
   * </p>
   */
  private Properties globalElementInfo;
  private Properties localElementInfo;
  
  /**
   * The mapping between the cluster manager name and the cluster manager for the current element
   */
  private TreeMap managers;   
  
  /**
   * The mapping between the cluster service name and the cluster service for this element     
   */
  private TreeMap services;
  
  /**
   * The log configuration for the element    
   */
  private LogConfiguration logConfiguration;
  
  /**
   * The kernel persistence adapter
   */
  private OfflinePersistenceAdapter kernelOfflinePersistenceAdapter;
  
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getType() {
    return type;
  }
  
  public void setType(String type) {
    this.type = type;
  }
  
  /**
   * Combines through PropertiesUtil.mergeProperties on every call, so a change to either stored
   * set shows up in the next call; which set wins a key both hold is decided there.
   */
  public Properties getElementInfo() {
    return PropertiesUtil.mergeProperties(globalElementInfo, localElementInfo);
  }

  public Properties getLocalElementInfo() {
    return localElementInfo;
  }

  public Properties getGlobalElementInfo() {
    return globalElementInfo;
  }
  
  /**
   * Stores both sets as given, global first; neither argument is checked for null here.
   */
  public void setElementInfo(Properties globalElementInfo, Properties localElementInfo) {
    this.setGlobalElementInfo(globalElementInfo);
    this.setLocalElementInfo(localElementInfo);
    
  }
  
  public void setGlobalElementInfo(Properties globalElementInfo) {
    this.globalElementInfo = globalElementInfo;
  }
  
  public void setLocalElementInfo(Properties localElementInfo) {
    this.localElementInfo = localElementInfo;
  }
  
  /**
   * Returns the stored map itself; mergeElement swaps in a new map, so a map fetched before the
   * merge does not hold the merged entries.
   */
  public TreeMap getManagers() {
    return managers;
  }

  public void setManagers(TreeMap managers) {
    this.managers = managers;
  }

  public TreeMap getServices() {
    return services;
  }

  public void setServices(TreeMap services) {
    this.services = services;
  }

  public LogConfiguration getLogConfiguration() {
    return logConfiguration;
  }

  public void setLogConfiguration(LogConfiguration logConfiguration) {
    this.logConfiguration = logConfiguration;
  }

  public OfflinePersistenceAdapter getKernelOfflinePersistenceAdapter() {
    return kernelOfflinePersistenceAdapter;
  }

  public void setKernelOfflinePersistenceAdapter(
      OfflinePersistenceAdapter kernelOfflinePersistenceAdapter) {
    this.kernelOfflinePersistenceAdapter = kernelOfflinePersistenceAdapter;
  }

  public void mergeElement(ClusterElement globalElement) {
    
    // A null argument leaves both maps as they were, even if null; otherwise each map ends up
    // non-null, and empty when neither side had entries.
    if (globalElement != null) {
      // processing managers
      TreeMap mergeManagers = new TreeMap();
      
      TreeMap globalManagers = globalElement.getManagers();
      if (globalManagers != null) {
        Iterator globalManagerNames = globalManagers.keySet().iterator();
        while (globalManagerNames.hasNext()) {
          String globalManagerName = (String) globalManagerNames.next();
          Manager globalManager = (Manager) globalManagers.get(globalManagerName);
          
          // Each global entry's clone() result is stored under its name; a null value in the
          // global map would throw NullPointerException here.
          mergeManagers.put(globalManagerName, globalManager.clone());
        } // end while
      }

      if (managers != null) {
        // Added after the global entries, so on a shared name this element's own entry replaces
        // the global one: global {A, B} and own {B} give A from the clone and B from this element.
        mergeManagers.putAll(managers);
      }
      setManagers(mergeManagers);

      // processing services
      TreeMap mergeServices = new TreeMap();
      
      TreeMap globalServices = globalElement.getServices();
      if (globalServices != null) {
        Iterator globalServiceNames = globalServices.keySet().iterator();
        while (globalServiceNames.hasNext()) {
          String globalServiceName = (String) globalServiceNames.next();
          Service globalService = (Service) globalServices.get(globalServiceName);
          
          mergeServices.put(globalServiceName, globalService.clone());
        } // end while
      }

      if (services != null) {
        // Same overlay as for managers: this element's own services win over global ones of the
        // same name.
        mergeServices.putAll(services);
      }
      setServices(mergeServices);
    }
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer result = new StringBuffer();

    result.append(new StringBuffer("name: ").append(name).toString());
    result.append('\n');

    result.append(new StringBuffer("type: ").append(type).toString());
    result.append('\n');

    result.append(
        new StringBuffer("elementInfo: ")
            .append(PropertiesUtil.mergeProperties(globalElementInfo, localElementInfo))
            .toString());
    result.append('\n');

    result.append("-----");
    result.append('\n');

    result.append(new StringBuffer("services: ").append(services).toString());
    result.append('\n');

    result.append("-----");
    result.append('\n');

    result.append(new StringBuffer("managers: ").append(managers).toString());
    result.append('\n');

    result.append("-----");
    result.append('\n');
    result.append('\n');

    return result.toString();
  }
}
