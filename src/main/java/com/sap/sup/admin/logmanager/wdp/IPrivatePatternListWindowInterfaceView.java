package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Private view interface; adds the default plug handler and action creation to the public view
 * API.
 */
public interface IPrivatePatternListWindowInterfaceView extends IPublicPatternListWindowInterfaceView {  
  
  void onPlugDefault(IWDCustomEvent wdEvent);
  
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
