/*
 * A filter that merges into itself, ignoring the other filter, and never reports empty.
 */
package com.sap.engine.services.apptracing.session.ext.log;

import com.sap.engine.services.apptracing.session.TraceFilter;

public class LoggingTraceFilter extends TraceFilter
{
  public TraceFilter merge(TraceFilter filter)
  {
    return this;
  }

  public boolean isEmpty()
  {
    return false;
  }
}
