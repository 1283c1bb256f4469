/*
 * Puts a shared external cache beneath the transaction-local one. A local miss is looked up
 * externally and copied in locally. Every put is also recorded in a separate map. cleanUp writes
 * the recorded objects back to the external cache, drops its references and then delegates to the
 * superclass.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.cache.CacheableObject;
import com.sap.engine.services.ejb.cache.EJBCacheException;
import com.sap.engine.services.ejb.cacheimpl.EJBCacheControlImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashMap;
import java.util.Iterator;

public class ExternalAndTransactionalPersistentCache extends TransactionalPersistentCache {

  private final static Location LOCATION = Location
          .getLocation(ExternalAndTransactionalPersistentCache.class);

  private EJBCacheControlImpl mCache;
  
  private HashMap mCachableTable;


  public ExternalAndTransactionalPersistentCache(int aInitialSize,
          TransactionContext aTransaction, EJBCacheControlImpl aCache) {
    super(aInitialSize, aTransaction);
    mCache = aCache;
    mCachableTable = new HashMap(aInitialSize);
  }


  public Object get(Object key) {
    Object internalCached = super.get(key);
    if (internalCached == null) {
      // External hits go through super.put, so they are not added to mCachableTable and are not
      // written back by cleanUp.
      Object externalCached = mCache.get(key);
      if (externalCached != null) {
        internalCached = externalCached;
        super.put(key, internalCached);
      }
    }
    return internalCached;
  }


  protected void invalidate(Persistent persistent) {
    mCache.invalidate(persistent.getPrimaryKey());
  }

  
  public Object put(Object key, Object value) {
    mCachableTable.put(key, value);
    return super.put(key, value);
  }
  

  public void cleanUp() {
    if (LOCATION.beDebug()) {
      LOCATION.logT(Severity.DEBUG, "cleanUp", "entering");
    }
    // Every recorded value must be a CacheableObject. The first EJBCacheException stops the
    // remaining writes and is only logged.
    Iterator iter = mCachableTable.values().iterator();
    try {
      while (iter.hasNext()) {
        mCache.put((CacheableObject)iter.next());
      }
    } catch (EJBCacheException ejbcex) {
      SimpleLogger.traceThrowable(Severity.ERROR, LOCATION, ejbcex, "ASJ.ejb.000012",
              "cleanUp", new Object[0]);
    }
    // After this the instance cannot serve get or put again, since both fields are null.
    mCache = null;
    mCachableTable = null;
    super.cleanUp();
    if (LOCATION.beDebug()) {
      LOCATION.logT(Severity.DEBUG, "cleanUp", "exiting");
    }
  }

}
