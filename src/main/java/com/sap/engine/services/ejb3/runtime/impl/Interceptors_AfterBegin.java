/*
 * Fires the session synchronization afterBegin callback on a stateful bean's association when the
 * bean context has a transaction associated. The callback is guarded by the association's
 * already-invoked flag, and the call then proceeds.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import javax.ejb.EJBException;
import javax.transaction.Transaction;

/**
 * Container’s AfterBegin interceptor associated with bean with session synchronization listener. 
 * 
 */
public class Interceptors_AfterBegin extends Interceptors_AbstractInterceptor {
    

    public Interceptors_AfterBegin() {
    }

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException , EJBException {
        RequestInvocationContext rctx = (RequestInvocationContext)ctx;

        
        DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer)rctx.getEnterpriseBeanContainer();
        StatefulBeanContext sbContext = (StatefulBeanContext)rctx.getEnterpriseBeanContext();
        
        Transaction associated = sbContext.getAssociatedTransaction();
        rctx.getFoundTransaction();
        
        // With no associated transaction the callback is skipped entirely and the chain simply
        // continues.
        if( associated != null) {
            SessionSynchronizationTransactionAssociation association = 
                (SessionSynchronizationTransactionAssociation)
                sbContext.getAssociationSynchronization();
            // The flag keeps repeated calls on the same association from invoking afterBegin more
            // than once.
            if(!association.isAfterBeginInvoked()) {
                association.afterBegin();
            }
        }
        
        return ctx.proceed();
    }
}
