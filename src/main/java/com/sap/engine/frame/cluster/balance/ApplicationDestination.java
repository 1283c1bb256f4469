package com.sap.engine.frame.cluster.balance;

import com.sap.engine.frame.cluster.ClusterElement;

/**
 * Represent destinations consists of application servers.
 */
public class ApplicationDestination extends LoadbalanceDestination {
  
  /**
   * Creates empty application destination.
   */
  public ApplicationDestination() {
  }

  /**
   * Creates application destination with cluster ids. The cluster id represent the elements in the destination. 
   */
  public ApplicationDestination(int clusterId) {
    super(clusterId);
  }

  /**
   * Creates application destination with cluster ids. The cluster id represent the elements in the destination. 
   */
  public ApplicationDestination(int[] clusterIds) {
    super(clusterIds);
  }

  /**
   * Only server elements belong to an application destination.
   */
  protected boolean accept(byte type) {
    return (type == ClusterElement.SERVER) ? true : false;
  }

}
