/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the store file is not a store of this system.
 */
package com.sap.security.core.server.secstorefs;

public class FileInvalidException extends SecStoreFSException {

  public FileInvalidException(String message) {
    super(message);
  }
}
