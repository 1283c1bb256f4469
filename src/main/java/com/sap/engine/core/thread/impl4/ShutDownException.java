/*
 * Unchecked signal that SingleThread catches from getWork() to leave its work loop.
 */
package com.sap.engine.core.thread.impl4;

public class ShutDownException extends RuntimeException {
  protected ShutDownException() {
  }
}
