/*
 * Stateless teardown adds nothing beyond the base class, which destroys only the resource usage
 * tracker.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;

public class Interceptors_DestroyStatelessContext extends Interceptors_DestroyBeanContext{

    @Override
    protected void destroy(EJBInvocationContext ctx){
        super.destroy(ctx);
    }
}
