package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private part of the Webdynpro component interface controller "FvrTreeCompInterface".
 * Not intended to be used externally, created or implemented.
 */
public interface IPrivateFvrTreeCompInterface extends IPublicFvrTreeCompInterface
{

  /**
   * Interface controllers handle no actions here, so this enum has no members and cannot be
   * instantiated from outside.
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
