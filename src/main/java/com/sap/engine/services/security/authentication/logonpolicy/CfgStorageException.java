/*
 * Checked exception for failures while reading or changing configuration storage; the constructors
 * mirror Exception and can carry a causing exception.
 */
package com.sap.engine.services.security.authentication.logonpolicy;

/**
 * 
 * Marks errors occurred during data retrieval / manipulation.
 * 
 */
public class CfgStorageException extends Exception  {

  private static final long serialVersionUID = 1L;

  public CfgStorageException() {
    super();
  }

  public CfgStorageException(String message) {
    super(message);
  }

  public CfgStorageException(String message, Exception wrapped) {
    super(message, wrapped);
  }
}
