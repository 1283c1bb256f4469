package com.sap.engine.frame.core.locking;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

/**
 * Exception concerning the locking of Objects.
 */ 
public class LockException extends BaseException {

  /**
   * These are message keys looked up in the locking resource bundle; they must match keys in that
   * bundle.
   */
  public static final String LOCKED_BY_OTHER = "kernel_1000";
  public static final String LOCKED_BY_OWN = "kernel_1001";
  public static final String LOCKED_PARTIALLY_BY_OWN = "kernel_1002";
  public static final String MANY_LOCKED_BY_OTHER = "kernel_1003";
  public static final String MANY_LOCKED_BY_OWN = "kernel_1004";
  public static final String MANY_LOCKED_PARTIALLY_BY_OWN = "kernel_1005";

  /**
   * These two fields are set only by the constructors that take collision data; every other
   * constructor leaves them null.
   */
  private String internalCollisionUserId;
  private String collisionUserName;


    /**
   * This exception is thrown in case the Lock Object cannot
   * be granted.
   * It contains information about the user.
   * @param messageId the id of the message
   * @param internalCollisionUserId the UserId of the Lock which is responsible for
   * the collision.
   * @param internalCollisionOwner the user-name of the held lock.
   */
  public LockException(String messageId, Object[] parameters, String internalCollisionUserId, String internalCollisionOwner) {
    // The message text is built from the locking bundle, so messageId must be a key in that
    // bundle.
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId, parameters));
    this.internalCollisionUserId = internalCollisionUserId;
    this.collisionUserName = internalCollisionOwner;
  }



  
  /**
   * This exception is thrown in case the Lock Object cannot
   * be granted.
   * @param messageId the id of the message
   */
  public LockException(String messageId, Object[] parameters, Exception nestedException) {
    // This constructor keeps the nested exception as the cause, but the collision user and owner
    // stay null.
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId, parameters), nestedException);
  }



  

  /**
   * This exception is thrown in case the Lock Object cannot
   * be granted.
   * It contains information about the user.
   * @param messageId the id of the message
   * @param internalCollisionUserId the UserId of the Lock which is responsible for
   * the collision.
   * @param internalCollisionOwner the user-name of the held lock.
   */
  public LockException(String messageId, String internalCollisionUserId, String internalCollisionOwner) {
    // Without parameters, a message pattern that has placeholders stays unfilled.
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId));
    this.internalCollisionUserId = internalCollisionUserId;
    this.collisionUserName = internalCollisionOwner;
  }


  
  /**
   * This exception is thrown in case the Lock Object cannot
   * be granted.
   * @param messageId the id of the message
   */
  public LockException(String messageId, Object[] parameters) {
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId, parameters));
  }



  
  /**
   * This exception is thrown in case the Lock Object cannot
   * be granted.
   * @param messageId the id of the message
   */
  public LockException(String messageId, Exception nestedException) {
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId), nestedException);
  }




  /**
   * This exception is thrown in case the Lock Object cannot
   * be granted.
   * @param messageId the id of the message
   */
  public LockException(String messageId) {
    super(new LocalizableTextFormatter(LockingResourceAccessor.getInstance(), messageId));
  }


  /**
   * Returns the internal user id of the held lock.
   * This is the user-parameter which was passed as argument to the lock-method,
   * for example com.sap.engine.frame.core.locking.AdministrativeLocking.lock(...).
   * <br><br>
   * As usual this parameter is only significant for identifying the lock-owner, if
   * LockManager.UNIQUE_USER_LOCK_MODE is true.
   * It may be, that this parameter exists only for debugging reasons in order
   * to be able to identify the userss in the lock-lists of the administration.
   *
   * @return internal user id of the held lock
   */
  public String getInternalCollisionUserId() {
    // This is null unless the exception was built with collision information.
    return internalCollisionUserId;
  }



    /**
   * Returns the user-name (login-name) of the held lock.
   * This is the user-parameter which was passed as argument to the constructor of the lock-exception.
   *
   * @return user-name of the held lock
   */
  public String getCollisionUserName() {
    // This holds the value passed as internalCollisionOwner, so it names the owner of the held
    // lock rather than a login name.
    return collisionUserName;
  }

  
}
