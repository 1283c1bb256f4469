package com.sap.engine.library.monitor;

import java.io.Serializable;

/**
 * Keeps archives at three granularities: minute, quarter and hour. The getActual methods also
 * include the latest reported value, unlike the archive arrays.
 */
public interface IPerformanceHistory extends Serializable {

	/**
	 * Minute-relevant archive access.
	 * Use this method for history charting and summary calculations.
	 * @return ITimedSerializable objects that provide the timestamps
	 */
	public ITimedSerializable[] getMinuteHistory();

	/**
	 * Quarter-relevant archive access.
	 * Use this method for history charting and summary calculations.
	 * @return ITimedSerializable objects that provide the timestamps
	 */
	public ITimedSerializable[] getQuarterHistory();

	/**
	 * Hour-relevant archive access
	 * Use this method for history charting and summary calculations.
	 * @return ITimedSerializable objects that provide the timestamps
	 */
	public ITimedSerializable[] getHourHistory();

	
	/**
	 * Access current minute with inclusion of latest value
	 * @return
	 */
	public long getActualMinute();
	
	/**
	 * Access current quarter with inclusion of latest value
	 * @return
	 */
	public long getActualQuarter();
	
	/**
	 * Access current hour with inclusion of latest value
	 * @return
	 */
	public long getActualHour();
	
	
	public boolean update(Serializable aValue);

}
