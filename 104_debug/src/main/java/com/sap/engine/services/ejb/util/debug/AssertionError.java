/*
 * Unchecked exception whose message is given text or a boolean.
 */
package com.sap.engine.services.ejb.util.debug;

public class AssertionError extends RuntimeException {
  public AssertionError(boolean value) {
    // Concatenating with "" turns the boolean into "true" or "false".
    super(value + "");
  }

  public AssertionError(String value) {
    super(value);
  }

}
