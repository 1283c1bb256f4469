/*
 * Contract for creating named locking objects and for locking or unlocking a string key on them,
 * each returning a boolean outcome.
 */
package com.sap.engine.services.ejb3.facades.internal;

public interface LockingFacade
{

  public Object createLockingObject(String name);
  
  public boolean lock(Object lockObject, String key) throws LockingException;
  
  public boolean unlock(Object lockObject, String key) throws LockingException;
}
