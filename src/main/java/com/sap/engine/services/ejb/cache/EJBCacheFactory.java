/*
 * Defines the property keys for configuring a cache, the default storage and eviction policy
 * names, and the JNDI path and name of the factory. getCache returns the control interface for a
 * named cache or throws EJBCacheException.
 */
package com.sap.engine.services.ejb.cache;

/**
 * Factory creating cache objects from predefined cache policies.
 * It can be looked up using JNDI.
 */
public interface EJBCacheFactory {

  public static final String PROP_OBJECT_KEY_CLASS = "cache.ObjectKeyClass";
  public static final String PROP_CRITICAL_LIMIT = "cache.CriticalLimit";
  public static final String PROP_UPPER_LIMIT = "cache.UpperLimit";
  public static final String PROP_START_OF_EVICTION_LIMIT = "cache.StartOfEvictionLimit";
  public static final String PROP_TTL = "cache.TTL";

  public static final String _STORAGE_POLICY = "HashMapStorage";
  public static final String _EVICTION_POLICY = "SimpleLRU";  
  
  public static final String JNDI_PATH = "java:comp/CacheFactory";
  public static final String JNDI_NAME = "CacheFactory";
  
  public EJBCacheControl getCache(String name) throws EJBCacheException;
}
