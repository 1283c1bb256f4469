/*
 * Builds and runs one Web Dynpro view that browses software-change data as a tree and in tables,
 * handing every piece of behaviour to a SoftwareEntryView delegate. Instance fields first describe
 * the context: a root node whose child nodes and attributes mostly map onto the TreeCust and
 * SoftTypeCust controllers. The constructor then builds that context, creates the delegate and
 * registers six named actions. wdCreateUITree assembles the element tree, binding controls to
 * context paths and wiring them to those actions by name. At runtime the framework calls
 * wdInvokeEventHandler, which routes each handler name to the matching delegate method. Lifecycle
 * calls go to the delegate the same way, each wrapped in entry and exit trace lines.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.SoftwareEntryView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDInputFieldAlignment;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState;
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

/**
 * Sits between the framework view object and the delegate: the framework reaches the view through
 * the IGCIViewDelegate methods, and the delegate reaches the framework through this object's
 * wdGet* methods. The class keeps no view state except the context node, so all data the screen
 * shows lives in context nodes.
 */
public class InternalSoftwareEntryView implements IPrivateSoftwareEntryView, IGCIViewDelegate {
    
    /**
     * Trace location for this class; every lifecycle and dispatch method writes an "entering" and
     * an "exiting" line to it with pathT. The Class argument comes from the same lazy
     * null-check-then-cache expression the UI builder uses, so it reads the static cache field
     * declared at the end of the class.
     */
    private static final com.sap.tc.logging.Location logger =
        com.sap.tc.logging.Location.getLocation(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classInternalSoftwareEntryView==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classInternalSoftwareEntryView=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classInternalSoftwareEntryView)));
    
    /**
     * Framework-side view object. It creates and looks up actions, creates UI elements by
     * interface type, supplies localized texts and reaches sibling controllers through
     * getComponentGCI. It is assigned first in the constructor because every later step goes
     * through it.
     */
    private final IGCIView wdAlterEgo;
    
    /**
     * Receives every lifecycle call and action handler. It is built in the constructor with this
     * object as its argument, so it reaches the context, actions and controllers only through the
     * methods of this class.
     */
    private final SoftwareEntryView delegate;

    /**
     * Recursive child node called "node" that repeats the structure of "tree". It gives each tree
     * element its own child collection of the same shape, so the tree can nest to any depth. It
     * must be declared before infoTree, because field initializers run in textual order and
     * infoTree reads it while being built.
     */
    IGCINodeInfo infoNode = GCIContext.createRecursiveNode("node", "tree");
    
    /**
     * Node "tree", mapped to the Tree node of the TreeCust controller. Each attribute keeps the
     * same name on both sides, so the bindings "tree.text", "tree.hasChildren" and so on in the UI
     * builder reach TreeCust data directly. Its only child is the recursive infoNode defined just
     * above.
     */
    IGCINodeInfo infoTree = GCIContext.createMappedNode("tree", null, true, false, false, ".TreeCust.Tree", true, true, null,
        new IGCIAttributeInfo[] {
            GCIContext.createMappedAttribute("hasChildren", "hasChildren", false),
            GCIContext.createMappedAttribute("isExpanded", "isExpanded", false),
            GCIContext.createMappedAttribute("iconSource", "iconSource", false),
            GCIContext.createMappedAttribute("text", "text", false),
            GCIContext.createMappedAttribute("nodeObject", "nodeObject", false),
            GCIContext.createMappedAttribute("isSelected", "isSelected", false),
            GCIContext.createMappedAttribute("Tooltip", "Tooltip", false)
        }, new IGCINodeInfo[] {
            infoNode
        });
    
    
    
    /**
     * Node "SoftwareTypes", mapped to SoftTypes in the SoftTypeCust controller and feeding the
     * check box group. The local attribute softTypeCode maps to SoftTypeCode, which is capitalised
     * differently, so code that reads this node through the view context must use the lower-case
     * local name.
     */
    IGCINodeInfo infoSoftwareTypes = GCIContext.createMappedNode("SoftwareTypes", null, true, true, true, ".SoftTypeCust.SoftTypes", true, true, null,
        new IGCIAttributeInfo[] {
            GCIContext.createMappedAttribute("SoftType", "SoftType", false),
            GCIContext.createMappedAttribute("softTypeCode", "SoftTypeCode", false)
        }, (IGCINodeInfo[]) null);
    
    
    
    /**
     * Node "TransportLogs", mapped to transportLogs in TreeCust; it is the data source of the
     * transport log table. Four of its six attributes are bound to table cells: status,
     * statusIcon, date and type go to the image and text columns, and name goes to the Name
     * column. softwarechangeId has no binding in this view.
     */
    IGCINodeInfo infoTransportLogs = GCIContext.createMappedNode("TransportLogs", null, true, false, false, ".TreeCust.transportLogs", true, true, null,
        new IGCIAttributeInfo[] {
            GCIContext.createMappedAttribute("status", "status", false),
            GCIContext.createMappedAttribute("date", "date", false),
            GCIContext.createMappedAttribute("type", "type", false),
            GCIContext.createMappedAttribute("name", "name", false),
            GCIContext.createMappedAttribute("statusIcon", "statusIcon", false),
            GCIContext.createMappedAttribute("softwarechangeId", "softwarechangeId", false)
        }, (IGCINodeInfo[]) null);
    
    
    
    /**
     * Node "details", mapped to detailLogs in TreeCust and shown in the detail table. The status
     * column binds its image to statusIcon and its alt text to statusAlt. The date attribute is
     * mapped but no column shows it.
     */
    IGCINodeInfo infoDetails = GCIContext.createMappedNode("details", null, true, false, false, ".TreeCust.detailLogs", true, true, null,
        new IGCIAttributeInfo[] {
            GCIContext.createMappedAttribute("date", "date", false),
            GCIContext.createMappedAttribute("ObjectURL", "ObjectURL", false),
            GCIContext.createMappedAttribute("Error", "Error", false),
            GCIContext.createMappedAttribute("status", "status", false),
            GCIContext.createMappedAttribute("statusAlt", "statusAlt", false),
            GCIContext.createMappedAttribute("statusIcon", "statusIcon", false)
        }, (IGCINodeInfo[]) null);
    
    
    
    /**
     * Root node "Context", built from the four node infos above, so it must come after all of them
     * in the file. Attributes created with createMappedAttribute take single values from the root
     * of TreeCust, sometimes under a different name: lastDateImport reads LastImportDate and
     * globalTrayHeader reads VersionHeader. The three createAttribute entries are local to this
     * view: a string trayHeader, the binary DownloadData served by the file download, and the
     * boolean inputTrayExpand that drives the global tray's expanded state.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null,
        new IGCIAttributeInfo[] {
            GCIContext.createMappedAttribute("landscape", ".TreeCust.landscape", false),
            GCIContext.createMappedAttribute("solution", ".TreeCust.solution", false),
            GCIContext.createAttribute("trayHeader", "ddic:com.sap.dictionary.string", null, null, false, false),
            GCIContext.createMappedAttribute("lastDateImport", ".TreeCust.LastImportDate", false),
            GCIContext.createMappedAttribute("globalTrayHeader", ".TreeCust.VersionHeader", false),
            GCIContext.createAttribute("DownloadData", "ddic:com.sap.dictionary.binary", null, null, false, false),
            GCIContext.createAttribute("inputTrayExpand", "ddic:com.sap.dictionary.boolean", null, null, false, false),
            GCIContext.createMappedAttribute("detailTrayHeader", ".TreeCust.detailTrayHeader", false)
        }, new IGCINodeInfo[] {
            infoTree,
            infoSoftwareTypes,
            infoTransportLogs,
            infoDetails
        });
    
    /**
     * Typed root of the runtime context. It is null until wdInitContextNode runs in the
     * constructor, and it is not reassigned afterwards.
     */
    private IPrivateSoftwareEntryView.IContextNode contextNode;
    
    private void wdInitContextNode() {
        // A null parent makes this node the root. It takes its whole structure, and through the
        // mappings its data, from infoContext, which field initialization has already completed by
        // the time the constructor body runs.
        this.contextNode = new IPrivateSoftwareEntryView.IContextNode(this, this.infoContext, (Node) null); 
    }
    
    
    
    /**
     * Untyped root handed to the framework. It is the same object that wdGetContext returns with
     * its specific type.
     */
    public IWDNode wdGetRootNode() {
        return this.contextNode; 
    }
    
    /**
     * Typed entry point the delegate and wdDoModifyView use to reach context nodes and attributes.
     */
    public IPrivateSoftwareEntryView.IContextNode wdGetContext() {
    return contextNode;
    }
    
    /**
     * Like the five getters below, this looks up an action by the exact name registered in the
     * constructor. A name that is misspelt or differs in case, such as "selecttab" for
     * "selectTab", would not find the registered action.
     */
    public IWDAction wdGetPrepareDownloadAction() {
    return wdAlterEgo.getAction("PrepareDownload");
    }
    
    public IWDAction wdGetSelectAction() {
    return wdAlterEgo.getAction("Select");
    }
    
    public IWDAction wdGetLoadChildrenAction() {
    return wdAlterEgo.getAction("LoadChildren");
    }
    
    public IWDAction wdGetSelectTabAction() {
    return wdAlterEgo.getAction("selectTab");
    }
    
    public IWDAction wdGetDisplayTransportLogsAction() {
    return wdAlterEgo.getAction("DisplayTransportLogs");
    }
    
    public IWDAction wdGetLoadDetailsAction() {
    return wdAlterEgo.getAction("loadDetails");
    }


    /**
     * Creates an action without a name, so the getAction lookups used elsewhere cannot find it
     * again; the caller must keep the returned reference.
     */
    public IWDAction wdCreateAction(IPrivateSoftwareEntryView.WDActionEventHandler eventHandler, String text) {
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }
    
    /**
     * Same as wdCreateAction, but registers the action under a name so it can later be fetched the
     * same way the six fixed actions are.
     */
    public IWDAction wdCreateNamedAction(IPrivateSoftwareEntryView.WDActionEventHandler eventHandler, String name, String text) {
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }
    
    /**
     * Order matters. The alter ego is stored first because everything else calls it. The context
     * node is built before the delegate, so wdGetContext already returns a node if the delegate's
     * constructor reaches it. The actions are registered last, before any UI element is created,
     * because wdCreateUITree attaches them by name.
     */
    public InternalSoftwareEntryView(IGCIView alterEgo) {
        this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new SoftwareEntryView(this);
    
    // Five of the six actions get an empty text. Only selectTab gets a localized text, read from
    // the view's text resources. The handler constant passed with each name selects the branch
    // that wdInvokeEventHandler later takes when the action fires.
    wdAlterEgo.createAction("PrepareDownload", IPrivateSoftwareEntryView.WDActionEventHandler.PREPARE_DOWNLOAD, "", "");
    wdAlterEgo.createAction("Select", IPrivateSoftwareEntryView.WDActionEventHandler.SELECT, "", "");
    wdAlterEgo.createAction("LoadChildren", IPrivateSoftwareEntryView.WDActionEventHandler.LOAD_CHILDREN, "", "");
    wdAlterEgo.createAction("selectTab", IPrivateSoftwareEntryView.WDActionEventHandler.SELECT_TAB, wdAlterEgo.getLocalizedText("action.SoftwareEntryView.selectTab"), "");
    wdAlterEgo.createAction("DisplayTransportLogs", IPrivateSoftwareEntryView.WDActionEventHandler.DISPLAY_TRANSPORT_LOGS, "", "");
    wdAlterEgo.createAction("loadDetails", IPrivateSoftwareEntryView.WDActionEventHandler.LOAD_DETAILS, "", "");
    }
    
    /**
     * Exposes the framework view object as the controller API, so the delegate can reach framework
     * services that this class does not wrap.
     */
    public IWDViewController wdGetAPI() {
        return wdAlterEgo;
    }
    
    /**
     * Init hook, forwarded to the delegate between trace lines. The context and actions exist by
     * now because the constructor built them.
     */
    public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
    }
    
    /**
     * Exit hook; forwards to the delegate, bracketed by trace lines like wdDoInit.
     */
    public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
    }
    
    /**
     * Routes a framework event to the delegate by comparing the handler name with six fixed
     * strings, in order. For example, a call with "onActionselectTab" and an event whose "tab"
     * parameter is "VersionTab" skips the first three tests and calls
     * delegate.onActionselectTab(event, "VersionTab"). Each handled case returns null.
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
    // The handler names keep the case of the action names: "onActionselectTab" and
    // "onActionloadDetails" start with a lower-case letter after "onAction", so a correctly
    // capitalised spelling would not match.
    if ("onActionPrepareDownload".equals(handlerName)) {
            delegate.onActionPrepareDownload(event);
            return null;
        }
    if ("onActionSelect".equals(handlerName)) {
            delegate.onActionSelect(event);
            return null;
        }
    if ("onActionLoadChildren".equals(handlerName)) {
            // Tree node expansion passes the tree element as the event parameter "element". It is
            // fetched with the cached ITreeElement Class and cast, so the delegate receives a
            // typed element rather than reading the event itself.
            delegate.onActionLoadChildren(event
             ,(com.sap.sup.admin.softchangereport.wdp.IPrivateSoftwareEntryView.ITreeElement)event.getObject("element",((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classITreeElement==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classITreeElement=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.sup.admin.softchangereport.wdp.IPrivateSoftwareEntryView$ITreeElement")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classITreeElement))));
            return null;
        }
    if ("onActionselectTab".equals(handlerName)) {
            // Tab switches carry the chosen tab's id as the string parameter "tab", which is
            // passed through to the delegate.
            delegate.onActionselectTab(event
             ,event.getString("tab"));
            return null;
        }
    if ("onActionDisplayTransportLogs".equals(handlerName)) {
            delegate.onActionDisplayTransportLogs(event);
            return null;
        }
    if ("onActionloadDetails".equals(handlerName)) {
            delegate.onActionloadDetails(event);
            return null;
        }
        // Reached only when no branch matched. The exception names both the handler and the event,
        // so an action wired to a handler name missing from this list shows up here.
        throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
    }
     finally {
        // Runs on every path, whether a branch returned or the exception was thrown, so each
        // entering trace line gets its exiting line.
        logger.pathT("exiting: wdInvokeEventHandler");
        }
    }
    
    /**
     * Direct entry point with the same effect as the PrepareDownload branch of
     * wdInvokeEventHandler. This method and the five below forward to the same delegate methods as
     * that dispatcher, so the delegate sees the same arguments whichever way it is called.
     */
    public void onActionPrepareDownload(IWDCustomEvent wdEvent      ) {
            delegate.onActionPrepareDownload(wdEvent);
    }
    
    public void onActionSelect(IWDCustomEvent wdEvent      ) {
            delegate.onActionSelect(wdEvent);
    }
    
    /**
     * The caller supplies the tree element directly here, where the dispatcher pulls it out of the
     * event's "element" parameter.
     */
    public void onActionLoadChildren(IWDCustomEvent wdEvent  , IPrivateSoftwareEntryView.ITreeElement _element       ) {
            delegate.onActionLoadChildren(wdEvent, _element  );
    }
    
    public void onActionselectTab(IWDCustomEvent wdEvent    , String _tab       ) {
            delegate.onActionselectTab(wdEvent, _tab      );
    }
    
    public void onActionDisplayTransportLogs(IWDCustomEvent wdEvent      ) {
            delegate.onActionDisplayTransportLogs(wdEvent);
    }
    
    public void onActionloadDetails(IWDCustomEvent wdEvent      ) {
            delegate.onActionloadDetails(wdEvent);
    }
    
    
    /**
     * Looks up the SoftTypeCust component controller by name and casts it to its public interface.
     * A controller registered under another name would make the lookup fail or the cast throw.
     */
    public IPublicSoftTypeCust wdGetSoftTypeCustController() {
    return (IPublicSoftTypeCust) this.wdAlterEgo.getComponentGCI().getPublicInterface("SoftTypeCust");
    }
    
    /**
     * Same lookup for TreeCust, the controller that holds most of the data this view's context
     * maps onto.
     */
    public IPublicTreeCust wdGetTreeCustController() {
    return (IPublicTreeCust) this.wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
    }
    
    
    //GUI-elements
    
    public IWDViewElement wdCreateUITree() {
    // Root of the element tree: a transparent container with flow layout and a single child, the
    // global tray. Every element below is created through the alter ego with an interface Class
    // and a string id, and the Class comes from a static cache filled on first use.
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer)), "RootUIElementContainer");
    _RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
    // Flow layout places children one after another; with only the global tray inside, it simply
    // hosts that tray.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_RootUIElementContainer.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    // Everything else on the screen hangs below this one tray, so the whole view is built by this
    // one call.
    _RootUIElementContainer.addChild(wdCreateUITreeForGlobalTray());
    return _RootUIElementContainer;
    }
    
    private IWDUIElement wdCreateUITreeForGlobalTray() {
    // Outer tray holding the tab strip. Binding its expanded state to the local boolean
    // inputTrayExpand lets the delegate open or collapse the whole view by setting that attribute,
    // and lets a user's toggle write back into the context.
    IWDTray _globalTray = (IWDTray) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray)), "globalTray");
    _globalTray.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.tooltip"));
    _globalTray.bindExpanded("inputTrayExpand");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _globalTray__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_globalTray.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    // Flow layout for the tray's content, whose only child is the tab strip added below.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _globalTray__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_globalTray.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    //  create sub-elements
    IWDTabStrip _TabStrip = (IWDTabStrip) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTabStrip==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTabStrip=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTabStrip)), "TabStrip");
    // The Management tab is preselected by id before either tab exists. It is added second, so the
    // strip starts on its right-hand tab instead of the first. The id string must stay equal to
    // the id given to the tab further down.
    _TabStrip.setSelectedTab("ManagementTab");
    _TabStrip.setWidth("100%");
    _TabStrip.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.tooltip"));
    // Every tab change fires selectTab, which arrives at onActionselectTab with the new tab's id
    // as the "tab" parameter.
    _TabStrip.setOnSelect(wdAlterEgo.getAction("selectTab"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TabStrip__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_TabStrip.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    //    create sub-elements
    IWDTab _VersionTab = (IWDTab) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTab==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTab=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTab)), "VersionTab");
    
    
    
    //      create sub-elements
    IWDTransparentContainer _VersionTab_content = (IWDTransparentContainer) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer)), "VersionTab_content");
    // The Version tab's content stacks two blocks in flow order: first the import-date and
    // download row, then the tree.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _VersionTab_content__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_VersionTab_content.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    // Added first, so the date, button and download link appear above the tree.
    _VersionTab_content.addChild(wdCreateUITreeForTransparentContainer());
    _VersionTab_content.addChild(wdCreateUITreeForTreeContainer());
    _VersionTab.setContent(_VersionTab_content);
    
    //      create sub-elements
    IWDCaption _Versiontab_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "Versiontab_header");
    // Both header text and tooltip come from localized resources rather than the context, so they
    // do not change at runtime.
    _Versiontab_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.Tab.VersionTab.Header.text"));
    _Versiontab_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.Tab.VersionTab.Header.tooltip"));
    _VersionTab.setHeader(_Versiontab_header);
    // Added before the Management tab, so it is the left tab, though the strip opens on the other
    // one.
    _TabStrip.addTab(_VersionTab);
    
    //    create sub-elements
    IWDTab _ManagementTab = (IWDTab) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTab==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTab=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTab)), "ManagementTab");
    
    
    
    //      create sub-elements
    IWDTransparentContainer _ManagementTab_content = (IWDTransparentContainer) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer)), "ManagementTab_content");
    // The Management tab holds a single container, which in turn stacks three trays.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _ManagementTab_content__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_ManagementTab_content.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    _ManagementTab_content.addChild(wdCreateUITreeForTransparentContainer1());
    _ManagementTab.setContent(_ManagementTab_content);
    
    //      create sub-elements
    IWDCaption _ManagementTab_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "ManagementTab_header");
    _ManagementTab_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.Tab.ManagementTab.Header.text"));
    _ManagementTab_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.Tab.ManagementTab.Header.tooltip"));
    _ManagementTab.setHeader(_ManagementTab_header);
    // Second and last tab; its id matches the preselected "ManagementTab".
    _TabStrip.addTab(_ManagementTab);
    
    // The strip is added to the tray only after both tabs are complete, which gives the tray its
    // one child.
    _globalTray.addChild(_TabStrip);
    //    create sub-elements
    IWDCaption _globalTray_Header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "globalTray_Header");
    // Text and tooltip both follow globalTrayHeader, which maps to VersionHeader in TreeCust, so
    // the tray title changes when that controller updates the value.
    _globalTray_Header.bindText("globalTrayHeader");
    _globalTray_Header.bindTooltip("globalTrayHeader");
    _globalTray.setHeader(_globalTray_Header);
    return _globalTray;
    }
    
    
    private IWDUIElement wdCreateUITreeForTransparentContainer() {
    
    IWDTransparentContainer _TransparentContainer = (IWDTransparentContainer) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer)), "TransparentContainer");
    // Import-date row of the Version tab. The localized text keys below all share one key prefix,
    // so renaming an element here also means renaming the matching resource keys, or the lookups
    // no longer find their texts.
    _TransparentContainer.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TransparentContainer.tooltip"));
    
    
    
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TransparentContainer__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_TransparentContainer.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    
    // Matrix layout arranges the label, date field, button and download link in a grid. All four
    // get plain matrix data rather than head data, so none of them starts a new row.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout _TransparentContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout)_TransparentContainer.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixLayout)));
    //  create sub-elements
    IWDLabel _LastImportDateLabel = (IWDLabel) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDLabel==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDLabel=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDLabel)), "LastImportDateLabel");
    // Ties the label to the input field by its id "date", which must equal the id given to the
    // input field created next; renaming either breaks the link.
    _LastImportDateLabel.setLabelFor("date");
    _LastImportDateLabel.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TransparentContainer.LastImportDateLabel.text"));
    _LastImportDateLabel.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TransparentContainer.LastImportDateLabel.tooltip"));
            //MatrixElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _LastImportDateLabel__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData)_LastImportDateLabel.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData)));
    
    _TransparentContainer.addChild(_LastImportDateLabel);
    //    create sub-elements
    IWDInputField _date = (IWDInputField) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDInputField==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDInputField=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDInputField)), "date");
    // Read-only field used only to show the last import date, forced to the left edge regardless
    // of text direction.
    _date.setAlignment(WDInputFieldAlignment.valueOf("forcedLeft"));
    _date.setReadOnly(true);
    // Value and tooltip both bind to lastDateImport, which maps to LastImportDate in TreeCust, so
    // a long date stays readable on hover.
    _date.bindValue("lastDateImport");
    _date.bindTooltip("lastDateImport");
            //MatrixElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _date__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData)_date.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData)));
    
    _TransparentContainer.addChild(_date);
    //    create sub-elements
    IWDToolBarButton _PrepareDataButton = (IWDToolBarButton) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDToolBarButton==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDToolBarButton=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDToolBarButton)), "PrepareDataButton");
    _PrepareDataButton.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TransparentContainer.PrepareDataButton.text"));
    _PrepareDataButton.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TransparentContainer.PrepareDataButton.tooltip"));
    // Clicking the button fires PrepareDownload, handled by delegate.onActionPrepareDownload.
    _PrepareDataButton.setOnAction(wdAlterEgo.getAction("PrepareDownload"));
            //MatrixElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _PrepareDataButton__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData)_PrepareDataButton.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData)));
    
    // The button and the download link both align right in their cells, so they sit on the right
    // side of the row.
    _PrepareDataButton__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
    _TransparentContainer.addChild(_PrepareDataButton);
    //    create sub-elements
    IWDFileDownload _FileDownload = (IWDFileDownload) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFileDownload==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFileDownload=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFileDownload)), "FileDownload");
    _FileDownload.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TransparentContainer.FileDownload.Property.text.value"));
    _FileDownload.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TransparentContainer.FileDownload.tooltip"));
    // The link serves whatever bytes the local binary attribute DownloadData holds when it is
    // clicked. Nothing in this view connects it to the PrepareDownload button, so the delegate
    // decides when that attribute is filled.
    _FileDownload.bindData("DownloadData");
            //MatrixElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData _FileDownload__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData)_FileDownload.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDMatrixData)));
    
    _FileDownload__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
    _TransparentContainer.addChild(_FileDownload);
    return _TransparentContainer;
    }
    
    private IWDUIElement wdCreateUITreeForTreeContainer() {
    
    // Second block of the Version tab, holding only the tree.
    IWDTransparentContainer _TreeContainer = (IWDTransparentContainer) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer)), "TreeContainer");
    _TreeContainer.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TreeContainer.tooltip"));
    
    
    
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TreeContainer__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_TreeContainer.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _TreeContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_TreeContainer.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    //      create sub-elements
    IWDTree _Tree = (IWDTree) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTree==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTree=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTree)), "Tree");
    // Hides the single root, so the top-level elements of "tree" appear as the first visible
    // level.
    _Tree.setRootVisible(false);
    // Suppresses the tree's title bar entirely.
    _Tree.setTitleVisible(WDVisibility.valueOf("none"));
    _Tree.setWidth("100%");
    _Tree.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.rsionTab.t.TreeContainer.Tree.tooltip"));
    // The tree reads its top level from the "tree" node, whose elements come through the mapping
    // from TreeCust's Tree node.
    _Tree.bindDataSource("tree");
            //FlowElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _Tree__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_Tree.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    //        create sub-elements
    IWDTreeNodeType _Node = (IWDTreeNodeType) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTreeNodeType==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTreeNodeType=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTreeNodeType)), "Node");
    // One node type serves every level. Its data source "tree" also covers the recursive "node"
    // children, which share tree's attributes, so the icon, text, tooltip and expanded bindings
    // apply at any depth.
    _Node.bindIconSource("tree.iconSource");
    _Node.bindDataSource("tree");
    _Node.bindText("tree.text");
    // hasChildren lets a node show an expander before its children are loaded; expanding such a
    // node fires the LoadChildren action bound below.
    _Node.bindHasChildren("tree.hasChildren");
    _Node.bindTooltip("tree.Tooltip");
    _Node.bindExpanded("tree.isExpanded");
    // Clicking a node fires Select. Expanding a node fires LoadChildren, and the tree element
    // arrives as the event's "element" parameter, which the dispatcher casts to ITreeElement.
    _Node.setOnAction(wdAlterEgo.getAction("Select"));
    _Node.setOnLoadChildren(wdAlterEgo.getAction("LoadChildren"));
    // Registers the node type before the tree is added to its container, so the tree is complete
    // when it is attached.
    _Tree.addNodeType(_Node);
    _TreeContainer.addChild(_Tree);
    return _TreeContainer;
    }
    
    
    private IWDUIElement wdCreateUITreeForTransparentContainer1() {
    
    // Management tab body; its flow layout stacks the type filter, the transport log list and the
    // details in that order.
    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTransparentContainer)), "TransparentContainer1");
    
    
    
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TransparentContainer1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_TransparentContainer1.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _TransparentContainer1__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_TransparentContainer1.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    // The three trays appear top to bottom in call order: type choice, then transport logs, then
    // details for the selected log.
    _TransparentContainer1.addChild(wdCreateUITreeForChangeTypeTray());
    _TransparentContainer1.addChild(wdCreateUITreeForSoftwareChangeTray());
    _TransparentContainer1.addChild(wdCreateUITreeForDetailTray());
    return _TransparentContainer1;
    }
    
    private IWDUIElement wdCreateUITreeForChangeTypeTray() {
    
    // Tray holding the software type check boxes and the button that starts the log display.
    IWDTray _ChangeTypeTray = (IWDTray) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray)), "ChangeTypeTray");
    
    
    
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _ChangeTypeTray__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_ChangeTypeTray.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _ChangeTypeTray__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_ChangeTypeTray.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    //    create sub-elements
    IWDCheckBoxGroup _CheckBoxTypes = (IWDCheckBoxGroup) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCheckBoxGroup==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCheckBoxGroup=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCheckBoxGroup)), "CheckBoxTypes");
    // Gives screen readers a localized description of the check box group.
    _CheckBoxTypes.setAccessibilityDescription(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.ChangeTypeTray.CheckBoxTypes.Property.accessibilityDescription.value"));
    // Marks the group as required input on screen.
    _CheckBoxTypes.setState(WDState.valueOf("required"));
    _CheckBoxTypes.setWidth("100%");
    _CheckBoxTypes.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.ChangeTypeTray.CheckBoxTypes.tooltip"));
    // One check box per element of SoftwareTypes, labelled by SoftType. Which boxes are checked
    // follows the selection of those elements, so the delegate reads the user's choice from that
    // node's selection rather than from any value here.
    _CheckBoxTypes.bindTexts("SoftwareTypes.SoftType");
            //FlowElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _CheckBoxTypes__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_CheckBoxTypes.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    _ChangeTypeTray.addChild(_CheckBoxTypes);
    //    create sub-elements
    IWDButton _DisplayButton = (IWDButton) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDButton==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDButton=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDButton)), "DisplayButton");
    // Fixed width keeps the button from stretching with its localized label.
    _DisplayButton.setWidth("150px");
    _DisplayButton.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.ChangeTypeTray.DisplayButton.text"));
    _DisplayButton.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.ChangeTypeTray.DisplayButton.tooltip"));
    // Fires DisplayTransportLogs, handled by delegate.onActionDisplayTransportLogs with no extra
    // parameter.
    _DisplayButton.setOnAction(wdAlterEgo.getAction("DisplayTransportLogs"));
            //FlowElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _DisplayButton__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_DisplayButton.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    _ChangeTypeTray.addChild(_DisplayButton);
    //    create sub-elements
    IWDCaption _ChangeTypeTray_Header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "ChangeTypeTray_Header");
    _ChangeTypeTray_Header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.ChangeTypeTray.Header.text"));
    _ChangeTypeTray_Header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.ChangeTypeTray.Header.tooltip"));
    _ChangeTypeTray.setHeader(_ChangeTypeTray_Header);
    return _ChangeTypeTray;
    }
    
    private IWDUIElement wdCreateUITreeForSoftwareChangeTray() {
    
    // Tray holding the transport log table.
    IWDTray _SoftwareChangeTray = (IWDTray) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray)), "SoftwareChangeTray");
    _SoftwareChangeTray.setAccessibilityDescription(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.Property.accessibilityDescription.value"));
    _SoftwareChangeTray.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.tooltip"));
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _SoftwareChangeTray__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_SoftwareChangeTray.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _SoftwareChangeTray__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_SoftwareChangeTray.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    //    create sub-elements
    IWDTable _TransportLogsTable = (IWDTable) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTable==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTable=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTable)), "TransportLogsTable");
    // Rows come from TransportLogs, which maps to transportLogs in TreeCust.
    _TransportLogsTable.bindDataSource("TransportLogs");
    // Selecting a row moves the lead selection and fires loadDetails. The handler gets no row
    // parameter, so the row the user picked is found as the lead selection of TransportLogs.
    _TransportLogsTable.setOnLeadSelect(wdAlterEgo.getAction("loadDetails"));
            //FlowElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TransportLogsTable__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_TransportLogsTable.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    //      create sub-elements
    IWDTableColumn _Status = (IWDTableColumn) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn)), "Status");
    //        create sub-elements
    IWDCaption _Status_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "Status_header");
    _Status_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.TransportLogsTable.Column.Status.Header.text"));
    _Status_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.TransportLogsTable.Column.Status.Header.tooltip"));
    _Status.setHeader(_Status_header);
    
    //        create sub-elements
    IWDImage _status = (IWDImage) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDImage==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDImage=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDImage)), "status");
    // The status column shows an image whose source is statusIcon, and whose alt text is the
    // status value itself.
    _status.bindAlt("TransportLogs.status");
    _status.bindSource("TransportLogs.statusIcon");
    // An image as cell editor makes this column display-only.
    _Status.setTableCellEditor(_status);
    _TransportLogsTable.addColumn(_Status);
    //      create sub-elements
    IWDTableColumn _Date = (IWDTableColumn) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn)), "Date");
    //        create sub-elements
    IWDCaption _Date_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "Date_header");
    _Date_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.TransportLogsTable.Column.Date.Header.text"));
    _Date_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.TransportLogsTable.Column.Date.Header.tooltip"));
    _Date.setHeader(_Date_header);
    
    //        create sub-elements
    IWDTextView _Datetext = (IWDTextView) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView)), "Datetext");
    // Text and tooltip both show the log date, so text cut off by the column width can still be
    // read on hover.
    _Datetext.bindText("TransportLogs.date");
    _Datetext.bindTooltip("TransportLogs.date");
    _Date.setTableCellEditor(_Datetext);
    _TransportLogsTable.addColumn(_Date);
    //      create sub-elements
    IWDTableColumn _Type = (IWDTableColumn) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn)), "Type");
    //        create sub-elements
    IWDCaption _Type_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "Type_header");
    _Type_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.TransportLogsTable.Column.Type.Header.text"));
    _Type_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.TransportLogsTable.Column.Type.Header.tooltip"));
    _Type.setHeader(_Type_header);
    
    //        create sub-elements
    IWDTextView _TypeText = (IWDTextView) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView)), "TypeText");
    // The Type column shows the type attribute as read-only text.
    _TypeText.bindText("TransportLogs.type");
    _TypeText.bindTooltip("TransportLogs.type");
    _Type.setTableCellEditor(_TypeText);
    _TransportLogsTable.addColumn(_Type);
    //      create sub-elements
    IWDTableColumn _Name = (IWDTableColumn) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn)), "Name");
    //        create sub-elements
    IWDCaption _Name_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "Name_header");
    _Name_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.TransportLogsTable.Column.Name.Header.text"));
    _Name_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.TransportLogsTable.Column.Name.Header.tooltip"));
    _Name.setHeader(_Name_header);
    
    //        create sub-elements
    IWDTextView _idText = (IWDTextView) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView)), "idText");
    // The Name column's cell element has the id "idText", but it shows the name attribute, not
    // softwarechangeId.
    _idText.bindText("TransportLogs.name");
    _idText.bindTooltip("TransportLogs.name");
    _Name.setTableCellEditor(_idText);
    _TransportLogsTable.addColumn(_Name);
    
    // The table is the tray's only content besides its header.
    _SoftwareChangeTray.addChild(_TransportLogsTable);
    //    create sub-elements
    IWDCaption _SoftwareChangeTray_Header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "SoftwareChangeTray_Header");
    _SoftwareChangeTray_Header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.Header.text"));
    _SoftwareChangeTray_Header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.SoftwareChangeTray.Header.tooltip"));
    _SoftwareChangeTray.setHeader(_SoftwareChangeTray_Header);
    return _SoftwareChangeTray;
    }
    
    private IWDUIElement wdCreateUITreeForDetailTray() {
    
    // Tray listing the detail entries for the transport log picked in the table above.
    IWDTray _DetailTray = (IWDTray) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTray)), "DetailTray");
    
    
    
            //FlowLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _DetailTray__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_DetailTray.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _DetailTray__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)_DetailTray.createLayout(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowLayout)));
    //      create sub-elements
    IWDTable _DetailTable = (IWDTable) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTable==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTable=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTable)), "DetailTable");
    // Rows come from details, mapped to detailLogs in TreeCust. No action is attached, so
    // selecting a row here triggers nothing.
    _DetailTable.bindDataSource("details");
            //FlowElementLayoutData 
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _DetailTable__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)_DetailTable.createLayoutData(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDFlowData)));
    
    //        create sub-elements
    IWDTableColumn _detailStatus = (IWDTableColumn) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn)), "detailStatus");
    //          create sub-elements
    IWDCaption _detailStatus_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "detailStatus_header");
    _detailStatus_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.DetailTray.DetailTable.Column.detailStatus.Header.text"));
    _detailStatus_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.DetailTray.DetailTable.Column.detailStatus.Header.tooltip"));
    _detailStatus.setHeader(_detailStatus_header);
    
    //          create sub-elements
    IWDImage _DetailStatusIcon = (IWDImage) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDImage==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDImage=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDImage)), "DetailStatusIcon");
    // Unlike the transport log table, alt text comes from a separate statusAlt attribute rather
    // than from status.
    _DetailStatusIcon.bindSource("details.statusIcon");
    _DetailStatusIcon.bindAlt("details.statusAlt");
    _detailStatus.setTableCellEditor(_DetailStatusIcon);
    _DetailTable.addColumn(_detailStatus);
    //        create sub-elements
    IWDTableColumn _ObjectUrl = (IWDTableColumn) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn)), "ObjectUrl");
    //          create sub-elements
    IWDCaption _ObjectUrl_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "ObjectUrl_header");
    _ObjectUrl_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.DetailTray.DetailTable.Column.ObjectUrl.Header.text"));
    _ObjectUrl_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.DetailTray.DetailTable.Column.ObjectUrl.Header.tooltip"));
    _ObjectUrl.setHeader(_ObjectUrl_header);
    
    //          create sub-elements
    IWDTextView _ObjectUrlText = (IWDTextView) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView)), "ObjectUrlText");
    // The object URL is shown as plain text with a matching tooltip, not as a link.
    _ObjectUrlText.bindText("details.ObjectURL");
    _ObjectUrlText.bindTooltip("details.ObjectURL");
    _ObjectUrl.setTableCellEditor(_ObjectUrlText);
    _DetailTable.addColumn(_ObjectUrl);
    //        create sub-elements
    IWDTableColumn _detailErrorMsg = (IWDTableColumn) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTableColumn)), "detailErrorMsg");
    //          create sub-elements
    IWDCaption _detailErrorMsg_header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "detailErrorMsg_header");
    _detailErrorMsg_header.setText(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.DetailTray.DetailTable.Column.detailErrorMsg.Header.text"));
    _detailErrorMsg_header.setTooltip(wdAlterEgo.getLocalizedText("view.SoftwareEntryView.globalTray.TabStrip.nagementTab.t.TransparentContainer1.DetailTray.DetailTable.Column.detailErrorMsg.Header.tooltip"));
    _detailErrorMsg.setHeader(_detailErrorMsg_header);
    
    //          create sub-elements
    IWDTextView _DetailerrorMsgText = (IWDTextView) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDTextView)), "DetailerrorMsgText");
    // Error text fills the third column, and the tooltip repeats it for messages longer than the
    // cell.
    _DetailerrorMsgText.bindText("details.Error");
    _DetailerrorMsgText.bindTooltip("details.Error");
    _detailErrorMsg.setTableCellEditor(_DetailerrorMsgText);
    _DetailTable.addColumn(_detailErrorMsg);
    
    _DetailTray.addChild(_DetailTable);
    //    create sub-elements
    IWDCaption _DetailTray_Header = (IWDCaption) wdAlterEgo.createElement(((com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption==null)?(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption=com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):(com.sap.sup.admin.softchangereport.wdp.InternalSoftwareEntryView.classIWDCaption)), "DetailTray_Header");
    // Text and tooltip follow detailTrayHeader, which maps to the same-named attribute in
    // TreeCust, so the delegate or that controller can change the title, for example to name the
    // selected log.
    _DetailTray_Header.bindText("detailTrayHeader");
    _DetailTray_Header.bindTooltip("detailTrayHeader");
    _DetailTray.setHeader(_DetailTray_Header);
    return _DetailTray;
    }
    
    
    
    
    
    
    /**
     * Called by the framework before each rendering, with firstTime true only on the first pass.
     * It calls a static method of SoftwareEntryView, not the delegate instance, passing this view
     * and its context explicitly.
     */
    public void wdDoModifyView(IWDView view,boolean firstTime) {
    logger.pathT("entering: doModifyView");
    SoftwareEntryView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
    }
     
    // Lazily resolved class objects, filled by classForName on first use
    static Class classInternalSoftwareEntryView;
    /**
     * Holds the nested ITreeElement interface, resolved with its binary name ending in
     * "$ITreeElement" as Class.forName requires for nested types.
     */
    static Class classITreeElement;
    /**
     * Like the fields below, it starts null and is filled by the first expression that needs it.
     * For example, the first createElement for a transparent container finds it null, calls
     * classForName and stores the result. Later calls read the stored Class. The check-then-assign
     * is unsynchronised, so two threads can both perform the lookup, but each stores a Class
     * resolved from the same name.
     */
    static Class classIWDTransparentContainer;
    static Class classIWDFlowLayout;
    static Class classIWDTray;
    static Class classIWDFlowData;
    static Class classIWDTabStrip;
    static Class classIWDTab;
    static Class classIWDCaption;
    static Class classIWDMatrixLayout;
    static Class classIWDLabel;
    static Class classIWDMatrixData;
    static Class classIWDInputField;
    static Class classIWDToolBarButton;
    static Class classIWDFileDownload;
    static Class classIWDTree;
    static Class classIWDTreeNodeType;
    static Class classIWDCheckBoxGroup;
    static Class classIWDButton;
    static Class classIWDTable;
    static Class classIWDTableColumn;
    static Class classIWDImage;
    static Class classIWDTextView;

    /**
     * Wraps Class.forName so the lookup fits inside field initializers and conditional expressions
     * without try blocks.
     */
    static Class classForName(String className) {
    try {
    return Class.forName(className);
    } catch(ClassNotFoundException e) {
    // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
    // the original message. A missing UI element or nested interface therefore stops view
    // construction with an error instead of leaving a null Class in the cache.
    throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
    }
    }
