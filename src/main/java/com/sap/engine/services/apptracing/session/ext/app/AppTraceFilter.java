package com.sap.engine.services.apptracing.session.ext.app;

import com.sap.engine.services.apptracing.session.TraceFilter;

/**
 * Trace filter for the application tracing module
 */
public class AppTraceFilter extends TraceFilter {
  /**
   * Merging with another filter keeps this filter
   */
  public TraceFilter merge(TraceFilter filter) {
    // Merging always returns this filter unchanged, whatever filter is passed in.
    return this;
  }

  public boolean isEmpty() {
    // This filter never reports itself as empty.
    return false;
  }
}
