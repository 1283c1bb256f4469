/*
 * Wraps a framework view object, the alter ego, and forwards lifecycle calls, client events and
 * the modify-view hook to an AbapsystemSetupAppView delegate, passing itself to the delegate's
 * constructor. The constructor builds the context node first, then the delegate, then registers
 * eight named actions on the alter ego. The context root holds a boolean enableButtons and an
 * AbapSystems child mapped onto the abapSystemList node of the AbapsystemSetupApp controller.
 * wdCreateUITree builds a table over AbapSystems and buttons wired to the registered actions, five
 * of them enabled only through enableButtons. Events arrive by handler name through
 * wdInvokeEventHandler, and navigation leaves through five outbound plugs.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.AbapsystemSetupAppView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;
import java.util.Map;

/**
 * Internal implementation of the wrapper class
 * for UI Object: AbapsystemSetupAppView (Alter Ego)
 */
public class InternalAbapsystemSetupAppView implements IPrivateAbapsystemSetupAppView, IGCIViewDelegate {
    /** Location used for tracing & logging */
    private static final Location logger = Location.getLocation(InternalAbapsystemSetupAppView.class);

    /**
     * Reference to <code>IGCIView</code> that is wrapped by this
     * (implementation) object
     */
    private final IGCIView wdAlterEgo;

    /**
     * This view's delegate calling methods defined on this
     * object.
     */
    private final AbapsystemSetupAppView delegate;

    /**
     * Metadata for the AbapSystems node, mapped onto the abapSystemList node of the
     * AbapsystemSetupApp controller. Each attribute pairs a local name with a source attribute
     * name, and they differ: local systemnumber reads SystemNumber, LocalSystem reads
     * SystemDefault, ClientNumber reads clientNumber, and only HostName reads a name differing
     * just in case. The TextView bindings in the UI tree use the local names, for example
     * AbapSystems.systemnumber, so renaming a local attribute here means changing those binding
     * paths too.
     */
    IGCINodeInfo infoAbapSystems =
        GCIContext.createMappedNode("AbapSystems", null, true, false, false, ".AbapsystemSetupApp.abapSystemList",true,true,null,
            new IGCIAttributeInfo[] {
                GCIContext.createMappedAttribute("HostName", "hostName", false),
                GCIContext.createMappedAttribute("systemnumber", "SystemNumber", false),
                GCIContext.createMappedAttribute("LocalSystem", "SystemDefault", false),
                GCIContext.createMappedAttribute("ClientNumber", "clientNumber", false)
            },
            (IGCINodeInfo[])null
        );
    /**
     * Metadata for the root node named Context: one attribute, enableButtons, typed as a
     * dictionary boolean, and infoAbapSystems as its only child. Instance field initializers run
     * in declaration order before the constructor body, so infoAbapSystems is already set when
     * this child array is built, and infoContext is set before the constructor calls
     * wdInitContextNode. Declaring this field above infoAbapSystems would put null into the child
     * array.
     */
    IGCINodeInfo infoContext =
        GCIContext.createNode("Context", null, true, true, false, true, false, true, null,
            new IGCIAttributeInfo[] {
                GCIContext.createAttribute("enableButtons", "ddic:com.sap.dictionary.boolean", null, null, false, false)
            },
            new IGCINodeInfo[] {
                infoAbapSystems
            }
        );

    /**
     * Node containing data for the current view
     */
    private IPrivateAbapsystemSetupAppView.IContextNode contextNode;

    /**
     * Initializes context node and associated properties.
     * Invoked to construct and populate context nodes instances.
     */
    private void wdInitContextNode() {
        // Builds the root node from infoContext, with this wrapper as owner and no parent node.
        // The constructor calls this before creating the delegate, so contextNode is already
        // non-null when the delegate's constructor receives this wrapper and for every later call
        // to wdGetContext or wdGetRootNode.
        contextNode = 
               new IPrivateAbapsystemSetupAppView.IContextNode(this, infoContext, (Node)null);
        
    }

    /**
     * Implementation of getter for root context node:
     * @return Context node containing data for the current view
     */
    public IWDNode wdGetRootNode() {
        // Returns the same object as wdGetContext, typed as the generic IWDNode that the framework
        // interface expects.
        return contextNode;
    }
    
    /**
     * Implementation of getter for root context node:
     * @return Context node containing data for the current view
     */
    public IPrivateAbapsystemSetupAppView.IContextNode wdGetContext() {
        // Same node as wdGetRootNode under its view-specific IContextNode type; wdDoModifyView
        // hands this value to the delegate's static hook.
        return contextNode;
    }

    /**
     * Interface method for convenient retrieval of action and event objects.
     */
    public IWDAction wdGetAddSystemAction() { return wdAlterEgo.getAction("addSystem"); }
    
    /**
     * Each getter looks its action up by the exact, case-sensitive name registered in the
     * constructor; Abort, Edit and ShowAgents start upper-case while the others do not, so a name
     * changed there must be changed here and in the setOnAction calls of the UI tree as well.
     */
    public IWDAction wdGetDeleteAction() { return wdAlterEgo.getAction("delete"); }
    
    /**
     * Returns the action that the Delete toolbar button fires, built in
     * wdCreateUITreeForGroupAbapSystemList.
     */
    public IWDAction wdGetDeleteConfirmAction() { return wdAlterEgo.getAction("deleteConfirm"); }
    
    public IWDAction wdGetAbortAction() { return wdAlterEgo.getAction("Abort"); }
    
    /**
     * Returns the action fired by the Edit toolbar button, which is enabled only while
     * enableButtons is true.
     */
    public IWDAction wdGetEditAction() { return wdAlterEgo.getAction("Edit"); }
    
    /**
     * Returns the action fired by continueButton in the buttons group.
     */
    public IWDAction wdGetGetCCMSAgentAction() { return wdAlterEgo.getAction("getCCMSAgent"); }
    
    /**
     * Returns the action fired by the listCCMS button in the buttons group.
     */
    public IWDAction wdGetShowAgentsAction() { return wdAlterEgo.getAction("ShowAgents"); }
    
    /**
     * Returns the action fired by SetupLocalConnectivytyButton, the third button in the buttons
     * group.
     */
    public IWDAction wdGetGetLocalConnectivityAction() { return wdAlterEgo.getAction("getLocalConnectivity"); }

    /**
     * Interface method for factory-based creation of anonymous actions.
     */
    public IWDAction wdCreateAction(IPrivateAbapsystemSetupAppView.WDActionEventHandler eventHandler, String text) {
        // Passes null as the name, so the action is anonymous and has no string a getAction call
        // in this class could use; the caller keeps the returned reference. The last argument is
        // null here, while the constructor passes an empty string in that position.
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }

    /**
     * Interface method for factory-based creation of named actions.
     */
    public IWDAction wdCreateNamedAction(IPrivateAbapsystemSetupAppView.WDActionEventHandler eventHandler, String name, String text) {
        // Same factory call as wdCreateAction but with a caller-chosen name, so the action can
        // later be looked up through the alter ego's getAction in the same way as the eight
        // actions registered in the constructor.
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }

    /**
     * Constructor expects corresponding <code>IGCIView</code>.
     * @param alterEgo IGCIView associated with this (implementation) class.
     */
    public InternalAbapsystemSetupAppView(final IGCIView alterEgo) {
        // Stored first because the action registrations below, all action getters and every UI
        // element creation go through it; the field is final, so it cannot change after
        // construction.
        wdAlterEgo = alterEgo;
        // Runs before the delegate is created, so contextNode is non-null by the time the
        // delegate's constructor receives this wrapper.
        wdInitContextNode();

        /*
         * Instantiate the <code>AbapsystemSetupAppView</code> delegate
         */
        delegate = new AbapsystemSetupAppView(this);
        // Registers each action by name together with its handler constant, an empty text and an
        // empty last argument. These calls run after the delegate is constructed, so none of these
        // names is registered while the delegate's constructor runs. The getters above and the
        // setOnAction calls in the UI tree methods depend on these exact names.
        wdAlterEgo.createAction("addSystem", IPrivateAbapsystemSetupAppView.WDActionEventHandler.ADD_SYSTEM, "", "");
        wdAlterEgo.createAction("delete", IPrivateAbapsystemSetupAppView.WDActionEventHandler.DELETE, "", "");
        wdAlterEgo.createAction("deleteConfirm", IPrivateAbapsystemSetupAppView.WDActionEventHandler.DELETE_CONFIRM, "", "");
        wdAlterEgo.createAction("Abort", IPrivateAbapsystemSetupAppView.WDActionEventHandler.ABORT, "", "");
        wdAlterEgo.createAction("Edit", IPrivateAbapsystemSetupAppView.WDActionEventHandler.EDIT, "", "");
        wdAlterEgo.createAction("getCCMSAgent", IPrivateAbapsystemSetupAppView.WDActionEventHandler.GET_CCMS_AGENT, "", "");
        wdAlterEgo.createAction("ShowAgents", IPrivateAbapsystemSetupAppView.WDActionEventHandler.SHOW_AGENTS, "", "");
        wdAlterEgo.createAction("getLocalConnectivity", IPrivateAbapsystemSetupAppView.WDActionEventHandler.GET_LOCAL_CONNECTIVITY, "", "");
    }

    /**
     * @return Alter ego <code>IWDViewController</code> which backs this
     * (implementation) class.
     */
    public IWDViewController wdGetAPI() {
        // Returns the alter ego itself, so callers get the framework controller object rather than
        // this wrapper.
        return wdAlterEgo;
    }

    /**
     * Framework entry-point
     */
    public void wdDoInit() {
        // Entry and exit traces bracket the delegate call; there is no finally block, so an
        // exception from delegate.wdDoInit leaves only the entering line in the trace, unlike
        // wdInvokeEventHandler.
        logger.pathT("entering: wdDoInit");
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }

    /**
     * Framework entry-point
     */
    public void wdDoExit() {
        // Same tracing pattern as wdDoInit, so a thrown exception skips the exiting trace here
        // too.
        logger.pathT("entering: wdDoExit");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }

    /**
     * Framework entry-point; delegates to
     * <code>{@link AbapsystemSetupAppView#initialize}</code>
     */
    public void initialize() {
        // Forwards to the delegate without any trace, unlike wdDoInit and wdDoExit.
        delegate.initialize();
    }

    /**
     * Handle event notification sent from client
     * @param handlerName Name of event handler to be invoked
     * @param event Event object
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
        // Maps a handler name to the delegate method of the same name by plain string comparison:
        // eight names are onAction plus an action name and five are onPlug plus an inbound plug
        // name. For example, handlerName onActionEdit calls delegate.onActionEdit(event) and
        // returns null; every matched branch returns null. Matching is exact and case-sensitive,
        // so onActionedit falls through to the exception. Adding an action or plug needs a new
        // branch here as well as a public handler method below.
        logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
        try {
            if ("onActionaddSystem".equals(handlerName)) {
                delegate.onActionaddSystem(event);
                return null;
            }
            // Plug handlers like this one have no action registered in the constructor; only the
            // handler name ties them to their inbound plug.
            if ("onPlugfromAddSystemView".equals(handlerName)) {
                delegate.onPlugfromAddSystemView(event);
                return null;
            }
            if ("onActiondelete".equals(handlerName)) {
                delegate.onActiondelete(event);
                return null;
            }
            // deleteConfirm is the action the Delete toolbar button fires; onActiondelete above is
            // a separate branch for the delete action.
            if ("onActiondeleteConfirm".equals(handlerName)) {
                delegate.onActiondeleteConfirm(event);
                return null;
            }
            if ("onActionAbort".equals(handlerName)) {
                delegate.onActionAbort(event);
                return null;
            }
            if ("onActionEdit".equals(handlerName)) {
                delegate.onActionEdit(event);
                return null;
            }
            if ("onPlugfromEditView".equals(handlerName)) {
                delegate.onPlugfromEditView(event);
                return null;
            }
            // Reached when continueButton fires getCCMSAgent, since the handler name is onAction
            // followed by that action name.
            if ("onActiongetCCMSAgent".equals(handlerName)) {
                delegate.onActiongetCCMSAgent(event);
                return null;
            }
            if ("onPlugfromLoginView".equals(handlerName)) {
                delegate.onPlugfromLoginView(event);
                return null;
            }
            if ("onPlugfromCCMSView".equals(handlerName)) {
                delegate.onPlugfromCCMSView(event);
                return null;
            }
            if ("onActionShowAgents".equals(handlerName)) {
                delegate.onActionShowAgents(event);
                return null;
            }
            if ("onActiongetLocalConnectivity".equals(handlerName)) {
                delegate.onActiongetLocalConnectivity(event);
                return null;
            }
            if ("onPlugfromAbapConnectorView".equals(handlerName)) {
                delegate.onPlugfromAbapConnectorView(event);
                return null;
            }
            // Reached only when no name matched. The message joins its parts, so handler
            // onActionFoo for an event named bar gives Eventhandler onActionFoo not found for
            // event bar; the finally block still writes the exiting trace as the exception leaves.
            StringBuffer errorMsg = new StringBuffer();
            errorMsg.append("Eventhandler ");
            errorMsg.append(handlerName);
            errorMsg.append(" not found for event ");
            errorMsg.append(event.getName());
            throw new NoSuchMethodException(errorMsg.toString());
        } finally {
            // Runs on every path out of the method: after a matched branch returns, after the
            // NoSuchMethodException, and after any exception thrown by a delegate handler.
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }


    /**
     * Implements event-handler for <code>addSystem</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onActionaddSystem(final IWDCustomEvent wdEvent) {
        // Direct entry for the addSystem handler; it calls the delegate without the entering and
        // exiting traces that wdInvokeEventHandler writes around the same call.
        delegate.onActionaddSystem(wdEvent);
    }


    /**
     * Implements event-handler for <code>plugfromAddSystemView</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onPlugfromAddSystemView(final IWDCustomEvent wdEvent) {
        // Forwards the inbound plug event to the delegate unchanged, again without tracing.
        delegate.onPlugfromAddSystemView(wdEvent);
    }


    /**
     * Implements event-handler for <code>delete</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onActiondelete(final IWDCustomEvent wdEvent) {
        // Handler for the delete action, which is distinct from deleteConfirm below.
        delegate.onActiondelete(wdEvent);
    }


    /**
     * Implements event-handler for <code>deleteConfirm</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onActiondeleteConfirm(final IWDCustomEvent wdEvent) {
        // Handler for the action the Delete toolbar button fires.
        delegate.onActiondeleteConfirm(wdEvent);
    }


    /**
     * Implements event-handler for <code>Abort</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onActionAbort(final IWDCustomEvent wdEvent) {
        delegate.onActionAbort(wdEvent);
    }


    /**
     * Implements event-handler for <code>Edit</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onActionEdit(final IWDCustomEvent wdEvent) {
        // Handler for the action the Edit toolbar button fires; that button is enabled only while
        // enableButtons is true.
        delegate.onActionEdit(wdEvent);
    }


    /**
     * Implements event-handler for <code>plugfromEditView</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onPlugfromEditView(final IWDCustomEvent wdEvent) {
        delegate.onPlugfromEditView(wdEvent);
    }


    /**
     * Implements event-handler for <code>getCCMSAgent</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onActiongetCCMSAgent(final IWDCustomEvent wdEvent) {
        // Handler for the action fired by continueButton.
        delegate.onActiongetCCMSAgent(wdEvent);
    }


    /**
     * Implements event-handler for <code>plugfromLoginView</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onPlugfromLoginView(final IWDCustomEvent wdEvent) {
        delegate.onPlugfromLoginView(wdEvent);
    }


    /**
     * Implements event-handler for <code>plugfromCCMSView</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onPlugfromCCMSView(final IWDCustomEvent wdEvent) {
        delegate.onPlugfromCCMSView(wdEvent);
    }


    /**
     * Implements event-handler for <code>ShowAgents</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onActionShowAgents(final IWDCustomEvent wdEvent) {
        // Handler for the action fired by the listCCMS button.
        delegate.onActionShowAgents(wdEvent);
    }


    /**
     * Implements event-handler for <code>getLocalConnectivity</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onActiongetLocalConnectivity(final IWDCustomEvent wdEvent) {
        // Handler for the action fired by SetupLocalConnectivytyButton.
        delegate.onActiongetLocalConnectivity(wdEvent);
    }


    /**
     * Implements event-handler for <code>plugfromAbapConnectorView</code> event.
     *
     * @param wdEvent Event object passed during framework invocation.
     */
    public void onPlugfromAbapConnectorView(final IWDCustomEvent wdEvent) {
        delegate.onPlugfromAbapConnectorView(wdEvent);
    }

    /**
     * Implementation of getter method for declared used controller <code>AbapsystemSetupApp</code>
     *
     * @return public interface of the controller <code>AbapsystemSetupApp</code>
     */
    public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController() {
        // Fetches the component's public interface registered under AbapsystemSetupApp and casts
        // it; this is the controller whose abapSystemList node backs the mapped AbapSystems node.
        // An object of another type under that name would make the cast throw ClassCastException.
        return (IPublicAbapsystemSetupApp) wdAlterEgo.getComponentGCI().getPublicInterface("AbapsystemSetupApp");
    }

    /**
     * Create & return root UI element container.
     * @return root UI element container.
     */
    public IWDViewElement wdCreateUITree() {
        // Each element class is read from a static cache and loaded by name only on first use: the
        // conditional assigns the result of loadClass to the field and yields it in one
        // expression, so later calls skip the lookup. The root container gets a flow layout and
        // two children added in order, the toolbar group and then the system list group.
        IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement((classIWDTransparentContainer == null ? classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : classIWDTransparentContainer), "RootUIElementContainer");
        IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout((classIWDFlowLayout == null ? classIWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : classIWDFlowLayout));
        _RootUIElementContainer.addChild(this.wdCreateUITreeForToolBarGroup());
        _RootUIElementContainer.addChild(this.wdCreateUITreeForGroupAbapSystemList());
        return _RootUIElementContainer;
    }

    /**
     * Builds a full-width group that is disabled as a whole, with a header caption whose
     * visibility is none and a toolbar holding a single Home button.
     */
    private IWDUIElement wdCreateUITreeForToolBarGroup() {
        IWDGroup _ToolBarGroup = (IWDGroup)wdAlterEgo.createElement((classIWDGroup == null ? classIWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : classIWDGroup), "ToolBarGroup");
        _ToolBarGroup.setWidth("100%");
        _ToolBarGroup.setEnabled(false);
        _ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.ToolBarGroup.tooltip"));
        IWDFlowData _ToolBarGroup__LayoutData = (IWDFlowData)_ToolBarGroup.createLayoutData((classIWDFlowData == null ? classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData));
        IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout)_ToolBarGroup.createLayout((classIWDGridLayout == null ? classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : classIWDGridLayout));
        IWDCaption _Header0 = (IWDCaption)wdAlterEgo.createElement((classIWDCaption == null ? classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption), "Header0");
        _Header0.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.ToolBarGroup.Header.tooltip"));
        // WDVisibility none keeps the caption from being shown, though it is still attached to the
        // group as its header below.
        _Header0.setVisible(WDVisibility.valueOf("none"));
        IWDGridData _Header0__LayoutData = (IWDGridData)_Header0.createLayoutData((classIWDGridData == null ? classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData));
        _ToolBarGroup.setHeader(_Header0);
        IWDToolBar _ToolBar = (IWDToolBar)wdAlterEgo.createElement((classIWDToolBar == null ? classIWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar") : classIWDToolBar), "ToolBar");
        IWDToolBarButton _Home = (IWDToolBarButton)wdAlterEgo.createElement((classIWDToolBarButton == null ? classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton") : classIWDToolBarButton), "Home");
        _Home.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.ToolBarGroup.ToolBar.ToolBarItem.Home.text"));
        // Home is disabled with a fixed value rather than a binding to enableButtons, and no
        // onAction is set on it.
        _Home.setEnabled(false);
        _Home.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip"));
        _ToolBar.addToolBarItem(_Home);
        _ToolBarGroup.setToolBar(_ToolBar);
        return (IWDUIElement)_ToolBarGroup;
    }

    /**
     * Builds the main group: 250px high, full width, automatic scrolling, no content padding, and
     * a grid layout that does not stretch vertically. It holds the systems table and then the
     * nested buttons group, has a header caption, and has a toolbar whose right side carries the
     * Add, Edit and Delete buttons.
     */
    private IWDUIElement wdCreateUITreeForGroupAbapSystemList() {
        IWDGroup _GroupAbapSystemList = (IWDGroup)wdAlterEgo.createElement((classIWDGroup == null ? classIWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : classIWDGroup), "GroupAbapSystemList");
        _GroupAbapSystemList.setHasContentPadding(false);
        _GroupAbapSystemList.setScrollingMode(WDScrollingMode.valueOf("auto"));
        _GroupAbapSystemList.setHeight("250px");
        _GroupAbapSystemList.setWidth("100%");
        _GroupAbapSystemList.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.tooltip"));
        IWDFlowData _GroupAbapSystemList__LayoutData = (IWDFlowData)_GroupAbapSystemList.createLayoutData((classIWDFlowData == null ? classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData));
        IWDGridLayout _GroupAbapSystemList__Layout = (IWDGridLayout)_GroupAbapSystemList.createLayout((classIWDGridLayout == null ? classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : classIWDGridLayout));
        _GroupAbapSystemList__Layout.setStretchedVertically(false);
        IWDTable _TableAbapSystems = (IWDTable)wdAlterEgo.createElement((classIWDTable == null ? classIWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : classIWDTable), "TableAbapSystems");
        _TableAbapSystems.setAccessibilityDescription(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Property.accessibilityDescription.value"));
        _TableAbapSystems.setFooterVisible(false);
        // Read-only with single selection: one row at a time can be selected, and every cell
        // editor below is a TextView.
        _TableAbapSystems.setReadOnly(true);
        _TableAbapSystems.setSelectionMode(WDTableSelectionMode.valueOf("single"));
        _TableAbapSystems.setVisibleRowCount(-1);
        _TableAbapSystems.setWidth("100%");
        _TableAbapSystems.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.tooltip"));
        // Binds the table rows to the AbapSystems node under the root; each column's TextView then
        // binds its text and tooltip to an attribute path under that node.
        _TableAbapSystems.bindDataSource("AbapSystems");
        IWDGridData _TableAbapSystems__LayoutData = (IWDGridData)_TableAbapSystems.createLayoutData((classIWDGridData == null ? classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData));
        IWDTableColumn _ColumnsHostName = (IWDTableColumn)wdAlterEgo.createElement((classIWDTableColumn == null ? classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : classIWDTableColumn), "ColumnsHostName");
        IWDCaption _ColumnsHostName_header = (IWDCaption)wdAlterEgo.createElement((classIWDCaption == null ? classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption), "ColumnsHostName_header");
        _ColumnsHostName_header.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Column.ColumnsHostName.Header.text"));
        _ColumnsHostName_header.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Column.ColumnsHostName.Header.tooltip"));
        _ColumnsHostName.setHeader(_ColumnsHostName_header);
        IWDTextView _TextViewHostName = (IWDTextView)wdAlterEgo.createElement((classIWDTextView == null ? classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : classIWDTextView), "TextViewHostName");
        // Text and tooltip share one attribute, so the tooltip always shows the same value as the
        // cell.
        _TextViewHostName.bindText("AbapSystems.HostName");
        _TextViewHostName.bindTooltip("AbapSystems.HostName");
        _ColumnsHostName.setTableCellEditor(_TextViewHostName);
        _TableAbapSystems.addColumn(_ColumnsHostName);
        IWDTableColumn _ColumnsSystemNumber = (IWDTableColumn)wdAlterEgo.createElement((classIWDTableColumn == null ? classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : classIWDTableColumn), "ColumnsSystemNumber");
        IWDCaption _ColumnsSystemNumber_header = (IWDCaption)wdAlterEgo.createElement((classIWDCaption == null ? classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption), "ColumnsSystemNumber_header");
        _ColumnsSystemNumber_header.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Column.ColumnsSystemNumber.Header.text"));
        _ColumnsSystemNumber_header.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Column.ColumnsSystemNumber.Header.tooltip"));
        _ColumnsSystemNumber.setHeader(_ColumnsSystemNumber_header);
        IWDTextView _TextViewSystemNumber = (IWDTextView)wdAlterEgo.createElement((classIWDTextView == null ? classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : classIWDTextView), "TextViewSystemNumber");
        // Uses the local attribute name systemnumber, which the mapped node reads from
        // SystemNumber in the controller's node.
        _TextViewSystemNumber.bindText("AbapSystems.systemnumber");
        _TextViewSystemNumber.bindTooltip("AbapSystems.systemnumber");
        _ColumnsSystemNumber.setTableCellEditor(_TextViewSystemNumber);
        _TableAbapSystems.addColumn(_ColumnsSystemNumber);
        IWDTableColumn _ColumnsAbapDefault = (IWDTableColumn)wdAlterEgo.createElement((classIWDTableColumn == null ? classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : classIWDTableColumn), "ColumnsAbapDefault");
        IWDCaption _ColumnsAbapDefault_header = (IWDCaption)wdAlterEgo.createElement((classIWDCaption == null ? classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption), "ColumnsAbapDefault_header");
        _ColumnsAbapDefault_header.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Column.ColumnsAbapDefault.Header.text"));
        _ColumnsAbapDefault_header.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Column.ColumnsAbapDefault.Header.tooltip"));
        _ColumnsAbapDefault.setHeader(_ColumnsAbapDefault_header);
        IWDTextView _TextViewDefaultSystem = (IWDTextView)wdAlterEgo.createElement((classIWDTextView == null ? classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : classIWDTextView), "TextViewDefaultSystem");
        // Column ColumnsAbapDefault shows LocalSystem, which maps to SystemDefault in the source
        // node; the three names differ, so follow the mapping in infoAbapSystems when changing any
        // of them.
        _TextViewDefaultSystem.bindText("AbapSystems.LocalSystem");
        _TextViewDefaultSystem.bindTooltip("AbapSystems.LocalSystem");
        _ColumnsAbapDefault.setTableCellEditor(_TextViewDefaultSystem);
        _TableAbapSystems.addColumn(_ColumnsAbapDefault);
        IWDTableColumn _ColumnsAddClientNumber = (IWDTableColumn)wdAlterEgo.createElement((classIWDTableColumn == null ? classIWDTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : classIWDTableColumn), "ColumnsAddClientNumber");
        IWDCaption _ColumnsAddClientNumber_header = (IWDCaption)wdAlterEgo.createElement((classIWDCaption == null ? classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption), "ColumnsAddClientNumber_header");
        _ColumnsAddClientNumber_header.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Column.ColumnsAddClientNumber.Header.text"));
        _ColumnsAddClientNumber_header.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.TableAbapSystems.Column.ColumnsAddClientNumber.Header.tooltip"));
        _ColumnsAddClientNumber.setHeader(_ColumnsAddClientNumber_header);
        IWDTextView _TextViewClientNumber = (IWDTextView)wdAlterEgo.createElement((classIWDTextView == null ? classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : classIWDTextView), "TextViewClientNumber");
        _TextViewClientNumber.bindText("AbapSystems.ClientNumber");
        _TextViewClientNumber.bindTooltip("AbapSystems.ClientNumber");
        _ColumnsAddClientNumber.setTableCellEditor(_TextViewClientNumber);
        // Columns appear in the order added: HostName, systemnumber, LocalSystem, ClientNumber.
        _TableAbapSystems.addColumn(_ColumnsAddClientNumber);
        _GroupAbapSystemList.addChild(_TableAbapSystems);
        // The buttons group is added after the table, as the group's second child.
        _GroupAbapSystemList.addChild(this.wdCreateUITreeForButtonsGroup());
        IWDCaption _GroupAbapSystemList_Header = (IWDCaption)wdAlterEgo.createElement((classIWDCaption == null ? classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption), "GroupAbapSystemList_Header");
        _GroupAbapSystemList_Header.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.Header.text"));
        _GroupAbapSystemList_Header.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.Header.tooltip"));
        _GroupAbapSystemList.setHeader(_GroupAbapSystemList_Header);
        IWDToolBar _ToolBarSystems = (IWDToolBar)wdAlterEgo.createElement((classIWDToolBar == null ? classIWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar") : classIWDToolBar), "ToolBarSystems");
        IWDToolBarButton _ToolBarButtonAdd = (IWDToolBarButton)wdAlterEgo.createElement((classIWDToolBarButton == null ? classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton") : classIWDToolBarButton), "ToolBarButtonAdd");
        _ToolBarButtonAdd.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.ToolBarButtonAdd.text"));
        _ToolBarButtonAdd.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.ToolBarButtonAdd.tooltip"));
        // Add is not bound to enableButtons, so its enabled state does not change with that
        // attribute.
        _ToolBarButtonAdd.setOnAction(wdAlterEgo.getAction("addSystem"));
        _ToolBarSystems.addToolBarRightItem(_ToolBarButtonAdd);
        IWDToolBarButton _ToolBarButtonEdit = (IWDToolBarButton)wdAlterEgo.createElement((classIWDToolBarButton == null ? classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton") : classIWDToolBarButton), "ToolBarButtonEdit");
        _ToolBarButtonEdit.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.ToolBarButtonEdit.text"));
        _ToolBarButtonEdit.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.ToolBarButtonEdit.tooltip"));
        // Edit, Delete and the three buttons in ButtonsGroup bind enabled to the same root
        // attribute, so one boolean switches all five: setting enableButtons to false disables
        // them together.
        _ToolBarButtonEdit.bindEnabled("enableButtons");
        _ToolBarButtonEdit.setOnAction(wdAlterEgo.getAction("Edit"));
        _ToolBarSystems.addToolBarRightItem(_ToolBarButtonEdit);
        IWDToolBarButton _ToolBarDelete = (IWDToolBarButton)wdAlterEgo.createElement((classIWDToolBarButton == null ? classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton") : classIWDToolBarButton), "ToolBarDelete");
        _ToolBarDelete.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.ToolBarDelete.text"));
        _ToolBarDelete.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.ToolBarDelete.tooltip"));
        _ToolBarDelete.bindEnabled("enableButtons");
        // The Delete button fires deleteConfirm, not the delete action.
        _ToolBarDelete.setOnAction(wdAlterEgo.getAction("deleteConfirm"));
        _ToolBarSystems.addToolBarRightItem(_ToolBarDelete);
        _GroupAbapSystemList.setToolBar(_ToolBarSystems);
        return (IWDUIElement)_GroupAbapSystemList;
    }

    /**
     * Builds a group right-aligned in its parent's grid cell, laid out as a flow of three buttons:
     * continueButton fires getCCMSAgent, listCCMS fires ShowAgents and
     * SetupLocalConnectivytyButton fires getLocalConnectivity. All three are enabled only while
     * enableButtons is true.
     */
    private IWDUIElement wdCreateUITreeForButtonsGroup() {
        IWDGroup _ButtonsGroup = (IWDGroup)wdAlterEgo.createElement((classIWDGroup == null ? classIWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : classIWDGroup), "ButtonsGroup");
        _ButtonsGroup.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.tooltip"));
        IWDGridData _ButtonsGroup__LayoutData = (IWDGridData)_ButtonsGroup.createLayoutData((classIWDGridData == null ? classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData));
        _ButtonsGroup__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
        IWDFlowLayout _ButtonsGroup__Layout = (IWDFlowLayout)_ButtonsGroup.createLayout((classIWDFlowLayout == null ? classIWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : classIWDFlowLayout));
        IWDButton _continueButton = (IWDButton)wdAlterEgo.createElement((classIWDButton == null ? classIWDButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : classIWDButton), "continueButton");
        _continueButton.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.continueButton.text"));
        _continueButton.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.continueButton.tooltip"));
        _continueButton.bindEnabled("enableButtons");
        _continueButton.setOnAction(wdAlterEgo.getAction("getCCMSAgent"));
        IWDFlowData _continueButton__LayoutData = (IWDFlowData)_continueButton.createLayoutData((classIWDFlowData == null ? classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData));
        // The first two buttons get 3px right padding to separate them from the next one; the last
        // button's flow data has no padding set.
        _continueButton__LayoutData.setPaddingRight("3px");
        _ButtonsGroup.addChild(_continueButton);
        IWDButton _listCCMS = (IWDButton)wdAlterEgo.createElement((classIWDButton == null ? classIWDButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : classIWDButton), "listCCMS");
        _listCCMS.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.listCCMS.text"));
        _listCCMS.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.listCCMS.tooltip"));
        _listCCMS.bindEnabled("enableButtons");
        _listCCMS.setOnAction(wdAlterEgo.getAction("ShowAgents"));
        IWDFlowData _listCCMS__LayoutData = (IWDFlowData)_listCCMS.createLayoutData((classIWDFlowData == null ? classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData));
        _listCCMS__LayoutData.setPaddingRight("3px");
        _ButtonsGroup.addChild(_listCCMS);
        IWDButton _SetupLocalConnectivytyButton = (IWDButton)wdAlterEgo.createElement((classIWDButton == null ? classIWDButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : classIWDButton), "SetupLocalConnectivytyButton");
        _SetupLocalConnectivytyButton.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.SetupLocalConnectivytyButton.text"));
        _SetupLocalConnectivytyButton.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.SetupLocalConnectivytyButton.tooltip"));
        _SetupLocalConnectivytyButton.bindEnabled("enableButtons");
        _SetupLocalConnectivytyButton.setOnAction(wdAlterEgo.getAction("getLocalConnectivity"));
        IWDFlowData _SetupLocalConnectivytyButton__LayoutData = (IWDFlowData)_SetupLocalConnectivytyButton.createLayoutData((classIWDFlowData == null ? classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData));
        _ButtonsGroup.addChild(_SetupLocalConnectivytyButton);
        IWDCaption _ButtonsGroup_Header = (IWDCaption)wdAlterEgo.createElement((classIWDCaption == null ? classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption), "ButtonsGroup_Header");
        _ButtonsGroup_Header.setText(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.Header.text"));
        _ButtonsGroup_Header.setTooltip(wdAlterEgo.getLocalizedText("view.AbapsystemSetupAppView.GroupAbapSystemList.ButtonsGroup.Header.tooltip"));
        _ButtonsGroup.setHeader(_ButtonsGroup_Header);
        return (IWDUIElement)_ButtonsGroup;
    }

    /**
     * View modification hook; delegates to
     * <code>AbapsystemSetupAppView.wdDoModifyView</code>.
     *
     * @param view Pre-modified view instance created
     * from this class's view template.
     * @param firstTime Indicates initial creation of view tree
     */
    public void wdDoModifyView(IWDView view, boolean firstTime) {
        // The trace labels read doModifyView, so trace output shows that string rather than the
        // method name.
        logger.pathT("entering: doModifyView");

        // Calls the delegate's static hook rather than the delegate instance, passing this
        // wrapper, the root context node, the view and the firstTime flag unchanged.
        AbapsystemSetupAppView.wdDoModifyView(this, wdGetContext(), view, firstTime);
        logger.pathT("exiting: doModifyView");
    }

    /**
     * Fires outbound plug <code>toLoginInfoView</code>
     */
    public void wdFirePlugToLoginInfoView() {
        // Navigates through the named outbound plug with no parameters; Collections.EMPTY_MAP is a
        // shared immutable empty map, so nothing can be added to it before navigate.
        final Map parameters = Collections.EMPTY_MAP;
        wdAlterEgo.navigate("toLoginInfoView", parameters);
    }

    /**
     * Fires outbound plug <code>toCCMSAgentView</code>
     */
    public void wdFirePlugToCCMSAgentView() {
        final Map parameters = Collections.EMPTY_MAP;
        // Same pattern as wdFirePlugToLoginInfoView with the plug name toCCMSAgentView; only the
        // string passed to navigate differs.
        wdAlterEgo.navigate("toCCMSAgentView", parameters);
    }

    /**
     * Fires outbound plug <code>toEditView</code>
     */
    public void wdFirePlugToEditView() {
        final Map parameters = Collections.EMPTY_MAP;
        // Navigates through toEditView with an empty parameter map.
        wdAlterEgo.navigate("toEditView", parameters);
    }

    /**
     * Fires outbound plug <code>toAbapConnectorView</code>
     */
    public void wdFirePlugToAbapConnectorView() {
        final Map parameters = Collections.EMPTY_MAP;
        // Navigates through toAbapConnectorView with an empty parameter map.
        wdAlterEgo.navigate("toAbapConnectorView", parameters);
    }

    /**
     * Fires outbound plug <code>toAddSystemView</code>
     */
    public void wdFirePlugToAddSystemView() {
        final Map parameters = Collections.EMPTY_MAP;
        // Navigates through toAddSystemView with an empty parameter map.
        wdAlterEgo.navigate("toAddSystemView", parameters);
    }

    /**
     * Class-level cache of loaded element interfaces, shared by all instances and filled lazily by
     * the conditional expressions in the UI tree methods; a null field only means that class has
     * not been loaded yet.
     */
    static Class classIWDTransparentContainer;
    static Class classIWDFlowLayout;
    static Class classIWDGroup;
    static Class classIWDFlowData;
    static Class classIWDGridLayout;
    static Class classIWDCaption;
    static Class classIWDGridData;
    static Class classIWDToolBar;
    static Class classIWDToolBarButton;
    static Class classIWDTable;
    static Class classIWDTableColumn;
    static Class classIWDTextView;
    static Class classIWDButton;
    /**
     * Loads the class through Class.forName and turns the checked ClassNotFoundException into
     * NoClassDefFoundError with the same message, so the cache expressions can call it inline
     * without a try block; a missing class makes the UI build fail with that error.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
