/*
 * Defines string codes for named error conditions in two blocks, ejb_3001 to ejb_3009 and ejb_3101
 * to ejb_3108. Each value is distinct within the interface.
 */
package com.sap.engine.services.ejb.exceptions;

public interface MessageExceptionConstants {
  public static final String EXCEPTION_DURING_INITIALIZATION = "ejb_3001";
  public static final String ACTIVATE_ENDPOINT_EXCEPTION = "ejb_3002";
  public static final String DEACTIVATE_ENDPOINT_EXCEPTION = "ejb_3003";
  /**
   * RESOURCE_CONTEXT_EXCEPTION and NOT_COMPLETED_TRANSACTION are also declared in
   * SessionExceptionConstants, with ejb_1087 and ejb_1086. A class implementing both interfaces
   * has to qualify these names to compile.
   */
  public static final String RESOURCE_CONTEXT_EXCEPTION = "ejb_3004";
  public static final String CANNOT_CREATE_MESSAGE_ENDPOINT = "ejb_3005";
  public static final String COMPLETE_TRANSACTION_EXCEPTION = "ejb_3006";
  public static final String BEFORE_DELIVERY_EXCEPTION = "ejb_3007";
  public static final String AFTER_DELIVERY_EXCEPTION = "ejb_3008";
  public static final String MESSAGE_DELIVERY_EXCEPTION = "ejb_3009";

  public static final String NOT_ALLOWED_CALL_TO_METHOD = "ejb_3101";
  public static final String NO_SESSIONS = "ejb_3102";
  public static final String NOT_COMPLETED_TRANSACTION = "ejb_3103";
  public static final String ENDPOINT_NOT_READY = "ejb_3104";
  public static final String NO_REENTRANCE = "ejb_3105";
  public static final String NOT_ALLOWED_BEFORE_DELIVERY = "ejb_3106";
  public static final String NOT_ALLOWED_AFTER_DELIVERY = "ejb_3107";
  public static final String RPC_MESSAGE_CTX = "ejb_3108";
}
