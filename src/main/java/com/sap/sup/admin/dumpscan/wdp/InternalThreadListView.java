/*
 * Connects the thread-list screen to the UI framework. It describes the screen's data context,
 * registers its actions, builds its element tree and passes lifecycle calls and user events on to
 * ThreadListView. The FTD and Thread nodes are mapped onto the TdaComp component's VM data.
 * stackTrace, the stack-button flags and the sameStackButton texts live only in this view. The
 * constructor builds the context root from node descriptors held in instance fields, then creates
 * the delegate and registers the named actions that wdCreateUITree later attaches to the table,
 * buttons and dropdown. wdDoInit subscribes to two TdaComp events, wdDoExit removes them, and
 * wdInvokeEventHandler routes handler names to the delegate.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.ThreadListView;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.pattern.api.IWDMessageArea;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDToolBarButtonDesign;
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
 * Plays two roles with one object. It is the delegate behind the IGCIView passed to the
 * constructor, and it is the IPrivateThreadListView handed to ThreadListView. The same instance
 * therefore answers framework callbacks such as wdCreateUITree and wdInvokeEventHandler, and also
 * serves the delegate's context and action lookups. It keeps no state of its own beyond the
 * context root, the alter ego and the delegate. Everything behavioural is forwarded, so changes to
 * screen logic belong in ThreadListView, not here.
 */
public class InternalThreadListView
    implements
      IPrivateThreadListView,
      IGCIViewDelegate
{

    /**
     * Runs during class initialisation, before the static Class fields further down have been
     * assigned, so internalThreadListViewClass is still null and loadClass is called here. Those
     * fields have no initialisers, so the Class stored here is not reset to null afterwards and
     * stays cached for later uses. If the class cannot be found, loadClass throws
     * NoClassDefFoundError and the whole class fails to initialise.
     */
    private static final Location logger = Location.getLocation(
      InternalThreadListView.internalThreadListViewClass == null
        ? (internalThreadListViewClass = loadClass("com.sap.sup.admin.dumpscan.wdp.InternalThreadListView"))
        : InternalThreadListView.internalThreadListViewClass);

    // the interface to the associated GCI view
    private final IGCIView wdAlterEgo;

    // the delegate that implements the view's behaviour
    private final ThreadListView delegate;

    // node "Thread"
    IGCINodeInfo infoThread = GCIContext.createMappedNode(
      "Thread",
      null,
      true,
      false,
      false,
      ".TdaComp.VM.FTD.Thread",
      true,
      true,
      null,
      new IGCIAttributeInfo[]{
        GCIContext.createMappedAttribute("name", "name", false),
        GCIContext.createMappedAttribute("nid", "nid", false),
        GCIContext.createMappedAttribute("state", "state", false),
        GCIContext.createMappedAttribute("stack", "stack", false),
        GCIContext.createAttribute("Tinfo", "java:com.sap.sup.dumpscan.model.ThreadInfo", null, null, false, false),
        GCIContext.createAttribute("nidhex", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("tid", "ddic:com.sap.dictionary.string", null, null, false, false)},(IGCINodeInfo[])null);

    // node "FTD"
    IGCINodeInfo infoFTD = GCIContext.createMappedNode(
      "FTD",
      null,
      true,
      true,
      false,
      ".TdaComp.VM.FTD",
      true,
      true,
      null,
      new IGCIAttributeInfo[]{
        GCIContext.createMappedAttribute("dumpno", "dumpno", false),
        GCIContext.createMappedAttribute("displayname", "displayname", true),
        GCIContext.createMappedAttribute("ref", "ref", false)},
   new IGCINodeInfo[]{
        infoThread});

    // node "Popup"
    IGCINodeInfo infoPopup = GCIContext.createNode(
      "Popup",
      null,
      true,
      true,
      false,
      false,
      false,
      true,
      null,
      new IGCIAttributeInfo[]{
        GCIContext.createAttribute("filterWindowInstance", "java:com.sap.tc.webdynpro.services.session.api.IWDWindow", null, null, false, false)},(IGCINodeInfo[])null);

    // node "sameStackButton"
    IGCINodeInfo infoSameStackButton = GCIContext.createNode(
      "sameStackButton",
      null,
      true,
      true,
      false,
      false,
      false,
      true,
      null,
      new IGCIAttributeInfo[]{
        GCIContext.createAttribute("label", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("onlysamestack", "ddic:com.sap.dictionary.boolean", null, null, false, false)},(IGCINodeInfo[])null);

    // root node "Context"
    IGCINodeInfo infoContext = GCIContext.createNode(
      "Context",
      null,
      true,
      true,
      false,
      true,
      false,
      true,
      null,
      new IGCIAttributeInfo[]{
        GCIContext.createMappedAttribute("clusterModel", ".TdaComp.clusterModel", false),
        GCIContext.createMappedAttribute("vmid", ".TdaComp.VM.Name", false),
        GCIContext.createAttribute("stackTrace", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("numTableRows", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("numStackLines", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createMappedAttribute("threadfilter", ".TdaComp.threadfilter", false),
        GCIContext.createAttribute("nextStackEnabled", "ddic:com.sap.dictionary.boolean", null, null, false, false),
        GCIContext.createAttribute("prevStackEnabled", "ddic:com.sap.dictionary.boolean", null, null, false, false),
        GCIContext.createAttribute("label_samestackbutton", "ddic:com.sap.dictionary.string", null, null, false, false),
        GCIContext.createAttribute("selectedThreadLabel", "ddic:com.sap.dictionary.string", null, null, true, true)},
      new IGCINodeInfo[]{
        infoFTD,
        infoPopup,
        infoSameStackButton});

    // context root node
    private IPrivateThreadListView.IContextNode contextNode;

    /**
     * Builds the context root from infoContext with no parent node, giving the root access to this
     * view object. The node descriptors are instance-field initialisers, so they are all built
     * before the constructor body calls this method. Their textual order matters: infoThread must
     * precede infoFTD, and infoFTD, infoPopup and infoSameStackButton must precede infoContext.
     * Each child array reads the earlier field, so moving a declaration below its user would put
     * null into that array.
     */
    private void wdInitContextNode() {
      this.contextNode = new IPrivateThreadListView.IContextNode(this, infoContext, (Node)null);     
    } 

    /**
     * Returns the same object as wdGetContext, typed as the generic IWDNode. Both are null only
     * while the constructor has not yet reached wdInitContextNode.
     */
    public IWDNode wdGetRootNode() {
      return this.contextNode;     
    } 

    /**
     * Typed accessor used by the delegate and by wdDoModifyView. Through it, code reaches the root
     * attributes such as stackTrace, prevStackEnabled and nextStackEnabled, and the FTD, Popup and
     * sameStackButton children.
     */
    public IPrivateThreadListView.IContextNode wdGetContext() {
      return this.contextNode;     
    } 

    /**
     * Each wdGet...Action method looks its action up by name on every call instead of caching it.
     * The name must match the one registered in the constructor exactly, including case; for
     * example "ToggleTray" has a capital T while the other names start in lower case.
     */
    public IWDAction wdGetBackAction() {
      return wdAlterEgo.getAction("back");    
    } 

    public IWDAction wdGetLeadSelectThreadAction() {
      return wdAlterEgo.getAction("leadSelectThread");    
    } 

    public IWDAction wdGetToggleTrayAction() {
      return wdAlterEgo.getAction("ToggleTray");    
    } 

    public IWDAction wdGetSetFilterAction() {
      return wdAlterEgo.getAction("setFilter");    
    } 

    public IWDAction wdGetNextStackAction() {
      return wdAlterEgo.getAction("nextStack");    
    } 

    public IWDAction wdGetPrevStackAction() {
      return wdAlterEgo.getAction("prevStack");    
    } 

    public IWDAction wdGetSelectOtherDumpAction() {
      return wdAlterEgo.getAction("selectOtherDump");    
    } 

    public IWDAction wdGetToggleSameStackAction() {
      return wdAlterEgo.getAction("toggleSameStack");    
    } 

    /**
     * Creates an extra action at run time with no name, so it can only be used through the
     * returned object. The text becomes the action's text, and the last argument is passed as
     * null, unlike the empty strings used for the fixed actions.
     */
    public IWDAction wdCreateAction(IPrivateThreadListView.WDActionEventHandler eventHandler, String text) {
      return wdAlterEgo.createAction(null, eventHandler,  text,  null);    
    } 

    /**
     * Same as wdCreateAction but with a name, so the action can later be fetched by name in the
     * same way the wdGet...Action methods fetch the fixed ones.
     */
    public IWDAction wdCreateNamedAction(IPrivateThreadListView.WDActionEventHandler eventHandler, String name, String text) {
      return wdAlterEgo.createAction(name, eventHandler,  text,  null);    
    } 

    /**
     * The order of the steps below is significant. Later steps read what earlier ones set: the
     * context needs nothing, the delegate receives a fully formed context, and actions are
     * registered last.
     */
    public InternalThreadListView(IGCIView alterEgo) {
      super();
      // Stored first because the action registration below, every action getter and the UI tree
      // builders all go through the alter ego.
      this.wdAlterEgo = alterEgo;
      // Built before the delegate exists, so a ThreadListView constructor that calls wdGetContext
      // on the object it is given finds a non-null root.
      this.wdInitContextNode();
      // The actions are registered only after this line. An action lookup made from inside the
      // delegate's constructor would therefore run before any of the names below exist.
      this.delegate = new com.sap.sup.admin.dumpscan.ThreadListView(this);
      // Registers the eight fixed actions, each pairing a name with a handler constant and empty
      // text. wdCreateUITree attaches six of these names by getAction: leadSelectThread,
      // setFilter, selectOtherDump, toggleSameStack, prevStack and nextStack. Renaming one here
      // means changing its wdGet...Action getter and any getAction call in the UI builders to the
      // same string.
      this.wdAlterEgo.createAction("back", IPrivateThreadListView.WDActionEventHandler.BACK, "", "");    
      this.wdAlterEgo.createAction("leadSelectThread", IPrivateThreadListView.WDActionEventHandler.LEAD_SELECT_THREAD, "", "");    
      this.wdAlterEgo.createAction("ToggleTray", IPrivateThreadListView.WDActionEventHandler.TOGGLE_TRAY, "", "");    
      this.wdAlterEgo.createAction("setFilter", IPrivateThreadListView.WDActionEventHandler.SET_FILTER, "", "");    
      this.wdAlterEgo.createAction("nextStack", IPrivateThreadListView.WDActionEventHandler.NEXT_STACK, "", "");    
      this.wdAlterEgo.createAction("prevStack", IPrivateThreadListView.WDActionEventHandler.PREV_STACK, "", "");    
      this.wdAlterEgo.createAction("selectOtherDump", IPrivateThreadListView.WDActionEventHandler.SELECT_OTHER_DUMP, "", "");    
      this.wdAlterEgo.createAction("toggleSameStack", IPrivateThreadListView.WDActionEventHandler.TOGGLE_SAME_STACK, "", "");    
    } 

    /**
     * Returns the alter ego itself, seen through its controller interface, rather than any
     * wrapper.
     */
    public IWDViewController wdGetAPI() {
      return wdAlterEgo;    
    } 
  
    /**
     * Framework entry point after construction. Subscriptions come before the delegate's own
     * initialisation, so they are already in place while ThreadListView.wdDoInit runs.
     */
    public void wdDoInit() {
      logger.pathT("entering: wdDoInit");
      // Arguments are handler name, an empty parameter, the source component "TdaComp" and the
      // event name. Each handler name must equal a branch string in wdInvokeEventHandler, or a
      // delivered event ends in NoSuchMethodException there.
      this.wdAlterEgo.subscribeSelfToEvent("handleRecalcEvent", (Object)null, "TdaComp", "RecalcEvent");    
      this.wdAlterEgo.subscribeSelfToEvent("handleCloseFilterWindowEvent", (Object)null, "TdaComp", "CloseFilterWindowEvent");    
      this.delegate.wdDoInit();    
      logger.pathT("exiting: wdDoInit");
    } 

    /**
     * Mirrors wdDoInit in the same order, undoing the subscriptions before the delegate cleans up.
     */
    public void wdDoExit() {
      logger.pathT("entering: wdDoExit");
      // Uses exactly the same four arguments as the matching subscribe call. A subscription is
      // only removed when the handler name, parameter, component and event name all match.
      this.wdAlterEgo.unsubscribeSelfFromEvent("handleRecalcEvent", (Object)null, "TdaComp", "RecalcEvent");    
      this.wdAlterEgo.unsubscribeSelfFromEvent("handleCloseFilterWindowEvent", (Object)null, "TdaComp", "CloseFilterWindowEvent");    
      this.delegate.wdDoExit();    
      logger.pathT("exiting: wdDoExit");
    } 

    /**
     * Forwards the filter unchanged with no null check here, so how a null or empty filter is
     * treated is decided entirely by ThreadListView.populateTable.
     */
    public void populateTable(ThreadListFilter _filter) {
  this.delegate.populateTable(_filter);    
    } 

    /**
     * Asks the delegate for a label for one context element. The root attribute
     * selectedThreadLabel is the only one declared with both trailing flags true, and the
     * selected-thread tray header is bound to it.
     */
    public String getSelectedThreadLabel(IContextElement element) {
      return this.delegate.getSelectedThreadLabel(element);
    } 

    /**
     * Central dispatcher that maps a handler name to the matching delegate method. It unpacks
     * typed event parameters where a handler takes them and calls the delegate directly, not the
     * public wrapper methods further down. Every handler is void, so the method returns null on
     * success. For example, "onActionToggleTray" with expanded set to true becomes
     * delegate.onActionToggleTray(event, true).
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
      // Logs the handler name as a parameter, so trace output shows which branch was requested.
      logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
      try {
        // The inbound navigation plug. It reads the string parameter navigationSource and the
        // object parameter filter, the latter fetched as ThreadListFilter through the lazily
        // cached Class. A filter of any other type would fail in the cast.
        if ("onPlugdisplayThreadsIn".equals(handlerName)) {
          this.delegate.onPlugdisplayThreadsIn(event, 
                                               event.getString("navigationSource"),
                                               (ThreadListFilter)event.getObject("filter",
                                                                                 threadListFilterClass == null
                                                                                   ? (threadListFilterClass = loadClass("com.sap.sup.dumpscan.model.ThreadListFilter"))
                                                                                   : threadListFilterClass));
        } else if ("onActionback".equals(handlerName)) {
          this.delegate.onActionback(event);
        } else if ("onActionleadSelectThread".equals(handlerName)) {
          this.delegate.onActionleadSelectThread(event);
        } else if ("onActionToggleTray".equals(handlerName)) {
          // The tray toggle carries the new expansion state as the boolean event parameter
          // "expanded", which is passed straight through.
          this.delegate.onActionToggleTray(event, 
                                           event.getBoolean("expanded"));
        } else if ("handleRecalcEvent".equals(handlerName)) {
          // Reached through the RecalcEvent subscription made in wdDoInit. The target view name
          // arrives as the string parameter "targetView", so the delegate can tell whether this
          // screen is meant.
          this.delegate.handleRecalcEvent(event, 
                                          event.getString("targetView"));
        } else if ("onActionsetFilter".equals(handlerName)) {
          this.delegate.onActionsetFilter(event);
        } else if ("onActionnextStack".equals(handlerName)) {
          this.delegate.onActionnextStack(event);
        } else if ("onActionprevStack".equals(handlerName)) {
          this.delegate.onActionprevStack(event);
        } else if ("handleCloseFilterWindowEvent".equals(handlerName)) {
          // Reached through the CloseFilterWindowEvent subscription. It takes no parameters beyond
          // the event itself.
          this.delegate.handleCloseFilterWindowEvent(event);
        } else if ("onActionselectOtherDump".equals(handlerName)) {
          this.delegate.onActionselectOtherDump(event);
        } else if ("onActiontoggleSameStack".equals(handlerName)) {
          this.delegate.onActiontoggleSameStack(event);
        } else {
          // Any unmatched name ends here. For handler "onActionFoo" and an event named "X", the
          // message reads "Eventhandler onActionFoo not found for event X". The lookup is
          // case-sensitive, so "onActiontogglesamestack" would also land here.
          throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
        } 
      } finally {
        // Runs on both normal return and exception, so every "entering" trace line is matched by
        // an "exiting" one.
        logger.pathT("exiting: wdInvokeEventHandler");
      } 
      // Reached only when a branch ran without throwing.
      return null;
    } 

    /**
     * The public handler methods below each forward one-to-one to the delegate method of the same
     * name. Calling them has the same effect as the matching branch of wdInvokeEventHandler,
     * except that the caller supplies the parameters directly.
     */
    public void onPlugdisplayThreadsIn(IWDCustomEvent wdEvent, String _navigationSource, ThreadListFilter _filter) {
  this.delegate.onPlugdisplayThreadsIn(wdEvent, _navigationSource, _filter);    
    } 

    public void onActionback(IWDCustomEvent wdEvent) {
  this.delegate.onActionback(wdEvent);    
    } 

    public void onActionleadSelectThread(IWDCustomEvent wdEvent) {
  this.delegate.onActionleadSelectThread(wdEvent);    
    } 

    /**
     * The expanded flag is passed through unchanged, matching the "expanded" event parameter used
     * by the dispatcher.
     */
    public void onActionToggleTray(IWDCustomEvent wdEvent, boolean _expanded) {
  this.delegate.onActionToggleTray(wdEvent, _expanded);    
    } 

    /**
     * Same handler as the subscribed RecalcEvent branch. Calling it directly bypasses the event,
     * so the caller must supply the target view name.
     */
    public void handleRecalcEvent(IWDCustomEvent wdEvent, String _targetView) {
  this.delegate.handleRecalcEvent(wdEvent, _targetView);    
    } 

    public void onActionsetFilter(IWDCustomEvent wdEvent) {
  this.delegate.onActionsetFilter(wdEvent);    
    } 

    public void onActionnextStack(IWDCustomEvent wdEvent) {
  this.delegate.onActionnextStack(wdEvent);    
    } 

    public void onActionprevStack(IWDCustomEvent wdEvent) {
  this.delegate.onActionprevStack(wdEvent);    
    } 

    public void handleCloseFilterWindowEvent(IWDCustomEvent wdEvent) {
  this.delegate.handleCloseFilterWindowEvent(wdEvent);    
    } 

    public void onActionselectOtherDump(IWDCustomEvent wdEvent) {
  this.delegate.onActionselectOtherDump(wdEvent);    
    } 

    public void onActiontoggleSameStack(IWDCustomEvent wdEvent) {
  this.delegate.onActiontoggleSameStack(wdEvent);    
    } 

    /**
     * Fetches the TdaComp component's public interface by the same name used as the event source
     * in wdDoInit and in the context mapping paths. If the component registered under that name
     * has another interface type, the cast throws ClassCastException.
     */
    public IPublicTdaComp wdGetTdaCompController() {
      return (IPublicTdaComp)wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");    
    } 

    /**
     * Builds the whole element tree: a root container holding the thread-list tray, the
     * selected-thread tray and a message area. The builder helpers below are private and called
     * only from here. Element names passed to createElement, such as "Table_ThreadList", identify
     * the elements in the view.
     */
    public IWDViewElement wdCreateUITree() {
      // The class argument uses the lazy-cache pattern seen throughout this file. If the static
      // field is null it is filled by loadClass and returned; later calls reuse the stored Class.
      IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null
                                                                                                            ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
                                                                                                            : transparentContainerClass,
                                                                                                          "RootUIElementContainer");
      // Gives the root a flow layout. The children added below create IWDFlowData layout data to
      // match it.
      IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout(flowLayoutClass == null
                                                                                                                     ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout"))
                                                                                                                     : flowLayoutClass);
      // Children appear in the order they are added: the thread list first, then the
      // selected-thread details, then the message area.
      _RootUIElementContainer.addChild(this.wdCreateUITreeForTray_ThreadList());
      _RootUIElementContainer.addChild(this.wdCreateUITreeForTray_SelectedThread());
      // The message area is where framework and application messages for this view are shown.
      IWDMessageArea _MessageArea1 = (IWDMessageArea)wdAlterEgo.createElement(messageAreaClass == null
                                                                                ? (messageAreaClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.pattern.api.IWDMessageArea"))
                                                                                : messageAreaClass,
                                                                              "MessageArea1");
      // Flow layout data, matching the root container's flow layout.
      IWDFlowData _MessageArea1__LayoutData = (IWDFlowData)_MessageArea1.createLayoutData(flowDataClass == null
                                                                                            ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
                                                                                            : flowDataClass);
      _RootUIElementContainer.addChild(_MessageArea1);
      return _RootUIElementContainer;
    } 

    /**
     * Builds the upper tray. It holds a table of threads whose columns are bound to the FTD.Thread
     * node, a localized header, and a toolbar with the filter button, the dump dropdown, a
     * separator and a hidden same-stack toggle.
     */
    private IWDUIElement wdCreateUITreeForTray_ThreadList() {
      IWDTray _Tray_ThreadList = (IWDTray)wdAlterEgo.createElement(trayClass == null
                                                                     ? (trayClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray"))
                                                                     : trayClass,
                                                                   "Tray_ThreadList");
      IWDFlowData _Tray_ThreadList__LayoutData = (IWDFlowData)_Tray_ThreadList.createLayoutData(flowDataClass == null
                                                                                                  ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
                                                                                                  : flowDataClass);
      IWDFlowLayout _Tray_ThreadList__Layout = (IWDFlowLayout)_Tray_ThreadList.createLayout(flowLayoutClass == null
                                                                                                      ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout"))
                                                                                                      : flowLayoutClass);
      {
        // The table is the tray's only child. Its header and toolbar are attached separately
        // further down.
        IWDTable _Table_ThreadList = (IWDTable)wdAlterEgo.createElement(tableClass == null
                                                                          ? (tableClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable"))
                                                                          : tableClass,
                                                                        "Table_ThreadList");
        // Rows are the elements of the FTD.Thread context node, so the table shows whatever
        // ThreadListView puts into that node, one row per element.
        _Table_ThreadList.bindDataSource("FTD.Thread");
        // Each lead selection change in the table fires leadSelectThread, which the dispatcher
        // hands to delegate.onActionleadSelectThread.
        _Table_ThreadList.setOnLeadSelect(wdAlterEgo.getAction("leadSelectThread"));
        IWDFlowData _Table_ThreadList__LayoutData = (IWDFlowData)_Table_ThreadList.createLayoutData(flowDataClass == null
                                                                                                      ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
                                                                                                      : flowDataClass);
        {
          // Each column follows the same pattern: a TableColumn, a Caption header whose text comes
          // from a localized key, and a TextView cell editor bound to one FTD.Thread attribute.
          // The order of addColumn calls fixes the column order: name, state, nid, nidhex, tid.
          IWDTableColumn _name = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null
                                                                            ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn"))
                                                                            : tableColumnClass,
                                                                          "name");
          {
            IWDCaption _name_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null
                                                                             ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
                                                                             : captionClass,
                                                                           "name_header");
            // The text key is a dotted path through the view's element tree, so renaming an
            // element without renaming the key leaves the header on the old text.
            _name_header.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_ThreadList.Table_ThreadList.Column.name.Header.text"));
            _name.setHeader(_name_header);
          } 
          {
            IWDTextView _name_editor = (IWDTextView)wdAlterEgo.createElement(textViewClass == null
                                                                               ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
                                                                               : textViewClass,
                                                                             "name_editor");
            // A TextView is display-only, so values in this column cannot be edited through the
            // table.
            _name_editor.bindText("FTD.Thread.name");
            _name.setTableCellEditor(_name_editor);
          } 
          // Added first, so it is the leftmost column.
          _Table_ThreadList.addColumn(_name);
        } 
        {
          // Shows the thread's state attribute, which is mapped from the TdaComp Thread node.
          IWDTableColumn _state = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null
                                                                             ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn"))
                                                                             : tableColumnClass,
                                                                           "state");
          {
            IWDCaption _state_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null
                                                                              ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
                                                                              : captionClass,
                                                                            "state_header");
            _state_header.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_ThreadList.Table_ThreadList.Column.state.Header.text"));
            _state.setHeader(_state_header);
          } 
          {
            IWDTextView _state_editor = (IWDTextView)wdAlterEgo.createElement(textViewClass == null
                                                                                ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
                                                                                : textViewClass,
                                                                              "state_editor");
            _state_editor.bindText("FTD.Thread.state");
            _state.setTableCellEditor(_state_editor);
          } 
          _Table_ThreadList.addColumn(_state);
        } 
        {
          // Shows the mapped nid attribute as it comes from the component.
          IWDTableColumn _nid = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null
                                                                           ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn"))
                                                                           : tableColumnClass,
                                                                         "nid");
          {
            IWDCaption _nid_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null
                                                                            ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
                                                                            : captionClass,
                                                                          "nid_header");
            _nid_header.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_ThreadList.Table_ThreadList.Column.nid.Header.text"));
            _nid.setHeader(_nid_header);
          } 
          {
            IWDTextView _nid_editor = (IWDTextView)wdAlterEgo.createElement(textViewClass == null
                                                                              ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
                                                                              : textViewClass,
                                                                            "nid_editor");
            _nid_editor.bindText("FTD.Thread.nid");
            _nid.setTableCellEditor(_nid_editor);
          } 
          _Table_ThreadList.addColumn(_nid);
        } 
        {
          // nidhex is a local attribute of the Thread node and is not mapped, so this column shows
          // only what this view's own code writes into it.
          IWDTableColumn _nidhex = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null
                                                                              ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn"))
                                                                              : tableColumnClass,
                                                                            "nidhex");
          {
            IWDCaption _nidhex_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null
                                                                               ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
                                                                               : captionClass,
                                                                             "nidhex_header");
            _nidhex_header.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_ThreadList.Table_ThreadList.Column.nidhex.Header.text"));
            _nidhex.setHeader(_nidhex_header);
          } 
          {
            IWDTextView _nidhex_editor = (IWDTextView)wdAlterEgo.createElement(textViewClass == null
                                                                                 ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
                                                                                 : textViewClass,
                                                                               "nidhex_editor");
            _nidhex_editor.bindText("FTD.Thread.nidhex");
            _nidhex.setTableCellEditor(_nidhex_editor);
          } 
          _Table_ThreadList.addColumn(_nidhex);
        } 
        {
          // tid is likewise local and unmapped, so it stays empty unless code in this view sets
          // it.
          IWDTableColumn _tid = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null
                                                                           ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn"))
                                                                           : tableColumnClass,
                                                                         "tid");
          {
            IWDCaption _tid_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null
                                                                            ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
                                                                            : captionClass,
                                                                          "tid_header");
            _tid_header.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_ThreadList.Table_ThreadList.Column.tid.Header.text"));
            _tid.setHeader(_tid_header);
          } 
          {
            IWDTextView _tid_editor = (IWDTextView)wdAlterEgo.createElement(textViewClass == null
                                                                              ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
                                                                              : textViewClass,
                                                                            "tid_editor");
            _tid_editor.bindText("FTD.Thread.tid");
            _tid.setTableCellEditor(_tid_editor);
          } 
          _Table_ThreadList.addColumn(_tid);
        } 
        // Adds the finished table as the tray's content.
        _Tray_ThreadList.addChild(_Table_ThreadList);
      } 
      {
        // The tray header text is fixed and localized, unlike the selected-thread tray, whose
        // header is bound to context data.
        IWDCaption _Tray_ThreadList_Header = (IWDCaption)wdAlterEgo.createElement(captionClass == null
                                                                                    ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
                                                                                    : captionClass,
                                                                                  "Tray_ThreadList_Header");
        _Tray_ThreadList_Header.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_ThreadList.Header.text"));
        _Tray_ThreadList.setHeader(_Tray_ThreadList_Header);
      } 
      {
        // Toolbar items appear in the order they are added: filter button, dump dropdown,
        // separator, same-stack toggle.
        IWDToolBar _ToolBar2 = (IWDToolBar)wdAlterEgo.createElement(toolBarClass == null
                                                                      ? (toolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar"))
                                                                      : toolBarClass,
                                                                    "ToolBar2");
        {
          // Opens filtering through the setFilter action. The popup node's filterWindowInstance
          // attribute has the type of a window object, which suggests where such a window can be
          // kept.
          IWDToolBarButton _ToolBarButton_filter = (IWDToolBarButton)wdAlterEgo.createElement(toolBarButtonClass == null
                                                                                                ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
                                                                                                : toolBarButtonClass,
                                                                                              "ToolBarButton_filter");
          _ToolBarButton_filter.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_ThreadList.ToolBar.ToolBarItem.ToolBarButton_filter.text"));
          _ToolBarButton_filter.setOnAction(wdAlterEgo.getAction("setFilter"));
          _ToolBar2.addToolBarItem(_ToolBarButton_filter);
        } 
        {
          // Lists one entry per element of the FTD node, showing each element's displayname.
          // Choosing an entry fires selectOtherDump.
          IWDToolBarDropDownByIndex _ToolBarDropDownByIndex_dumpno = (IWDToolBarDropDownByIndex)wdAlterEgo.createElement(toolBarDropDownByIndexClass == null
                                                                                                                            ? (toolBarDropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex"))
                                                                                                                            : toolBarDropDownByIndexClass,
                                                                                                                          "ToolBarDropDownByIndex_dumpno");
          // The label text comes from a localized key.
          _ToolBarDropDownByIndex_dumpno.setLabelText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_ThreadList.ToolBar.ToolBarItem.ToolBarDropDownByIndex_dumpno.labelText"));
          _ToolBarDropDownByIndex_dumpno.bindTexts("FTD.displayname");
          _ToolBarDropDownByIndex_dumpno.setOnSelect(wdAlterEgo.getAction("selectOtherDump"));
          _ToolBar2.addToolBarItem(_ToolBarDropDownByIndex_dumpno);
        } 
        {
          // Separates the dump controls from the same-stack toggle.
          IWDToolBarSeparator _ToolBarSeparator1 = (IWDToolBarSeparator)wdAlterEgo.createElement(toolBarSeparatorClass == null
                                                                                                   ? (toolBarSeparatorClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator"))
                                                                                                   : toolBarSeparatorClass,
                                                                                                 "ToolBarSeparator1");
          _ToolBar2.addToolBarItem(_ToolBarSeparator1);
        } 
        {
          // Starts both disabled and with visibility "none". Any code that wants this button shown
          // must change both settings, for example in wdDoModifyView through ThreadListView.
          IWDToolBarButton _ToolBarButton_onlySameStack = (IWDToolBarButton)wdAlterEgo.createElement(toolBarButtonClass == null
                                                                                                       ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
                                                                                                       : toolBarButtonClass,
                                                                                                     "ToolBarButton_onlySameStack");
          _ToolBarButton_onlySameStack.setEnabled(false);
          _ToolBarButton_onlySameStack.setVisible(WDVisibility.valueOf("none"));
          // The text and tooltip come from the sameStackButton node's label and tooltip
          // attributes, so they can change at run time without rebuilding the tree.
          _ToolBarButton_onlySameStack.bindText("sameStackButton.label");
          _ToolBarButton_onlySameStack.bindTooltip("sameStackButton.tooltip");
          _ToolBarButton_onlySameStack.setOnAction(wdAlterEgo.getAction("toggleSameStack"));
          _ToolBar2.addToolBarItem(_ToolBarButton_onlySameStack);
        } 
        // The toolbar is set on the tray, not added as a child, so it is drawn in the tray's
        // toolbar area.
        _Tray_ThreadList.setToolBar(_ToolBar2);
      } 
      return _Tray_ThreadList;
    } 

    /**
     * Builds the lower tray. A read-only text area shows stackTrace, the header text comes from
     * selectedThreadLabel, and the toolbar has previous and next buttons plus a hidden find-lock
     * button.
     */
    private IWDUIElement wdCreateUITreeForTray_SelectedThread() {
      IWDTray _Tray_SelectedThread = (IWDTray)wdAlterEgo.createElement(trayClass == null
                                                                         ? (trayClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray"))
                                                                         : trayClass,
                                                                       "Tray_SelectedThread");
      IWDFlowData _Tray_SelectedThread__LayoutData = (IWDFlowData)_Tray_SelectedThread.createLayoutData(flowDataClass == null
                                                                                                          ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
                                                                                                          : flowDataClass);
      IWDFlowLayout _Tray_SelectedThread__Layout = (IWDFlowLayout)_Tray_SelectedThread.createLayout(flowLayoutClass == null
                                                                                                              ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout"))
                                                                                                              : flowLayoutClass);
      // Added first and as the only child, so the text area fills the tray body.
      _Tray_SelectedThread.addChild(this.wdCreateUITreeForTransparentContainer1());
      {
        IWDCaption _Tray_SelectedThread_Header = (IWDCaption)wdAlterEgo.createElement(captionClass == null
                                                                                        ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
                                                                                        : captionClass,
                                                                                      "Tray_SelectedThread_Header");
        // The tooltip is fixed text; only the header text is bound to context data.
        _Tray_SelectedThread_Header.setTooltip(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_SelectedThread.Header.tooltip"));
        // The header follows the root attribute selectedThreadLabel, so it changes whenever that
        // attribute is recalculated or set.
        _Tray_SelectedThread_Header.bindText("selectedThreadLabel");
        _Tray_SelectedThread.setHeader(_Tray_SelectedThread_Header);
      } 
      {
        IWDToolBar _ToolBar1 = (IWDToolBar)wdAlterEgo.createElement(toolBarClass == null
                                                                      ? (toolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar"))
                                                                      : toolBarClass,
                                                                    "ToolBar1");
        {
          // Enabled state is bound to prevStackEnabled rather than set here, so whatever code
          // updates that flag decides when stepping backwards is possible.
          IWDToolBarButton _ToolBarButton_prev = (IWDToolBarButton)wdAlterEgo.createElement(toolBarButtonClass == null
                                                                                              ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
                                                                                              : toolBarButtonClass,
                                                                                            "ToolBarButton_prev");
          // Design "previous" selects the framework's previous-item button style; the matching
          // next button uses "next".
          _ToolBarButton_prev.setDesign(WDToolBarButtonDesign.valueOf("previous"));
          _ToolBarButton_prev.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_SelectedThread.ToolBar.ToolBarItem.ToolBarButton_prev.text"));
          _ToolBarButton_prev.setTooltip(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_SelectedThread.ToolBar.ToolBarItem.ToolBarButton_prev.tooltip"));
          _ToolBarButton_prev.bindEnabled("prevStackEnabled");
          _ToolBarButton_prev.setOnAction(wdAlterEgo.getAction("prevStack"));
          _ToolBar1.addToolBarItem(_ToolBarButton_prev);
        } 
        {
          IWDToolBarButton _ToolBarButton_next = (IWDToolBarButton)wdAlterEgo.createElement(toolBarButtonClass == null
                                                                                              ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
                                                                                              : toolBarButtonClass,
                                                                                            "ToolBarButton_next");
          // Mirrors the previous button: enabled through nextStackEnabled, firing nextStack.
          _ToolBarButton_next.setDesign(WDToolBarButtonDesign.valueOf("next"));
          _ToolBarButton_next.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_SelectedThread.ToolBar.ToolBarItem.ToolBarButton_next.text"));
          _ToolBarButton_next.setTooltip(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_SelectedThread.ToolBar.ToolBarItem.ToolBarButton_next.tooltip"));
          _ToolBarButton_next.bindEnabled("nextStackEnabled");
          _ToolBarButton_next.setOnAction(wdAlterEgo.getAction("nextStack"));
          _ToolBar1.addToolBarItem(_ToolBarButton_next);
        } 
        {
          // Created disabled and hidden, and no action is attached to it, so pressing it would
          // trigger nothing even if it were shown.
          IWDToolBarButton _ToolBarButton_findLock = (IWDToolBarButton)wdAlterEgo.createElement(toolBarButtonClass == null
                                                                                                  ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
                                                                                                  : toolBarButtonClass,
                                                                                                "ToolBarButton_findLock");
          _ToolBarButton_findLock.setText(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_SelectedThread.ToolBar.ToolBarItem.ToolBarButton_findLock.text"));
          _ToolBarButton_findLock.setEnabled(false);
          _ToolBarButton_findLock.setVisible(WDVisibility.valueOf("none"));
          _ToolBar1.addToolBarItem(_ToolBarButton_findLock);
        } 
        // Set as the tray's toolbar, like ToolBar2 on the thread-list tray.
        _Tray_SelectedThread.setToolBar(_ToolBar1);
      } 
      return _Tray_SelectedThread;
    } 

    /**
     * Wraps the stack text area in its own container with a flow layout. The container gets flow
     * layout data for its place in the tray.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer1() {
      IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null
                                                                                                           ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
                                                                                                           : transparentContainerClass,
                                                                                                         "TransparentContainer1");
      IWDFlowData _TransparentContainer1__LayoutData = (IWDFlowData)_TransparentContainer1.createLayoutData(flowDataClass == null
                                                                                                             ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
                                                                                                             : flowDataClass);
      IWDFlowLayout _TransparentContainer1__Layout = (IWDFlowLayout)_TransparentContainer1.createLayout(flowLayoutClass == null
                                                                                                                  ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout"))
                                                                                                                  : flowLayoutClass);
      {
        IWDTextEdit _TextEdit1 = (IWDTextEdit)wdAlterEgo.createElement(textEditClass == null
                                                                         ? (textEditClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextEdit"))
                                                                         : textEditClass,
                                                                       "TextEdit1");
        // 140 columns by 15 rows sets the visible size of the text area. Lines longer than that
        // wrap or scroll within the field.
        _TextEdit1.setCols(140);
        // Read-only, so the user cannot change the bound stackTrace text and nothing is written
        // back into the context from here.
        _TextEdit1.setReadOnly(true);
        _TextEdit1.setRows(15);
        _TextEdit1.setTooltip(wdAlterEgo.getLocalizedText("view.ThreadListView.Tray_SelectedThread.TransparentContainer1.TextEdit1.tooltip"));
        // Bound to the root attribute stackTrace, so the text shown is whatever ThreadListView
        // writes there.
        _TextEdit1.bindValue("stackTrace");
        IWDFlowData _TextEdit1__LayoutData = (IWDFlowData)_TextEdit1.createLayoutData(flowDataClass == null
                                                                                        ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
                                                                                        : flowDataClass);
        _TransparentContainer1.addChild(_TextEdit1);
      } 
      return _TransparentContainer1;
    } 

    /**
     * Called by the framework each time the view is rendered. firstTime is true only on the first
     * call for this view instance.
     */
    public void wdDoModifyView(IWDView view, boolean firstTime) {
      logger.pathT("entering: doModifyView");
      // Calls a static method on ThreadListView rather than the delegate instance, passing this
      // object and its context explicitly.
      ThreadListView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);     
      logger.pathT("exiting: doModifyView");
    } 

    /**
     * Leaves through the backToGroupView outbound plug without parameters.
     */
    public void wdFirePlugBackToGroupView() {
      // An immutable empty map; navigate receives no plug parameters here or in
      // wdFirePlugBackToStateOverview.
      Map parameters = Collections.EMPTY_MAP;
      this.wdAlterEgo.navigate("backToGroupView", parameters);    
    } 

    /**
     * Same as wdFirePlugBackToGroupView but through the backToStateOverview plug.
     */
    public void wdFirePlugBackToStateOverview() {
      Map parameters = Collections.EMPTY_MAP;
      this.wdAlterEgo.navigate("backToStateOverview", parameters);    
    } 

   // cached class objects, loaded lazily by loadClass
   static Class internalThreadListViewClass;
   /**
    * Like internalThreadListViewClass, these fields are static and shared by all instances. The
    * lazy ternaries are not synchronised, so concurrent first uses may each call loadClass before
    * one result is stored.
    */
   static Class threadListFilterClass;
   static Class flowDataClass;
   static Class captionClass;
   static Class flowLayoutClass;
   static Class transparentContainerClass;
   static Class trayClass;
   static Class messageAreaClass;
   static Class tableClass;
   static Class tableColumnClass;
   static Class textViewClass;
   static Class toolBarClass;
   static Class toolBarDropDownByIndexClass;
   static Class toolBarButtonClass;
   static Class toolBarSeparatorClass;
   static Class textEditClass;

   /**
    * Used only for the lazy Class caches. It turns a failed lookup into an Error, so the field
    * initialisers and builder expressions that call it need no try blocks.
    */
   private static Class loadClass(String className)
   {
      try {
         // Resolves the name through the loader that defined this class and initialises the class
         // if needed.
         return Class.forName(className);
      } 
      catch (ClassNotFoundException e) {
         // Only the message of the ClassNotFoundException is carried over; the original exception
         // is not attached as a cause.
         throw new NoClassDefFoundError(e.getMessage());
      } 
   }
	
}
