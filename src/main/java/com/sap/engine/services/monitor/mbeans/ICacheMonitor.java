/*
 * Setters through which callers push a cache monitor's maximum size and current usage.
 */
package com.sap.engine.services.monitor.mbeans;

public interface ICacheMonitor {
    
  public void setMaxSize(long maxSize);
    
  public void setCurrentUsage(long currentUsage);
}
