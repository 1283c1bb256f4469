package com.sap.sup.admin.management.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
   * All private declarations, that contains all methods provided by the
   * controller which are not public. Protected methods declared in the
   * implementation class (part 2 of the controller) will also appear here.
   * <br/>   
   * <strong>Generated code - do not modify</strong>
   */
public interface IPrivateWebAdminManagementInterfaceView extends IPublicWebAdminManagementInterfaceView {

    //*******************
    // Declarations for view "WebAdminManagementInterface"

    /**
     * Handler for the inbound plug "default".
     */
    public void onPlugdefault(IWDCustomEvent wdEvent);

    //
    // Generated methods for handling actions raised by contained elements
    //

    /**
     * Controller typed methods dealing with custom actions.
     */
    public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

        /**
         * Private constructor with no constants declared; the view reacts only through the default
         * plug handler.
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
