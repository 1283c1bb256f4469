/*
 * Signals invalid arguments to the locking interfaces, with the message given as a key that is
 * resolved through the kernel resource accessor. The three shorter constructors each delegate to
 * the three-argument one, passing null for the parameters or nested exception they omit.
 */
package com.sap.engine.frame.core.locking;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.exception.standard.SAPIllegalArgumentException;

/**
 *  This class can be used for situations concerning the use and handling of
 * the programming interface of the Lock Service.
 * @see SAPIllegalArgumentException
 *
 */
public class SAPLockingIllegalArgumentException extends SAPIllegalArgumentException {
  /**
   * Each of these constants is a message key meant for the messageKey argument of the constructors
   * below.
   */
  public final static String FILE_NOT_REGISTERED = "kernel_1040";
  public final static String ARRAY_PARAMETERS_DIFFERENT_LENGTH = "kernel_1045";
  public final static String ISO_CONTROLS_NOT_ALLOWED = "kernel_1048";
  public final static String NAMESPACE_STARTSWITH_LETTER_DIGIT = "kernel_1053";
  public final static String PROPERTY_ONLY_WHITESPACES = "kernel_1054";
  public final static String NAME_NOT_IN_NAMESPACE = "kernel_1055";
  public final static String WILDCARD_MULTI_ONLY_AT_END = "kernel_1057";
  public final static String NAMESPACE_NOT_STARTSWITH_LETTER_DIGIT = "kernel_1058";
  public final static String CAN_NOT_SET_PROPERTIES = "kernel_1059";
  
  public SAPLockingIllegalArgumentException(String messageKey, Object[] parameters,
    Exception nestedException)
  {
    // Every constructor ends here, so the kernel resource accessor is always supplied and callers
    // give only the key.
    super( KernelResourceAccessor.getInstance(), messageKey, parameters, nestedException);
  }


  public SAPLockingIllegalArgumentException(String messageKey, Exception nestedException) {
    // No message parameters are given, so null is passed for them.
    this(messageKey, null, nestedException);
  }


  public SAPLockingIllegalArgumentException(String messageKey, Object[] parameters) {
    this(messageKey, parameters, null);
  }


  public SAPLockingIllegalArgumentException(String messageKey) {
    this(messageKey, null, null);
  }

}
