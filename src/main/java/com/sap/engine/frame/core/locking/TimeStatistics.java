package com.sap.engine.frame.core.locking;

import com.sap.engine.lib.time.SystemTime;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.Serializable;
import java.util.Hashtable;

/**
* Supports the evaluation of time statistics.
*/
public class TimeStatistics {
    
    /**
     * Column order here must match the index order filled in getMonitoringTableData, and the array
     * length fixes the width of every data row.
     */
    private static final String[] MONITORING_TABLE_HEADER = new String[5];
    
    static { 
        MONITORING_TABLE_HEADER[0] = "description"; 
        MONITORING_TABLE_HEADER[1] = "average (us)"; 
        MONITORING_TABLE_HEADER[2] = "min (us)"; 
        MONITORING_TABLE_HEADER[3] = "max (us)"; 
        MONITORING_TABLE_HEADER[4] = "count"; 
    }
        
    /**
     * Not read by any code in this class.
     */
    private static final Util UTIL = new Util();
    
    /**
     * The level for the statistics.
     */
    private int _level;

    /**
     * The reference to the data to store the delta times.
     */
    private Hashtable _indexForEntry;
    /**
     * Grows by one slot per new description; _indexForEntry maps each description to its slot, so
     * the two must always be replaced together.
     */
    private TimeStatisticsEntry[] _allEntries;
    
    
    /**
     * Initiates an object for the time statistics.
     */
    public TimeStatistics() {
        // Starts empty so cumulateTimes can copy the array without a null check.
        resetTimeStatistics();
    }
    
    /**
     * Reports the initialization failure for microsecond time statistics.
     * @return The throwable or <code>null</code>, if no failure was reported.
     */
    public Throwable getInitializationFailure() {
        return SystemTime.getInitializationFailure();
    }


    /**
     * Sets the time statistics level.
     *
     * @param level The level.
     */
    public void setTimeStatisticsLevel(int level) {
        _level = level;
    }


    /**
     * Resets the time statistics.
     */
    public synchronized void resetTimeStatistics() {
        // Replacing rather than clearing means arrays already returned by getTimeStatisticsEntries
        // keep their old contents.
        _allEntries = new TimeStatisticsEntry[0];
        _indexForEntry = new Hashtable();
    }


    /**
     * Retrieves the time statistics level.
     *
     * @return The level.
     */
    public int getTimeStatisticsLevel() {
        return _level;
    }


    /**
     * Starts a time measurement.
     *
     * @param level The level.
     *
     * @return The start time or <b>-1</b> if the time measurement has not been started.
     */
    public long startMeasurement(int level) {
        // A call level above the configured level disables measuring; e.g. configured 2, call 3
        // returns -1 and no timestamp is taken.
        if (_level < level) {
            return -1;
        }

        return SystemTime.currentTimeStamp();
    }


    /**
     * Ends a time measurement. Formats the delta between the actual timestamp and the start time 
     * as message and writes it as a debug path into the location.
     *
     * @param start The start time, which was evaluated by calling <b>startMeasurement</b>.
     * @param location The location. If <code>null</code> a tracing is not performed.
     * @param sublocation  The sublocation (required only if location is not <code>null</code>).
     * @param description A short description of the measurement.
     *
     * @return The delta between the end and start time or <b>-1</b>
     * if the time measurement has not been started.
     */
    public long endMeasurement(
        long start,
        Location location,
        String sublocation,
        String description) {
        // -1 marks a measurement that startMeasurement skipped, so nothing is traced or counted.
        if (start == -1) {
            return -1;
        }

        long end = SystemTime.currentTimeStamp();
        // Delta is in microseconds, matching the "(us)" header columns and the " us " trace text.
        long deltaTime = SystemTime.calculateTimeStampDeltaInMicros(start, end);
        writeTrace(deltaTime, location, sublocation, description);
        cumulateTimes(deltaTime, description);
        return deltaTime;
    }


    /**
     * Adds a time statistics entry.
     *
     * @param deltaTime The delta time.
     * @param location The location. If <code>null</code>, tracing is not performed.
     * @param sublocation The sub location (required only if the location is present).
     * @param description A description.
     */
    public void addTimeStatisticsEntry(
        long deltaTime,
        Location location,
        String sublocation,
        String description) {
        writeTrace(deltaTime, location, sublocation, description);
        cumulateTimes(deltaTime, description);
    }


    /**
     * Retrieves the time statistic entries.
     *
     * @return The time statistic entries.
     */
    public TimeStatisticsEntry[] getTimeStatisticsEntries() {
        // Returns the live array without a lock or copy; entries inside it keep changing while
        // other threads add times.
        return _allEntries;
    }


    /**
     * Writes a trace.
     *
     * @param deltaTime The delta time.
     * @param location The location. If <code>null</code>, tracing is not performed.
     * @param sublocation  The sublocation (required only if <code>location</code> is not <code>null</code>).
     * @param description A short description of the measurement.
     */
    private void writeTrace(
        long deltaTime,
        Location location,
        String sublocation,
        String description) {
        // The cast requires every Location passed in to also be a LogController; the trace text is
        // only built when path tracing is on.
        if ((location != null) && ((LogController) location).bePath()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Time: ");
            buffer.append(deltaTime);
            buffer.append(" us ");
            buffer.append(description);

            location.pathT(sublocation, buffer.toString());
        }
    }
    
    
    /**
     * Retrieves the data entry for a description. If the entry does not exist, it will be created. Adds the delta
     * time to the data.
     *
     * @param deltaTime The delta time.
     * @param description A short description of the measurement.
     */
    private synchronized void cumulateTimes(
        long deltaTime,
        String description) {
        // A null description would fail here, since Hashtable rejects null keys.
        Object indexObject = _indexForEntry.get(description); 
        int index; 
        
        if(indexObject != null) {            
            index = ((Integer)indexObject).intValue();
        }
        else {
            // no entry found
            TimeStatisticsEntry[] myTimeStatisticsEntries = new TimeStatisticsEntry[_allEntries.length + 1];
            System.arraycopy(_allEntries, 0, myTimeStatisticsEntries, 0, _allEntries.length);
            _allEntries = myTimeStatisticsEntries;
            index = _allEntries.length - 1;
            _allEntries[index] = new TimeStatisticsEntry(description);
            _indexForEntry.put(description, new Integer(index));    
        }
        
        // The first delta for a new entry sets its min, max and count from their initial values.
        _allEntries[index].addDeltaTime(deltaTime);        
    }


    /**
     * Returns the header for a table specified as one dimensional string array. The array elements
     * must be rendered as columns of a table.
     *
     * @return The header for the monitoring table.
     */
    public String[] getMonitoringTableHeader() {
        // The shared static array is returned directly; a caller writing into it changes the
        // header for everyone.
        return MONITORING_TABLE_HEADER;
    }


    /**
     * Returns the monitoring data for all time statistic entries.
     *
     * @return The monitoring data for all time statistic entries.
     */
    public synchronized Serializable[][] getMonitoringTableData() {
        // One row per description, one column per header field.
        Serializable[][] result =
            new Serializable[_allEntries.length][MONITORING_TABLE_HEADER.length];
        
        for(int i = 0; i < _allEntries.length; i++) {
            TimeStatisticsEntry nextEntry = _allEntries[i];
            result[i][0] = nextEntry.getDescription();
            // Every stored entry has at least one delta, so the average division is safe here.
            result[i][1] = new Long(nextEntry.getAverageDelta());
            result[i][2] = new Long(nextEntry.getMinDelta());
            result[i][3] = new Long(nextEntry.getMaxDelta());
            result[i][4] = new Long(nextEntry.getCounts());
        }       
        
        return result;
    }
}
