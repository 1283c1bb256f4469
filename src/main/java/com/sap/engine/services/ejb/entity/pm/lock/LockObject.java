package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.lib.util.base.LinearItemAdapter;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.entity.pm.TransactionListener;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Keeps the transaction that holds the read lock and the one that holds the write lock. The first
 * transaction to lock registers this object as its listener.
 */
public abstract class LockObject extends LinearItemAdapter implements TransactionListener {
  /**
   * Transaction-context used for write lock for the current persistent object.
   */
  protected volatile TransactionContext writeLocker;

  /**
   * Transaction-context used for read lock for the current persistent object.
   */
	protected volatile TransactionContext readLocker;
	
  /**
   * @return TransactionContext volatile The value of current writeLocker.
   */
  public TransactionContext getModifier() {
    return writeLocker;
  }

  /**
   * Getting of area name.
   * @return The name of area. Main parameter for locking.
   */
  public abstract String getAreaName();

  /**
   * Getting of objectID to be locked.
   * @return The string representation of objectID. Main parameter for locking.
   */
  public abstract String getLockID();

  /**
   * Getting of HashTable, keeping the primary key fields of the current bean.
   * @return HashTable The key is a String representation of PrimaryKey name
   *         The Object stored is a primitive object that corresponds to
   *         primitive type of the field (int -> Integer, long -> Long, boolean
   *         -> Boolean, ...).
   */
  public abstract Hashtable getPKMap();

  /**
   * Unlocks the object for the given locker. No-op here.
   * @param locker Locker of the interested object
   */
  public void unlock(TransactionContext locker) {
    ;
	}

  public boolean isLocked() {
    return (writeLocker != null || readLocker != null);
  }

  /**
   * Checks for read operation
   * @param transaction Requesting transaction.
   * @return Indicator if object is locked or not.
   */
	public boolean readCheck(Object transaction) {
    if (isLocked()) {
      // Returning true means no new read lock is needed, even when another transaction holds the
      // current lock.
      return true; // contract of read operations, (see UpdatablePersistent.lockFoundObjects())
    }
    return false;
  } // readCheck

  /**
   * Set read lock for the object, if it is not locked yet
   * @param transaction Requesting transaction
   */
  public void setReadLock(TransactionContext transaction){

    if (!isLocked()) {
      transaction.addPMListener(this, false);
      readLocker = transaction;
    }
  } // setReadLock(..)

  /**
   * Checks for write operation.
   * @param transaction Requesting transaction
   * @param toFlush Flag of the transaction -- TRANSACTION_MODIFY or TRANSACTION_READ
   * @return The transaction that has to obtain the lock, or null if already write-locked
   */
  public TransactionContext writeCheck(TransactionContext transaction, boolean toFlush) {

    // Existing writer: it is flagged for flushing if needed, and no new lock is taken. With only a
    // reader, the reader's context is returned so the exclusive lock is requested under that name.
    if (writeLocker != null) {
      if (toFlush) {
        writeLocker.setToFlush();
      }
      return null;
    } else if (readLocker != null) {
      return readLocker;
    } else {
      return transaction;
    }
  } // writeCheck(..)

  /**
   * Set write lock for the transaction
   * @param transaction Requesting transaction
   * @param toFlush Flag of the transaction proposed for -- TRANSACTION_MODIFY or TRANSACTION_READ
   */
  public void setWriteLock(TransactionContext transaction, boolean toFlush) {

    if (!isLocked()) {
      // Avoids registering the same listener twice when a read lock is upgraded to a write lock.
      transaction.addPMListener(this, toFlush); // only the first locker adds listener
    }
    writeLocker = transaction;

    if (toFlush) { // a "write" writeLocker
      writeLocker.setToFlush();
    }
  } // setWriteLock(..)

  /**
   * The metod notifies the LockObject, that it is no more locked by currently committed transaction.
   * @param transaction Currently unlocked transaction.
   * @param committed Indicate whether the transaction is committed.
   */
  public abstract void ejbFinish(TransactionContext transaction, boolean committed);

  /**
   * Check for objects that must be flused.
   * @param conn Current connection to a db.
   */
  public abstract void ejbFlush(Connection conn);

  /**
   * Resets the flushing state after a finder method.
   */
  public abstract void ejbEndFlushFinderMethod();

}
