/*
 * Handler for the JDBC connector that reports the fixed module type "JDBC Connector" and a module
 * name of the component name plus ".JDBC", so "A" gives "A.JDBC"; timing and filtering are
 * inherited.
 */
package com.sap.engine.services.dsr.trace;

import com.sap.engine.services.dsr.DSRComponent;

/**
 * Tracing maintainer for DSR components for the JDBC engine.
 */
public final class PerfTraceHandlerJDBC extends PerfTraceHandler {

  private final String MODULE_TYPE = "JDBC Connector";
  private final String MODULE_NAME;

  public PerfTraceHandlerJDBC(DSRComponent _comp) {
    super(_comp);
    MODULE_NAME = _comp.getName() + ".JDBC";
  }

  public String getModuleName() {
    return MODULE_NAME;
  }

  public String getModuleType() {
    return MODULE_TYPE;
  }
}
