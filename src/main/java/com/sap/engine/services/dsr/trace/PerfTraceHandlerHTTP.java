/*
 * Handler for the HTTP Service that reports the fixed module type "HTTP Service" and a module name
 * of the component name plus ".HTTP", so "A" gives "A.HTTP"; timing and filtering are inherited.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.services.dsr.DSRComponent;

/**
 * Tracing maintainer for DSR components for the HTTP Service.
 */
public final class PerfTraceHandlerHTTP extends PerfTraceHandler {

  private final String MODULE_TYPE = "HTTP Service";
  private final String MODULE_NAME;

  public PerfTraceHandlerHTTP(DSRComponent _comp) {
    super(_comp);
    MODULE_NAME = _comp.getName() + ".HTTP";
  }

  public String getModuleName() {
    return MODULE_NAME;
  }

  public String getModuleType() {
    return MODULE_TYPE;
  }
}
