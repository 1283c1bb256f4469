/*
 * Calls a no-argument method on the bean instance, discards its result and then advances the chain
 * itself, since the called method receives no context to proceed with.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import java.lang.reflect.Method;

public class Interceptors_BeanClassCallbackApplication extends Interceptors_BeanClassApplication {

    protected Interceptors_BeanClassCallbackApplication(String interceptorName, Method method) {
        super(interceptorName, method);
    }

    /**
     * Null arguments make Method.invoke call a parameterless method.
     */
    protected Object[] getInterceptorArgs(EJBInvocationContext ctx) {
        return null;
    }

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        super.invoke(ctx);
        return ctx.proceed();
    }

}
