package com.sap.engine.core.manipulator;

/**
 * Thrown when the request buffer of a client connection cannot grow because the memory of the
 * node is short. The reading thread then asks the connection's session processor whether the data
 * may be dropped (see <code>CommunicationSessionProcessor.memoryWarning</code>). One instance is
 * kept in <code>ConnectionsManipulatorImpl.memoryWarningException</code> and thrown again, so no
 * memory is taken when memory is short.
 */
public class MemoryWarningException extends Exception {

  static final long serialVersionUID = 1L;

  public MemoryWarningException() {
    super("The memory of the node is short; the request data cannot grow.");
  }

  /**
   * The shared instance has no stack trace of its own.
   */
  public synchronized Throwable fillInStackTrace() {
    return this;
  }
}
