package com.sap.engine.library.monitor;

/**
 * Per the factory description, frequency is computed over the monitor intervals from the counts
 * passed to reportEvents.
 */
public interface IFrequencyMonitorNode extends IPerformanceMonitorNode {

	/**
	 * Counts one oder many events.
	 * @param anEvent
	 */
	public void reportEvents(long anEvent);
	
	/**
	 * @return a value expressing how often events have occurred.
	 */
	public double getFrequency();
		
	/**
	 * @return maximal frequency since reset() has been called.
	 */
	public double getMaxFreqency();
	
	/**
	 * @return minimal frequency since reset() has been called.
	 */
	public double getMinFrequency();
	
}
