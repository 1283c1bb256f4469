/*
 * Sets a monitor's current state together with an explicit integer severity level.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IVariableStateMonitor {
	public void setState(String newState, int severityLevel);
}
