/*
 * Exception for performance-trace failures. Text messages get the "Performance Trace: " prefix, so
 * "no plugin" becomes "Performance Trace: no plugin". The numeric-key constructors pass the key
 * and arguments to DSRException without a prefix.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.services.dsr.DSRException;

/**
 * A subclass of DSRException that can carry a message ID and as such
 * localized error message.
 */
public class PerfTraceException extends DSRException {
  
  private static final String MESSAGE_PREFIX = 
    "Performance Trace: ";
  
  public PerfTraceException(String message) {
    super(MESSAGE_PREFIX + message);
  }

  public PerfTraceException(Throwable rootCause) {
    super(rootCause);
  }
  
  public PerfTraceException(String message, Throwable rootCause) {
    super(MESSAGE_PREFIX + message, rootCause);
  }
  
  public PerfTraceException(int msgKey) {
    super(msgKey);
  }
  
  public PerfTraceException(int msgKey, Object arg) {
    super(msgKey, arg);
  }
  
  public PerfTraceException(int msgKey, Object [] args, Throwable rootCause) {
    super(msgKey, args, rootCause);
  }
}
