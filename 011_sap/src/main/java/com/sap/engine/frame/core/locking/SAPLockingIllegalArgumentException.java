package com.sap.engine.frame.core.locking;

import com.sap.exception.standard.SAPIllegalArgumentException;

/**
 * SAPLockingIllegalArgumentException is thrown when an invalid argument is passed to the locking.
 */

public class SAPLockingIllegalArgumentException extends SAPIllegalArgumentException {

  /**
   * These are message keys in the locking resource bundle; a constant with no matching bundle
   * entry produces no readable text.
   */
  public static final String FILE_NOT_REGISTERED = "kernel_1040";
  public static final String ARRAY_PARAMETERS_DIFFERENT_LENGTH = "kernel_1045";
  public static final String ISO_CONTROLS_NOT_ALLOWED = "kernel_1048";
  public static final String NAMESPACE_STARTSWITH_LETTER_DIGIT = "kernel_1053";
  public static final String PROPERTY_ONLY_WHITESPACES = "kernel_1054";
  public static final String NAME_NOT_IN_NAMESPACE = "kernel_1055";
  public static final String WILDCARD_MULTI_ONLY_AT_END = "kernel_1057";
  public static final String NAMESPACE_NOT_STARTSWITH_LETTER_DIGIT = "kernel_1058";
  public static final String CAN_NOT_SET_PROPERTIES = "kernel_1059";

  /**
   * Creates SAPLockingIllegalArgumentException from the given =messageId= and =parameters= and sets the =cause= exception.
   *
   */
  public SAPLockingIllegalArgumentException(String messageId, Object[] parameters,
                                            Exception cause) {
    // Every constructor funnels into this one, so the locking bundle is always the message source.
    super(LockingResourceAccessor.getInstance(),messageId, parameters, cause );

  }

  /**
   * Creates SAPLockingIllegalArgumentException from the given =messageId= and =parameters= and without setting the =cause= exception.
   */
  public SAPLockingIllegalArgumentException(String messageId, Object[] parameters) {
    // Passes a null cause, so the exception has no cause attached.
    this(messageId, parameters, null);
  }

  /**
   * Creates SAPLockingIllegalArgumentException from the given =messageId= and sets the =cause= exception, without =parameters=.
   *
   */
  public SAPLockingIllegalArgumentException(String messageId, Exception cause) {
    // Passes null parameters, so any placeholders in the message stay unfilled.
    this(messageId, null, cause);
  }

  /**
   * Creates SAPLockingIllegalArgumentException from the given =messageId= and without setting the =cause= exception and without =parameters=.
   *
   */
  public SAPLockingIllegalArgumentException(String messageId) {
    // Passes neither parameters nor a cause.
    this(messageId, null, null);
  }
}
