package com.sap.engine.library.monitor.history;

import java.io.Serializable;

/**
 * The history value for the last day(s) implemented as rolling day interval
 */
public class HoursHistory extends IntervalHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Initializes the day history.
	 */
	public HoursHistory() {
		initHoursHistory();
		init();
	}

	/**
	 * Hours are the last level of the history, so no aggregation indices are determined.
	 * 
	 * @param timestamp
	 */
	@Override
	protected void determineAggregationIndices(long timestamp) {
	}


	/**
	 * Hours are the last level of the history, so nothing is aggregated.
	 */
	@Override
	protected void aggregate() {
	}

	/**
	 * Set the <code>averagingMode</code>.
	 * @param averagingMode
	 */
	public void setAveragingMode(int averagingMode) {
		// Unlike the lower levels, there is no next level to pass the mode on to.
		this.averagingMode = averagingMode;
	}

	/**
	 * Initializes hoursHistory.
	 */
	private void initHoursHistory() {
		// Each entry covers 60 minutes, so 24 entries span a day.
		intervalLengthInMinutes = History.MINUTES_IN_HOUR;
		arrayLength = History.HOURS_ARRAY_LENGTH;
		// 24/2 - 1 = 11.
		counterComparator = arrayLength/2 - 1;
	}
}
