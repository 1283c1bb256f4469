/*
 * Declares a performance node fed with value and execution-time pairs, which reports current and
 * average durations plus running totals.
 */
package com.sap.engine.library.monitor;

public interface IDurationMonitorNode extends IPerformanceMonitorNode {

	public void increment(long value, long executionTime);
	
	public void set(long value, long executionTime);
	
	public double getCurrentDuration();
	 
	public double getAverageDuration(); 
	
	public long getTotalNumber();
	
	public long getTotalTime();
	
}
