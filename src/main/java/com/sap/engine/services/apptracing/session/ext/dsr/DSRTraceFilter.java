package com.sap.engine.services.apptracing.session.ext.dsr;

import com.sap.engine.services.apptracing.session.TraceFilter;

/**
 * Filter for the packages to be DSR enabled.
 *
 */
public class DSRTraceFilter extends TraceFilter {
  /**
   * Merging with another filter keeps this filter
   */
  public TraceFilter merge(TraceFilter filter) {
    // Merging always returns this filter unchanged.
    return this;
  }

  public boolean isEmpty() {
    // This filter never reports itself as empty.
    return false;
  }
}
