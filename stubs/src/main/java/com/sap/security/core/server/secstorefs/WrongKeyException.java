/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the key does not open the store or the data.
 */
package com.sap.security.core.server.secstorefs;

public class WrongKeyException extends SecStoreFSException {

  public WrongKeyException(String message) {
    super(message);
  }
}
