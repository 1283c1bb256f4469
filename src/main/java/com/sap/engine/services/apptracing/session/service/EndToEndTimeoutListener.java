package com.sap.engine.services.apptracing.session.service;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.tc.logging.Location;

public class EndToEndTimeoutListener implements TimeoutListener {

  private Location loc = Location.getLocation(EndToEndTimeoutListener.class);

  private SessionTraceService sessionTraceService;
  private boolean enabled;

  /**
   * Constructor
   */
  EndToEndTimeoutListener(SessionTraceService sessionTraceService) {
    this.sessionTraceService = sessionTraceService;
    this.enabled = true;
  }

  /**
   * Stops currently running e2e activity trace.
   */
  public void timeout() {
    sessionTraceService.unregisterTimeoutListener();
  }

  /**
   * Stops currently running e2e activity trace forciblty (service STOP).
   * Loops until one of the active e2e sessions has been stopped.
   * @return true if an e2e session has been stopped.
   */
  public boolean check() {
    if (!enabled) {
      return false;
    }
    while (sessionTraceService.stopActivityTracingTimeout() == 0) {
    }
    enabled = false;
    return true;
  }

  /**
   * Enables the trace timeout.
   * @param enabled
   */
  public void enable(boolean enabled) {
    this.enabled = enabled;
  }
}
