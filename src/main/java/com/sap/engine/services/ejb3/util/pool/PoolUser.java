/*
 * Callback through which a pool creates and destroys its pooled objects.
 */
package com.sap.engine.services.ejb3.util.pool;

public interface PoolUser {

  public Object createObject()  throws Throwable;

  public void destroyObject(Object obj)  throws Exception;

}
