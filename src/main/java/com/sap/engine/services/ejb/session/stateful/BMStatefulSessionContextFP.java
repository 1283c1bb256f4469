/*
 * Gives stateful session beans with bean-managed transactions a context that keeps the bean's
 * transaction in its own field, and brackets every call in a resource context keyed by method
 * name. afterCreate stores the transaction left open by creation. Each call then runs through
 * beforeInvoke or beforeInvoke_, then afterInvoke, which swap that stored transaction with the
 * caller's. beforeRemove and afterRemove must be called as a pair and share
 * outerRemoveTransaction. The destroy methods release the resource context and drop the stored
 * transaction.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseRemoteException;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * This class represents context for the instances of Stateful Session Bean with
 * bean managed transactions
 */
public class BMStatefulSessionContextFP extends BMStatefulSessionContext {

  private static final Location LOCATION = Location.getLocation(BMStatefulSessionContextFP.class);

  // constructor
  public BMStatefulSessionContextFP(StatefulContainerFP container, long addressKey) throws NoSuchSessionException {
    super(container, addressKey);
    String appName = container.getApplicationName();
    // For application "shop" with JNDI name "Cart" the component name is "ejbContexts/shop/Cart".
    String compName = "ejbContexts/" + appName + "/" + ((DeploymentDescriptor) container.getDescriptor()).getJndiName();
    // The field initializers below run after super returns but before this line, so their null
    // defaults do not overwrite the context created here.
    resourceContext = container.getEnvironment().getResourceContextFactory().createContext(appName, compName, false);
  }

  private ResourceContext resourceContext = null;
  /**
   * Bean's own transaction carried between calls, or null when it has none; written by afterCreate
   * and afterInvoke, read by the before-methods and beforeRemove.
   */
  private Transaction transaction = null;
  /**
   * Caller's transaction saved by beforeRemove and resumed by afterRemove.
   */
  private Transaction outerRemoveTransaction = null;

  public ResourceContext getResourceContext() {
    return resourceContext;
  }

  /**
   * Called before invocation of a bean method; suspends the caller's
   * transaction, resumes the bean's own one and enters the resource context */
  public Transaction beforeInvoke(int method, String methodName) throws RemoteException {
    this.method = method;
    begin();
    Transaction t = null;
    try {
      // The suspended caller transaction is returned so the invoker can hand it back to
      // afterInvoke.
      t = ((SessionContainer) container).getTransactionManager().suspend();
      ((SessionContainer) container).getTransactionManager().resume(transaction);
      // Entered only after the bean's transaction is resumed. A failure here ends the call as
      // fatal and is traced and thrown as ejb_1087.
      resourceContext.enterMethod(methodName);
    } catch (SystemException e) {
      end(true);
      throw new BaseRemoteException("ejb_1010", new Object[]{"beforeInvoke(int, String)"}, e);
    } catch (ResourceContextException rexc) {
      end(true);
      BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    // Reached only when both the transaction swap and enterMethod succeeded.
    setMethod(3);
    return t;
  }

  /**
   * Called before invocation of a bean method; same as
   * beforeInvoke(int, String) but begins without passivation */
  public Transaction beforeInvoke_(int method, String methodName) throws RemoteException {
    this.method = method;
    // Differs from beforeInvoke only in beginning without passivation; the rest of the sequence is
    // identical.
    beginWithNoPassivation();
    Transaction t = null;
    try {
      t = ((SessionContainer) container).getTransactionManager().suspend();
      ((SessionContainer) container).getTransactionManager().resume(transaction);
      resourceContext.enterMethod(methodName);
    } catch (SystemException e) {
      end(true);
      throw new BaseRemoteException("ejb_1010", new Object[]{"beforeInvoke_(int, String)"}, e);
    } catch (ResourceContextException rexc) {
      end(true);
      BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    setMethod(3);
    return t;
  }

  /**
   * Called after each method of the bean; keeps the bean's transaction
   * and restores the caller's one */
  public void afterInvoke(Transaction t, boolean fatal, String methodName) throws RemoteException {
    try {
      // The success flag passed is the inverse of fatal. If this throws, the method returns before
      // the transaction swap below, so neither suspend nor resume runs.
      resourceContext.exitMethod(methodName, !fatal);
    } catch (ResourceContextException rexc) {
      end(true);
      BaseRemoteException toThrow = new BaseRemoteException("ejb_1087", rexc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    try {
      // Whatever transaction is on the thread after the bean method becomes the stored one. A
      // transaction the bean began and left open therefore carries into its next call; none yields
      // null.
      transaction = ((SessionContainer) container).getTransactionManager().suspend();
      if (fatal && transaction != null) {
        // A fatal call rolls back the bean's transaction, but the rolled-back transaction stays
        // stored in the field.
        transaction.rollback();
      }
      ((SessionContainer) container).getTransactionManager().resume(t);
      end(fatal);
    } catch (SystemException e) {
      end(true);
      throw new BaseRemoteException("ejb_1010", new Object[]{"afterInvoke(Transaction, boolean, String)"}, e);
    }
  }

  /**
   * Called after each method of the bean when Stateful-Failover is on */
  public void afterInvokeWithFailover(Transaction t, boolean fatal, String methodName) throws RemoteException {
    String key = ((StatefulEJBObjectImpl) ejbObject).getFailoverID();
    // The session is serialized before afterInvoke, while the bean's transaction is still on the
    // thread.
    container.serializeSession(key, bean);
    afterInvoke(t, fatal, methodName);
  }

  /**
   * Suspends and keeps the current transaction as the bean's own one
   */
  public void afterCreate() throws EJBException {
    try {
      // The transaction current at the end of creation, or null, becomes the bean's own.
      transaction = ((SessionContainer) container).getTransactionManager().suspend();
    } catch (SystemException e) {
      BaseEJBException toThrow = new BaseEJBException("ejb_1010", new Object[]{"afterCreate()"}, e);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
  }

  public void beforeRemove() throws EJBException {
    TransactionManager tm = ((SessionContainer) container).getTransactionManager();
    try {
      // Removal then runs in the bean's transaction; afterRemove must follow to restore the
      // caller's.
      outerRemoveTransaction = tm.suspend();
      tm.resume(transaction);
    } catch (Exception exc) {
      BaseEJBException toThrow = new BaseEJBException("ejb_1010", new Object[]{"beforeRemove()"}, exc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
  }

  public void afterRemove() throws EJBException {
    TransactionManager tm = ((SessionContainer) container).getTransactionManager();
    Transaction t = null;
    try {
      t = tm.getTransaction();
    } catch (SystemException sysexc) {
      BaseEJBException toThrow = new BaseEJBException("ejb_1010", new Object[]{"afterRemove()"}, sysexc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    // Removal must not leave a transaction on the thread. If one remains, ejb_1088 is thrown and
    // the saved outer transaction is not resumed.
    if (t != null) {
      BaseEJBException toThrow = new BaseEJBException("ejb_1088");
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
    try {
      tm.resume(outerRemoveTransaction);
    } catch (Exception exc) {
      BaseEJBException toThrow = new BaseEJBException("ejb_1010", new Object[]{"afterRemove()"}, exc);
      LOCATION.traceThrowableT(500, "", toThrow);
      throw toThrow;
    }
  }

  public void setRollbackOnly() throws IllegalStateException {
    // Always throws ejb_1074, whatever the state.
    BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_1074");
    LOCATION.traceThrowableT(500, "", toThrow);
    throw toThrow;
  }

  /**
   * Destroys the session together with its resource context
   */
  public void destroySession() {
    super.destroySession();
    // Runs after the superclass teardown; clearing the field stops a later call from resuming the
    // dropped transaction.
    resourceContext.destroy();
    transaction = null;
  }

  /**
   * Destroys the session without remove, together with its resource context
   */
  public void destroySessionWithoutRemove() {
    super.destroySessionWithoutRemove();
    resourceContext.destroy();
    transaction = null;
  }

}
