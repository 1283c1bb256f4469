/*
 * Signals that a folder named in a hash-tree path does not exist.
 */
package com.sap.engine.lib.io.hash;

public class PathNotFoundException extends Exception {
  
  public PathNotFoundException(final String message) {
    super(message);
  }
}
