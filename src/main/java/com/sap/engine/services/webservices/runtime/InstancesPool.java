package com.sap.engine.services.webservices.runtime;

import java.util.ArrayList;

/**
 * A pool of reusable instances (runtime and serialization contexts, bean instances): getInstance
 * hands out a pooled instance or null when none is free, so the caller makes a new one;
 * rollBackInstance puts an instance back for the next caller.
 */
public class InstancesPool {

  private final ArrayList free = new ArrayList();

  /**
   * The most recently returned instance, taken out of the pool, or null when the pool is empty.
   */
  public synchronized Object getInstance() {
    int size = free.size();
    if (size == 0) {
      return null;
    }
    return free.remove(size - 1);
  }

  /**
   * Returns an instance to the pool; null is ignored.
   */
  public synchronized void rollBackInstance(Object instance) {
    if (instance != null) {
      free.add(instance);
    }
  }

  /**
   * Drops every pooled instance, e.g. when the application they belong to stops.
   */
  public synchronized void clear() {
    free.clear();
  }

  public synchronized int size() {
    return free.size();
  }
}
