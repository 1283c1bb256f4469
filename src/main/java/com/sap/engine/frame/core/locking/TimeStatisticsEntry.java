package com.sap.engine.frame.core.locking;

import java.io.Serializable;

/**
 * Supports the storing of delta times.
 */
public class TimeStatisticsEntry implements Serializable {
    
    /**
     * Not read by any code in this class.
     */
    private static final Util UTIL = new Util();

    /**
     * The description of a time statistic entry.
     */
    private String _description;

    
    /**
     * The count for the time statistical entry.
     */
    private long _counts;

    
    /**
     * The cumulated delta times.
     */
    private long _cumulatedDeltas;

    
    /**
     * The minimun delta times.
     */
    private long _minDelta;

    
    /**
     * The maximum delta times.
     */
    private long _maxDelta;

    
    /**
     * Initiates an object for time statistics.
     *
     * @param description The description.
     */
    public TimeStatisticsEntry(String description) {
        _description = description;
        // Integer bounds, not Long, so the first real delta replaces them; if no delta was added
        // yet, min and max still show these sentinels.
        _minDelta = Integer.MAX_VALUE;
        _maxDelta = Integer.MIN_VALUE;
    }


    /**
     * Adds the given delta time to the cumulated delta time.
     *
     * @param delta The delta time.
     */
    public void addDeltaTime(long delta) {
        // Count, sum, min and max are updated without synchronization; TimeStatistics calls this
        // under its own lock.
        _counts++;
        _cumulatedDeltas += delta;
        _minDelta = (_counts == 1) ? delta : Math.min(_minDelta, delta);
        _maxDelta = Math.max(_maxDelta, delta);
    }


    /**
     * Retrieves the description;
     *
     * @return The description;
     */
    public String getDescription() {
        return _description;
    }


    /**
     * Retrieves the counts;
     *
     * @return The counts;
     */
    public long getCounts() {
        return _counts;
    }


    /**
     * Retrieves the cumulated delta times.
     *
     * @return The cumulated delta times.
     */
    public long getCumulatedDeltas() {
        return _cumulatedDeltas;
    }


    /**
     * Retrieves the average delta time.
     *
     * @return The average delta time.
     */
    public long getAverageDelta() {
        // Returns 0 when no delta was added yet; e.g. sum 900 over 3 counts gives
        // 300, with the remainder truncated.
        return _counts == 0 ? 0 : _cumulatedDeltas / _counts;
    }


    /**
     * Retrieves the minimum delta time.
     *
     * @return The minimum delta time.
     */
    public long getMinDelta() {
        return _minDelta;
    }


    /**
     * Retrieves the maximimum delta time.
     *
     * @return The maximum delta time.
     */
    public long getMaxDelta() {
        return _maxDelta;
    }
    
    
    /**
     * Shows an average of 0 on an entry with no deltas, like getAverageDelta.
     */
    public String toString() {
        return new StringBuffer().append(_description)
            .append(": average time = ").append(getAverageDelta())
            .append(", number of counts = ").append(getCounts())
            .toString();
    }
    
}
