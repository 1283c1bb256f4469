package com.sap.engine.services.ts.facades.timer;

/**
 *   IMPORTANT: an implementation of this class should be suitable to be used as a key in an associative
 *   containers. I.e. proper implementations of <code>Object.hashCode()</code> and <code>Object.equals()</code>
 *   methods must be provided.
 */
public interface TimeoutListener {

  /**
   * Called when the timeout has expired.
   */
  public void timeout();

  /**
   * Called at each period set at registration.
   */
  public boolean check();

  public void associateObject(Object associateObject);

  public Object getAssociateObject();
  
}
