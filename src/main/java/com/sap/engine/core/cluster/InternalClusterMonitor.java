package com.sap.engine.core.cluster;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.lib.util.SetInt;

public interface InternalClusterMonitor {

  ClusterElement[] getParticipants();

  ClusterElement getParticipant(int cid);

  ClusterElement getCurrentParticipant();

  ClusterElement[] getServiceNodes(String service);

  /**
   * Throws ClusterException instead of returning a listener when none is available for serviceId.
   */
  InternalMessageListener getMessageListener(int serviceId) throws ClusterException;

  /**
   * @param serviceId
   * @param messageType
   * @param destType
   */
  SetInt getBroadcastDestinations(int serviceId, int messageType, byte destType);

  /**
   * @param serviceId
   * @param destination
   */
  void isServiceRunning(int serviceId, int destination) throws ClusterException;

  String getServiceName(int serviceId);


  /**
   * @param serviceName unique service name
   * @return unique id for this service in the cluster
   */
  public int getServiceId(String serviceName);

}
