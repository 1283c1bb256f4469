/*
 * Holds the locks granted on one entry while it is being committed: either a single exclusive lock
 * or a map of shared locks keyed by transaction ID. The exclusive flag is fixed in the constructor
 * and decides which of the two fields is used. The shared-lock methods work on the map directly,
 * so they apply only to entries built as non-exclusive.
 */
package com.sap.engine.core.configuration.impl.cache;

import java.util.HashMap;
import java.util.Iterator;

class InCommitEntry {
  public InternalLock exclusiveLock;
  public HashMap allSharedLocks; // shared lock keys are string txid, values are internal locks
  public boolean exclusive;

  public InCommitEntry(InternalLock lock, boolean isExclusive) {
    exclusive = isExclusive;
    if( exclusive ) {
      exclusiveLock = lock;
    } else {
      allSharedLocks = new HashMap();
      allSharedLocks.put( lock.m_transactionID, lock );
    }
  }
  
  /**
   * Registers the calling thread as a waiter on every lock the entry currently holds. The loop
   * calls next() once for each of the size() entries.
   */
  public void addWaiter() {
    if( ! exclusive ) {
      Iterator iterator = allSharedLocks.values().iterator();
      for( int i = 0; i < allSharedLocks.size(); i++ ) {
        ((InternalLock)iterator.next()).addWaiter();
      }
    } else {
      exclusiveLock.addWaiter();
    }
  }
  
  /**
   * Always returns a new array; an exclusive entry gives a one-element array.
   */
  public InternalLock[] getAllLocks() {
    if( exclusive ) {
      InternalLock[] result = new InternalLock[1];
      result[0] = exclusiveLock;
      return result;
    } else {
      return (InternalLock[])allSharedLocks.values().toArray(new InternalLock[allSharedLocks.size()]);
    }
  }
    
  /**
   * Returns null when another transaction holds the exclusive lock, or when the ID has no shared
   * lock.
   */
  public InternalLock getLockForTransactionId(String id) {
    if( exclusive ) {
      if( exclusiveLock.m_transactionID.equals(id) ) {
        return exclusiveLock;
      } else {
        return null;
      }
    } else {
      return (InternalLock)allSharedLocks.get( id );
    }
  }
  
  /**
   * A lock whose transaction ID is already present replaces the earlier lock.
   */
  public void addSharedLock(InternalLock lock) {
    allSharedLocks.put( lock.m_transactionID, lock );
  }
  
  public void removeSharedLock(InternalLock lock) {
    allSharedLocks.remove(lock.m_transactionID);
  }

  public void removeSharedLock(String id) {
    allSharedLocks.remove(id);
  }
  
  public int getSharedLockCount() {
    return allSharedLocks.size();
  }
}
