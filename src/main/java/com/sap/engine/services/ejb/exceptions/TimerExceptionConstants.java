/*
 * Defines three string codes, named for timer conditions, as implicit public static final String
 * constants that callers reference by name.
 */
package com.sap.engine.services.ejb.exceptions;

public interface TimerExceptionConstants {
  public static final String FAILED_TO_UNREGISTER_TIMER    = "ejb_5000"; 
  public static final String TIMER_CREATED_IN_ROLLBACKEDONLY_TRANSACTION = "ebj_5001";
  public static final String TIMEOUT_NOT_DELIVERED = "ejb_5002";
}
