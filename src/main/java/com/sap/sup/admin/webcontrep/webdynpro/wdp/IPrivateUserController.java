/*
 * Private controller interface that extends the public user controller with methods for creating
 * actions bound to handler tokens.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

public interface IPrivateUserController
  extends IPublicUserController
{

  public final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    /**
     * Private constructor, so handler tokens can only be instances declared within this class.
     */
    private WDActionEventHandler(String paramName, boolean isExceptionCase, Object[] wdAllowedEvents)
    {
      super(paramName, isExceptionCase, wdAllowedEvents);
    }
  }

  public IWDAction wdCreateAction( WDActionEventHandler eventHandler, String title );

  public IWDAction wdCreateNamedAction( WDActionEventHandler eventHandler, String name, String title );
}
