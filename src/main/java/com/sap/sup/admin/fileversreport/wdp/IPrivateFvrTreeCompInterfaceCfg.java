package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private part of the Webdynpro component interface controller "FvrTreeCompInterfaceCfg".
 * Not intended to be used externally, created or implemented.
 */
public interface IPrivateFvrTreeCompInterfaceCfg extends IPublicFvrTreeCompInterfaceCfg
{

  /**
   * Like the non-Cfg interface, this declares no action handlers; wdCreateAction has no valid
   * handler to receive.
   */
  public final class WDActionEventHandler extends GCIActionEventHandlerEnum 
  {
    private WDActionEventHandler(final String name, final boolean isValidating, final Object[] parameters)
    {
      super(name, isValidating, parameters);
    }
  }

  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String oemAction);

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String oemAction, String name);
   
}
