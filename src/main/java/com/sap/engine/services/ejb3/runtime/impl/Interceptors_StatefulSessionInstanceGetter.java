/*
 * Runs a stateful session business call: it takes the instance already active in the current
 * transaction or activates it by identity, and passes it down the chain. Afterwards it passivates
 * the instance at once when no transaction is associated, or marks it for passivation at commit.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

import javax.ejb.EJBException;

/**
 * Obtains the stateful session instance for a call and passivates or discards it afterwards.
 */
public class Interceptors_StatefulSessionInstanceGetter extends Interceptors_AbstractInterceptor {

  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
    
    StatefulInstanceLifecycleManager silm = (StatefulInstanceLifecycleManager) ctx.getEnterpriseBeanContainer().getInstanceLifecycleManager();
    InstanceIdentity id = ctx.getInstanceIdentity();
    
    StatefulBeanContext context = (StatefulBeanContext)silm.getActiveInTransaction(id);
    
    if (context == null) {
      context = (StatefulBeanContext)silm.activate(id);
    } else {
      // The instance is being reused within its transaction, so the pending passivation mark is
      // cleared; the finally block sets it again once the call ends.
      context.setMarkedForPassivationAtCommit(false);
    }
    
    boolean systemError = false;
    
    try {
      return ctx.proceed(context);
    } catch (EJBException ex) {
      systemError = true;
      throw ex;
    } catch (ApplicationException ex) {
      throw ex;
    } finally {
      if (context.getAssociatedTransaction() == null) {
        // The instance is discarded only after an EJBException and only when it is marked for
        // discard; every other outcome leads to passivation.
        if (systemError && context.isMarkedForDiscard()) {
          silm.discard(context);
        } else {
          silm.passivate(context);
        }
      } else {
        context.setMarkedForPassivationAtCommit(true);
      }
    }
  }
}
