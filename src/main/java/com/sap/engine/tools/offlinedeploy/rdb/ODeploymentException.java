package com.sap.engine.tools.offlinedeploy.rdb;

/**
 * This is the exception which is thrown when serious error occurs during deployments.
 */
public class ODeploymentException extends java.lang.Exception {
  /**
   * Creates the exception with the given message.
   */
  public ODeploymentException(String message) {
    super(message);
  }
}
