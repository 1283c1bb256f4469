package com.sap.engine.services.cfs.container.util;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides access to locking mechanism in Enqueue Server.
 * 
 */
public final class CFSLock {

  private final ServerInternalLocking locking;
  /**
   * Static, so the registration is shared by every CFSLock instance. It holds names, not counts,
   * so two locks for one application are released by the first unlock that names it.
   */
  private static final Set<String> registeredApplicationLocks = new HashSet<String>(1);
  
  public CFSLock(ServerInternalLocking locking) {
    this.locking = locking;
  }
  
  /**
   * Creates a lock with given string and mode and waits time
   * until the lock is been catched.
   * 
   * @param lockStr - non-null lock string.
   * @param lockMode - lock mode - "Exclusive" is using for now.
   * @param timeoutTime - timeout time until the lock operation would wait for the lock.
   * 
   * @throws IllegalArgumentException - lockStr or lockMode is null;
   * @throws LockException if the lock is already locked
   * @throws TechnicalLockException if there is a technical error while trying to lock the lock
   * 
   * @see #unlock(String, char)
   */
  public void lockAndWait(String lockStr, char lockMode, int timeoutTime) throws LockException, 
                                                                                  TechnicalLockException, 
                                                                                  IllegalArgumentException {
    lockAndWait(lockStr, null, lockMode, timeoutTime);
  }
  
  /**
   * Creates a lock with given string and mode and waits time
   * until the lock is been catched.
   * The application's name <code>applicationName</code> is registering a lock.
   * 
   * @param lockStr - non-null lock string.
   * @param applicationName - an associated application name to this lock.
   * @param lockMode - lock mode - "Exclusive" is using for now.
   * @param timeoutTime - timeout time until the lock operation would wait for the lock.
   * 
   * @throws IllegalArgumentException - lockStr or lockMode is null;
   * @throws LockException if the lock is already locked
   * @throws TechnicalLockException if there is a technical error while trying to lock the lock
   * 
   * @see #unlock(String, String, char)
   */
  public void lockAndWait(String lockStr, String applicationName, char lockMode, int timeoutTime) throws LockException, 
                                                                                  TechnicalLockException, 
                                                                                  IllegalArgumentException {
    final String lockAndWaitTag = "create lock in Enqueue Server for CFS Container";
    AccountingAccessor.getInstance().beginMeasure(lockAndWaitTag, locking.getClass());
    try {
      // Locks one argument string under the fixed "$cfs.container" name. Any exception propagates
      // before the application is registered.
      locking.lock(new String[] {"$cfs.container"}, 
                   new String[] {lockStr}, new char[] {lockMode}, timeoutTime);
    } finally {
      AccountingAccessor.getInstance().endMeasure(lockAndWaitTag);
    }
    
    // The application is registered only after the lock succeeded.
    if (applicationName != null) {
      synchronized (registeredApplicationLocks) {
        registeredApplicationLocks.add(applicationName);
      }
    }
  }
  
  /**
   * Removes lock String <code>lockStr</code> with given lock mode
   * <code>lockMode</code>.
   * 
   * @param lockStr - non-null lock string.
   * @param lockMode - lock mode - "Exclusive" is using for now.
   * 
   * @throws IllegalArgumentException - lockStr or lockMode is null;
   * @throws TechnicalLockException if there is a technical error while trying to lock the lock
   * 
   * @see #lockAndWait(String, char, int)
   */
  public void unlock(String lockStr, char lockMode) throws TechnicalLockException, 
                                                                 IllegalArgumentException {
    unlock(lockStr, null, lockMode);
  }
  
  /**
   * Removes lock String <code>lockStr</code> with given lock mode
   * <code>lockMode</code>.
   * The application name <code>applicationName</code> is unregistered.
   * 
   * @param lockStr - non-null lock string.
   * @param applicationName - an associated application name to this lock.
   * @param lockMode - lock mode - "Exclusive" is using for now.
   * 
   * @throws IllegalArgumentException - lockStr or lockMode is null;
   * @throws TechnicalLockException if there is a technical error while trying to lock the lock
   * 
   * @see #lockAndWait(String, String, char, int)
   */
  public void unlock(String lockStr, String applicationName, char lockMode) throws TechnicalLockException, 
                                                                                 IllegalArgumentException {
    final String unlockTag = "remove lock in Enqueue Server for CFS Container";
    AccountingAccessor.getInstance().beginMeasure(unlockTag, locking.getClass());
    try {
      // If unlock throws, the application stays registered, because removal happens only after
      // success.
      locking.unlock(new String[] {"$cfs.container"}, 
                     new String[] {lockStr}, new char[] {lockMode});
    } finally {
      AccountingAccessor.getInstance().endMeasure(unlockTag);
    }
    
    if (applicationName != null) {
      synchronized (registeredApplicationLocks) {
        registeredApplicationLocks.remove(applicationName);
      }
    }
  }
  
  /**
   * Checks whether there is any lock registered for 
   * the application with name <code>applicationName</code>.
   * 
   * @param applicationName - application name.
   * 
   * @return true if any lock is registered for the given application;
   *         otherwise - false;
   */
  public boolean isThereLockRegisteredForApplication(String applicationName) {
    // Reflects only locks taken through this JVM with an application name.
    synchronized (registeredApplicationLocks) {
      return registeredApplicationLocks.contains(applicationName);
    }
  }
}
