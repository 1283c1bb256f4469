package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.transaction.SystemException;

/**
 * Responsible for destroying stateful beans that don't conform to EJB 3.0 specification.
 * It is expected that this interceptor is used when EJB 2.1 style client interface is invoked. 
 * 
 * The removal of EJB 2.1 style stateful session instances in a transaction is rejected
 * with an application exception that does not mark the transaction for rollback.
 */
public class Interceptors_StatefulSessionInstanceOldStyleDestroyer extends Interceptors_AbstractInterceptor {

  /**
   * Removal for 2.x style client views. It is refused inside any transaction, and otherwise the
   * instance is always destroyed or discarded after the call.
   */
  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
    DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) ctx.getEnterpriseBeanContainer();
    StatefulInstanceLifecycleManager silm = (StatefulInstanceLifecycleManager)container.getInstanceLifecycleManager();
    // If the stateful session still participates in a transaction it must not be removed.
    // The removal is rejected without marking the transaction for rollback.
    StatefulBeanContext context =(StatefulBeanContext)silm.getActiveInTransaction(ctx.getInstanceIdentity(), ctx.getFoundTransaction());
    
    // The false argument keeps the transaction from being marked for rollback, so the caller can
    // recover.
    if (context != null) {
      throw new ApplicationException(
          "An attemp was made to remove stateful instance while it still " +
          "participates in a transaction." +
          "This is strictly forbidden by the EJB Specification. However the current " +
          "transaction won't be marked for rollback allowing you to recover from the error." , 
          new RemoveException("An attemp was made to remove stateful instance while it still " +
          "participates in a transaction." +
          "This is strictly forbidden by the EJB Specification. However the current " +
          "transaction won't be marked for rollback allowing you to recover from the error."), 
          false);
    }
    
    try {
      // Also refuses removal while any transaction is current on the thread, even one the instance
      // is not bound to.
      if (container.getTransactionManager().getTransaction() != null) {
        throw new ApplicationException(
            "An attemp was made to remove stateful 2.x style instance " +
            "in a transaction context." +
            "This is strictly forbidden by the EJB Specification. " , 
            new RemoveException("An attemp was made to remove stateful 2.x style instance " +
            "in a transaction." +
            "This si strictly forbidden by the EJB Specification."), false);
      }
    } catch (SystemException se) {
      throw new EJBException("JTA transaction failure.", se);
    }
    
    // Activated only after both checks pass, so a refused removal never activates the instance.
    context = (StatefulBeanContext)silm.activate(ctx.getInstanceIdentity());
    
    try {
      return ctx.proceed(context);
    } finally {
      // Runs even if the remove call throws, so the instance never outlives this call.
      if (context.isMarkedForDiscard()) {
        silm.discard(context);  
      } else {
        silm.destroy(context);
      }
      try {
      // A RemoteException while releasing the client view is ignored, because the instance is
      // already gone.
      ctx.getInvokingInterface().ejb_destroy();  
      } catch (RemoteException rex) {
        
      }
          
    }
  }
}
