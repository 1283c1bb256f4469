package com.sap.sup.admin.abapsystemsetup;

import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateLoginInfoViewForConnect;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

public class LoginInfoViewForConnect {
    private static final Location logger = Location.getLocation(LoginInfoViewForConnect.class);
    private final IPrivateLoginInfoViewForConnect wdThis;
    private final IPrivateLoginInfoViewForConnect.IContextNode wdContext;
    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;


    static {
        String id = "$Id$";

        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    /**
     * This markup anchor is reserved for local type definitions.
     *
     * @wdLocalTypeDefsStart
     */

    //@@begin localTypeDefs preserve=no
    //@@end
    /**
     * This markup anchor is reserved for local attribute definitions.
     *
     * @wdLocalAttributesStart
     */
    //@@begin localAttributes preserve=no
    //@@end
    public LoginInfoViewForConnect(IPrivateLoginInfoViewForConnect wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * This markup anchor is reserved for initialization code.
     *
     * @wdInitializeStart
     */
    /* Initialization method */
    public void wdDoInit() {
        //@@begin init preserve=no
        ComponentResource.initialize(wdComponentAPI, (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager());
        //@@end
    }

    /**
     * This markup anchor is reserved for finalization code.
     *
     * @wdFinalizeStart
     */
    public void wdDoExit() {
        //@@begin exit preserve=no
        //@@end
    }

    public static void wdDoModifyView(IPrivateLoginInfoViewForConnect wdThis, IPrivateLoginInfoViewForConnect.IContextNode wdContext, IWDView view, boolean firstTime) {
        //@@begin wdDoModifyView
        //@@end
    }

    /**
     * This markup anchor is reserved for the handler methods of events fired by the component.
     * Do not edit the markup itself!
     *
     * @wdHandlerStart
     */
    /* Handle inbound plug: PlugfromAbapConnector */
    public void onPlugfromAbapConnectorView(IWDCustomEvent wdEvent) {
        //@@begin onPlugfromAbapConnector preserve=no
        //@@end
    }

    public void onActionsave(IWDCustomEvent wdEvent) {
        //@@begin onActionsave preserve=no
        wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().setLogin(wdContext.currentAbapSystemListElement().getLogin());
        wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().setPassword(wdContext.currentAbapSystemListElement().getPassword());
        wdThis.wdFirePlugToAbapconnectorView();
        //@@end
    }

    public void onActionBack(IWDCustomEvent wdEvent) {
        //@@begin onActionBack preserve=no
        wdThis.wdFirePlugBackToAbapConnectorView();
        //@@end
    }

    /**
     * This markup anchor is reserved for the local event handlers.
     * Do not edit the markup itself!
     *
     * @wdLocalEHStart
     */
    //@@begin localEventHandlers
    //@@end
}
