package com.sap.engine.frame.cluster.monitor;

import com.sap.engine.frame.cluster.ClusterElement;

/**
 * Read access to the elements of the cluster.
 */
public interface ClusterMonitor {

  /**
   * @return the name of the cluster
   */
  public String getClusterName();

  /**
   * @return all elements currently in the cluster
   */
  public ClusterElement[] getParticipants();

  /**
   * @return the element with the given cluster id, or <code>null</code> if there is none
   */
  public ClusterElement getParticipant(int clusterId);

  /**
   * @return the element this code runs on
   */
  public ClusterElement getCurrentParticipant();

  /**
   * @return the server nodes of the cluster
   */
  public ClusterElement[] getServiceNodes();
}
