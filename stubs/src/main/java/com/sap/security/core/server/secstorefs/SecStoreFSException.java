/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the base of its errors.
 */
package com.sap.security.core.server.secstorefs;

public class SecStoreFSException extends Exception {

  public SecStoreFSException(String message) {
    super(message);
  }

  public SecStoreFSException(String message, Throwable cause) {
    super(message, cause);
  }
}
