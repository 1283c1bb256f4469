package com.sap.engine.library.monitor.history;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * The history value over last minute(s) e.g. changes over time
 * It uses a internal objects for the history storing:
 * The recent 60 seconds are aggregated into a single value (the extremuum for the last minute).
 * The aggregation algorithm uses the current time (System.currentTimeMillis())
 *
 */
public class ActualMinuteHistory implements Serializable {

	private static final long serialVersionUID = 1L;
	private final static int MILLIS_IN_MINUTE = 60 * 1000;
	/**
	 * A timestamp of 0 marks the untouched state that isInitial() tests, so a real minute start
	 * must never be 0.
	 */
	private long timestamp; // the start timestamp of the current (actual) minute. 0 == initial state
	private Extremum minimum; // the actual minute's minimum
	private Extremum maximum; // the actual minute's maximum
	private int counts; // the actual minute's poll counts
	private double sum; // the actual minute's sum of values
	private double squaredSum; // the actual minute's sum of squared values
	private MinutesHistory minutesHistory;
	private int averagingMode;

	/**
	 * Initializes the minute history.
	 */
	public ActualMinuteHistory() {
		// Starting at timestamp 0 makes the first update() take the addFirstEntry path instead of
		// comparing against a minute that never began.
		initialize(0);
		minutesHistory = new MinutesHistory();
	}

	/**
	 * Initializes all entries of the actual minute except the minutesHistory.
	 * 
	 * @param timestamp
	 */
	public void initialize(long timestamp) {
		this.timestamp = timestamp;
		minimum = null;
		maximum = null;
		counts = 0;
		sum = 0d;
		squaredSum = 0d;
	}

	/**
	 * Returns true, if the actual minute entry is untouched. False otherwise.
	 * @return true, if the actual minute entry is untouched. False otherwise.
	 */
	public boolean isInitial() {
		if (timestamp == 0) 
			return true;
		else 
			return false;
	}

	/**
	 * Set the <code>averagingMode</code>.
	 * @param averagingMode
	 */
	public void setAveragingMode(int averagingMode) {
		this.averagingMode = averagingMode;
		minutesHistory.setAveragingMode(averagingMode);
	}

	/**
	 * Updates actualhMinuteHistory according to the passed newValue. 
	 * * @param newValue
	 */
	public void update(double newValue) {
		// The wall clock decides the minute. After a gap of several minutes only the old minute is
		// pushed, so skipped minutes get no entry. A clock that goes backwards also fails
		// isIncluded and starts a new minute.
		long timestamp  = System.currentTimeMillis(); 
		if(isInitial()) {
			addFirstEntry(timestamp, newValue);
		} else if(isIncluded(timestamp)) {
			addEntry(timestamp, newValue);
		} else { // collector item enters new minute in history
			// The closed minute's statistics must be taken before addFirstEntry, because
			// addFirstEntry resets the sums, counts and extrema.
			minutesHistory.addEntry(getStatistics());
			addFirstEntry(timestamp, newValue);
		}

	}

	/**
	 * Updates actualhMinuteHistory according to the passed newValue and counts. 
	 *
	 * @param newValue
	 * @param counts
	 */
	public void update(double newValue, int counts) {
		long timestamp = System.currentTimeMillis();
		if(isInitial()) {
			addFirstEntry(timestamp, newValue, counts);
		} else if(isIncluded(timestamp)) {
			addEntry(timestamp, newValue, counts);
		} else { // collector item enters new minute in history
			minutesHistory.addEntry(getStatistics());
			addFirstEntry(timestamp, newValue, counts);
		}
	}

	/**
	 * Returns the minutesHistory
	 * @return the minutesHistory
	 */
	public MinutesHistory getMinutesHistory() {
		return minutesHistory;
	}

	/**
	 * Adds the first entry to actualMinuteHistory.
	 * @param timestampOfFirstEntry
	 * @param value
	 */
	public void addFirstEntry(long timestampOfFirstEntry, double value) {
		initialize(getMinuteStartTimestamp(timestampOfFirstEntry));
		updateSums(value);
		setExtrema(timestampOfFirstEntry, value);
	}

	/**
	 * Adds the first entry to actualMinuteHistory.
	 * @param timestampOfFirstEntry
	 * @param value
	 * @param counts
	 */
	public void addFirstEntry(long timestampOfFirstEntry, double value, int counts) {
		initialize(getMinuteStartTimestamp(timestampOfFirstEntry));
		updateSums(value, counts);
		setExtrema(timestampOfFirstEntry, value);
	}

	/**
	 * Adds entry (subsequent to the first one) to actualMinuteHistory.
	 * @param timestamp
	 * @param value
	 */
	public void addEntry(long timestamp, double value) {
		updateSums(value);
		updateExtrema(timestamp, value);
	}

	/**
	 * Adds entry (subsequent to the first one) to actualMinuteHistory.
	 * @param timestamp
	 * @param value
	 * @param counts
	 */
	public void addEntry(long timestamp, double value, int counts) {
		updateSums(value, counts);
		updateExtrema(timestamp, value);
	}

	/**
	 * Returns true, if the passed compareTimestamp is included in actual minutesHistory.
	 * false, if the passed compareTimestamp is not included in actual minutesHistory or it starts a new one
	 */
	public boolean isIncluded(long compareTimestamp) {
		// The interval is half-open. With timestamp 120000, 179999 is included but 180000 starts
		// the next minute.
		if(timestamp <= compareTimestamp && compareTimestamp < timestamp + MILLIS_IN_MINUTE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns a <code>HistoryStatistics</code> object instance for the actual minutesHistory
	 * @return HistoryStatistics representing actual minutesHistory
	 */
	public HistoryStatistics getStatistics() {
		// Before the first update counts is 0, so average and deviation come out NaN and the
		// extrema are null.
		double average = sum/counts;
		// The variance is the mean of the squares minus the square of the mean. For values 2 and
		// 4: 20/2 - 3*3 = 1, so stddev is 1.
		double stddev = Math.sqrt(new Double( Math.max(0d, squaredSum/counts - average*average) ));

		return new HistoryStatistics(
				timestamp,
				History.MINUTE, 
				averagingMode,
				counts,
				minimum,
				maximum,
				sum,
				squaredSum,
				average,
				stddev
		);
	}

	/**
	 * Update sums.
	 * 
	 * @param value
	 */
	private void updateSums(double value) {
		counts++;
		sum = sum + value;
		squaredSum = squaredSum + value*value;
	}

	/**
	 * Update sums.
	 * 
	 * @param value
	 * @param counts
	 */
	private void updateSums(double value, int counts) {
		// The value is weighted as if it had been observed counts times. Value 3 with counts 2
		// adds 6 to sum and 18 to squaredSum.
		this.counts = this.counts + counts;
		sum = sum + counts*value;
		squaredSum = squaredSum + counts*(value*value);
	}

	/**
	 * Set extrema.
	 * 
	 * @param timestamp
	 * @param value
	 */
	private void setExtrema (long timestamp, double value) {
		// These are two separate objects because updateExtrema changes them in place; sharing one
		// would move minimum and maximum together.
		minimum = new Extremum(timestamp, value);
		maximum = new Extremum(timestamp, value);
	}

	/**
	 * Update extrema.
	 * 
	 * @param timestamp
	 * @param value
	 */
	private void updateExtrema (long timestamp, double value) {
		// This needs setExtrema to have run first, so both extrema are non-null. Strict
		// comparisons keep the earlier timestamp on ties.
		if(value < minimum.getValue()) {
			minimum.setValue(value);
			minimum.setTimestamp(timestamp);
		}
		if(value > maximum.getValue()) {
			maximum.setValue(value);
			maximum.setTimestamp(timestamp);
		}
	}

	/**
	 * Returns the value <code>timestamp</code> to a minute exact <code>timestamp</code>.
	 * @param timestamp
	 * @return the value <code>timestamp</code> to a minute exact <code>timestamp</code>.
	 */
	private long getMinuteStartTimestamp(long timestamp) {
		// The default time zone is used. Zeroing seconds and milliseconds turns 12:34:56.789 into
		// 12:34:00.000.
		Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(new Date(timestamp));
		calendar.set(java.util.Calendar.SECOND, 0);
		calendar.set(java.util.Calendar.MILLISECOND, 0);
		return calendar.getTime().getTime();
	}

}
