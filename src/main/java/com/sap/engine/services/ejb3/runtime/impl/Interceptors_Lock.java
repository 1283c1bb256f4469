package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

import javax.ejb.EJBException;

/**
 * Base class for interceptors that apply a lock before and release it after
 * the remaining part of the interceptors chain.
 * 
 */
public abstract class Interceptors_Lock extends Interceptors_AbstractInterceptor{
    
    /**
     * Invokes the locking functionality before and after the method processing.
     * 
     * @param ctx invocation context
     * @return value returned by the  next interceptor
     * @throws EJBException system exception
     * @throws ApplicationException application exception
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException{
        // apply locking semantics
        lock(ctx);
        // The finally makes unlock run on both normal return and any exception, so a lock is never
        // left held after proceed.
        try{
            return ctx.proceed();
        }finally{
            // Runs only when lock returned normally; a throwing lock skips the try entirely.
            unlock(ctx);
        }
    }
    
    /**
     * Method for applying the locking logic before the delegation to the
     * remaining part of the interceptors chain.
     * 
     * @param ctx context to operate on during the lock method processing
     */
    protected abstract void lock(EJBInvocationContext ctx);

    /**
     * Method for applying the unlocking logic after the delegation to the
     * remaining part of the interceptors chain.
     * 
     * @param ctx context to operate on during the unlock method processing
     */
    protected abstract void unlock(EJBInvocationContext ctx);
}
