package com.sap.engine.services.apptracing.session.ext.dsr;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.engine.services.dsr.trace.TraceManager;

/**
 * Module for the DSR tracing
 */
public class DSRSessionTraceModule implements TraceModule {
  /**
   * The stored filter is not used by enable or disable.
   */
  private TraceFilter filter;
  private static final String NAME = "DSR Session Module";

  /**
   * Sets the filter for the module
   * @param filter the filter to store for the module
   */
  public void setFilter(TraceFilter filter) {
    this.filter = filter;
  }

  /**
   * Enables the DSR tracing
   *
   */
  public void enable() {
    // Enabling and disabling act on all DSR tracing at once, not on this module alone.
    TraceManager.enableAll();
  }

  /**
   * Disables the DSR module
   */
  public void disable() {
    TraceManager.disableAll();
  }

  /**
   * Gets the name of the Module
   * @return The Name of the module
   */
  public String getName() {
    return NAME;
  }
}
