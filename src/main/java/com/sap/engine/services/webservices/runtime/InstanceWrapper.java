package com.sap.engine.services.webservices.runtime;

import com.sap.tc.logging.Location;

/**
 * A bean instance the EJB implementation container works with: the instance, the key of the cache
 * it belongs to (null for an instance that is not cached) and, for a stateless bean, the pool it
 * goes back to. isNew stays true until the instance has been returned to a cache once; logLocation
 * is where problems with the instance are traced.
 */
public class InstanceWrapper {

  private Object instance;
  private String cacheKey;
  private InstancesPool pool;

  boolean isNew = true;
  Location logLocation;

  public InstanceWrapper(Object instance, String cacheKey, InstancesPool pool) {
    this.instance = instance;
    this.cacheKey = cacheKey;
    this.pool = pool;
  }

  public Object getInstance() {
    return instance;
  }

  public String getCacheKey() {
    return cacheKey;
  }

  public InstancesPool getPool() {
    return pool;
  }
}
