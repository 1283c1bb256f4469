package com.sap.engine.tools.offlinedeploy.rdb;

/**
 * This is the exception which is thrown when non-serious error occurs during specific deployments.
 */
public class OWarningException extends Exception {
  /**
   * Creates the exception with the given message.
   */
  public OWarningException(String message) {
    super(message);
  }
}
