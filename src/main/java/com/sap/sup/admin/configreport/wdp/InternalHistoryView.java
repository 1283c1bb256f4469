/*
 * Adapts a generic Web Dynpro view runtime, passed in as an IGCIView, into the typed controller
 * for a history screen. It declares the view context: a root node with Title, Subtitle and
 * DownloadData, plus a HistoryAttribute child node whose data is mapped from the HistoryCust
 * controller. It builds the UI tree: a toolbar group with a Back button, title, subtitle and a
 * file download, followed by a read-only history table. It forwards lifecycle calls, named event
 * handlers and view modification to a HistoryView delegate, and it exposes component controllers
 * by name. The constructor must create the context before the delegate and register the Back
 * action before any UI tree uses it.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.HistoryView;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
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

public class InternalHistoryView
    implements IPrivateHistoryView, IGCIViewDelegate
{
  /**
   * The logger's Location is keyed by this class, looked up through the lazily filled
   * internalHistoryViewClass cache. That field is declared further down with no initializer, so it
   * is still null here and the value assigned here is not overwritten later.
   */
  private static final Location logger = Location.getLocation(InternalHistoryView.internalHistoryViewClass == null ? (InternalHistoryView.internalHistoryViewClass = loadClass("com.sap.sup.admin.configreport.wdp.InternalHistoryView")) : InternalHistoryView.internalHistoryViewClass);
  /**
   * The runtime view object received in the constructor. Actions, UI elements, localized texts,
   * controller lookup and navigation all go through it.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Receives every lifecycle and event call. It is built with a reference to this adapter, so it
   * can reach the context and actions.
   */
  private final HistoryView delegate;
  // IGCIContext support
  IGCINodeInfo infoHistoryAttribute = GCIContext.createMappedNode("HistoryAttribute", null, true, false, false, ".HistoryCust.HistoryAttribute", true, true, null, new IGCIAttributeInfo[]{
      GCIContext.createMappedAttribute("Date", "Date", false),
      GCIContext.createMappedAttribute("Value", "Value", false),
      GCIContext.createMappedAttribute("Image", "Image", false),
      GCIContext.createMappedAttribute("ImageTooltip", "ImageTooltip", false)
    }, (IGCINodeInfo[])null);
  /**
   * Root context description; its child list includes infoHistoryAttribute. That field is declared
   * just above, so it is already initialized when this initializer reads it. It maps the node path
   * .HistoryCust.HistoryAttribute, with its four attributes named the same as their source
   * attributes.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[]{
      GCIContext.createAttribute("Title", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("Subtitle", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("DownloadData", "ddic:com.sap.dictionary.binary", null, null, false, false)
    }, new IGCINodeInfo[]{
      infoHistoryAttribute
    });
  /**
   * Stays null until wdInitContextNode runs from the constructor; every context getter returns
   * this one node.
   */
  private IPrivateHistoryView.IContextNode contextNode;

  private void wdInitContextNode()
  {
    // Passing a null parent Node makes this the root node. It uses infoContext, which instance
    // initializers have already set before the constructor body runs.
    contextNode = new IPrivateHistoryView.IContextNode(this, infoContext, (Node)null);
  }

  public IWDNode wdGetRootNode()
  {
    // Returns the same node as wdGetContext, typed as a plain IWDNode for the runtime.
    return contextNode;
  }

  public IPrivateHistoryView.IContextNode wdGetContext()
  {
    return contextNode;
  }

  public IWDAction wdGetBackAction()
  {
    // Looks up by name the Back action the constructor registered with the runtime view.
    return wdAlterEgo.getAction("Back");
  }

  // WDA support: actions
  public IWDAction wdCreateAction(IPrivateHistoryView.WDActionEventHandler eventHandler, String text)
  {
    // A null name creates an anonymous action; use wdCreateNamedAction when the action must be
    // found again with getAction.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateHistoryView.WDActionEventHandler eventHandler, String name, String text)
  {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * The order of steps matters: the context node is built before HistoryView receives this, and
   * the Back action is registered last, before any UI tree asks for it.
   */
  public InternalHistoryView(IGCIView alterEgo)
  {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new HistoryView(this);
    // The last two arguments are empty strings. wdCreateUITreeForToolBarGroup later fetches this
    // action by the name Back.
    wdAlterEgo.createAction("Back", IPrivateHistoryView.WDActionEventHandler.BACK, "", "");
  }

  public IWDViewController wdGetAPI()
  {
    // The runtime view itself serves as the public controller API.
    return wdAlterEgo;
  }

  public void wdDoInit()
  {
    // Path-level trace around the delegate call; wdDoExit traces the same way.
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
    throws java.lang.NoSuchMethodException
  {
    // The handler name is logged as a parameter so each dispatch can be traced.
    logger.pathT("entering: wdInvokeEventHandler", new Object [] { handlerName} );
    try
    {
      // Dispatch matches the exact handler name. Any name other than the two below throws
      // NoSuchMethodException, and the finally block still logs the exit.
      if ("onActionBack".equals(handlerName))
      {
        delegate.onActionBack(event);
        return null;
      }
      else if ("onPlugFromDisplayView".equals(handlerName))
      {
        // Unpacks the plug parameters by name: Solution and Landscape as strings, TreeNode fetched
        // with its cached Class and then cast, and CC as a boolean. The delegate then gets the
        // same arguments as the typed onPlugFromDisplayView.
        delegate.onPlugFromDisplayView(event, event.getString("Solution"), event.getString("Landscape"), (TreeNode)event.getObject("TreeNode", treeNodeClass == null ? (treeNodeClass = loadClass("com.sap.sup.admin.configreport.util.TreeNode")) : treeNodeClass), event.getBoolean("CC"));
        return null;
      }
      else
      {
        // The message names both the missing handler and the event it was requested for.
        throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
      }
    }
    finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Typed entry point; it reaches the same delegate method as the name-based dispatch.
   */
  public void onActionBack(IWDCustomEvent wdEvent)
  {
    delegate.onActionBack(wdEvent);
  }

  public void onPlugFromDisplayView(IWDCustomEvent wdEvent, String _Solution, String _Landscape, TreeNode _TreeNode, boolean _CC)
  {
    delegate.onPlugFromDisplayView(wdEvent, _Solution, _Landscape, _TreeNode, _CC);
  }

  public IPublicHistoryCust wdGetHistoryCustController()
  {
    // Looks up the component controller's public interface by its name and casts it. A name that
    // resolves to a different type fails here with ClassCastException. The three getters below
    // follow the same pattern.
    return (IPublicHistoryCust)wdAlterEgo.getComponentGCI().getPublicInterface("HistoryCust");
  }

  public IPublicTreeCust wdGetTreeCustController()
  {
    return (IPublicTreeCust)wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
  }

  public IPublicCcrTreeComp wdGetCcrTreeCompController()
  {
    return (IPublicCcrTreeComp)wdAlterEgo.getComponentGCI().getPublicInterface("CcrTreeComp");
  }

  public IPublicLandscapeCust wdGetLandscapeCustController()
  {
    return (IPublicLandscapeCust)wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
  }

  // UI GenModel: Methods for creating UI trees
  public IWDViewElement wdCreateUITree()
  {
    // Root container with a flow layout. Children appear in the order they are added: the toolbar
    // group first, then the history table.
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
    _RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
    _RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
    IWDTable _HistoryTable = (IWDTable)wdAlterEgo.createElement(tableClass == null ? (tableClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : tableClass, "HistoryTable");
    _HistoryTable.setFooterVisible(false);
    _HistoryTable.setReadOnly(true);
    // The table allows no row selection and is read-only and disabled, so it only displays data.
    _HistoryTable.setSelectionMode(WDTableSelectionMode.valueOf("none"));
    _HistoryTable.setVisibleRowCount(-1);
    _HistoryTable.setWidth("100%");
    _HistoryTable.setEnabled(false);
    _HistoryTable.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.tooltip"));
    // set up binding
    _HistoryTable.bindDataSource("HistoryAttribute");
    IWDFlowData _HistoryTable__LayoutData = (IWDFlowData)_HistoryTable.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    // Columns are added in the order Image, Date, Value. Image and Date are fixed at 30px; Value
    // sets no width.
    IWDTableColumn _Image = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Image");
    _Image.setDesign(WDCellBackgroundDesign.valueOf("header"));
    _Image.setHAlign(WDTableColumnHAlign.valueOf("center"));
    _Image.setWidth("30px");
    IWDCaption _Image_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Image_header");
    _Image_header.setText(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Image.Header.text"));
    _Image_header.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Image.Header.tooltip"));
    _Image.setHeader(_Image_header);
    IWDImage _Image_editor = (IWDImage)wdAlterEgo.createElement(imageClass == null ? (imageClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage")) : imageClass, "Image_editor");
    // set up binding
    _Image_editor.bindTooltip("HistoryAttribute.ImageTooltip");
    // set up binding
    _Image_editor.bindSource("HistoryAttribute.Image");
    _Image.setTableCellEditor(_Image_editor);
    _HistoryTable.addColumn(_Image);
    IWDTableColumn _Date = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Date");
    _Date.setDesign(WDCellBackgroundDesign.valueOf("header"));
    _Date.setHAlign(WDTableColumnHAlign.valueOf("center"));
    _Date.setWidth("30px");
    IWDCaption _Date_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Date_header");
    _Date_header.setText(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Date.Header.text"));
    _Date_header.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Date.Header.tooltip"));
    _Date.setHeader(_Date_header);
    IWDTextView _Date_editor = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "Date_editor");
    // set up binding
    _Date_editor.bindText("HistoryAttribute.Date");
    // set up binding
    _Date_editor.bindTooltip("HistoryAttribute.Date");
    _Date.setTableCellEditor(_Date_editor);
    _HistoryTable.addColumn(_Date);
    IWDTableColumn _Value = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null ? (tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : tableColumnClass, "Value");
    _Value.setDesign(WDCellBackgroundDesign.valueOf("header"));
    IWDCaption _Value_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "Value_header");
    _Value_header.setText(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Value.Header.text"));
    _Value_header.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Value.Header.tooltip"));
    _Value.setHeader(_Value_header);
    IWDTextView _Value_editor = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "Value_editor");
    // set up binding
    _Value_editor.bindText("HistoryAttribute.Value");
    // set up binding
    _Value_editor.bindTooltip("HistoryAttribute.Value");
    _Value.setTableCellEditor(_Value_editor);
    _HistoryTable.addColumn(_Value);
    _RootUIElementContainer.addChild(_HistoryTable);
    return _RootUIElementContainer;
  }

  /**
   * A full-width group with a grid layout. It holds the title container and carries the toolbar
   * with the Back button.
   */
  private IWDUIElement wdCreateUITreeForToolBarGroup()
  {
    IWDGroup _ToolBarGroup = (IWDGroup)wdAlterEgo.createElement(groupClass == null ? (groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : groupClass, "ToolBarGroup");
    _ToolBarGroup.setWidth("100%");
    _ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.tooltip"));
    IWDFlowData _ToolBarGroup__LayoutData = (IWDFlowData)_ToolBarGroup.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
    IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout)_ToolBarGroup.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    _ToolBarGroup.addChild(wdCreateUITreeForContainer());
    IWDCaption _ToolBar_Header = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "ToolBar_Header");
    // The header caption is created but hidden, so the group shows no header text.
    _ToolBar_Header.setVisible(WDVisibility.valueOf("none"));
    _ToolBarGroup.setHeader(_ToolBar_Header);
    IWDToolBar _ToolBar = (IWDToolBar)wdAlterEgo.createElement(toolBarClass == null ? (toolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : toolBarClass, "ToolBar");
    _ToolBar.setWrapping(false);
    IWDToolBarButton _Back = (IWDToolBarButton)wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "Back");
    _Back.setText(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.ToolBar.ToolBarItem.Back.text"));
    _Back.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.ToolBar.ToolBarItem.Back.tooltip"));
    // Connects the button to the Back action registered in the constructor. Building this tree
    // before construction finishes would find no such action.
    _Back.setOnAction(wdAlterEgo.getAction("Back"));
    _ToolBar.addToolBarItem(_Back);
    _ToolBarGroup.setToolBar(_ToolBar);
    return _ToolBarGroup;
  }

  /**
   * A two-column grid: Title spans both columns in the first row, and Subtitle and the download
   * link share the second row.
   */
  private IWDUIElement wdCreateUITreeForContainer()
  {
    IWDTransparentContainer _Container = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "Container");
    _Container.setWidth("100%");
    IWDGridData _Container__LayoutData = (IWDGridData)_Container.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    IWDGridLayout _Container__Layout = (IWDGridLayout)_Container.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
    _Container__Layout.setColCount(2);
    IWDTextView _Title = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "Title");
    // The header1 design renders the bound title as a heading.
    _Title.setDesign(WDTextViewDesign.valueOf("header1"));
    // set up binding
    _Title.bindText("Title");
    IWDGridData _Title__LayoutData = (IWDGridData)_Title.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _Title__LayoutData.setColSpan(2);
    _Container.addChild(_Title);
    IWDTextView _TextView2 = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "TextView2");
    // set up binding
    _TextView2.bindText("Subtitle");
    // set up binding
    _TextView2.bindTooltip("Subtitle");
    IWDGridData _TextView2__LayoutData = (IWDGridData)_TextView2.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    _Container.addChild(_TextView2);
    IWDFileDownload _FileDownload = (IWDFileDownload)wdAlterEgo.createElement(fileDownloadClass == null ? (fileDownloadClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : fileDownloadClass, "FileDownload");
    _FileDownload.setText(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.Container.FileDownload.Property.text.value"));
    _FileDownload.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.Container.FileDownload.tooltip"));
    // set up binding
    _FileDownload.bindData("DownloadData");
    IWDGridData _FileDownload__LayoutData = (IWDGridData)_FileDownload.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
    // Right-aligns the download link in its grid cell, opposite the subtitle.
    _FileDownload__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
    _Container.addChild(_FileDownload);
    return _Container;
  }

  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    // Delegates to a static HistoryView method, passing this adapter and its context, so the
    // delegate can change the view on the first call and on later ones.
    HistoryView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  public void wdFirePlugToDisplayView()
  {
    // No parameters are passed with the navigation; the shared immutable empty map is used.
    Map parameters = Collections.EMPTY_MAP;
    // Navigation goes through the outbound plug named ToDisplayView.
    wdAlterEgo.navigate("ToDisplayView", parameters);
  }

  /**
   * Resolves a class by its fully qualified name; it fills each static Class cache field on first
   * use.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked ClassNotFoundException into an Error that keeps the original message, so
      // callers such as the static logger initializer need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Lazily filled Class caches, each set by the first conditional expression that needs it. Later
   * uses reuse the cached object instead of calling Class.forName again.
   */
  static Class internalHistoryViewClass;
  static Class treeNodeClass;
  static Class transparentContainerClass;
  static Class flowLayoutClass;
  static Class tableClass;
  static Class flowDataClass;
  static Class tableColumnClass;
  static Class captionClass;
  static Class imageClass;
  static Class textViewClass;
  static Class groupClass;
  static Class gridLayoutClass;
  static Class toolBarClass;
  static Class toolBarButtonClass;
  static Class gridDataClass;
  static Class fileDownloadClass;
}
