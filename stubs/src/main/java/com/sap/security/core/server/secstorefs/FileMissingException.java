/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the store or key file does not exist or is not named.
 */
package com.sap.security.core.server.secstorefs;

public class FileMissingException extends SecStoreFSException {

  public FileMissingException(String message) {
    super(message);
  }
}
