/*
 * String constants for node pages: session and request keys, JSP paths for properties, runtime,
 * descriptor and node info views, tab titles, and the STOP and START action values.
 */
package com.sap.engine.webadmin.handler;

/**
 * Ченстанти за нуждите на ноудния request handler
 */
public interface ClusterNodesConstants {
  
  /**
   * Names ending in _KEY hold lookup keys, while names ending in _PAGE hold JSP paths beginning
   * with /administrator.
   */
  public static final String RUNTIME_PAGE_KEY = "runtime.page";
  public static final String PROPERTIES_PAGE_KEY = "property.page";
  public static final String PROPS_REQUEST_HANDLER_KEY = "properties.request.handler";
  public static final String DEFAULT_PROPERTIES_HANDLER = "properties";
  public static final String PROPERTIES_PAGE = "/administrator/cnode_properties.jsp";
  public static final String DEFAULT_PROPERTIES_PAGE = "/administrator/properties.jsp";
  public static final String CONTROL_DESCRIPTOR_PAGE = "/administrator/controldescriptor.jsp";
  public static final String NODE_INFO_PAGE = "/administrator/nodeinfo.jsp";
  public static final String RUNTIME_TAB_NAME = "Runtime";
  public static final String CONTROL_DESCRIPTOR_TAB_NAME = "Service Descriptor";
  public static final String PROPERTIES_TAB_NAME = "Properties";
  public static final String SERVICE_DESCRIPTOR_KEY = "ds";
  
  public static final String SERVICE_INFO = "service.info";
  public static final String RUNTIME_KEY = "runtime";
  
  public static final String STOP_SERVICE = "STOP";
  public static final String START_SERVICE = "START";
}
