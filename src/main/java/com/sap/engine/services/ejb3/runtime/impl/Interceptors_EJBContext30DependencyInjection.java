package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import javax.ejb.EJBException;

/**
 * Class represents the interceptor that performs the dependency injection for
 * applications beans from EJB jar, that are of EJB 3 + EJB 2 component.
 * 
 * 
 */
public class Interceptors_EJBContext30DependencyInjection extends Interceptors_DependencyInjection{

    /**
     * Delegates to the parent, which performs the injection and then
     * invokes the next interceptor.
     * 
     * @param ctx invocation context
     * @return return value from the next interceptor
     * @throws ApplicationException application exception
     * @throws EJBException system exception
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException{
        // Same behaviour as the parent; kept as a distinct type for this kind of component.
        return super.invoke(ctx);
    }
}
