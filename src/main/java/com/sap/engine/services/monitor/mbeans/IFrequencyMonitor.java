/*
 * Lets callers report a number of events to a frequency monitor.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IFrequencyMonitor {
    
  public void reportEvents(int reportedEvents);
  
}
