/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): encryption is asked for and cannot be done.
 */
package com.sap.security.core.server.secstorefs;

public class NoEncryptionException extends SecStoreFSException {

  public NoEncryptionException(String message) {
    super(message);
  }
}
