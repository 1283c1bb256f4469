package com.sap.engine.frame.cluster.balance;

import com.sap.engine.frame.cluster.ClusterElement;

/**
 * Represent destinations consists of dispatchers.
 */
public class CommunicationDestination extends LoadbalanceDestination {

  /**
   * Creates empty communication destination.
   */
  public CommunicationDestination() {
  }

  /**
   * Creates communication destination with cluster ids. The cluster id represent the elements in the destination. 
   */
  public CommunicationDestination(int clusterId) {
    super(clusterId);
  }

  /**
   * Creates communication destination with cluster ids. The cluster id represent the elements in the destination. 
   */
  public CommunicationDestination(int[] clusterIds) {
    super(clusterIds);
  }

  /**
   * Only dispatcher elements belong to a communication destination.
   */
  protected boolean accept(byte type) {
    return (type == ClusterElement.DISPATCHER) ? true : false;
  }

}
