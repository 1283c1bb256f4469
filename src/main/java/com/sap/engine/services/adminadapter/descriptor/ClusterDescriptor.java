package com.sap.engine.services.adminadapter.descriptor;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the cluster-wide property sheets for dispatcher and server managers and services, plus
 * display-name to management-name maps for services.
 */
public class ClusterDescriptor implements Serializable {

  private TreeMap globalDispatcherManagerProperties;
  private TreeMap globalDispatcherServiceProperties;
  private TreeMap globalServerManagerProperties;
  private TreeMap globalServerServiceProperties;
  private TreeMap globalDispatcherServiceNames = new TreeMap(); //key -> display name, value -> managementName of services running on dispatcher node
  private TreeMap globalServerServiceNames = new TreeMap(); //key -> display name, value -> managementName of services running on satellite node
  
  public static final long serialVersionUID = -7364664042028052650L;

  /**
   * The name maps stay empty until addServiceNameMapping is called for that node type (no node of
   * that type in the console's tree).
   */
  public ClusterDescriptor(TreeMap globalDispatcherManagerProperties, TreeMap globalDispatcherServiceProperties, 
                           TreeMap globalServerManagerProperties, TreeMap globalServerServiceProperties) {
    this.globalDispatcherManagerProperties = globalDispatcherManagerProperties;
    this.globalDispatcherServiceProperties = globalDispatcherServiceProperties;
    this.globalServerManagerProperties     = globalServerManagerProperties;
    this.globalServerServiceProperties     = globalServerServiceProperties;
  }

  public Map getGlobalDispatcherManagerPropertySheets() {
    return this.globalDispatcherManagerProperties;
  }

  public Map getGlobalDispatcherServicePropertySheets() {
    return this.globalDispatcherServiceProperties;
  }

  public Map getGlobalServerManagerPropertySheets() {
    return this.globalServerManagerProperties;
  }
  
  public Map getGlobalServerServicePropertySheets() {
    return this.globalServerServiceProperties;
  }
  
  /**
   * Empty if no dispatcher mapping was ever added.
   */
  public Map getGlobalDispatcherServiceNames(){
    return this.globalDispatcherServiceNames;
  }
  
  public Map getGlobalServerServiceNames(){
    return this.globalServerServiceNames;
  }
  
  /**
   * Node types other than 1 and 2 are silently ignored. A repeated display name replaces the
   * earlier management name.
   */
  public void addServiceNameMapping(byte clusterNodeType, String serviceDisplayName, String serviceManagementName){
    // 1 -> dispatcher node, 2 -> satellite node
    if(clusterNodeType == 1){
      if(this.globalDispatcherServiceNames == null)
        this.globalDispatcherServiceNames = new TreeMap();
      this.globalDispatcherServiceNames.put(serviceDisplayName, serviceManagementName);
    }else{
      if(clusterNodeType == 2){
        if(this.globalServerServiceNames == null)
          this.globalServerServiceNames = new TreeMap();
        this.globalServerServiceNames.put(serviceDisplayName, serviceManagementName);
      }
    }
  }
  
}
