package com.sap.engine.frame.core.thread.exception;

/**
 * Thrown by an executor of the thread system when it cannot take a work now (for instance when
 * its queue is full or it is shut down).
 */
public class RejectedExecutionException extends RuntimeException {

  public RejectedExecutionException(String message) {
    super(message);
  }

  public RejectedExecutionException(String message, Throwable cause) {
    super(message, cause);
  }
}
