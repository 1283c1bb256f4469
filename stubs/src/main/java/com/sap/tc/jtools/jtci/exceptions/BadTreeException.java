/*
 * Stand-in for the outside static-check tool's failure to read a structure tree (not in the
 * tree): a node lacks what its reader needs.
 */
package com.sap.tc.jtools.jtci.exceptions;

public class BadTreeException extends Exception {

  public BadTreeException(String message) {
    super(message);
  }
}
