package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;

/**
 * Private interface of the self-check component interface view.
 *
 */
public interface IPrivateSelfCheckAppInterfaceView extends com.sap.sup.admin.selfcheck.wdp.IPublicSelfCheckAppInterfaceView {

    /**
     * Handler of the default plug
     * 
     * @param wdEvent event object
     * @param componentName_in component name
     * @param interfaceName_in interface name
     * @param viewName_in view name
     * @param interfaceViewController_in 
     */
    public void onPlugDefault( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, final java.lang.String componentName_in, final java.lang.String interfaceName_in, final java.lang.String viewName_in, final java.lang.String interfaceViewController_in );

    /**
     * Gives this interface view access to the component controller, whose public interface it
     * returns.
     */
    public com.sap.sup.admin.selfcheck.wdp.IPublicSelfCheckApp wdGetSelfCheckAppController();

    /**
     * Declares no constants, so the interface view defines no actions of its own.
     */
    public final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum {
        
        /**
         * Private constructor; handlers can exist only as constants declared inside this class.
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
