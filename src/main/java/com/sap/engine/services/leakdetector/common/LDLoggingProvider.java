package com.sap.engine.services.leakdetector.common;

/**
 * Receiver of the Leak Detector log messages, set by the embedding service.
 */
public interface LDLoggingProvider {

  /** Insert a row in the log. */
  public void log(String message);

  /** Insert a throwable in the log. */
  public void log(Throwable throwable);

}
