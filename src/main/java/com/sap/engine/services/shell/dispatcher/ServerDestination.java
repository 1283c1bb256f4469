/*
 * Keeps the cluster ids of server nodes and hands them out in turn for requests. register()
 * subscribes to service events and loads the current service nodes of type 2; later start and stop
 * events add or drop single ids. Every change builds a new array instead of editing the old one,
 * and all access to the list is synchronized.
 */
package com.sap.engine.services.shell.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;

public class ServerDestination implements ServiceEventListener {
  
  private CommunicationServiceContext csc;
  private String serviceName;
  private int[] clusterIds = new int[0];
  private int position = 0;
  
  
  public ServerDestination(CommunicationServiceContext csc, String serviceName) {
    this.csc = csc;
    this.serviceName = serviceName;
  }
  
  
  /**
   * An already registered listener is ignored, and the current nodes are added either way.
   */
  public synchronized void register() {
    try {
      ((ServiceContext) csc).getServiceState().registerServiceEventListener(this);
    } catch (ListenerAlreadyRegisteredException e) {
    }
    addAllServers();
  }
  
  public synchronized void unregister() {
    ((ServiceContext) csc).getServiceState().unregisterServiceEventListener();
  }
  
  private synchronized void addAllServers() {
    ClusterElement[] elements = ((ClusterContext) csc.getClusterContext()).getClusterMonitor().getServiceNodes();
    for (int i = 0; i < elements.length; i ++) {
      // type 2 is a server node
      if (elements[i].getType() == 2) {
        addTargetElement(elements[i].getClusterId()); 
      }
    }
  }         

  /**
   * Unknown participants count as not being servers.
   */
  private boolean checkContainerType(int clusterId) {
    ClusterElement cl = ((ClusterContext) csc.getClusterContext()).getClusterMonitor().getParticipant(clusterId);
    return cl != null && cl.getType() == 2; 
  }
  
  /**
   * Example: removing 7 from [5, 7, 9] copies 5, then the one element after index 1, giving [5,
   * 9]; an absent id changes nothing.
   */
  public synchronized void removeTargetElement(int clusterId) {
    for (int i = 0; i < clusterIds.length; i ++) {
      if (clusterIds[i] == clusterId) {
        int[] tmp = new int[clusterIds.length - 1];
        System.arraycopy(clusterIds, 0, tmp, 0, i);
        System.arraycopy(clusterIds, i + 1, tmp, i, clusterIds.length - i - 1);        
        clusterIds = tmp;
        break;
      }
    }    
  }

  /**
   * Ids already present are ignored, so the list holds no duplicates.
   */
  public synchronized void addTargetElement(int clusterId) {
    for (int i = 0; i < clusterIds.length; i ++) {
      if (clusterIds[i] == clusterId) {
        return;
      }
    }
    int[] tmp = new int[clusterIds.length + 1];
    System.arraycopy(clusterIds, 0, tmp, 0, clusterIds.length);
    tmp[tmp.length - 1] = clusterId;
    clusterIds = tmp;
  }

  public synchronized boolean hasClusterId(int clusterId) {
    boolean result = false;
    for (int i = 0; i < clusterIds.length; i ++) {
      if (clusterIds[i] == clusterId) {
        result = true;
        break;
      }
    } 
    return result;
  }
  
  /**
   * Callers get the current array itself; because changes always replace it, later additions or
   * removals do not show in an array already returned.
   */
  public synchronized int[] getAllDestinations() {
    return clusterIds;
  }
  
  public synchronized int getDestination() {
    if (clusterIds.length == 0) {
      return -1;
    }
    // Round robin: with [5, 9] the calls return 5, then 9, then position 2 wraps to 0 and gives 5;
    // it also wraps when the list has shrunk below the position.
    if (position >= clusterIds.length) {
      position = 0;
    }
    return clusterIds[position ++];
  }


  public void serviceStarted(ClusterElement element) {
    int clusterId = element.getClusterId();
    if (checkContainerType(clusterId)) {
      addTargetElement(clusterId);
    }
  }

  public void serviceStopped(ClusterElement element) {
    removeTargetElement(element.getClusterId());
  }

}
