package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.TransactionFacade;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import javax.ejb.EJBException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Responsible for associating the current transaction with a stateful session bean instance
 * when the instance is accessed for a business method call. An instance that is already
 * associated with a transaction may only be invoked within that same transaction.
 * If a new transaction is current after the call, the instance is associated with it.
 */
public class Interceptors_StatefulTransactionAssociation extends Interceptors_AbstractInterceptor{

  //Fields -------------------------------------------------------------------------------------------------------------------
  /**
   * Facade used to register the association synchronization with a transaction.
   */                                  
  static private TransactionFacade txFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getTransactionFacade();
  
  
  //Methods ------------------------------------------------------------------------------------------------------------------
  
  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
    // The cast assumes this interceptor runs only in request invocations, and only after the
    // instance context has been set.
    RequestInvocationContext rctx = (RequestInvocationContext)ctx;
    
    DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer)rctx.getEnterpriseBeanContainer();
    TransactionManager tm = container.getTransactionManager();
    StatefulBeanContext sbContext = (StatefulBeanContext)rctx.getEnterpriseBeanContext();
    
    Transaction associatedTransaction = sbContext.getAssociatedTransaction();
    // Read before the call so it can be compared with the current transaction after the call.
    Transaction transactionBefore = getTransaction(tm);
    
    if (associatedTransaction != null) {
      // Check if an invalid situation takes place -->
      // When the previous invocation point of that instance was bounded to a transaction,
      // the canonically correct way would have been that the application code use the 
      // instance only in that transaction.
      if (transactionBefore == null || !transactionBefore.equals(associatedTransaction)) {
        throw new EJBException(
            "Stateful instance transaction association failure." +
            "The stateful instance with id " + sbContext.getInstanceIdentity() +
            " is currentlly associated with transaction" + associatedTransaction +
            ". However the current transaction context is " + transactionBefore + "."); 
      }
         
    } else {
      // The current instance isn't associated to any 
      // transaction. This new transaction has to be 
      // associated with the stateful instance
      if (transactionBefore != null) {
        StatefulInstanceLifecycleManager silm = (StatefulInstanceLifecycleManager)ctx.getEnterpriseBeanContainer().getInstanceLifecycleManager();
        // Registers the instance as active in the transaction, so later calls in it find the same
        // instance through getActiveInTransaction.
        silm.putActiveInTransaction(transactionBefore, sbContext);
        associate(transactionBefore,sbContext);
      }
    }
    
    // Call the rest of the method 
    try {
      return ctx.proceed();
    } finally {
      // The bean may have started a transaction during the call, for example by managing its own
      // transactions. It is picked up here even if the call threw.
      Transaction transactionAfter = getTransaction(tm);
      // Check the transaction after the call to the bean.
      // If a new transaction has been associated it has to be associated also with the stateful instance. 
      if (transactionAfter != null && !transactionAfter.equals(transactionBefore)) {
        StatefulInstanceLifecycleManager silm = (StatefulInstanceLifecycleManager)ctx.getEnterpriseBeanContainer().getInstanceLifecycleManager();
        silm.putActiveInTransaction(transactionAfter, sbContext);
        associate(transactionAfter, sbContext);
      }
   }
  }
  
  /**
   * Returns the transaction as obtained from the {@link TransactionManager}.
   * 
   * @param tm The transaction manager.
   * @return The current transaction, or null if there is none.
   * @throws EJBException
   */
  protected Transaction getTransaction(TransactionManager tm) throws EJBException {
    try {
      return tm.getTransaction();
    } catch (SystemException se) {
      throw new EJBException("JTA transaction failure.", se);
    }
  }
  
  /**
   * Associates stateful session bean with a given {@link Transaction transaction object}.
   * 
   * @param transaction The transaction to be associated with the stateful session bean.
   * @param sbContext The stateful session bean context.
   * @throws EJBException
   */
  protected void associate(Transaction transaction, StatefulBeanContext sbContext) throws EJBException {
    // The association is set before registering the synchronization. If the registration fails,
    // the association stays set and the call fails with an EJBException.
    sbContext.setAssociatedTransaction(transaction);
    try {
      // The synchronization lets the instance react when the transaction completes.
      txFacade.registerSynchronization(transaction, sbContext.getAssociationSynchronization());
    } catch (IllegalStateException e) {
      // All registration failures, such as an inactive or rolled-back transaction, are reported as
      // system exceptions.
      throw new EJBException(e);
    } catch (RollbackException e) {
      throw new EJBException(e);
    } catch (SystemException e) {
      throw new EJBException(e);
    }
  }
}
