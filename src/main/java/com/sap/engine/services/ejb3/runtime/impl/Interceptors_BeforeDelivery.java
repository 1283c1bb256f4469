package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import javax.ejb.EJBException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * Class represents the interceptor executed before delivery of every
 * invocation dispatched to the MessageEndpoint implementation. The core logic
 * common for if the EE components is of EJB 2.x or EJB 3.x implemented in
 * parent class.
 * 
 */
public class Interceptors_BeforeDelivery extends Interceptors_MessageListenerType {

    /**
     * Adds nothing of its own; the shared flow lives in the parent, which calls priorProceed and
     * afterProceed around the chain.
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException{
        return super.invoke(ctx);      
    }

    /**
     * 
     * Template method called after common logic executed but before proceed in
     * the MDB interceptors chain.
     * 
     */
    @Override
    protected void priorProceed(EJBInvocationContext ctx, MessageDrivenBeanContainer container,
                                MessageEndpointImpl endpoint, TransactionAttributeHandler txHandler,
                                TransactionManager tm, boolean deliveryTransacted) throws EJBException{

        if(location.beDebug()){
            location.debugT("Interceptors_BeforeDelivery.priorProceed(), " + "This: " + this
                            + "\n" + ", CurrentMethod: " + endpoint.getCurrentMethod() + "\n"
                            + ", XAResource: " + endpoint.getXAResource() + "\n" + ", Endpoint: "
                            + endpoint + "\n" + ", State: " + endpoint.getCurrentState() + "\n" +
                            ", ContextClassLoader: " + endpoint.getContextClassLoader() + "\n" +
                            ", DeliveryTransacted: " + deliveryTransacted);
        }

        // do transaction handling
        txHandler.enter(tm, ctx);

        // Memorize the found transaction
        // in MessageEndpoint.
        endpoint.setFoundTransaction(ctx.getFoundTransaction());

        // If the delivery is transacted and no transaction
        // was found, enlist the resource in the current transaction.
        if(deliveryTransacted && ctx.getFoundTransaction() == null){
            // Enlisting happens only when the delivery is transacted and no caller transaction was
            // found, so the transaction was begun by the handler's enter step above; a null
            // XAResource is simply skipped.
            if(endpoint.getXAResource() != null){
                try{
                    Transaction transaction = tm.getTransaction();
                    transaction.enlistResource(endpoint.getXAResource());
                }catch(Exception exc){
                    // Any failure to get or enlist in the transaction aborts the delivery before
                    // the class loader is switched.
                    throw new EJBException(exc);
                }
            }
        }

        // setup the ContextClassLoader and memorize
        // the old ContextClassLoader - just like a client.
        endpoint.setContextClassLoader(Thread.currentThread().getContextClassLoader());
        // The old loader is stored on the endpoint first so afterProceed or the release
        // interceptor can restore it.
        Thread.currentThread().setContextClassLoader(container.getApplicationClassLoader());
    }

    /**
     * 
     * Template method called after interceptors chain processed the invocation
     * and this CMT interceptor received that method's execution is finished.
     * 
     */
    @Override
    protected void afterProceed(EJBInvocationContext ctx, MessageDrivenBeanContainer container,
                                MessageEndpointImpl endpoint, TransactionAttributeHandler txHandler,
                                TransactionManager tm, boolean deliveryTransacted, Exception exception)
        throws ApplicationException, EJBException{

        if(location.beDebug()){
            location.debugT("Interceptors_BeforeDelivery.afterProceed(), " + "This: " + this + "\n"
                            + ", Endpoint: " + endpoint + "\n" + ", State: "
                            + endpoint.getCurrentState() + "\n" + ", CtxFoundTransaction: "
                            + ctx.getFoundTransaction() + "\n" + ", EndpointFoundTransaction: "
                            + endpoint.getFoundTransaction() + "\n" + ", ContextClassLoader: "
                            + endpoint.getContextClassLoader() + "\n" +
                            ", DeliveryTransacted: " + deliveryTransacted + "\n" +
                            ", Exception: " + exception);
        }

        // On success nothing is restored or delisted here; the class loader, the XAResource and
        // the transaction stay as they are for later handling, such as the release interceptor.
        if(exception == null){
            return;
        }

        /**
         * restore the ContextClassLoader memorized
         * before the delivery.
         */
        Thread.currentThread().setContextClassLoader(endpoint.getContextClassLoader());

        // memorize any exception that happen during
        // the delistResource operation.
        EJBException delistResourceEx = null;

        // read the current transaction
        // (if any)
        Transaction tx = null;
        // Only a transacted delivery looks up the transaction; otherwise tx stays null on purpose.
        try{
            tx = deliveryTransacted ? tm.getTransaction() : null;
        }catch(Exception exc){
            throw new EJBException(exc);
        }

        // A transacted delivery with no transaction is recorded and traced at severity 500, but
        // processing continues so the original exception is still thrown.
        if(deliveryTransacted && tx == null){
            delistResourceEx = new EJBException("Generated exception to show the stack trace where we found transaction is null.");
            location.traceThrowableT(500, "Interceptors_BeforeDelivery.afterProceed(), Error: ", delistResourceEx);
        }

        // delist the XAResource enlisted before the delivery
        // (if any resource is enlisted), marking the work as failed.
        if(deliveryTransacted && tx != null && ctx.getFoundTransaction() == null){
            // TMFAIL marks the resource's work as failed, matching the failed invocation.
            if(endpoint.getXAResource() != null){
                try{
                    tx.delistResource(endpoint.getXAResource(), XAResource.TMFAIL);
                }catch(Exception exc){
                    // A delist failure is kept, not thrown, so it cannot hide the invocation
                    // exception.
                    delistResourceEx = new EJBException("Cannot delist resource.", exc);
                    location.traceThrowableT(500, "Interceptors_BeforeDelivery.afterProceed(), Cannot delist resource.", delistResourceEx);
                }
            }
        }

        // The handler is skipped when a transacted delivery has no transaction to act on.
        if( !deliveryTransacted || tx != null){
            // let the transaction handler
            // process the error
            if(exception != null){
                txHandler.error(tm, ctx, exception);
            }else if(delistResourceEx != null){
                txHandler.error(tm, ctx, delistResourceEx);
            }
        }

        // Throw the invocation exception before
        // the delistResource exception.
        if(exception != null){
            // The invocation exception wins over any delist error; exception is never null here
            // because of the early return.
            throwApplicationOrEJBException(exception);
        }else if(delistResourceEx != null){
            throwApplicationOrEJBException(delistResourceEx);
        }
    }

    /**
     * Always false; this interceptor never asks for a new transaction itself.
     */
    protected boolean shouldStartTransaction(){
        return false;
    }
}
