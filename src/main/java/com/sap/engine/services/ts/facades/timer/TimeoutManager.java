package com.sap.engine.services.ts.facades.timer;

/**
 * Generic timeout manager to register timeout listeners
 */
public interface TimeoutManager {

  /**
   * Register a new time-out listener
   * @param listener - the time-out listener
   * @param initialDelay - the initial time to wait in milliseconds
   * @param period - the period at which check() method is called
   */
  public void registerTimeoutListener(TimeoutListener listener, long initialDelay,
      long period);

  /**
   * Unregister a time-out listener
   * @param listener - the time-out listener
   */
  public void unregisterTimeoutListener(TimeoutListener listener);

  
}
