/*
 * Registers with SatCheckHandler on enable() and deregisters on disable(), answering isTraceOn by
 * delegating to the SATFilter given in setFilter(). Unlike SATTrigger, it takes no ActivityManager
 * and writes no debug trace. With no filter set, every check returns false.
 */
package com.sap.engine.services.apptracing.session.ext.sat;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.util.monitor.jarm.sat.ISatCheck;
import com.sap.util.monitor.jarm.sat.SatCheckHandler;

public class StaticSATTrigger implements TraceModule, ISatCheck {
  
  private static final String NAME = "Static SAT Trigger";
  private SATFilter filter;
  
  /**
   * Enables the trace.
   * Registers itself at <code>SatCheckHandler</code>.
   */   
  public void enable() {
    SatCheckHandler.registerSatCheck(this);
  }

  /**
   * Disables the tracing.
   * DeRegisters itself at <code>SatCheckHandler</code>.
   */   
  public void disable() {
    SatCheckHandler.deRegisterSatCheck(this);
  }

  /**
   * Sets filter.
   */	
  public void setFilter(TraceFilter filter) {
    // The cast fails with ClassCastException for any TraceFilter other than a SATFilter; passing
    // null makes every check return false.
    this.filter = (SATFilter)filter;    
  }

  /**
   * 
   * @see com.sap.util.monitor.jarm.sat.ISatCheck#isTraceOn(java.lang.String, java.lang.String)
   */
  public boolean isTraceOn(String user, String request) {
    if (filter == null) {
      return false;
    }
    return filter.accept(user, request);
  }

  /**
   * 
   * @see com.sap.util.monitor.jarm.sat.ISatCheck#isTraceOn(java.lang.String, java.lang.String, long, int)
   */
  public boolean isTraceOn(String user, String request, long duration, int outData) {
    if (filter == null) {
      return false;
    }
    // SATFilter.accept compares only user and request, so duration and outData never change the
    // result.
    return filter.accept(user, request, duration, outData);
  }


  /**
   * 
   * @see com.sap.engine.services.apptracing.session.TraceModule#getName()
   */
	public String getName() {
		return NAME;
	}


}
