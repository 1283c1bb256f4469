package com.sap.engine.library.monitor.history;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Ring buffer of arrayLength entries, one per interval. When the slot after the newest entry is
 * one of two aggregation indices, which lie half an array apart, the newest half is handed to
 * aggregate(). Subclasses set arrayLength, intervalLengthInMinutes and counterComparator before
 * init().
 */
public abstract class IntervalHistory implements Serializable {

	/**
	 * Length of the static statistic array.
	 */
	protected int arrayLength;

	/**
	 * Contains the two array indices which define the oldest entries in the static array that should be
	 * aggregated into the next higher level.
	 */
	protected int[] aggregationIndices;

	/**
	 * Counter for counting the number of entries during the initialization of the class. Needed in order to
	 * determine the aggregation indices.
	 */
	protected int entryCounter;

	/**
	 * Index of the array entry which was written last.
	 */
	protected int newestIndex;

	/**
	 * Comparator for the counter to determine the first aggregation.
	 */
	protected int counterComparator;

	/**
	 * Length of one interval in minutes.
	 */
	protected int intervalLengthInMinutes;

	/**
	 * Indicates the mode in which the static statistic array should be aggregated.
	 */
	protected int averagingMode;

	/**
	 * The array in which the history statistic objects for the current monitored interval are stored.
	 */
	private HistoryStatistics[] statisticEntries;

	/**
	 * Adds one history statistic object to the array. When necessary, an aggregation will be performed and the
	 * write index for the static array will be set to the index of the next written object.
	 *
	 * @param stat
	 *            the statistic object
	 */
	public void addEntry(HistoryStatistics stat) {
		// isStarting() also counts the call. For the first counterComparator entries nothing is
		// aggregated. The aggregation indices are fixed once, from the first entry's timestamp.
		if (isStarting()) {
			if (aggregationIndices == null) {
				determineAggregationIndices(stat.getStartTimestamp());
			}
			addEntryCommon(stat);
		} else {
			// The entry is stored before the check, because the check looks at the slot after
			// newestIndex.
			addEntryCommon(stat);
			if (isAggregationNecessary()) { // aggregation
				aggregate();
			}
		}
	}

	/**
	 * @return the entries of the whole array
	 */
	public List<HistoryStatistics> getEntries() {
		Vector<HistoryStatistics> entries = new Vector<HistoryStatistics>();
		for (int i = 0; i < statisticEntries.length; i++) {
			entries.add(statisticEntries[i]);
		}
		return entries;
	}

	public HistoryStatistics getEntry(int index) {
		return statisticEntries[index];
	}

	public void print() {
		HistoryStatistics entry;
		for (int i = 0; i < arrayLength; i++) {
			entry = statisticEntries[i];
			if (entry != null) {
				entry.print();
			}
		}
	}

	protected void init() {
		// -1 marks an empty history, so the first entry is written to slot 0.
		newestIndex = -1;
		statisticEntries = new HistoryStatistics[arrayLength];
		entryCounter = 0;
	}

	/**
	 * Determines the index into the array ('aggregationIndices') which marks the oldest data that should be
	 * aggregated into the next higher level.
	 */
	protected void determineAggregationIndices(long timestamp, int localAggregateStep, int higherLevelAggregateStep) {
		aggregationIndices = new int[2];
		int minutesOfHour = getMinutesOfHour(timestamp);
		// Only the first half is scanned. If no minute there is a multiple of
		// higherLevelAggregateStep, both indices stay 0. Example: minute 12, steps 1 and 5: index
		// 3 gives minute 15, so the indices are 3 and 8 for length 10.
		for (int index = 0; index < arrayLength / 2; index++) {
			int minutes = getMinutesForIndex(minutesOfHour, index, localAggregateStep);
			if (isAggregationIndex(minutes, higherLevelAggregateStep)) { // calculate aggregation index
				/**
				 * There are two aggregation indices: one in the first half of the array and another one in the second
				 * half. Only the one in the first half (smaller value of index) is calculated; the second one results
				 * directly from it by adding half of the array length to it.
				 */
				aggregationIndices[0] = index;
				aggregationIndices[1] = (aggregationIndices[0] + arrayLength / 2) % arrayLength;
				break;
			}
		}
	}

	/**
	 * Creates a list with the aggregation candidates from the array. This list contains the array entries which
	 * will be aggregated into the next higher level.
	 *
	 * @return list with aggregation candidates
	 */
	protected List<HistoryStatistics> getAggregateCandidates() {
		Vector<HistoryStatistics> list = new Vector<HistoryStatistics>();
		// Walks backwards from the newest entry, so the list is newest first. Slots never written
		// come through as null.
		int index = newestIndex;
		for (int i = 0; i < arrayLength / 2; i++) {
			list.add(statisticEntries[index]);
			index = moveIndex(index, -1);
		}
		return list;
	}

	protected abstract void determineAggregationIndices(long timestamp);

	protected abstract void aggregate();

	/**
	 * Moves an array index by a certain value.
	 *
	 * @param initialIndex
	 *            initial array index
	 * @param step
	 *            possitive or negative value
	 * @return the moved array index
	 */
	private int moveIndex(int initialIndex, int step) {
		// An index outside the array, such as newestIndex -1, yields -1.
		if (initialIndex < 0 || initialIndex >= arrayLength) {
			return -1;
		}
		// Java's % keeps the sign, so a step back from 0 gives -1, which is corrected to
		// arrayLength - 1 (9 for length 10).
		int index = (initialIndex + step) % arrayLength;
		if (index < 0) {
			index = index + arrayLength;
		}
		return index;
	}

	private int getMinutesForIndex(int minutes, int index, int aggregateStep) {
		return minutes + index * aggregateStep;
	}

	/**
	 * Checks if a given number of minutes represents an aggregation index.
	 *
	 * @param minutesOfHour
	 *            number of minutes
	 * @param higherLevelAggregateStep
	 *            defines the aggregate steps for a higher level
	 *
	 * @return true if given number is an aggregation index
	 */
	private boolean isAggregationIndex(int minutesOfHour, int higherLevelAggregateStep) {
		return minutesOfHour % higherLevelAggregateStep == 0;
	}

	/**
	 * Returns the number of minutes of a given timestamp in a hour.
	 *
	 * @param timestamp
	 *            timestamp
	 * @return minutes of hour
	 */
	private int getMinutesOfHour(long timestamp) {
		// The minute is taken in the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(timestamp));
		return calendar.get(Calendar.MINUTE);
	}

	private void addEntryCommon(HistoryStatistics stat) {
		int index;
		if (newestIndex == -1) {
			index = getWriteIndex();
		} else {
			index = generateMissingEntries(stat.getStartTimestamp(), stat.getIntervalLength());
		}
		statisticEntries[index] = stat;
		newestIndex = index;
	}

	/**
	 * Fills the gap between the newest entry and the new timestamp with empty entries, one per interval,
	 * performing aggregations where necessary.
	 *
	 * @param newTimestamp
	 *            start timestamp of the entry to be added
	 * @param intervalLength
	 *            interval length used for the generated entries
	 * @return the array index for the entry to be added
	 */
	private int generateMissingEntries(long newTimestamp, int intervalLength) {
		int index = getWriteIndex();
		// Gaps are measured in this level's interval, in milliseconds (15 minutes is 900000 ms),
		// not in the new entry's length. Each filled slot is checked for aggregation, so gaps
		// still feed the higher level.
		long timeStepInMillis = intervalLengthInMinutes * 60000L;
		// If the new timestamp is not past the newest entry plus one step, nothing is filled and
		// the next slot is used.
		for (long timestamp = statisticEntries[newestIndex].getStartTimestamp() + timeStepInMillis; timestamp < newTimestamp; timestamp = timestamp
				+ timeStepInMillis) {
			generateMissingEntry(index, timestamp, intervalLength);
			if (isAggregationNecessary()) { // aggregation
				aggregate();
			}
			index = moveIndex(index, 1);
		}
		return index;
	}

	private void generateMissingEntry(int index, long timestamp, int intervalLength) {
		// Placeholder for an interval without data, with zero count and zero values.
		statisticEntries[index] = new HistoryStatistics(timestamp, intervalLength, averagingMode, 0, null, null, 0.0, 0.0,
				0.0, 0.0);
		newestIndex = index;
	}

	/**
	 * @return returns true if the history is just starting which means that it is not yet fully
	 *         initialized & no aggregations will be performed yet.
	 */
	private boolean isStarting() {
		boolean starting;
		if (entryCounter < counterComparator) {
			starting = true;
			entryCounter++;
		} else {
			starting = false;
		}
		return starting;
	}

	private int getWriteIndex() {
		int writeIndex;
		if (newestIndex >= arrayLength - 1) {
			writeIndex = 0;
		} else {
			writeIndex = newestIndex + 1;
		}
		return writeIndex;
	}

	/**
	 * Checks if in the current state of the array an aggregation has to be performed.
	 *
	 * @return true if aggregation is necessary
	 */
	private boolean isAggregationNecessary() {
		if (aggregationIndices == null) {
			return false;
		}
		// True when the slot after the newest entry is an aggregation index, i.e. the half ending
		// at newestIndex is complete.
		int nextToNI = moveIndex(newestIndex, 1);
		if (nextToNI == aggregationIndices[0] || nextToNI == aggregationIndices[1]) {
			return true;
		}
		return false;
	}
}
