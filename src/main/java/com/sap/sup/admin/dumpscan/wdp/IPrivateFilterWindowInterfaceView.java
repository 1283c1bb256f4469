/*
 * Declares the window interface view's internal default plug event and an action handler type that
 * defines no constants, along with the two action factory methods.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Adds onPlugDefault to the public interface's methods.
 */
public interface IPrivateFilterWindowInterfaceView extends IPublicFilterWindowInterfaceView {

  ////////////////////  internal events ////////////////////
  ////////////////////////////////////////////////////////////////////////////
  public void onPlugDefault(IWDCustomEvent wdEvent);




  ////////////////////  constants for actions ////////////////////////
  ////////////////////////////////////////////////////////////////////////////

  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

    /**
     * The private constructor and the lack of constants mean no handler instances of this type
     * exist.
     */
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters){
      super(value, isValidating, declaredParameters);
    }

   }

    /**
     * Standard public method to create an IWDAction.
     */
  public IWDAction wdCreateAction(WDActionEventHandler handler, String actionId);

    /**
     * Standard public method to create a named IWDAction.
     */
  public IWDAction wdCreateNamedAction(WDActionEventHandler handler, String actionId, String name);

}
