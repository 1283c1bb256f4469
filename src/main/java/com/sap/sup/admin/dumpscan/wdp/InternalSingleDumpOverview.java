/*
 * Backs the SingleDumpOverview Web Dynpro view. It declares the view's context tree, registers its
 * actions and builds its UI element tree. It forwards lifecycle calls, event handlers and the
 * calculated group-name value to SingleDumpOverview, mostly to an instance created in the
 * constructor. The framework hands in an IGCIView, through which the class looks up actions,
 * creates UI elements, subscribes to component events and fires outbound plugs. The context root
 * holds a VM, FTD, GroupOverview chain mapped onto the TdaComp component's context, plus local
 * FilterMode and DisplayMode lists; both tables built in wdCreateUITree read their rows from
 * VM.FTD.GroupOverview. The constructor must run before anything else, because it creates the root
 * node, the delegate and the named actions that the getters and the UI tree look up.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.SingleDumpOverview;
import com.sap.tc.logging.Location;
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
import java.util.HashMap;
import java.util.Map;

/**
 * WebDynpro internal alter ego implementation for view SingleDumpOverview.
 * Do not change code or any information contained in this file.
 */
public class InternalSingleDumpOverview implements IPrivateSingleDumpOverview, IGCIViewDelegate{

  // Lazily loaded class of this view, used for the logger location.
  static java.lang.Class ownClass;

  /**
   * The trace location is keyed by this class. The conditional loads the class only while ownClass
   * is still null and stores it, so later readers of ownClass reuse the same Class object instead
   * of calling loadClass again.
   */
  private static final Location logger =
    Location.getLocation((InternalSingleDumpOverview.ownClass==null) ? (InternalSingleDumpOverview.ownClass = InternalSingleDumpOverview.loadClass("com.sap.sup.admin.dumpscan.wdp.InternalSingleDumpOverview")) : InternalSingleDumpOverview.ownClass);

  /**
   * Framework-side counterpart of the view. Every action lookup, UI element creation, event
   * subscription and navigation in this class goes through it. It is assigned once in the
   * constructor and never replaced.
   */
  private final IGCIView wdAlterEgo;

  /**
   * Holds the view logic; the event handlers, wdDoInit, wdDoExit and the group-name getter all
   * pass straight through to it. It is built in the constructor after the context node, so
   * wdGetContext already returns the root while the delegate is being constructed.
   */
  private final SingleDumpOverview delegate;

  // Node Info statements.
  IGCINodeInfo infoGroupOverview = GCIContext.createMappedNode
    ( "GroupOverview",
      null,
     true,
     false,
     false,
     ".TdaComp.VM.FTD.GroupOverview",
     true,
     true,
     null,
      new IGCIAttributeInfo[]
        {
         GCIContext.createMappedAttribute("groupName","groupName",false),
         GCIContext.createMappedAttribute("countWOM","countWOM",false),
         GCIContext.createAttribute("countTotal","ddic:com.sap.dictionary.integer",null,null,false,false),
         GCIContext.createAttribute("groupNameTrunc","ddic:com.sap.dictionary.string",null,null,true,true),
         GCIContext.createAttribute("nids","ddic:com.sap.dictionary.string",null,null,false,false),
         GCIContext.createAttribute("threadList","java:com.sap.sup.dumpscan.model.ThreadList",null,null,false,false)
        },
     (IGCINodeInfo[])null
    );
  /**
   * Node infos are declared leaf first because instance field initializers run in text order: the
   * child array here reads infoGroupOverview, and reordering the fields would pass null as the
   * child. GroupOverview, declared just above, maps groupName and countWOM from
   * .TdaComp.VM.FTD.GroupOverview. It adds local attributes: countTotal as an integer,
   * groupNameTrunc, nids and a ThreadList object. FTD itself maps dump number, ref and displayname
   * from .TdaComp.VM.FTD.
   */
  IGCINodeInfo infoFTD = GCIContext.createMappedNode
    ( "FTD",
      null,
     false,
     true,
     false,
     ".TdaComp.VM.FTD",
     true,
     true,
     null,
      new IGCIAttributeInfo[]
        {
         GCIContext.createMappedAttribute("dumpno","dumpno",false),
         GCIContext.createMappedAttribute("ref","ref",false),
         GCIContext.createMappedAttribute("displayname","displayname",true)
        },
      new IGCINodeInfo[]{infoGroupOverview}
    );
  /**
   * VM maps onto .TdaComp.VM and carries a name, a dump count and a display name. Its only child
   * is FTD, which must already be initialized, and the field order guarantees that. numDumps
   * becomes the tooltip of both dump dropdowns in wdCreateUITree.
   */
  IGCINodeInfo infoVM = GCIContext.createMappedNode
    ( "VM",
      null,
     true,
     true,
     true,
     ".TdaComp.VM",
     true,
     true,
     null,
      new IGCIAttributeInfo[]
        {
         GCIContext.createMappedAttribute("Name","Name",false),
         GCIContext.createMappedAttribute("numDumps","numDumps",false),
         GCIContext.createMappedAttribute("displayName","displayName",false)
        },
      new IGCINodeInfo[]{infoFTD}
    );
  /**
   * FilterMode and DisplayMode are built with createNode rather than createMappedNode, so their
   * elements live only in this view's context. Each holds one string attribute.
   * FilterMode.FilterLabel supplies the entries of the filter dropdown on the main table's
   * toolbar.
   */
  IGCINodeInfo infoFilterMode = GCIContext.createNode
    ( "FilterMode",
      null,
     true,
     false,
     true,
     true,
     false,
     true,
     null,
      new IGCIAttributeInfo[]
        {
         GCIContext.createAttribute("FilterLabel","ddic:com.sap.dictionary.string",null,null,false,false)
        },
     (IGCINodeInfo[])null
    );
  /**
   * Same shape and flags as FilterMode, with modeName as its single attribute.
   */
  IGCINodeInfo infoDisplayMode = GCIContext.createNode
    ( "DisplayMode",
      null,
     true,
     false,
     true,
     true,
     false,
     true,
     null,
      new IGCIAttributeInfo[]
        {
         GCIContext.createAttribute("modeName","ddic:com.sap.dictionary.string",null,null,false,false)
        },
     (IGCINodeInfo[])null
    );
  /**
   * Root node info, placed last because its child array reads infoVM, infoFilterMode and
   * infoDisplayMode. clusterModel and threadfilter are mapped to attributes of the TdaComp
   * component context. groupFilterValue, selectedTabStrip and MustModifyView are local to this
   * view. selectedTabStrip is bound to the tab strip's selected tab, so the attribute and the
   * visible tab follow each other.
   */
  IGCINodeInfo infoContext = GCIContext.createNode
    ( "Context",
      null,
     true,
     true,
     false,
     true,
     false,
     true,
     null,
      new IGCIAttributeInfo[]
        {
         GCIContext.createMappedAttribute("clusterModel",".TdaComp.clusterModel",false),
         GCIContext.createAttribute("groupFilterValue","ddic:com.sap.dictionary.string",null,null,false,false),
         GCIContext.createAttribute("selectedTabStrip","ddic:com.sap.dictionary.string",null,null,false,false),
         GCIContext.createAttribute("MustModifyView","ddic:com.sap.dictionary.boolean",null,null,false,false),
         GCIContext.createMappedAttribute("threadfilter",".TdaComp.threadfilter",false)
        },
      new IGCINodeInfo[]{infoVM,infoFilterMode,infoDisplayMode}
    );

  // Root node object.
  private IPrivateSingleDumpOverview.IContextNode contextNode;

  // Create context element.
  private void wdInitContextNode() {
    // Wraps the root info in the typed context node, with this controller as owner and a null
    // parent, which makes it the tree root. It runs once from the constructor; before that,
    // wdGetRootNode and wdGetContext return null.
    contextNode = new IPrivateSingleDumpOverview.IContextNode(this,infoContext,(Node)null);
  }

  /**
   * The untyped and the typed accessor below return the same root node object, differing only in
   * declared type.
   */
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPrivateSingleDumpOverview.IContextNode wdGetContext() {
    return contextNode;
  }

  // Action accessors.
  public IWDAction wdGetClickThreadCountAction() {
    // Each getter fetches the action by the name it was registered under in the constructor. These
    // strings must stay identical to the constructor's registrations and to the names used in
    // wdCreateUITree.
    return wdAlterEgo.getAction("clickThreadCount");
  }
  public IWDAction wdGetBackAction() {
    return wdAlterEgo.getAction("back");
  }
  public IWDAction wdGetAnalyzeDumpAction() {
    return wdAlterEgo.getAction("analyzeDump");
  }
  public IWDAction wdGetTableFilterAction() {
    return wdAlterEgo.getAction("tableFilter");
  }
  public IWDAction wdGetClickiViewCountAction() {
    return wdAlterEgo.getAction("clickiViewCount");
  }
  public IWDAction wdGetTabSelectAction() {
    return wdAlterEgo.getAction("tabSelect");
  }

  /**
   * Creates an extra action after construction. Here the name passed is null; wdCreateNamedAction
   * passes the caller's name instead. Both pass null as the last argument, where the constructor's
   * registrations pass an empty string.
   */
  public IWDAction wdCreateAction( IPrivateSingleDumpOverview.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null,eventHandler,text,null);
  }
  public IWDAction wdCreateNamedAction( IPrivateSingleDumpOverview.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name,eventHandler,text,null);
  }

  /**
   * Constructor for this view's implementation class.
   * Called once during instantiation of view controller.
   *
   * @param wdAE  Web Dynpro internal alter ego. It provides access to all meta-data of the view.
   */
    public InternalSingleDumpOverview(IGCIView wdAE) {
    super();
    // Stored first because every action registration below calls through wdAlterEgo, and wdGetAPI
    // returns this same object to whoever asks for the controller API.
    this.wdAlterEgo = wdAE;
    // The root context is created before the delegate, so SingleDumpOverview's constructor can
    // already reach a non-null context through wdGetContext on the object it is handed.
    wdInitContextNode();
	delegate = new SingleDumpOverview(this);

    // Meta Data for actions
    wdAlterEgo.createAction("clickThreadCount",IPrivateSingleDumpOverview.WDActionEventHandler.CLICK_THREAD_COUNT,"","");
    // Together with clickThreadCount just above, six actions are registered, each with a name and
    // the matching WDActionEventHandler constant. The names are what the wdGet...Action getters
    // and the UI tree look up. Empty text and tooltip strings are passed for each.
    wdAlterEgo.createAction("back",IPrivateSingleDumpOverview.WDActionEventHandler.BACK,"","");
    wdAlterEgo.createAction("analyzeDump",IPrivateSingleDumpOverview.WDActionEventHandler.ANALYZE_DUMP,"","");
    wdAlterEgo.createAction("tableFilter",IPrivateSingleDumpOverview.WDActionEventHandler.TABLE_FILTER,"","");
    wdAlterEgo.createAction("clickiViewCount",IPrivateSingleDumpOverview.WDActionEventHandler.CLICKI_VIEW_COUNT,"","");
    wdAlterEgo.createAction("tabSelect",IPrivateSingleDumpOverview.WDActionEventHandler.TAB_SELECT,"","");
  }

  /**
   * Retrieve the <code>IWDViewController</code> API interface for this view controller.
   * Called by Web Dynpro Container.
   */
  public IWDViewController wdGetAPI() {
    // The IGCIView given to the constructor also serves as the IWDViewController, so the alter ego
    // itself is returned as the controller API.
    return wdAlterEgo;
  }

  /**
   * Initialize view controller.
   * Called once by Web Dynpro when a new view is first instantiated.
   *
   */
   public void wdDoInit() {
      logger.pathT("entering: wdDoInit");
	  // Subscribes to TdaComp's RecalcEvent and NodeChangedEvent before the delegate initializes,
	  // so the handlers are already registered while delegate.wdDoInit runs. The handler names
	  // must equal the strings tested in wdInvokeEventHandler. wdDoExit removes exactly these two
	  // pairs.
	  wdAlterEgo.subscribeSelfToEvent("handleRecalcEvent",null,"TdaComp","RecalcEvent");
	  wdAlterEgo.subscribeSelfToEvent("handleNodeChangedEvent",null,"TdaComp","NodeChangedEvent");
      delegate.wdDoInit();
      logger.pathT("exiting: wdDoInit");
   }

  public void wdDoExit() {
      logger.pathT("entering: wdDoExit");
      // Mirrors wdDoInit with the same handler, source component and event names. Both
      // subscriptions are removed before the delegate's own exit logic runs.
      wdAlterEgo.unsubscribeSelfFromEvent("handleRecalcEvent",null,"TdaComp","RecalcEvent");
	  wdAlterEgo.unsubscribeSelfFromEvent("handleNodeChangedEvent",null,"TdaComp","NodeChangedEvent");
	  delegate.wdDoExit();
      logger.pathT("exiting: wdDoExit");
  }
  
  /**
   * Supplies the value of GroupOverview.groupNameTrunc, the only attribute declared here with both
   * trailing flags set to true. It receives the element whose value is needed and lets the
   * delegate compute it. Both group-name columns display this value as cell text, while the full
   * groupName appears as the tooltip.
   */
  public String getGroupOverviewGroupNameTrunc(IPrivateSingleDumpOverview.IGroupOverviewElement element){
  	return delegate.getGroupOverviewGroupNameTrunc(element);
  }

  /**
   * Invoke event handler.
   * Called by Web Dynpro internally.
   *
   * @param handlerName  Name of event handler to be invoked.
   * @param wdEvent      Event object descibing the event.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent)
    throws NoSuchMethodException {

    // Dispatches by exact string comparison of handlerName. The first match calls the typed
    // handler and returns null, so at most one handler runs per call. Action handlers read their
    // parameters from the event by name: selectedState for the two count links, tab for the tab
    // strip and targetView for RecalcEvent.
    logger.pathT("entering: wdInvokeEventHandler",new Object[] {handlerName});
    try {
      if("onPluganalyzeDump".equals(handlerName)) {
        onPluganalyzeDump(wdEvent);
        return null;
      }
      if("onPlugbackFromThreadOverview".equals(handlerName)) {
        onPlugbackFromThreadOverview(wdEvent);
        return null;
      }
      if("onActionclickThreadCount".equals(handlerName)) {
        // selectedState is read from the event as a String and handed on without conversion.
        onActionclickThreadCount(wdEvent,wdEvent.getString("selectedState"));
        return null;
      }
      if("onActionback".equals(handlerName)) {
        onActionback(wdEvent);
        return null;
      }
      if("onActiontableFilter".equals(handlerName)) {
        onActiontableFilter(wdEvent);
        return null;
      }
      if("onActionclickiViewCount".equals(handlerName)) {
        onActionclickiViewCount(wdEvent,wdEvent.getString("selectedState"));
        return null;
      }
      if("onActiontabSelect".equals(handlerName)) {
        // tab is the parameter the tab strip's onSelect event carries for the chosen tab.
        onActiontabSelect(wdEvent,wdEvent.getString("tab"));
        return null;
      }
      if("handleRecalcEvent".equals(handlerName)) {
        // targetView arrives with TdaComp's RecalcEvent; it is the only component-event parameter
        // read here.
        handleRecalcEvent(wdEvent,wdEvent.getString("targetView"));
        return null;
      }
      if("handleNodeChangedEvent".equals(handlerName)) {
        handleNodeChangedEvent(wdEvent);
        return null;
      }
      // No name matched. The exception message names both the requested handler and the event, for
      // example "Eventhandler onActionx not found for event x".
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(handlerName).append(" not found for event ").append(wdEvent.getName()).toString());
    } finally {
      // Runs on both the return path and the throw path, so each entry trace gets a matching exit
      // trace.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Typed handlers. Each forwards its event and any extracted parameter unchanged to the delegate,
   * which holds the actual logic.
   */
  public void onPluganalyzeDump(IWDCustomEvent wdEvent ) {
    delegate.onPluganalyzeDump(wdEvent);
  }
  public void onPlugbackFromThreadOverview(IWDCustomEvent wdEvent ) {
    delegate.onPlugbackFromThreadOverview(wdEvent);
  }
  public void onActionclickThreadCount(IWDCustomEvent wdEvent, String _selectedState ) {
    delegate.onActionclickThreadCount(wdEvent,_selectedState);
  }
  public void onActionback(IWDCustomEvent wdEvent ) {
    delegate.onActionback(wdEvent);
  }
  public void onActiontableFilter(IWDCustomEvent wdEvent ) {
    delegate.onActiontableFilter(wdEvent);
  }
  public void onActionclickiViewCount(IWDCustomEvent wdEvent, String _selectedState ) {
    delegate.onActionclickiViewCount(wdEvent,_selectedState);
  }
  public void onActiontabSelect(IWDCustomEvent wdEvent, String _tab ) {
    delegate.onActiontabSelect(wdEvent,_tab);
  }
  /**
   * Receives TdaComp's RecalcEvent through the subscription made in wdDoInit; targetView has
   * already been taken from the event by the dispatcher.
   */
  public void handleRecalcEvent(IWDCustomEvent wdEvent, String _targetView ) {
    delegate.handleRecalcEvent(wdEvent,_targetView);
  }
  public void handleNodeChangedEvent(IWDCustomEvent wdEvent ) {
    delegate.handleNodeChangedEvent(wdEvent);
  }

  // Access to used components.
  public IPublicTdaComp wdGetTdaCompController() {
    // Looks up the used component TdaComp by name and casts its public interface. If the component
    // registered under that name does not implement IPublicTdaComp, the cast throws
    // ClassCastException.
    return (IPublicTdaComp)wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
  }

  // create UI elements.
  public IWDViewElement wdCreateUITree() {
      // Builds the element tree from a root transparent container with a row layout. Each element
      // interface is loaded once through loadClass and cached in the static fields declared after
      // this method; the conditional fills a cache field on first use and reuses it afterwards.
      // Each createElement call passes an element id such as TabStrip1 or Table_ThreadStates.
      // Localized texts are fetched by keys that follow each element's path in the view.
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass==null?(transparentContainerClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):transparentContainerClass,"RootUIElementContainer");
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout) _RootUIElementContainer.createLayout(rowLayoutClass==null?(rowLayoutClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout")):rowLayoutClass);
      // TabStrip1 gets visibility none, so on first rendering it and both its tabs stay hidden and
      // only Table_ThreadStates shows. Its selected tab is bound to selectedTabStrip, and
      // selecting a tab fires the tabSelect action.
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip _TabStrip1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip) wdAlterEgo.createElement(tabStripClass==null?(tabStripClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip")):tabStripClass,"TabStrip1");
         //public common
      _TabStrip1.setVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("none"));
      _TabStrip1.bindSelectedTab("selectedTabStrip");
      _TabStrip1.setOnSelect(wdAlterEgo.getAction("tabSelect"));
      // RowHeadData makes the tab strip start a new row in the root row layout.
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData _TabStrip1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData) _TabStrip1.createLayoutData(rowHeadDataClass==null?(rowHeadDataClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData")):rowHeadDataClass);
      // The first tab holds a second table over the same group rows, with more count columns and
      // its own toolbar, inside a flow-layout container.
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab _Tab_iViews = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab) wdAlterEgo.createElement(tabClass==null?(tabClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")):tabClass,"Tab_iViews");
         //public common
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _Tabs0_content = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass==null?(transparentContainerClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):transparentContainerClass,"Tabs0_content");
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _Tabs0_content__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _Tabs0_content.createLayout(flowLayoutClass==null?(flowLayoutClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):flowLayoutClass);
          // Shows the GroupOverview elements under the lead-selected FTD of the lead-selected VM,
          // with 20 rows visible at a time. The binding path is relative to the context root.
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable _Table_ThreadStates_0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable) wdAlterEgo.createElement(tableClass==null?(tableClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")):tableClass,"Table_ThreadStates_0");
             //public htmlb
          _Table_ThreadStates_0.setVisibleRowCount(20);
          _Table_ThreadStates_0.bindDataSource("VM.FTD.GroupOverview");
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _Table_ThreadStates_0__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _Table_ThreadStates_0.createLayoutData(flowDataClass==null?(flowDataClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):flowDataClass);
            // Group-name column fixed at 200px. Cells show the truncated name and carry the full
            // groupName as tooltip, so a long name can still be read on hover.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _groupName_3 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(tableColumnClass==null?(tableColumnClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):tableColumnClass,"groupName_3");
              //public htmlb
            _groupName_3.setWidth("200px");
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _groupName_header_4 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"groupName_header_4");
                //public common
              _groupName_header_4.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.b_iViews.t.Table_ThreadStates_0.Column.groupName_3.Header.text"));
              _groupName_3.setHeader(_groupName_header_4);
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _groupName_editor_5 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(textViewClass==null?(textViewClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):textViewClass,"groupName_editor_5");
                //public common
                _groupName_editor_5.bindText("VM.FTD.GroupOverview.groupNameTrunc");
                _groupName_editor_5.bindTooltip("VM.FTD.GroupOverview.groupName");
              _groupName_3.setTableCellEditor(_groupName_editor_5);
            _Table_ThreadStates_0.addColumn(_groupName_3);
            // countTotal is rendered as a link. Clicking it fires clickiViewCount, whose handler
            // receives the selectedState parameter.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _countTotal_6 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(tableColumnClass==null?(tableColumnClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):tableColumnClass,"countTotal_6");
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Columns15_header_7 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"Columns15_header_7");
                //public common
              _Columns15_header_7.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.b_iViews.t.Table_ThreadStates_0.Column.countTotal_6.Header.text"));
              _countTotal_6.setHeader(_Columns15_header_7);
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction _LinkToAction_total_i = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction) wdAlterEgo.createElement(linkToActionClass==null?(linkToActionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):linkToActionClass,"LinkToAction_total_i");
                //public common
                _LinkToAction_total_i.bindText("VM.FTD.GroupOverview.countTotal");
                _LinkToAction_total_i.setOnAction(wdAlterEgo.getAction("clickiViewCount"));
              _countTotal_6.setTableCellEditor(_LinkToAction_total_i);
            _Table_ThreadStates_0.addColumn(_countTotal_6);
            // countWOM column, also a link bound to a GroupOverview count and wired to
            // clickiViewCount.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _countWOM_9 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(tableColumnClass==null?(tableColumnClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):tableColumnClass,"countWOM_9");
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _countWOM_header_10 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"countWOM_header_10");
                //public common
              _countWOM_header_10.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.b_iViews.t.Table_ThreadStates_0.Column.countWOM_9.Header.text"));
              _countWOM_9.setHeader(_countWOM_header_10);
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction _LinkToAction_WOM_i = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction) wdAlterEgo.createElement(linkToActionClass==null?(linkToActionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):linkToActionClass,"LinkToAction_WOM_i");
                //public common
                _LinkToAction_WOM_i.bindText("VM.FTD.GroupOverview.countWOM");
                _LinkToAction_WOM_i.setOnAction(wdAlterEgo.getAction("clickiViewCount"));
              _countWOM_9.setTableCellEditor(_LinkToAction_WOM_i);
            _Table_ThreadStates_0.addColumn(_countWOM_9);
            // The WFME, SUS and RUN columns use links with fixed empty text rather than a binding,
            // and each fires clickiViewCount. WFME additionally gets the fill1 cell background
            // design.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _countWFME_12 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(tableColumnClass==null?(tableColumnClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):tableColumnClass,"countWFME_12");
              //public common
              _countWFME_12.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign.valueOf("fill1"));
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _countWFME_header_13 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"countWFME_header_13");
                //public common
              _countWFME_header_13.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.b_iViews.t.Table_ThreadStates_0.Column.countWFME_12.Header.text"));
              _countWFME_12.setHeader(_countWFME_header_13);
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction _LinkToAction_WFME_i = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction) wdAlterEgo.createElement(linkToActionClass==null?(linkToActionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):linkToActionClass,"LinkToAction_WFME_i");
                //public common
                _LinkToAction_WFME_i.setText("");
                _LinkToAction_WFME_i.setOnAction(wdAlterEgo.getAction("clickiViewCount"));
              _countWFME_12.setTableCellEditor(_LinkToAction_WFME_i);
            _Table_ThreadStates_0.addColumn(_countWFME_12);
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _countSUS_15 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(tableColumnClass==null?(tableColumnClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):tableColumnClass,"countSUS_15");
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _countSUS_header_16 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"countSUS_header_16");
                //public common
              _countSUS_header_16.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.b_iViews.t.Table_ThreadStates_0.Column.countSUS_15.Header.text"));
              _countSUS_15.setHeader(_countSUS_header_16);
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction _LinkToAction_SUS_i = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction) wdAlterEgo.createElement(linkToActionClass==null?(linkToActionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):linkToActionClass,"LinkToAction_SUS_i");
                //public common
                _LinkToAction_SUS_i.setText("");
                _LinkToAction_SUS_i.setOnAction(wdAlterEgo.getAction("clickiViewCount"));
              _countSUS_15.setTableCellEditor(_LinkToAction_SUS_i);
            _Table_ThreadStates_0.addColumn(_countSUS_15);
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _countRUN_18 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(tableColumnClass==null?(tableColumnClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):tableColumnClass,"countRUN_18");
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _countRUN_header_19 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"countRUN_header_19");
                //public common
              _countRUN_header_19.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.b_iViews.t.Table_ThreadStates_0.Column.countRUN_18.Header.text"));
              _countRUN_18.setHeader(_countRUN_header_19);
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction _LinkToAction_RUN_i = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction) wdAlterEgo.createElement(linkToActionClass==null?(linkToActionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):linkToActionClass,"LinkToAction_RUN_i");
                //public common
                _LinkToAction_RUN_i.setText("");
                _LinkToAction_RUN_i.setOnAction(wdAlterEgo.getAction("clickiViewCount"));
              _countRUN_18.setTableCellEditor(_LinkToAction_RUN_i);
            _Table_ThreadStates_0.addColumn(_countRUN_18);
            // Toolbar of the inner table. It holds a Back button firing back, a separator, then a
            // dump dropdown.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar _ToolBar0_21 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar) wdAlterEgo.createElement(toolBarClass==null?(toolBarClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")):toolBarClass,"ToolBar0_21");
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _ToolBarButton_Back_22 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton) wdAlterEgo.createElement(toolBarButtonClass==null?(toolBarButtonClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")):toolBarButtonClass,"ToolBarButton_Back_22");
                //public common
                _ToolBarButton_Back_22.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.b_iViews.t.Table_ThreadStates_0.ToolBar.ToolBarItem.ToolBarButton_Back_22.text"));
                _ToolBarButton_Back_22.setOnAction(wdAlterEgo.getAction("back"));
              _ToolBar0_21.addToolBarItem(_ToolBarButton_Back_22);
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator _ToolBarSeparator1_23 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator) wdAlterEgo.createElement(toolBarSeparatorClass==null?(toolBarSeparatorClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")):toolBarSeparatorClass,"ToolBarSeparator1_23");
              _ToolBar0_21.addToolBarItem(_ToolBarSeparator1_23);
              // Entries come from VM.FTD.dumpno, one per FTD element, so an entry's index is its
              // FTD element's index. Choosing one moves the FTD lead selection and fires
              // analyzeDump. The tooltip shows VM.numDumps.
              com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex _ToolBarDropDownByIndex_DumpNo_26 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex) wdAlterEgo.createElement(toolBarDropDownByIndexClass==null?(toolBarDropDownByIndexClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex")):toolBarDropDownByIndexClass,"ToolBarDropDownByIndex_DumpNo_26");
                //public common
                _ToolBarDropDownByIndex_DumpNo_26.setLabelText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.b_iViews.t.Table_ThreadStates_0.ToolBar.ToolBarItem.ToolBarDropDownByIndex_DumpNo_26.labelText"));
                _ToolBarDropDownByIndex_DumpNo_26.bindTooltip("VM.numDumps");
                _ToolBarDropDownByIndex_DumpNo_26.bindTexts("VM.FTD.dumpno");
                _ToolBarDropDownByIndex_DumpNo_26.setOnSelect(wdAlterEgo.getAction("analyzeDump"));
              _ToolBar0_21.addToolBarItem(_ToolBarDropDownByIndex_DumpNo_26);
            _Table_ThreadStates_0.setToolBar(_ToolBar0_21);
          _Tabs0_content.addChild(_Table_ThreadStates_0);
        _Tab_iViews.setContent(_Tabs0_content);
            // Tab headers are captions whose text is looked up by localized-text key.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Tabs0_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"Tabs0_header");
            _Tabs0_header.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.Tab.Tab_iViews.Header.text"));
          _Tab_iViews.setHeader(_Tabs0_header);
      _TabStrip1.addTab(_Tab_iViews);
      // The second tab gets a flow-layout container with no children, plus a localized header.
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab _Tab_ThreadGroups = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab) wdAlterEgo.createElement(tabClass==null?(tabClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")):tabClass,"Tab_ThreadGroups");
         //public common
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _Tabs3_content = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass==null?(transparentContainerClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):transparentContainerClass,"Tabs3_content");
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _Tabs3_content__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _Tabs3_content.createLayout(flowLayoutClass==null?(flowLayoutClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):flowLayoutClass);
        _Tab_ThreadGroups.setContent(_Tabs3_content);
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Tabs3_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"Tabs3_header");
            _Tabs3_header.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.TabStrip1.Tab.Tab_ThreadGroups.Header.text"));
          _Tab_ThreadGroups.setHeader(_Tabs3_header);
      _TabStrip1.addTab(_Tab_ThreadGroups);
    // The tab strip is added to the root container before the main table, so it comes first in the
    // row layout.
    _RootUIElementContainer.addChild(_TabStrip1);
    // The main table binds the same VM.FTD.GroupOverview node as the tab's copy, so both show the
    // same rows. It has only the group-name and total-count columns, and it is not hidden when
    // created.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable _Table_ThreadStates = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable) wdAlterEgo.createElement(tableClass==null?(tableClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")):tableClass,"Table_ThreadStates");
       //public htmlb
      _Table_ThreadStates.setVisibleRowCount(20);
      _Table_ThreadStates.bindDataSource("VM.FTD.GroupOverview");
      // RowData keeps this table in the current row of the root row layout instead of forcing a
      // line break the way RowHeadData does.
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData _Table_ThreadStates__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData) _Table_ThreadStates.createLayoutData(rowDataClass==null?(rowDataClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData")):rowDataClass);
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _groupName = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(tableColumnClass==null?(tableColumnClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):tableColumnClass,"groupName");
          //public htmlb
        _groupName.setWidth("200px");
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _groupName_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"groupName_header");
            //public common
          _groupName_header.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.Table_ThreadStates.Column.groupName.Header.text"));
          _groupName.setHeader(_groupName_header);
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _groupName_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(textViewClass==null?(textViewClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):textViewClass,"groupName_editor");
            //public common
            _groupName_editor.bindText("VM.FTD.GroupOverview.groupNameTrunc");
            _groupName_editor.bindTooltip("VM.FTD.GroupOverview.groupName");
          _groupName.setTableCellEditor(_groupName_editor);
        _Table_ThreadStates.addColumn(_groupName);
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _countTotal = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(tableColumnClass==null?(tableColumnClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):tableColumnClass,"countTotal");
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Columns15_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass==null?(captionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):captionClass,"Columns15_header");
            //public common
          _Columns15_header.setText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.Table_ThreadStates.Column.countTotal.Header.text"));
          _countTotal.setHeader(_Columns15_header);
          // Unlike the inner table's total link, this one fires clickThreadCount, which dispatches
          // to onActionclickThreadCount with selectedState.
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction _LinkToAction_total = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction) wdAlterEgo.createElement(linkToActionClass==null?(linkToActionClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):linkToActionClass,"LinkToAction_total");
            //public common
            _LinkToAction_total.bindText("VM.FTD.GroupOverview.countTotal");
            _LinkToAction_total.setOnAction(wdAlterEgo.getAction("clickThreadCount"));
          _countTotal.setTableCellEditor(_LinkToAction_total);
        _Table_ThreadStates.addColumn(_countTotal);
        // Toolbar with two dropdowns: dumps listed by FTD displayname, and filter labels.
        // Selecting in either one fires analyzeDump.
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar _ToolBar0 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar) wdAlterEgo.createElement(toolBarClass==null?(toolBarClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")):toolBarClass,"ToolBar0");
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex _ToolBarDropDownByIndex_DumpNo = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex) wdAlterEgo.createElement(toolBarDropDownByIndexClass==null?(toolBarDropDownByIndexClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex")):toolBarDropDownByIndexClass,"ToolBarDropDownByIndex_DumpNo");
            //public common
            _ToolBarDropDownByIndex_DumpNo.setLabelText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.Table_ThreadStates.ToolBar.ToolBarItem.ToolBarDropDownByIndex_DumpNo.labelText"));
            _ToolBarDropDownByIndex_DumpNo.bindTooltip("VM.numDumps");
            // Uses displayname where the inner table's dropdown uses dumpno, so the two lists may
            // label the same FTD elements differently.
            _ToolBarDropDownByIndex_DumpNo.bindTexts("VM.FTD.displayname");
            _ToolBarDropDownByIndex_DumpNo.setOnSelect(wdAlterEgo.getAction("analyzeDump"));
          _ToolBar0.addToolBarItem(_ToolBarDropDownByIndex_DumpNo);
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex _ToolBarDropDownByIndex_Filter = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex) wdAlterEgo.createElement(toolBarDropDownByIndexClass==null?(toolBarDropDownByIndexClass = InternalSingleDumpOverview.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex")):toolBarDropDownByIndexClass,"ToolBarDropDownByIndex_Filter");
            //public common
            _ToolBarDropDownByIndex_Filter.setLabelText(wdAlterEgo.getLocalizedText("view.SingleDumpOverview.Table_ThreadStates.ToolBar.ToolBarItem.ToolBarDropDownByIndex_Filter.labelText"));
            // One entry per FilterMode element. Picking one moves FilterMode's lead selection
            // before the bound action runs.
            _ToolBarDropDownByIndex_Filter.bindTexts("FilterMode.FilterLabel");
            _ToolBarDropDownByIndex_Filter.setOnSelect(wdAlterEgo.getAction("analyzeDump"));
          _ToolBar0.addToolBarItem(_ToolBarDropDownByIndex_Filter);
        _Table_ThreadStates.setToolBar(_ToolBar0);
      _RootUIElementContainer.addChild(_Table_ThreadStates);
    // Only the root is returned; every other element is reachable through its parent container,
    // tab or column.
    return _RootUIElementContainer;
  }

  // variables needed for createUItree
  static java.lang.Class transparentContainerClass;
  /**
   * Class caches for wdCreateUITree. Each starts null and is filled by the first conditional that
   * needs it. Because the fields are static, later views of this class skip the loadClass call.
   */
  static java.lang.Class rowLayoutClass;
  static java.lang.Class tabStripClass;
  static java.lang.Class rowHeadDataClass;
  static java.lang.Class tabClass;
  static java.lang.Class flowLayoutClass;
  static java.lang.Class tableClass;
  static java.lang.Class flowDataClass;
  static java.lang.Class tableColumnClass;
  static java.lang.Class captionClass;
  static java.lang.Class textViewClass;
  static java.lang.Class linkToActionClass;
  static java.lang.Class toolBarClass;
  static java.lang.Class toolBarButtonClass;
  static java.lang.Class toolBarSeparatorClass;
  static java.lang.Class toolBarDropDownByIndexClass;
  static java.lang.Class rowDataClass;

  public void wdDoModifyView(IWDView view, boolean firstTime) {
  		logger.pathT("entering: doModifyView");
    	// Calls a static method of SingleDumpOverview rather than the delegate instance, passing
    	// this controller and its root context explicitly together with the framework's view and
    	// firstTime flag.
    	SingleDumpOverview.wdDoModifyView(this,wdGetContext(),view,firstTime);
    logger.pathT("exiting: doModifyView");
  }

  // Navigation Methods

  public void wdFirePlugDisplayByThreadIdOut(String _navigationSource, com.sap.sup.dumpscan.model.ThreadListFilter _filter) {
    // Map keys must equal the outbound plug's parameter names navigationSource and filter; the
    // values are placed as given.
    Map parameters = new HashMap();
    parameters.put("navigationSource",_navigationSource);
    parameters.put("filter",_filter);
    wdAlterEgo.navigate("displayByThreadIdOut",parameters);
  }
  public void wdFirePlugBack() {
    // The back plug carries no parameters, so the shared immutable empty map is passed instead of
    // a new HashMap.
    Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate("back",parameters);
  }
  public void wdFirePlugDisplayThreads(String _navigationSource, com.sap.sup.dumpscan.model.ThreadListFilter _filter) {
    // Same parameter keys as displayByThreadIdOut, but sent through the displayThreads plug.
    Map parameters = new HashMap();
    parameters.put("navigationSource",_navigationSource);
    parameters.put("filter",_filter);
    wdAlterEgo.navigate("displayThreads",parameters);
  }

/**
 * Loads the class with the given name; a missing class is rethrown
 * as a NoClassDefFoundError.
 */
static java.lang.Class loadClass(String className) {
      try {
          // Class.forName with one argument resolves through the class loader that loaded this
          // class, so every element interface named in wdCreateUITree must be visible to that
          // loader.
          return java.lang.Class.forName(className);
      }
      catch (java.lang.ClassNotFoundException e) {
          // Only the message is carried over to the new error. Turning the failure into an Error
          // lets the logger's static initializer and wdCreateUITree call loadClass without
          // catching or declaring a checked exception.
          throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
  }
}
