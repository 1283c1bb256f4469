package com.sap.engine.services.dsr.util;

/**
 * Stamps from one implementation are only comparable with deltas from the same implementation, as
 * their scales differ.
 */
public interface PerfTimer {
	/**
	 * Returns the timer value in us.
	 * The value has absolutely no meaning (used by API internally).
	 * The idea is to be able to measure the duration of an operation
	 * by taking a stamp and later passing it to getDeltaUs().
	 */
	public long getStampUs();
	/**
	 * Returns the time elapsed from the moment of the timer stamp when a previous
	 * call to getStampUs() function was made, expressed in microseconds.
	 */
	public long getDeltaUs(long timeStamp);
	/**
	 * Returns the time period between two time stamps.
	 */
	public long getDelta2Us(long startTimeStamp,long endTimeStamp);
	/**
	 * Returns the elapsed host time.
	 */
	public long elapsed();
	
	/**
	 * Returns the current cpu time used by the current thread by the moment of call. 
	 * NOTE:
	 * 	When cpu accounting on thread level is not supported
	 * 	the cpuTimeUs will always return 0  
	 * */
	public long cpuTimeUs();
}
