package com.sap.engine.services.webservices.runtime;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The pools of stateless bean instances, one per cache key ("application/jndiName").
 */
public class StatelessTable {

  private final Hashtable pools = new Hashtable();

  /**
   * The pool of the key, made empty on first use.
   */
  public synchronized InstancesPool getPool(String cacheKey) {
    InstancesPool pool = (InstancesPool) pools.get(cacheKey);
    if (pool == null) {
      pool = new InstancesPool();
      pools.put(cacheKey, pool);
    }
    return pool;
  }

  /**
   * The pool of the key, or null when there is none.
   */
  public InstancesPool get(String cacheKey) {
    return (InstancesPool) pools.get(cacheKey);
  }

  public Enumeration keys() {
    return pools.keys();
  }

  /**
   * Puts the instance back into the pool it was taken from; an instance without a pool is not
   * kept.
   */
  public void rollBackInstance(InstanceWrapper instance) {
    if (instance != null && instance.getPool() != null) {
      instance.getPool().rollBackInstance(instance);
    }
  }
}
