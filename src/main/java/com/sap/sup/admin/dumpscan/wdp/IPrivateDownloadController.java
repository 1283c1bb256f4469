/*
 * Extends the public download controller interface with action creation methods whose event
 * handler type is local to this interface.
 */
package com.sap.sup.admin.dumpscan.wdp;

/***********************************************************************
 * internal interface for component controller
 ***********************************************************************
 */

public interface IPrivateDownloadController
  extends IPublicDownloadController
{
  /**
   * Declares no handler constants, and its private constructor means instances can only be created
   * from within this interface.
   */
  final class WDActionEventHandler
    extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
  {
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  }

  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(WDActionEventHandler eventHandler, String actionName);
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String actionName);
}
