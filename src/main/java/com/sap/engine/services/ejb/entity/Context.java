package com.sap.engine.services.ejb.entity;

import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchObjectException;
import com.sap.engine.services.ejb.exceptions.BaseReliableNoSuchEntityException;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.exceptions.EntityExceptionConstants;
import com.sap.engine.services.ejb.util.EJBHashtableItem;
import com.sap.engine.services.ejb.util.ObjectToStringHashing;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.security.Identity;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.NoSuchEntityException;
import javax.ejb.TimerService;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

/**
 * The context of one entity bean instance. A pooled context (status 5, passive) is identified with
 * a primary key and a transaction (or, outside a transaction, the calling thread) when the
 * container takes it for a call; it is then activated and loaded (status 7, active), kept in the
 * container's active table under key and transaction, and in a global transaction also in that
 * transaction's SynchronizationList, which stores it before completion and passivates it after.
 * Status -1 marks a discarded instance, 4 one whose entity context is being unset, 6 a removed
 * entity. ejbActivate/ejbPassivate/unsetEntityContext run with the container's no-connection
 * resource set, ejbLoad/ejbStore with the context's own resource set.
 */
public class Context extends EJBHashtableItem implements EntityContext, EntityExceptionConstants {

  private static final Location LOCATION = Location.getLocation(Context.class);

  protected static final int DISCARDED = -1;
  protected static final int DOES_NOT_EXIST = 4;
  protected static final int PASSIVE = 5;
  protected static final int REMOVED = 6;
  protected static final int ACTIVE = 7;

  private static final String EJB_ACTIVATE = "ejbActivate()";
  private static final String EJB_PASSIVATE = "ejbPassivate()";
  private static final String EJB_LOAD = "ejbLoad()";
  private static final String EJB_STORE = "ejbStore()";

  protected int status = DOES_NOT_EXIST;
  protected Container container;
  protected EntityBean bean;
  protected Object key = null;
  /**
   * The transaction of the call, or the calling thread outside a transaction.
   */
  protected Object transaction = null;
  protected boolean global = false;
  /**
   * Calls in progress on this context (more than one only for a reentrant bean).
   */
  protected int entrance = 0;
  protected ResourceSet resource;
  protected EJBObject ejbObject = null;
  protected EJBLocalObject ejbLocalObject = null;

  private EJBHashtableItem nextContext = null;
  private EJBHashtableItem prevContext = null;

  public Context(Container container, EntityBean bean) {
    this.container = container;
    this.bean = bean;
    String appName = container.getApplicationName();
    String compName = "ejbContexts/" + appName + "/" + container.getDescriptor().getJndiName();
    int isolationLevel = container.getDescriptor().getIsolationLevel();
    if (isolationLevel == -1) {
      resource = new ResourceSetImpl(appName, compName);
    } else {
      resource = new ResourceSetImpl(appName, compName, isolationLevel);
    }
  }

  public EntityBean getInstance() {
    return bean;
  }

  /**
   * Binds the pooled context to a primary key and a transaction (or thread); in a global
   * transaction the context's resources are enlisted in it.
   */
  public void identify(Object pk, Object t, boolean inTransaction) throws ContainerException {
    key = pk;
    transaction = t;
    global = inTransaction;
    if (global) {
      try {
        resource.enlistAll((Transaction) t);
      } catch (SystemException se) {
        throw new ContainerException(TRANSACTION_SYSTEM_FAILED, se);
      } catch (javax.transaction.RollbackException re) {
        throw new ContainerException(ROLLBACK_EXCEPTION, re);
      }
    }
  }

  /**
   * Enters a call on this context. A second call while one is in progress is refused unless the
   * bean is reentrant.
   */
  public synchronized void lock() throws ContainerException {
    if (entrance > 0 && !container.isReentrant()) {
      throw new ContainerException(REETRANCE_NOT_ALLOWED, new Object[] {ObjectToStringHashing.getCompoundHashNoError(key)}, null);
    }
    entrance++;
  }

  public synchronized void unlock() {
    if (entrance > 0) {
      entrance--;
    }
  }

  public boolean isActive() {
    return status == ACTIVE;
  }

  public boolean isPassive() {
    return status == PASSIVE;
  }

  public boolean isRemoved() {
    return status == REMOVED;
  }

  public boolean isDiscarded() {
    return status == DISCARDED;
  }

  public boolean inGlobalTransaction() {
    return global;
  }

  /**
   * Delists the context's resources from its transaction with the given XAResource flag.
   */
  public void delist(int flag) throws SystemException {
    if (global) {
      resource.delistAll(flag);
    }
  }

  /**
   * Clears the identity after the context has left the active table, before it goes back to the
   * pool.
   */
  public void cleanup() {
    key = null;
    transaction = null;
    global = false;
    entrance = 0;
    ejbObject = null;
    ejbLocalObject = null;
    nextContext = null;
    prevContext = null;
    clearItem();
    resource.clear();
  }

  /**
   * The instance is not used again; the pool counts it as failed.
   */
  public void discard() {
    if (status != DISCARDED) {
      status = DISCARDED;
      container.pool.fail();
    }
  }

  /**
   * Called for the contexts still active when the container is destroyed (its pool is gone): the
   * remote object is unexported and the entity context unset.
   */
  public void destroyEntity() {
    if (ejbObject instanceof EntityObject) {
      ((EntityObject) ejbObject).unexportEntity();
    }
    unsetContext();
    status = DISCARDED;
    ejbObject = null;
    ejbLocalObject = null;
  }

  public void unsetContext() {
    if (bean != null) {
      status = DOES_NOT_EXIST;
      ResourceSet rsOut = ResourceSetContextObject.replaceCurrentResourceSet(container.getNoConnectionResourceSet());
      try {
        bean.unsetEntityContext();
      } catch (Exception e) {
        // exceptions are only logged
        container.logInfo(e);
      } finally {
        ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
        bean = null;
      }
    }
  }

  /**
   * After a failed passivation the instance is not returned to the pool.
   */
  protected void passivateError() throws ContainerException {
    discard();
  }

  /**
   * Stores the bean with the context's resource set as the current one.
   */
  protected void store0() throws ContainerException {
    ResourceSet rsOut = ResourceSetContextObject.replaceCurrentResourceSet(resource);
    try {
      store();
    } finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
    }
  }

  /**
   * Only an active context is stored.
   */
  protected void store() throws ContainerException {
    if (status != ACTIVE) {
      return;
    }
    resource.setMethodName(EJB_STORE);
    try {
      container.getMonitoringInfo().updateStores();
      bean.ejbStore();
    } catch (Exception e) {
      discard();
      ContainerException toThrow = new ContainerException("ejb_0035", new Object[] {EJB_STORE}, e);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  /**
   * Passivates an active context (status 5 is set before ejbPassivate() runs).
   */
  protected void passivate0() throws ContainerException {
    if (status != ACTIVE) {
      return;
    }
    status = PASSIVE;
    ResourceSet rsOut = ResourceSetContextObject.replaceCurrentResourceSet(container.getNoConnectionResourceSet());
    try {
      container.getMonitoringInfo().updatePassivations();
      bean.ejbPassivate();
    } catch (Exception e) {
      ContainerException toThrow = new ContainerException("ejb_0035", new Object[] {EJB_PASSIVATE}, e);
      toThrow.trace(LOCATION);
      throw toThrow;
    } finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
    }
  }

  /**
   * Activates and loads a passive context.
   */
  public void activate() throws ContainerException {
    if (status != PASSIVE) {
      return;
    }
    ResourceSet rsOut = ResourceSetContextObject.replaceCurrentResourceSet(container.getNoConnectionResourceSet());
    try {
      container.getMonitoringInfo().updateActivations();
      bean.ejbActivate();
    } catch (Exception e) {
      discard();
      throw new ContainerException("ejb_0035", new Object[] {EJB_ACTIVATE}, e);
    } finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
    }
    status = ACTIVE;
    rsOut = ResourceSetContextObject.replaceCurrentResourceSet(resource);
    resource.setMethodName(EJB_LOAD);
    try {
      container.getMonitoringInfo().updateLoads();
      bean.ejbLoad();
    } catch (BaseReliableNoSuchEntityException nsee) {
      throw new DoNotRollbackNoSuchEntityException("ejb_0015", nsee);
    } catch (NoSuchEntityException nsee) {
      discard();
      throw new ContainerException("ejb_0015", new BaseNoSuchObjectException("ejb_0016", new Object[] {ObjectToStringHashing.getCompoundHashNoError(key)}, nsee));
    } catch (Exception e) {
      discard();
      throw new ContainerException("ejb_0035", new Object[] {EJB_LOAD}, e);
    } finally {
      ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
    }
  }

  public void setEJBObject(EJBObject ejbObject) {
    this.ejbObject = ejbObject;
  }

  public void setEJBLocalObject(EJBLocalObject ejbLocalObject) {
    this.ejbLocalObject = ejbLocalObject;
  }

  public String status2String() {
    switch (status) {
      case DISCARDED:
        return "discarded";
      case DOES_NOT_EXIST:
        return "does not exist";
      case PASSIVE:
        return "passive";
      case REMOVED:
        return "removed";
      case ACTIVE:
        return "active";
    }
    return "unknown (" + status + ")";
  }

  // EJBHashtableItem: the context is found by primary key and transaction (or thread)

  public boolean equals(Object pk, Object t) {
    return key != null && key.equals(pk) && transaction == t;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof Context)) {
      return false;
    }
    Context ctx = (Context) obj;
    return equals(ctx.key, ctx.transaction);
  }

  /**
   * The hash of the primary key, as the active table hashes the key it looks up.
   */
  public int hashCode() {
    return (key == null) ? 0 : key.hashCode();
  }

  public void setNextContext(EJBHashtableItem next) {
    nextContext = next;
  }

  public EJBHashtableItem getNextContext() {
    return nextContext;
  }

  public void setPrevContext(EJBHashtableItem prev) {
    prevContext = prev;
  }

  public EJBHashtableItem getPrevContext() {
    return prevContext;
  }

  // javax.ejb.EntityContext

  public Object getPrimaryKey() throws IllegalStateException {
    if (key == null) {
      throw new BaseIllegalStateException(NO_IDENTIFICATION_AVAILABLE);
    }
    return key;
  }

  public EJBObject getEJBObject() throws IllegalStateException {
    if (key == null) {
      throw new BaseIllegalStateException(NO_IDENTIFICATION_AVAILABLE);
    }
    if (ejbObject == null) {
      if (!container.remoteView) {
        throw new BaseIllegalStateException(ACCESS_NOT_ALLOWED1, new Object[] {"getEJBObject()"});
      }
      try {
        ejbObject = container.createEJBObject(key);
      } catch (RemoteException re) {
        throw new BaseIllegalStateException(UNEXPECTED_REMOTE_EXEPTION, re);
      }
    }
    return ejbObject;
  }

  public EJBLocalObject getEJBLocalObject() throws IllegalStateException {
    if (key == null) {
      throw new BaseIllegalStateException(NO_IDENTIFICATION_AVAILABLE);
    }
    if (ejbLocalObject == null) {
      if (!container.localView) {
        throw new BaseIllegalStateException(ACCESS_NOT_ALLOWED1, new Object[] {"getEJBLocalObject()"});
      }
      ejbLocalObject = container.createEJBLocalObject(key);
    }
    return ejbLocalObject;
  }

  public EJBHome getEJBHome() {
    return container.getEJBHome();
  }

  public EJBLocalHome getEJBLocalHome() {
    return container.getEJBLocalHome();
  }

  /**
   * Deprecated in the EJB API; not supported.
   */
  public Properties getEnvironment() {
    throw new BaseRuntimeException(DEPRECATED, new Object[] {"getEnvironment()"});
  }

  /**
   * Deprecated in the EJB API; not supported. Use getCallerPrincipal() instead.
   */
  public Identity getCallerIdentity() {
    throw new BaseRuntimeException(DEPRECATED, new Object[] {"getCallerIdentity()"});
  }

  /**
   * Deprecated in the EJB API; not supported. Use isCallerInRole(String) instead.
   */
  public boolean isCallerInRole(Identity role) {
    throw new BaseRuntimeException(DEPRECATED, new Object[] {"isCallerInRole(Identity)"});
  }

  public Principal getCallerPrincipal() {
    return container.getSecurityContext().getPrincipal();
  }

  /**
   * The role reference name is mapped to a role through the descriptor; an unknown reference or
   * role gives false.
   */
  public boolean isCallerInRole(String roleReferenceName) {
    Hashtable secRoleReferences = container.getDescriptor().getRoleReferences();
    SecurityRoleReference secRoleRef = (SecurityRoleReference) secRoleReferences.get(roleReferenceName);
    if (secRoleRef == null) {
      return false;
    }
    SecurityRole securityRole = container.getSecurityRoleContext().getSecurityRole(secRoleRef.getSecurityRoleName());
    if (securityRole == null) {
      return false;
    }
    return securityRole.isCallerInRole();
  }

  /**
   * Entity beans have container managed transactions only.
   */
  public UserTransaction getUserTransaction() throws IllegalStateException {
    throw new BaseIllegalStateException(ACCESS_NOT_ALLOWED1, new Object[] {"getUserTransaction()"});
  }

  public void setRollbackOnly() throws IllegalStateException {
    if (!global) {
      throw new BaseIllegalStateException(ACCESS_NOT_ALLOWED1, new Object[] {"setRollbackOnly()"});
    }
    try {
      ((Transaction) transaction).setRollbackOnly();
    } catch (SystemException se) {
      throw new BaseIllegalStateException(TRANSACTION_SYSTEM_FAILED, se);
    }
  }

  public boolean getRollbackOnly() throws IllegalStateException {
    if (!global) {
      throw new BaseIllegalStateException(ACCESS_NOT_ALLOWED1, new Object[] {"getRollbackOnly()"});
    }
    try {
      return ((Transaction) transaction).getStatus() == Status.STATUS_MARKED_ROLLBACK;
    } catch (SystemException se) {
      throw new BaseIllegalStateException(TRANSACTION_SYSTEM_FAILED, se);
    }
  }

  /**
   * This container has no timer service.
   */
  public TimerService getTimerService() throws IllegalStateException {
    throw new BaseIllegalStateException(ACCESS_NOT_ALLOWED1, new Object[] {"getTimerService()"});
  }

  /**
   * Looks the name up in the bean's environment (java:comp/env).
   */
  public Object lookup(String name) {
    try {
      return new InitialContext().lookup("java:comp/env/" + name);
    } catch (NamingException ne) {
      IllegalArgumentException toThrow = new IllegalArgumentException(name);
      toThrow.initCause(ne);
      throw toThrow;
    }
  }

  public String toString() {
    return "Context [ reentrant = " + container.isReentrant() +
      "\n          entrance = " + entrance +
      "\n          status = " + status2String() +
      "\n          transaction = " + transaction +
      "\n          key = " + key + " ]";
  }
}
