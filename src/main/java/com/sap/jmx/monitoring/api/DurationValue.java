package com.sap.jmx.monitoring.api;

/**
 * The value a resource reports to a duration monitor: the number of measured events since the
 * start and their total time.
 */
public interface DurationValue {

  long getTotalNumber();

  long getTotalTime();
}
