/*
 * Storage operations that PersistentCache requires, with cleanUp for clearing the storage.
 */
package com.sap.engine.services.ejb.entity.pm;

public interface PersistentCacheHashtable{

  public Object put(Object key, Object value);
  public Object get(Object key);
  public int size();

  public void cleanUp();

}
