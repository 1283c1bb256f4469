/*
 * Gives static access to the bean context of the current execution, found through the
 * ComponentExecutionContext reference named appcontext, and guards calls to timer methods.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.services.ejb3.svc.HardComponentReference;

public abstract class TimerServicesAccessController {

    private static final HardComponentReference<ComponentExecutionContext> compExecCtxRef =
        new HardComponentReference<ComponentExecutionContext>("appcontext");

    public static EnterpriseBeanContext getCurrentComponent() {
        ComponentExecutionContext compExecCtx = compExecCtxRef.getReference();
        // The additional info must be an EnterpriseBeanContext; a null one is reported as
        // IllegalStateException rather than returned.
        EnterpriseBeanContext ctx = (EnterpriseBeanContext)compExecCtx.getAdditionalInfo();
        if (ctx == null) {
            throw new IllegalStateException("EnterpriseBeanContext of ComponentExecutionContext " + compExecCtx + " is null.");
        }
        return ctx;
    }

    /**
     * Throws IllegalStateException when the current bean context forbids timer methods, and also
     * when no context exists.
     */
    public static void assertTimerMethodAllowed() throws IllegalStateException {
        if (!getCurrentComponent().timerMethodAllowed()) {
            throw new IllegalStateException("Bean instance is not allowed to " 
                    + "call methods of the javax.ejb.Timer interface in the current execution context.");
        }
    }
    
}
