/*
 * Each update is handed to one ActualMinuteHistory, which gathers values into the current minute
 * and, once a value arrives in a later minute, pushes the finished minute into its MinutesHistory.
 * The getters walk the chain of levels (minutes, five minutes, quarters, hours) and copy that
 * level's entries into a Serializable array. The averaging mode is stored here and passed down to
 * the actual minute, which passes it to its minutes history.
 */
package com.sap.engine.library.monitor.history;

import java.io.Serializable;

/**
 * History implementation for re-usage of History functionallity
 */
public class History implements IHistory {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Interval type codes. An aggregated entry gets its parts' code plus one, so MINUTE 0 entries
	 * combine into FIVE_MINUTES 1; HistoryStatistics.getTimeIntervalLength maps each code to its
	 * minutes constant below.
	 */
	public final static int MINUTE = 0;	
	public final static int FIVE_MINUTES = 1;
	public final static int QUARTER = 2;
	public final static int HOUR = 3;
	public final static long MILLIS_IN_MINUTE = 60 * 1000;

	public final static int MINUTES_IN_ONE_MINUTE = 1;
	public final static int MINUTES_IN_FIVE_MINUTES = 5;
	public final static int MINUTES_IN_QUARTER = 15;
	public final static int MINUTES_IN_HOUR = 60;

	/**
	 * Slots per level. FiveMinutesHistory and HoursHistory set counterComparator to arrayLength/2
	 * - 1, so 6 gives 2 and 24 gives 11.
	 */
	public final static int MINUTES_ARRAY_LENGTH = 10;
	public final static int FIVE_MINUTES_ARRAY_LENGTH = 6;
	public final static int QUARTERS_ARRAY_LENGTH = 8;
	public final static int HOURS_ARRAY_LENGTH = 24;

	private ActualMinuteHistory actualMinuteHistory;
	private int averagingMode;

	public History() {
		actualMinuteHistory = new ActualMinuteHistory();
	}
	
	public void setAveragingMode(int averagingMode) {
		this.averagingMode = averagingMode;
		actualMinuteHistory.setAveragingMode(averagingMode);
		
	}

	public void update(Number newValue) {
		actualMinuteHistory.update(newValue.doubleValue());
	}

	public void update(Number newValue, int counts) {
		actualMinuteHistory.update(newValue.doubleValue(), counts);
	}

	public int getAveragingMode() {
		return averagingMode;
	}

	public IHistoryStatistics getActualMinuteHistory() {
		// A new snapshot is built on each call; before any update counts is 0, so its average and
		// deviation are NaN.
		return actualMinuteHistory.getStatistics();
	}

	public Serializable[] getMinutesHistory() {
		return objectArray2SerializableArray(actualMinuteHistory.getMinutesHistory().getEntries().toArray());
	}
	
	public Serializable[] getFiveMinutesHistory() {
		return objectArray2SerializableArray(actualMinuteHistory.getMinutesHistory().getFiveMinutesHistory().getEntries().toArray());
	}

	public Serializable[] getQuartersHistory() {
		return objectArray2SerializableArray(actualMinuteHistory.getMinutesHistory().getFiveMinutesHistory().getQuartersHistory().getEntries().toArray());
	}

	public Serializable[] getHoursHistory() {
		return objectArray2SerializableArray(actualMinuteHistory.getMinutesHistory().getFiveMinutesHistory().getQuartersHistory().getHoursHistory().getEntries().toArray());
	}

	public void refresh() {
		//No implementation is needed
	}

	public void clear() {
		//No implementation is needed
	}

	/**
	 * Null slots are skipped; each non-null element must be a HistoryStatistics, or the cast
	 * throws.
	 */
	public static void print(Serializable[] histStatEntries) {
		for (int i = 0; i < histStatEntries.length; i++) {
			if(histStatEntries[i] != null) {
				((HistoryStatistics) histStatEntries[i]).print();
			}
		}
	}

	/**
	 * Converts array of <code>Object</code> to an array of <code>Serializable</code>.
	 * 
	 * @param objArray
	 * @return array of <code>Serializable</code>.
	 */
	private static Serializable[] objectArray2SerializableArray(Object[] objArray) {
		Serializable[] serializableArray = new Serializable[objArray.length];
		for (int i = 0; i < objArray.length; i++) {
			// An element that is not Serializable makes this cast throw ClassCastException.
			serializableArray[i] = (Serializable) objArray[i];
		}
		return serializableArray;
	}

}
