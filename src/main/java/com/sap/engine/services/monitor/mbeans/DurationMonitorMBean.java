/*
 * Read-only MBean view of a duration monitor: call totals, plus current and average duration.
 */
package com.sap.engine.services.monitor.mbeans;

public interface DurationMonitorMBean extends PerformanceMBean {
    
  long getTotalNumber();
  
  long getTotalTime();
  
  double getCurrentDuration();
  
  double getAverageDuration();
  
}
