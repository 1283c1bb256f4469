package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Declares an additional, private interface of ((XMLFileUploadComp)).
 * Use this interface to declare anything that should not be public.
 * For example: event handler methods and action instances.
 */
public interface IPrivateXMLFileUploadComp
     extends IPublicXMLFileUploadComp
{

  /**
   * Event handler signatures for all event handlers in a component
   * and typed constants for safely accessing action instances.
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    /**
     * The constructor is private and no constants are declared, so this component has no action
     * event handlers to reference.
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
   * Creates a new action instance with an automatically generated name.
   * @param handler the declared event-handler for the action
   * @param text the text of the action
   * @return the new action
   */
  IWDAction wdCreateAction(WDActionEventHandler handler, String text);

  /**
   * Creates a new action instance with a given name.
   * @param localName the (possibly qualified) local name of the action
   * @param handler the declared event-handler for the action
   * @param text the text of the action
   * @return the new action
   */
  IWDAction wdCreateNamedAction(WDActionEventHandler handler,
                                String localName, String text);

}
