/*
 * Unchecked exception without a message, created only by this package or subclasses.
 */
package com.sap.engine.core.thread.impl3;

public class ShutDownException extends RuntimeException {

  protected ShutDownException() {
  }

}
