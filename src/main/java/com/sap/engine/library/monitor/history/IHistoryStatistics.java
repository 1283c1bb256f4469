package com.sap.engine.library.monitor.history;

import java.io.Serializable;

/**
 * Collector represents the history minute data
 */
public interface IHistoryStatistics extends Serializable {

	/**
	 * Returns start timestamp of represented time interval
	 * @return long 
	 */
	public long getStartTimestamp();

	/**
	 * Returns the time interval length which is valid for all nested elements
	 * @return int
	 */
	public int getTimeIntervalLength();

	/**
	 * Returns the measurement counts below this interval
	 * @return int
	 */
	public int getMeasurementCounts();

	/**
	 * Returns maximum stored internally
	 * @return IExtremum
	 */	
	public IExtremum getMaximum();

	/**
	 * Returns minimum stored internally
	 * @return IExtremum
	 */	
	public IExtremum getMinimum();

	/**
	 * Returns the average of all internal stored values
	 * @return double
	 */
	public double getAverage();
	
	/**
	 * Returns the standard deviation of all internal stored values
	 * @return double
	 */
	public double getStandardDeviation();

}
