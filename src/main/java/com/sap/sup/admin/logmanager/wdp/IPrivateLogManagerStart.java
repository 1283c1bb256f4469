package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private component interface; the fire methods raise the component's events to whoever subscribes
 * to them.
 */
public interface IPrivateLogManagerStart extends IPublicLogManagerStart {
  void wdFireEventCancelSelectionEvent();

  void wdFireEventFileContentBackEvent();

  void wdFireEventPatternListBackEvent();

  void wdFireEventFileSelectedEvent();

  void wdFireEventDirectoryListBackEvent();
  
  /**
   * Wrapper type for ActionEventHandler
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    
    /**
     * Private so that handler constants can only be declared inside this type.
     */
    private WDActionEventHandler(String name, boolean valueIndexed, Object[] param_names) {
      super(name, valueIndexed, param_names);
    }
  
  }
    
  /**
   * Creates an action for the given event handler.
   */
  IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text);

  /**
   * Creates a named action for the given event handler.
   */
  IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text); 
}
