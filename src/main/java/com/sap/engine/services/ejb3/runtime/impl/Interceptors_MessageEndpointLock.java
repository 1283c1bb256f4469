package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import java.lang.reflect.Proxy;

/**
 * Class represents the interceptor that locks the message endpoint of the call,
 * so that only one thread (and so, one method invocation) can run within one
 * endpoint at a time.
 * 
 *
 */
public class Interceptors_MessageEndpointLock extends Interceptors_Lock {

    /**
     * Non-blocking: a second concurrent call fails immediately instead of waiting.
     */
    @Override
    protected void lock(EJBInvocationContext ctx){
        RequestInvocationContext rctx = (RequestInvocationContext) ctx;
        // ok, now find the Message Endpoint bound
        // to this call. Lock the message endpoint
        Proxy proxy = (Proxy) rctx.getInvokingInterface();
        MDBProxyInvocationHandler proxyHandler = (MDBProxyInvocationHandler)
                                                 Proxy.getInvocationHandler(proxy);
        MessageEndpointImpl endpoint = proxyHandler.getMessageEndpoint();
        // If tryAcquire fails the exception escapes lock, so unlock is not called and the holder's
        // permit is not released.
        if(!endpoint.semaphore.tryAcquire()){
            throw new IllegalStateException("MessageEndpoint is in use. Concurrent usage of an endpoint instance is not allowed. See JCA 1.5 Specification, Chapter 12.5.1.1.");
        }
    }

    @Override
    protected void unlock(EJBInvocationContext ctx){
        RequestInvocationContext rctx = (RequestInvocationContext) ctx;
        // ok, now find the Message Endpoint bound
        // to this call. Unlock the message endpoint
        Proxy proxy = (Proxy) rctx.getInvokingInterface();
        MDBProxyInvocationHandler proxyHandler = (MDBProxyInvocationHandler)
                                                 Proxy.getInvocationHandler(proxy);
        MessageEndpointImpl endpoint = proxyHandler.getMessageEndpoint();
        // Called only after a successful acquire, so permits stay balanced.
        endpoint.semaphore.release();
    }
}
