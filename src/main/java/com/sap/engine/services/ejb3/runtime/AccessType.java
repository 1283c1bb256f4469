package com.sap.engine.services.ejb3.runtime;

/**
 * Represents the access of the deployed component interface
 */
public enum AccessType {
    
  /**
   * getValue returns the ordinal, so adding or reordering constants changes those values.
   */
  LOCAL, REMOTE, SERVICE_ENDPOINT, RFC;

  public int getValue() {
      return ordinal();
  }
}
