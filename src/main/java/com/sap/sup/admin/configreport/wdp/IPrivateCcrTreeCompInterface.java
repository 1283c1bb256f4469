package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private interface of the CcrTreeComp interface controller.
 */
public interface IPrivateCcrTreeCompInterface
        extends IPublicCcrTreeCompInterface
{
    /**
     * Action event handlers used by <code>wdCreateAction(WDActionEventHandler, String)</code>.
     */
    public static final class WDActionEventHandler
            extends GCIActionEventHandlerEnum
    {
        /**
         * The constructor is private, so no other class can add handler values. The valid flag and
         * the parameter list are passed to the base enum class without change.
         */
        private WDActionEventHandler(String val, boolean valid, Object[] params)
        {
            super(val, valid, params);
        }
    }

    /**
     * Creates an action bound to the given event handler.
     * 
     * @param eventHandler the event handler
     * @param actionName the internal name of the action
     * @return the action
     */
    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String actionName);

    /**
     * Creates a named action bound to the given event handler.
     * 
     * @see #wdCreateAction(WDActionEventHandler, String) wdCreateAction for further details
     * @param eventHandler the event handler
     * @param actionName the internal name of the action
     * @param name the name of the action
     * @return the action
     */
    public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String actionName, String name);
}
