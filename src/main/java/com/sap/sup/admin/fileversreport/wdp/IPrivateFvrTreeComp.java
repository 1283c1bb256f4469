package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private Part of the Webdynpro component controller "FvrTreeComp".
 * Not intended to be used externally, created or implemented.
 */
public interface IPrivateFvrTreeComp extends IPublicFvrTreeComp 
{

  /**
   * No actions are declared for the component controller; the enum exists only to satisfy the
   * action creation signatures below.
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
