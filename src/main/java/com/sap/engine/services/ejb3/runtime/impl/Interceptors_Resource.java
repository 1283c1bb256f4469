/*
 * Wraps a bean method call in resource accounting. Before the rest of the chain runs, the bean
 * context's ResourceUsageTracker is entered with the method name and the resource mask. After the
 * chain returns or throws, the tracker is exited for the same name. A failure from the tracker
 * becomes an EJBException whose message names the bean identity and the bean instance.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageException;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTracker;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import javax.ejb.EJBException;

public class Interceptors_Resource extends Interceptors_AbstractInterceptor {
    private final String methodName;

    /**
     * Bit mask passed unchanged to ResourceUsageTracker.enter. It is also part of equals and
     * hashCode, so two interceptors for the same method but with different masks are distinct.
     */
    private final int resourcesMask;

    Interceptors_Resource(String _methodName, int _resourcesMask) {
        methodName = _methodName;
        resourcesMask = _resourcesMask;
    }

    protected String getMethodName() {
        return methodName;
    }

    public boolean equals(Object other) {
        return super.equals(other) && ((Interceptors_Resource) other).methodName.equals(methodName) && ((Interceptors_Resource) other).resourcesMask == resourcesMask;
    }

    public int hashCode() {
        return super.hashCode() + methodName.hashCode() + resourcesMask;
    }

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
        ResourceUsageTracker resourceUsageTracker = ((AbstractEnterpriseBeanContext) ctx.getEnterpriseBeanContext()).getResourceUsageTracker();
        // Read through the protected getter, so a subclass that overrides getMethodName changes
        // the key used for both enter and exit.
        String methodName = getMethodName();
        try {
            resourceUsageTracker.enter(methodName, resourcesMask);
        } catch (ResourceUsageException ruex) {
            // If enter fails, proceed is never called and no exit is made.
            throw new EJBException("Cannot assign resources for execution of method " + methodName + " for bean: " + getBean(ctx), ruex);
        }
        Object result;
        try {
            result = ctx.proceed();
        } catch (Throwable e) {
            // The tracker is exited before the original throwable is rethrown; if that exit fails,
            // an EJBException is thrown in place of the original throwable.
            try {
                resourceUsageTracker.exit(methodName, true);
            } catch (ResourceUsageException ruex) {
                throw new EJBException("Cannot assign resources for execution of method " + methodName + " for bean: " + getBean(ctx), ruex);
            }
            throw e;
        }
        try {
            resourceUsageTracker.exit(methodName, true);
        } catch (ResourceUsageException ruex) {
            throw new EJBException("Cannot assign resources for execution of method " + methodName + " for bean: " + getBean(ctx), ruex);
        }
        return result;
    }

    private String getBean(EJBInvocationContext ctx) {
        Bean bean = ctx.getEnterpriseBeanContainer().getBean();
        Object beanInstance = ctx.getEnterpriseBeanContext().getBeanInstance();
        return bean.getBeanIdentity() + " -> " + beanInstance;
    }
}
