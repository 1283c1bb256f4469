/*
 * Answers the javax.ejb.EJBLocalHome methods of a session bean's local home. Only remove(Object)
 * is recognized, and it is always refused with an ApplicationException that carries a
 * RemoveException; any other method raises IllegalArgumentException.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.util.BeanMethods;

import java.lang.reflect.Method;

import javax.ejb.RemoveException;

public class Interceptors_SessionEJBLocalHome extends Interceptors_AbstractInterceptor {

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        Method method = ctx.getMethod();
        if (method.equals(BeanMethods.METHOD_LOCAL_HOME_remove)) {
            invoke_remove(ctx.getParameters()[0]);
            return null;
        } else {
            throw new IllegalArgumentException("Incorrect method " + method + " for session EJBLocalHome interface.");
        }
    }

    /**
     * Protected so a subclass can change how removal by primary key is handled; in this class it
     * never returns normally.
     */
    protected void invoke_remove(Object arg0) throws ApplicationException {
        throw new ApplicationException("Invocation of remove(Object obj) method is not allowed for session beans!", new RemoveException("Invocation of remove(Object obj) method is not allowed for session beans!"), false);
    }
}
