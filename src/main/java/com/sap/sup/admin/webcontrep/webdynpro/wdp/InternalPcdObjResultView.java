/*
 * Builds the runtime side of a Web Dynpro view that lists PCD object records, and forwards its
 * work to a PcdObjResultView delegate. The view runtime passes in an IGCIView. This class then
 * builds the view's context tree, registers two actions, creates the UI tree, and hands lifecycle
 * calls, events and view changes to the delegate. The context metadata is built in field
 * initializers, so it exists before the constructor creates the root node and then the delegate.
 * Events reach the delegate either through direct handler calls or by name through
 * wdInvokeEventHandler. Outbound navigation goes through the wdFirePlug methods, which hand a
 * parameter map to the runtime.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.PcdObjResultView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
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
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both the private view interface that the delegate programs against and the
 * IGCIViewDelegate callbacks that the runtime invokes, so one object serves both sides.
 */
public class InternalPcdObjResultView
    implements IPrivatePcdObjResultView, IGCIViewDelegate {

  /**
   * Traces entry and exit of the lifecycle and event methods at path level; it records no data
   * beyond the handler name.
   */
  private static final Location logger = Location.getLocation(InternalPcdObjResultView.class);
  /**
   * Runtime view object that owns actions, UI element creation, localized texts, navigation and
   * access to the component; almost every call here goes through it.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Holds the hand-written view logic; the lifecycle, event and modify-view calls all end up here.
   */
  private final PcdObjResultView delegate;
  // all declared contextnodes and dependend nodeinfos
  // node info for Columns
  IGCINodeInfo infoColumns = GCIContext.createMappedNode("Columns", 
    null, 
    true, false, true, 
    ".WCRApp.InputForm.Columns", 
    true, true, null, 
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("text", "text", false),
      GCIContext.createMappedAttribute("checked", "checked", false)
     }, null);
  // node info for InputForm
  IGCINodeInfo infoInputForm = GCIContext.createMappedNode("InputForm", 
    null, 
    true, false, false, 
    ".WCRApp.InputForm", 
    true, true, null, 
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("aggLevel", "aggLevel", false),
      GCIContext.createMappedAttribute("type", "type", false),
      GCIContext.createMappedAttribute("from", "from", false),
      GCIContext.createMappedAttribute("to", "to", false),
      GCIContext.createMappedAttribute("uniqueId", "uniqueId", false)
     }, 
    new IGCINodeInfo[] { infoColumns });
  // node info for ContentRecord
  IGCINodeInfo infoContentRecord = GCIContext.createMappedNode("ContentRecord", 
    null, 
    true, false, false, 
    ".PcdObjController.ContentRecord", 
    true, true, null, 
    new IGCIAttributeInfo[] {
      GCIContext.createAttribute("day", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createMappedAttribute("title", "title", false),
      GCIContext.createMappedAttribute("requests", "requests", false),
      GCIContext.createMappedAttribute("userVisits", "userVisits", false),
      GCIContext.createMappedAttribute("pcdUrl", "pcdUrl", false),
      GCIContext.createMappedAttribute("codeLink", "codeLink", false),
      GCIContext.createMappedAttribute("timestamp", "timestamp", false),
      GCIContext.createAttribute("truncatedPcdUrl", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createMappedAttribute("dateTime", "dateTime", false)
     }, null);
  // node info for Response_getPcdObjData
  IGCINodeInfo infoResponse_getPcdObjData = GCIContext.createMappedNode("Response_getPcdObjData", 
    responseGetPcdObjectDataClass!=null?responseGetPcdObjectDataClass:(responseGetPcdObjectDataClass  = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getPcdObjectData")), 
    true, false, false, 
    ".WCRApp.WS_getPcdObjectData.Response_getPcdObjData", 
    true, true, null, 
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("Result", "Result", false)
     }, null);
  /**
   * Node info for the web service request node; its Response_getPcdObjData child must be
   * initialized before this line, because Java runs instance field initializers in declaration
   * order and a reference to a later field would read null.
   */
  IGCINodeInfo infoWS_getPcdObjectData = GCIContext.createMappedNode("WS_getPcdObjectData", 
    requestGetPcdObjectDataClass!=null?requestGetPcdObjectDataClass:(requestGetPcdObjectDataClass  = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getPcdObjectData")), 
    true, false, false, 
    ".WCRApp.WS_getPcdObjectData", 
    true, true, null, 
    new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("to", "to", false),
      GCIContext.createMappedAttribute("type", "type", false),
      GCIContext.createMappedAttribute("aggLevel", "aggLevel", false),
      GCIContext.createMappedAttribute("from", "from", false),
      GCIContext.createMappedAttribute("uId", "uId", false),
      GCIContext.createMappedAttribute("version", "version", false)
     }, 
    new IGCINodeInfo[] { infoResponse_getPcdObjData });
  // node info for Context
  IGCINodeInfo infoContext = GCIContext.createNode("Context", 
    null, 
    true, true, false, true, false, true, null, 
    new IGCIAttributeInfo[] {
      GCIContext.createAttribute("DownloadData", "ddic:com.sap.dictionary.binary", null, null, false, false),
      GCIContext.createMappedAttribute("j2eeVersion", ".WCRApp.j2eeVersion", false),
      GCIContext.createMappedAttribute("webServiceUrl", ".WCRApp.webServiceUrl", false)
     }, 
    new IGCINodeInfo[] { infoInputForm, infoContentRecord, infoWS_getPcdObjectData });
  // context node private class
  private IPrivatePcdObjResultView.IContextNode contextNode;
  /**
   * Must run before anything reads contextNode; the constructor calls it first, after the node
   * infos above are already set by the field initializers.
   */
  private void wdInitContextNode() {
    // create context nodes
    contextNode = new IPrivatePcdObjResultView.IContextNode(this, infoContext, null);
  }

  /**
   * Returns the same root node as wdGetContext, typed as the generic IWDNode for the runtime.
   */
  public IWDNode wdGetRootNode() { return contextNode; }
  public IPrivatePcdObjResultView.IContextNode wdGetContext() { return contextNode; }
  /**
   * Looks up the action by the name the constructor registered it under; if the names differ,
   * getAction returns whatever the runtime has for the mismatched name.
   */
  public IWDAction wdGetViewDefaultStatisticsAction() { return wdAlterEgo.getAction("ViewDefaultStatistics"); }
  public IWDAction wdGetBackButtonClickedAction() { return wdAlterEgo.getAction("BackButtonClicked"); }
  /**
   * Creates an unnamed action whose events go to the given handler constant, with no tooltip.
   */
  public IWDAction wdCreateAction(IPrivatePcdObjResultView.WDActionEventHandler eventHandler, String text) { return wdAlterEgo.createAction(null, eventHandler, text, null); }
  /**
   * Like wdCreateAction, but the action gets a name, so it can later be fetched with getAction.
   */
  public IWDAction wdCreateNamedAction(IPrivatePcdObjResultView.WDActionEventHandler eventHandler, String name, String text) { return wdAlterEgo.createAction(name, eventHandler, text, null); }
  /**
   * Order matters: the context node is built before the delegate is created, so it already exists
   * when PcdObjResultView receives this object, and the two actions are registered under the names
   * that wdCreateUITree and the wdGet…Action methods look up.
   */
  public InternalPcdObjResultView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    // create delegate for view logic
    delegate = new PcdObjResultView(this);
    // create inner eventhandler for action
    wdAlterEgo.createAction("ViewDefaultStatistics", IPrivatePcdObjResultView.WDActionEventHandler.VIEW_DEFAULT_STATISTICS, "", "");
    // create inner eventhandler for action
    wdAlterEgo.createAction("BackButtonClicked", IPrivatePcdObjResultView.WDActionEventHandler.BACK_BUTTON_CLICKED, "", "");
  }
  /**
   * Exposes the runtime view as the public controller API, so the delegate can reach runtime
   * services without the internal interface.
   */
  public IWDViewController wdGetAPI() { return wdAlterEgo; }
  /**
   * Called once by the runtime after construction; the trace lines bracket the delegate's own
   * initialization.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }
  /**
   * Called by the runtime when the view is destroyed; the cleanup itself is left to the delegate.
   */
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }
  /**
   * Name-based dispatch used by the runtime: each known handler name runs the matching delegate
   * method and returns null, and any other name throws NoSuchMethodException. The names are
   * compared with equals, so they must match exactly, including case.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) 
    throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
      if ( "onPlugFormIn".equals(handlerName) ) {
        delegate.onPlugFormIn(event);
        return null;
      }
      if ( "onActionViewDefaultStatistics".equals(handlerName) ) {
        delegate.onActionViewDefaultStatistics(event);
        return null;
      }
      if ( "onActionBackButtonClicked".equals(handlerName) ) {
        delegate.onActionBackButtonClicked(event);
        return null;
      }
      // Builds the message from event.getName(), so a null event at this point ends in a
      // NullPointerException instead of NoSuchMethodException.
      throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+ event.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  /**
   * Direct-call counterpart of the name-based dispatch; both routes reach the same delegate
   * method.
   */
  public void onPlugFormIn(IWDCustomEvent wdEvent) { delegate.onPlugFormIn(wdEvent); }
  public void onActionViewDefaultStatistics(IWDCustomEvent wdEvent) { delegate.onActionViewDefaultStatistics(wdEvent); }
  public void onActionBackButtonClicked(IWDCustomEvent wdEvent) { delegate.onActionBackButtonClicked(wdEvent); }
  /**
   * Fetches the public interface registered in the component under "WCRApp" and casts it; a
   * different type there fails with ClassCastException.
   */
  public IPublicWCRApp wdGetWCRAppController() { return (IPublicWCRApp)wdAlterEgo.getComponentGCI().getPublicInterface("WCRApp"); }
  /**
   * Same lookup as above for the "PcdObjController" controller, whose ContentRecord node the
   * table's data comes from.
   */
  public IPublicPcdObjController wdGetPcdObjControllerController() { return (IPublicPcdObjController)wdAlterEgo.getComponentGCI().getPublicInterface("PcdObjController"); }
  /**
   * Builds the view's element tree once and returns the root container. Each element class is
   * loaded through loadClass the first time it is needed, and the cached Class is reused
   * afterwards. Children appear in the order they are added: header text, back button, table,
   * download link.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(iwdTransparentContainerClass!=null?iwdTransparentContainerClass:(iwdTransparentContainerClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")), "RootUIElementContainer");
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout(iwdGridLayoutClass!=null?iwdGridLayoutClass:(iwdGridLayoutClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")));
    // Puts 5 pixels of padding in every grid cell.
    _RootUIElementContainer__Layout.setCellPadding(5);
    IWDTextView _DefaultTextView = (IWDTextView) wdAlterEgo.createElement(iwdTextViewClass!=null?iwdTextViewClass:(iwdTextViewClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")), "DefaultTextView");
    // The design is looked up by its string name; a name the enum does not know would fail here at
    // run time.
    _DefaultTextView.setDesign(WDTextViewDesign.valueOf("header2"));
    _DefaultTextView.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.DefaultTextView.text"));
    IWDGridData _DefaultTextView__LayoutData = (IWDGridData) _DefaultTextView.createLayoutData(iwdGridDataClass!=null?iwdGridDataClass:(iwdGridDataClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
    _RootUIElementContainer.addChild(_DefaultTextView);
    IWDButton _Button13 = (IWDButton) wdAlterEgo.createElement(iwdButtonClass!=null?iwdButtonClass:(iwdButtonClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")), "Button13");
    _Button13.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.Button13.text"));
    // The back button fires BackButtonClicked, which the constructor registered and which
    // wdInvokeEventHandler sends to onActionBackButtonClicked.
    _Button13.setOnAction(wdAlterEgo.getAction("BackButtonClicked"));
    IWDGridData _Button13__LayoutData = (IWDGridData) _Button13.createLayoutData(iwdGridDataClass!=null?iwdGridDataClass:(iwdGridDataClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
    _RootUIElementContainer.addChild(_Button13);
    IWDTable _Table5 = (IWDTable) wdAlterEgo.createElement(iwdTableClass!=null?iwdTableClass:(iwdTableClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")), "Table5");
    // Single selection with 10 rows visible at a time; the bound node's data is shown through the
    // table's own paging.
    _Table5.setSelectionMode(WDTableSelectionMode.valueOf("single"));
    _Table5.setVisibleRowCount(10);
    // Binds the table's rows to the ContentRecord node, which is mapped to the ContentRecord node
    // of PcdObjController. Each element of that node becomes one row.
    _Table5.bindDataSource("ContentRecord");
    // Changing the lead row fires ViewDefaultStatistics, so picking a row alone triggers the
    // statistics handler.
    _Table5.setOnLeadSelect(wdAlterEgo.getAction("ViewDefaultStatistics"));
    IWDGridData _Table5__LayoutData = (IWDGridData) _Table5.createLayoutData(iwdGridDataClass!=null?iwdGridDataClass:(iwdGridDataClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
    IWDTableColumn _day = (IWDTableColumn) wdAlterEgo.createElement(iwdTableColumnClass!=null?iwdTableColumnClass:(iwdTableColumnClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")), "day");
    _day.setWidth("25px");
    IWDCaption _day_header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass!=null?iwdCaptionClass:(iwdCaptionClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")), "day_header");
    _day_header.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.Table5.Column.day.Header.text"));
    _day.setHeader(_day_header);
    IWDTextView _day_editor = (IWDTextView) wdAlterEgo.createElement(iwdTextViewClass!=null?iwdTextViewClass:(iwdTextViewClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")), "day_editor");
    // day is a local string attribute of the view's ContentRecord node, not a mapped one, so the
    // view side must fill it.
    _day_editor.bindText("ContentRecord.day");
    _day.setTableCellEditor(_day_editor);
    _Table5.addColumn(_day);
    IWDTableColumn _dateTime = (IWDTableColumn) wdAlterEgo.createElement(iwdTableColumnClass!=null?iwdTableColumnClass:(iwdTableColumnClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")), "dateTime");
    _dateTime.setWidth("65px");
    IWDCaption _dateTime_header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass!=null?iwdCaptionClass:(iwdCaptionClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")), "dateTime_header");
    _dateTime_header.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.Table5.Column.dateTime.Header.text"));
    _dateTime.setHeader(_dateTime_header);
    IWDTextView _dateTime_editor = (IWDTextView) wdAlterEgo.createElement(iwdTextViewClass!=null?iwdTextViewClass:(iwdTextViewClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")), "dateTime_editor");
    _dateTime_editor.bindText("ContentRecord.dateTime");
    _dateTime.setTableCellEditor(_dateTime_editor);
    _Table5.addColumn(_dateTime);
    IWDTableColumn _title = (IWDTableColumn) wdAlterEgo.createElement(iwdTableColumnClass!=null?iwdTableColumnClass:(iwdTableColumnClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")), "title");
    // The title column stays in the table and stays bound, but it is hidden from the user.
    _title.setVisible(WDVisibility.valueOf("none"));
    IWDCaption _title_header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass!=null?iwdCaptionClass:(iwdCaptionClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")), "title_header");
    _title_header.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.Table5.Column.title.Header.text"));
    _title.setHeader(_title_header);
    IWDTextView _title_editor = (IWDTextView) wdAlterEgo.createElement(iwdTextViewClass!=null?iwdTextViewClass:(iwdTextViewClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")), "title_editor");
    _title_editor.bindText("ContentRecord.title");
    _title.setTableCellEditor(_title_editor);
    _Table5.addColumn(_title);
    IWDTableColumn _pcdUrl = (IWDTableColumn) wdAlterEgo.createElement(iwdTableColumnClass!=null?iwdTableColumnClass:(iwdTableColumnClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")), "pcdUrl");
    _pcdUrl.setWidth("150px");
    // The pcdUrl column fires the same ViewDefaultStatistics action as a lead selection, so both
    // gestures reach the same handler.
    _pcdUrl.setOnAction(wdAlterEgo.getAction("ViewDefaultStatistics"));
    IWDCaption _pcdUrl_header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass!=null?iwdCaptionClass:(iwdCaptionClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")), "pcdUrl_header");
    _pcdUrl_header.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.Table5.Column.pcdUrl.Header.text"));
    _pcdUrl.setHeader(_pcdUrl_header);
    IWDTextView _pcdUrl_editor = (IWDTextView) wdAlterEgo.createElement(iwdTextViewClass!=null?iwdTextViewClass:(iwdTextViewClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")), "pcdUrl_editor");
    // The cell shows the local truncatedPcdUrl attribute, and the tooltip bound on the next line
    // shows the full mapped pcdUrl; both must be kept filled for the column to read correctly.
    _pcdUrl_editor.bindText("ContentRecord.truncatedPcdUrl");
    _pcdUrl_editor.bindTooltip("ContentRecord.pcdUrl");
    _pcdUrl.setTableCellEditor(_pcdUrl_editor);
    _Table5.addColumn(_pcdUrl);
    IWDTableColumn _requests = (IWDTableColumn) wdAlterEgo.createElement(iwdTableColumnClass!=null?iwdTableColumnClass:(iwdTableColumnClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")), "requests");
    _requests.setWidth("50px");
    IWDCaption _requests_header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass!=null?iwdCaptionClass:(iwdCaptionClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")), "requests_header");
    _requests_header.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.Table5.Column.requests.Header.text"));
    _requests.setHeader(_requests_header);
    IWDTextView _requests_editor = (IWDTextView) wdAlterEgo.createElement(iwdTextViewClass!=null?iwdTextViewClass:(iwdTextViewClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")), "requests_editor");
    _requests_editor.bindText("ContentRecord.requests");
    _requests.setTableCellEditor(_requests_editor);
    _Table5.addColumn(_requests);
    IWDTableColumn _userVisits = (IWDTableColumn) wdAlterEgo.createElement(iwdTableColumnClass!=null?iwdTableColumnClass:(iwdTableColumnClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")), "userVisits");
    _userVisits.setWidth("40px");
    IWDCaption _userVisits_header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass!=null?iwdCaptionClass:(iwdCaptionClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")), "userVisits_header");
    _userVisits_header.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.Table5.Column.userVisits.Header.text"));
    _userVisits.setHeader(_userVisits_header);
    IWDTextView _userVisits_editor = (IWDTextView) wdAlterEgo.createElement(iwdTextViewClass!=null?iwdTextViewClass:(iwdTextViewClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")), "userVisits_editor");
    _userVisits_editor.bindText("ContentRecord.userVisits");
    _userVisits.setTableCellEditor(_userVisits_editor);
    _Table5.addColumn(_userVisits);
    IWDTableColumn _codeLink = (IWDTableColumn) wdAlterEgo.createElement(iwdTableColumnClass!=null?iwdTableColumnClass:(iwdTableColumnClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")), "codeLink");
    IWDCaption _codeLink_header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass!=null?iwdCaptionClass:(iwdCaptionClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")), "codeLink_header");
    _codeLink_header.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.Table5.Column.codeLink.Header.text"));
    _codeLink.setHeader(_codeLink_header);
    IWDTextView _codeLink_editor = (IWDTextView) wdAlterEgo.createElement(iwdTextViewClass!=null?iwdTextViewClass:(iwdTextViewClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")), "codeLink_editor");
    _codeLink_editor.bindText("ContentRecord.codeLink");
    _codeLink.setTableCellEditor(_codeLink_editor);
    _Table5.addColumn(_codeLink);
    // The table is added to the root only after all seven columns are attached; the columns appear
    // in the order they were added.
    _RootUIElementContainer.addChild(_Table5);
    IWDFileDownload _FileDownload = (IWDFileDownload) wdAlterEgo.createElement(iwdFileDownloadClass!=null?iwdFileDownloadClass:(iwdFileDownloadClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")), "FileDownload");
    _FileDownload.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultView.FileDownload.Property.text.value"));
    // The download link serves the bytes in the root context's binary DownloadData attribute,
    // which no mapping fills, so the view logic has to set it.
    _FileDownload.bindData("DownloadData");
    IWDGridData _FileDownload__LayoutData = (IWDGridData) _FileDownload.createLayoutData(iwdGridDataClass!=null?iwdGridDataClass:(iwdGridDataClass  = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")));
    _RootUIElementContainer.addChild(_FileDownload);
    return _RootUIElementContainer;
  }
  /**
   * The runtime calls this before each render; firstTime is true on the first call. The work is
   * done by a static method of PcdObjResultView, which receives this object and the root context.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    PcdObjResultView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }
  //  navigation methods
  // plug - name 'goBack'
  // source view 'PcdObjResultView'
   public void wdFirePlugGoBack() {
     // Shared immutable empty map from the collections library; goBack carries no parameters, so
     // no map is allocated.
     Map parameters = Collections.EMPTY_MAP;
     // no parameters 
     wdAlterEgo.navigate("goBack", parameters);
   }
   /**
    * Navigates through the showByMonth outbound plug, passing the URL under the key pcdUrl. A null
    * URL is still put into the HashMap and passed on.
    */
   public void wdFirePlugShowByMonth(String _pcdUrl) {
     Map parameters = new HashMap();
    // parameter name 'pcdUrl'
    // source view 'PcdObjResultView'
     parameters.put("pcdUrl", _pcdUrl);
     // The plug name must match a plug defined for this view in the runtime, since navigate is
     // keyed by that string.
     wdAlterEgo.navigate("showByMonth", parameters);
   }
   public void wdFirePlugShowByDay(String _pcdUrl) {
     Map parameters = new HashMap();
    // parameter name 'pcdUrl'
    // source view 'PcdObjResultView'
     parameters.put("pcdUrl", _pcdUrl);
     // Same as the month variant, but the target plug is showByDay.
     wdAlterEgo.navigate("showByDay", parameters);
   }
   public void wdFirePlugShowByHour(String _pcdUrl) {
     Map parameters = new HashMap();
    // parameter name 'pcdUrl'
    // source view 'PcdObjResultView'
     parameters.put("pcdUrl", _pcdUrl);
     // Same as the month variant, but the target plug is showByHour.
     wdAlterEgo.navigate("showByHour", parameters);
   }
   /**
    * Lazily filled caches of Class objects used throughout this class. Each use site loads the
    * class on first access and reuses the stored value afterwards. Because the fields are static,
    * one load serves every instance of this view.
    */
   static Class responseGetPcdObjectDataClass;
   static Class requestGetPcdObjectDataClass;
   static Class iwdTransparentContainerClass;
   static Class iwdGridLayoutClass;
   static Class iwdTextViewClass;
   static Class iwdGridDataClass;
   static Class iwdButtonClass;
   static Class iwdTableClass;
   static Class iwdTableColumnClass;
   static Class iwdCaptionClass;
   static Class iwdFileDownloadClass;
   /**
    * Loads a class by its full name through Class.forName. A missing class is turned into a
    * NoClassDefFoundError that keeps the ClassNotFoundException as its cause, and any error that
    * forName raises propagates unchanged, so callers never have to handle a checked exception.
    */
   static Class loadClass(String className) {
     try {
       try {
         return Class.forName(className);
       } catch (ClassNotFoundException cnfe) {
         // initCause returns a Throwable, so the compiler treats this as a possibly checked throw;
         // the outer catch takes it and rethrows it through sneakyThrow.
         throw new NoClassDefFoundError().initCause(cnfe);
       }
     } catch (Throwable $t) {
       // Writing throw in front of sneakyThrow lets the compiler see that this path never returns
       // normally, so no return value is needed after the catch.
       throw sneakyThrow($t);
     }
   }
   /**
    * T is inferred as RuntimeException at the call site, and the cast is erased at run time, so
    * the original throwable is thrown as it is without being declared; the method never actually
    * returns.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
