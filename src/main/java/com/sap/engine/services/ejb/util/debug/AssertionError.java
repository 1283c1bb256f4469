/*
 * Unchecked Error whose message is the given text or the boolean's string form.
 */
package com.sap.engine.services.ejb.util.debug;

public class AssertionError extends Error {
  
  public AssertionError(boolean _statement) {
    super(_statement + "");
  }
  
  public AssertionError(String _message) {
    super(_message);
  }
  
}
