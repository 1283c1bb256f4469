/*
 * Handler for the RMI connector that reports the fixed module type "RMI Connector" and a module
 * name of the component name plus ".RMI", so "A" gives "A.RMI"; timing and filtering are
 * inherited.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.services.dsr.DSRComponent;

/**
 * Tracing maintainer for DSR components for the RMI engine.
 */
public final class PerfTraceHandlerRMI extends PerfTraceHandler {

  private final String MODULE_TYPE = "RMI Connector";
  private final String MODULE_NAME;

  public PerfTraceHandlerRMI(DSRComponent _comp) {
    super(_comp);
    MODULE_NAME = _comp.getName() + ".RMI";
  }

  public String getModuleName() {
    return MODULE_NAME;
  }

  public String getModuleType() {
    return MODULE_TYPE;
  }
}
