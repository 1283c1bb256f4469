package com.sap.engine.frame.core.locking;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

/**
 *  This exception is thrown when a lock can not be granted. It may carry the
 *  ids of the colliding user.
 *
 *
 */
public class LockException extends BaseException
{
  /**
   * The keys are looked up in the kernel resource bundle; the MANY_ keys belong to locks requested
   * as arrays.
   */
  public final static String LOCKED_BY_OTHER = "kernel_1000";
  public final static String LOCKED_BY_OWN = "kernel_1001";
  public final static String LOCKED_PARTIALLY_BY_OWN = "kernel_1002";
  public final static String MANY_LOCKED_BY_OTHER = "kernel_1003";
  public final static String MANY_LOCKED_BY_OWN = "kernel_1004";
  public final static String MANY_LOCKED_PARTIALLY_BY_OWN = "kernel_1005";

  /**
   * Set only by the constructors that take collision data; null with the other constructors.
   */
  private String internalCollisionUserId;
  private String collisionUserName;

  /**
   *	 Constructor.
   *
   * Usage: Is used internally. A given message key can be of value:
   *   <br> LOCKED_BY_OTHER
   *   <br> LOCKED_BY_OWN
   *   <br> LOCKED_PARTIALLY_BY_OWN
   *   <br> MANY_LOCKED_BY_OTHER
   *   <br> MANY_LOCKED_BY_OWN
   *   <br> MANY_LOCKED_PARTIALLY_BY_OWN
   *
   * Prerequisites: -
   *
   * Postconditions: The Exception is created.
   *
   * Exceptions:
   *
   */
  public LockException(String messageKey, Object[] parameters, Exception nestedException) {
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), messageKey, parameters), nestedException);
  }


  /**
   *	 Constructor.
   *
   * Usage: Is used internally. A given message key can be of value:
   *   <br> LOCKED_BY_OTHER
   *   <br> LOCKED_BY_OWN
   *   <br> LOCKED_PARTIALLY_BY_OWN
   *   <br> MANY_LOCKED_BY_OTHER
   *   <br> MANY_LOCKED_BY_OWN
   *   <br> MANY_LOCKED_PARTIALLY_BY_OWN
   *
   * Prerequisites: -
   *
   * Postconditions: The Exception is created.
   *
   * Exceptions:
   *
   */
  public LockException(String messageKey, Object[] parameters, String internalCollisionUserId,
    String collisionUserName)
  {
    // No nested exception here; collision user id and name are kept for the caller instead.
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), messageKey, parameters));

    this.internalCollisionUserId = internalCollisionUserId;
    this.collisionUserName = collisionUserName;
  }


  /**
   *	 Constructor.
   *
   * Usage: Is used internally. A given message key can be of value:
   *   <br> LOCKED_BY_OTHER
   *   <br> LOCKED_BY_OWN
   *   <br> LOCKED_PARTIALLY_BY_OWN
   *   <br> MANY_LOCKED_BY_OTHER
   *   <br> MANY_LOCKED_BY_OWN
   *   <br> MANY_LOCKED_PARTIALLY_BY_OWN
   *
   * Prerequisites: -
   *
   * Postconditions: The Exception is created.
   *
   * Exceptions:
   *
   */
  public LockException(String messageKey, Exception nestedException) {
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), messageKey), nestedException);
  }


  /**
   *	 Constructor.
   *
   * Usage: Is used internally. A given message key can be of value:
   *   <br> LOCKED_BY_OTHER
   *   <br> LOCKED_BY_OWN
   *   <br> LOCKED_PARTIALLY_BY_OWN
   *   <br> MANY_LOCKED_BY_OTHER
   *   <br> MANY_LOCKED_BY_OWN
   *   <br> MANY_LOCKED_PARTIALLY_BY_OWN
   *
   * Prerequisites: -
   *
   * Postconditions: The Exception is created.
   *
   * Exceptions:
   *
   */
  public LockException(String messageKey, String internalCollisionUserId, String collisionUserName) {
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), messageKey));

    this.internalCollisionUserId = internalCollisionUserId;
    this.collisionUserName = collisionUserName;
  }



  /**
   *	 Constructor.
   *
   * Usage: Is used internally. A given message key can be of value:
   *   <br> LOCKED_BY_OTHER
   *   <br> LOCKED_BY_OWN
   *   <br> LOCKED_PARTIALLY_BY_OWN
   *   <br> MANY_LOCKED_BY_OTHER
   *   <br> MANY_LOCKED_BY_OWN
   *   <br> MANY_LOCKED_PARTIALLY_BY_OWN
   *
   * Prerequisites: -
   *
   * Postconditions: The Exception is created.
   *
   * Exceptions:
   *
   */
  public LockException(String messageKey, Object[] parameters) {
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), messageKey, parameters));
  }



  /**
   *	 Constructor.
   *
   * Usage: Is used internally. A given message key can be of value:
   *   <br> LOCKED_BY_OTHER
   *   <br> LOCKED_BY_OWN
   *   <br> LOCKED_PARTIALLY_BY_OWN
   *   <br> MANY_LOCKED_BY_OTHER
   *   <br> MANY_LOCKED_BY_OWN
   *   <br> MANY_LOCKED_PARTIALLY_BY_OWN
   *
   * Prerequisites: -
   *
   * Postconditions: The Exception is created.
   *
   * Exceptions:
   *
   */
  public LockException(String messageKey) {
    super(new LocalizableTextFormatter(KernelResourceAccessor.getInstance(), messageKey));
  }




  /**
   *	 Returns the internal User-ID of the colliding User.
   *
   * Usage: Is used internally.
   *
   * Prerequisites: The corresponding Exception is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getInternalCollisionUserId() {
    return this.internalCollisionUserId;
  }



  /**
   *	 Returns the name of the colliding User.
   *
   * Usage: Is used internally.
   *
   * Prerequisites: The corresponding Exception is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getCollisionUserName() {
    return this.collisionUserName;
  }

}
