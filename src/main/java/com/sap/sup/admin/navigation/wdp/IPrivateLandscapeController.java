package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private interface of the LandscapeController, including the accessors of
 * {@link com.sap.sup.admin.navigation.wdp.IPublicLandscapeController}.
 */
public interface IPrivateLandscapeController extends IPublicLandscapeController
{

  /**
   * Accessor for the used controller NWAdminConsole.
   */
  public IPublicNWAdminConsole wdGetNWAdminConsoleController();

  /**
   * Factory method for actions.
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String objectName);

  /**
   * Factory method for actions with explicit action names.
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String objectName, String actionName);

  /**
   * Action handler constants for this controller; none are declared, so it has no actions of its
   * own.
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
