/*
 * Handler for the JMS service that reports the fixed module type "JMS Service" and a module name
 * of the component name plus ".JMS", so "A" gives "A.JMS"; timing and filtering are inherited.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.services.dsr.DSRComponent;

/**
 * Tracing maintainer for DSR components for the JMS engine.
 */
public final class PerfTraceHandlerJMS extends PerfTraceHandler {
  
  private final String MODULE_TYPE = "JMS Service";
  private final String MODULE_NAME;
  
  public PerfTraceHandlerJMS(DSRComponent _comp) {
    super(_comp);
    MODULE_NAME = _comp.getName() + ".JMS";
  }

  public String getModuleName() {
    return MODULE_NAME;
  }

  public String getModuleType() {
    return MODULE_TYPE;
  }
}
