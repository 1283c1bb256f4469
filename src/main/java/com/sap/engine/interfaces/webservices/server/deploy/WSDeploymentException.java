package com.sap.engine.interfaces.webservices.server.deploy;

import java.text.MessageFormat;

/**
 * Thrown when the deployment of web services or web service clients fails. The message is
 * selected by a pattern key (see
 * {@link com.sap.engine.interfaces.webservices.server.accessors.WSInterfacePatternKeys}) and
 * filled with its arguments.
 */
public class WSDeploymentException extends Exception {

  private final String patternKey;
  private final Object[] args;

  public WSDeploymentException(String patternKey, Object[] args, Throwable cause) {
    super(format(patternKey, args), cause);
    this.patternKey = patternKey;
    this.args = args;
  }

  public WSDeploymentException(String patternKey, Object[] args) {
    this(patternKey, args, null);
  }

  public WSDeploymentException(String patternKey, Throwable cause) {
    this(patternKey, null, cause);
  }

  public WSDeploymentException(String message) {
    this(message, null, null);
  }

  public WSDeploymentException(Throwable cause) {
    super(cause);
    this.patternKey = null;
    this.args = null;
  }

  public String getPatternKey() {
    return patternKey;
  }

  public Object[] getArgs() {
    return args;
  }

  static String format(String patternKey, Object[] args) {
    if (args == null || args.length == 0) {
      return patternKey;
    }
    StringBuilder b = new StringBuilder(patternKey == null ? "" : patternKey);
    for (int i = 0; i < args.length; i++) {
      b.append(i == 0 ? ": " : ", ").append(args[i]);
    }
    return b.toString();
  }
}
