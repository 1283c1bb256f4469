/*
 * Private interface of the component's interface view; it adds action creation, a default plug
 * handler and access to the component controller.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateCcrTreeCompInterfaceView
        extends IPublicCcrTreeCompInterfaceView
{
    public static final class WDActionEventHandler
            extends GCIActionEventHandlerEnum
    {
        private WDActionEventHandler(String val, boolean valid, Object[] params)
        {
            super(val, valid, params);
        }
    }

    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String internalName);

    public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String internalName, String shortName);

    /**
     * Handler for the default plug; the event comes with the inbound and outbound plug names.
     */
    public void onPlugDefault(IWDCustomEvent event, String inboundPlugName, String outboundPlugName);

    /**
     * The return type is the public interface, so a view sees the component controller without the
     * private action methods.
     */
    public IPublicCcrTreeComp wdGetCcrTreeCompController();
}
