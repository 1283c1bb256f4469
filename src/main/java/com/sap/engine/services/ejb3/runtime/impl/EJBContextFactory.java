/*
 * JNDI object factory that returns the EJBContext of the bean currently executing. It reads the
 * component execution context obtained through the "appcontext" reference and expects that
 * context's additional info to be an EnterpriseBeanContext. The obj, name and environment
 * arguments are ignored.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.svc.HardComponentReference;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

public class EJBContextFactory implements ObjectFactory {

    public EJBContextFactory() {
        if (EJBRuntime.location.beDebug()) {
            EJBRuntime.location.logT(100, "new EJBContextFactory instance {0}", new Object[] {this});     
        }
    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
        HardComponentReference<ComponentExecutionContext> compExecCtxRef = new HardComponentReference<ComponentExecutionContext>("appcontext");
        ComponentExecutionContext compExecCtx = compExecCtxRef.getReference();

        // Null additional info means no bean context is bound to the current execution and is
        // reported as IllegalStateException; any other object type causes a ClassCastException.
        EnterpriseBeanContext ctx = (EnterpriseBeanContext) compExecCtx.getAdditionalInfo();
        if (ctx == null) {
            throw new IllegalStateException("Cannot find EnterpiseBeanContext in the ComponentExecutionContext " + compExecCtx);
        } else {
            return ctx.getEJBContext();
        }
    }

}
