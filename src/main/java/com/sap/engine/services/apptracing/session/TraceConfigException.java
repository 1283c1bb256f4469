/*
 * Checked exception for an invalid trace configuration or module lookup.
 */
package com.sap.engine.services.apptracing.session;

public class TraceConfigException extends Exception {
  TraceConfigException() {
  }

  TraceConfigException(String message) {
    super(message);
  }
}
