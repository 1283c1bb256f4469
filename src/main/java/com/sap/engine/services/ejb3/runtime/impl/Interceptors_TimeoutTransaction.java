package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;

/**
 * Special interceptor processing that is run at Timeout processing of EJB Container.
 * The interceptor derives the share logic of the Interceptors_Transaction class and
 * additionally reports a rollback when the bean context was marked as rollback only.
 * 
 */
public class Interceptors_TimeoutTransaction extends Interceptors_Transaction {

  @Override
  public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
    // A rollback is reported only after a normal return. If super.invoke throws, that exception
    // passes through unchanged.
    Object result = super.invoke(ctx);
    AbstractEnterpriseBeanContext beanContext = (AbstractEnterpriseBeanContext)ctx.getEnterpriseBeanContext();
    if (beanContext != null && beanContext.isMarkedAsRollbackOnly()) {
      //reset the flag before reporting the rollback
      beanContext.setMarkedAsRollbackOnly(false);
      throw new EJBTransactionRolledbackException("Marked for rollback");
    }
    return result;
  }
  
}
