package com.sap.util.cache;

/**
 * Read-only view of the per-element lifetime settings of a cache group.
 */
public interface ElementConfigurationInfo {

  /**
   * @return time to live of an element in milliseconds; not positive means unlimited
   */
  long getTimeToLive();

  /**
   * @return the absolute time (milliseconds since the epoch) at which elements are evicted; not positive means never
   */
  long getAbsEvictionTime();
}
