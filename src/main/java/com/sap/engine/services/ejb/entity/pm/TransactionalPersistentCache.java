/*
 * Persistent cache that holds one transaction's objects in a synchronized Hashtable, sized by the
 * caller and emptied and dropped by cleanUp.
 */
package com.sap.engine.services.ejb.entity.pm;

import java.util.Hashtable;

public class TransactionalPersistentCache extends PersistentCache {

  private Hashtable mTable;

  public TransactionalPersistentCache(int aInitialSize, TransactionContext aTransaction) {
    super(aTransaction);
    mTable = new Hashtable(aInitialSize);
  }


  public Object get(Object key) {
    return mTable.get(key);
  }

  public Object put(Object key, Object value) {
    return mTable.put(key, value);
  }

  public int size() {
    return mTable.size();
  }

  public void cleanUp() {
    mTable.clear();
    // Once cleanUp has run, get, put and size throw NullPointerException because the table is
    // gone.
    mTable = null;
  }

}
