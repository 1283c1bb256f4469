/*
 * Acts as a per-node MBean that collects notifications from the node's service MBeans and its
 * kernel MBean and re-sends them under its own object name. It also reports the node's services,
 * libraries and interfaces as string tables. The constructor subscribes this object to the service
 * MBeans matched by a per-node pattern and to the kernel MBean, and preDeregister removes those
 * subscriptions again. The MBean server supplies the object name in preRegister, and both copied
 * and locally created notifications carry that name as their source. The sub-tree method delegates
 * tree building for this node's MBean to MBeanTreeNodeImpl.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.shell.ListInterfacesCommand;
import com.sap.engine.services.adminadapter.shell.ListLibrariesCommand;
import com.sap.engine.services.adminadapter.shell.ListServicesCommand;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class ClusterNodeRepresentative extends javax.management.NotificationBroadcasterSupport implements ClusterNodeRepresentativeMBean, NotificationListener, MBeanRegistration {

  /**
   * Notification type that containerStarted sends and getNotificationInfo declares.
   */
  public static final String CONTAINER_STARTED                            = "container.started";
  private MBeanServer                                               jmxconn                  = null;
  ClusterElement                                               thisClusterNode          = null;
  LoadContext                                                  loadContext              = null;
  private SystemMonitor                                             systemMonitor            = null;
  /**
   * Next sequence number for containerStarted notifications, starting at 0; it is read and
   * incremented only through the synchronized getNotifNumber.
   */
  private long                                                      notifNumber              = 0L;
  
  /**
   * Set in preRegister; it stays null until the MBean server registers this object.
   */
  private ObjectName                                                objectName               = null;

  private static final Location location = Location.getLocation(ClusterNodeRepresentative.class);
  
  public ClusterNodeRepresentative(MBeanServer jmxconn, LoadContext loadContext, ClusterElement thisClusterNode, SystemMonitor systemMonitor) {
    this.jmxconn          = jmxconn;
    this.loadContext      = loadContext;
    this.thisClusterNode  = thisClusterNode;
    this.systemMonitor    = systemMonitor;
    
    // Subscribes to each service MBean found at construction time; a missing MBean is printed and
    // skipped so the others still get the listener.
    Object[] services = getAllServices();
    for (int i = 0; i < services.length; i++) {
      ObjectName service = (ObjectName)services[i];
      try {
        jmxconn.addNotificationListener(service, this, null, null);
      } catch (InstanceNotFoundException infe) {
          infe.printStackTrace();
      }
    }
    try {
      // The kernel MBean is located by pattern through getKernel, which expects at least one
      // match.
      jmxconn.addNotificationListener(getKernel(), this, null, null);
    } catch (InstanceNotFoundException infe) {
        infe.printStackTrace();
    }
  }
  
  /*
   * (non-Javadoc)
   * @see com.sap.engine.services.adminadapter.impl.ClusterNodeRepresentativeMBean#getClusterNodeMBeanSubTree()
   */
  public MBeanTreeNode getClusterNodeMBeanSubTree() {
    // For cluster id 5 the tree is rooted at path "/Cluster/5", labelled with the node's name; the
    // root MBean name uses the same id in string form.
    String rootPath = "/Cluster/" + thisClusterNode.getClusterId();
    String rootDisplayName = thisClusterNode.getName();
    
    ObjectName rootObjectName = null;
    try {
      rootObjectName = ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", String.valueOf(thisClusterNode.getClusterId()), "\"\"");
    } catch (Exception exc) {
      // Any failure while building the root name yields no tree at all rather than a partial one.
      return null;
    }
    
    return MBeanTreeNodeImpl.buildClusterNodeSubTree(jmxconn, rootPath, rootObjectName, rootDisplayName, loadContext);
  }
  
  /**
   * One row per service with five columns: display name, component name, status, startup mode and
   * core flag, the last three turned into text by ListServicesCommand; an empty service array
   * gives an empty table.
   */
  public String[][] getAllServicesInfo() {
    ServiceMonitor[] services = systemMonitor.getServices();
    String[][] result = new String[services.length][5];
    for (int i = 0; i<services.length; i++) {
      result[i][0] = services[i].getDisplayName();
      result[i][1] = services[i].getComponentName();
      result[i][2] = ListServicesCommand.statusToString(services[i].getStatus());
      result[i][3] = ListServicesCommand.startupModeToString(services[i].getStartupMode());
      result[i][4] = ListServicesCommand.isCoreToString(services[i].isCore());
    }
    
    return result;
  }
  /**
   * Three columns per library: display name, component name and status text from
   * ListLibrariesCommand.
   */
  public String[][] getAllLibrariesInfo() {
    LibraryMonitor[] libraries = systemMonitor.getLibraries();
    String[][] result = new String[libraries.length][3];
    for (int i = 0; i<libraries.length; i++) {
      result[i][0] = libraries[i].getDisplayName();
      result[i][1] = libraries[i].getComponentName();
      result[i][2] = ListLibrariesCommand.statusToString(libraries[i].getStatus());
    }
    
    return result;
  }
  /**
   * Same three-column layout as getAllLibrariesInfo, with status text from ListInterfacesCommand.
   */
  public String[][] getAllInterfacesInfo() {
    InterfaceMonitor[] interfaces = systemMonitor.getInterfaces();
    String[][] result = new String[interfaces.length][3];
    for (int i = 0; i<interfaces.length; i++) {
      result[i][0] = interfaces[i].getDisplayName();
      result[i][1] = interfaces[i].getComponentName();
      result[i][2] = ListInterfacesCommand.statusToString(interfaces[i].getStatus());
    }
    
    return result;
  }
  
  /**
   * Returns the object names of all services' MBeans from this cluster node
   */
  protected Object[] getAllServices() {
    ObjectName pattern = null;
    try {
      pattern = ObjectNameFactory.getPatternForServerChildPerNode("SAP_J2EEServicePerNode", "\"\"", "\"\"");
    } catch (MalformedObjectNameException mone) {
        // On a bad pattern an empty array is returned, so callers loop zero times.
        mone.printStackTrace();
      return new ObjectName[0];
    }

    // Elements are ObjectName instances in an Object array, so callers cast each one back.
    return jmxconn.queryNames(pattern, null).toArray();
  }
  
  private ObjectName getKernel() {
    ObjectName pattern = null;
    try {
      pattern = ObjectNameFactory.getPatternForServerChildPerNode("SAP_J2EEKernelPerNode", "\"\"", "\"\"");
    } catch (MalformedObjectNameException mone) {
        mone.printStackTrace();
      return null;
    }
    // Takes the first name the query returns; an empty result makes next() throw
    // NoSuchElementException to the caller.
    return (jmxconn.queryNames(pattern, null).iterator().next());
  }
  
  /* 
   * It is assumed that there won't be any lost notifications.
   * That means there won't be any code in the child representatives to check for 
   * lost notifications. 
   * 
   * When there is an issue with exactly-once-delivery you should reconsider the whole
   * solution.
   */
  
  public void handleNotification(Notification notification, Object handback) {
    try {
      // Kernel and standard service notifications are copied before their source is replaced, so
      // the received object itself is left unchanged; other notification types are re-sent as
      // received.
      if(notification instanceof com.sap.engine.services.basicadmin.mbean.KernelNotification){
        notification = new com.sap.engine.services.basicadmin.mbean.KernelNotification((com.sap.engine.services.basicadmin.mbean.KernelNotification)notification);
        notification.setSource(objectName);
      } else if(notification instanceof com.sap.engine.services.basicadmin.mbean.StandardServiceNotification) {
        notification = new com.sap.engine.services.basicadmin.mbean.StandardServiceNotification((com.sap.engine.services.basicadmin.mbean.StandardServiceNotification)notification);
        notification.setSource(objectName);
      }
      // Any Throwable from copying or sending is traced with this node's cluster id and swallowed,
      // so it never propagates back to the emitting MBean.
      this.sendNotification(notification);
    } catch (Throwable t) {
      location.traceThrowableT(100, "Error while sending notification from ClusterNodeRepresentative for cluster element " + thisClusterNode.getClusterId(), t);
    }
  }

  public MBeanNotificationInfo[] getNotificationInfo() {
    // Declared types for this broadcaster; forwarded notifications keep whatever type they arrived
    // with.
    String [] types = new String[] {
        "service.lodaded", 
        "service.unloaded",
        "service.started",
        "service.stopped",
        "service.startup.mode.changed",
        "global.custom.service.properties.changed",
        "global.custom.service.properties.deleted",
        "local.custom.service.properties.changed",
        "local.custom.service.properties.deleted",
        "local.default.service.properties.changed",
        "runtime.service.properties.changed",
        "global.custom.manager.properties.changed", 
        "global.custom.manager.properties.deleted",
        "local.custom.manager.properties.changed",
        "local.custom.manager.properties.deleted",
        "local.default.manager.properties.changed",
        "runtime.manager.properties.changed",
        CONTAINER_STARTED};
 
    MBeanNotificationInfo[] notifsInfo = new MBeanNotificationInfo[] {
        new javax.management.MBeanNotificationInfo(types, "javax.management.Notification", "Notifications sent by ClusterNodeRepresentative MBean")};
    
    return notifsInfo;
  }

  public void containerStarted() {
    // Sequence numbers come from getNotifNumber, so the first call uses 0 and the next 1, even
    // when calls run concurrently.
    Notification notif = new Notification(CONTAINER_STARTED, objectName, this.getNotifNumber());
    this.sendNotification(notif);
  }
  
  /**
   * synchronized makes the read-and-increment atomic across threads.
   */
  private synchronized long getNotifNumber() {
    return this.notifNumber++;
  }
  
  public ObjectName getObjectName() {
    return this.objectName;
  }
  
  /* (non-Javadoc)
   * @see javax.management.MBeanRegistration#preRegister(javax.management.MBeanServer, javax.management.ObjectName)
   */
  public ObjectName preRegister(MBeanServer mBeanServer, ObjectName objectName) throws Exception {
    // Stores and returns the server-supplied name unchanged; it becomes the source of
    // containerStarted and copied notifications.
    this.objectName = objectName;
    return objectName;
  }
  
  /* (non-Javadoc)
   * @see javax.management.MBeanRegistration#postRegister(java.lang.Boolean)
   */
  public void postRegister(Boolean registrationDone) {
    /*
     * Just do nothing here.
     */
  }
  
  /* (non-Javadoc)
   * @see javax.management.MBeanRegistration#preDeregister()
   */
  public void preDeregister() throws Exception {
    /*
     * Detach the listeners added by the constructor.
     */
    Object[] services = getAllServices();
    // Queries the service MBeans again instead of reusing a saved list; each removal failure is
    // traced so the remaining listeners are still removed.
    for (int i = 0; i < services.length; i++) {
      try {
        jmxconn.removeNotificationListener((ObjectName)services[i], this);
      } catch (Exception e) {
        location.traceThrowableT(100, "Error while removing notification listener from " + services[i], e);
      }
    }
    try {
      // A failure here, including one thrown by getKernel, is traced and does not block
      // deregistration.
      jmxconn.removeNotificationListener(getKernel(), this);
    } catch (Exception e) {
      location.traceThrowableT(100, "Error while removing notification listener from kernel MBean", e);
    }
  }
  
  /* (non-Javadoc)
   * @see javax.management.MBeanRegistration#postDeregister()
   */
  public void postDeregister() {
    /*
     * Just do nothing here.
     */
  }

}
