package com.sap.engine.services.connector.facades.timer;

/**
 * <code>TimeoutManager</code> allows other subsystems to register listeners that
 * periodically will check the status and if the timeout has been expired
 * they will be notified by <code>TimeoutManager</code>.
 *
 */
public interface TimeoutManager {
  /**
   * Registers a listener that will checks the timeout for specified
   * <code>timeoutInterval</code>. After the timeout has been expired, all
   * <code>TimeoutListener</code>s that have <i>check()</i> call that returns
   * <code>true</code>, will be notified through <i>timeout()</i> call.
   * @param listener The listener that will be registered.
   * @param timeoutInterval The timeout interval.
   * @param checkInterval The interval for which the listener will be
   *                      checked for timeout.
   */
  void registerTimeoutListener(TimeoutListener listener, long timeoutInterval,
                               long checkInterval);

  /**
   * Unregisters a listeners that was registered. If listners was not
   * registered this call will be ignored.
   * @param listener The listener that will be unregistered.
   */
  void unregisterTimeoutListener(TimeoutListener listener);
}
