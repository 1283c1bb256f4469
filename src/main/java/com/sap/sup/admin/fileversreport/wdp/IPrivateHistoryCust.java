package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * This is the private controller interface for HistoryCust.
 */
public interface IPrivateHistoryCust
        extends IPublicHistoryCust
{
    /**
     * The private constructor limits this enum to the values it declares itself.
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
