/*
 * Wraps a bean invocation with the Web Service module's endpoint handlers. It fetches the handler
 * interceptor from the service frame and exposes its JAX-WS message context as the invocation's
 * context data. It lets preInvoke veto the call, then runs the rest of the chain and reports the
 * outcome to postInvoke in a finally block.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.webservices.esp.EJBEndpointHandlersInterceptor;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.webservice.WebserviceHandler;

import javax.ejb.EJBException;

public class Interceptors_WS extends Interceptors_AbstractInterceptor {

    public Interceptors_WS() {
    }

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
        EJBEndpointHandlersInterceptor handlersInterceptor = null;
        try {
            WebserviceHandler wsHandler = ServiceFrame.getService().getProvidedInterface(WebserviceHandler.class);
            handlersInterceptor = wsHandler.getHandler();
        } catch (IllegalStateException isex) {
            throw new EJBException("Error while requesting Web Service Module ", isex);
        }
        ctx.setContextData(handlersInterceptor.getJAXWSMessageContext());

        // A false preInvoke skips the bean entirely and returns null to the caller.
        if (!handlersInterceptor.preInvoke())
            return null;

        Object result = null;
        Throwable th = null;
        try {
            result = ctx.proceed();
            return result;
        } catch (EJBException se) {
            th = se;
            throw se;
        } catch (ApplicationException appEx) {
            // For an application exception, postInvoke receives the underlying cause while the
            // wrapper itself is rethrown.
            th = appEx.getCause();
            throw appEx;
        } finally {
            handlersInterceptor.postInvoke(result, th);
        }
    }

}
