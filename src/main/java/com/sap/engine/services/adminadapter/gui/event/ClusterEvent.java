/*
 * Carries one cluster-tree change notification: an int type taken from the constants below, plus
 * an optional element name, cluster id, node name, service status and an untyped info payload. The
 * constants are grouped by tens: service status and startup mode 0–1, service add/remove 10–11,
 * MBean add/remove 20–21, user store 30, service properties 40–45, manager properties 50–55. Type,
 * name, cluster id and info are fixed at construction, while node name and service status can only
 * be set afterwards through their setters.
 */
package com.sap.engine.services.adminadapter.gui.event;

public class ClusterEvent {

  public static final int SERVICE_STATUS_CHANGED     = 0;
  public static final int SERVICE_STARTUP_MODE_CHANGED = 1;
  public static final int SERVICE_ADDED              = 10;
  public static final int SERVICE_REMOVED            = 11;
  public static final int MBEAN_ADDED                = 20;
  public static final int MBEAN_REMOVED              = 21;
  public static final int USER_STORE_ACTIVATED       = 30;

  public static final int RUNTIME_SERVICE_PROPERTIES_CHANGED        = 40;
  public static final int GLOBAL_CUSTOM_SERVICE_PROPERTIES_CHANGED  = 41;
  public static final int GLOBAL_CUSTOM_SERVICE_PROPERTIES_DELETED  = 42;
  public static final int LOCAL_DEFAULT_SERVICE_PROPERTIES_CHANGED  = 43;
  public static final int LOCAL_CUSTOM_SERVICE_PROPERTIES_CHANGED   = 44;
  public static final int LOCAL_CUSTOM_SERVICE_PROPERTIES_DELETED   = 45;

  public static final int RUNTIME_MANAGER_PROPERTIES_CHANGED        = 50;
  public static final int GLOBAL_CUSTOM_MANAGER_PROPERTIES_CHANGED  = 51;
  public static final int GLOBAL_CUSTOM_MANAGER_PROPERTIES_DELETED  = 52;
  public static final int LOCAL_DEFAULT_MANAGER_PROPERTIES_CHANGED  = 53;
  public static final int LOCAL_CUSTOM_MANAGER_PROPERTIES_CHANGED   = 54;
  public static final int LOCAL_CUSTOM_MANAGER_PROPERTIES_DELETED   = 55;

  /**
   * Both constructors overwrite this, so -1 remains only if a caller passes it.
   */
  private int type = -1;
  private String name;
  private int clusterID;
  private String clusterNodeName;
  /**
   * Stays -1 until setServiceStatus is called, since neither constructor sets it.
   */
  private int serviceStatus = -1;
  /**
   * Returned exactly as passed in; this class never inspects it.
   */
  private Object info;

  /**
   * Leaves name null and clusterID 0, so getName and getClusterID return those defaults for events
   * built this way.
   */
  public ClusterEvent(int type, Object info) {
    this.type = type;
    this.info = info;
  }

  public ClusterEvent(int type, String name, int clusterID, Object info) {
    this.type = type;
    this.name = name;
    this.clusterID = clusterID;
    this.info = info;
  }

  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  public int getClusterID() {
    return clusterID;
  }

  public Object getInfo() {
    return info;
  }

  public String getClusterNodeName() {
    return clusterNodeName;
  }

  public void setClusterNodeName(String clusterNodeName) {
    this.clusterNodeName = clusterNodeName;
  }

  public int getServiceStatus() {
    return serviceStatus;
  }

  public void setServiceStatus(int serviceStatus) {
    this.serviceStatus = serviceStatus;
  }
  
}
