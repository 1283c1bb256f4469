package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;

import java.lang.reflect.Proxy;

import javax.ejb.EJBException;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * Puts the message endpoint instance in a valid state suitable for processing the
 * next invocation. If the endpoint is in use with a transacted delivery and the
 * transaction was not found from the outside, the XAResource is delisted and the
 * transaction is rolled back.
 * 
 * 
 */
public class Interceptors_MessageEndpointRelease extends Interceptors_AbstractInterceptor{
	
    /**
     * Releases the current transaction and clears the endpoint, putting it in the
     * released state.
     * 
     * @param ctx invocation context to operate on during the method execution 
     * @return result of the processing done by the next interceptors in the chain
     * @throws EJBException system exception
     * @throws ApplicationException application exception
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException{

        MessageDrivenBeanContainer container = (MessageDrivenBeanContainer) ctx.getEnterpriseBeanContainer();
        TransactionManager tm = container.getTransactionManager();
        // ok, now find the bean instance bound to this call
        // in the Message Endpoint
        Proxy proxy = (Proxy) ctx.getInvokingInterface();
        MDBProxyInvocationHandler proxyHandler = (MDBProxyInvocationHandler)
                                                 Proxy.getInvocationHandler(proxy);
        MessageEndpointImpl endpoint = proxyHandler.getMessageEndpoint();
        // Cleanup happens before proceed; the endpoint is cleared whether or not it was in use.
        try{
            // state 2: the endpoint is in use
            if(endpoint.getCurrentState() == 2){
                // Rollback applies only to transactions begun for this delivery; a caller's
                // transaction is left alone.
                boolean transactedDelivery = container.getMessageEndpointFactory().isDeliveryTransacted(endpoint.getCurrentMethod());
                // If the delivery is transacted and if no transaction
                // was found (that would mean that a new transaction
                // was started by CMT interceptor while entering it) do
                // the following. If the transaction was already found,
                // it means that it was initiated from the outside.
                if(transactedDelivery && endpoint.getFoundTransaction() == null){
                    try{
                        if(endpoint.getXAResource() != null){
                            tm.getTransaction().delistResource(endpoint.getXAResource(), XAResource.TMFAIL);
                        }
                    }catch(Exception exc){
                        // Delist failures are traced and the rollback still runs.
                        EJBRuntime.location.traceThrowableT(300, "Cannot delist XAResource during endpoint release.", exc);
                    }finally{
                        // rollback it (if none was found) to have everything neat
                        try{
                            // Rollback is attempted even if delisting failed.
                            tm.getTransaction().rollback();
                        }catch(Exception exc){
                            EJBRuntime.location.traceThrowableT(300, "Cannot rollback transaction.", exc);
                        }
                        // restore the ClassLoader to the one in the MessageEndpoint
                        Thread.currentThread().setContextClassLoader(endpoint.getContextClassLoader());
                    }
                }
            }
        }catch(NoSuchMethodException nsme){
            // A method unknown to the factory becomes a system exception, after the finally has
            // cleared the endpoint.
            throw new EJBException(nsme);
        }finally{
            // clear the endpoint fully and put it
            // in the released state (4)
            endpoint.clearEndpointFullyWithoutState();
            // Released state is set even on failure so the endpoint can take the next invocation.
            endpoint.setCurrentState(4);
        }
        return ctx.proceed();
    }
}
