/*
 * Caches the persistent instances of one bean type within one TransactionContext, keyed by primary
 * key, while subclasses provide the storage through put, get, size and cleanUp. init must run
 * first to bind the type id, container, persistence manager and class. supply returns the cached
 * instance for a key, or creates, initializes and stores a new one. getLoadedPersistent and
 * supplyPersistent build on supply to turn result-set rows into instances.
 */
package com.sap.engine.services.ejb.entity.pm;

import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.entity.Container;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.engine.services.ejb.util.ObjectToStringHashing;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

public abstract class PersistentCache implements PersistentCacheHashtable, EntityExceptionConstants {

  private static final Location LOCATION = Location.getLocation(PersistentCache.class);

  Class persistentClass;
  private String localIntfName;
  /**
   * -1 until init copies the descriptor's id.
   */
  private int pTypeId = -1;
  private Container ejbContainer;
  private PersistenceManager pm;
  private TransactionContext myTransactionContext;

  public PersistentCache(TransactionContext aTransaction) {
    myTransactionContext = aTransaction;
  }
  
  public EJBLocalObject getEJBLocalObject(Object pk) {
    return ejbContainer.createEJBLocalObject(pk);
  }
  
  public EJBObject getEJBObject(Object pk) {
    try {
      return ejbContainer.createEJBObject(pk);
    }
    catch(RemoteException re) {
      // The remote failure is traced and rethrown unchecked, and the key is reported only through
      // a hash string.
      BaseEJBException toThrow = new BaseEJBException("ejb_0071", new Object[]{ObjectToStringHashing.getCompoundHashNoError(pk)}, re);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }
  
  protected void init(CMPEntityDescriptor cmpDescriptor, Class persClass, PersistenceManager _pm) {
    localIntfName = cmpDescriptor.getLocalInterface();
    pTypeId = cmpDescriptor.getId();
    pm = _pm;
    ejbContainer = (Container) cmpDescriptor.getContainerBoot();
    persistentClass = persClass;
  }

  public int getType() {
    return pTypeId;
  }

  /**
   * On a miss, the new instance is initialized with pk before it is stored, so a later get never
   * sees an uninitialized entry.
   */
  public Object supply(Object pk) {
    final String methodSign = "supply(Object pk)";
    if(LOCATION.bePath()) {
      LOCATION.entering(methodSign, new Object[] {pk});
    }
    Persistent p = null;
    try {
      p = (Persistent) get(pk);
      if(p == null) {
        LOCATION.pathT(methodSign, "Creating new instance.");
        p = createNewInstance();
        p.init(pk);
        put(pk, p);
      }
      else {
        LOCATION.pathT(methodSign, "Object found in cache.");
      }
    }
    finally {
      LOCATION.exiting(p);
    }
    return p;
  }

    /**
     * Uses the public no-argument constructor, unlike the static instances, and ties each instance
     * to this cache's transaction context.
     */
    protected Persistent createNewInstance() {
        try {
            Persistent newInstance = (Persistent) persistentClass.newInstance();
            newInstance.initTransaction(myTransactionContext);
            return newInstance;
        }
        catch(InstantiationException ie) {
            throw new BaseEJBException("ejb_0072", new Object[] {persistentClass.getName()}, ie);
        }
        catch(IllegalAccessException ia) {
            throw new BaseEJBException("ejb_0073", new Object[] {persistentClass.getName()}, ia);
        }
        catch(Exception e) {
            throw new BaseEJBException("ejb_0074", new Object[] {persistentClass.getName()}, e);
        }   
    }
  
  /**
   * Unlike supply, this always builds a new instance and stores it under pk, even if one is
   * already cached.
   */
  public Object create(Object pk) {
    Persistent p = createNewInstance();
    p.init(pk);
    put(pk,p);
    return p;
  }
  
  public String getLocalIntfName() {
    return localIntfName;
  }
  
  public Persistent getLoadedPersistent(Object pk, ResultSet rset, boolean repRead, boolean forUpdate) throws SQLException {
     final String methodSign = "getLoadedPersistent(Object pk, ResultSet rset, boolean repRead, boolean dbLocking)";
     if(LOCATION.bePath()) {
       LOCATION.entering(methodSign, new Object[] {pk, rset, new Boolean(repRead), new Boolean(forUpdate)});
     }
     Persistent persistent = null;
     try {
       persistent = (Persistent) supply(pk);
       // A cached instance is reloaded from the current row as well, so its fields follow the
       // result set.
       persistent.rsLoad(rset, repRead, forUpdate);
     }
     finally {
       LOCATION.exiting(persistent);
     }
     return persistent;
  }
 
  // the primary key is extracted from the current row by the static instance
  public Persistent supplyPersistent(ResultSet rset) throws SQLException {
    // Only the key columns are read here; the instance's fields are not loaded from the row.
    Object pk = pm.getStaticInstance(pTypeId).extractPrimaryKey(rset);
    return (Persistent) supply(pk);
  }
  
  public int getCachedInstances() {
    return size();
  }

    public int getCacheSize() {
       // Always 0 here; getCachedInstances reports the actual entry count.
       return 0; 
    }
  
  protected void applicationIsStopped() {
    // After this, createNewInstance and supplyPersistent can no longer work, because their class
    // and manager references are null.
    persistentClass = null;
    pm = null;
    ejbContainer = null;
  }
  
  public abstract void cleanUp();
  public abstract int size();
  public abstract Object put(Object key, Object value);
  public abstract Object get(Object key);
  
}
