/*
 * Display bean for one time statistics entry: call count, summed delta, minimum delta and maximum
 * delta, with the average derived on request.
 */
package com.sap.engine.webadmin.handler.applocking;

/**
 * JavaBeans object used in admin tool for application locking
 * 
 */

public class TimeStatisticsObject {
	
	private String description;
	/**
	 * Number of measurements and the divisor for getAverageDelta.
	 */
	private long counts;
	/**
	 * Sum of all measured deltas and the dividend of the average.
	 */
	private long cumulatedDeltas;
	private long minDelta;
	private long maxDelta;
	
	
	public TimeStatisticsObject() {
		
	}
	
	public TimeStatisticsObject(String description, long counts, long cumulatedDeltas,
			long minDelta, long maxDelta) {
		this.description = description;
		this.counts = counts;
		this.cumulatedDeltas = cumulatedDeltas;
		this.minDelta = minDelta;
		this.maxDelta = maxDelta;
	}
		

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setCounts(long counts) {
		this.counts = counts;
	}

	public long getCounts() {
		return counts;
	}

	public void setCumulatedDeltas(long cumulatedDeltas) {
		this.cumulatedDeltas = cumulatedDeltas;
	}

	public long getCumulatedDeltas() {
		return cumulatedDeltas;
	}

	public void setMinDelta(long minDelta) {
		this.minDelta = minDelta;
	}

	public long getMinDelta() {
		return minDelta;
	}

	public void setMaxDelta(long maxDelta) {
		this.maxDelta = maxDelta;
	}

	public long getMaxDelta() {
		return maxDelta;
	}

	/**
	 * Computed on each call from the stored fields, so the setters affect it immediately.
	 */
	public long getAverageDelta() {
		// no measurements yet, e.g. right after a reset
		if (counts == 0) {
			return 0;
		}
		// Integer division truncates: a cumulated 10 over 4 counts gives 2, not 2.5.
		return cumulatedDeltas/counts;
	}
	
	

}
