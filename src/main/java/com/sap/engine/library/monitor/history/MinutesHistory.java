/*
 * Keeps the last ten one-minute statistics in a ring buffer and rolls each run of five into the
 * attached FiveMinutesHistory. The first five addEntry calls fix the aggregation indices from the
 * first entry's minute of the hour. After that, each time the slot after the newest entry reaches
 * one of those indices, the five newest entries are aggregated and passed up.
 */
package com.sap.engine.library.monitor.history;

import java.io.Serializable;
import java.util.List;

public class MinutesHistory extends IntervalHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    private FiveMinutesHistory fiveMinutesHistory;

    public MinutesHistory() {
        initMinutesHistory();
        init();
    }

    @Override
    protected void determineAggregationIndices(long timestamp) {
        // Finds the first index in 0..4 where (minute + index) is a multiple of 5; for minute 7
        // that is index 3 (minute 10), and its partner is 3 + 5 = 8.
        determineAggregationIndices(timestamp, 1, 5);
    }

    @Override
    protected void aggregate() {
        // The candidates are the five newest entries, walking back from newestIndex.
        List<HistoryStatistics> aggregateCandidates = getAggregateCandidates();
        HistoryStatistics histStat = HistoryStatistics.getAggregatedHistoryStatistics(aggregateCandidates, averagingMode);
        if (histStat != null) {
            fiveMinutesHistory.addEntry(histStat);
        }
    }

    public void setAveragingMode(int averagingMode) {
        this.averagingMode = averagingMode;
        // The mode is passed on so that both levels average the same way.
        fiveMinutesHistory.setAveragingMode(averagingMode);
    }

    /**
     * @return the next higher level history
     */
    public FiveMinutesHistory getFiveMinutesHistory() {
        return fiveMinutesHistory;
    }

    private void initMinutesHistory() {
        this.intervalLengthInMinutes = 1;
        this.arrayLength = 10;
        // 10 / 2 - 1 = 4.
        this.counterComparator = this.arrayLength / 2 - 1;
        this.fiveMinutesHistory = new FiveMinutesHistory();
    }
}
