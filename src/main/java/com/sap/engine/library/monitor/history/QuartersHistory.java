/*
 * Keeps the last eight quarter-hour statistics in a ring buffer and rolls each run of four into
 * the attached HoursHistory. The first four addEntry calls fix the aggregation indices from the
 * first entry's minute of the hour. After that, each time the slot after the newest entry reaches
 * one of those indices, the four newest entries are aggregated and passed up.
 */
package com.sap.engine.library.monitor.history;

import java.io.Serializable;
import java.util.List;

public class QuartersHistory extends IntervalHistory implements Serializable {

    private static final long serialVersionUID = 1L;

    private HoursHistory hoursHistory;

    public QuartersHistory() {
        initQuartersHistory();
        init();
    }

    @Override
    protected void determineAggregationIndices(long timestamp) {
        // Looks for the first index in 0..3 where minute + 15 * index is a multiple of 60; for
        // minute 30 that is index 2, and its partner is 2 + 4 = 6.
        determineAggregationIndices(timestamp, 15, 60);
    }

    @Override
    protected void aggregate() {
        List<HistoryStatistics> aggregateCandidates = getAggregateCandidates();
        HistoryStatistics histStat = HistoryStatistics.getAggregatedHistoryStatistics(aggregateCandidates, averagingMode);
        if (histStat != null) {
            // A null aggregate is dropped and never reaches the hour level.
            hoursHistory.addEntry(histStat);
        }
    }

    public void setAveragingMode(int averagingMode) {
        this.averagingMode = averagingMode;
        hoursHistory.setAveragingMode(averagingMode);
    }

    public HoursHistory getHoursHistory() {
        return hoursHistory;
    }

    private void initQuartersHistory() {
        this.intervalLengthInMinutes = 15;
        this.arrayLength = 8;
        // 8 / 2 - 1 = 3.
        this.counterComparator = this.arrayLength / 2 - 1;
        this.hoursHistory = new HoursHistory();
    }
}
