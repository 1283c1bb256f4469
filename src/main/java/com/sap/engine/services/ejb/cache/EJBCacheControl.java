package com.sap.engine.services.ejb.cache;

/**
 * Provides management operation for the cache.
 */
public interface EJBCacheControl {
  /**
   * Evict removes entries already cached, while forbid blocks loading new ones.
   */
  public void evict(Object key) throws EJBCacheException;
  public void evictAll() throws EJBCacheException;
  /**
   * Forbids to load objects in the cache.
   */
  public void forbid(Object key) throws EJBCacheException;
  public void forbidAll() throws EJBCacheException;
  /**
   * Allows to load objects in the cache.
   */
  public void allow(Object key) throws EJBCacheException;
  public void allowAll() throws EJBCacheException;
}
