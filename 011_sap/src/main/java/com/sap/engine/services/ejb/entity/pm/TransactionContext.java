/*
 * Holds the per-transaction persistence state of one persistence manager: a single shared JDBC
 * connection, per-type entity caches and relation caches created on first use, a lock owner name,
 * and a doubly linked list of registered listeners. flushAll walks the listeners to write pending
 * changes over the shared connection, and finishAllSelectForUpdate walks them to finish and unlink
 * entries. Each connection request enters a method on a resource context, and each release exits
 * it, so enter and exit calls must stay paired. finishWork acts only for non-global contexts,
 * while beforeCompletion, afterCompletion and beforeRollback flush, unlock and clean up regardless
 * of that flag.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.lib.util.base.BaseDoublyLinkedList;
import com.sap.engine.lib.util.base.LinearItemAdapter;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.engine.lib.util.base.PrevItem;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.cacheimpl.EJBCacheControlImpl;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.entity.pm.lock.DbLockSystemImpl;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.entity.pm.multiple.ReferenceCollection;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;

public final class TransactionContext extends BaseDoublyLinkedList implements EntityExceptionConstants, PMTransactionListener {
  private static final String PERSISTENCE_MANAGER_COMPONENT_NAME = "PersistenceManager";
  private static final String PERSISTENCE_MANAGER_METHOD_NAME = "Persistence_manager_methods_using_transactional_connection";
  /**
   * Link node behind getNext, getPrev, setNext and setPrev, so this context can itself sit in
   * another linked list while also being a list of listeners.
   */
  private LinearItemAdapter item = new LinearItemAdapter();

  private Connection connection;
  private PersistenceManager pm;
  private Object key;
  private boolean global;
  private boolean toFlush;
  private String lockName;
  /**
   * Created by simpleGetConnection and replaced on each call to it; stays null until a connection
   * is first requested.
   */
  private ResourceContext myResource = null;
  private int pCacheSize = 0;
  private int relationCacheSize = 0;
  /**
   * pCache is indexed by persistent type id and relationCache by relation id; slots are filled on
   * first use and the arrays are replaced with empty ones in finishWork.
   */
  private PersistentCache[] pCache;
  private PersistentCacheM2M[] relationCache;

  public TransactionContext(Object _key, PersistenceManager _pm, boolean _global, int pCacheSize, int relationCacheSize) {
    key = _key;
    pm = _pm;
    global = _global;
    this.pCacheSize = pCacheSize;
    this.relationCacheSize = relationCacheSize;
    pCache = new PersistentCache[pCacheSize];
    relationCache = new PersistentCacheM2M[relationCacheSize];
  }

  public boolean isGlobal() {
    return global;
  }

  /**
   * Picks the cache kind on first use: a global context with an external cache gets
   * ExternalAndTransactionalPersistentCache, a global one without gets
   * TransactionalPersistentCache, and a non-global one gets ThreadedPersistentCache. pTypeId must
   * lie in 0..pCacheSize-1.
   */
  public PersistentCache getPersistentCache(int pTypeId) {
    if (pCache[pTypeId] == null) {
      CMPEntityDescriptor descriptor = pm.getCMPDescriptor(pTypeId);
      if (isGlobal()) {
        EJBCacheControlImpl cache = pm.getExternalCache(pTypeId);
        if (cache != null) {
          pCache[pTypeId] = new ExternalAndTransactionalPersistentCache(descriptor.getCacheSize(), this, cache);
        } else {
          pCache[pTypeId] = new TransactionalPersistentCache(descriptor.getCacheSize(), this);
        }
      } else {
        pCache[pTypeId] = new ThreadedPersistentCache(descriptor.getCacheSize(), this);
      }
      pCache[pTypeId].init(descriptor, pm.getPersistentClass(pTypeId), pm, pTypeId);
    }
    return pCache[pTypeId];
  }

  public PersistentCacheM2M getRelationCache(int relId) {
    if (relationCache[relId] == null) {
      relationCache[relId] = new PersistentCacheM2M();
      relationCache[relId].init(relId, pm.cLoader, pm, pm.getAbstractSchemaIndex(), this);
    }
    return relationCache[relId];
  }

  /**
   * Listeners are appended, so flushAll and finishAllSelectForUpdate visit them in registration
   * order; isUpdate marks the context dirty so finishWork or beforeCompletion will flush.
   */
  public void addPMListener(TransactionListener p, boolean isUpdate) {
    addLastItem(p);
    if (isUpdate) toFlush = true;
  }

  public final int getPriority() {
    return 0;
  }

  public Connection getLockingConnection() {
    return simpleGetConnection();
  }

  /**
   * The method is entered before the connection is fetched; if fetching fails, it is exited with
   * false so enter and exit stay balanced, and the SQL error is wrapped.
   */
  private Connection simpleGetConnection() {
    Connection lockingCon = null;
    try {
      myResource = Environment.getEnvironment().getResourceContextFactory().createContext(pm.getApplicationName(),
          PERSISTENCE_MANAGER_COMPONENT_NAME, false);
      myResource.enterMethod(PERSISTENCE_MANAGER_METHOD_NAME, 0);
    } catch (Exception e) {
      throw new BaseEJBException("ejb_0061", e);
    }
    try {
      lockingCon = pm.getConnection();
      return lockingCon;
    } catch (SQLException sql) {
      try {
        myResource.exitMethod(PERSISTENCE_MANAGER_METHOD_NAME, false);
      } catch (ResourceContextException rce) {
        throw new BaseIllegalStateException("ejb_0036", rce);
      }
      throw new BaseEJBException("ejb_0062", sql);
    }
  }

  public void releaseLockingConnection(Connection lockingCon) {
    // Starts at the value that makes exitMethod report success; a failing close switches it so the
    // exit reports failure instead.
    int success = 67108864;
    try {
      lockingCon.close();
    } catch (SQLException se) {
      pm.logInfo(se);
      success = 536870912;
    }
    if (myResource != null) {
      try {
        myResource.exitMethod(PERSISTENCE_MANAGER_METHOD_NAME, success == 67108864);
      } catch (ResourceContextException rce) {
        throw new BaseIllegalStateException("ejb_0036", rce);
      }
    }
  }

  public String getLockName(LockingContext lockCtx) throws TechnicalLockException {
    // The owner name is created once and reused; the no-argument getter returns null until this
    // has run.
    if (lockName == null) lockName = lockCtx.getAdministrativeLocking().createUniqueOwner();
    return lockName;
  }

  public String getLockName() {
    return lockName;
  }

  public void setToFlush() {
    toFlush = true;
  }

  public boolean toFlush() {
    return toFlush;
  }


  /**
   * Only one instance of connection object must be available for the whole transaction. It is used by other statements in
   * the transaction. If we allow more than one instances for the transaction, then the uncommited changes by insert or update
   * statements are not reflected by the select statement in the findByPrimaryKey.
   */
  public Connection getConnection() {
    // The first call opens the connection, entering the method inside simpleGetConnection; later
    // calls reuse it and enter again, so every call needs a matching releaseConnection.
    if (connection == null) {
      connection = simpleGetConnection();
    } else {
      try {
        myResource.enterMethod(PERSISTENCE_MANAGER_METHOD_NAME, 0);
      } catch (ResourceContextException rce) {
        throw new BaseEJBException("ejb_0061", rce);
      }
    }
    return connection;
  }

  /**
   * Only exits the resource-context method; the connection stays open for reuse.
   */
  public void releaseConnection(int success) {
    if ((connection != null) && (myResource != null)) {
      try {
        myResource.exitMethod(PERSISTENCE_MANAGER_METHOD_NAME, success == 67108864);
      } catch (ResourceContextException rce) {
        throw new BaseIllegalStateException("ejb_0036", rce);
      }
    }
  }

  /**
   * A failing close downgrades the status to failure before exiting; clearing the field makes the
   * next getConnection open a fresh connection.
   */
  private void releaseConnectionAndClose(int status) {
    int success = status;
    if (connection != null) {
      try {
        connection.close();
      } catch (SQLException se) {
        pm.logInfo(se);
        success = 536870912;
      }
      releaseConnection(success);
      connection = null;
    }
  }

  private void closeConnection(int success) {
    if (connection != null) {
      try {
        // This enter balances the exit made by releaseConnectionAndClose, because no getConnection
        // call preceded it here.
        myResource.enterMethod(PERSISTENCE_MANAGER_METHOD_NAME, 0);
      } catch (Exception e) {
        throw new BaseEJBException("ejb_0061", e);
      }
      releaseConnectionAndClose(success);
    }
  }

  /**
   * getConnection ensures the connection exists and the method is entered before listeners write
   * to it; the finally block always closes, reporting success only when flushAll returned.
   */
  public void flush() {
    int success = 536870912;
    try {
      getConnection();
      flushAll();
      success = 67108864;
    } catch (BaseEJBException e) {
      throw e;
    } finally {
      releaseConnectionAndClose(success);
    }
  }

  public void flushAllBeforeFindMethod() {
    if (toFlush()) {
      try {
        flushAll();
      } finally {
        // Runs even if flushAll throws, so every listener's flushing guard is reset and a later
        // ejbFlush is not skipped.
        for (NextItem current = getFirstItem(); current != null; current = current.getNext())
          ((TransactionListener) current).ejbEndFlushFinderMethod();
      }
    }
  }

  public void flushAll() {
    // Every listener receives the same shared connection field; toFlush is cleared only after all
    // of them return, so a throwing listener leaves it set.
    for (NextItem current = getFirstItem(); current != null; current = current.getNext())
      ((TransactionListener) current).ejbFlush(connection);
    toFlush = false;
  }

  public void finishWork() {
    // Flushes if dirty, otherwise closes the connection, then finishes select-for-update entries.
    // The finally block releases locks and calls ejbFinish on the first listener only when the
    // list is non-empty, with ok false after an EJBException; the caches are emptied even on
    // failure.
    if (!global) { //dont flush global beans
      boolean ok = true;
      try {
        if (toFlush) {
          flush();
        } else {
          closeConnection(67108864);
        }
        finishAllSelectForUpdate(3);
      } catch (EJBException e) {
        ok = false;
        throw e;
      } finally {
        TransactionListener listener = (TransactionListener) getFirstItem();
        if (listener != null) {
          LockSystem lockSystem = pm.getLockSystem();
          lockSystem.unlockAll(getLockName());
          listener.ejbFinish(this, ok);
        }
        //clean up the cache
        pCache = new PersistentCache[pCacheSize];
        relationCache = new PersistentCacheM2M[relationCacheSize];
      }
    }
  }

  public boolean equals(Object obj) {
    if (obj == null) return false;
    // An object that is not a TransactionContext fails the cast; the exception is logged and the
    // objects are reported unequal.
    try {
      TransactionContext tc = (TransactionContext) obj;
      return (global == tc.global) && key.equals(tc.key);
    } catch (Exception e) {
      pm.logInfo(e);
      return false;
    }
  }

  public void invalidate(UpdatablePersistent up) {
    // The cache for the bean's type must already have been created through getPersistentCache.
    pCache[up.getPersistentTypeId()].invalidate(up);
  }

  public int hashCode() {
    return key.hashCode();
  }

  /**
   * Flushes the pending changes or closes the connection, then finishes all select-for-update entries
   * associated with current transaction context.
   */
  public void beforeCompletion() {
    // success is set to the success value only after flush or close returns, so an EJBException,
    // which is logged and rethrown, leaves finishAllSelectForUpdate with the failure value.
    int success = 536870912;
    try {
      try {
        if (toFlush) {
          flush();
        } else {
          closeConnection(67108864);
        }
      } catch (EJBException e) {
        pm.logError(e);
        success = 536870912;
        throw e;
      }
      success = 67108864;
    } finally {
      finishAllSelectForUpdate(success);
    }
  }

  public void afterCompletion(int status) {
    // Releases every lock held under this context's owner name, drops the context from the manager
    // by key, and cleans up only the external-and-transactional caches.
    pm.getLockSystem().unlockAll(getLockName());
    pm.removeTransactionContext(key);
    if (pCache != null) {
      for (int i = 0; i < pCache.length; i++) {
        PersistentCache cache = pCache[i];
        if (cache instanceof ExternalAndTransactionalPersistentCache) {
          cache.cleanUp();
        }
      }
    }
  }

  /**
   * Closes the connection and all updatable and reference collections, associated with current transaction context.
   */
  public void beforeRollback() {
    // Closes with the failure status and finishes select-for-update entries without flushing
    // pending changes.
    closeConnection(536870912);
    finishAllSelectForUpdate(536870912);
  }


  public void finishAllSelectForUpdate(int status) {
    UpdatablePersistent up;
    ReferenceCollection rc;
    // The next node is read before removeElement, so unlinking the current entry does not break
    // the walk. An UpdatablePersistent is finished and removed only when its lock system is
    // DbLockSystemImpl; a ReferenceCollection is always finished and removed; other listeners
    // stay.
    NextItem current = getFirstItem();
    while (current != null) {
      if (current instanceof UpdatablePersistent) {
        up = (UpdatablePersistent) current;
        current = current.getNext();
        if (up.getLockSystem() instanceof DbLockSystemImpl) { //if yes this entity is loaded as a result of select for update
          up.ejbFinish(this, true);
          removeElement(up);
        }
      } else {
        if (current instanceof ReferenceCollection) {
          rc = (ReferenceCollection) current;
          current = current.getNext();
          rc.ejbFinish(this, true);
          removeElement(rc);
        } else {
          current = current.getNext();
        }
      }
    }
  }

  public PersistenceManager getPM() {
    return pm;
  }

  public NextItem getNext() {
    return item.getNext();
  }

  public PrevItem getPrev() {
    return item.getPrev();
  }

  public void setPrev(PrevItem linkNode) {
    item.setPrev(linkNode);
  }

  public void setNext(NextItem linkNode) {
    item.setNext(linkNode);
  }

  public void clearItem() {
    item.clearItem();
  }
}
