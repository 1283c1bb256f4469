/*
 * Runs the rest of the interceptor chain under the container's security provider. A fresh
 * ContextPrincipalAssociation is stored on the invocation context and handed to doAs, together
 * with the reflective proceed method to call on ctx. Throwables from doAs are rethrown unchanged
 * when they are ApplicationException, Error or RuntimeException, and are wrapped in EJBException
 * otherwise.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.jacc.ContextPrincipalAssociation;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.Method;

import javax.ejb.EJBException;

public class Interceptors_RunAs extends Interceptors_AbstractInterceptor {

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
        try {
            // Looked up again on every call; its NoSuchMethodException is caught by the first
            // handler, before the general Throwable handler.
            Method PROCEED_METHOD = EJBInvocationContext.class.getMethod("proceed");
            DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) ctx.getEnterpriseBeanContainer();
            ContextPrincipalAssociation contextPrincipalAssociation = new ContextPrincipalAssociation();
            ctx.setContextPrincipalAssociation(contextPrincipalAssociation);
            return container.getSecurityProvider().doAs(ctx, PROCEED_METHOD, null, contextPrincipalAssociation);
        } catch (NoSuchMethodException se) {
            throw new EJBException("Cannot locate 'proceed' method in EJBInvocationContext.class", se);
        } catch (Throwable t) {
            // EJBException is a RuntimeException, so one raised inside the chain passes through
            // the third branch unchanged. Only checked exceptions reach the wrapping branch, and
            // any other Throwable subclass is reported with its full stack trace as text.
            if (t instanceof ApplicationException) {
                throw (ApplicationException) t;
            } else if (t instanceof java.lang.Error) {
                throw (java.lang.Error) t;
            } else if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else if (t instanceof Exception) {
                throw new EJBException("Cannot handle catched throwable ", (Exception) t);
            } else {
                throw new EJBException("A Throwable, which is neither Exception nor Error was thrown. Plese contact SAP support and provide them with details about this error as instances of direct subclasses of Throwable should never be thrown. Stack trace and message details are: \n" + RuntimeUtils.exc2string(t));
            }
        }
    }

}
