/*
 * Runs the rest of the interceptor chain first and afterwards destroys the resource usage tracker
 * of the bean context; subclasses extend that teardown by overriding destroy.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

public class Interceptors_DestroyBeanContext extends Interceptors_AbstractInterceptor{

    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException{
        
        // Teardown follows only a normal return; an exception from the chain skips destroy and
        // propagates unchanged.
        Object value = ctx.proceed();
        
        // finishing up with the context
        destroy(ctx);

        return value;
    }
    
    protected void destroy(EJBInvocationContext ctx){
        AbstractEnterpriseBeanContext context = (AbstractEnterpriseBeanContext) ctx.getEnterpriseBeanContext();
        context.getResourceUsageTracker().destroy();
    }
}
