/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the store's encryption takes no key phrase.
 */
package com.sap.security.core.server.secstorefs;

public class NoKeyRequiredException extends SecStoreFSException {

  public NoKeyRequiredException(String message) {
    super(message);
  }
}
