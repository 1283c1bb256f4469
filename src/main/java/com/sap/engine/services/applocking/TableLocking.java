package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.TechnicalLockException;

import java.sql.Connection;
import java.util.Map;

/**
 * Locking of rows in a named table, bound to a lifetime and a database connection. Callers look it
 * up under JNDI_NAME.
 */
public interface TableLocking extends LockingConstants {
  public final static String JNDI_NAME = "TableLocking";

  /**
   * Without a timeout argument, the wait behaviour is left to the implementation. A lock that
   * cannot be granted is reported as LockException; a failure of the locking machinery itself is
   * reported as TechnicalLockException.
   */
  public void lock(byte lifetime, Connection connection, String tableName, Map lockArguments, char lockMode) throws LockException, TechnicalLockException, IllegalArgumentException;

  /**
   * Same as the overload above, but with an explicit lockTimeout for how long to wait for a
   * conflicting lock.
   */
  public void lock(byte lifetime, Connection connection, String tableName, Map lockArguments, char lockMode, int lockTimeout) throws LockException, TechnicalLockException, IllegalArgumentException;

  /**
   * Releases a single lock. It must be called with the same table, arguments and mode that were
   * used to lock.
   */
  public void unlock(byte lifetime, Connection connection, String tableName, Map lockArguments, char lockMode) throws TechnicalLockException, IllegalArgumentException;

  /**
   * waitForReleaseIfNotAlreadyReleased chooses whether the call blocks until the release has taken
   * effect.
   */
  public void unlock(byte lifetime, Connection connection, String tableName, Map lockArguments, char lockMode, boolean waitForReleaseIfNotAlreadyReleased) throws TechnicalLockException, IllegalArgumentException;

  /**
   * Releases every lock of the given lifetime in the current transaction.
   */
  public void unlockAll(byte lifetime) throws TechnicalLockException, IllegalArgumentException;

  /**
   * Same as above, but scoped to the transaction of the given connection instead of the current
   * one.
   */
  public void unlockAll(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException;

  public void unlockAll(byte lifetime, boolean waitForReleaseIfNotAlreadyReleased) throws TechnicalLockException, IllegalArgumentException;

  public void unlockAll(byte lifetime, Connection connection, boolean waitForReleaseIfNotAlreadyReleased) throws TechnicalLockException, IllegalArgumentException;

  /**
   * Throws an IllegalArgumentException if in the current transaction 
   * no lock was created of the given lifetime
   */
  public void assertLifetime(byte lifetime) throws TechnicalLockException, IllegalArgumentException;

  /**
   * Returns a string representation of an owner associated to a lock with the given lifetime and the current transaction. 
   * If multiple owners are available only one is returned. If no owner is
   * available an IllegalArgumentException is thrown.
   */
  public String getCurrentOwner(byte lifetime) throws TechnicalLockException, IllegalArgumentException;
  
  /**
   * Returns a string representation of an owner associated to a lock with the given lifetime and the given connection. 
   * If multiple owners are available only one is returned. If no owner is
   * available an IllegalArgumentException is thrown.
   * @param lifetime The lifetime of the locks.
   * @param connection The connection, whichs transaction must be checked for an opened lock.
   * @return The owner for the given connection and transaction.
   */
  public String getCurrentOwner(byte lifetime, Connection connection) throws TechnicalLockException, IllegalArgumentException;

  /**
   * Returns a number that never decreases and never repeats.
   */
  public long getUniqueIncreasingNumber() throws TechnicalLockException;

}
