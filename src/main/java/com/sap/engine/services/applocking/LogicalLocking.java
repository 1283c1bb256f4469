package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.TechnicalLockException;

import java.rmi.Remote;

/**
 * 
 * Provides access to the locking from applications. 
 * In particular, provides the functionality to lock and unlock locking objects.
 *   
 */


public interface LogicalLocking
  extends LockingConstants, Remote {

  /**
   * Locks for a given object, a given lock mode and a given lifetime.
   * 
   * @param lifetime the lifetime for which the locking object is locked
   * @param objectKind The kind of the Java object.
   * @param objectName The name of the Java object.
   * @param lockMode  the lock mode for the locking object
   *
   * @throws LockException  thrown when a locking object is already locked
   * @throws TechnicalLockException thrown in all other errors
   * @throws IllegalArgumentException thrown for illegal names or illegal lifetime
   */
  public void
    lock(byte    lifetime,
    String  objectKind,
    String  objectName,
    char    lockMode)
    throws LockException, TechnicalLockException, IllegalArgumentException;


  /**
   * Locks for a given object, a given lock mode and a given lifetime with a timeout.
   * 
   * @param lifetime the lifetime for which the locking object is locked
   * @param objectKind The kind of the Java object.
   * @param objectName The name of the Java object.
   * @param lockMode  the lock mode for the locking object
   * @param wait  the time to wait for the lock.
   *
   * @throws LockException  thrown when a locking object is already locked
   * @throws TechnicalLockException thrown in all other errors
   * @throws IllegalArgumentException thrown for illegal names or illegal lifetime
   */
  public void
    lock(byte    lifetime,
    String    objectKind,
    String    objectName,
    char      lockMode,
    int wait)
    throws LockException, TechnicalLockException, IllegalArgumentException;


  /**
   * Array form of lock; the three arrays describe one object per index, so kinds, names and modes
   * line up by position.
   */
  public void
    lock(byte      lifetime,
    String[]  objectKinds,
    String[]  objectNames,
    char[]    lockModes)
    throws LockException, TechnicalLockException, IllegalArgumentException;

  /**
   * Array form with a wait time, as in the single-object lock with a timeout.
   */
  public void
    lock(byte lifetime,
    String[]  objectKinds,
    String[]  objectNames,
    char[]    lockModes,
    int            wait)
    throws LockException, TechnicalLockException, IllegalArgumentException;

  /**
   * Releases one locking object that was locked with the same lifetime, kind, name and mode.
   */
  public void
    unlock(byte    lifetime,
    String  objectKind,
    String  objectName,
    char    lockMode)
    throws TechnicalLockException, IllegalArgumentException;

  /**
   * errorIfNotLocked chooses whether unlocking an object that is not locked is reported as an
   * error.
   */
  public void
    unlock(byte    lifetime,
    String  objectKind,
    String  objectName,
    char    lockMode,
    boolean errorIfNotLocked)
    throws TechnicalLockException, IllegalArgumentException;

  /**
   * Array form of unlock; entries line up by index as in the array form of lock.
   */
  public void
    unlock(byte      lifetime,
    String[]  objectKinds,
    String[]  objectNames,
    char[]    lockModes)
    throws TechnicalLockException, IllegalArgumentException;

  /**
   * errorIfAnyNotLocked chooses whether a single entry that is not locked is reported as an error.
   */
  public void
    unlock(byte      lifetime,
    String[]  objectKinds,
    String[]  objectNames,
    char[]    lockModes,
    boolean   errorIfAnyNotLocked)
    throws TechnicalLockException, IllegalArgumentException;



  /**
   * Unlocks all locking objects for a given lifetime.
   * 
   * @param lifetime The lifetime.
   *
   * @throws TechnicalLockException
   * @throws IllegalArgumentException
   */
  public void unlockAll(byte lifetime)
    throws TechnicalLockException, IllegalArgumentException;

  /**
   * Unlocks all locking objects for a given lifetime.
   *
   * @param lifetime The lifetime.
   * @param flag If true errors are reported through exception.
   *
   * @throws TechnicalLockException Some technical error during unlocking
   * @throws IllegalArgumentException Illegal lifetime type
   */
  public void unlockAll(byte lifetime,boolean flag) throws TechnicalLockException, IllegalArgumentException;



  /**
   * Throws IllegalArgumentException for a lifetime that is not allowed, and TechnicalLockException
   * for other failures.
   */
  public void
    assertLifetime(byte lifetime)
    throws TechnicalLockException, IllegalArgumentException;

  /**
   * Returns the current owner of the locking.
   *
   * @param   lifetime    the lifetime
   * @return  the owner
   */
  public String
    getCurrentOwner(byte lifetime)
    throws TechnicalLockException, IllegalArgumentException;

  /**
   * Returns a number which is increased with every call.
   * 
   * @return  an increasing long number
   */
  public long getUniqueIncreasingNumber() throws TechnicalLockException;
}
