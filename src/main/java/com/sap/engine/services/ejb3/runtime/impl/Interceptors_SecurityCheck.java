/*
 * Checks, before the rest of the chain runs, that the caller may invoke ctx's method on the
 * interface this chain belongs to; proceed is reached only if checkMethodPermission returns
 * normally.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.tc.logging.LoggingUtilities;

import javax.ejb.EJBAccessException;

public class Interceptors_SecurityCheck extends Interceptors_AbstractInterceptor {

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        DefaultEnterpriseBeanContainer container = (DefaultEnterpriseBeanContainer) ctx.getEnterpriseBeanContainer();
        try {
            container.getSecurityProvider().checkMethodPermission(ctx.getMethod(), ctx.getChain().getInterfaceIdentification());
        } catch (SecurityException se) {
            // A SecurityException becomes an EJBAccessException whose message gives the bean's
            // application name, the component looked up for it and the original message.
            String dcName = ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity().getApplicationName();
            String csnComponent = LoggingUtilities.getCsnComponentByDCName(dcName);
            throw new EJBAccessException(LoggingUtilities.createExceptionMessage("ASJ.ejb.005045", "(Failed in component: {0}, {1}) {2}", new Object[]{dcName, csnComponent, se.getMessage()}));
        }
        return ctx.proceed();
    }
}
