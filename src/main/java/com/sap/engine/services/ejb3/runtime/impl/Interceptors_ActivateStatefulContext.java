/*
 * Before the call continues down the chain, this interceptor asks the shared session facade to
 * activate the stateful session object for the invocation's instance identity. It then passes that
 * session's bean onward as the target of the rest of the chain.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.SessionFacade;
import com.sap.engine.services.ejb3.facades.internal.session.StatefulSessionObject;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import javax.ejb.EJBException;
import javax.ejb.NoSuchEJBException;

public class Interceptors_ActivateStatefulContext extends Interceptors_AbstractInterceptor {


    /**
     * Looked up once, when the class is initialized, from the running service frame, so every
     * instance of this interceptor shares one facade.
     */
    private static SessionFacade sessionFacade= 
        ServiceFrame.getService().getProvidedInterface(Facades.class).getSessionFacade();

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, NoSuchEJBException, EJBException {
        DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer)ctx.
                                                  getEnterpriseBeanContainer();
        // These casts assume a stateful invocation; any other identity or container type fails
        // with a ClassCastException.
        StatefulInstanceIdentity id = (StatefulInstanceIdentity)ctx.getInstanceIdentity();
        EnterpriseBeanContext ebc = ctx.getEnterpriseBeanContext();
        
        StatefulSessionObject session = sessionFacade.activate(id, container, ebc);
        
        return ctx.proceed(session.getBean());
    }
}
