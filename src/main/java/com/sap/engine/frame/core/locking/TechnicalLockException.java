package com.sap.engine.frame.core.locking;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.ResourceAccessor;

/**
 * TechnicalLockException is thrown when the locking can not be performed technically.
 */   
public class TechnicalLockException extends BaseException {

  /**
   * Message keys in the locking resource bundle; each must exist there to produce readable text.
   */
  public static final String NOT_INITIALIZED = "kernel_1010";
  public static final String CANT_REMOVE_LOCKS_FOR_CLUSTERID = "kernel_1011";
  public static final String LOCK_FAILED = "kernel_1013";
  public static final String LOCK_MANY_FAILED = "kernel_1014";
  public static final String UNLOCK_FAILED = "kernel_1015";
  public static final String UNLOCK_MANY_FAILED = "kernel_1016";
  public static final String UNLOCK_ALL_COUNTS_FAILED = "kernel_1017";
  public static final String UNLOCK_ALL_COUNTS_MANY_FAILED = "kernel_1018";
  public static final String UNLOCK_ALL_FAILED = "kernel_1019";
  public static final String GET_LIST_FAILED = "kernel_1020";
  public static final String CREATE_OWNER_FAILED = "kernel_1021";
  public static final String CREATE_NUMBER_FAILED = "kernel_1022";
  public static final String NAMESPACE_ALREADY_RESERVED = "kernel_1023";
  public static final String CAN_NOT_READ_FILE = "kernel_1024";
  public static final String CAN_NOT_INITIALIZE = "kernel_1025";
  public static final String TEST_FAILED = "kernel_1026";
  public static final String CAN_NOT_ENABLE_SERVER_LOGGING = "kernel_1027";
  public static final String CAN_NOT_DISABLE_SERVER_LOGGING = "kernel_1028";
  public static final String CREATE_OWNER_APPLOCKING_FAILED = "kernel_1029";


  /**
   * Protected constructor of TechnicalLockException
   */
  protected TechnicalLockException(ResourceAccessor resourceAccessor, String messageId, Object[] parameters, Exception nestedException) {
    // Only this protected constructor lets a subclass use a different resource accessor; the
    // public ones always use the locking bundle.
    super(new LocalizableTextFormatter(resourceAccessor, messageId, parameters), nestedException);
  }


  /**
   * Creates TechnicalLockException from the given =messageId= and =parameters=, sets the =cause= exception  and
   * LockingResourceBundle resource accessor.
   */
  public TechnicalLockException(String messageId, Object[] parameters, Exception cause) {
    // Keeps the cause as the nested exception, so the original failure remains visible.
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId, parameters), cause);
  }


  /**
   * Creates TechnicalLockException from the given =messageId= and sets the =cause= exception, without =parameters=.
   */
  public TechnicalLockException(String messageId, Exception cause) {
    // Uses no message parameters, so the text must not rely on placeholders.
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId), cause);
  }

  /**
   * Creates TechnicalLockException from the given =messageId= and =parameters= and without setting the =cause= exception.
   */
  public TechnicalLockException(String messageId, Object[] parameters) {
    // Sets no nested exception.
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId, parameters));
  }


  /**
   * Creates TechnicalLockException from the given =messageId= and without setting the =cause= exception and without =parameters=.
   */
  public TechnicalLockException(String messageId) {
    // Uses only the messageId, with no parameters and no cause.
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId));
  }
}
