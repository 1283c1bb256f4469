/*
 * Stand-in for the outside static-check tool's failure of a check run (not in the tree).
 */
package com.sap.tc.jtools.jtci.exceptions;

public class ExecutionException extends Exception {

  public ExecutionException(String message) {
    super(message);
  }

  public ExecutionException(Throwable cause) {
    super(cause);
  }
}
