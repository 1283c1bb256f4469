/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the key cannot be derived from the key phrase.
 */
package com.sap.security.core.server.secstorefs;

public class NoHashException extends SecStoreFSException {

  public NoHashException(String message) {
    super(message);
  }
}
