package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Declares an additional, private interface of ((XMLFileUploadCompWindowInterfaceView)).
 * Use this interface to declare anything that should not be public.
 * For example: event handler methods and action instances.
 */
public interface IPrivateXMLFileUploadCompWindowInterfaceView
     extends IPublicXMLFileUploadCompWindowInterfaceView
{

  /**
   * <p>
   * Typed constants for the action event handlers of this view
   * </p>.
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    /**
     * The constructor is private and no constants are declared, so this window interface view has
     * no action handlers, only the Default plug.
     */
    private WDActionEventHandler(
      String handlerName,
      boolean isValidating,
      Object[] parameters)
    {
      // Name, validation flag and parameters go to the base enum, which dispatches the handler by
      // name.
      super(handlerName, isValidating, parameters);
    }

  }

  /**
 * <p>
 * Event handler for the inbound plug "Default".
 * </p>
 * 
 * @param wdEvent
 *          the event that triggered the plug
 * 
 */
  void onPlugDefault(IWDCustomEvent wdEvent);

  /**
   * Creates a new action instance with an automatically generated name.
   * 
   * @param handler
   *          the declared event-handler for the action
   * @param text
   *          the text of the action
   * @return the new action
   */
  IWDAction wdCreateAction(WDActionEventHandler handler, String text);

  /**
   * Creates a new action instance with a given name.
   * 
   * @param handler
   *          the declared event-handler for the action
   * @param name
   *          the (possibly qualified) local name of the action
   * @param text
   *          the text of the action
   * @return the new action instance
   */
  IWDAction wdCreateNamedAction(WDActionEventHandler handler, String name, String text);

}
