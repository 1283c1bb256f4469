package com.sap.engine.services.webdynpro.commands;

/**
 * A step of the application properties command failed; its message is shown to the user.
 */
public class ManageAppPropsException extends Exception {

  private static final long serialVersionUID = 1L;

  public ManageAppPropsException(String message) {
    super(message);
  }

  public ManageAppPropsException(String message, Throwable cause) {
    super(message, cause);
  }
}
