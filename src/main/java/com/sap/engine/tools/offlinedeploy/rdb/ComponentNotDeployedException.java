package com.sap.engine.tools.offlinedeploy.rdb;

/**
 * This class represents the exception thrown when a component is not deployed.
 */
public class ComponentNotDeployedException extends DeploymentException {
	
  /**
   * Constructs an ComponentNotDeployedException with the specified detail message.
   *
   * @param message  The exception description.
   */
  public ComponentNotDeployedException(String message) {
    super(message);
  }
}
