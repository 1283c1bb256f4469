/*
 * Setters that decide which state strings count as red, green or yellow, plus the current state.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IStateMonitor {

	public void setRedStates(String[] states);
	public void setGreenStates(String[] states);
	public void setYellowState(String[] state);
	
	public void setState(String state);
}
