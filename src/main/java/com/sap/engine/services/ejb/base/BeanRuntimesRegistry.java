/*
 * Process-wide registry that maps ContainerIdentity to BeanRuntime. Writers copy the map under the
 * lock and publish the copy through a volatile field, so lookups run without locking.
 */
package com.sap.engine.services.ejb.base;

import java.util.HashMap;
import java.util.Map;

public class BeanRuntimesRegistry {

  private BeanRuntimesRegistry() {
  }

  private static final BeanRuntimesRegistry registry = new BeanRuntimesRegistry();

  private volatile Map map = new HashMap();

  public static final BeanRuntimesRegistry getInstance() {
    return registry;
  }

  public synchronized void removeBeanRuntime(ContainerIdentity ci) {
    // Copy, change, then publish: a reader in getBeanRuntime sees either the old map or the new
    // one, never one that is being modified.
    Map map = new HashMap(this.map);
    map.remove(ci);
    this.map = map;
  }

  public synchronized void registerBeanRuntime(BeanRuntime beanRuntime) {
    Map map = new HashMap(this.map);
    map.put(beanRuntime.getContainerIdentity(), beanRuntime);
    this.map = map;
  }

  public BeanRuntime getBeanRuntime(ContainerIdentity ci) {
    BeanRuntime br = (BeanRuntime) map.get(ci);
    // A missing runtime is reported as InactiveContainerException instead of returning null, so
    // callers need no null check.
    if (br == null) {
      throw new InactiveContainerException();//$JL-EXC$
    }
    return br;
  }

}
