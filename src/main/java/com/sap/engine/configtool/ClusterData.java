package com.sap.engine.configtool;

import java.util.TreeMap;

/**
 * This class represents cluster data.
 *
 */
public final class ClusterData {

  /**
   * Global elements hold settings that each instance element can receive through
   * ClusterElement.mergeElement.
   */
  private ClusterElement globalServer;
  private ClusterElement globalDispatcher;
  
  /**
   * Sorted map of instances; the getter returns the live map, not a copy.
   */
  private TreeMap instances;
  
  /**
   * Getter for the globalDispatcher property.
   * @return the globalDispatcher property.
   */
  public ClusterElement getGlobalDispatcher() {
    return globalDispatcher;
  }

  /**
   * Setter for the globalDispatcher property.
   * @param globalDispatcher the new globalDispatcher property.
   */
  public void setGlobalDispatcher(ClusterElement globalDispatcher) {
    this.globalDispatcher = globalDispatcher;
  }

  /**
   * Getter for the globalServer property.
   * @return the globalServer property.
   */
  public ClusterElement getGlobalServer() {
    return globalServer;
  }

  /**
   * Setter for the globalServer property.
   * @param globalServer the new globalServer property.
   */
  public void setGlobalServer(ClusterElement globalServer) {
    this.globalServer = globalServer;
  }

  /**
   * Getter for the Instances property.
   * @return the Instances property.
   */
  public TreeMap getInstances() {
    return instances;
  }

  /**
   * Setter for the Instances property.
   * @param instances the new Instances property.
   */
  public void setInstances(TreeMap instances) {
    this.instances = instances;
  }

}
