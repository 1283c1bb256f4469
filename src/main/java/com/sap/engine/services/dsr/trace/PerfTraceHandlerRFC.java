/*
 * Handler for the RFC connector that reports the fixed module type "RFC Connector" and a module
 * name of the component name plus ".RFC", so "A" gives "A.RFC"; timing and filtering are
 * inherited.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.services.dsr.DSRComponent;

/**
 * Tracing maintainer for DSR components for the RFC engine.
 */
public final class PerfTraceHandlerRFC extends PerfTraceHandler {

  private final String MODULE_TYPE = "RFC Connector";
  private final String MODULE_NAME;

  public PerfTraceHandlerRFC(DSRComponent _comp) {
    super(_comp);
    MODULE_NAME = _comp.getName() + ".RFC";
  }

  public String getModuleName() {
    return MODULE_NAME;
  }

  public String getModuleType() {
    return MODULE_TYPE;
  }
}
