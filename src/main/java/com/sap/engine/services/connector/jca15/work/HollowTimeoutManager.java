/*
 * Turns every timeout operation into an immediate failure. Each registration, unregistration,
 * refresh, repeat-time change and listing method in the class throws TimeOutIsStoppedException and
 * never reads its arguments. No listener is ever stored, so there is no shared state and no
 * required call order. Callers holding this manager therefore get an unchecked exception instead
 * of a scheduled or changed timeout.
 */
package com.sap.engine.services.connector.jca15.work;

import com.sap.engine.services.connector.facades.timer.TimeoutListener;
import com.sap.engine.services.connector.facades.timer.TimeoutManager;

public class HollowTimeoutManager implements TimeoutManager {

  /**
   * The constructor is the only member that does not throw, so an instance can be created and
   * handed out freely; the failure only shows up on first use.
   */
  public HollowTimeoutManager() {
    super();
  }
  
  /**
   * Every overload throws before it looks at any argument. A null listener, a negative delay or a
   * zero repeat time therefore all end in the same exception, not an argument error.
   */
  @Override
  public void registerTimeoutListener(TimeoutListener listener, long delayTime,
      long repeatTime) {
    throw new TimeOutIsStoppedException();

  }

  public void registerTimeoutListener(TimeoutListener listener, long delayTime,
      long repeatTime, boolean systemThread) {
    throw new TimeOutIsStoppedException();

  }

  public void registerTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent,
      long delayTime, long repeatTime) {
    throw new TimeOutIsStoppedException();

  }

  public void registerTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent,
      long delayTime, long repeatTime, boolean systemThread) {
    throw new TimeOutIsStoppedException();

  }

  public void registerTimeoutListener(TimeoutListener listener, long delayTime,
      long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();

  }

  public void registerTimeoutListener(TimeoutListener listener, long delayTime,
      long repeatTime, long occurrences, boolean systemThread) {
    throw new TimeOutIsStoppedException();

  }

  public void registerTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent,
      long delayTime, long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();

  }

  public void registerTimeoutListener(TimeoutListener listener, boolean waitForTimeoutEvent,
      long delayTime, long repeatTime, long occurrences, boolean systemThread) {
    throw new TimeOutIsStoppedException();

  }

  /**
   * Unregistering throws too, so cleanup code that removes a listener after a failure must also
   * catch this exception.
   */
  @Override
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
   * The synchronous variants behave exactly like the asynchronous ones, with no separate path.
   */
  public void registerSynchronousTimeoutListener(TimeoutListener listener,
      long delayTime, long repeatTime) {
    throw new TimeOutIsStoppedException();

  }

  public void registerSynchronousTimeoutListener(TimeoutListener listener,
      boolean waitForTimeoutEvent, long delayTime, long repeatTime) {
    throw new TimeOutIsStoppedException();

  }

  public void registerSynchronousTimeoutListener(TimeoutListener listener,
      long delayTime, long repeatTime, long occurrences) {
    throw new TimeOutIsStoppedException();

  }

  public void registerSynchronousTimeoutListener(TimeoutListener listener,
      boolean waitForTimeoutEvent, long delayTime, long repeatTime, long occurrences) {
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

  public void changeSynchronousRepeatTime(TimeoutListener listener, long repeatTime,
      long occurrences) {
    throw new TimeOutIsStoppedException();

  }

  /**
   * The listing methods throw instead of returning an empty array, so a caller cannot treat this
   * manager as one with no listeners.
   */
  public TimeoutListener[] listRegisteredTimeoutListeners() {
    throw new TimeOutIsStoppedException();

  }

  public TimeoutListener[] listRegisteredSinchronousTimeoutListeners() {
    throw new TimeOutIsStoppedException();

  }
  
  /**
   * An unchecked exception with no message or fields. Being package-private, it can only be caught
   * as RuntimeException outside this package.
   */
  static class TimeOutIsStoppedException extends RuntimeException {

  }

}
