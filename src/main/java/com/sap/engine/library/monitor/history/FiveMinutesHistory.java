package com.sap.engine.library.monitor.history;

import java.io.Serializable;
import java.util.List;

/**
 * The history value for the last five-minute intervals, aggregated into quarters of hours
 */
public class FiveMinutesHistory extends IntervalHistory implements Serializable {

	private static final long serialVersionUID = 1L;
	private QuartersHistory quartersHistory; // changes over quarter of hours

	/**
	 * Initializes the five minutes history.
	 */
	public FiveMinutesHistory() {
		// The length fields and quartersHistory are set before init() so they are in place when
		// init() runs.
		initFiveMinutesHistory();
		init();
	}

	/**
	 * Determines the first index, the number (counterComparator + 1) of indexes (including firstIndex) the intervalEntriesArray which have to be aggregated
	 * into aggregationEntry.
	 * The result is assigned to the IntervalHistory entries firstIndex and counterComparator.
	 * 
	 * @param timestamp
	 */
	@Override
	protected void determineAggregationIndices(long timestamp) {
		// It passes its own interval length and the length of the next level, the quarter.
		determineAggregationIndices(timestamp, History.MINUTES_IN_FIVE_MINUTES, History.MINUTES_IN_QUARTER);
	}


	/**
	 * Aggregates the firstIndex .. firstIndex + counterComparator entries in the intervalEntries array into the aggregationEntry
	 * and updates the aggregationCounter.
	 * Note: this implementation is type dependent,
	 */
	@Override
	protected void aggregate() {
		List<HistoryStatistics> aggregateCandidates = getAggregateCandidates();
		// This is null for an unknown averaging mode, and then nothing reaches the quarters level.
		HistoryStatistics histStat = HistoryStatistics.getAggregatedHistoryStatistics(aggregateCandidates, this.averagingMode);
		if(histStat != null) {
			quartersHistory.addEntry(histStat);
		}
	}

	/**
	 * Set the <code>averagingMode</code>.
	 * @param averagingMode
	 */
	public void setAveragingMode(int averagingMode) {
		this.averagingMode = averagingMode;
		quartersHistory.setAveragingMode(averagingMode);
	}

	/**
	 * Returns the quartersHistory.
	 * @return the quartersHistory.
	 */
	public QuartersHistory getQuartersHistory() {
		return quartersHistory;
	}

	/**
	 * Initializes fiveMinutesHistory.
	 */
	private void initFiveMinutesHistory() {
		intervalLengthInMinutes = History.MINUTES_IN_FIVE_MINUTES;
		arrayLength = History.FIVE_MINUTES_ARRAY_LENGTH;
		// 6/2 - 1 = 2, so three five-minute entries are aggregated, matching 15/5.
		counterComparator = arrayLength/2 - 1;
		quartersHistory = new QuartersHistory();
	}
}
