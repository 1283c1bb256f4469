/*
 * Trace module that starts the SQL trace through SQLTrace.onJ2ee() on enable and stops it through
 * SQLTrace.off() on disable, reporting itself by NAME.
 */
package com.sap.engine.services.apptracing.session.ext.sql;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.sql.trace.SQLTrace;

public class SQLTraceStaticModule implements TraceModule {

  public static final String NAME = "JDBI (SQL) Trace";
  private TraceFilter filter; 
    
	public void setFilter(TraceFilter filter) {
    this.filter = filter;	  
	}
  
	public void enable() {
    SQLTrace.onJ2ee();
	}
  
	public void disable() {
    SQLTrace.off();
	}
	
  public String getName() {
    return NAME;
  }

}
