package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.gui.event.ClusterEvent;
import com.sap.engine.services.adminadapter.gui.event.ClusterEventPerformed;
import com.sap.engine.services.adminadapter.interfaces.KernelEventListener;
import com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.ServiceEventListener;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.security.remote.UserStoreListenerCallback;

import java.awt.EventQueue;
import java.util.Properties;

/**
 * The <code>KernelServiceEventListenerImpl</code> receives kernel, service,
 * MBean registration and user store events and forwards them as
 * <b>ClusterEvent</b> objects to the view manager on the event
 * dispatch thread.
 */

public class KernelServiceEventListenerImpl extends P4RemoteObject
  implements KernelEventListener, ServiceEventListener, 
             MBeanRegistrationEventListener, UserStoreListenerCallback {
  /**
   * The main administration view manager. 
   */
  private AdminViewManager manager;
  /**
   * Specifies that when this field is true, notifications are not 
   * further delivered. The field is set in the <code>stop</code> method.
   */
  private boolean isStopped = false;  
  
  /**
   * Constructor that initializes the view manager.
   * 
   * @param manager    the reference to the main view manager
   */
  public KernelServiceEventListenerImpl(AdminViewManager manager) {
    this.manager = manager;
  }

  /**
   * Stop listening for events from kernel and services, receiving updates.
   */
  public void stop() {
    // The flag is not volatile, so a remote callback thread may still see the old value briefly
    // after stop.
    isStopped = true;
  }

  //__________________________________________________________________________
  //  
  //  Service Management 
  //__________________________________________________________________________
  
  /**
   * New service loaded.
   * @param    cluster
   * @param    serviceName
   */
  public void serviceLoaded(int cluster, String serviceName) {
    ClusterEvent ce = new ClusterEvent(10, 
                                       serviceName, cluster, null);
    fireClusterUpdate(ce);
  }
  
  /**
   * Service unloaded.
   * @param    cluster
   * @param    serviceName
   */
  public void serviceUnloaded(int cluster, String serviceName) {
    ClusterEvent ce = new ClusterEvent(11, 
                                       serviceName, cluster, null);
    fireClusterUpdate(ce);
  }
  
  /**
   * Service started.
   * @param    cluster
   * @param    serviceName    the name of the service
   */
  public void serviceStarted(int cluster, String serviceName) {
    // Start and stop share event type 0 and differ only in the service status, 5 for started and 4
    // for stopped.
    ClusterEvent ce = new ClusterEvent(0, 
                                       serviceName, cluster, null);
    ce.setServiceStatus(5);
    fireClusterUpdate(ce);
  }

  /**
   * Service stopped.
   * @param    cluster
   * @param    serviceName
   */
  public void serviceStopped(int cluster, String serviceName) {
    ClusterEvent ce = new ClusterEvent(0, 
                                       serviceName, cluster, null);
    ce.setServiceStatus(4);
    fireClusterUpdate(ce);
  } 

  /**
   * New startup mode.
   * @param    cluster
   * @param    serviceName
   * @param    newValue       the new startup mode
   */
  public void serviceStartupModeChanged(int cluster, 
                                        String serviceName,
                                        byte newValue) {
    // The startup mode byte is boxed because the event carries its payload as an Object.
    ClusterEvent ce = new ClusterEvent(1,
                                       serviceName, cluster, 
                                       new Byte(newValue));
    fireClusterUpdate(ce);
  }

  /**
   * New mbean tree node added.
   * @param    node
   */
  public void addedMBeanTreeNode(MBeanTreeNode node) {
    // MBean node events use types 20 for added and 21 for removed and carry the node instead of a
    // name and cluster.
    ClusterEvent ce = 
      new ClusterEvent(20, node);
    fireClusterUpdate(ce);
  }  
  
  /**
   * Mbean tree node removed.
   * @param    node
   */
  public void removedMBeanTreeNode(MBeanTreeNode node) {
    ClusterEvent ce = 
      new ClusterEvent(21, node);
    fireClusterUpdate(ce);
  }  
    
  //__________________________________________________________________________
  //  
  //  Internal Management 
  //__________________________________________________________________________

  /**
   * Fires the event.
   * @param    clusterEvent
   */
  private void fireClusterUpdate(ClusterEvent clusterEvent) {
    // Once stop is called, events are dropped silently; nothing already queued on the event queue
    // is withdrawn.
    if (isStopped) {// Stop firing when stop signal is received.
      return;
    }
    ClusterEventPerformed cep = null;
    // user store activation (type 30) is handled separately
    if (clusterEvent.getType() != 30) {
      cep = new ClusterEventPerformed(manager, clusterEvent, 0);
    } else {
      cep = new ClusterEventPerformed(manager.mainSplit, manager);
    }
    // Handing off to the event dispatch thread keeps Swing updates off the remote callback thread.
    EventQueue.invokeLater(cep);
  }

  //__________________________________________________________________________
  //  
  //  Security Management 
  //__________________________________________________________________________
  
  /**
   * Called when a userstore has been registered
   */
  public void userStoreRegistered(String userStore) throws SecurityException {
  }
  
  /**
   * Called when a userstore has been unregistered
   */
  public void userStoreUnregistered(String userStore) throws SecurityException {
  }

  /**
   * This event arrives when the in-use userstore is changed.
   */
  public void userStoreActivated(String userStore) throws SecurityException {
    ClusterEvent clusterEvent = new ClusterEvent(
      30, userStore);
    fireClusterUpdate(clusterEvent);
  } 

  //__________________________________________________________________________
  //  
  //  Service Properties Management 
  //__________________________________________________________________________
  
  /**
   * Called when the new runtime properties for a service are set.
   * 
   * @param    cluster
   * @param    serviceName    the name of the service
   * @param    newProperties  the new properties
   */
  public void runtimeServicePropertiesChanged(int cluster, 
                                              String serviceName, 
                                              Properties newProperties) 
  throws java.rmi.RemoteException {
    // Service property events use types 40 to 45; set events carry the Properties and delete
    // events carry the key array.
    ClusterEvent clusterEvent = 
      new ClusterEvent(40, 
                       serviceName, cluster, newProperties);
    fireClusterUpdate(clusterEvent);
  }
  
  /**
   * Called when the new global custom properties for a service are set.
   * 
   * @param    cluster
   * @param    serviceName    the name of the service
   * @param    newProperties  the new custom properties
   */
  public void globalCustomServicePropertiesChanged(
    int cluster, String serviceName, Properties newProperties) 
  throws java.rmi.RemoteException {
    ClusterEvent clusterEvent = 
      new ClusterEvent(41, 
                       serviceName, cluster, newProperties); 
    fireClusterUpdate(clusterEvent);
  }
  
  /**
   * Called when global custom properties for a service get deleted.
   * 
   * @param    cluster
   * @param    serviceName    the name of the service
   * @param    keys           the keys of the deleted properties
   */
  public void globalCustomServicePropertiesDeleted(
    int cluster, String serviceName, String[] keys) 
  throws java.rmi.RemoteException {
    ClusterEvent clusterEvent = 
      new ClusterEvent(42, 
                       serviceName, cluster, keys);
    fireClusterUpdate(clusterEvent);
  }

  /**
   * Called when the new local default properties for a service are set.
   * 
   * @param    cluster
   * @param    serviceName    the name of the service
   * @param    newProperties  the new properties
   */
  public void localDefaultServicePropertiesChanged(
    int cluster, String serviceName, Properties newProperties) 
  throws java.rmi.RemoteException {
    ClusterEvent clusterEvent = 
      new ClusterEvent(43, 
                       serviceName, cluster, newProperties);
    fireClusterUpdate(clusterEvent);
  }
  
  /**
   * Called when the new local custom properties for a service are set.
   * 
   * @param    cluster
   * @param    serviceName    the name of the service
   * @param    newProperties  the new custom properties
   */
  public void localCustomServicePropertiesChanged( 
    int cluster, String serviceName, Properties newProperties) 
  throws java.rmi.RemoteException {
    ClusterEvent clusterEvent = 
      new ClusterEvent(44, 
                       serviceName, cluster, newProperties);
    fireClusterUpdate(clusterEvent);
  }
  
  /**
   * Called when a local custom service properties value gets deleted.
   * 
   * @param    cluster
   * @param    serviceName    the name of the service
   * @param    keys           the keys of the deleted properties
   */
  public void localCustomServicePropertiesDeleted(
    int cluster, String serviceName, String[] keys) 
  throws java.rmi.RemoteException {
    ClusterEvent clusterEvent = 
      new ClusterEvent(45, 
                       serviceName, cluster, keys);
    fireClusterUpdate(clusterEvent);
  }

  //__________________________________________________________________________
  //  
  //  Manager Properties Management 
  //__________________________________________________________________________
  
  /**
   * Called when the runtime properties for a manager are set.
   * 
   * @param    cluster
   * @param    managerName    the name of the manager
   * @param    newProperties  the new properties
   */
  public void runtimeManagerPropertiesChanged(
    int cluster, String managerName, Properties newProperties) 
  throws java.rmi.RemoteException {
    // Manager property events mirror the service ones with types 50 to 55 in the same order.
    ClusterEvent clusterEvent = new ClusterEvent(
      50, 
      managerName, cluster, newProperties);
    fireClusterUpdate(clusterEvent);
  }
  
  /**
   * Called when the global custom properties for a manager are set.
   * 
   * @param    cluster
   * @param    managerName    the name of the manager
   * @param    newProperties  the new properties
   */
  public void globalCustomManagerPropertiesChanged(
    int cluster, String managerName, Properties newProperties) 
  throws java.rmi.RemoteException {    
    ClusterEvent clusterEvent = new ClusterEvent(
      51, 
      managerName, cluster, newProperties);
    fireClusterUpdate(clusterEvent);
  }

  /**
   * Called when the global custom properties for a manager get deleted.
   * 
   * @param    cluster
   * @param    managerName    the name of the manager
   * @param    keys           the keys of the deleted properties
   */
  public void globalCustomManagerPropertiesDeleted(
    int cluster, String managerName, String[] keys) 
  throws java.rmi.RemoteException {    
    ClusterEvent clusterEvent = new ClusterEvent(
      52, 
      managerName, cluster, keys);
    fireClusterUpdate(clusterEvent);
  }

  /**
   * Called when the new local default properties for a manager are set.
   * 
   * @param    cluster
   * @param    componentName    the name of the manager
   * @param    newProperties    the new properties
   */
  public void localDefaultManagerPropertiesChanged(
    int cluster, String componentName, Properties newProperties) 
  throws java.rmi.RemoteException {
    ClusterEvent clusterEvent = new ClusterEvent(
      53, 
      componentName, cluster, newProperties);
    fireClusterUpdate(clusterEvent);
  }
  
  /**
   * Called when the new local custom properties for a manager are set.
   * 
   * @param    cluster
   * @param    componentName    the name of the manager
   * @param    newProperties    the new properties
   */
  public void localCustomManagerPropertiesChanged( 
    int cluster, String componentName, Properties newProperties) 
  throws java.rmi.RemoteException {
    ClusterEvent clusterEvent = new ClusterEvent(
      54, 
      componentName, cluster, newProperties);
    fireClusterUpdate(clusterEvent);
  }
  
  /**
   * Called when a local custom manager's properties key gets deleted.
   * 
   * @param    cluster
   * @param    managerName    the name of the manager
   * @param    keys           the keys of the deleted properties
   */
  public void localCustomManagerPropertiesDeleted(
    int cluster, String managerName, String[] keys) 
  throws java.rmi.RemoteException {
    ClusterEvent clusterEvent = new ClusterEvent(
      55, 
      managerName, cluster, keys);
    fireClusterUpdate(clusterEvent);
  }

}
