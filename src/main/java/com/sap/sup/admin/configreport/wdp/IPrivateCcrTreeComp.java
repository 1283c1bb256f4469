/*
 * Private side of the tree component controller; it adds action creation on top of the public
 * interface and accepts only handlers of its own nested type.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateCcrTreeComp
        extends IPublicCcrTreeComp
{
    public static final class WDActionEventHandler
            extends GCIActionEventHandlerEnum
    {
        private WDActionEventHandler(String val, boolean valid, Object[] params)
        {
            super(val, valid, params);
        }
    }

    /**
     * The parameter is this interface's own nested handler class, so a handler from another
     * controller's same-named class cannot be passed.
     */
    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String internalName);

    public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String internalName, String shortName);
}
