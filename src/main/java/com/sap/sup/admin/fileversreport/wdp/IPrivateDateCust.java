package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private Part of the Webdynpro component controller "DateCust".
 * Not intended to be used externally, created or implemented.
 */
public interface IPrivateDateCust extends IPublicDateCust 
{

  /**
   * The private constructor and absence of constants mean this controller has no action handlers;
   * wdCreateAction cannot be given any handler from this class.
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
