/*
 * Stands in for the timeout service when that service is not running. Each TimeoutManager method
 * throws the unchecked TimeOutIsStoppedException instead of doing any work. This covers
 * asynchronous and synchronous registration, unregistration, refresh, repeat-time changes and
 * listing. Callers that may meet it catch that exception by type; JCATransaction.commit does so
 * when it unregisters and only traces it at INFO level.
 */
package com.sap.engine.services.ts.jta.impl;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.timeout.TimeoutManager;

/**
 * Placeholder timeout manager used while the timeout service is not available;
 * every operation throws TimeOutIsStoppedException.
 */
public class HollowTimeoutManager implements TimeoutManager {

  /**
   * No overload stores the listener or its delay, repeat or occurrence values, so a caller that
   * needs a timeout gets the exception instead.
   */
  public void registerTimeoutListener(TimeoutListener listener, long delayTime, long repeatTime) {
    throw new TimeOutIsStoppedException();
  }

  public void registerTimeoutListener(TimeoutListener listener, long delayTime, long repeatTime, boolean systemThread) {
    throw new TimeOutIsStoppedException();
  }
  
  
  public void registerTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent, long delayTime, long repeatTime) {
    throw new TimeOutIsStoppedException();
  }
  
  public void registerTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent, long delayTime, long repeatTime, boolean systemThread) {
    throw new TimeOutIsStoppedException();
  }

  public void registerTimeoutListener(TimeoutListener listener, long delayTime, long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();
  }
  
  public void registerTimeoutListener(TimeoutListener listener, long delayTime, long repeatTime, long occurrences, boolean systemThread) {
    throw new TimeOutIsStoppedException();
  }

  public void registerTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent, long delayTime, long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();
  }

  public void registerTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent, long delayTime, long repeatTime, long occurrences, boolean systemThread) {
    throw new TimeOutIsStoppedException();
  }

  /**
   * Unregistering also throws rather than ignoring the listener, so cleanup code has to catch
   * TimeOutIsStoppedException.
   */
  public void unregisterTimeoutListener(TimeoutListener listener) {
    throw new TimeOutIsStoppedException();
  }

  public void refreshTimeout(TimeoutListener listener) {
    throw new TimeOutIsStoppedException();
  }
  
  public void changeRepeatTime(TimeoutListener listener, long repeatTime) {
    throw new TimeOutIsStoppedException();
  }

  public void changeRepeatTime(TimeoutListener listener, long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();
  }

  /**
   * The synchronous variants behave exactly like the asynchronous ones above.
   */
  public void registerSynchronousTimeoutListener(TimeoutListener listener, long delayTime, long repeatTime) {
    throw new TimeOutIsStoppedException();
  }
  
  public void registerSynchronousTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent, long delayTime, long repeatTime) {
    throw new TimeOutIsStoppedException();
  }

  public void registerSynchronousTimeoutListener(TimeoutListener listener, long delayTime, long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();
  }

  public void registerSynchronousTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent, long delayTime, long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();
  }

  public void unregisterSynchronousTimeoutListener(TimeoutListener listener) {
    throw new TimeOutIsStoppedException();
  }

  public void refreshSynchronousTimeout(TimeoutListener listener) {
    throw new TimeOutIsStoppedException();
  }
  
  public void changeSynchronousRepeatTime(TimeoutListener listener, long repeatTime) {
    throw new TimeOutIsStoppedException();
  }

  public void changeSynchronousRepeatTime(TimeoutListener listener, long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();
  }

  /**
   * Listing throws as well instead of returning an empty array.
   */
  public TimeoutListener[] listRegisteredTimeoutListeners() {
    throw new TimeOutIsStoppedException();
  }

  public TimeoutListener[] listRegisteredSinchronousTimeoutListeners() {
    throw new TimeOutIsStoppedException();
  }
  
    
  /**
   * The exception is unchecked and carries no message, so it passes through the interface methods
   * without a throws clause. Package access lets classes in this package catch it as
   * HollowTimeoutManager.TimeOutIsStoppedException.
   */
  static class TimeOutIsStoppedException extends RuntimeException {
  }
}
