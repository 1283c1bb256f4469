/*
 * Declares what a cached object provides: a key, a CacheableObject copy, and a clearing operation.
 */
package com.sap.engine.services.ejb.cache;

/**
 * Implemented by cache objects.
 */
public interface CacheableObject {
  public Object ejb_GetCacheKey();
  public CacheableObject ejb_CacheClone();
  public void ejb_CacheClear();
}
