package com.sap.sup.admin.management.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**   
   * All private declarations, that contains all methods provided by the
   * controller which are not public. Protected methods declared in the
   * implementation class (part 2 of the controller) will also appear here.
   * <p />      
   * <b>Generated code - do not modify</b>
   */
public interface IPrivateWebAdminManagement extends IPublicWebAdminManagement {

    //*******************
    // Overrides base interface
    // Actions for the custom controller

    /**
     * Controller typed methods dealing with custom actions.
     */
    public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

        /**
         * Private constructor with no constants declared, so this controller has no typed custom
         * actions.
         */
        private WDActionEventHandler(String name, boolean CustomActionRaisedByController, Object[] declaredParameters) {
            super(name, CustomActionRaisedByController, declaredParameters);
        }

    }

    /**
     * Create type safe action object. Direct access to {@link IWDController#wdCreateNamedAction}.
     */
    public IWDAction wdCreateAction(WDActionEventHandler handler, final String name);


    /**
     * Create type safe action object. Direct access to {@link IWDController#wdCreateNamedAction}.
     */
    public IWDAction wdCreateNamedAction(WDActionEventHandler handler, final String name, final String message);


}
