package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.LoginInfoView;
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
import java.util.List;

/**
 * The alter ego of the view <code>LoginInfoView</code>: its context (the login and password of
 * the component's current ABAP system), its actions save and Back, its plugs to the CCMS agent and
 * setup views, and the delegate holding the view's behaviour (reading the CCMS agents of the
 * system).
 */
public class InternalLoginInfoView implements IPrivateLoginInfoView, IGCIViewDelegate {

    private static final Location logger = Location.getLocation(InternalLoginInfoView.class);

    private final IGCIView wdAlterEgo;

    private final LoginInfoView delegate;

    IGCINodeInfo infoAbapSystemList = GCIContext.createMappedNode("AbapSystemList", null, true, false, false, ".AbapsystemSetupApp.abapSystemList", true, true, null,
            new IGCIAttributeInfo[] {
                GCIContext.createMappedAttribute("login", "login", false),
                GCIContext.createMappedAttribute("password", "password", false)
            }, (IGCINodeInfo[])null);

    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null,
            new IGCINodeInfo[] {infoAbapSystemList});

    private IContextNode contextNode;

    public InternalLoginInfoView(final IGCIView view) {
        this.wdAlterEgo = view;
        contextNode = new IContextNode(this, infoContext, (Node)null);
        delegate = new LoginInfoView(this);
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
        LoginInfoView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    }

    public void wdDoInit() {
        logger.pathT("entering: wdDoInit");
        delegate.wdDoInit();
    }

    public void wdDoExit() {
        delegate.wdDoExit();
    }

    public boolean connect() {
        return delegate.connect();
    }

    public String getCenSystem() {
        return delegate.getCenSystem();
    }

    public List getDestinations(String system) {
        return delegate.getDestinations(system);
    }

    public boolean isDestinationCCMS(String destination) {
        return delegate.isDestinationCCMS(destination);
    }

    public void getGatewayInformation(String destination) {
        delegate.getGatewayInformation(destination);
    }

    public void saveInDb(String hostName, String gwHost, String gwServ, String progId, String isEnabled, String gwSyst_key) {
        delegate.saveInDb(hostName, gwHost, gwServ, progId, isEnabled, gwSyst_key);
    }

    public boolean getCCMS() {
        return delegate.getCCMS();
    }

    public List getSystemList() {
        return delegate.getSystemList();
    }

    public void onPlugfromSetup(IWDCustomEvent wdEvent) {
        delegate.onPlugfromSetup(wdEvent);
    }

    public void onActionsave(IWDCustomEvent wdEvent) {
        delegate.onActionsave(wdEvent);
    }

    public void onActionBack(IWDCustomEvent wdEvent) {
        delegate.onActionBack(wdEvent);
    }

    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
        if ("onPlugfromSetup".equals(handlerName)) {
            delegate.onPlugfromSetup(event);
        } else if ("onActionsave".equals(handlerName)) {
            delegate.onActionsave(event);
        } else if ("onActionBack".equals(handlerName)) {
            delegate.onActionBack(event);
        } else {
            throw new NoSuchMethodException(handlerName);
        }
        return null;
    }

    public void wdFirePlugToCCMSView() {
        wdAlterEgo.navigate("toCCMSView", Collections.EMPTY_MAP);
    }

    public void wdFirePlugToSetupView() {
        wdAlterEgo.navigate("toSetupView", Collections.EMPTY_MAP);
    }
}
