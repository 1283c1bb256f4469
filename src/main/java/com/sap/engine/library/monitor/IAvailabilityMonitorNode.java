package com.sap.engine.library.monitor;

/**
 * This MonitorNode holds a boolean value. Only a few statistic data are provided, that can be used by the average-end.
 * Due to the nature of a boolean a Thresholds-Object has not been implemented.
 * In order to have a statistic value for the availability the average-end has to enter the intervals himself
 * by calling the setValue-Method.
 * 
 */
public interface IAvailabilityMonitorNode extends IPerformanceMonitorNode {
	
	/**
	 * Per the type description, availability is derived from the intervals that callers mark by
	 * calling this setter.
	 */
	public void setValue(boolean aValue);
	
	public boolean getValue();

	public double getAvailability();
	
	public long getTimeOnTrueInMilliseconds();
	
	public long getTimeOnFalseInMilliseconds();
	
}
