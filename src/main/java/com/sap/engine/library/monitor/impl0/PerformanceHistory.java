package com.sap.engine.library.monitor.impl0;

import com.sap.engine.library.monitor.IPerformanceHistory;
import com.sap.engine.library.monitor.ITimedSerializable;
import com.sap.engine.library.monitor.TimedSerializable;

import java.io.Serializable;

/**
 * <code>PerformanceHistory</code> holds three history arrays of <code>ITimedSerializable</code> objects, one array of 30
 * entries (for one timeframe of every minute in the last 30 minutes), one array of 16 entries (for one timeframe of
 * every quarter in the last 4 hours) and one array of 24 entries (for one timeframe of every hour in the last day).
 */
public class PerformanceHistory implements IPerformanceHistory {

    /**
     * For subclass serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Milliseconds in a minute.
     */
    protected static final long s_minuteInMilliSeconds = 60 * 1000;

    /**
     * Milliseconds in a quarter.
     */
    protected static final long s_quarterInMilliSeconds = 15 * s_minuteInMilliSeconds;

    /**
     * Milliseconds in an hour.
     */
    protected static final long s_hourInMilliSeconds = 60 * s_minuteInMilliSeconds;

    /**
     * Number of minutes to keep in the minute history array.
     */
    protected static final int s_minutesToKeep = 30;

    /**
     * Number of quarters to keep in the quarter history array.
     */
    protected static final int s_quartersToKeep = 16;

    /**
     * Number of hours to keep in the hour history array.
     */
    protected static final int s_hoursToKeep = 24;

    /**
     * Last minute this instance got updated with new values.
     */
    private long m_lastActualMinute;

    /**
     * Last quarter this instance got updated with new values.
     */
    private long m_lastActualQuarter;

    /**
     * Last hour this instance got updated with new values.
     */
    private long m_lastActualHour;

    /**
     * The array for the last 30 minutes.
     */
    protected ITimedSerializable m_minutesArray[] = new TimedSerializable[s_minutesToKeep];

    /**
     * The array for the last 16 quarters.
     */
    protected ITimedSerializable m_quartersArray[] = new TimedSerializable[s_quartersToKeep];

    /**
     * The array for the last 24 hours.
     */
    protected ITimedSerializable m_hoursArray[] = new TimedSerializable[s_hoursToKeep];

    /**
     * Last known value, initialized with an empty entry.
     */
    protected ITimedSerializable m_lastKnownValue = new TimedSerializable();

    /**
     * Build a new <code>PerformanceHistory</code> to keep performance values. After a construction call you should use
     * <code>update</code> to give a new value to the record.
     */
    public PerformanceHistory() {
        // The last-update markers start at the current time. An update within the same minute as
        // construction therefore returns false and stores nothing.
        m_lastActualMinute = getActualMinute();
        m_lastActualQuarter = getActualQuarter();
        m_lastActualHour = getActualHour();
        // Every slot is filled with an empty entry, so the history arrays never contain null.
        for (int i = 0; i < s_minutesToKeep; i++) {
            m_minutesArray[i] = new TimedSerializable();
        }
        for (int i = 0; i < s_quartersToKeep; i++) {
            m_quartersArray[i] = new TimedSerializable();
        }
        for (int i = 0; i < s_hoursToKeep; i++) {
            m_hoursArray[i] = new TimedSerializable();
        }
    }

    /**
     * Return current minute.
     * 
     * @return current minute
     */
    public final long getActualMinute() {
        // These are whole periods since the epoch, not the minute of the hour. For example,
        // 3,600,000 ms gives minute 60, quarter 4 and hour 1.
        return ((System.currentTimeMillis()) / s_minuteInMilliSeconds);
    }

    /**
     * Return current quarter.
     * 
     * @return current quarter
     */
    public final long getActualQuarter() {
        return ((System.currentTimeMillis()) / s_quarterInMilliSeconds);
    }

    /**
     * Return current hour.
     * 
     * @return actual hour
     */
    public final long getActualHour() {
        return ((System.currentTimeMillis()) / s_hourInMilliSeconds);
    }

    /**
     * Return the minute history values. All entries are assumend to have a minute distance between them.
     * 
     * @return the minute history values.
     */
    public ITimedSerializable[] getMinuteHistory() {
        // Returns the live array, not a copy. A caller writing into it changes this history.
        return m_minutesArray;
    }

    /**
     * Return the quarter history values. All entries are assumend to have a quarter distance between them.
     * 
     * @return the quarter history values.
     */
    public ITimedSerializable[] getQuarterHistory() {
        return m_quartersArray;
    }

    /**
     * Return the hour history values. All entries are assumend to have an hour distance between them.
     * 
     * @return the hour history values.
     */
    public ITimedSerializable[] getHourHistory() {
        return m_hoursArray;
    }

    /**
     * Update this record with a new performance value. The new entry will be set to the current time. If a new minute
     * has come, the minute entries are shifted and the quarters are checked too; if a new quarter has come, the hours
     * are checked as well.
     * 
     * @param newValue
     *            new last value
     * @return <code>true</code> if has been updated, <code>false</code> otherwise
     */
    public boolean update(Serializable newValue) {
        // The time is read once and shared by all three buckets. Reading the clock separately for
        // each bucket could straddle a period boundary.
        long currentTime = System.currentTimeMillis();
        boolean updatedMinutes = updateMinutes(currentTime, newValue);
        // check if it is possible we have to do a shift one step up
        if (updatedMinutes) {
            boolean updatedQuarters = updateQuarters(currentTime, newValue);
            // check if it is possible we have to do a shift one step up
            if (updatedQuarters) {
                updateHours(currentTime, newValue);
            }
        }
        return updatedMinutes;
    }

    /**
     * Returns whether the <code>PerformanceHistory</code> needs an update. This implementation always returns
     * <code>true</code>.
     * 
     * @return always <code>true</code>
     */
    public final boolean needsUpdate() {
        // Unconditionally true, and final, so subclasses cannot change it.
        return true;
    }

    /**
     * Serialze the <code>PerformanceHistory</code> to XML.
     * 
     * @return XML string describing <code>this</code>
     */
    public String toXml() {
        String result = "";
        String time = "";
        // Labels are 1-based, so index 0, the newest entry, is written as "1 min". The result is a
        // flat sequence of history-value elements with no enclosing element.
        for (int i = 1; i <= s_minutesToKeep; i++) {
            time = i + " min";
            result = result + writeXmlValue(time, m_minutesArray[i-1]);
        }
        for (int i = 1; i <= s_quartersToKeep; i++) {
            time = i + " quarter";
            result = result + writeXmlValue(time, m_quartersArray[i-1]);
        }
        for (int i = 1; i <= s_hoursToKeep; i++) {
            time = i + " hour";
            result = result + writeXmlValue(time, m_hoursArray[i-1]);
        }
        return result;
    }

    /**
     * Update this record with a new performance value for the last minute, if a new minute has begun since the last
     * update.
     * 
     * @param currentTime
     *            time of the new update value
     * @param newValue
     *            new last value
     * @return <code>true</code> if has been updated, <code>false</code> otherwise
     */
    private boolean updateMinutes(long currentTime, Serializable newValue) {
        long actualMinute = getActualMinute(currentTime);
        long minutesSinceLastUpdate = (actualMinute - m_lastActualMinute);
        // Only "same minute" is tested. A gap of several minutes still shifts by a single slot, so
        // neighbouring entries can be further apart than one minute.
        if (minutesSinceLastUpdate == 0) {
            return false;
        }
        m_lastActualMinute = actualMinute;
        shiftExistingEntries(m_minutesArray);
        addNewEntry(m_minutesArray, currentTime, newValue);
        return true;
    }

    /**
     * Update this record with a new performance value for the last quarter, if a new quarter has begun since the last
     * update.
     * 
     * @param currentTime
     *            time of the new update value
     * @param newValue
     *            new last value
     * @return <code>true</code> if has been updated, <code>false</code> otherwise
     */
    private boolean updateQuarters(long currentTime, Serializable newValue) {
        long actualQuarter = getActualQuarter(currentTime);
        long quartersSinceLastUpdate = (actualQuarter - m_lastActualQuarter);
        if (quartersSinceLastUpdate == 0) {
            return false;
        }
        m_lastActualQuarter = actualQuarter;
        shiftExistingEntries(m_quartersArray);
        addNewEntry(m_quartersArray, currentTime, newValue);
        return true;
    }

    /**
     * Update this record with a new performance value for the last hour, if a new hour has begun since the last
     * update.
     * 
     * @param currentTime
     *            time of the new update value
     * @param newValue
     *            new last value value
     * @return <code>true</code> if has been updated, <code>false</code> otherwise
     */
    private boolean updateHours(long currentTime, Serializable newValue) {
        long actualHour = getActualHour(currentTime);
        long hoursSinceLastUpdate = (actualHour - m_lastActualHour);
        if (hoursSinceLastUpdate == 0) {
            return false;
        }
        m_lastActualHour = actualHour;
        shiftExistingEntries(m_hoursArray);
        addNewEntry(m_hoursArray, currentTime, newValue);
        return true;
    }

    /**
     * Shift the existing entries of the array by one field towards the end; the last entry is dropped.
     * 
     * @param array
     *            array to work on
     */
    private static void shiftExistingEntries(ITimedSerializable array[]) {
        // Copying from the end backwards moves each element before it is overwritten. Afterwards
        // slots 0 and 1 hold the same entry until addNewEntry replaces slot 0.
        for (int i = (array.length - 1); i > 0; i--) {
            array[i] = array[i - 1];
        }
    }

    /**
     * Add a new entry to some array: array(0) := newEntry, data describes actual moment.
     * 
     * @param array
     *            existing array to work on
     * @param currentTime
     *            time of the new update value
     * @param newValue
     *            new last value value
     */
    private static void addNewEntry(ITimedSerializable array[], long currentTime, Serializable newValue) {
        (array[0]) = new TimedSerializable(currentTime, newValue);
    }

    /**
     * Return minute for the given timed in milliseconds.
     * 
     * @param currentTime
     *            the time in milliseconds of the era/minute we want to find out
     * @return the minute of the given currentTime when counting started
     * @see #getActualMinute
     */
    private static final long getActualMinute(long currentTime) {
        return (currentTime / s_minuteInMilliSeconds);
    }

    /**
     * Return quarter for the given timed in milliseconds.
     * 
     * @param currentTime
     *            the time in milliseconds of the era/quarter we want to find out
     * @return the quarter of the given currentTime when counting started
     * @see #getActualQuarter
     */
    private static final long getActualQuarter(long currentTime) {
        return (currentTime / s_quarterInMilliSeconds);
    }

    /**
     * Return hour for the given timed in milliseconds.
     * 
     * @param currentTime
     *            the time in milliseconds of the era/hour we want to find out
     * @return the hour of the given currentTime when counting started
     * @see #getActualHour
     */
    private static final long getActualHour(long currentTime) {
        return (currentTime / s_hourInMilliSeconds);
    }

    /**
     * Write a single history value in XML string notation.
     * 
     * @param time
     *            the time to show
     * @param value
     *            the value to show (for ITimedSerializable)
     * @return <code>String</code> holding the XML representation of the given parameters
     */
    private static final String writeXmlValue(String time, Object value) {
        return "<history-value time=\"" + time + "\" value=\"" + value + "\" />";
    }
}
