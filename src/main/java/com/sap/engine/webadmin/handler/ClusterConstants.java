/*
 * Shared string keys and values for cluster actions: request parameter names and values read by
 * ClusterRequestHandler, session keys used by ClusterEventHandler and ComponentViewHandler, JSP
 * paths, tab titles and cluster info keys.
 */
package com.sap.engine.webadmin.handler;

/**
 * Ченстанти за нуждите на клъстерния request handler
 */
public interface ClusterConstants {

  /**
   * Name of the request parameter whose value ClusterRequestHandler compares with SHUTDOWN and
   * REBOOT; MARKFORSHUTDOWN is not one of the values it checks.
   */
  public static final String ACTION = "actions";
  public static final String SHUTDOWN = "cluster.shutdown";
  public static final String REBOOT = "cluster.reboot";
  public static final String MARKFORSHUTDOWN = "cluster.markforshutdown";

  public static final String SHUTDOWN_TIMEOUT_KEY = "timeout";
  
  /**
   * Session key for an Integer cluster id; ClusterEventHandler treats an absent or zero value as
   * the whole cluster.
   */
  public static final String CLUSTER_ID_KEY = "current.entity.clusterId";
  
  public static final String CLUSTER_ELEMENT_TYPE = "current.entity.clusterType";
  
  /**
   * Session key under which ComponentViewHandler stores the MBeanTreeNode it selected.
   */
  public static final String NODE_KEY = "current.node";
  public static final String ENTITY_NAME_KEY = "current.entity.name";
  public static final String ENTITY_PROPS_KEY = "current.entity.properties";
  
  public static final String LOGS_PAGE = "/administrator/logs.jsp";
  public static final String CLUSTER_INFO_PAGE = "/administrator/clusterinfo.jsp";
  public static final String LOG_VIEWER_TAB_NAME = "Log Viewer";
  public static final String INFO_TAB_NAME = "Info";
  
  
  //cluster info keys
  public static final String CLUSTER_INFO_KEY = "clusterInfo";
  public static final String CLUSTER_ELEMENT_ID_KEY = "clusterId";
  public static final String CLUSTER_ELEMENT_NAME_KEY = "name";
  public static final String CLUSTER_ELEMENT_TYPE_KEY = "type";
  public static final String CLUSTER_ELEMENT_HOST_KEY = "host";
  public static final String CLUSTER_ELEMENT_PORT_KEY = "port";
  
  public static final String CLUSTER_CHANGED = "cluster.changed";
  
  public static final String NODE_PROPERTIES = "node.properties";

  public static final String CURRENT_NODE_ELEMENT_PROPERTIES = "current.node.element.properties";
  public static final String CURRENT_NODE_ELEMENT_SECURED_KYES = "current.node.element.securedkeys";
}
