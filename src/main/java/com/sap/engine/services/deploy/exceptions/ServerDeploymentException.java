package com.sap.engine.services.deploy.exceptions;

import com.sap.engine.services.deploy.container.DeploymentException;

/**
 * Failure of an operation of the deploy service on the server (deploy, start, stop, references
 * of applications); its message is localized like that of {@link DeploymentException}.
 */
public class ServerDeploymentException extends DeploymentException {

  static final long serialVersionUID = 1L;

  public ServerDeploymentException(String messageKey) {
    super(messageKey);
  }

  /**
   * @param messageKey key (or text) of the message
   * @param applicationName the application, the argument of the message
   */
  public ServerDeploymentException(String messageKey, String applicationName) {
    super(messageKey, new Object[] {applicationName});
  }

  public ServerDeploymentException(String messageKey, Object[] args) {
    super(messageKey, args);
  }

  public ServerDeploymentException(String messageKey, Object[] args, Throwable t) {
    super(messageKey, args, t);
  }
}
