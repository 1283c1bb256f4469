/*
 * Declares the six per-interval RFC and web service figures that DSRMonitors serves through the
 * MBean server.
 */
package com.sap.engine.services.dsr.server;

public interface DSRMonitorsMBean{
	public abstract int getMonitorRfcCalls();

	public abstract int getMonitorRfcIO();

	public abstract int getMonitorRfcTime();

	public abstract int getMonitorWsCalls();

	public abstract int getMonitorWsIO();

	public abstract int getMonitorWsTime();
	
}
