/*
 * Setter through which callers push a duration monitor's total count and total time.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IDurationMonitor {
    
  public void set(long totalNumber, long totalTime);
}
