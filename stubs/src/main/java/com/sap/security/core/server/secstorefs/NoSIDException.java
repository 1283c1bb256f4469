/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): no system id was set.
 */
package com.sap.security.core.server.secstorefs;

public class NoSIDException extends SecStoreFSException {

  public NoSIDException(String message) {
    super(message);
  }
}
