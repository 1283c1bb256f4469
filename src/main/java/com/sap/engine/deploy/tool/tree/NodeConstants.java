/*
 * Integer type codes that tree node classes pass to their superclasses; each is distinct, from
 * zero to sixteen.
 */
package com.sap.engine.deploy.tool.tree;

public interface NodeConstants {
  static int EJB_NODE = 0,
         SERVICE_NODE = 1,
         SERVLET_NODE = 2,
         EJB_JAR_NODE = 3,
         SERVICE_JAR_NODE = 4,
         WEB_NODE = 5,
         CLIENT_NODE = 6,
         EAR_NODE = 7,
         ROOT_NODE = 8,
         CONNECTOR_NODE = 9,
         FILTER_NODE = 10,
         LISTENER_NODE = 11,
         LIBRARY_NODE = 12,
         INTERFACE_NODE = 13,
         ALONE_NODE = 14,
         SERVER_NODE = 15,
         DISPATCHER_NODE = 16;
}
