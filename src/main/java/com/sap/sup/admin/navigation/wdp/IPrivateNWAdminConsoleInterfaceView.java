package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private interface of the NWAdminConsoleInterfaceView, including the accessors of
 * {@link com.sap.sup.admin.navigation.wdp.IPublicNWAdminConsoleInterfaceView}.
 */
public interface IPrivateNWAdminConsoleInterfaceView extends IPublicNWAdminConsoleInterfaceView
{

  /**
   * Event handler for the inbound plug Default.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent);

  /**
   * Accessor for the used controller NWAdminConsole.
   */
  public IPublicNWAdminConsole wdGetNWAdminConsoleController();

  /**
   * Accessor for the used controller NWAdminConsoleInterface.
   */
  public IPublicNWAdminConsoleInterface wdGetNWAdminConsoleInterfaceController();

  /**
   * Factory method for actions.
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String objectName);

  /**
   * Factory method for actions with explicit action names.
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String objectName, String actionName);

  /**
   * Action handler constants for the interface view; none are declared, so the view reacts only to
   * its inbound plug.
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
