package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private interface of the NavigationController, including the accessors of
 * {@link com.sap.sup.admin.navigation.wdp.IPublicNavigationController}.
 */
public interface IPrivateNavigationController extends IPublicNavigationController
{

  /**
   * Accessor for the used controller LandscapeController.
   */
  public IPublicLandscapeController wdGetLandscapeControllerController();

  /**
   * Factory method for actions.
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String objectName);

  /**
   * Factory method for actions with explicit action names.
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String objectName, String actionName);

  /**
   * Action handler constants for the navigation controller; none are declared.
   */
  final public static class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    /**
     * Private constructor, so the only handlers are constants declared inside this class.
     */
    private WDActionEventHandler(String name, boolean isPublic, Object[] descrData)
    {
      super(name, isPublic, descrData);
    }
  }
}
