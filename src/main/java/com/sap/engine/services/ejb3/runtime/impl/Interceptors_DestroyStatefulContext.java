/*
 * Adds stateful teardown after the chain: the stateful context is handed to the shared session
 * facade, then the base class destroys its resource usage tracker.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.SessionFacade;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

public class Interceptors_DestroyStatefulContext extends Interceptors_DestroyBeanContext{

    /**
     * Looked up once, at class initialization, and shared by every instance.
     */
    private static SessionFacade sessionFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getSessionFacade();

    @Override
    protected void destroy(EJBInvocationContext ctx){
        // Throws ClassCastException unless the context is stateful.
        StatefulBeanContext statefulContext = (StatefulBeanContext) ctx.getEnterpriseBeanContext();
        sessionFacade.destroy(statefulContext);
        super.destroy(ctx);
    }
}
