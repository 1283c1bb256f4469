package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;

/**
 * Private interface of the custom controller TreeCust.
 *
 */
public interface IPrivateTreeCust extends com.sap.sup.admin.selfcheck.wdp.IPublicTreeCust {

    /**
     * Declares no constants, so the TreeCust controller defines no actions.
     */
    public final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum {
        
        /**
         * Private so that handler instances can exist only as constants declared inside this
         * class.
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
