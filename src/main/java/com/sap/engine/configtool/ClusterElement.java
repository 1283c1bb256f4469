package com.sap.engine.configtool;

import com.sap.engine.configtool.lib.PropertiesUtil;

import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Instances of this class represent cluster elements.
 *
 */
public final class ClusterElement {

  private String name;
  private String type;

  private Properties elementInfo;
  private Properties consoleLogs;

  private TreeMap managers;
  private TreeMap services;

  /**
   * Getter for the name property.
   * @return the name property.
   */
  public String getName() {
    return name;
  }
  
  /**
   * Setter for the name property.
   * @param name the new name property.
   */
  public void setName(String name) {
    this.name = name;
  }
  
  /**
   * Getter for the type property.
   * @return the type property.
   */
  public String getType() {
    return type;
  }
  
  /**
   * Setter for the type property.
   * @param type the new type property.
   */
  public void setType(String type) {
    this.type = type;
  }
  
  /**
   * Getter for the consoleLogs property.
   * @return the consoleLogs property.
   */
  public Properties getConsoleLogs() {
    return consoleLogs;
  }

  /**
   * Setter for the consoleLogs property.
   * @param consoleLogs the new consoleLogs property.
   */
  public void setConsoleLogs(Properties consoleLogs) {
    this.consoleLogs = consoleLogs;
  }

  /**
   * Getter for the elementInfo property.
   * @return the elementInfo property.
   */
  public Properties getElementInfo() {
    return elementInfo;
  }

  /**
   * Setter for the elementInfo property.
   * @param elementInfo the new elementInfo property.
   */
  public void setElementInfo(Properties elementInfo) {
    this.elementInfo = elementInfo;
  }

  /**
   * Getter for the managers property.
   * @return the managers property.
   */
  public TreeMap getManagers() {
    return managers;
  }

  /**
   * Setter for the managers property.
   * @param managers the new managers property.
   */
  public void setManagers(TreeMap managers) {
    this.managers = managers;
  }

  /**
   * Getter for the services property.
   * @return the services property.
   */
  public TreeMap getServices() {
    return services;
  }

  /**
   * Setter for the services property.
   * @param services the new services property.
   */
  public void setServices(TreeMap services) {
    this.services = services;
  }


  /**
   * Merges the settings of the given global element into this element;
   * managers and services of this element override the global ones.
   * 
   * @param globalElement
   */
  public void mergeElement(ClusterElement globalElement) {
    // A null global element leaves this element unchanged.
    if (globalElement != null) {
      
      // ##################
      // # Element Info
      // ##################
      
      setElementInfo(PropertiesUtil.mergeProperties(globalElement.getElementInfo(), elementInfo));

      // ##################
      // # Console Logs
      // ##################

      setConsoleLogs(PropertiesUtil.mergeProperties(globalElement.getConsoleLogs(), consoleLogs));

      // ##################
      // # Managers
      // ##################
      
      TreeMap mergeManagers = new TreeMap();
      TreeMap globalManagers = globalElement.getManagers();
      
      if (globalManagers != null) {
        Iterator globalManagerNames = globalManagers.keySet().iterator();
        while (globalManagerNames.hasNext()) {
          String globalManagerName = (String)globalManagerNames.next();
          Manager globalManager = (Manager)globalManagers.get(globalManagerName);
          // Global managers are cloned so that later changes to this element do not alter the
          // shared global element.
          mergeManagers.put(globalManagerName, globalManager.clone());
        }
      }

      if (managers != null) {
        // Entries of this element replace global ones with the same name; its own managers are put
        // in without cloning.
        mergeManagers.putAll(managers);
      }
      
      setManagers(mergeManagers);
      
      
      // ##################
      // # Services
      // ##################

      TreeMap mergeServices = new TreeMap();
      TreeMap globalServices = globalElement.getServices();
      
      if (globalServices != null) {
        Iterator globalServiceNames = globalServices.keySet().iterator();
        while (globalServiceNames.hasNext()) {
          String globalServiceName = (String)globalServiceNames.next();
          Service globalService = (Service)globalServices.get(globalServiceName);
          // Cloned for the same reason as the managers above.
          mergeServices.put(globalServiceName, globalService.clone());
        }
      }
      
      if (services != null) {
        // Services of this element take precedence over global services with the same name.
        mergeServices.putAll(services);
      }

      setServices(mergeServices);
      
    }
  }

  /*
   *  (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {
    StringBuffer result = new StringBuffer();
    
    result.append("name: " + name);
    result.append('\n');
    result.append("type: " + type);
    result.append('\n');
    result.append("elementInfo: " + elementInfo);
    result.append('\n');
    result.append("consoleLogs: " + consoleLogs);
    
    result.append('\n');
    result.append("-----");
    result.append('\n');

    result.append("services: " + services);

    result.append('\n');
    result.append("-----");
    result.append('\n');

    result.append("managers: " + managers);

    result.append('\n');
    result.append("-----");
    result.append('\n');

    return result.toString();
  }
}
