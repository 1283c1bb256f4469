/*
 * Connects a Web Dynpro view to the TDAEntryView delegate. It describes the view's context as
 * node-info objects, registers six named actions, builds the whole UI element tree in code, and
 * forwards lifecycle calls and event handlers to the delegate. Data moves by name: UI elements
 * bind to context attribute names from infoContext, and buttons and the timed trigger fetch
 * actions by the names registered in the constructor. Renaming an attribute or action therefore
 * means changing every string that refers to it. Element classes are resolved on first use and
 * cached in static fields shared by all instances.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.TDAEntryView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInvisibleElement;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTimedTrigger;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDGroupDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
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
import java.util.Map;

/**
 * Generated view controller for view "TDAEntryView"; delegates to TDAEntryView.
 */
public class InternalTDAEntryView implements IPrivateTDAEntryView, IGCIViewDelegate {
    
    /**
     * One logger for the whole class; the lifecycle and dispatch methods use it only for
     * path-level entering/exiting trace lines.
     */
    private final static Location logger = Location.getLocation(InternalTDAEntryView.class);
    
    /** Wrapped alter ego. */
    private final IGCIView wdAlterEgo;
    
    /** Delegate. */
    private final TDAEntryView delegate;
    /**
     * Describes the VM child node, mapped to the node at ".TdaComp.VM". Each of its eight
     * attributes maps to the attribute of the same name there. It must stay above infoContext,
     * because Java field initializers run in textual order and infoContext passes this object as
     * one of its children.
     */
    IGCINodeInfo infoVM = GCIContext.createMappedNode("VM", null, true, true, true, ".TdaComp.VM", true, true, null, new IGCIAttributeInfo[] {GCIContext.createMappedAttribute("Name", "Name", false), GCIContext.createMappedAttribute("numDumps", "numDumps", false), GCIContext.createMappedAttribute("param_xmx", "param_xmx", false), GCIContext.createMappedAttribute("param_newsize", "param_newsize", false), GCIContext.createMappedAttribute("param_survivor", "param_survivor", false), GCIContext.createMappedAttribute("param_targetsurvivor", "param_targetsurvivor", false), GCIContext.createMappedAttribute("displayName", "displayName", false), GCIContext.createMappedAttribute("is620", "is620", false)}, (IGCINodeInfo[]) null);
    /**
     * Describes the Instances child node, mapped to the Instances node under
     * ".TdaComp.Solutions.SystemLandscapes.Products". It has thirteen attributes, each mapped to
     * the same name. "instancename" is the only attribute created with true as its third argument.
     * Like infoVM, it must be initialized before infoContext, which lists it as a child.
     */
    IGCINodeInfo infoInstances = GCIContext.createMappedNode("Instances", null, true, false, true, ".TdaComp.Solutions.SystemLandscapes.Products.Instances", true, true, null, new IGCIAttributeInfo[] {GCIContext.createMappedAttribute("instancename", "instancename", true), GCIContext.createMappedAttribute("nodeid", "nodeid", false), GCIContext.createMappedAttribute("dir", "dir", false), GCIContext.createMappedAttribute("type", "type", false), GCIContext.createMappedAttribute("hostname", "hostname", false), GCIContext.createMappedAttribute("path", "path", false), GCIContext.createMappedAttribute("mainpath", "mainpath", false), GCIContext.createMappedAttribute("nodeindex", "nodeindex", false), GCIContext.createMappedAttribute("paramXmx", "paramXmx", false), GCIContext.createMappedAttribute("paramNewsize", "paramNewsize", false), GCIContext.createMappedAttribute("paramSurvivor", "paramSurvivor", false), GCIContext.createMappedAttribute("mainInstanceIndex", "mainInstanceIndex", false), GCIContext.createMappedAttribute("is620", "is620", false)}, (IGCINodeInfo[]) null);
    /**
     * Describes the root Context node with two kinds of attributes. Mapped ones point into other
     * controllers by path, such as filename to ".TdaComp.filename" and fileUploadDataMapped to
     * ".UploadData.uploadData". Local ones are typed by dictionary types: binary, integer,
     * boolean, string and Visibility. The UI builders bind to these names, for example
     * bindData("fileUploadData") and bindValue("taskCommand"). The FileUpload element binds the
     * local fileUploadData, not fileUploadDataMapped. VM and Instances are attached as the two
     * child nodes.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] {GCIContext.createMappedAttribute("filename", ".TdaComp.filename", false), GCIContext.createAttribute("fileUploadData", "ddic:com.sap.dictionary.binary", null, null, false, false), GCIContext.createAttribute("triggerrepeatcount", "ddic:com.sap.dictionary.integer", null, null, false, false), GCIContext.createAttribute("triggerrepeatperiod", "ddic:com.sap.dictionary.integer", null, null, false, false), GCIContext.createMappedAttribute("fileUploadDataMapped", ".UploadData.uploadData", false), GCIContext.createAttribute("timedTrigger_enabled", "ddic:com.sap.dictionary.boolean", null, null, false, false), GCIContext.createAttribute("timedTrigger_delay", "ddic:com.sap.dictionary.integer", null, null, false, false), GCIContext.createAttribute("taskCommand", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createMappedAttribute("numMainInstances", ".TdaComp.Solutions.SystemLandscapes.Products.numMainInstances", false), GCIContext.createAttribute("stopButton_Enabled", "ddic:com.sap.dictionary.boolean", null, null, false, false), GCIContext.createMappedAttribute("isSapJ2ee620", ".TdaComp.Solutions.SystemLandscapes.Products.isSapJ2ee620", false), GCIContext.createMappedAttribute("analyzeSource", ".UploadData.analyzeSource", false), GCIContext.createAttribute("visible_self_test", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, true, false)}, new IGCINodeInfo[] {infoVM, infoInstances});
    
    /** Private interface to Context node of TDAEntryView. */
    private IPrivateTDAEntryView.IContextNode contextNode;
    /** Initializes context node of TDAEntryView. */
    private void wdInitContextNode() {
        // Builds the typed root context node from infoContext with no parent node. The constructor
        // calls this before creating the delegate, so contextNode is already set when
        // TDAEntryView's constructor receives this object.
        contextNode = new IPrivateTDAEntryView.IContextNode(this, infoContext, (Node) null);
    }
    
    /** @return root context node. */
    public IWDNode wdGetRootNode() {
        // Returns the same object as wdGetContext, typed as the generic node interface; it is null
        // only before wdInitContextNode has run.
        return contextNode;
    }
    /** Accessor method for typed context. */
    public IPrivateTDAEntryView.IContextNode wdGetContext() {
        // Typed access to the same root node; the delegate and wdDoModifyView read and write
        // attributes such as taskCommand or stopButton_Enabled through it.
        return contextNode;
    }
    
    /**
     * Accessor method for action HandleAnalyzeDump.
     */
    public IWDAction wdGetHandleAnalyzeDumpAction() {
        // Looks the action up by name on each call; this works only because the constructor
        // registered "HandleAnalyzeDump" under exactly this string.
        return wdAlterEgo.getAction("HandleAnalyzeDump");
    }
    /**
     * Accessor method for action triggerDump.
     */
    public IWDAction wdGetTriggerDumpAction() {
        // Same lookup for "triggerDump", the action the Start button fires.
        return wdAlterEgo.getAction("triggerDump");
    }
    /**
     * Accessor method for action scheduleDump.
     */
    public IWDAction wdGetScheduleDumpAction() {
        // Same lookup for "scheduleDump", the action the Schedule button fires.
        return wdAlterEgo.getAction("scheduleDump");
    }
    /**
     * Accessor method for action stopDump.
     */
    public IWDAction wdGetStopDumpAction() {
        // Same lookup for "stopDump", the action the Stop button fires.
        return wdAlterEgo.getAction("stopDump");
    }
    /**
     * Accessor method for action triggerDumpByTimer.
     */
    public IWDAction wdGetTriggerDumpByTimerAction() {
        // Same lookup for "triggerDumpByTimer", the action TimedTrigger_test fires when it
        // elapses.
        return wdAlterEgo.getAction("triggerDumpByTimer");
    }
    /**
     * Accessor method for action selfTestOut.
     */
    public IWDAction wdGetSelfTestOutAction() {
        // Same lookup for "selfTestOut", the action Button_SelfTest fires.
        return wdAlterEgo.getAction("selfTestOut");
    }
    
    /** Creates an (unnamed) IWDAction. */
    public IWDAction wdCreateAction(IPrivateTDAEntryView.WDActionEventHandler eventHandler, String text) {
        // Passes null as the name and as the last argument, where the constructor passes names and
        // empty strings. This class stores no reference to the result, so the caller must keep the
        // returned action to use it.
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }
    /** Creates a named IWDAction. */
    public IWDAction wdCreateNamedAction(IPrivateTDAEntryView.WDActionEventHandler eventHandler, String name, String text) {
        // Like wdCreateAction but with a caller-chosen name; the action is created on the
        // framework view, and this class keeps no record of it.
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }
    
    
    //--- IWDViewDelegate --------------------------------------------------
    
    public InternalTDAEntryView(IGCIView alterEgo) {
        // The alter ego is stored first because every action accessor, the UI builders and the
        // plug methods go through it.
        wdAlterEgo = alterEgo;
        // The context must exist before the delegate is constructed on the next line, since the
        // delegate receives this object and may reach wdGetContext immediately.
        wdInitContextNode();
        // Creates the delegate only once the context is ready; all later handler and lifecycle
        // calls go to this single instance.
        delegate = new TDAEntryView(this);
        // Registers the six named actions, each tied to one handler constant and given empty text
        // strings. These names are the keys used by the wdGet...Action accessors and by the
        // getAction calls inside the UI builders.
        wdAlterEgo.createAction("HandleAnalyzeDump", IPrivateTDAEntryView.WDActionEventHandler.HANDLE_ANALYZE_DUMP, "", "");
        wdAlterEgo.createAction("triggerDump", IPrivateTDAEntryView.WDActionEventHandler.TRIGGER_DUMP, "", "");
        wdAlterEgo.createAction("scheduleDump", IPrivateTDAEntryView.WDActionEventHandler.SCHEDULE_DUMP, "", "");
        wdAlterEgo.createAction("stopDump", IPrivateTDAEntryView.WDActionEventHandler.STOP_DUMP, "", "");
        wdAlterEgo.createAction("triggerDumpByTimer", IPrivateTDAEntryView.WDActionEventHandler.TRIGGER_DUMP_BY_TIMER, "", "");
        wdAlterEgo.createAction("selfTestOut", IPrivateTDAEntryView.WDActionEventHandler.SELF_TEST_OUT, "", "");
    }

    /** Accessor for the wrapper interface. */
    public IWDViewController wdGetAPI() {
        // Returns the framework view itself, which also implements the view controller API that
        // the delegate can use.
        return wdAlterEgo;
    }

    /**
     * Forwards initialization to the delegate, framed by trace lines. There is no finally block,
     * so if the delegate throws, the exiting line is not logged.
     */
    public void wdDoInit() {
        logger.pathT("entering: wdDoInit");
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }
    
    /**
     * Forwards teardown to the delegate the same way, with the same missing exit trace if the
     * delegate throws.
     */
    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }
    
    /**
     * Dispatches a framework event to the delegate by comparing handlerName with exact,
     * case-sensitive strings; each match calls one delegate method and returns null. For example,
     * "onActionstopDump" calls delegate.onActionstopDump(event), while "onactionstopdump" matches
     * nothing. A null handlerName also matches nothing, because each comparison is
     * literal.equals(null).
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
        logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
        try {
            if ("onActionHandleAnalyzeDump".equals(handlerName)) {
                // This is the only handler that takes an extra argument, read from the event as
                // the string parameter "anaSource" and passed on to the delegate.
                delegate.onActionHandleAnalyzeDump(event, event.getString("anaSource"));
                return null;
            }
            // "onPlugback" is the only entry here that does not follow the onAction naming and has
            // no matching registered action.
            if ("onPlugback".equals(handlerName)) {
                delegate.onPlugback(event);
                return null;
            }
            if ("onActiontriggerDump".equals(handlerName)) {
                delegate.onActiontriggerDump(event);
                return null;
            }
            if ("onActionscheduleDump".equals(handlerName)) {
                delegate.onActionscheduleDump(event);
                return null;
            }
            if ("onActionstopDump".equals(handlerName)) {
                delegate.onActionstopDump(event);
                return null;
            }
            if ("onActiontriggerDumpByTimer".equals(handlerName)) {
                delegate.onActiontriggerDumpByTimer(event);
                return null;
            }
            if ("onActionselfTestOut".equals(handlerName)) {
                delegate.onActionselfTestOut(event);
                return null;
            }
            // Reached when no name matched. The exception text contains the handler name and
            // event.getName(), so a null event would fail here with a NullPointerException
            // instead.
            throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
        }
        finally {
            // Runs on every path, whether a handler returned, the delegate threw, or the lookup
            // failed, so each entering line gets a matching exiting line.
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }
    
    
    //--- IPrivateTDAEntryView Methods --------------------------------------
    
    public void onActionHandleAnalyzeDump(IWDCustomEvent wdEvent, String _anaSource) {
        // Direct entry that skips wdInvokeEventHandler. The analyze source comes in as an argument
        // rather than from the event, and no trace lines are written.
        delegate.onActionHandleAnalyzeDump(wdEvent, _anaSource);
    }
    public void onPlugback(IWDCustomEvent wdEvent) {
        // Direct forward to the delegate with no tracing; the same call the dispatcher makes for
        // "onPlugback".
        delegate.onPlugback(wdEvent);
    }
    public void onActiontriggerDump(IWDCustomEvent wdEvent) {
        // Direct forward to the delegate; the same call the dispatcher makes for
        // "onActiontriggerDump".
        delegate.onActiontriggerDump(wdEvent);
    }
    public void onActionscheduleDump(IWDCustomEvent wdEvent) {
        // Direct forward to the delegate; the same call the dispatcher makes for
        // "onActionscheduleDump".
        delegate.onActionscheduleDump(wdEvent);
    }
    public void onActionstopDump(IWDCustomEvent wdEvent) {
        // Direct forward to the delegate; the same call the dispatcher makes for
        // "onActionstopDump".
        delegate.onActionstopDump(wdEvent);
    }
    public void onActiontriggerDumpByTimer(IWDCustomEvent wdEvent) {
        // Direct forward to the delegate; the same call the dispatcher makes for
        // "onActiontriggerDumpByTimer".
        delegate.onActiontriggerDumpByTimer(wdEvent);
    }
    public void onActionselfTestOut(IWDCustomEvent wdEvent) {
        // Direct forward to the delegate; the same call the dispatcher makes for
        // "onActionselfTestOut".
        delegate.onActionselfTestOut(wdEvent);
    }
    
    //--- \IPrivateTDAEntryView Methods -------------------------------------
    
    //--- User accessor methods ---------------------------------------------
    
    // begin ResolveToComponentAccess
    public IPublicTdaComp wdGetTdaCompController() {
        // Resolves the component controller by its interface name "TdaComp" on every call, with no
        // caching here. The cast throws ClassCastException if the returned object is not an
        // IPublicTdaComp.
        return (IPublicTdaComp) wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
    }
    public IPublicUploadData wdGetUploadDataController() {
        // Same lookup for the "UploadData" controller, whose uploadData and analyzeSource
        // attributes infoContext maps to.
        return (IPublicUploadData) wdAlterEgo.getComponentGCI().getPublicInterface("UploadData");
    }
    // end ResolveToComponentAccess
    
    /**
     * Creates pure GCI object for ui tree.
     */
    public IWDViewElement wdCreateUITree() {
        // Root of the tree: a transparent container with a grid layout. Every builder below uses
        // the same pattern: the ternary loads the element interface's Class once, stores it in the
        // matching static field, and reuses it afterwards. The second argument of createElement is
        // the element ID.
        IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? classIWDTransparentContainer = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : classIWDTransparentContainer, "RootUIElementContainer");
        IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout(classIWDGridLayout == null ? classIWDGridLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : classIWDGridLayout);
        // The three groups are added in this order, which sets their order in the root grid: input
        // data first, then analysis, then self test.
        _RootUIElementContainer.addChild(wdCreateUITreeForInputData());
        _RootUIElementContainer.addChild(wdCreateUITreeForGroup_Analyze());
        _RootUIElementContainer.addChild(wdCreateUITreeForGroup_SelfTest());
        
        return _RootUIElementContainer;
    }
    /**
     * Builds the 400px InputData group, whose content is TransparentContainer1. Its grid data
     * places it in the root grid.
     */
    private IWDUIElement wdCreateUITreeForInputData() {
        IWDGroup _InputData = (IWDGroup) wdAlterEgo.createElement(classIWDGroup == null ? classIWDGroup = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : classIWDGroup, "InputData");
        // The design is given as a string and converted with valueOf, so a misspelled name fails
        // only at run time, not at compile time.
        _InputData.setDesign(WDGroupDesign.valueOf("sapcolor"));
        _InputData.setWidth("400px");
        IWDGridData _InputData__LayoutData = (IWDGridData) _InputData.createLayoutData(classIWDGridData == null ? classIWDGridData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData);
        IWDFlowLayout _InputData__Layout = (IWDFlowLayout) _InputData.createLayout(classIWDFlowLayout == null ? classIWDFlowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : classIWDFlowLayout);
        _InputData.addChild(wdCreateUITreeForTransparentContainer1());
        IWDCaption _Group9_Header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? classIWDCaption = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption, "Group9_Header");
        // The header text comes from the localized text key, not from a literal string, so the
        // wording changes in the text resources.
        _Group9_Header.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.Header.text"));
        _InputData.setHeader(_Group9_Header);
        return _InputData;
    }
    /**
     * Builds the analysis group. It has the same width and design as InputData and holds only the
     * upload container.
     */
    private IWDUIElement wdCreateUITreeForGroup_Analyze() {
        IWDGroup _Group_Analyze = (IWDGroup) wdAlterEgo.createElement(classIWDGroup == null ? classIWDGroup = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : classIWDGroup, "Group_Analyze");
        _Group_Analyze.setDesign(WDGroupDesign.valueOf("sapcolor"));
        _Group_Analyze.setWidth("400px");
        IWDGridData _Group_Analyze__LayoutData = (IWDGridData) _Group_Analyze.createLayoutData(classIWDGridData == null ? classIWDGridData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData);
        // The 7px top padding separates this group from the group above it in the root grid.
        _Group_Analyze__LayoutData.setPaddingTop("7px");
        IWDRowLayout _Group_Analyze__Layout = (IWDRowLayout) _Group_Analyze.createLayout(classIWDRowLayout == null ? classIWDRowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout") : classIWDRowLayout);
        _Group_Analyze.addChild(wdCreateUITreeForTransparentContainer_upload());
        IWDCaption _Group_Analyze_Header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? classIWDCaption = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption, "Group_Analyze_Header");
        _Group_Analyze_Header.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_Analyze.Header.text"));
        _Group_Analyze.setHeader(_Group_Analyze_Header);
        return _Group_Analyze;
    }
    /**
     * Builds the self-test group: a wrapping description text, with the self-test button on the
     * row below it.
     */
    private IWDUIElement wdCreateUITreeForGroup_SelfTest() {
        IWDGroup _Group_SelfTest = (IWDGroup) wdAlterEgo.createElement(classIWDGroup == null ? classIWDGroup = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup") : classIWDGroup, "Group_SelfTest");
        _Group_SelfTest.setDesign(WDGroupDesign.valueOf("sapcolor"));
        _Group_SelfTest.setWidth("400px");
        // Visibility is bound to visible_self_test, a Visibility-typed local attribute, so
        // whatever value the delegate writes there shows or hides the whole group.
        _Group_SelfTest.bindVisible("visible_self_test");
        IWDGridData _Group_SelfTest__LayoutData = (IWDGridData) _Group_SelfTest.createLayoutData(classIWDGridData == null ? classIWDGridData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData);
        _Group_SelfTest__LayoutData.setPaddingTop("7px");
        IWDRowLayout _Group_SelfTest__Layout = (IWDRowLayout) _Group_SelfTest.createLayout(classIWDRowLayout == null ? classIWDRowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout") : classIWDRowLayout);
        IWDTextView _TextView_Description = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? classIWDTextView = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : classIWDTextView, "TextView_Description");
        _TextView_Description.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_SelfTest.TextView_Description.text"));
        _TextView_Description.setWrapping(true);
        IWDRowData _TextView_Description__LayoutData = (IWDRowData) _TextView_Description.createLayoutData(classIWDRowData == null ? classIWDRowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData") : classIWDRowData);
        _Group_SelfTest.addChild(_TextView_Description);
        IWDButton _Button_SelfTest = (IWDButton) wdAlterEgo.createElement(classIWDButton == null ? classIWDButton = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : classIWDButton, "Button_SelfTest");
        _Button_SelfTest.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_SelfTest.Button_SelfTest.text"));
        _Button_SelfTest.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_SelfTest.Button_SelfTest.tooltip"));
        // Clicking fires the "selfTestOut" action, which reaches delegate.onActionselfTestOut. A
        // plug of the same name is fired separately by wdFirePlugSelfTestOut.
        _Button_SelfTest.setOnAction(wdAlterEgo.getAction("selfTestOut"));
        // Row-head data starts a new row in the group's row layout, which is what puts the button
        // below the description.
        IWDRowHeadData _Button_SelfTest__LayoutData = (IWDRowHeadData) _Button_SelfTest.createLayoutData(classIWDRowHeadData == null ? classIWDRowHeadData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData") : classIWDRowHeadData);
        _Group_SelfTest.addChild(_Button_SelfTest);
        IWDCaption _Group_SelfTest_Header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? classIWDCaption = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : classIWDCaption, "Group_SelfTest_Header");
        _Group_SelfTest_Header.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_SelfTest.Header.text"));
        _Group_SelfTest.setHeader(_Group_SelfTest_Header);
        return _Group_SelfTest;
    }
    /**
     * Builds the scheduling area as a row layout. The rows are: the period/count grid, the
     * start/stop buttons, an empty row, and finally the Schedule button followed by the timed
     * trigger and the command text on the same row.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer1() {
        IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? classIWDTransparentContainer = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : classIWDTransparentContainer, "TransparentContainer1");
        IWDFlowData _TransparentContainer1__LayoutData = (IWDFlowData) _TransparentContainer1.createLayoutData(classIWDFlowData == null ? classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData);
        IWDRowLayout _TransparentContainer1__Layout = (IWDRowLayout) _TransparentContainer1.createLayout(classIWDRowLayout == null ? classIWDRowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout") : classIWDRowLayout);
        _TransparentContainer1.addChild(wdCreateUITreeForTransparentContainer_oneOrRepeat());
        _TransparentContainer1.addChild(wdCreateUITreeForTransparentContainer_startStop());
        // The invisible element has row-head data, so it starts a row that shows nothing and
        // separates the start/stop row from the Schedule row.
        IWDInvisibleElement _InvisibleElement1 = (IWDInvisibleElement) wdAlterEgo.createElement(classIWDInvisibleElement == null ? classIWDInvisibleElement = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInvisibleElement") : classIWDInvisibleElement, "InvisibleElement1");
        IWDRowHeadData _InvisibleElement1__LayoutData = (IWDRowHeadData) _InvisibleElement1.createLayoutData(classIWDRowHeadData == null ? classIWDRowHeadData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData") : classIWDRowHeadData);
        _TransparentContainer1.addChild(_InvisibleElement1);
        IWDButton _Button_Schedule = (IWDButton) wdAlterEgo.createElement(classIWDButton == null ? classIWDButton = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : classIWDButton, "Button_Schedule");
        _Button_Schedule.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.Button_Schedule.text"));
        _Button_Schedule.setImageSource("~sapIcons/s_t_time.gif");
        _Button_Schedule.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.Button_Schedule.tooltip"));
        // Schedule fires "scheduleDump"; the resulting command is shown through taskCommand in the
        // read-only text edit below.
        _Button_Schedule.setOnAction(wdAlterEgo.getAction("scheduleDump"));
        IWDRowHeadData _Button_Schedule__LayoutData = (IWDRowHeadData) _Button_Schedule.createLayoutData(classIWDRowHeadData == null ? classIWDRowHeadData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData") : classIWDRowHeadData);
        _TransparentContainer1.addChild(_Button_Schedule);
        IWDTimedTrigger _TimedTrigger_test = (IWDTimedTrigger) wdAlterEgo.createElement(classIWDTimedTrigger == null ? classIWDTimedTrigger = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTimedTrigger") : classIWDTimedTrigger, "TimedTrigger_test");
        // The trigger's enabled flag and delay are bound to local context attributes, so the
        // delegate starts, stops or retimes it by writing timedTrigger_enabled and
        // timedTrigger_delay.
        _TimedTrigger_test.bindEnabled("timedTrigger_enabled");
        _TimedTrigger_test.bindDelay("timedTrigger_delay");
        // Each time the trigger elapses it fires "triggerDumpByTimer", which reaches
        // delegate.onActiontriggerDumpByTimer.
        _TimedTrigger_test.setOnAction(wdAlterEgo.getAction("triggerDumpByTimer"));
        IWDRowData _TimedTrigger_test__LayoutData = (IWDRowData) _TimedTrigger_test.createLayoutData(classIWDRowData == null ? classIWDRowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData") : classIWDRowData);
        _TransparentContainer1.addChild(_TimedTrigger_test);
        IWDTextEdit _TextEdit_scheduleCommand = (IWDTextEdit) wdAlterEgo.createElement(classIWDTextEdit == null ? classIWDTextEdit = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit") : classIWDTextEdit, "TextEdit_scheduleCommand");
        // Read-only, three rows tall, 350px wide; the user cannot edit it, and it only displays
        // the taskCommand attribute.
        _TextEdit_scheduleCommand.setReadOnly(true);
        _TextEdit_scheduleCommand.setRows(3);
        _TextEdit_scheduleCommand.setWidth("350px");
        _TextEdit_scheduleCommand.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TextEdit_scheduleCommand.tooltip"));
        _TextEdit_scheduleCommand.bindValue("taskCommand");
        IWDRowData _TextEdit_scheduleCommand__LayoutData = (IWDRowData) _TextEdit_scheduleCommand.createLayoutData(classIWDRowData == null ? classIWDRowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData") : classIWDRowData);
        _TransparentContainer1.addChild(_TextEdit_scheduleCommand);
        return _TransparentContainer1;
    }
    /**
     * Builds the upload row: a label, a file chooser, and an Analyze button, laid out left to
     * right.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer_upload() {
        IWDTransparentContainer _TransparentContainer_upload = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? classIWDTransparentContainer = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : classIWDTransparentContainer, "TransparentContainer_upload");
        IWDRowHeadData _TransparentContainer_upload__LayoutData = (IWDRowHeadData) _TransparentContainer_upload.createLayoutData(classIWDRowHeadData == null ? classIWDRowHeadData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData") : classIWDRowHeadData);
        IWDFlowLayout _TransparentContainer_upload__Layout = (IWDFlowLayout) _TransparentContainer_upload.createLayout(classIWDFlowLayout == null ? classIWDFlowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : classIWDFlowLayout);
        IWDLabel _Label_upload = (IWDLabel) wdAlterEgo.createElement(classIWDLabel == null ? classIWDLabel = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : classIWDLabel, "Label_upload");
        _Label_upload.setDesign(WDLabelDesign.valueOf("light"));
        // The label refers to its field by element ID, so this string must stay equal to the ID
        // given to the FileUpload element below.
        _Label_upload.setLabelFor("FileUpload_dumpFile");
        _Label_upload.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_Analyze.TransparentContainer_upload.Label_upload.text"));
        IWDFlowData _Label_upload__LayoutData = (IWDFlowData) _Label_upload.createLayoutData(classIWDFlowData == null ? classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData);
        _TransparentContainer_upload.addChild(_Label_upload);
        IWDFileUpload _FileUpload_dumpFile = (IWDFileUpload) wdAlterEgo.createElement(classIWDFileUpload == null ? classIWDFileUpload = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload") : classIWDFileUpload, "FileUpload_dumpFile");
        _FileUpload_dumpFile.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_Analyze.TransparentContainer_upload.FileUpload_dumpFile.tooltip"));
        // The uploaded bytes go to the local binary attribute fileUploadData. The file name goes
        // to filename, which is mapped through to ".TdaComp.filename".
        _FileUpload_dumpFile.bindData("fileUploadData");
        _FileUpload_dumpFile.bindFileName("filename");
        IWDFlowData _FileUpload_dumpFile__LayoutData = (IWDFlowData) _FileUpload_dumpFile.createLayoutData(classIWDFlowData == null ? classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData);
        _TransparentContainer_upload.addChild(_FileUpload_dumpFile);
        IWDButton _Button_analyzeFile = (IWDButton) wdAlterEgo.createElement(classIWDButton == null ? classIWDButton = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : classIWDButton, "Button_analyzeFile");
        _Button_analyzeFile.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_Analyze.TransparentContainer_upload.Button_analyzeFile.text"));
        _Button_analyzeFile.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.Group_Analyze.TransparentContainer_upload.Button_analyzeFile.tooltip"));
        // Analyze fires "HandleAnalyzeDump"; in the dispatcher its handler reads the "anaSource"
        // parameter from the event. The 15px left padding separates the button from the file
        // chooser.
        _Button_analyzeFile.setOnAction(wdAlterEgo.getAction("HandleAnalyzeDump"));
        IWDFlowData _Button_analyzeFile__LayoutData = (IWDFlowData) _Button_analyzeFile.createLayoutData(classIWDFlowData == null ? classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData);
        _Button_analyzeFile__LayoutData.setPaddingLeft("15px");
        _TransparentContainer_upload.addChild(_Button_analyzeFile);
        return _TransparentContainer_upload;
    }
    /**
     * Builds a two-column grid that pairs each label with its field: row one is Label_repeat with
     * InputField_seconds, and row two is Label_count with InputField_times. Cells fill in addChild
     * order, so inserting one element would shift every pair by one cell.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer_oneOrRepeat() {
        IWDTransparentContainer _TransparentContainer_oneOrRepeat = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? classIWDTransparentContainer = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : classIWDTransparentContainer, "TransparentContainer_oneOrRepeat");
        IWDRowHeadData _TransparentContainer_oneOrRepeat__LayoutData = (IWDRowHeadData) _TransparentContainer_oneOrRepeat.createLayoutData(classIWDRowHeadData == null ? classIWDRowHeadData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData") : classIWDRowHeadData);
        IWDGridLayout _TransparentContainer_oneOrRepeat__Layout = (IWDGridLayout) _TransparentContainer_oneOrRepeat.createLayout(classIWDGridLayout == null ? classIWDGridLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : classIWDGridLayout);
        _TransparentContainer_oneOrRepeat__Layout.setColCount(2);
        // The grid is not stretched across the container, so it stays as wide as its contents.
        _TransparentContainer_oneOrRepeat__Layout.setStretchedHorizontally(false);
        IWDLabel _Label_repeat = (IWDLabel) wdAlterEgo.createElement(classIWDLabel == null ? classIWDLabel = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : classIWDLabel, "Label_repeat");
        _Label_repeat.setDesign(WDLabelDesign.valueOf("light"));
        _Label_repeat.setLabelFor("InputField_seconds");
        _Label_repeat.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_oneOrRepeat.Label_repeat.text"));
        _Label_repeat.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_oneOrRepeat.Label_repeat.tooltip"));
        IWDGridData _Label_repeat__LayoutData = (IWDGridData) _Label_repeat.createLayoutData(classIWDGridData == null ? classIWDGridData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData);
        _TransparentContainer_oneOrRepeat.addChild(_Label_repeat);
        IWDInputField _InputField_seconds = (IWDInputField) wdAlterEgo.createElement(classIWDInputField == null ? classIWDInputField = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : classIWDInputField, "InputField_seconds");
        // The length of 3 sizes the field for three characters, for example a period such as 120.
        _InputField_seconds.setLength(3);
        _InputField_seconds.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_oneOrRepeat.InputField_seconds.tooltip"));
        // Bound to the integer attribute triggerrepeatperiod, so the framework converts the typed
        // text to an integer.
        _InputField_seconds.bindValue("triggerrepeatperiod");
        IWDGridData _InputField_seconds__LayoutData = (IWDGridData) _InputField_seconds.createLayoutData(classIWDGridData == null ? classIWDGridData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData);
        _TransparentContainer_oneOrRepeat.addChild(_InputField_seconds);
        IWDLabel _Label_count = (IWDLabel) wdAlterEgo.createElement(classIWDLabel == null ? classIWDLabel = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel") : classIWDLabel, "Label_count");
        _Label_count.setDesign(WDLabelDesign.valueOf("light"));
        _Label_count.setLabelFor("InputField_times");
        _Label_count.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_oneOrRepeat.Label_count.text"));
        _Label_count.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_oneOrRepeat.Label_count.tooltip"));
        IWDGridData _Label_count__LayoutData = (IWDGridData) _Label_count.createLayoutData(classIWDGridData == null ? classIWDGridData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData);
        _TransparentContainer_oneOrRepeat.addChild(_Label_count);
        IWDInputField _InputField_times = (IWDInputField) wdAlterEgo.createElement(classIWDInputField == null ? classIWDInputField = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField") : classIWDInputField, "InputField_times");
        _InputField_times.setLength(3);
        _InputField_times.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_oneOrRepeat.InputField_times.tooltip"));
        // Bound to the integer attribute triggerrepeatcount, which is the count paired with the
        // period field above.
        _InputField_times.bindValue("triggerrepeatcount");
        IWDGridData _InputField_times__LayoutData = (IWDGridData) _InputField_times.createLayoutData(classIWDGridData == null ? classIWDGridData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : classIWDGridData);
        _TransparentContainer_oneOrRepeat.addChild(_InputField_times);
        return _TransparentContainer_oneOrRepeat;
    }
    /**
     * Builds the Start and Stop buttons side by side in a flow layout. The Start button's right
     * padding and the Stop button's left padding are both 15px, and together they separate the two
     * buttons.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer_startStop() {
        IWDTransparentContainer _TransparentContainer_startStop = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? classIWDTransparentContainer = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : classIWDTransparentContainer, "TransparentContainer_startStop");
        IWDRowHeadData _TransparentContainer_startStop__LayoutData = (IWDRowHeadData) _TransparentContainer_startStop.createLayoutData(classIWDRowHeadData == null ? classIWDRowHeadData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData") : classIWDRowHeadData);
        IWDFlowLayout _TransparentContainer_startStop__Layout = (IWDFlowLayout) _TransparentContainer_startStop.createLayout(classIWDFlowLayout == null ? classIWDFlowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : classIWDFlowLayout);
        IWDButton _Button_Start = (IWDButton) wdAlterEgo.createElement(classIWDButton == null ? classIWDButton = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : classIWDButton, "Button_Start");
        _Button_Start.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_startStop.Button_Start.text"));
        _Button_Start.setImageSource("~sapIcons/s_b_acsu.gif");
        _Button_Start.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_startStop.Button_Start.tooltip"));
        // Start fires "triggerDump", which reaches delegate.onActiontriggerDump.
        _Button_Start.setOnAction(wdAlterEgo.getAction("triggerDump"));
        IWDFlowData _Button_Start__LayoutData = (IWDFlowData) _Button_Start.createLayoutData(classIWDFlowData == null ? classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData);
        _Button_Start__LayoutData.setPaddingRight("15px");
        _TransparentContainer_startStop.addChild(_Button_Start);
        IWDButton _Button_Stop = (IWDButton) wdAlterEgo.createElement(classIWDButton == null ? classIWDButton = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : classIWDButton, "Button_Stop");
        _Button_Stop.setText(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_startStop.Button_Stop.text"));
        _Button_Stop.setImageSource("~sapIcons/s_s_brkp.gif");
        _Button_Stop.setTooltip(wdAlterEgo.getLocalizedText("view.TDAEntryView.InputData.TransparentContainer1.TransparentContainer_startStop.Button_Stop.tooltip"));
        // Stop is enabled only while stopButton_Enabled is true, so the delegate controls when
        // stopping is offered.
        _Button_Stop.bindEnabled("stopButton_Enabled");
        _Button_Stop.setOnAction(wdAlterEgo.getAction("stopDump"));
        IWDFlowData _Button_Stop__LayoutData = (IWDFlowData) _Button_Stop.createLayoutData(classIWDFlowData == null ? classIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : classIWDFlowData);
        _Button_Stop__LayoutData.setPaddingLeft("15px");
        _TransparentContainer_startStop.addChild(_Button_Stop);
        return _TransparentContainer_startStop;
    }
    
    /**
     * Calls the static TDAEntryView.wdDoModifyView, not a method on the delegate instance, passing
     * this controller and the typed context explicitly.
     */
    public void wdDoModifyView(IWDView view, boolean firstTime) {
        logger.pathT("entering: doModifyView");
        TDAEntryView.wdDoModifyView(this, wdGetContext(), view, firstTime);
        logger.pathT("exiting: doModifyView");
    }
    
    public void wdFirePlugAnalyzeDump() {
        // The navigation passes no parameters; the empty map is the immutable shared instance from
        // Collections.
        Map parameters = Collections.EMPTY_MAP;
        // Fires the outbound plug "analyzeDump"; unlike the actions, no plug names are registered
        // in this class.
        wdAlterEgo.navigate("analyzeDump", parameters);
    }
    public void wdFirePlugSelfTestOut() {
        Map parameters = Collections.EMPTY_MAP;
        // Fires the outbound plug "selfTestOut"; it has the same name as an action, but plugs and
        // actions are looked up separately.
        wdAlterEgo.navigate("selfTestOut", parameters);
    }
    
    /**
     * These static Class caches are shared by every instance and filled on first use by the
     * ternaries in the builders. If two threads race on first use, both simply call Class.forName
     * and store the same Class object.
     */
    static Class classIWDTransparentContainer;
    
    static Class classIWDGridLayout;
    
    static Class classIWDGroup;
    
    static Class classIWDGridData;
    
    static Class classIWDFlowLayout;
    
    static Class classIWDCaption;
    
    static Class classIWDRowLayout;
    
    static Class classIWDTextView;
    
    static Class classIWDRowData;
    
    static Class classIWDButton;
    
    static Class classIWDRowHeadData;
    
    static Class classIWDFlowData;
    
    static Class classIWDInvisibleElement;
    
    static Class classIWDTimedTrigger;
    
    static Class classIWDTextEdit;
    
    static Class classIWDLabel;
    
    static Class classIWDFileUpload;
    
    static Class classIWDInputField;
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the builders need
     * no throws clause. Only the message is kept; the original exception is not attached as the
     * cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
