/*
 * Callback for ClusterEvent notifications; ClusterEventPerformed calls it when run with type
 * CLUSTER_EVENT.
 */
package com.sap.engine.services.adminadapter.gui.event;

public interface ClusterUpdateListener {
  
  public void clusterUpdatePerformed(ClusterEvent event);
  
}
