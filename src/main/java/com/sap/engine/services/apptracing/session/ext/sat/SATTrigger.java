/*
 * Connects the trace session framework to the SatCheckHandler registry: enable() registers this
 * object as an ISatCheck and disable() removes it again. setFilter() installs the SATFilter that
 * decides each check. While registered, the isTraceOn overloads answer with the filter's accept
 * result. Until setFilter is called, every check answers false, even after enable.
 */
package com.sap.engine.services.apptracing.session.ext.sat;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.engine.services.apptracing.session.activity.ActivityManager;
import com.sap.tc.logging.Location;
import com.sap.util.monitor.jarm.sat.ISatCheck;
import com.sap.util.monitor.jarm.sat.SatCheckHandler;

/**
 * Server activity trace
 */
public class SATTrigger implements TraceModule, ISatCheck {
	private SATFilter filter;
	private ActivityManager activityManager;
	private boolean firstTime = true;

	public static final String NAME = "SAT Trigger";
	private static final Location location = Location.getLocation(SATTrigger.class);

	/**
	 * Constructor
	 */
	public SATTrigger(ActivityManager activityManager) {
		this.activityManager = activityManager;
	}

	/**
	 * Enables the trace.
	 * Registers itself at <code>SatCheckHandler</code>.
	 */
	public void enable() {
		debug(" enable");
		SatCheckHandler.registerSatCheck(this);
	}

	/**
	 * Disables the tracing.
	 * DeRegisters itself at <code>SatCheckHandler</code>.
	 */
	public void disable() {
		debug(" disable");
		SatCheckHandler.deRegisterSatCheck(this);
	}

	/**
	 * Sets filter.
	 */
	public void setFilter(TraceFilter filter) {
		// Throws ClassCastException if the filter is not a SATFilter; null is accepted and makes
		// every check answer false.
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
		// The two-argument accept forwards -1 for both duration and outData to the four-argument
		// form.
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
		return filter.accept(user, request, duration, outData);
	}


	/**
	 *
	 * @see com.sap.engine.services.apptracing.session.TraceModule#getName()
	 */
	public String getName() {
		return NAME;
	}

	private void debug(String s) {
		location.debugT("SAT trigger : " + s);
	}
}
