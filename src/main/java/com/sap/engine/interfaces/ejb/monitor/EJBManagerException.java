package com.sap.engine.interfaces.ejb.monitor;

/**
 * Title: EJBManagerException <br>
 * Description: Exception thrown from the EJBManager interface.
 */
public class EJBManagerException extends RuntimeException {

  /**
   * Unchecked, so callers of EJBManager methods are not forced to catch it.
   */
  public EJBManagerException() {
    super();
  }

  /**
   * The message is the only detail carried; no cause is chained.
   */
  public EJBManagerException (String message) {
    super(message);
  }

}
