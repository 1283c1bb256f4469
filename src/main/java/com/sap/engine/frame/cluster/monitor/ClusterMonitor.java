package com.sap.engine.frame.cluster.monitor;

import com.sap.engine.frame.cluster.ClusterElement;

import java.net.InetSocketAddress;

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

  /**
   * @param instanceId the id of an instance (the group id of its elements)
   * @param protocol the name of a protocol, such as "P4"
   * @return the address at which the instance takes requests of the protocol, or <code>null</code>
   *         if it is not known
   */
  public InetSocketAddress getAccessPoint(int instanceId, String protocol);
}
