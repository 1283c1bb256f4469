/*
 * Acts as the controller behind one screen that shows the analysis of uploaded dumps. It declares
 * the screen's context tree, registers its five named actions and builds its widget tree by hand.
 * Every event, lifecycle call and summary lookup is passed on to a TDAAnalysisOverview delegate.
 * The framework's view object (wdAlterEgo) creates widgets and actions, resolves localized texts,
 * subscribes events and navigates. This class holds the root context node that the bindings and
 * the delegate share. The constructor must run first: it builds the context node and the actions
 * that later calls look up by name.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.TDAAnalysisOverview;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.pattern.api.IWDMessageArea;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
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
 * Serves two roles: the typed controller API the delegate calls (IPrivateTDAAnalysisOverview), and
 * the callback object the generic view runtime invokes (IGCIViewDelegate). Most methods either
 * reach into wdAlterEgo or forward straight to the delegate.
 */
public class InternalTDAAnalysisOverview implements IPrivateTDAAnalysisOverview, IGCIViewDelegate {

  /**
   * The runtime's view object for this screen. It is set once in the constructor and used for
   * widget creation, action lookup, localized texts, event subscription and navigation.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Receives every lifecycle call, event and summary request. It is built with this instance, so
   * it can call back into the context and action getters here.
   */
  private final TDAAnalysisOverview delegate;

  /**
   * Trace location for this class. The pathT calls below log entry and exit of the lifecycle and
   * dispatch methods.
   */
  private static final Location logger = Location.getLocation(InternalTDAAnalysisOverview.class);

  /**
   * Child node of VM with one attribute, dumpno, mapped to the node at path .TdaComp.VM.FTD in the
   * TdaComp controller. It must be declared before infoVM: instance field initializers run in
   * textual order, and infoVM lists it as a child.
   */
  IGCINodeInfo infoFTD = GCIContext.createMappedNode(
    "FTD",
    null,
    false,
    true,
    false,
    ".TdaComp.VM.FTD",
    true,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("dumpno", "dumpno", false),
    },
    null
  );

  /**
   * Local child node of VM, not mapped, with a single string attribute codeline. The Custom tab
   * table binds to VM.CustomCodeLines, so each element here becomes one table row.
   */
  IGCINodeInfo infoCustomCodeLines = GCIContext.createNode(
    "CustomCodeLines",
    null,
    true,
    false,
    true,
    false,
    false,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createAttribute("codeline", "ddic:com.sap.dictionary.string", null, null, false, false),
    },
    null
  );

  /**
   * Maps to .TdaComp.VM with per-VM attributes such as the dump count and memory parameters. It
   * owns infoFTD and infoCustomCodeLines, so those two must already be initialized when this line
   * runs. displayName feeds the VM drop-down, one entry per element.
   */
  IGCINodeInfo infoVM = GCIContext.createMappedNode(
    "VM",
    null,
    true,
    true,
    true,
    ".TdaComp.VM",
    true,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("Name", "Name", false),
      GCIContext.createMappedAttribute("numDumps", "numDumps", false),
      GCIContext.createMappedAttribute("param_newsize", "param_newsize", false),
      GCIContext.createMappedAttribute("param_xmx", "param_xmx", false),
      GCIContext.createMappedAttribute("param_survivor", "param_survivor", false),
      GCIContext.createMappedAttribute("param_targetsurvivor", "param_targetsurvivor", false),
      GCIContext.createMappedAttribute("displayName", "displayName", false),
    },
    new IGCINodeInfo[] {
      infoFTD,
      infoCustomCodeLines,
    }
  );

  /**
   * Maps to the Instances node nested under Solutions, SystemLandscapes and Products in TdaComp.
   * Its attributes are copied by the same name, so renaming one on either side breaks the mapping.
   */
  IGCINodeInfo infoInstances = GCIContext.createMappedNode(
    "Instances",
    null,
    true,
    false,
    true,
    ".TdaComp.Solutions.SystemLandscapes.Products.Instances",
    true,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("instancename", "instancename", true),
      GCIContext.createMappedAttribute("nodeid", "nodeid", false),
      GCIContext.createMappedAttribute("dir", "dir", false),
      GCIContext.createMappedAttribute("type", "type", false),
      GCIContext.createMappedAttribute("hostname", "hostname", false),
      GCIContext.createMappedAttribute("path", "path", false),
      GCIContext.createMappedAttribute("mainpath", "mainpath", false),
      GCIContext.createMappedAttribute("nodeindex", "nodeindex", false),
      GCIContext.createMappedAttribute("paramXmx", "paramXmx", false),
      GCIContext.createMappedAttribute("paramNewsize", "paramNewsize", false),
      GCIContext.createMappedAttribute("paramSurvivor", "paramSurvivor", false),
      GCIContext.createMappedAttribute("ServiceIniName", "ServiceIniName", false),
    },
    null
  );

  /**
   * Local node that the Summary tab table binds to. Each element holds a timestamp twice: as a
   * string, which the table shows, and as a long in timestamp_date, which no widget here binds.
   */
  IGCINodeInfo infoEvents = GCIContext.createNode(
    "Events",
    null,
    true,
    false,
    true,
    false,
    false,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createAttribute("timestamp", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("timestamp_date", "ddic:com.sap.dictionary.long", null, null, false, false),
    },
    null
  );

  /**
   * Local node holding one attribute typed as a framework window (IWDWindow), named
   * downloadWindowInstance. Nothing in this class reads or writes it; only the delegate can reach
   * it through the context.
   */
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
    new IGCIAttributeInfo[] {
      GCIContext.createAttribute(
        "downloadWindowInstance",
        "java:com.sap.tc.webdynpro.services.session.api.IWDWindow",
        null,
        null,
        false,
        false
      ),
    },
    null
  );

  /**
   * Maps to .TdaComp.Visibility. Four of its five flags drive the visibility of the view
   * containers inside the tabs, so the TdaComp controller decides which embedded views appear.
   */
  IGCINodeInfo infoVisibility = GCIContext.createMappedNode(
    "Visibility",
    null,
    true,
    false,
    false,
    ".TdaComp.Visibility",
    true,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("visible_GCGraphView", "visible_GCGraphView", false),
      GCIContext.createMappedAttribute("visible_SingleDumpOverview", "visible_SingleDumpOverview", false),
      GCIContext.createMappedAttribute("visible_ThreadListView", "visible_ThreadListView", false),
      GCIContext.createMappedAttribute("visible_StateOverview", "visible_StateOverview", false),
      GCIContext.createMappedAttribute("visible_Summary", "visible_Summary", false),
    },
    null
  );

  /**
   * Maps to .DownloadController.DownloadDetails, exposing the filename and filetype of a download
   * held by that controller.
   */
  IGCINodeInfo infoDownloadDetails = GCIContext.createMappedNode(
    "DownloadDetails",
    null,
    true,
    false,
    false,
    ".DownloadController.DownloadDetails",
    true,
    true,
    null,
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("filename", "filename", false),
      GCIContext.createMappedAttribute("filetype", "filetype", false),
    },
    null
  );

  /**
   * Root of the context tree, built last because it lists the six nodes above as children. Most
   * attributes map one by one to attributes of the TdaComp, UploadData and DownloadController
   * controllers by the dotted paths given. dumpSummary and gcSummary are local strings created
   * with the last two flags set, unlike the other local attributes. enableDownload has a
   * Visibility dictionary type, so it can bind directly to the download button's visible property.
   */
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
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("filename", ".TdaComp.filename", false),
      GCIContext.createAttribute("dumpSummary", "ddic:com.sap.dictionary.string", null, null, true, true),
      GCIContext.createAttribute("gcSummary", "ddic:com.sap.dictionary.string", null, null, true, true),
      GCIContext.createMappedAttribute("clusterModel", ".TdaComp.clusterModel", false),
      GCIContext.createMappedAttribute("uploadData", ".UploadData.uploadData", false),
      GCIContext.createMappedAttribute("analyzeSource", ".UploadData.analyzeSource", false),
      GCIContext.createMappedAttribute("isSapJ2ee620", ".TdaComp.Solutions.SystemLandscapes.Products.isSapJ2ee620", false),
      GCIContext.createAttribute(
        "enableDownload",
        "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
        null,
        null,
        false,
        false
      ),
      GCIContext.createMappedAttribute("selectedAnalysisTab", ".TdaComp.selectedAnalysisTab", false),
      GCIContext.createMappedAttribute("downloadData", ".DownloadController.downloadData", false),
      GCIContext.createMappedAttribute("downloadDescription", ".DownloadController.downloadDescription", false),
    },
    new IGCINodeInfo[] {
      infoVM,
      infoInstances,
      infoEvents,
      infoPopup,
      infoVisibility,
      infoDownloadDetails,
    }
  );

  /**
   * The single root node, created once in the constructor. Both getters below return this same
   * object.
   */
  private IPrivateTDAAnalysisOverview.IContextNode contextNode;

  /**
   * Builds the root node from infoContext with no parent node. Because it is called from the
   * constructor body, all info fields are already initialized when it runs.
   */
  private void wdInitContextNode() {
    contextNode = new IPrivateTDAAnalysisOverview.IContextNode(this, infoContext, (Node) null);
  }

  /**
   * Returns the same node as wdGetContext, but typed as a plain IWDNode for the generic runtime.
   */
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPrivateTDAAnalysisOverview.IContextNode wdGetContext() {
    return contextNode;
  }

  /**
   * Each action getter looks up an action by the name registered in the constructor. If a name is
   * changed in one place but not the other, getAction gets a name that was never registered.
   */
  public IWDAction wdGetBackToEntryAction() {
    return wdAlterEgo.getAction("backToEntry");
  }

  public IWDAction wdGetSelectOtherNodeAction() {
    return wdAlterEgo.getAction("selectOtherNode");
  }

  public IWDAction wdGetDownloadAction() {
    return wdAlterEgo.getAction("download");
  }

  public IWDAction wdGetSelectOtherTabAction() {
    return wdAlterEgo.getAction("selectOtherTab");
  }

  public IWDAction wdGetClickSummaryAction() {
    return wdAlterEgo.getAction("clickSummary");
  }

  /**
   * Creates an unnamed action (name null) bound to the given handler and text, for actions the
   * delegate adds at run time.
   */
  public IWDAction wdCreateAction(IPrivateTDAAnalysisOverview.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(
      null,
      eventHandler,
      text,
      null
    );
  }

  /**
   * Like wdCreateAction but registers the action under the given name, so it can later be found
   * with getAction.
   */
  public IWDAction wdCreateNamedAction(IPrivateTDAAnalysisOverview.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(
      name,
      eventHandler,
      text,
      null
    );
  }

  /**
   * The order matters: the context node is created before the delegate, so it already exists if
   * the delegate reaches it while being constructed. The five actions are then registered with
   * empty texts, before the runtime asks for the widget tree that looks them up by name.
   */
  public InternalTDAAnalysisOverview(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();

    delegate = new TDAAnalysisOverview(this);

    // Each name pairs with a handler constant. wdCreateUITree later fetches selectOtherTab,
    // backToEntry, selectOtherNode and download by these exact names; clickSummary is not attached
    // to any widget built here.
    wdAlterEgo.createAction("backToEntry", WDActionEventHandler.BACK_TO_ENTRY, "", "");
    wdAlterEgo.createAction("selectOtherNode", WDActionEventHandler.SELECT_OTHER_NODE, "", "");
    wdAlterEgo.createAction("download", WDActionEventHandler.DOWNLOAD, "", "");
    wdAlterEgo.createAction("selectOtherTab", WDActionEventHandler.SELECT_OTHER_TAB, "", "");
    wdAlterEgo.createAction("clickSummary", WDActionEventHandler.CLICK_SUMMARY, "", "");
  }

  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  /**
   * Subscribes to TdaComp's CloseDownloadWindowEvent before delegating. The delegate's own init
   * therefore runs with the subscription already active.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    // The handler name given here must equal one of the strings tested in wdInvokeEventHandler.
    // When the event fires, the runtime calls that method with this name, and it dispatches to
    // delegate.handleCloseDownloadWindowEvent.
    wdAlterEgo.subscribeSelfToEvent("handleCloseDownloadWindowEvent", null, "TdaComp", "CloseDownloadWindowEvent");

    delegate.wdDoInit();

    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Mirrors wdDoInit in the same order: it removes the subscription with identical arguments, so
   * no close event is dispatched to this controller once exit begins, and then calls the delegate.
   */
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    wdAlterEgo.unsubscribeSelfFromEvent("handleCloseDownloadWindowEvent", null, "TdaComp", "CloseDownloadWindowEvent");

    delegate.wdDoExit();

    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Both summary getters take a context element and return the delegate's string unchanged. Their
   * names match the dumpSummary and gcSummary context attributes.
   */
  public String getDumpSummary(IPrivateTDAAnalysisOverview.IContextElement element) {
    return delegate.getDumpSummary(element);
  }

  public String getGcSummary(IPrivateTDAAnalysisOverview.IContextElement element) {
    return delegate.getGcSummary(element);
  }

  /**
   * Routes a handler name from the runtime to the matching delegate method by exact string
   * comparison, and returns null for all of them. For example, "onActionselectOtherTab" pulls the
   * "tab" parameter from the event and calls delegate.onActionselectOtherTab(event, tab). A name
   * that matches none of the seven cases falls through to the exception below.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
    throws NoSuchMethodException { 

    logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
    try {
      if ("onPluganalyzedDump".equals(handlerName)) {
        delegate.onPluganalyzedDump(event);
        return null;
      }
  
      if ("onActionbackToEntry".equals(handlerName)) {
        delegate.onActionbackToEntry(event);
        return null;
      }
  
      if ("onActionselectOtherNode".equals(handlerName)) {
        delegate.onActionselectOtherNode(event);
        return null;
      }
  
      if ("onActiondownload".equals(handlerName)) {
        delegate.onActiondownload(event);
        return null;
      }
  
      if ("handleCloseDownloadWindowEvent".equals(handlerName)) {
        delegate.handleCloseDownloadWindowEvent(event);
        return null;
      }
  
      // Only the two handlers with extra arguments read event parameters, "tab" here and "column"
      // for clickSummary. The parameter names must match those the triggering actions supply.
      if ("onActionselectOtherTab".equals(handlerName)) {
        delegate.onActionselectOtherTab(event,
          event.getString("tab")
        );
        return null;
      }
  
      if ("onActionclickSummary".equals(handlerName)) {
        delegate.onActionclickSummary(event,
          event.getString("column")
        );
        return null;
      }
  
      // The message holds both the handler name and the event name, for example "Eventhandler foo
      // not found for event bar", so a mismatched subscription or action name is easy to trace.
      throw new NoSuchMethodException(
        new StringBuffer("Eventhandler ")
        .append(handlerName)
        .append(" not found for event ")
        .append(event.getName())
        .toString()
      );
    } finally {
      // Runs on every exit path, including the NoSuchMethodException and any exception thrown by
      // the delegate, so each entry trace has a matching exit trace.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * These typed handler methods forward the same calls as wdInvokeEventHandler, for callers that
   * hold this class directly rather than going through name dispatch.
   */
  public void onPluganalyzedDump(IWDCustomEvent wdEvent) {
    delegate.onPluganalyzedDump(wdEvent);
  }

  public void onActionbackToEntry(IWDCustomEvent wdEvent) {
    delegate.onActionbackToEntry(wdEvent);
  }

  public void onActionselectOtherNode(IWDCustomEvent wdEvent) {
    delegate.onActionselectOtherNode(wdEvent);
  }

  public void onActiondownload(IWDCustomEvent wdEvent) {
    delegate.onActiondownload(wdEvent);
  }

  public void handleCloseDownloadWindowEvent(IWDCustomEvent wdEvent) {
    delegate.handleCloseDownloadWindowEvent(wdEvent);
  }

  public void onActionselectOtherTab(IWDCustomEvent wdEvent, String _tab) {
    delegate.onActionselectOtherTab(wdEvent, _tab);
  }

  public void onActionclickSummary(IWDCustomEvent wdEvent, String _column) {
    delegate.onActionclickSummary(wdEvent, _column);
  }

  /**
   * Each lookup fetches a controller's public interface by name from the component and casts it. A
   * name missing from the component, or an object of another type, shows up at run time rather
   * than at compile time.
   */
  public IPublicTdaComp wdGetTdaCompController() {
    return (IPublicTdaComp) wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
  }

  public IPublicDownloadController wdGetDownloadControllerController() {
    return (IPublicDownloadController) wdAlterEgo.getComponentGCI().getPublicInterface("DownloadController");
  }

  public IPublicUploadData wdGetUploadDataController() {
    return (IPublicUploadData) wdAlterEgo.getComponentGCI().getPublicInterface("UploadData");
  }

  /**
   * Builds the whole screen and returns the root: a grid-layout container holding a toolbar row, a
   * tab strip with seven tabs and a message area, in that order. Every widget gets a fixed id from
   * createElement, and the label and bindings below refer to some of these ids and context paths.
   * Tab texts and tooltips come from localized keys.
   */
  public IWDViewElement wdCreateUITree() {

    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "RootUIElementContainer");

    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout(IWDGridLayout.class);

    // The toolbar row is added first, so it sits above the tab strip in the grid.
    _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer_Node());
    IWDTabStrip _TabStrip_Overview = (IWDTabStrip) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip.class, "TabStrip_Overview");
    _TabStrip_Overview.setTooltip(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.tooltip"));
    // The selected tab is bound to selectedAnalysisTab, which maps to TdaComp. Switching tabs both
    // updates that attribute and fires the selectOtherTab action.
    _TabStrip_Overview.bindSelectedTab("selectedAnalysisTab");
    _TabStrip_Overview.setOnSelect(wdAlterEgo.getAction("selectOtherTab"));

    IWDGridData _TabStrip_Overview__LayoutData = (IWDGridData) _TabStrip_Overview.createLayoutData(IWDGridData.class);

    IWDTab _Tab_Summary = (IWDTab) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab.class, "Tab_Summary");
    IWDTransparentContainer _Tab2_content = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "Tab2_content");

    IWDFlowLayout _Tab2_content__Layout = (IWDFlowLayout) _Tab2_content.createLayout(IWDFlowLayout.class);

    // The Summary tab's table lists the Events node and shows 18 rows at a time, with one
    // read-only text column bound to each element's timestamp.
    IWDTable _Table_Events = (IWDTable) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable.class, "Table_Events");
    _Table_Events.setVisibleRowCount(18);
    _Table_Events.bindDataSource("Events");

    IWDFlowData _Table_Events__LayoutData = (IWDFlowData) _Table_Events.createLayoutData(IWDFlowData.class);

    IWDTableColumn _timestamp = (IWDTableColumn) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn.class, "timestamp");

    IWDCaption _timestamp_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "timestamp_header");
    _timestamp_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.b_Summary.t.Table_Events.Column.timestamp.Header.text"));
    _timestamp.setHeader(_timestamp_header);

    IWDTextView _timestamp_editor = (IWDTextView) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView.class, "timestamp_editor");
    _timestamp_editor.bindText("Events.timestamp");
    _timestamp.setTableCellEditor(_timestamp_editor);
    _Table_Events.addColumn(_timestamp);
    _Tab2_content.addChild(_Table_Events);

    _Tab_Summary.setContent(_Tab2_content);

    IWDCaption _Tab2_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "Tab2_header");
    _Tab2_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_Summary.Header.text"));
    // Only the Summary tab header gets an icon image; the other tab headers are plain text.
    _Tab2_header.setImageSource("~sapIcons/s_b_oviw.gif");
    _Tab2_header.setTooltip(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_Summary.Header.tooltip"));
    _Tab_Summary.setHeader(_Tab2_header);
    _TabStrip_Overview.addTab(_Tab_Summary);
    IWDTab _Tab_StateOverview = (IWDTab) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab.class, "Tab_StateOverview");
    IWDTransparentContainer _Tab3_content = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "Tab3_content");

    IWDFlowLayout _Tab3_content__Layout = (IWDFlowLayout) _Tab3_content.createLayout(IWDFlowLayout.class);

    IWDViewContainerUIElement _ViewContainerUIElement_MultiDump = (IWDViewContainerUIElement) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement.class, "ViewContainerUIElement_MultiDump");
    // This view container and the ones in the SingleDumpOverview, ThreadListView and GCGraphView
    // tabs each bind their visibility to one flag of the Visibility node. The tab itself stays
    // present even when its flag hides the container inside it.
    _ViewContainerUIElement_MultiDump.bindVisible("Visibility.visible_StateOverview");

    IWDFlowData _ViewContainerUIElement_MultiDump__LayoutData = (IWDFlowData) _ViewContainerUIElement_MultiDump.createLayoutData(IWDFlowData.class);

    _Tab3_content.addChild(_ViewContainerUIElement_MultiDump);

    _Tab_StateOverview.setContent(_Tab3_content);

    IWDCaption _Tab3_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "Tab3_header");
    _Tab3_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_StateOverview.Header.text"));
    _Tab3_header.setTooltip(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_StateOverview.Header.tooltip"));
    _Tab_StateOverview.setHeader(_Tab3_header);
    _TabStrip_Overview.addTab(_Tab_StateOverview);
    IWDTab _Tab_SingleDumpOverview = (IWDTab) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab.class, "Tab_SingleDumpOverview");
    IWDTransparentContainer _Tab4_content = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "Tab4_content");

    IWDFlowLayout _Tab4_content__Layout = (IWDFlowLayout) _Tab4_content.createLayout(IWDFlowLayout.class);

    IWDViewContainerUIElement _ViewContainerUIElement_SingleDumpThreads = (IWDViewContainerUIElement) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement.class, "ViewContainerUIElement_SingleDumpThreads");
    _ViewContainerUIElement_SingleDumpThreads.bindVisible("Visibility.visible_SingleDumpOverview");

    IWDFlowData _ViewContainerUIElement_SingleDumpThreads__LayoutData = (IWDFlowData) _ViewContainerUIElement_SingleDumpThreads.createLayoutData(IWDFlowData.class);

    _Tab4_content.addChild(_ViewContainerUIElement_SingleDumpThreads);

    _Tab_SingleDumpOverview.setContent(_Tab4_content);

    IWDCaption _Tab4_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "Tab4_header");
    _Tab4_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_SingleDumpOverview.Header.text"));
    _Tab_SingleDumpOverview.setHeader(_Tab4_header);
    _TabStrip_Overview.addTab(_Tab_SingleDumpOverview);
    IWDTab _Tab_SingleDumpIviews = (IWDTab) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab.class, "Tab_SingleDumpIviews");
    // This tab is added to the strip but hidden from the start, and its content container has no
    // children.
    _Tab_SingleDumpIviews.setVisible(false);
    IWDTransparentContainer _Tab5_content = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "Tab5_content");

    IWDFlowLayout _Tab5_content__Layout = (IWDFlowLayout) _Tab5_content.createLayout(IWDFlowLayout.class);

    _Tab_SingleDumpIviews.setContent(_Tab5_content);

    IWDCaption _Tab5_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "Tab5_header");
    _Tab5_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_SingleDumpIviews.Header.text"));
    _Tab_SingleDumpIviews.setHeader(_Tab5_header);
    _TabStrip_Overview.addTab(_Tab_SingleDumpIviews);
    IWDTab _Tab_ThreadListView = (IWDTab) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab.class, "Tab_ThreadListView");
    IWDTransparentContainer _Tab6_content = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "Tab6_content");

    IWDFlowLayout _Tab6_content__Layout = (IWDFlowLayout) _Tab6_content.createLayout(IWDFlowLayout.class);

    IWDViewContainerUIElement _ViewContainerUIElement_Threads = (IWDViewContainerUIElement) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement.class, "ViewContainerUIElement_Threads");
    _ViewContainerUIElement_Threads.bindVisible("Visibility.visible_ThreadListView");

    IWDFlowData _ViewContainerUIElement_Threads__LayoutData = (IWDFlowData) _ViewContainerUIElement_Threads.createLayoutData(IWDFlowData.class);

    _Tab6_content.addChild(_ViewContainerUIElement_Threads);

    _Tab_ThreadListView.setContent(_Tab6_content);

    IWDCaption _Tab6_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "Tab6_header");
    _Tab6_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_ThreadListView.Header.text"));
    _Tab6_header.setTooltip(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_ThreadListView.Header.tooltip"));
    _Tab_ThreadListView.setHeader(_Tab6_header);
    _TabStrip_Overview.addTab(_Tab_ThreadListView);
    IWDTab _Tab_GCGraphView = (IWDTab) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab.class, "Tab_GCGraphView");
    IWDTransparentContainer _TabGC_content = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "TabGC_content");

    IWDFlowLayout _TabGC_content__Layout = (IWDFlowLayout) _TabGC_content.createLayout(IWDFlowLayout.class);

    IWDViewContainerUIElement _ViewContainerUIElement_GC = (IWDViewContainerUIElement) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement.class, "ViewContainerUIElement_GC");
    _ViewContainerUIElement_GC.bindVisible("Visibility.visible_GCGraphView");

    IWDFlowData _ViewContainerUIElement_GC__LayoutData = (IWDFlowData) _ViewContainerUIElement_GC.createLayoutData(IWDFlowData.class);

    _TabGC_content.addChild(_ViewContainerUIElement_GC);

    _Tab_GCGraphView.setContent(_TabGC_content);

    IWDCaption _TabGC_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "TabGC_header");
    _TabGC_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_GCGraphView.Header.text"));
    _TabGC_header.setTooltip(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_GCGraphView.Header.tooltip"));
    _Tab_GCGraphView.setHeader(_TabGC_header);
    _TabStrip_Overview.addTab(_Tab_GCGraphView);
    IWDTab _Tab_Custom = (IWDTab) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab.class, "Tab_Custom");
    IWDTransparentContainer _TabCustom_content = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "TabCustom_content");

    IWDFlowLayout _TabCustom_content__Layout = (IWDFlowLayout) _TabCustom_content.createLayout(IWDFlowLayout.class);

    IWDTextView _TextView_custom = (IWDTextView) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView.class, "TextView_custom");
    // The hint text above the custom-code table uses the emphasized text design.
    _TextView_custom.setDesign(WDTextViewDesign.valueOf("emphasized"));
    _TextView_custom.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.b_Custom.t.TextView_custom.text"));

    IWDFlowData _TextView_custom__LayoutData = (IWDFlowData) _TextView_custom.createLayoutData(IWDFlowData.class);

    _TabCustom_content.addChild(_TextView_custom);
    IWDTable _Table_CustomCode = (IWDTable) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable.class, "Table_CustomCode");
    _Table_CustomCode.setVisibleRowCount(15);
    _Table_CustomCode.setWidth("600px");
    // The table is bound to VM.CustomCodeLines, so it lists the code lines of whichever VM element
    // is the lead selection. It shows 15 rows at a fixed width of 600 pixels.
    _Table_CustomCode.bindDataSource("VM.CustomCodeLines");

    IWDFlowData _Table_CustomCode__LayoutData = (IWDFlowData) _Table_CustomCode.createLayoutData(IWDFlowData.class);

    IWDTableColumn _codeline = (IWDTableColumn) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn.class, "codeline");

    IWDCaption _codeline_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "codeline_header");
    _codeline_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.b_Custom.t.Table_CustomCode.Column.codeline.Header.text"));
    _codeline.setHeader(_codeline_header);

    IWDTextView _codeline_editor = (IWDTextView) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView.class, "codeline_editor");
    _codeline_editor.bindText("VM.CustomCodeLines.codeline");
    _codeline.setTableCellEditor(_codeline_editor);
    _Table_CustomCode.addColumn(_codeline);
    _TabCustom_content.addChild(_Table_CustomCode);
    _Tab_Custom.setContent(_TabCustom_content);

    IWDCaption _TabCustom_header = (IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class, "TabCustom_header");
    _TabCustom_header.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_Custom.Header.text"));
    _TabCustom_header.setTooltip(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TabStrip_Overview.Tab.Tab_Custom.Header.tooltip"));
    _Tab_Custom.setHeader(_TabCustom_header);
    _TabStrip_Overview.addTab(_Tab_Custom);
    _RootUIElementContainer.addChild(_TabStrip_Overview);
    // Placed last in the grid, below the tab strip, and limited to showing one message at a time.
    IWDMessageArea _MessageArea0 = (IWDMessageArea) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.pattern.api.IWDMessageArea.class, "MessageArea0");
    _MessageArea0.setMaxVisibleMessages(1);

    IWDGridData _MessageArea0__LayoutData = (IWDGridData) _MessageArea0.createLayoutData(IWDGridData.class);

    _RootUIElementContainer.addChild(_MessageArea0);
    return _RootUIElementContainer;
  }

  /**
   * Builds the toolbar row as one flow container: back button, light label, VM drop-down and
   * download button, left to right. A 7px bottom padding separates it from the tab strip.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer_Node() {

    IWDTransparentContainer _TransparentContainer_Node = (IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class, "TransparentContainer_Node");

    IWDGridData _TransparentContainer_Node__LayoutData = (IWDGridData) _TransparentContainer_Node.createLayoutData(IWDGridData.class);
    _TransparentContainer_Node__LayoutData.setPaddingBottom("7px");

    IWDFlowLayout _TransparentContainer_Node__Layout = (IWDFlowLayout) _TransparentContainer_Node.createLayout(IWDFlowLayout.class);

    IWDButton _Button_back = (IWDButton) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton.class, "Button_back");
    _Button_back.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TransparentContainer_Node.Button_back.text"));
    _Button_back.setImageSource("~sapIcons/s_f_back.gif");
    // Clicking back fires the backToEntry action, whose handler is dispatched to
    // delegate.onActionbackToEntry.
    _Button_back.setOnAction(wdAlterEgo.getAction("backToEntry"));

    IWDFlowData _Button_back__LayoutData = (IWDFlowData) _Button_back.createLayoutData(IWDFlowData.class);
    _Button_back__LayoutData.setPaddingRight("15px");
    _TransparentContainer_Node.addChild(_Button_back);
    IWDLabel _Label_NodeID = (IWDLabel) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel.class, "Label_NodeID");
    _Label_NodeID.setDesign(WDLabelDesign.valueOf("light"));
    // The label points at the drop-down by its element id, so that id must stay equal to the one
    // passed to createElement below.
    _Label_NodeID.setLabelFor("DropDownByIndex_VMid");
    _Label_NodeID.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TransparentContainer_Node.Label_NodeID.text"));

    IWDFlowData _Label_NodeID__LayoutData = (IWDFlowData) _Label_NodeID.createLayoutData(IWDFlowData.class);

    _TransparentContainer_Node.addChild(_Label_NodeID);

    IWDDropDownByIndex _DropDownByIndex_VMid = (IWDDropDownByIndex) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex.class, "DropDownByIndex_VMid");
    // One entry per VM element, showing its displayName. Choosing an entry fires selectOtherNode,
    // which the delegate handles.
    _DropDownByIndex_VMid.bindTexts("VM.displayName");
    _DropDownByIndex_VMid.setOnSelect(wdAlterEgo.getAction("selectOtherNode"));

    IWDFlowData _DropDownByIndex_VMid__LayoutData = (IWDFlowData) _DropDownByIndex_VMid.createLayoutData(IWDFlowData.class);

    _TransparentContainer_Node.addChild(_DropDownByIndex_VMid);

    IWDButton _Button_Download = (IWDButton) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton.class, "Button_Download");
    _Button_Download.setText(wdAlterEgo.getLocalizedText("view.TDAAnalysisOverview.TransparentContainer_Node.Button_Download.text"));
    _Button_Download.setImageSource("~sapIcons/s_b_down.gif");
    // The button's visibility follows the enableDownload attribute, so the delegate shows or hides
    // it by setting that value. Clicking it fires the download action.
    _Button_Download.bindVisible("enableDownload");
    _Button_Download.setOnAction(wdAlterEgo.getAction("download"));

    IWDFlowData _Button_Download__LayoutData = (IWDFlowData) _Button_Download.createLayoutData(IWDFlowData.class);
    _Button_Download__LayoutData.setPaddingLeft("15px");
    _TransparentContainer_Node.addChild(_Button_Download);
    return _TransparentContainer_Node;
  }

  /**
   * Passes this controller, the context, the view and the first-time flag to a static method of
   * TDAAnalysisOverview rather than to the delegate instance. Any changes to the view at run time
   * are made there.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");

    TDAAnalysisOverview.wdDoModifyView(
      this,
      wdGetContext(),
      view,
      firstTime
    );

    logger.pathT("exiting: doModifyView");
  }

  /**
   * Fires the outbound plug named backToEntry with no parameters, leaving this screen through the
   * runtime's navigation.
   */
  public void wdFirePlugBackToEntry() {
    // Collections.EMPTY_MAP is the shared immutable empty map, so the navigation call cannot add
    // entries to it.
    Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate("backToEntry", parameters);
  }

}
