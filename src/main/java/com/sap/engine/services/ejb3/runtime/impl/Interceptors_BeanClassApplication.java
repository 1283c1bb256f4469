/*
 * Runs the reflective interceptor call against the bean instance itself rather than a separate
 * interceptor object, for interceptor methods declared on the bean class.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import java.lang.reflect.Method;

public class Interceptors_BeanClassApplication extends Interceptors_Application {

    protected Interceptors_BeanClassApplication(String interceptorName, Method method) {
        super(interceptorName, method);
    }

    protected Object getInterceptorInstance(EJBInvocationContext ctx) {
        return ctx.getEnterpriseBeanContext().getBeanInstance();
    }
}
