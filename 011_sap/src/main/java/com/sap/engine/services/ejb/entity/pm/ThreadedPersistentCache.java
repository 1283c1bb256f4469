/*
 * Swaps the parent's storage for a weak-reference table, with synchronized get and put.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.util.WeakHashtable;

public class ThreadedPersistentCache extends PersistentCache {

  WeakHashtable mTable;

  public ThreadedPersistentCache(int aInitialSize, TransactionContext aTransaction) {
    super(aTransaction);
    mTable = new WeakHashtable(aInitialSize);
  }

  public synchronized Object get(Object key) {
    return mTable.get(key);
  }

  public synchronized Object put(Object key, Object value) {
    return mTable.put(key, value);
  }

  public int size() {
    return mTable.size();
  }

  /**
   * Left empty: nothing is purged explicitly; weak references are left to the table.
   */
  public void cleanUp() {
    // do nothing
  }

}
