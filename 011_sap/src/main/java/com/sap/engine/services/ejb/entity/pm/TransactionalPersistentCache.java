/*
 * Stores cached entity objects for one transaction context in a HashMap, with get, put and size
 * delegating directly to that map.
 */
package com.sap.engine.services.ejb.entity.pm;

import java.util.HashMap;

public class TransactionalPersistentCache extends PersistentCache {
  private HashMap mTable;

  public TransactionalPersistentCache(int aInitialSize, TransactionContext aTransaction) {
    super(aTransaction);
    this.mTable = new HashMap(aInitialSize);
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


  /**
   * After cleanUp the map is null, so later calls fail.
   */
  public void cleanUp() {
    mTable.clear();
    mTable = null;
  }


}
