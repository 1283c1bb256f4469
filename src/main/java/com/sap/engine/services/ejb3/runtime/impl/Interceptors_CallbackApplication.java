package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import java.lang.reflect.Method;

import javax.ejb.EJBException;

/**
 * Class represents the final application-defined interceptor called inside
 * the invocation of the life cycle interceptor (or callback listener business
 * method).
 * 
 * 
 */
public class Interceptors_CallbackApplication extends Interceptors_Application{

    /**
     * 
     * Constructor.
     * 
     * @param interceptorName fully qualified name of the interceptor class.
     * @param method the interceptor method to be called during the call to
     *                <code>invoke</code> method.
     */
    protected Interceptors_CallbackApplication(String interceptorName, Method method){
        super(interceptorName, method);
    }

    /**
     * <p>
     * The <code>invoke</code> actually invokes the provided User interceptor
     * method.
     * </p>
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException{
        // The interceptor method's return value is discarded.
        super.invoke(ctx);
        // return the context for the further
        // proceeding; the result of the interceptor
        // method is ignored
        return ctx;
    }
}
