/*
 * Creates a new stateful bean context through the container's lifecycle manager and runs the rest
 * of the chain with it. Afterwards it decides what happens to the context, whether the chain
 * returned or threw.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

public class Interceptors_StatefulSessionInstanceCreator extends Interceptors_AbstractInterceptor {

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        StatefulInstanceLifecycleManager silm = (StatefulInstanceLifecycleManager) ctx.getEnterpriseBeanContainer().getInstanceLifecycleManager();
        StatefulBeanContext context = (StatefulBeanContext) silm.create();
        try {
            return ctx.proceed(context);
        } catch (ApplicationException ex) {
            throw ex;
        } finally {
            // Order matters here. An associated transaction defers passivation to commit even when
            // the context is marked for discard. Without one, a context marked for discard is
            // dropped, and any other context is passivated at once.
            if (context.getAssociatedTransaction() != null) {
                // still inside a transaction: passivate when it commits
                context.setMarkedForPassivationAtCommit(true);
            } else if (context.isMarkedForDiscard()) {
                silm.discard(context);
            } else {
                silm.passivate(context);
            }
        }
    }
}
