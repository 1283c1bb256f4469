package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;

/**
 * Private interface of the self-check component controller.
 *
 */
public interface IPrivateSelfCheckApp extends com.sap.sup.admin.selfcheck.wdp.IPublicSelfCheckApp {

    /**
     * Declares no constants, so this controller has no action handlers to pass to wdCreateAction.
     */
    public final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum {
        
        /**
         * The private constructor keeps the set of handlers closed; only constants declared inside
         * this class can exist.
         */
        private WDActionEventHandler( final java.lang.String methodName, final boolean checkErrors, final Object[] formalProperties ) {
            super(methodName,checkErrors,formalProperties);
        }
        
    }

    /**
     * Creates an anonymous action
     * 
     * @return the anaonymous action
     */
    public IWDAction wdCreateAction( final WDActionEventHandler actionEventHandler, final java.lang.String defaultActionBinding );

    /**
     * Creates a named action
     * 
     * @param actionName the name of the new action or null
     * @return the new action
     */
    public IWDAction wdCreateNamedAction( final WDActionEventHandler actionEventHandler, final java.lang.String defaultActionBinding, final java.lang.String actionName );

}
