/*
 * Holds the lock or locks taken on one configuration path during commit: either a single exclusive
 * InternalLock or a map of shared InternalLocks keyed by transaction id. Access to the shared map
 * is synchronized on the entry, while the exclusive lock is set once in the constructor and is
 * read without locking.
 */
package com.sap.engine.core.configuration.impl.cache;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <code>InCommitEntry</code> holds the locks of a configuration path in the
 * commit phase. It may contain one exclusive lock or several shared locks.
 */
class InCommitEntry {

  /**
   * Fixed by the constructor; the shared-lock methods need it to be false, because allSharedLocks
   * stays null for exclusive entries.
   */
  public boolean exclusive;

  public InternalLock exclusiveLock;

  public HashMap allSharedLocks;

  public InCommitEntry(InternalLock lock, boolean isExclusive) {

    exclusive = isExclusive;

    if (exclusive) {
      exclusiveLock = lock;
    } else {
      allSharedLocks = new HashMap();
      // Shared locks are keyed by transaction id, so a later lock with the same id replaces the
      // earlier one.
      allSharedLocks.put(lock.m_transactionID, lock);
    }
  }

  public void addWaiter() {
    // Calls addWaiter on the single exclusive lock, or on each shared lock while the map is held.
    if (exclusive) {
      exclusiveLock.addWaiter();
    } else {
      synchronized (this) {
        Iterator it = allSharedLocks.values().iterator();
        for (int i = 0; i < allSharedLocks.size(); i++) {
          ((InternalLock) it.next()).addWaiter();
        }
      }
    }
  }

  public InternalLock[] getAllLocks() {
    if (exclusive) {
      InternalLock[] result = new InternalLock[1]; 
      result[0]=exclusiveLock; 
      return result;
    } else {
      synchronized (this) {
        return (InternalLock[]) allSharedLocks.values().toArray(
            new InternalLock[allSharedLocks.size()]);
      }
    }
  }

  /**
   * Returns the <code>InternalLock</code> for the given transaction id, or
   * null if there is none.
   */
  public InternalLock getLockForTransactionId(String id) {
    if (exclusive) {
      if (exclusiveLock.m_transactionID.equals(id)) {
        return exclusiveLock;
      } else {
        return null;
      }
    } else {
      synchronized (this) {
        return (InternalLock) allSharedLocks.get(id);
      }
    }
  }

  public synchronized void addSharedLock(InternalLock lock) {
    allSharedLocks.put(lock.m_transactionID, lock);
  }

  public synchronized void removeSharedLock(InternalLock lock) {
    allSharedLocks.remove(lock.m_transactionID);
  }

  public synchronized void removeSharedLock(String id) {
    allSharedLocks.remove(id);
  }

  public synchronized int getSharedLockCount() {
    return allSharedLocks.size();
  }

  public String toString() {
    String str = "";
    if (!exclusive) {
      str = "InCommitEntry type SHARED";
    } else {
      str = "InCommitEntry type EXCLUSIVE" + "\n" + exclusiveLock;
    }
    return str;
  }
}
