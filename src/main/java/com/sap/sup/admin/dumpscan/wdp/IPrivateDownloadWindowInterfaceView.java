/*
 * Extends the public window interface view with action creation methods and the onPlugDefault
 * event method.
 */
package com.sap.sup.admin.dumpscan.wdp;

/***********************************************************************
 * internal interface for root view
 ***********************************************************************
 */

public interface IPrivateDownloadWindowInterfaceView
  extends IPublicDownloadWindowInterfaceView
{
  /**
   * Like the controller's handler class, it declares no handler constants and can only be
   * instantiated from within this interface.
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

  /**
   * Takes the Web Dynpro custom event object for the Default plug.
   */
  public void onPlugDefault(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

}
