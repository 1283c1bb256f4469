/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the store is not open, or is already open.
 */
package com.sap.security.core.server.secstorefs;

public class InvalidStateException extends SecStoreFSException {

  public InvalidStateException(String message) {
    super(message);
  }
}
