package com.sap.engine.services.monitor.gui.history;

import com.sap.engine.library.monitor.history.IHistoryStatistics;

import java.util.Comparator;

/**
 * Orders history statistics by their start time, oldest first. Entries with the same start time
 * compare as equal.
 */
public class HistoryStatisticsComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    long t1 = ((IHistoryStatistics) o1).getStartTimestamp();
    long t2 = ((IHistoryStatistics) o2).getStartTimestamp();
    return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
  }
}
