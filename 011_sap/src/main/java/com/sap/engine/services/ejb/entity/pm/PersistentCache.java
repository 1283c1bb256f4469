/*
 * Caches persistent objects of one bean type within one TransactionContext, keyed by primary key.
 * The get, put and size storage comes from the PersistentCacheHashtable methods that subclasses
 * supply. init must run before use, because lookups and instance creation need the container,
 * manager, class and type id it sets. supply reuses a cached object or creates, initializes and
 * stores one; create always stores a new object without checking for an existing entry.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.entity70.EntityContainer;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

public abstract class PersistentCache implements PersistentCacheHashtable, EntityExceptionConstants {

  Class persistentClass;

  private String localIntfName;

  /**
   * Stays -1 until init assigns the persistent type id.
   */
  private int pTypeId = -1;

  private EntityContainer ejbContainer;

  private PersistenceManager pm;

  private TransactionContext myTransactionContext;

  public PersistentCache(TransactionContext aTransaction) {
    myTransactionContext = aTransaction;
  }

  /**
   * A null key yields null without touching the container; any other key must be Serializable, or
   * the cast fails.
   */
  public EJBLocalObject getEJBLocalObject(Object pk) {
    if (pk == null) {
      return null;
    }
    return ejbContainer.getEJBLocalObject((Serializable) pk);
  }

  public EJBObject getEJBObject(Object pk) {
    if (pk == null) {
      return null;
    }
    return ejbContainer.getEJBObject((Serializable) pk);
  }

  protected void init(CMPEntityDescriptor cmpDescriptor, Class persClass, PersistenceManager _pm, int pTypeId) {
    localIntfName = cmpDescriptor.getLocalInterface();
    this.pm = _pm;
    this.pTypeId = pTypeId;

    this.ejbContainer = (EntityContainer) cmpDescriptor.getContainerBoot();

    this.persistentClass = persClass;

  }

  public int getType() {
    return pTypeId;
  }

  /**
   * Returns the cached persistent object for the primary key, creating and caching a new one if absent.
   */
  public Object supply(Object pk) {
    Persistent p = (Persistent) get(pk);
    if (p == null) {
      p = createNewInstance();

      p.init(pk);
      put(pk, p);
    }

    return p;
  }

  /**
   * Requires an accessible no-argument constructor; the new object is bound to this cache's
   * transaction context before it is returned.
   */
  protected Persistent createNewInstance() {
    try {
      Persistent newInstance = (Persistent) persistentClass.newInstance();
      newInstance.initTransaction(myTransactionContext);
      return newInstance;
    } catch (InstantiationException ie) {
      throw new BaseEJBException("ejb_0068", new Object[] { persistentClass.getName() }, ie); //$JL-EXC$
    } catch (IllegalAccessException ia) {
      throw new BaseEJBException("ejb_0068", new Object[] { persistentClass.getName() }, ia); //$JL-EXC$
    } catch (Exception e) {
      throw new BaseEJBException("ejb_0068", new Object[] { persistentClass.getName() }, e); //$JL-EXC$
    }
  }

  /**
   * No-op here; the external cache subclass removes the object's key from the shared cache.
   */
  protected void invalidate(Persistent persistent) {
  }

  public Object create(Object pk) {
    Persistent p = createNewInstance();

    p.init(pk);
    put(pk, p);

    return p;
  }

  public String getLocalIntfName() {
    return localIntfName;
  }

  /**
   * Loads the found or new object from the current row of rset, passing the repeatable-read and
   * database-locking flags on.
   */
  public Persistent getLoadedPersistent(Object pk, ResultSet rset, boolean repRead, boolean dbLocking)
          throws SQLException {

    Persistent persistent = (Persistent) supply(pk);
    persistent.rsLoad(rset, repRead, dbLocking);

    return persistent;
  }

  /**
   * The type's prototype from the manager extracts the key, so this fails once
   * applicationIsStopped has cleared pm.
   */
  public Persistent supplyPersistent(ResultSet rset) throws SQLException {
    Object pk;

    pk = pm.getStaticInstance(pTypeId).extractPrimaryKey(rset);

    return (Persistent) supply(pk);
  }

  public int getCachedInstances() {
    return size();
  }

  public int getCacheSize() {
    return 0;
  }

  /**
   * Drops references to class, manager and container; later instance creation or key extraction
   * fails.
   */
  protected void applicationIsStopped() {
    this.persistentClass = null;
    this.pm = null;
    this.ejbContainer = null;
  }

}
