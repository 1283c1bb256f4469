package com.sap.engine.frame.core.locking;

import com.sap.engine.lib.time.SystemTime;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Time statistics Implementation class. Contains the actual cumulation of statistical information, the
 * trace-handlers and time-stamp-handlers.
 */
public class TimeStatistics {
  
  
  
  private static final String[] MONITORING_TABLE_HEADER = { "description",
                                                            "average (us)",
                                                             "min (us)",
                                                             "max (us)",
                                                             "count"} ;

  private static final Util UTIL = new Util();


  /**
   * The level starts at 0 until setTimeStatisticsLevel is called, so only measurements requested
   * at level 0 or below are timed.
   */
  private int _level;
  private Hashtable _indexForEntry;
  private TimeStatisticsEntry[] _allEntries;


  /**
   * Creates empty time statistics.
   */
  public TimeStatistics() {
    // The constructor reuses reset so that a new object and a reset object start from the same
    // empty state.
    resetTimeStatistics();
  }


  /**
   * Returns the initialisation failure of the system time, otherwise null
   */
  public Throwable getInitializationFailure() {
    return SystemTime.getInitializationFailure();
  }




  /**
   * Sets the current trace-level of the time statistics trace-location.
   */
  public void setTimeStatisticsLevel(int level) {
    _level = level;
  }


  /**
   * Resets the time statistics.
   */
  public synchronized void resetTimeStatistics() {
    // Both structures are replaced together under the lock, so the index map never points past the
    // array. Arrays returned earlier keep their old contents.
    _allEntries = new TimeStatisticsEntry[0];
    _indexForEntry = new Hashtable();
  }

  /**
   * Returns the current trace-level of the time statistics trace-location.
   */
  public int getTimeStatisticsLevel() {
    return _level;
  }


  /**
   * If the corresponding trace-location:level for the time statistics is set to at least 'level',
   * then this method returns the current time stamp.
   */
  public long startMeasurement(int level) {
    // -1 means "not measured"; endMeasurement sees it and records nothing, so a start and its end
    // must use the same object.
    if (_level < level)
      return -1;
    else
      return SystemTime.currentTimeStamp();

  }


  /**
   * Method endMeasurement measures the difference between the given startTime
   * and the current time. It calculates the times in [mus], writes trace information and
   * updates the statistics.
   */
  public long endMeasurement(long startTime, Location location, String sublocation, String description) {
    // This skips both the trace and the statistics for a measurement that was never started.
    if (startTime == -1)
      return -1;

    long endTime = SystemTime.currentTimeStamp();

    long deltaTime = SystemTime.calculateTimeStampDeltaInMicros(startTime, endTime);

    writeTrace(deltaTime,
               location,
               sublocation,
               description);
    cumulateTimes(deltaTime, description);
    return deltaTime;
  }



  /**
   * Adds the given deltaTime to see statistics entry, it also writes a trace-information
   * with the given data.
   */
  public void addTimeStatisticsEntry(long deltaTime, Location location, String sublocation, String description) {
    writeTrace(deltaTime,
               location,
               sublocation,
               description);
    cumulateTimes(deltaTime, description);
  }





  /**
   * Returns all time statistics entries - for administrative-use only!!!.
   */
  public TimeStatisticsEntry[] getTimeStatisticsEntries() {
    // Returns the live array without copying it or taking the lock; after a new description is
    // added, the caller's array no longer matches the current one.
    return _allEntries;
  }



  
  private void writeTrace(long deltaTime,
                          Location location,
                          String sublocation,
                          String description) {
    // Text is built only when path tracing is active for this location; a null location disables
    // the trace but not the statistics.
    if (location != null && location.bePath()) {
      StringBuffer sb = new StringBuffer();
      sb.append("Time: ");
      sb.append(deltaTime);
      sb.append(" us ");
      sb.append(description);
      location.pathT(sublocation, sb.toString());
    }
  }






  /**
   * Synchronized so that growing the array and updating the index happen as one step. The array
   * grows by one slot per new description, so n distinct descriptions cost n copies.
   */
  private synchronized void cumulateTimes(long deltaTime, String description) {

    int index;

    TimeStatisticsEntry[] newAllEntries;

    Object indexObject = _indexForEntry.get(description);

    if (indexObject != null) {
      index = ((Integer) indexObject).intValue();
    } else {
      newAllEntries = new TimeStatisticsEntry[_allEntries.length + 1];
      System.arraycopy(_allEntries, 0, newAllEntries, 0, _allEntries.length);
      _allEntries = newAllEntries;

      // The new entry goes in the last slot, and the map stores that slot. Example: with 3
      // entries, a new description gets index 3.
      index = _allEntries.length -1;
      _allEntries[index] = new TimeStatisticsEntry(description);
      _indexForEntry.put(description, new  Integer(index));
    }
    // Only the entry update runs under this lock; addDeltaTime itself is not synchronized.
    _allEntries[index].addDeltaTime(deltaTime);
  }




  /**
   * Returns the table header used for transporation the time-monitoring-data over the network,
   * see method getMonitoringTableData() also.
   * @see #getMonitoringTableData()
   */
  public String[] getMonitoringTableHeader() {
    return MONITORING_TABLE_HEADER;
  }


  /**
   * Returns the table data of the current time-monitoring-data (the cumulated performance information).
   * The table order of method header and monitoring data is this:
   *
   * 1st column: time-measurement-description (String),
   * 2nd column: average time(Long),
   * 3rd column: min time(Long),
   * 4th column: max time(Long),
   * 5th column: counts (Long)
   *
   * @see #getMonitoringTableHeader()
   */
  public synchronized Serializable[][] getMonitoringTableData() {
    // The result has one row per description and five columns, in the same order as
    // MONITORING_TABLE_HEADER.
    Serializable[][] result = new Serializable[_allEntries.length][5];

    TimeStatisticsEntry next;

    for (int i = 0; i < _allEntries.length; i++) {
      next = _allEntries[i];

      result[i][0] = next.getDescription();
      result[i][1] = new Long(next.getAverageDelta());
      result[i][2] = new Long(next.getMinDelta());
      result[i][3] = new Long(next.getMaxDelta());
      result[i][4] = new Long(next.getCounts());
    }
    return result;
  }
}
