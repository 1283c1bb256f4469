package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.RemoveMethod;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.utils.MethodMappingUtils;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.SessionSynchronization;

/**
 * Invokes a remove method of a stateful session bean and destroys, discards or
 * passivates the instance afterwards.
 */
public class Interceptors_StatefulSessionInstanceDestroyer extends Interceptors_AbstractInterceptor {

  /**
   * Runs the call, then decides the instance's fate in the finally block, so the decision is made
   * whether the call returns or throws.
   */
  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException {

    DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) ctx.getEnterpriseBeanContainer();
    StatefulInstanceLifecycleManager silm = (StatefulInstanceLifecycleManager) container.getInstanceLifecycleManager();
    InstanceIdentity id = ctx.getInstanceIdentity();
    // An instance already bound to a transaction is reused. Otherwise it is activated, which
    // brings it back from the passive state.
    StatefulBeanContext context = (StatefulBeanContext)silm.getActiveInTransaction(id);

    if (context == null) {
      context = (StatefulBeanContext) silm.activate(id);
    } else {
      // The instance is in use again, so passivation pending from an earlier call in this
      // transaction is cancelled. The finally block sets a fresh mark if it is still needed.
      context.setMarkedForPassivationAtCommit(false);
    }

    // Holds the application exception thrown by the call, if any
    ApplicationException appEx = null;
    try  {
      return ctx.proceed(context);
    } catch (ApplicationException ex) {
      // Recorded so the finally block can tell an application exception apart from a normal
      // return.
      appEx = ex;
      throw ex;
    } finally {
     
      boolean toDestroy = false;

      if (context.isMarkedForDiscard()) {

        // Turns off the session synchronization callbacks for an instance that will not survive,
        // so the transaction does not call back into it.
        if (SessionSynchronization.class.isAssignableFrom(container.getApplicationClass(container.getBean().getBeanClass()))) {
          ((SessionSynchronizationTransactionAssociation)context.getAssociationSynchronization()).setCallSessionSynchronizationMethods(false);  
        }

        silm.discard(context);
        try {
          ctx.getInvokingInterface().ejb_destroy();
        } catch (RemoteException rex) {
        
        }
      } else {
     
        // Check if this remove method as well if retaining should be prevented in case of an Exception.
        //Check if the remove method is 'retain if exception'
        Collection removeMethods = ((StatefulBean)container.getBean()).getRemoveMethods();
        // Null when the invoked method is not a declared remove method. Then the instance is
        // always destroyed.
        RemoveMethod rm = (RemoveMethod)MethodMappingUtils.getModelMethod(removeMethods, ctx.getMethod());
        // An application exception on a retain-if-exception method keeps the instance, and
        // toDestroy stays false.
        if (appEx != null && rm != null && InterceptorUtils.retainIfException(rm)) {
          //Application Exception on a 'retain if exception' method. Keep the instance
          
        
        } else {
        
         if (SessionSynchronization.class.isAssignableFrom(container.getApplicationClass(container.getBean().getBeanClass()))) {
           ((SessionSynchronizationTransactionAssociation)context.getAssociationSynchronization()).setCallSessionSynchronizationMethods(false);  
         }
          
         toDestroy = true ;
        } 
      }

      // Without a transaction the instance is disposed of now. Inside a transaction the work is
      // deferred to commit by setting a flag.
      if (context.isMarkedForDiscard()) {
        // Already discarded and its interface destroyed above.
      } else if (context.getAssociatedTransaction() == null) {
        if (toDestroy) {
          silm.destroy(context);
          try {
            ctx.getInvokingInterface().ejb_destroy();
          } catch (RemoteException rex) {
          
          }
        } else if (context.isMarkedForDiscard()) {
          silm.discard(context);
          try {
            ctx.getInvokingInterface().ejb_destroy();
          } catch (RemoteException rex) {
          
          }
        } else {
          // Reached only when the instance was retained, so it is passivated rather than
          // destroyed.
          silm.passivate(context);
        }
      } else {
        if (toDestroy) {
          context.setMarkedForRemovalAtCommit(true);
        } else {
          context.setMarkedForPassivationAtCommit(true);
        }
      }
    }
  }
}
