package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.LoginInfoViewForConnect;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;

/**
 * The alter ego of the view <code>LoginInfoViewForConnect</code>: its context (the login and
 * password of the component's current ABAP system), its actions save and Back, its plugs back to
 * the ABAP connector view, and the delegate holding the view's behaviour.
 */
public class InternalLoginInfoViewForConnect implements IPrivateLoginInfoViewForConnect, IGCIViewDelegate {

    private static final Location logger = Location.getLocation(InternalLoginInfoViewForConnect.class);

    private final IGCIView wdAlterEgo;

    private final LoginInfoViewForConnect delegate;

    IGCINodeInfo infoAbapSystemList = GCIContext.createMappedNode("AbapSystemList", null, true, false, false, ".AbapsystemSetupApp.abapSystemList", true, true, null,
            new IGCIAttributeInfo[] {
                GCIContext.createMappedAttribute("login", "login", false),
                GCIContext.createMappedAttribute("password", "password", false)
            }, (IGCINodeInfo[])null);

    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null,
            new IGCINodeInfo[] {infoAbapSystemList});

    private IContextNode contextNode;

    public InternalLoginInfoViewForConnect(final IGCIView view) {
        this.wdAlterEgo = view;
        contextNode = new IContextNode(this, infoContext, (Node)null);
        delegate = new LoginInfoViewForConnect(this);
        wdAlterEgo.createAction("save", WDActionEventHandler.SAVE, "", "");
        wdAlterEgo.createAction("Back", WDActionEventHandler.BACK, "", "");
    }

    public IWDNode wdGetRootNode() {
        return contextNode;
    }

    public IContextNode wdGetContext() {
        return contextNode;
    }

    public IWDViewController wdGetAPI() {
        return wdAlterEgo;
    }

    public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController() {
        return (IPublicAbapsystemSetupApp) wdAlterEgo.getComponentGCI().getPublicInterface("AbapsystemSetupApp");
    }

    public IWDAction wdGetSaveAction() {
        return wdAlterEgo.getAction("save");
    }

    public IWDAction wdGetBackAction() {
        return wdAlterEgo.getAction("Back");
    }

    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }

    public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }

    /** The login and password fields of the current system and the save and Back buttons. */
    public IWDViewElement wdCreateUITree() {
        IWDTransparentContainer root = (IWDTransparentContainer) wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
        IWDInputField login = (IWDInputField) wdAlterEgo.createElement(IWDInputField.class, "login");
        login.bindValue("AbapSystemList.login");
        root.addChild(login);
        IWDInputField password = (IWDInputField) wdAlterEgo.createElement(IWDInputField.class, "password");
        password.bindValue("AbapSystemList.password");
        root.addChild(password);
        IWDButton save = (IWDButton) wdAlterEgo.createElement(IWDButton.class, "save");
        save.setOnAction(wdAlterEgo.getAction("save"));
        root.addChild(save);
        IWDButton back = (IWDButton) wdAlterEgo.createElement(IWDButton.class, "Back");
        back.setOnAction(wdAlterEgo.getAction("Back"));
        root.addChild(back);
        return root;
    }

    public void wdDoModifyView(IWDView view, boolean firstTime) {
        LoginInfoViewForConnect.wdDoModifyView(this, wdGetContext(), view, firstTime);
    }

    public void wdDoInit() {
        logger.pathT("entering: wdDoInit");
        delegate.wdDoInit();
    }

    public void wdDoExit() {
        delegate.wdDoExit();
    }

    public void onPlugfromAbapConnectorView(IWDCustomEvent wdEvent) {
        delegate.onPlugfromAbapConnectorView(wdEvent);
    }

    public void onActionsave(IWDCustomEvent wdEvent) {
        delegate.onActionsave(wdEvent);
    }

    public void onActionBack(IWDCustomEvent wdEvent) {
        delegate.onActionBack(wdEvent);
    }

    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
        if ("onPlugfromAbapConnectorView".equals(handlerName)) {
            delegate.onPlugfromAbapConnectorView(event);
        } else if ("onActionsave".equals(handlerName)) {
            delegate.onActionsave(event);
        } else if ("onActionBack".equals(handlerName)) {
            delegate.onActionBack(event);
        } else {
            throw new NoSuchMethodException(handlerName);
        }
        return null;
    }

    public void wdFirePlugToAbapconnectorView() {
        wdAlterEgo.navigate("toAbapconnectorView", Collections.EMPTY_MAP);
    }

    public void wdFirePlugBackToAbapConnectorView() {
        wdAlterEgo.navigate("backToAbapConnectorView", Collections.EMPTY_MAP);
    }
}
