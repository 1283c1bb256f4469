/*
 * Stands in for a timeout manager that cannot be used: every operation of the TimeoutManager
 * interface, whether it registers, unregisters, refreshes, reschedules or lists listeners, throws
 * the nested unchecked TimeOutIsStoppedException. No state is kept, so no listener is ever
 * recorded or called, and the arguments are never read. Because the exception is a
 * RuntimeException, callers need no throws clause, and any call fails at once instead of silently
 * doing nothing.
 */
package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.engine.services.timeout.TimeoutManager;

/**
 * A hollow TimeoutManager class. This class is used when the TimeoutManager is
 * not started. All its methods throw TimeOutIsStoppedException.
 */

public class HollowTimeoutManager implements TimeoutManager {
  /**
   * Each registerTimeoutListener overload fails before it touches its arguments, so a null
   * listener or a zero or negative delay gets the same exception rather than an argument error.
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
   * Unregistering throws too, so cleanup code that calls it will propagate
   * TimeOutIsStoppedException unless it catches RuntimeException.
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
   * The synchronous variants behave like the asynchronous ones: no listener is stored and the call
   * throws.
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
   * Listing throws instead of returning an empty array, so no result is ever seen here; the
   * exception itself marks the stopped state.
   */
  public TimeoutListener[] listRegisteredTimeoutListeners() {
    throw new TimeOutIsStoppedException();
  }

  public TimeoutListener[] listRegisteredSinchronousTimeoutListeners() {
    throw new TimeOutIsStoppedException();
  }

  /**
   * Package-private unchecked exception with no message or cause; its type alone tells callers
   * that the timeout manager is stopped.
   */
  static class TimeOutIsStoppedException extends RuntimeException {
    /**
     * Creates an instance of TimeOutIsStoppedException.
     */
    public TimeOutIsStoppedException() {
      super();
    }
  }
}
