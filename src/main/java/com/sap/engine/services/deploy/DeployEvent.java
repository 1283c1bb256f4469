package com.sap.engine.services.deploy;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * An event of the deploy service that its callbacks (DeployCallback) receive: an
 * operation on a component (application, library, interface, service, reference) on one server.
 * <p>
 * The action tells the phase of the operation (0 or 2 as it begins, 1 or 3 as it ends); the
 * action type tells the operation (for an application, among others 8 for stop and 9 for start).
 */
public class DeployEvent implements Serializable {

  static final long serialVersionUID = 1L;

  private final byte action;
  private final byte actionType;
  private final String componentName;
  private final String server;
  private final byte status;
  private final String[] warnings;
  private final String[] errors;
  private final Hashtable containerComponents;

  /**
   * @param action phase of the operation (see the class description)
   * @param actionType the operation (see the class description)
   * @param componentName name of the component the operation is done on
   * @param server name of the server the event comes from
   * @param status status of the component after the operation
   * @param warnings warnings of the operation, or null
   * @param errors errors of the operation, or null
   * @param containerComponents container name to the names (String[]) of the component's parts
   *        on it, or null
   */
  public DeployEvent(byte action, byte actionType, String componentName, String server, byte status,
      String[] warnings, String[] errors, Hashtable containerComponents) {
    this.action = action;
    this.actionType = actionType;
    this.componentName = componentName;
    this.server = server;
    this.status = status;
    this.warnings = warnings;
    this.errors = errors;
    this.containerComponents = containerComponents;
  }

  public byte getAction() {
    return action;
  }

  public byte getActionType() {
    return actionType;
  }

  public String getComponentName() {
    return componentName;
  }

  public String getServer() {
    return server;
  }

  public byte getStatus() {
    return status;
  }

  public String[] getWarnings() {
    return warnings;
  }

  public String[] getErrors() {
    return errors;
  }

  /**
   * @return container name to the names (String[]) of the component's parts on it, or null
   */
  public Hashtable getContainer_components() {
    return containerComponents;
  }
}
