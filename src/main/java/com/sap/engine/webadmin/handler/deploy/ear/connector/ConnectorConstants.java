/*
 * Gathers the action identifiers, event type codes and parameter names shared by the connector
 * deploy handler.
 */
package com.sap.engine.webadmin.handler.deploy.ear.connector;

/**
 * <b>ConnectorConstants</b>
 *
 * This interface contains helper constants mainly used by the
 * Connector Deploy Handler.
 */
public interface ConnectorConstants {
  public static final String SECURITY_PERMISSION = "security.permission";
  public static final String AUTH_MECHANISM = "auth.mechanism";
  public static final String MANAGED_FACTORY_PROP = "managed.factory.property";
  public static final String CONFIG_PROPERTIES = "config.properties";
  public static final String ADD_AUTH_MECHANISM = "add.auth.mechanism";
  public static final String REMOVE_AUTH_MECHANISM = "remove.auth.mechanism";

  public static final String ADD_CONNECTOR_PERMISSION = "add.connector.permission";
  public static final String REMOVE_CONNECTOR_PERMISSION = "remove.connector.permission";
  public static final String SET_CONFIG_PROP = "config.set";

  // event types
  public static final int ADD_AUTH_MECHANISM_EVENT_TYPE = 0;
  public static final int REMOVE_AUTH_MECHANISM_EVENT_TYPE = 1;
  /**
   * Type codes restart at 0 for each event class, so equal values such as
   * ADD_AUTH_MECHANISM_EVENT_TYPE and ADD_CONNECTOR_PERMISSION_EVENT_TYPE do not clash. The
   * handler first picks a method by event class, then switches on type.
   */
  public static final int ADD_CONNECTOR_PERMISSION_EVENT_TYPE = 0;
  public static final int REMOVE_CONNECTOR_PERMISSION_EVENT_TYPE = 1;
  public static final int SET_CONFIG_PROPS_EVENT_TYPE = 0;
  
  // event types for security mapping
  public static final int SET_ADD = 0;
  /**
   * Identity event codes: 0 and 1 add or remove a resource principal, 2 and 3 add or remove a
   * caller user name, and 4 and 5 a caller group, each under the resource principal named in the
   * event. SET_ADD shares the value 0.
   */
  public static final int ADD_RESOURCE_PR_EVENT = 0;
  public static final int REMOVE_RESOURCE_PR_EVENT = 1;
  public static final int CP_ADD_USER_EVENT = 2;
  public static final int CP_REMOVE_USER_EVENT = 3;
  public static final int CP_ADD_GR_EVENT = 4;
  public static final int CP_REMOVE_GR_EVENT = 5;
 
  //event types for driver
  public static final int DRIVER_ADD = 0;
  public static final int DRIVER_REMOVE = 1;

  //parameter names
  public static final String AUTH_TYPE = "authenticationType";
  public static final String AUTH_INTERFACE = "authenticationInterface";
  public static final String DESCRIPTION = "description";
  public static final String PERMISSION_SPEC = "permissionSpec";
}
