package com.sap.sup.admin.httpana.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Interface giving access to the private API of the component controller.
 * @see com.sap.sup.admin.httpana.wdp.IPublicHttpAnalysisApp
 */
public interface IPrivateHttpAnalysisApp extends IPublicHttpAnalysisApp
{
  /**
   * The constructor is private and there are no constants, so this enum has no values. As a
   * result, wdCreateAction cannot be called with anything but null.
   */
  public final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  }
  /**
   * Returns a new IWDAction instance registered with the indicated event handler.
   * @param eventHandler the event handler of the new action
   * @param text the text of the new action
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text);
  /**
   * Returns a new named IWDAction instance registered with the indicated event handler.
   * @param eventHandler the event handler of the new action
   * @param name the logical name of the new action
   * @param text the text of the new action
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text);
}
