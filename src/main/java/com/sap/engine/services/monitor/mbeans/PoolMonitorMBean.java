/*
 * Read-only JMX view of pool sizing and used-object counts, on top of the inherited history, node
 * and parent accessors.
 */
package com.sap.engine.services.monitor.mbeans;

public interface PoolMonitorMBean extends PerformanceMBean {
  public int getMinPoolSize();

  public int getMaxPoolSize();

  public int getInitialPoolSize();

  public int getIncrementSize();

  public int getCurrentPoolSize();

  public int getNumberOfCurrentUsedObjects();

  public int getMinNumberOfCurrentUsedObjects();

  public int getMaxNumberOfCurrentUsedObjects();

}
