package com.sap.engine.services.security.patch;

/**
 *
 * This interface must be implemented by change classes.
 *
 */
public interface Change {
  /**
   *
   * This method contains the implementation of the concrete change.
   *
   * @throws Exception
   *
   */
  void run() throws Exception;
}
