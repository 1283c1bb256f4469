/*
 * Stand-in for an exception of the outside secure store (SecStoreFS): the store or key file cannot be read or written.
 */
package com.sap.security.core.server.secstorefs;

public class FileIOException extends SecStoreFSException {

  public FileIOException(String message) {
    super(message);
  }
}
