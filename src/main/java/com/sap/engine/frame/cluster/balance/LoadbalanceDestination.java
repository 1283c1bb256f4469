/*
 * Keeps a Loadbalance in step with this destination. removeElement and addElement change the id
 * list under the object lock, then call changeConsumerDestination with the stored consumer id and
 * pass serviceName as the channel. Lost cluster elements are dropped through elementLoss, while
 * joins and container events are ignored. Both edits dereference balance, so it must be set before
 * either is called. The initInternalConnection shown here stores nothing.
 */
package com.sap.engine.frame.cluster.balance;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.tc.logging.Location;

import java.util.Properties;

/**
 * Extends default destination with implementation of cluster events, which makes it easy handling cluster elements joining and losses.
 */
public class LoadbalanceDestination extends Destination implements ClusterEventListener, ContainerEventListener {
  
  protected Loadbalance balance;
  protected SystemMonitor monitor;
  /**
   * Consumer id passed to changeConsumerDestination on every add or remove.
   */
  protected int id;
  /**
   * Set by setName and used both for the isValid check and as the channel name.
   */
  protected String serviceName;
  
  protected boolean local = false;

  private int elementToAdd;

  /**
   * Creates empty balance destination.
   */
  public LoadbalanceDestination() {
  }

  /**
   * Creates balance destination with cluster id. The cluster id represent the elements in the destination. 
   */
  public LoadbalanceDestination(int clusterId) {
    super(clusterId);
  }

  /**
   * Creates balance destination with cluster ids. The cluster id represent the elements in the destination. 
   */
  public LoadbalanceDestination(int[] clusterIds) {
    super(clusterIds);
  }
  
  public synchronized void initInternalConnection(Loadbalance balance, SystemMonitor monitor, int id) {
  }

  /**
   * The Loadbalance is notified even when the id was absent and nothing changed.
   */
  public synchronized void removeElement(int clusterId) {
    super.removeElement(clusterId);
    try {
      balance.changeConsumerDestination(id, this, serviceName);
    } catch (Exception ex) {
      // A failed notification is logged and swallowed, and the id stays removed.
      location.catching(ex);
    }
  }
  
  public synchronized void addElement(int clusterId) {
    
    // An id the Loadbalance rejects for this service is skipped, but the destination is still
    // re-sent below.
    if (balance.isValid(clusterId, serviceName)) {
      super.addElement(clusterId);
    }
    try {
      balance.changeConsumerDestination(id, this, serviceName);
    } catch (Exception ex) {
      location.traceThrowableT(400, "addElement(int)", ex);
      ex.printStackTrace();
    }
  }

  public synchronized void elementJoin(ClusterElement element) {
  }
  
  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }
  
  public void beforeContainerStop() {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  public void setServiceProperty(String serviceName, String name, String value) {
  }

  public void setServiceProperties(String serviceName, Properties serviceProperties) {
  }

  public void markForShutdown(long timeout) {
  }
  
  /**
   * Calls the synchronized removeElement while already holding the same lock, which Java monitors
   * allow to re-enter.
   */
  public synchronized void elementLoss(ClusterElement element) {
    removeElement(element.getClusterId());
  }

  public synchronized void release() {
  }
  
  public void elementStateChanged(ClusterElement element, byte oldState) {
  }
  
  /**
   * By default every element type is accepted. Subclasses narrow this to servers or dispatchers.
   */
  protected boolean accept(byte type) {
    return true;
  }
  
  public void setName(String serviceName) {
    this.serviceName = serviceName;
  }
  
  public boolean setServiceProperties(Properties serviceProperties) {
    return false;
  }
  
  public boolean setServiceProperty(String name, String value) {
    return false;
  }
  
  public void setOnlyLocalHost(boolean local) {
    this.local = local;
  }
  
  public void interfaceAvailable(String serviceName, Object serviceInterface) {
  }
  
  public void interfaceNotAvailable(String serviceName) {
  }
  
  public void containerStarted() {
  }
  
  public void beginContainerStop() {
  }
  
  private static final Location location = Location.getLocation(LoadbalanceDestination.class);

}
