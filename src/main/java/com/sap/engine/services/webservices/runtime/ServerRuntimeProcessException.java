package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;

/**
 * A RuntimeProcessException of the server's own runtime (the implementation containers): the
 * message is selected by a pattern key ("webservices_2004", ...) and filled with its arguments.
 */
public class ServerRuntimeProcessException extends RuntimeProcessException {

  private final String patternKey;
  private final Object[] args;

  public ServerRuntimeProcessException(String patternKey, Object[] args, Throwable cause) {
    super(format(patternKey, args), cause);
    this.patternKey = patternKey;
    this.args = args;
  }

  public ServerRuntimeProcessException(String patternKey, Object[] args) {
    this(patternKey, args, null);
  }

  public String getPatternKey() {
    return patternKey;
  }

  public Object[] getArgs() {
    return args;
  }

  /**
   * The key followed by the arguments, e.g. "webservices_2022: app".
   */
  static String format(String patternKey, Object[] args) {
    if (args == null || args.length == 0) {
      return patternKey;
    }
    StringBuffer b = new StringBuffer(patternKey == null ? "" : patternKey);
    for (int i = 0; i < args.length; i++) {
      b.append(i == 0 ? ": " : ", ").append(args[i]);
    }
    return b.toString();
  }
}
