package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Loads the objects a finder selects, with the lock given.
 */
public class LoadSelectedObjectsType implements Serializable, Cloneable, IdenticObject {

  private Lock lock;

  public void setLock(Lock value) {
    this.lock = value;
  }

  public Lock getLock() {
    return lock;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof LoadSelectedObjectsType)) return false;
    LoadSelectedObjectsType typed = (LoadSelectedObjectsType) object;
    if (lock != null) {
      if (!lock.equals(typed.lock)) return false;
    } else if (typed.lock != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (lock != null) result += lock.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
