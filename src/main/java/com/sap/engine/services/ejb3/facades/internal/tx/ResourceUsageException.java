/*
 * Checked exception that only wraps an underlying exception as its cause.
 */
package com.sap.engine.services.ejb3.facades.internal.tx;

public class ResourceUsageException extends Exception {
  public ResourceUsageException(Exception ex) {
    super(ex);
  }
}
