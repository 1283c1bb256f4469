package com.sap.engine.services.apptracing.session.ext.app;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.apptracing.server.InvocationTreeTracingHandler;
import com.sap.engine.services.apptracing.server.InvocationsLogFilter;
import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.engine.services.apptracing.session.activity.ActivityManager;

/**
 * TraceModules that enables/disables method cals tracing for the running
 * application.
 */
public class AppTraceTracker implements TraceModule {
  private LogFilter filter;
  private static final String NAME = "AppTrace Tracker";
  private ActivityManager manager;
  private InvocationTreeTracingHandler handler;
  /**
   * AppTraceTracker constructor.
   *
   * @param manager manager deciding which invocations are logged
   * @throws IllegalArgumentException if manager param is null
   */
  public AppTraceTracker(ActivityManager manager) {
    // The manager must be non-null because the log filter calls manager.accept() for every
    // invocation it judges.
    if ( manager == null ) throw new IllegalArgumentException("Activity manager cannot be null");
    this.manager = manager;
    filter = new LogFilter();
  }

  /**
   * Sets the filter for the module. Not used by this module.
   */
  public void setFilter(TraceFilter filter) {
  }

  /**
   * Looks up the invocation tree tracing handler among the tracing plugins on first use
   * and installs the log filter on it.
   */
  public void enable() {
    // The handler is looked up only until it is found; if no plugin has one, each enable repeats
    // the search and installs nothing.
    if ( handler == null ) {
      TracingPlugin[] pl = Tracer.getPlugins();
      for( int i=0; i < pl.length; i++ ) {
        TracingHandler[] hn = pl[i].getHandlers();
        if ( hn != null ) for( int j=0; j < hn.length; j++ ) {
          if ( hn[j] != null && hn[j] instanceof InvocationTreeTracingHandler) {
            handler = (InvocationTreeTracingHandler)hn[j];
            // This break leaves only the inner loop, so a later plugin with another matching
            // handler replaces the one found earlier.
            break;
          }
        }
      }
    }
    if ( handler != null ) {
      handler.setLogFilter(filter);
    }
  }

  /**
   * Disables the tracing for the running application by removing the log filter
   * from the handler.
   */
  public void disable() {
    if ( handler != null ) {
      // Clearing the log filter stops the handler from asking the activity manager; the handler
      // itself stays cached for the next enable.
      handler.setLogFilter(null);
    }
  }

  public String getName() {
    return NAME;
  }

  /**
   * Logs an invocation only if the activity manager accepts it
   */
  private class LogFilter implements InvocationsLogFilter {
    public boolean logInvocation() {
      // Each call asks the activity manager at that moment, so what gets logged follows the
      // current activity state.
      return manager.accept();
    }
  }
}
