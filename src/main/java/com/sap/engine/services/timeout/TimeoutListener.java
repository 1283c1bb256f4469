package com.sap.engine.services.timeout;

/**
 * A listener the timeout manager notifies after the delay and period it was registered with.
 */
public interface TimeoutListener {

  /**
   * Called when the listener's time has come.
   */
  public void timeout();

  /**
   * Asked before each notification; false skips it.
   */
  public boolean check();
}
