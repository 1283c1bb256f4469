package com.sap.engine.services.apptracing.session.ext.sql;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.engine.services.apptracing.session.ext.log.LoggingTraceModule;
import com.sap.sql.trace.SQLTrace;

/**
 * Trace module plugin for SQL trace
 */
public class SQLTraceModuleOld implements TraceModule {

  private static final String NAME = "SQLTrace";
  private LoggingTraceModule logging;
  
  public SQLTraceModuleOld(LoggingTraceModule loggingModule) {
    logging = loggingModule;
    
  }
  /**
   * Sets the filter attribute of the SQLTraceModuleOld object
   *
   * @param filter The new filter value
   */
  public void setFilter(TraceFilter filter) {
  }

  /**
   * Enable SQL trace - register SQL trace handler
   *
   */
  public void enable() {
    SQLTrace.setUpSAT();
    logging.enableController(SQLTrace.getLoggerName(), 0);
  }

  /**
   * Disable SQL trace - unregister SQL trace handler
   *
   */
  public void disable() {
    logging.disableController(SQLTrace.getLoggerName());
    SQLTrace.removeSATFileLog();
  }

  /**
   * return trace module name
   *
   * @return name of the trace module
   */
  public String getName() {
    return NAME;
  }
}
