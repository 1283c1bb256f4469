package com.sap.engine.services.ejb3.runtime.impl;

/**
 * Converts exceptions thrown during business method invocation before they reach the client.
 * The default implementation returns them unchanged.
 * 
 */
public class ClientViewExceptionConverter {

  /**
   * Subclasses may override this. The default returns the same throwable instance unchanged.
   */
  public Throwable convertThrowable(Throwable t) {
    return t;
  }
}
