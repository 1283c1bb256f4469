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
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.entity.pm.lock.DbLockSystemImpl;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.entity.pm.multiple.ReferenceCollection;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;

/**
 * Context of a transaction in the persistence manager.
 * It keeps the transactional listeners registered during the transaction
 * in a doubly linked list, together with the database connection and
 * the persistent caches used by them.
 * 
 * Status values passed around are 67108864 for success and
 * 536870912 for failure.
 */
public final class TransactionContext extends BaseDoublyLinkedList implements EntityExceptionConstants, PMTransactionListener {

  /**
   * Resolves the class object lazily through the static field and caches it there, so later
   * lookups reuse the same Class instance.
   */
  private static final Location LOCATION =
            Location.getLocation((TransactionContext.transactionContextClass == null) ? (TransactionContext.transactionContextClass = classForName(
            "com.sap.engine.services.ejb.entity.pm.TransactionContext")) : TransactionContext.transactionContextClass);

  private static final String PERSISTENCE_MANAGER_COMPONENT_NAME = "PersistenceManager";
  private static final String PERSISTENCE_MANAGER_METHOD_NAME =
    "Persistence_manager_methods_using_transactional_connection";

  private Connection connection;
  private PersistenceManager pm;
  private Object key;
  private boolean global;
  private boolean toFlush;

  private String lockName;

  private ResourceContext myResource = null;

  private int pCacheSize = 0;
  private int relationCacheSize = 0;
  private PersistentCache [] pCache;
  private PersistentCacheM2M [] relationCache;

  /**
   * Creates a new transaction object with a specific tx id and a
   * PM instance which created the transaction object.
   * 
   * @param _key  tx id
   * @param _pm   PM
   * @param _global true if the transaction is distributed
   * @param pCacheSize The number of persistent types that may have a cache in the transaction
   * @param relationCacheSize The number of relation types that may have a cache in the transaction
   */
  public TransactionContext(Object _key, PersistenceManager _pm, boolean _global, int pCacheSize, int relationCacheSize) {
    key = _key;
    pm = _pm;
    global = _global;
    this.pCacheSize = pCacheSize;
    this.relationCacheSize = relationCacheSize;
    pCache = new PersistentCache[pCacheSize];
    relationCache = new PersistentCacheM2M[relationCacheSize];
  }

  /**
   * @return true if the context belongs to a distributed transaction
   */
  public boolean isGlobal() {
    return global;
  }

  /**
   * Returns the cache that stores persistent objects of certain type involved
   * in the transaction.
   * 
   * There is one cache of certain type per transaction context.
   * 
   * caches are released after transaction completion by the finishWork()
   * method.
   * 
   * @return persistent cache of certain type (specific to the transaction and
   * entity bean type), create the cache object first if it does not exists.
   * @param   pTypeId Which type of entity to get its cache.
   */
  public PersistentCache getPersistentCache(int pTypeId) {
    // Indexes directly by type id, so pTypeId must lie in 0..pCacheSize-1 or an
    // ArrayIndexOutOfBoundsException is thrown; one cache is created lazily per type and reused
    // until finishWork() replaces the array.
    if (pCache[pTypeId] == null) {
      // need to create it first.
      CMPEntityDescriptor descriptor = pm.getCMPDescriptor(pTypeId);
      // Distributed transactions get a TransactionalPersistentCache, local ones a
      // ThreadedPersistentCache; both are sized from the descriptor's cache size.
      if (this.isGlobal()) {
        pCache[pTypeId] = new TransactionalPersistentCache(descriptor.getCacheSize(), this);
      } else {
        pCache[pTypeId] = new ThreadedPersistentCache(descriptor.getCacheSize(), this);
      }
      pCache[pTypeId].init(descriptor, pm.getPersistentClass(pTypeId), pm);
    }
    return pCache[pTypeId];
  }

  //get relationCache for given relation type.
  public PersistentCacheM2M getRelationCache(int relId) {
    // Same lazy pattern as getPersistentCache: relId must be below relationCacheSize, and the
    // cache lives until finishWork() resets the array.
    if (relationCache[relId] == null) {
      RelationDescriptor descriptor = pm.getRelDescriptor(relId);
      relationCache[relId] = new PersistentCacheM2M();
      relationCache[relId].init(descriptor, pm.cLoader, pm, pm.getAbstractSchemaIndex(), this);
    }
    return relationCache[relId];
  }

  /**
   * adds a transactional listener to the transaction.
   * 
   * added listeners are stored in a double linked list.
   * 
   * @param p       transactional listener
   * @param isUpdate transactional listener must be sent events about changes made to
   * the database.
   */
  public void addPMListener(TransactionListener p, boolean isUpdate) {
    String methodSign = "addPMListener(TransactionListener p, boolean isUpdate)";

    if (LOCATION.bePath()) {
      LOCATION.entering(methodSign, new Object[]{p, new Boolean(isUpdate)});
    }

    try {
      // Listeners are appended, so flushAll() and the finish routines visit them in registration
      // order.
      addLastItem(p);
      // Only update listeners mark the context dirty; a non-update listener never clears a flag
      // set earlier.
      if (isUpdate) {
        toFlush = true;
      }
    } finally {
      LOCATION.exiting();
    }
  }

  /**
   * separate connection which is to be used by the locking procedures.
   * it must be released with releaseLockingConnection().
   * 
   * @return JDBC connection to be used by the locking routines.
   */
  public final int getPriority() {
    return 0;
  }

  public Connection getLockingConnection() {
    // Each call overwrites myResource, so a following releaseLockingConnection() exits the method
    // in the most recently created resource context, not necessarily the one used by the
    // transactional connection.
    return simpleGetConnection();
  }

  /**
   * creates a new resource context, enters the transactional connection
   * method in it and obtains a connection from the persistence manager.
   * 
   * @return connection to be used during the transaction
   */
  private Connection simpleGetConnection() {
    String methodSign = "simpleGetConnection()";

    LOCATION.entering(methodSign);

    Connection lockingCon = null;
    try{
      try{
        // A fresh resource context is created per connection request and stored in myResource,
        // which the release and close routines later exit.
        myResource =
          Environment.getEnvironment().getResourceContextFactory().createContext(
          pm.getApplicationName(), PERSISTENCE_MANAGER_COMPONENT_NAME, false);
        myResource.enterMethod(PERSISTENCE_MANAGER_METHOD_NAME);
      } catch (Exception ex) {
        throw new BaseEJBException("ejb_0061", ex);
      }
      try{
        lockingCon = pm.getConnection();
      } catch (SQLException sql) {
          // The method entered above is exited with failure before rethrowing, so a failed
          // getConnection() leaves no open method entry in the resource context.
          try{
            myResource.exitMethod(PERSISTENCE_MANAGER_METHOD_NAME, false);
          } catch(ResourceContextException rce){
            throw new BaseIllegalStateException("ejb_0036",rce);
          }
          throw new BaseEJBException("ejb_0062", sql);
      }
      
    } finally {
      LOCATION.exiting(lockingCon);
    }
    return lockingCon;
  }

  /**
   * releases a JDBC connection obtained through the above getLockingConnection()
   * method.
   * 
   * @param lockingCon connection to be released
   */
  public void releaseLockingConnection(Connection lockingCon) {
    String methodSign = "releaseLockingConnection(Connection lockingCon)";

    LOCATION.entering(methodSign, new Object[]{lockingCon});

    try {
      // Starts as success and flips to failure only if close() throws, so the resource context
      // records whether the connection was closed cleanly.
      int success = 67108864;
      try{
        lockingCon.close();
      }catch(SQLException se){
        LOCATION.traceThrowableT(300, null, se);
        success = 536870912;
      }
      // Exits the method only if a resource context was ever created; a close failure is traced,
      // not rethrown.
      if(myResource != null){
        try{
          myResource.exitMethod(PERSISTENCE_MANAGER_METHOD_NAME,success == 67108864);
        } catch (ResourceContextException rce){
          throw new BaseIllegalStateException("ejb_0036",rce);
        }
      }
    } finally {
      LOCATION.exiting();
    }

  }

  /**
   * obtains the name used by the locking routines for this
   * transactional context. used as a key for the locking
   * algorithm to separate different owners of the lock objects.
   * 
   * @param lockCtx the entity bean's lock context to be used
   * for creating a unique owner name.
   * 
   * @return  unique lock owner name
   * 
   * @throws TechnicalLockException technical locking exceptions
   * can occur during attempts to create a 
   * unique owner name
   */
  public String getLockName(LockingContext lockCtx) throws TechnicalLockException {
    // The owner name is created once and reused for the whole transaction, so every lock taken in
    // it shares one owner and unlockAll() can release them together.
    if (lockName == null) {
        lockName = lockCtx.getAdministrativeLocking().createUniqueOwner();
    }
    return lockName;
  }
  
  /**
   * Returns null until getLockName(LockingContext) has been called at least once.
   */
  public String getLockName() {
    return lockName;
  }


  /**
   * marks the transaction as to be flushed later on. this flag
   * is used by the routines for processing end of transaction
   * events.
   */
  public void setToFlush() {
    toFlush = true;
  }

  /**
   * returns the value of the flush flag.
   * 
   * @return true if the transaction to be flushed,
   * false otherwise.
   */
  public boolean toFlush() {
    return toFlush;
  }

  /**
   * returns database connection to be used during this transaction.
   * the connection is obtained on first use; later calls enter the
   * transactional connection method in the resource context again.
   * 
   * @return connection to be used during the transaction
   */
  public Connection getConnection() {
    String methodSign = "getConnection()";

    LOCATION.entering(methodSign);

    try {

      // The first call creates the connection, which already enters the method; later calls only
      // enter it again, so every getConnection() must be paired with a releaseConnection() to keep
      // enter/exit balanced.
      if (connection == null) {

        connection = simpleGetConnection();

      } else {
        try{
          myResource.enterMethod(PERSISTENCE_MANAGER_METHOD_NAME);
        }  catch (ResourceContextException rce){
          throw new BaseEJBException("ejb_0061", rce);
        }

      }
    } finally {
      LOCATION.exiting(connection);
    }

    return connection;
  }

  /**
   * exits the transactional connection method in the resource context
   * if a connection is held.
   * 
   * @param success status of the work done with the connection
   */
  public void releaseConnection(int success) {
    String methodSign = "releaseConnection(int success)";

    if (LOCATION.bePath()) LOCATION.entering(methodSign, new Object[]{new Integer(success)});



    try {
    	// Without a held connection there is no matching enterMethod, so nothing is exited.
    	if (connection != null && myResource != null) {
    		try{
    			myResource.exitMethod(PERSISTENCE_MANAGER_METHOD_NAME,success == 67108864);
        	} catch(ResourceContextException rce){
        		throw new BaseIllegalStateException("ejb_0036",rce);
        	}
    	}      	
    } finally {
      LOCATION.exiting();
    }

  }

  /**
   * releases connection and closes it physically at the end
   * of the transaction.
   */
  private void releaseConnectionAndClose(int status){
    String methodSign = "releaseConnectionAndClose( int status )";

    if (LOCATION.bePath()) {
      LOCATION.entering( methodSign, new Object[]{ new Integer(status) } );
    }

    try {

      int success = status;

      // The connection is closed before releaseConnection() is called, so a close failure is
      // reported to the resource context as 536870912; afterwards the field is nulled so the next
      // getConnection() opens a new one.
      if (connection != null) {
        if (LOCATION.bePath())
          LOCATION.pathT(methodSign, "Closing connection " + connection );

        // close the connection physicaly
        try{
          connection.close();
         }catch(SQLException se){
            // in case of problem mark the operation as failing
          LOCATION.traceThrowableT(300, null, se);
          success = 536870912;

         }
        releaseConnection( success );

        connection = null;
      }
    } finally {
      LOCATION.exiting();
    }

  }

  private void closeConnection(int success){
    String methodSign = "closeConnection( int success )";

    if (LOCATION.bePath()) {
        LOCATION.entering(methodSign, new Object[]{new Integer(success)});
    }

    try {
      if (connection != null) {
        try{
          // Enters the method once more because releaseConnectionAndClose() exits it, keeping
          // enter/exit balanced when no caller holds an open entry.
          myResource.enterMethod(PERSISTENCE_MANAGER_METHOD_NAME);
        } catch (Exception ex) {
          throw new BaseEJBException("ejb_0061", ex);
        }

          releaseConnectionAndClose(success);
      }
    } finally {
      LOCATION.exiting();
    }

  }


  /**
   * force flush of changes made to the dbms during the transaction,
   * then closes the connection.
   */
  public void flush() {
    String methodSign = "flush()";

    LOCATION.entering(methodSign);



    try {
      // Pre-set to failure so that any exception from getConnection() or flushAll() closes the
      // connection with a failure status; only a full run reaches 67108864.
      int success = 536870912;

      try {

        getConnection();

        flushAll();
        
        success = 67108864;
      } catch (BaseEJBException ejbe) {
        throw ejbe;
      } finally {

          // Runs on success and failure alike, so the connection is always closed physically after
          // a flush.
          releaseConnectionAndClose(success);
      }

    } finally {
      LOCATION.exiting();
    }

  }

  /**
   * flushes the registered listeners before execution of a find method
   * if the transaction is marked to be flushed.
   * 
   * After flushing, every listener is notified through
   * ejbEndFlushFinderMethod(), also when flushing fails.
   */
  public void flushAllBeforeFindMethod() {
    String methodSign = "flushAllBeforeFindMethod()";

    LOCATION.entering(methodSign);

    if (LOCATION.bePath())
      LOCATION.pathT(methodSign, "Value of flag 'toFlush' is " + toFlush() );

    try {
      if (toFlush()) {
        try{
          flushAll();
        } catch(Throwable t){
          for(NextItem cc = getFirstItem(); cc != null; cc = cc.getNext()) {
            ((TransactionListener) cc).ejbEndFlushFinderMethod();
          }
          throw t;
        }
        
        for (NextItem cc = getFirstItem(); cc != null; cc = cc.getNext()) {
          ((TransactionListener) cc).ejbEndFlushFinderMethod();
        }
      }
    } finally {
      LOCATION.exiting();
    }

  }

  /**
   * calls ejbFlush() on all registered listeners with the current
   * connection and clears the flush flag.
   */
  public void flushAll() {
    String methodSign = "flushAll()";

    LOCATION.entering(methodSign);

    try {
      NextItem cc;

      // Uses the connection field as it stands; callers obtain it first, as flush() does with
      // getConnection(), otherwise listeners receive null.
      for (cc = getFirstItem(); cc != null; cc = cc.getNext()) {
        ((TransactionListener) cc).ejbFlush(connection);
      }
      // Cleared only after every listener flushed without throwing.
      toFlush = false;
    } finally {
      LOCATION.exiting();
    }

  }


  /**
   * called at the end of a local transaction; does nothing for
   * global transactions.
   */
  public void finishWork() {
    String methodSign = "finishWork()";

    LOCATION.entering(methodSign);

    if (LOCATION.bePath())
      LOCATION.pathT(methodSign, "Value of flag 'global' is " + global );

    try {
      // Global contexts are finished through beforeCompletion() and afterCompletion() instead.
      if (!global) {
        boolean ok = true;
        try {

          if (toFlush) {
              flush();
          } else {
            closeConnection(67108864);
          }
          // Status 3 is only traced by finishAllSelectForUpdate() and is not one of the two status
          // codes used elsewhere.
          finishAllSelectForUpdate(3);

        } catch (EJBException ejbe) {
          ok = false;
          throw ejbe;

        } finally {

          // Only the first listener receives ejbFinish(); locks are released before it runs, and
          // only when the list is non-empty.
          TransactionListener l = (TransactionListener) getFirstItem();
          if (l != null) {
            //release locks if any
            LockSystem lockSystem = pm.getLockSystem();
            lockSystem.unlockAll(getLockName());
            l.ejbFinish(this, ok);  
            
          }
          
          // clear persistent caches at finish method
          pCache = new PersistentCache[pCacheSize];
          relationCache = new PersistentCacheM2M[relationCacheSize];
        }
      }
    } finally {
      LOCATION.exiting();
    }

  }


  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    try {
      TransactionContext tc = (TransactionContext) obj;
      // Contexts with equal keys but different global flags are not equal; a
      // non-TransactionContext argument makes the cast fail and yields false.
      return global == tc.global && key.equals(tc.key);
    } catch (Exception e) {
      LOCATION.traceThrowableT(300, null, e);
      return false;
    }
  }

  public int hashCode() {
    // Uses the key only, which stays consistent with equals(); key must not be null.
    return key.hashCode();
  }

  /**
   * called before the transaction is completed: flushes pending changes
   * or closes the connection, then finishes the select-for-update entries.
   */
  public void beforeCompletion() {
    String methodSign = "beforeCompletion()";

    LOCATION.entering(methodSign);

    try {
      int success = 536870912;

      try {

        try {

          if (toFlush) {
            flush();
          }
          else {
            closeConnection(67108864);
          }
        } catch (EJBException ejbe) {
          LOCATION.traceThrowableT(500, null, ejbe);
          success = 536870912;

          throw ejbe;
        }
        // Reached only without an exception, so the finally block passes failure whenever flushing
        // or closing threw.
        success = 67108864;

      } finally {
        finishAllSelectForUpdate(success);
      }
    } finally {
      LOCATION.exiting();
    }

  }

  /**
   * called when the global transaction is closed.
   * @param status final status of the completed transaction.
   */
  public void afterCompletion(int status) {
    String methodSign = "afterCompletion(int status)";
    if (LOCATION.bePath()) {
      LOCATION.entering(methodSign, new Object[]{new Integer(status)});
    }

    try {
        // Locks are released before the context is removed from the persistence manager, whatever
        // the final status.
        pm.getLockSystem().unlockAll(getLockName());
        pm.removeTransactionContext(key);

    } finally {
      LOCATION.exiting();
    }

  }

  /**
   * connection to be closed if the transaction is being rolled back. 
   */
  public void beforeRollback() {

    String methodSign = "beforeRollback()";

    LOCATION.entering( methodSign );

    try{
      // Closing reports failure to the resource context, and the select-for-update entries are
      // finished after the connection is gone.
      closeConnection(536870912);

      finishAllSelectForUpdate(536870912);
    }finally{
      LOCATION.exiting();
    }

  }

  /**
   * finishes and removes from the list the updatable persistents locked
   * through the database lock system and all reference collections.
   * 
   * @param status completion status, only traced
   */
  public void finishAllSelectForUpdate(int status) {

    String methodSign = "finishAllSelectForUpdate(int status)";

    if (LOCATION.bePath()) {
      LOCATION.entering(methodSign, new Object[]{new Integer(status)});
    }

    try {
      // The successor is read before removeElement(), because removing the current node would
      // otherwise break the traversal.
      NextItem current = getFirstItem();

      while (current != null) {
        if (current instanceof UpdatablePersistent) {
          UpdatablePersistent up = (UpdatablePersistent) current;
          current = current.getNext();
          // only entries locked through the database lock system are finished here
          if (up.getLockSystem() instanceof DbLockSystemImpl) {
            // Always finished with commit=true, regardless of status; entries under other lock
            // systems stay in the list.
            up.ejbFinish(this, true);
            removeElement(up);
          }
        } else if (current instanceof ReferenceCollection) {
          ReferenceCollection rc = (ReferenceCollection) current;
          current = current.getNext();
          rc.ejbFinish(this, true);
          removeElement(rc);
        } else {
          current = current.getNext();
        }
      }
    } finally {
      LOCATION.exiting();
    }

  }
  
  public PersistenceManager getPM() {
    return pm;
  }
  
  /**
   * These methods delegate to item, so the context itself can be linked into another list.
   */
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
  
  public void clearItem(){
    item.clearItem();
  }
  
  private LinearItemAdapter item = new LinearItemAdapter();

  static Class transactionContextClass;
  
  static Class classForName(String className) {

    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class turns into an Error, which then fails static initialization of LOCATION.
      throw new NoClassDefFoundError(e.getMessage());
    }

  }
}
