/*
 * Provides locking through the engine's server-internal locking service under one fixed namespace.
 * createLockingObject builds a lock handle from the core locking context. Callers then pass that
 * handle with a name to lock and unlock, which use the same namespace and mode, so a name locked
 * by one call is the one released by the other. A LockException during lock is traced and reported
 * as false, while technical failures are rethrown as LockingException.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.ejb3.facades.internal.LockingException;
import com.sap.engine.services.ejb3.facades.internal.LockingFacade;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.svc.ServiceFrameServerImpl;
import com.sap.tc.logging.SimpleLogger;

/**
 * 
 * Server implementation of the <code>LockingFacade</code> interface. See specification of that interface for details.
 * 
 */
public class LockingFacadeImpl implements LockingFacade {

  /**
   * Refer to {@link com.sap.engine.frame.core.locking.LockingContext#createServerInternalLocking(java.lang.String, java.lang.String)}
   * for details on this const namespace.
   */
  public static final String EJB_LOCKING_NAMESPACE = "$service.ejb";
    
  /**
   * {@inheritDoc}
   */
  public Object createLockingObject(String sourceObjectName) {
    // The locking context is fetched from the service on every call; the facade caches nothing.
    LockingContext locking = ServiceFrameServerImpl.getService().getServiceContext().getCoreContext().getLockingContext();
    Object result = null;
    try {
      // Every handle is created for EJB_LOCKING_NAMESPACE, the same namespace that lock and unlock
      // pass.
      result = locking.createServerInternalLocking(EJB_LOCKING_NAMESPACE, "Synchronization for registering message-driven beans in a cluster environment.");
    } 
    catch (TechnicalLockException texc) {
      // On a technical failure the error is only traced and null is returned, so callers must
      // check the result before passing it to lock or unlock.
      SimpleLogger.traceThrowable(500, EJBRuntime.location, texc, "ASJ.ejb.005016", "Cannot create ServerInternalLocking.", new Object[0]);
    }
    return result;
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean lock(Object lockingObject, String sourceObjectName) throws LockingException {
    // lockingObject must be the ServerInternalLocking returned by createLockingObject; any other
    // type fails here with ClassCastException.
    ServerInternalLocking internalLock = (ServerInternalLocking) lockingObject;
    try {
      internalLock.lock(EJB_LOCKING_NAMESPACE, sourceObjectName, 'X');
      return true;
    }
    catch (TechnicalLockException texc) {
      throw new LockingException(texc);
    }
    catch (LockException lexc) {
      // A LockException is not rethrown: it is traced at a lower severity and the caller gets
      // false, so the caller decides what to do next.
      EJBRuntime.location.traceThrowableT(300, "Actions_MDBActivationLocker", lexc);
      return false;
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean unlock(Object lockingObject, String sourceObjectName) throws LockingException {
    ServerInternalLocking internalLock = (ServerInternalLocking) lockingObject;
    try {
      // Released with the same namespace and mode as lock, so sourceObjectName must match the name
      // that was locked.
      internalLock.unlock(EJB_LOCKING_NAMESPACE, sourceObjectName, 'X');
      return true;
    }
    catch (TechnicalLockException texc) {
      throw new LockingException(texc);
    }
  }
  
}
