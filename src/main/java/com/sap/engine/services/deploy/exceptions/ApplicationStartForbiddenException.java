/*
 * Deployment exception whose only constructor passes one fixed topic string to its parent.
 */
package com.sap.engine.services.deploy.exceptions;

public class ApplicationStartForbiddenException extends ServerDeploymentException{

  public ApplicationStartForbiddenException() {
    super("deploy_5107");
  }
  
}
