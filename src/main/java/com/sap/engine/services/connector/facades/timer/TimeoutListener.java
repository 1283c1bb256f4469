package com.sap.engine.services.connector.facades.timer;

/**
 * <code>TimeoutListener</code> must implements this interface if wants to use
 * a <code>TimeoutManager</code> to check the status periodically and to notify him
 * if the timeout has been expired.
 *
 */
public interface TimeoutListener {
  /**
   * Checks the status periodically and returns <code>true</code> if the
   * timeout has been expired, <code>false</code> otherwise.
   * @return <code>true</code> if the timeout has been expired, <code>false</code>
   *         otherwise.
   */
  boolean check();

  /**
   * Will be called if the timeout has been expired and any check() call for this
   * listener has returned <code>true</code>.
   */
  void timeout();

  /**
   * Associates the listener with other object just to identify it.
   * @param obj The object that will be associated with this listener.
   */
  void associateObject(Object obj);

  /**
   * Returns the associate object of this listener.
   * @return Returns the associate object of this listener.
   */
  Object getAssociateObject();
}
