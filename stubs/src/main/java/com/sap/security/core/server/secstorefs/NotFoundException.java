/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the store holds no entry of that name.
 */
package com.sap.security.core.server.secstorefs;

public class NotFoundException extends SecStoreFSException {

  public NotFoundException(String message) {
    super(message);
  }
}
