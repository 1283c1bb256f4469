package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import java.lang.reflect.Proxy;

import javax.ejb.EJBException;

/**
 * Implements the functionality of obtaining an instance to be used for
 * processing 
 * 
 * 
 */
public class Interceptors_MDBStatefulInstanceGetter extends Interceptors_AbstractInterceptor{

    /**
     * Obtains the bean context associated with the message endpoint (or a new
     * method-ready one, which is then associated with the endpoint) and
     * proceeds the interceptors chain with it.
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException{
        // find the bean instance for this invocation. The same bean instance
        // is stored in the MessageEndpoint, used during the invocation
        Proxy proxy = (Proxy) ctx.getInvokingInterface();
        // The invoking interface must be a JDK proxy whose handler is the stateful MDB handler, or
        // the casts fail.
        MDBStatefulProxyInvocationHandler proxyHandler =
            (MDBStatefulProxyInvocationHandler) Proxy.getInvocationHandler(proxy);
        MessageStatefulEndpointImpl endpoint =
            (MessageStatefulEndpointImpl) proxyHandler.getMessageEndpoint();
        AbstractEnterpriseBeanContext context = endpoint.getBean();
        // The first call on an endpoint takes a method-ready instance and binds it, so later calls
        // on that endpoint reuse it.
        if(context == null){
            StatelessInstanceLifecycleManager silm =
                (StatelessInstanceLifecycleManager) ctx.getEnterpriseBeanContainer()
                                                       .getInstanceLifecycleManager();
            context = (AbstractEnterpriseBeanContext) silm.getMethodReady();
            // associate the bean instance
            endpoint.setBean(context);
        }
        // The chain proceeds with this bound context.
        return ctx.proceed(context);
    }
}
