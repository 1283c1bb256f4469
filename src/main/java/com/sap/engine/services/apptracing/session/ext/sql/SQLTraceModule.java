/*
 * Couples SQL tracing to a trace session through a LoggingTraceModule: enabling prepares SQLTrace,
 * then turns on the controller for SQLTrace's logger name, and disabling undoes both in reverse
 * order. Filters are accepted but ignored.
 */
package com.sap.engine.services.apptracing.session.ext.sql;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.engine.services.apptracing.session.ext.log.LoggingTraceModule;
import com.sap.sql.trace.SQLTrace;

public class SQLTraceModule implements TraceModule {
  
  private static final String NAME = "SQLTrace";
  
  private LoggingTraceModule logging = null;
  
  /**
   * A null module makes enable and disable throw NullPointerException.
   */
  public SQLTraceModule(LoggingTraceModule m) {
    this.logging = m;
  }
  
  public void setFilter(TraceFilter filter) {
    // nothing yet
  }

  public void enable() {
    SQLTrace.setUpSAT();
    this.logging.enableController(SQLTrace.getLoggerName(), 0);
  }

  public void disable() {
    this.logging.disableController(SQLTrace.getLoggerName());
    SQLTrace.removeSATFileLog();
  }
  
  public String getName() {
    return(NAME);
  }

}
