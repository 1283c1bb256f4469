/*
 * Private config-controller interface that adds action creation to the public config interface,
 * with handlers limited to its own nested type.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private config interface of the CcrTreeComp interface controller.
 */
public interface IPrivateCcrTreeCompInterfaceCfg
        extends IPublicCcrTreeCompInterfaceCfg
{
    /**
     * The final class with a private constructor means handler values can be made only inside this
     * class, not by callers or subclasses.
     */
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
}
