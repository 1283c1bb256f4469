/*
 * Holds one aggregated statistics record for a monitor: average, standard deviation, minimum,
 * maximum, measurement count and start time, exposed read-only through IHistoryStatistics.
 * Package-private setters fill it field by field. Of the two constructors, one sets only the start
 * time and the other only the monitor id and interval, so the fields the chosen constructor does
 * not set keep their defaults until a setter changes them.
 */
package com.sap.engine.library.monitor.history.persistence;

import com.sap.engine.library.monitor.history.IExtremum;
import com.sap.engine.library.monitor.history.IHistoryStatistics;

/**
 * Database entity class
 *
 */
public class MonitorAgregation implements IHistoryStatistics {
	private static final long serialVersionUID = 1L;
	
	private int monitorId;
	private int interval;
	private double avgValue;
	private double stdev;
	private AgregationExtremum minValue;
	private AgregationExtremum maxValue;
	private int counts;
	private long startTime;
	
	
	/**
	 * Wraps a minimum or maximum as an IExtremum that carries no time: setTimestamp ignores its
	 * argument and getTimestamp always returns 0.
	 */
	class AgregationExtremum implements IExtremum {
		private static final long serialVersionUID = 1L;
		
		private double value;
		
		public AgregationExtremum(double value) {
			setValue(value);
		}
		
		public void setTimestamp(long timestamp) {
		}

		public long getTimestamp() {
			return 0; // this record should have no time stamp 
		}

		public void setValue(double value) {
			this.value = value;
		}

		public double getValue() {
			return value;
		}
	}
	
	public MonitorAgregation(long startTime) {
		counts = 0;
		setStartTimestamp(startTime);
	}
 
	public MonitorAgregation(int monitorId, int interval) {
		this.monitorId = monitorId;
		this.interval = interval;
	}

	public int getMonitorId() {
		return monitorId;
	}
	
	public int getInterval() {
		return interval;
	}

	public void setStandardDeviation(double stdev) {
		this.stdev = stdev;
	}

	void setStartTimestamp(long startTime) {
		this.startTime = startTime;
	}
	
	public int getCounts() {
		return counts;
	}

	void setMeasurementCounts(int counts) {
		this.counts = counts;
	}

	/**
	 * Each call stores a new wrapper, so an IExtremum returned earlier by getMaximum keeps the old
	 * value.
	 */
	void setMaximum(double maxValue) {
		this.maxValue = new AgregationExtremum(maxValue);
	}

	void setMinimum(double minValue) {
		this.minValue = new AgregationExtremum(minValue);
	}

	void setAvgerage(double avgValue) {
		this.avgValue = avgValue;
	}

	public long getStartTimestamp() {
		return startTime;
	}

	/**
	 * Returns the same field as getInterval; it stays 0 when the start-time constructor was used.
	 */
	public int getTimeIntervalLength() {
		return interval;
	}

	public int getMeasurementCounts() {
		return counts;
	}

	public IExtremum getMaximum() {
		return maxValue;
	}

	public IExtremum getMinimum() {
		return minValue;
	}

	public double getAverage() {
		return avgValue;
	}

	public double getStandardDeviation() {
		return stdev;
	}
}
