package com.sap.engine.tools.offlinedeploy.rdb;

/**
 * Thrown when a deployment or undeployment that reports its outcome as a ResultStatus fails.
 */
public class DeploymentException extends ODeploymentException {

  public DeploymentException(String message) {
    super(message);
  }
}
