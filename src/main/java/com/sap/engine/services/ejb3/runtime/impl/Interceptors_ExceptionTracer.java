package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.SimpleLogger;

import javax.ejb.EJBException;

/**
 * 
 * Represents the interceptor tracing the application and system exceptions.
 * The application exceptions get printed just in case the location is set on
 * debug level. System exceptions (<code>EJBException</code>) get their
 * exception chain fixed and are logged before being rethrown.
 * 
 * 
 *
 */
public class Interceptors_ExceptionTracer extends Interceptors_AbstractInterceptor{

    /**
     * In general, simply invokes the next interceptor, however encapsulates the
     * call in the try-catch construction. Application exceptions are traced on
     * debug level, system exceptions are logged by the location.
     * 
     * @param ctx invocation context
     * @return value returned by the  next interceptor
     * @throws EJBException system exception
     * @throws ApplicationException application exception
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException{
        // Exceptions other than these two types pass through untraced.
        try{
            // invoke the next method in the interceptor's chain
            return ctx.proceed();
        }catch(ApplicationException ae){
            if(EJBRuntime.location.beDebug()){
                // Only the cause is traced, at debug level; the application exception is rethrown
                // unchanged.
                EJBRuntime.location.traceThrowableT(100, "Application exception ", ae.getCause());
            }
            throw ae;
        }catch(EJBException se){
            // The fixed chain is the one logged and rethrown, so callers see the same object that
            // was logged.
            se = RuntimeUtils.fixExceptionChain(se);
            SimpleLogger.traceThrowable(500, EJBRuntime.location, se, "ASJ.ejb.005017", "System exception ", new Object[0]);
            throw se;
        }
    }
}
