/*
 * Contract for a traceable component that is given a filter and switched on or off.
 */
package com.sap.engine.services.apptracing.session;

public interface TraceModule {
  public void setFilter(TraceFilter filter);
  public void enable();
  public void disable();
  public String getName();
}
