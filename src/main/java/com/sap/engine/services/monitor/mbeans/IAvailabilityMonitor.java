/*
 * Setter through which callers push an availability flag into a monitor.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IAvailabilityMonitor {
    
  public void setValue(boolean available);
}
