package com.sap.engine.services.ejb.entity.pm.lock;

/**
 * Message IDs of the locking errors.
 */
public interface LockExceptionConstants {
  /**
   * Message keys given to the EJB exceptions; the same strings also appear as literals in the lock
   * classes, so edits must be made in both places.
   */
  public static final String LOCK_READ = "ejb_0201";
  public static final String LOCK_WRITE = "ejb_0202";
  public static final String LOCK_EXC_BEFORE_READING = "ejb_0203";  /* LockException*/
  public static final String LOCK_EXC_BEFORE_WRITING = "ejb_0204";  /* LockException*/
  public static final String TLOCK_EXC_BEFORE_READING = "ejb_0205"; /* TechnicalLockException*/
  public static final String TLOCK_EXC_BEFORE_WRITING = "ejb_0206"; /* TechnicalLockException*/
  public static final String TLOCK_EXC_UNLOCKING = "ejb_0207"; /* TechnicalLockException*/
  public static final String CAN_NOT_OBTAIN_PKMAP = "ejb_0208"; /* can`t obtain info for locking*/
  public static final String LOCK_EXC = "ejb_0209"; /* LockException*/
  public static final String TLOCK_EXC = "ejb_0210"; /* TechnicalLockException*/
  public static final String LOCK_WRITE_NO_TRANSACTION = "ejb_0211"; /* Can not perform database writing operation without transaction*/
}
