/*
 * Connects a Web Dynpro view that compares two landscapes to the DualLandscapeView delegate that
 * holds its logic. Field initializers describe the view context: a date list, a landscape list,
 * two recursive trees and a set of scalar attributes. The constructor then builds that context,
 * creates the delegate and registers eleven named actions. Lifecycle callbacks, event handlers and
 * modify-view calls are logged and forwarded to the delegate. wdCreateUITree builds the element
 * tree: a toolbar, two landscape panels, compare buttons, and two scrollable tree tables with
 * download links. The plug methods pack their arguments into maps and navigate.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.DualLandscapeView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDGroupDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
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

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the generic-view delegate the framework calls back into, and as the typed private view
 * interface handed to DualLandscapeView. Every callback routes through here. No UI or context
 * state is owned here beyond the context root and the action registrations made on wdAlterEgo.
 */
public class InternalDualLandscapeView
  implements IPrivateDualLandscapeView, IGCIViewDelegate
{
  /**
   * Trace location for the entry and exit messages logged around lifecycle calls and event
   * dispatch. It resolves the class object through the lazily filled cache field. That field has
   * no initializer of its own, so the value stored here survives the rest of static
   * initialization.
   */
  private static final Location logger = Location.getLocation((InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$InternalDualLandscapeView == null ? (InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$InternalDualLandscapeView = loadClass("com.sap.sup.admin.configreport.wdp.InternalDualLandscapeView")) : InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$InternalDualLandscapeView));
  /**
   * Generic view the framework supplies. The class uses it to create and look up actions, create
   * UI elements, read localized texts, resolve component controllers and navigate. It is assigned
   * first in the constructor, before anything else can call through it.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Holds the view's behaviour. Every lifecycle hook and event handler here forwards to it. It is
   * final and created once in the constructor, after the context exists, so it can reach the
   * context from its own constructor.
   */
  private final DualLandscapeView delegate;
  /**
   * Metadata for the Date2 child node, mapped through the path .DateCust.CompareDateList, with a
   * display string and a Date per element. The DateList2 dropdown shows DateString from this node.
   */
  IGCINodeInfo infoDate2 = GCIContext.createMappedNode("Date2", null, true, false, false, ".DateCust.CompareDateList", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("DateString", "DateString", false), GCIContext.createMappedAttribute("Date", "Date", false) }, null);

  /**
   * Metadata for the LandscapeList2 child node, mapped through
   * .LandscapeCust.CompareLandscapeList, with one Landscape string per element. The landscapeList2
   * dropdown uses it for its texts and tooltips.
   */
  IGCINodeInfo infoLandscapeList2 = GCIContext.createMappedNode("LandscapeList2", null, true, false, true, ".LandscapeCust.CompareLandscapeList", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("Landscape", "Landscape", false) }, null);

  /**
   * Recursive child named Node1 that repeats the structure of Tree1, so Tree1 elements can nest to
   * any depth. It must be declared before infoTree1, because Java runs instance initializers in
   * textual order and a later declaration would still be null when infoTree1 reads it.
   */
  IGCINodeInfo infoNode1 = GCIContext.createRecursiveNode("Node1", "Tree1");

  /**
   * Metadata for the left tree node, mapped through .TreeCust.Tree1. Its attributes feed the
   * TableTree1 master column: icon, text and tooltip for the caption, plus the expanded, leaf and
   * loaded flags for the nesting column. Each pair maps a local attribute name to a source name.
   * Here the leaf flag maps to isLeaf, so the source must use that spelling.
   */
  IGCINodeInfo infoTree1 = GCIContext.createMappedNode("Tree1", null, true, false, false, ".TreeCust.Tree1", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("IconSource", "iconSource", false), GCIContext.createMappedAttribute("IsExpanded", "isExpanded", false), GCIContext.createMappedAttribute("Text", "text", false), GCIContext.createMappedAttribute("nodeObject", "nodeObject", false), GCIContext.createMappedAttribute("Tooltip", "Tooltip", false), GCIContext.createMappedAttribute("IsLeaf", "isLeaf", false), GCIContext.createMappedAttribute("IsLoaded", "IsLoaded", false) }, new IGCINodeInfo[] { this.infoNode1 });
  /**
   * Recursive child for Tree2, paired with Tree2 the same way Node1 is paired with Tree1. It is
   * declared ahead of infoTree2 for the same initialization-order reason.
   */
  IGCINodeInfo infoNode2 = GCIContext.createRecursiveNode("Node2", "Tree2");

  /**
   * Metadata for the right tree node, mapped through .TreeCust.Tree2. It mirrors Tree1, except
   * that the leaf flag maps to source IsLeaf, with a capital I, instead of isLeaf. A change to
   * either tree's source node must respect its own spelling.
   */
  IGCINodeInfo infoTree2 = GCIContext.createMappedNode("Tree2", null, true, false, false, ".TreeCust.Tree2", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("IconSource", "iconSource", false), GCIContext.createMappedAttribute("IsExpanded", "isExpanded", false), GCIContext.createMappedAttribute("Text", "text", false), GCIContext.createMappedAttribute("nodeObject", "nodeObject", false), GCIContext.createMappedAttribute("Tooltip", "Tooltip", false), GCIContext.createMappedAttribute("IsLoaded", "IsLoaded", false), GCIContext.createMappedAttribute("IsLeaf", "IsLeaf", false) }, new IGCINodeInfo[] { this.infoNode2 });
  /**
   * Root context metadata. It is built last because it references all four child infos above.
   * selectedTreeNode1 maps to source .TreeCust.selectedTreeNode, without the 1, and
   * selectedTreeNode2 maps to .TreeCust.selectedTreeNode2. The rest are local attributes: two
   * binary download buffers, a newSelection flag, the Solution, Landscape1 and DateString1
   * strings, a Date1 date and a FlagCC flag.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("selectedTreeNode2", ".TreeCust.selectedTreeNode2", false), GCIContext.createMappedAttribute("selectedTreeNode1", ".TreeCust.selectedTreeNode", false), GCIContext.createAttribute("DownloadData1", "ddic:com.sap.dictionary.binary", null, null, false, false), GCIContext.createAttribute("DownloadData2", "ddic:com.sap.dictionary.binary", null, null, false, false), GCIContext.createAttribute("newSelection", "ddic:com.sap.dictionary.boolean", null, null, false, false), GCIContext.createAttribute("Solution", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("Landscape1", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("Date1", "java:java.util.Date", null, null, false, false), GCIContext.createAttribute("DateString1", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("FlagCC", "ddic:com.sap.dictionary.boolean", null, null, false, false) }, new IGCINodeInfo[] { this.infoDate2, this.infoLandscapeList2, this.infoTree1, this.infoTree2 });
  /**
   * Lazily filled caches of Class objects. Each use tests for null, calls loadClass with the class
   * name once, and then reuses the stored value.
   */
  static Class class$com$sap$sup$admin$configreport$wdp$InternalDualLandscapeView;
  /**
   * Element-type caches used by wdInvokeEventHandler to fetch typed tree elements from event
   * parameters, and a Date cache for the plug's date parameters.
   */
  static Class class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree1Element;
  static Class class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree2Element;
  static Class class$java$util$Date;
  /**
   * UI element-type caches passed to createElement, createLayout and createLayoutData while the
   * tree is built. Every builder checks and fills them the same way.
   */
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBar;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDHorizontalGutter;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDInputField;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable;
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn;
  /**
   * Root context node. It is created once in the constructor and returned under two types by
   * wdGetRootNode and wdGetContext.
   */
  private IPrivateDualLandscapeView.IContextNode contextNode;

  /**
   * Wraps the prebuilt infoContext metadata in the typed root node, with no parent node. It must
   * run after field initialization, which the constructor guarantees, or the metadata would be
   * null.
   */
  private void wdInitContextNode()
  {
    this.contextNode = new IPrivateDualLandscapeView.IContextNode(this, this.infoContext, (Node) null);
  }

  /**
   * Framework-facing accessor. It returns the same object as wdGetContext, typed only as a generic
   * node.
   */
  public IWDNode wdGetRootNode() {
    return this.contextNode;
  }

  /**
   * Typed accessor the delegate uses to reach the context's attributes and its child nodes.
   */
  public IPrivateDualLandscapeView.IContextNode wdGetContext()
  {
    return this.contextNode;
  }

  /**
   * Each action getter below looks up by name an action the constructor registered. The names must
   * match the createAction strings exactly, because lookup is by string.
   */
  public IWDAction wdGetHomeAction()
  {
    return this.wdAlterEgo.getAction("Home");
  }

  public IWDAction wdGetCompareAction()
  {
    return this.wdAlterEgo.getAction("Compare");
  }

  /**
   * Bound to the landscapeList2 dropdown's select event in wdCreateUITreeForLandscape2Group.
   */
  public IWDAction wdGetLandscape2SelectAction()
  {
    return this.wdAlterEgo.getAction("Landscape2Select");
  }

  /**
   * Bound to the left tree column's load-children event. The framework then passes the expanded
   * element under the element parameter.
   */
  public IWDAction wdGetLoadChildren1Action()
  {
    return this.wdAlterEgo.getAction("LoadChildren1");
  }

  public IWDAction wdGetLoadChildren2Action()
  {
    return this.wdAlterEgo.getAction("LoadChildren2");
  }

  /**
   * Bound to the right table's lead-selection change.
   */
  public IWDAction wdGetSelect2Action()
  {
    return this.wdAlterEgo.getAction("Select2");
  }

  /**
   * Bound to the button beside the left tree's download link.
   */
  public IWDAction wdGetPrepareDownload1Action()
  {
    return this.wdAlterEgo.getAction("PrepareDownload1");
  }

  public IWDAction wdGetPrepareDownload2Action()
  {
    return this.wdAlterEgo.getAction("PrepareDownload2");
  }

  /**
   * Bound to the DateList2 dropdown's select event.
   */
  public IWDAction wdGetDate2SelectAction()
  {
    return this.wdAlterEgo.getAction("Date2Select");
  }

  public IWDAction wdGetQuickCompareAction()
  {
    return this.wdAlterEgo.getAction("QuickCompare");
  }

  /**
   * Bound to the left table's lead-selection change.
   */
  public IWDAction wdGetSelect1Action()
  {
    return this.wdAlterEgo.getAction("Select1");
  }

  /**
   * Creates an extra unnamed action at run time, for a caller-supplied handler constant and label.
   * Passing a null name leaves the action unreachable through getAction by name.
   */
  public IWDAction wdCreateAction(IPrivateDualLandscapeView.WDActionEventHandler eventHandler, String text)
  {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  /**
   * Like wdCreateAction, but registers the action under a name so a later getAction call can find
   * it.
   */
  public IWDAction wdCreateNamedAction(IPrivateDualLandscapeView.WDActionEventHandler eventHandler, String name, String text)
  {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * The order here matters: keep the alter ego, then build the context, then the delegate, then
   * the actions. The delegate is built after the context, so it can read context attributes during
   * construction. Actions are registered only afterwards, so they exist by the time the UI
   * builders and the action getters look them up.
   */
  public InternalDualLandscapeView(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;
    // Creates the root node from infoContext, which field initialization has already filled in
    // before this body runs.
    wdInitContextNode();
    // Passes this wrapper to the delegate, giving the delegate the typed context, the action
    // getters and the plug methods.
    this.delegate = new DualLandscapeView(this);
    // Registers the eleven named actions, each tied to one handler constant. Home, Compare,
    // Landscape2Select, LoadChildren1, LoadChildren2, Date2Select and QuickCompare get an empty
    // text.
    this.wdAlterEgo.createAction("Home", IPrivateDualLandscapeView.WDActionEventHandler.HOME, "", "");
    this.wdAlterEgo.createAction("Compare", IPrivateDualLandscapeView.WDActionEventHandler.COMPARE, "", "");
    this.wdAlterEgo.createAction("Landscape2Select", IPrivateDualLandscapeView.WDActionEventHandler.LANDSCAPE2_SELECT, "", "");
    this.wdAlterEgo.createAction("LoadChildren1", IPrivateDualLandscapeView.WDActionEventHandler.LOAD_CHILDREN1, "", "");
    this.wdAlterEgo.createAction("LoadChildren2", IPrivateDualLandscapeView.WDActionEventHandler.LOAD_CHILDREN2, "", "");
    // Select2, PrepareDownload1, PrepareDownload2 and Select1 instead take their action text from
    // localized resources, looked up by key at construction time.
    this.wdAlterEgo.createAction("Select2", IPrivateDualLandscapeView.WDActionEventHandler.SELECT2, this.wdAlterEgo.getLocalizedText("action.DualLandscapeView.Select2"), "");
    this.wdAlterEgo.createAction("PrepareDownload1", IPrivateDualLandscapeView.WDActionEventHandler.PREPARE_DOWNLOAD1, this.wdAlterEgo.getLocalizedText("action.DualLandscapeView.PrepareDownload1"), "");
    this.wdAlterEgo.createAction("PrepareDownload2", IPrivateDualLandscapeView.WDActionEventHandler.PREPARE_DOWNLOAD2, this.wdAlterEgo.getLocalizedText("action.DualLandscapeView.PrepareDownload2"), "");
    this.wdAlterEgo.createAction("Date2Select", IPrivateDualLandscapeView.WDActionEventHandler.DATE2_SELECT, "", "");
    this.wdAlterEgo.createAction("QuickCompare", IPrivateDualLandscapeView.WDActionEventHandler.QUICK_COMPARE, "", "");
    this.wdAlterEgo.createAction("Select1", IPrivateDualLandscapeView.WDActionEventHandler.SELECT1, this.wdAlterEgo.getLocalizedText("action.DualLandscapeView.Select1"), "");
  }

  /**
   * Returns the generic view itself as the controller API, so callers get the same object stored
   * in wdAlterEgo.
   */
  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }

  /**
   * Logs entry and exit around the delegate's init. There is no finally block, so if the delegate
   * throws, the exit message is not logged.
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Same pattern for exit: the delegate runs between the two trace calls, and an exception skips
   * the exit trace.
   */
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Dispatches a framework event by handler name to the matching delegate method, and always
   * returns null on a match. Handlers that take extra arguments read them from the event's named
   * parameters and cast them to the expected type.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
    throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    // The try with a finally makes sure the exit trace is written both after a successful dispatch
    // and when the NoSuchMethodException at the end is thrown.
    try {
      if ("onActionHome".equals(handlerName)) {
        this.delegate.onActionHome(event);

        return null;
      }if ("onActionCompare".equals(handlerName)) {
        this.delegate.onActionCompare(event);

        return null;
      }if ("onActionLandscape2Select".equals(handlerName)) {
        this.delegate.onActionLandscape2Select(event);

        return null;
      }if ("onActionLoadChildren1".equals(handlerName)) {
        // Load-children events carry the tree element being expanded under the parameter named
        // element, cast to the left tree's element type.
        this.delegate.onActionLoadChildren1(event, (IPrivateDualLandscapeView.ITree1Element)event.getObject("element", InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree1Element == null ? (InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree1Element = loadClass("com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView$ITree1Element")) : InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree1Element));

        return null;
      }if ("onActionLoadChildren2".equals(handlerName)) {
        this.delegate.onActionLoadChildren2(event, (IPrivateDualLandscapeView.ITree2Element)event.getObject("element", InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree2Element == null ? (InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree2Element = loadClass("com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView$ITree2Element")) : InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree2Element));

        return null;
      }if ("onActionSelect2".equals(handlerName)) {
        // Lead-selection handlers read the newly selected element from the parameter named
        // selectedElement instead.
        this.delegate.onActionSelect2(event, (IPrivateDualLandscapeView.ITree2Element)event.getObject("selectedElement", InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree2Element == null ? (InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree2Element = loadClass("com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView$ITree2Element")) : InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree2Element));

        return null;
      }if ("onActionPrepareDownload1".equals(handlerName)) {
        this.delegate.onActionPrepareDownload1(event);

        return null;
      }if ("onActionPrepareDownload2".equals(handlerName)) {
        this.delegate.onActionPrepareDownload2(event);

        return null;
      }if ("onActionDate2Select".equals(handlerName)) {
        this.delegate.onActionDate2Select(event);

        return null;
      }if ("onPlugFromDisplayView".equals(handlerName)) {
        // The plug from the display view brings six named parameters. Both dates are fetched as
        // objects and cast to Date, and CC is read as a boolean. Each name must match the sender's
        // key exactly.
        this.delegate.onPlugFromDisplayView(event, event.getString("Solution"), event.getString("Landscape1"), event.getString("Landscape2"), (Date)event.getObject("Date1", InternalDualLandscapeView.class$java$util$Date == null ? (InternalDualLandscapeView.class$java$util$Date = loadClass("java.util.Date")) : InternalDualLandscapeView.class$java$util$Date), (Date)event.getObject("Date2", InternalDualLandscapeView.class$java$util$Date == null ? (InternalDualLandscapeView.class$java$util$Date = loadClass("java.util.Date")) : InternalDualLandscapeView.class$java$util$Date), event.getBoolean("CC"));

        return null;
      }if ("onActionQuickCompare".equals(handlerName)) {
        this.delegate.onActionQuickCompare(event);

        return null;
      }if ("onPlugFromQuickCompareView".equals(handlerName)) {
        this.delegate.onPlugFromQuickCompareView(event);

        return null;
      }if ("onActionSelect2_1".equals(handlerName)) {
        // This handler reads a left-tree element from selectedElement, even though its name ends
        // in 2_1.
        this.delegate.onActionSelect2_1(event, (IPrivateDualLandscapeView.ITree1Element)event.getObject("selectedElement", InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree1Element == null ? (InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree1Element = loadClass("com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView$ITree1Element")) : InternalDualLandscapeView.class$com$sap$sup$admin$configreport$wdp$IPrivateDualLandscapeView$ITree1Element));

        return null;
      }if ("CompareFullTree".equals(handlerName)) {
        this.delegate.CompareFullTree(event);

        return null;
      }if ("Abort".equals(handlerName)) {
        this.delegate.Abort(event);

        return null;
      }if ("QuickCompareFullTree".equals(handlerName)) {
        this.delegate.QuickCompareFullTree(event);

        return null;
      }
      // Any name not matched above ends here, and the message carries both the handler name and
      // the event name to help trace a wrong binding.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      // Runs on every path out of the dispatch, including the throw.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Each public handler below forwards its arguments to the same-named delegate method. Unlike
   * wdInvokeEventHandler, these calls write no trace messages.
   */
  public void onActionHome(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionHome(wdEvent);
  }

  public void onActionCompare(IWDCustomEvent wdEvent)
  {
    this.delegate.onActionCompare(wdEvent);
  }

  public void onActionLandscape2Select(IWDCustomEvent wdEvent) {
    this.delegate.onActionLandscape2Select(wdEvent);
  }

  /**
   * The element argument is passed through unchanged. The string dispatcher obtains it from the
   * element event parameter.
   */
  public void onActionLoadChildren1(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree1Element _element)
  {
    this.delegate.onActionLoadChildren1(wdEvent, _element);
  }

  public void onActionLoadChildren2(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree2Element _element)
  {
    this.delegate.onActionLoadChildren2(wdEvent, _element);
  }

  public void onActionSelect2(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree2Element _selectedElement)
  {
    this.delegate.onActionSelect2(wdEvent, _selectedElement);
  }

  public void onActionPrepareDownload1(IWDCustomEvent wdEvent) {
    this.delegate.onActionPrepareDownload1(wdEvent);
  }

  public void onActionPrepareDownload2(IWDCustomEvent wdEvent) {
    this.delegate.onActionPrepareDownload2(wdEvent);
  }

  public void onActionDate2Select(IWDCustomEvent wdEvent) {
    this.delegate.onActionDate2Select(wdEvent);
  }

  /**
   * Direct entry for the display-view plug, with already typed arguments. The dispatcher builds
   * the same call from the event's named parameters.
   */
  public void onPlugFromDisplayView(IWDCustomEvent wdEvent, String _Solution, String _Landscape1, String _Landscape2, Date _Date1, Date _Date2, boolean _CC)
  {
    this.delegate.onPlugFromDisplayView(wdEvent, _Solution, _Landscape1, _Landscape2, _Date1, _Date2, _CC);
  }

  public void onActionQuickCompare(IWDCustomEvent wdEvent) {
    this.delegate.onActionQuickCompare(wdEvent);
  }

  public void onPlugFromQuickCompareView(IWDCustomEvent wdEvent) {
    this.delegate.onPlugFromQuickCompareView(wdEvent);
  }

  public void onActionSelect2_1(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree1Element _selectedElement) {
    this.delegate.onActionSelect2_1(wdEvent, _selectedElement);
  }

  public void CompareFullTree(IWDCustomEvent wdEvent) {
    this.delegate.CompareFullTree(wdEvent);
  }

  public void Abort(IWDCustomEvent wdEvent) {
    this.delegate.Abort(wdEvent);
  }

  public void QuickCompareFullTree(IWDCustomEvent wdEvent) {
    this.delegate.QuickCompareFullTree(wdEvent);
  }

  /**
   * Each controller getter asks the component for a public interface by name and casts it. If the
   * component returns an object of another type, the cast throws ClassCastException.
   */
  public IPublicDateCust wdGetDateCustController()
  {
    return (IPublicDateCust)this.wdAlterEgo.getComponentGCI().getPublicInterface("DateCust");
  }

  public IPublicTreeCust wdGetTreeCustController()
  {
    return (IPublicTreeCust)this.wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
  }

  public IPublicCcrTreeComp wdGetCcrTreeCompController()
  {
    return (IPublicCcrTreeComp)this.wdAlterEgo.getComponentGCI().getPublicInterface("CcrTreeComp");
  }

  public IPublicLandscapeCust wdGetLandscapeCustController()
  {
    return (IPublicLandscapeCust)this.wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
  }

  /**
   * Builds the whole element tree and returns its root. The root holds two children in this order:
   * the toolbar group, then the main comparison group.
   */
  public IWDViewElement wdCreateUITree()
  {
    // Every element is created through the alter ego with an element-type class and an ID. IDs
    // matter, because labels point at their fields by ID string.
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "RootUIElementContainer");

    // A fixed 960px width. The two tree scroll containers further down are 475px each, together
    // 950px, so they fit side by side inside it.
    _RootUIElementContainer.setWidth("960px");
    _RootUIElementContainer.setTooltip(this.wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));

    // The root gets a grid layout with no column count set here, and the toolbar group asks to
    // span two columns of it.
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);

    // Children are added in display order, so swapping these two calls would move the toolbar
    // below the comparison panels.
    _RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
    _RootUIElementContainer.addChild(wdCreateUITreeForDualLandscapeGroup());
    return _RootUIElementContainer;
  }

  /**
   * Builds a full-width group whose caption is hidden. Only its toolbar with the Home button
   * shows.
   */
  private IWDUIElement wdCreateUITreeForToolBarGroup() {
    IWDGroup _ToolBarGroup = (IWDGroup)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup, "ToolBarGroup");

    _ToolBarGroup.setWidth("100%");
    _ToolBarGroup.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.ToolBarGroup.tooltip"));

    IWDGridData _ToolBarGroup__LayoutData = (IWDGridData)_ToolBarGroup.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    // Spans two grid columns of the root layout.
    _ToolBarGroup__LayoutData.setColSpan(2);

    IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout)_ToolBarGroup.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);

    IWDCaption _ToolBar_Header = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "ToolBar_Header");

    // Hides the caption entirely, with visibility none, so the group shows no title bar text.
    _ToolBar_Header.setVisible(WDVisibility.valueOf("none"));
    _ToolBarGroup.setHeader(_ToolBar_Header);

    IWDToolBar _ToolBar = (IWDToolBar)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBar == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBar, "ToolBar");

    // With wrapping off, the toolbar items stay on one line.
    _ToolBar.setWrapping(false);

    IWDToolBarButton _Home = (IWDToolBarButton)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "Home");

    _Home.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.ToolBarGroup.ToolBar.ToolBarItem.Home.text"));

    _Home.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip"));

    // Clicking Home fires the Home action, which the dispatcher sends to the delegate's
    // onActionHome.
    _Home.setOnAction(this.wdAlterEgo.getAction("Home"));
    _ToolBar.addToolBarItem(_Home);
    _ToolBarGroup.setToolBar(_ToolBar);
    return _ToolBarGroup;
  }

  /**
   * Builds the main comparison panel as a two-column grid. Elements fill rows from left to right,
   * and an element with colSpan 2 takes a full row. The header caption is attached with setHeader,
   * so it does not take a grid cell.
   */
  private IWDUIElement wdCreateUITreeForDualLandscapeGroup() {
    IWDGroup _DualLandscapeGroup = (IWDGroup)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup, "DualLandscapeGroup");

    _DualLandscapeGroup.setWidth("100%");
    _DualLandscapeGroup.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.tooltip"));

    IWDGridData _DualLandscapeGroup__LayoutData = (IWDGridData)_DualLandscapeGroup.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    // Aligns the group to the top of its root grid cell and stretches it to the full width.
    _DualLandscapeGroup__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
    _DualLandscapeGroup__LayoutData.setWidth("100%");

    IWDGridLayout _DualLandscapeGroup__Layout = (IWDGridLayout)_DualLandscapeGroup.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);

    // With two columns and the children below, the rows come out as: the solution container on its
    // own row; the Landscape1 panel beside the Landscape2 panel; the compare buttons on their own
    // row; the gutter on its own row; the two tree groups side by side.
    _DualLandscapeGroup__Layout.setColCount(2);
    // Add order decides the grid position. Moving a call shifts every element after it by cells,
    // not by rows.
    _DualLandscapeGroup.addChild(wdCreateUITreeForSolutionContainer());
    _DualLandscapeGroup.addChild(wdCreateUITreeForLandscape1Group());
    _DualLandscapeGroup.addChild(wdCreateUITreeForLandscape2Group());
    _DualLandscapeGroup.addChild(wdCreateUITreeForGroup3());

    // A spacer given colSpan 2, so it takes a whole row between the buttons and the trees.
    IWDHorizontalGutter _HorizontalGutter1 = (IWDHorizontalGutter)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDHorizontalGutter == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDHorizontalGutter = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDHorizontalGutter, "HorizontalGutter1");

    IWDGridData _HorizontalGutter1__LayoutData = (IWDGridData)_HorizontalGutter1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _HorizontalGutter1__LayoutData.setColSpan(2);
    _DualLandscapeGroup.addChild(_HorizontalGutter1);
    // The two tree groups have default layout data, so each takes one column and they sit next to
    // each other.
    _DualLandscapeGroup.addChild(wdCreateUITreeForTree1Group());
    _DualLandscapeGroup.addChild(wdCreateUITreeForTree2Group());

    IWDCaption _DualLandscapeHeader = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "DualLandscapeHeader");

    _DualLandscapeHeader.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Header.text"));
    // The caption is disabled but keeps its localized text and tooltip.
    _DualLandscapeHeader.setEnabled(false);
    _DualLandscapeHeader.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Header.tooltip"));

    IWDGridData _DualLandscapeHeader__LayoutData = (IWDGridData)_DualLandscapeHeader.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    // Set as the group header rather than added as a child, so it stays out of the two-column
    // grid.
    _DualLandscapeGroup.setHeader(_DualLandscapeHeader);
    return _DualLandscapeGroup;
  }

  /**
   * Builds a container with a tooltip, padding and a flow layout but no children. It still takes
   * the first full row of the comparison grid.
   */
  private IWDUIElement wdCreateUITreeForSolutionContainer() {
    IWDTransparentContainer _SolutionContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "SolutionContainer");

    _SolutionContainer.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.SolutionContainer.tooltip"));

    IWDGridData _SolutionContainer__LayoutData = (IWDGridData)_SolutionContainer.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    // colSpan 2 gives it the whole first row, with 3px of padding on the left and right.
    _SolutionContainer__LayoutData.setColSpan(2);
    _SolutionContainer__LayoutData.setPaddingLeft("3px");
    _SolutionContainer__LayoutData.setPaddingRight("3px");

    IWDFlowLayout _SolutionContainer__Layout = (IWDFlowLayout)_SolutionContainer.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);

    return _SolutionContainer;
  }

  /**
   * Builds the read-only panel for the first landscape: a two-column grid of labels paired with
   * output fields, showing the Landscape1 and DateString1 context values.
   */
  private IWDUIElement wdCreateUITreeForLandscape1Group() {
    IWDGroup _Landscape1Group = (IWDGroup)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup, "Landscape1Group");

    _Landscape1Group.setDesign(WDGroupDesign.valueOf("secondarycolor"));
    _Landscape1Group.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.tooltip"));

    IWDGridData _Landscape1Group__LayoutData = (IWDGridData)_Landscape1Group.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape1Group__LayoutData.setPaddingBottom("7px");
    _Landscape1Group__LayoutData.setPaddingTop("7px");
    _Landscape1Group__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));

    IWDGridLayout _Landscape1Group__Layout = (IWDGridLayout)_Landscape1Group.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);

    _Landscape1Group__Layout.setColCount(2);
    // Turns off vertical stretching for this inner grid, so rows keep their natural height. The
    // Landscape2 panel does not set this.
    _Landscape1Group__Layout.setStretchedVertically(false);

    IWDLabel _Landscape1 = (IWDLabel)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "Landscape1");

    // Label and field alternate, so with two columns each label sits directly to the left of its
    // field.
    _Landscape1.setDesign(WDLabelDesign.valueOf("light"));
    // Must equal the ID given to the input field below, Landscape1Out. Renaming one without the
    // other breaks the association.
    _Landscape1.setLabelFor("Landscape1Out");
    _Landscape1.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Landscape1.text"));

    _Landscape1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Landscape1.tooltip"));

    IWDGridData _Landscape1__LayoutData = (IWDGridData)_Landscape1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape1Group.addChild(_Landscape1);

    IWDInputField _Landscape1Out = (IWDInputField)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDInputField == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDInputField, "Landscape1Out");

    // The field is read-only, so the user cannot edit Landscape1 here. The value comes only from
    // the context.
    _Landscape1Out.setReadOnly(true);

    // Value and tooltip both bind to the context attribute Landscape1, so a long name is readable
    // in the tooltip.
    _Landscape1Out.bindValue("Landscape1");
    _Landscape1Out.bindTooltip("Landscape1");

    IWDGridData _Landscape1Out__LayoutData = (IWDGridData)_Landscape1Out.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape1Group.addChild(_Landscape1Out);

    IWDLabel _Date1 = (IWDLabel)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "Date1");

    _Date1.setDesign(WDLabelDesign.valueOf("light"));
    // Points at the Date1Out field's ID.
    _Date1.setLabelFor("Date1Out");
    _Date1.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Date1.text"));

    _Date1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Date1.tooltip"));

    IWDGridData _Date1__LayoutData = (IWDGridData)_Date1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape1Group.addChild(_Date1);

    IWDInputField _Date1Out = (IWDInputField)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDInputField == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDInputField = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDInputField, "Date1Out");

    _Date1Out.setReadOnly(true);

    // Binds the preformatted DateString1 string, not the Date1 Date attribute. Whoever sets Date1
    // must also keep DateString1 up to date for the display to change.
    _Date1Out.bindValue("DateString1");
    _Date1Out.bindTooltip("DateString1");

    IWDGridData _Date1Out__LayoutData = (IWDGridData)_Date1Out.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape1Group.addChild(_Date1Out);

    IWDCaption _Landscape1Group_Header = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Landscape1Group_Header");

    // The panel's visible title is taken from localized text.
    _Landscape1Group_Header.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Header.text"));

    _Landscape1Group_Header.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Header.tooltip"));

    _Landscape1Group.setHeader(_Landscape1Group_Header);
    return _Landscape1Group;
  }

  /**
   * Builds the selectable panel for the second landscape: two required dropdowns, one for the
   * landscape and one for the date, each firing an action when its selection changes.
   */
  private IWDUIElement wdCreateUITreeForLandscape2Group()
  {
    IWDGroup _Landscape2Group = (IWDGroup)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup, "Landscape2Group");

    _Landscape2Group.setDesign(WDGroupDesign.valueOf("secondarycolor"));
    _Landscape2Group.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.tooltip"));

    IWDGridData _Landscape2Group__LayoutData = (IWDGridData)_Landscape2Group.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape2Group__LayoutData.setPaddingBottom("7px");
    _Landscape2Group__LayoutData.setPaddingTop("7px");
    _Landscape2Group__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));

    IWDGridLayout _Landscape2Group__Layout = (IWDGridLayout)_Landscape2Group.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);

    _Landscape2Group__Layout.setColCount(2);

    IWDLabel _Landscape2 = (IWDLabel)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "Landscape2");

    _Landscape2.setDesign(WDLabelDesign.valueOf("light"));
    // The target ID is landscapeList2, starting lowercase, which matches the ID the dropdown is
    // created with below, not its variable name.
    _Landscape2.setLabelFor("landscapeList2");
    _Landscape2.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Landscape2.text"));

    _Landscape2.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Landscape2.tooltip"));

    IWDGridData _Landscape2__LayoutData = (IWDGridData)_Landscape2.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape2Group.addChild(_Landscape2);

    // A by-index dropdown lists the elements of its bound node, and the selected entry is that
    // node's lead selection.
    IWDDropDownByIndex _LandscapeList2 = (IWDDropDownByIndex)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex, "landscapeList2");

    // The required state marks the field as mandatory in the UI. By itself this line does not
    // block the Compare actions.
    _LandscapeList2.setState(WDState.valueOf("required"));

    // Texts and tooltips come from each LandscapeList2 element's Landscape attribute, one entry
    // per element.
    _LandscapeList2.bindTooltip("LandscapeList2.Landscape");
    _LandscapeList2.bindTexts("LandscapeList2.Landscape");
    // Changing the landscape fires Landscape2Select, which the dispatcher sends to
    // onActionLandscape2Select.
    _LandscapeList2.setOnSelect(this.wdAlterEgo.getAction("Landscape2Select"));

    IWDGridData _LandscapeList2__LayoutData = (IWDGridData)_LandscapeList2.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape2Group.addChild(_LandscapeList2);

    IWDLabel _Date2 = (IWDLabel)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "Date2");

    _Date2.setDesign(WDLabelDesign.valueOf("light"));
    // Points at the DateList2 dropdown's ID. The context node Date2 and the label ID Date2 share a
    // name but live in separate namespaces.
    _Date2.setLabelFor("DateList2");
    _Date2.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Date2.text"));

    _Date2.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Date2.tooltip"));

    IWDGridData _Date2__LayoutData = (IWDGridData)_Date2.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape2Group.addChild(_Date2);

    IWDDropDownByIndex _DateList2 = (IWDDropDownByIndex)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex, "DateList2");

    _DateList2.setState(WDState.valueOf("required"));

    // Entries show each Date2 element's DateString attribute, so the node's element order is the
    // list order.
    _DateList2.bindTooltip("Date2.DateString");
    _DateList2.bindTexts("Date2.DateString");
    // Changing the date fires Date2Select, which the dispatcher sends to onActionDate2Select.
    _DateList2.setOnSelect(this.wdAlterEgo.getAction("Date2Select"));

    IWDGridData _DateList2__LayoutData = (IWDGridData)_DateList2.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    _Landscape2Group.addChild(_DateList2);

    IWDCaption _Landscape2Group_Header = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Landscape2Group_Header");

    _Landscape2Group_Header.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Header.text"));

    _Landscape2Group_Header.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Header.tooltip"));

    _Landscape2Group.setHeader(_Landscape2Group_Header);
    return _Landscape2Group;
  }

  /**
   * Builds the full-width row holding the Compare and QuickCompare buttons in a flow layout, with
   * a hidden, disabled header and no content padding.
   */
  private IWDUIElement wdCreateUITreeForGroup3() {
    IWDGroup _Group3 = (IWDGroup)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup, "Group3");

    _Group3.setHasContentPadding(false);
    _Group3.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Group3.tooltip"));

    IWDGridData _Group3__LayoutData = (IWDGridData)_Group3.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    // Spans both grid columns and adds 7px below, separating the row from the gutter.
    _Group3__LayoutData.setColSpan(2);
    _Group3__LayoutData.setPaddingBottom("7px");

    IWDFlowLayout _Group3__Layout = (IWDFlowLayout)_Group3.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);

    // A fixed 150px width, matching QuickCompare, so the two buttons look the same size.
    IWDButton _Compare = (IWDButton)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "Compare");

    _Compare.setWidth("150px");
    _Compare.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Group3.Compare.text"));

    _Compare.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Group3.Compare.tooltip"));

    // Fires the Compare action, which the dispatcher routes to onActionCompare.
    _Compare.setOnAction(this.wdAlterEgo.getAction("Compare"));

    IWDFlowData _Compare__LayoutData = (IWDFlowData)_Compare.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    // A 3px right padding keeps a gap between Compare and QuickCompare in the flow.
    _Compare__LayoutData.setPaddingRight("3px");
    _Group3.addChild(_Compare);

    IWDButton _QuickCompare = (IWDButton)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "QuickCompare");

    _QuickCompare.setWidth("150px");
    _QuickCompare.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Group3.QuickCompare.text"));

    _QuickCompare.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Group3.QuickCompare.tooltip"));

    // Fires the QuickCompare action, which the dispatcher routes to onActionQuickCompare.
    _QuickCompare.setOnAction(this.wdAlterEgo.getAction("QuickCompare"));

    IWDFlowData _QuickCompare__LayoutData = (IWDFlowData)_QuickCompare.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    _Group3.addChild(_QuickCompare);

    IWDCaption _Group3_Header = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Group3_Header");

    _Group3_Header.setEnabled(false);
    // Hides the caption, so the group shows only its buttons.
    _Group3_Header.setVisible(WDVisibility.valueOf("none"));

    _Group3.setHeader(_Group3_Header);
    return _Group3;
  }

  /**
   * Builds the left tree column: a download bar above a scrollable tree table. Both are in a flow
   * layout under a hidden header.
   */
  private IWDUIElement wdCreateUITreeForTree1Group() {
    IWDGroup _Tree1Group = (IWDGroup)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup, "Tree1Group");

    _Tree1Group.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.tooltip"));

    IWDGridData _Tree1Group__LayoutData = (IWDGridData)_Tree1Group.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    IWDFlowLayout _Tree1Group__Layout = (IWDFlowLayout)_Tree1Group.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);

    // The download bar is added first, so it renders above the scroll container.
    _Tree1Group.addChild(wdCreateUITreeForTransparentContainer());
    _Tree1Group.addChild(wdCreateUITreeForScrollContainerTree1());

    IWDCaption _Tree1Group_Header = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tree1Group_Header");

    _Tree1Group_Header.setVisible(WDVisibility.valueOf("none"));

    _Tree1Group.setHeader(_Tree1Group_Header);
    return _Tree1Group;
  }

  /**
   * Builds the right tree column, with the same structure as the left and its own download bar and
   * scroll container.
   */
  private IWDUIElement wdCreateUITreeForTree2Group()
  {
    IWDGroup _Tree2Group = (IWDGroup)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGroup, "Tree2Group");

    _Tree2Group.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.tooltip"));

    IWDGridData _Tree2Group__LayoutData = (IWDGridData)_Tree2Group.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    IWDFlowLayout _Tree2Group__Layout = (IWDFlowLayout)_Tree2Group.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);

    _Tree2Group.addChild(wdCreateUITreeForTransparentContainer_3());
    _Tree2Group.addChild(wdCreateUITreeForScrollContainerTree2());

    IWDCaption _Tree2Group_Header = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tree2Group_Header");

    _Tree2Group_Header.setVisible(WDVisibility.valueOf("none"));

    _Tree2Group.setHeader(_Tree2Group_Header);
    return _Tree2Group;
  }

  /**
   * Builds the left download bar: a button that fires PrepareDownload1 and a download link serving
   * the DownloadData1 context attribute, indented 7px.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer() {
    IWDTransparentContainer _TransparentContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer");

    IWDFlowData _TransparentContainer__LayoutData = (IWDFlowData)_TransparentContainer.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    _TransparentContainer__LayoutData.setPaddingLeft("7px");

    IWDFlowLayout _TransparentContainer__Layout = (IWDFlowLayout)_TransparentContainer.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);

    IWDButton _PrepareDownload1 = (IWDButton)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "PrepareDownload1");

    _PrepareDownload1.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.TransparentContainer.PrepareDownload1.text"));

    _PrepareDownload1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.TransparentContainer.PrepareDownload1.tooltip"));

    // The button only fires an action. The download link below is separate and serves whatever
    // binary DownloadData1 holds when it is clicked.
    _PrepareDownload1.setOnAction(this.wdAlterEgo.getAction("PrepareDownload1"));

    IWDFlowData _PrepareDownload1__LayoutData = (IWDFlowData)_PrepareDownload1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    _TransparentContainer.addChild(_PrepareDownload1);

    IWDFileDownload _FileDownload = (IWDFileDownload)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload, "FileDownload");

    _FileDownload.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.TransparentContainer.FileDownload.Property.text.value"));

    _FileDownload.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.TransparentContainer.FileDownload.tooltip"));

    // Binds to the root binary attribute DownloadData1, declared in infoContext.
    _FileDownload.bindData("DownloadData1");

    IWDFlowData _FileDownload__LayoutData = (IWDFlowData)_FileDownload.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    // 7px on the left keeps the link apart from the button.
    _FileDownload__LayoutData.setPaddingLeft("7px");

    _TransparentContainer.addChild(_FileDownload);
    return _TransparentContainer;
  }

  /**
   * Builds a fixed-size scroll area around the left tree table, so a large tree scrolls inside its
   * panel instead of stretching the page.
   */
  private IWDUIElement wdCreateUITreeForScrollContainerTree1() {
    IWDScrollContainer _ScrollContainerTree1 = (IWDScrollContainer)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer, "ScrollContainerTree1");

    // Scrolling in both directions lets deep indentation and long texts scroll sideways too.
    _ScrollContainerTree1.setScrollingMode(WDScrollingMode.valueOf("both"));
    // 550px high and 475px wide. Two of these side by side need 950px of the root's 960px.
    _ScrollContainerTree1.setHeight("550px");
    _ScrollContainerTree1.setWidth("475px");
    _ScrollContainerTree1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ScrollContainerTree1.tooltip"));

    IWDFlowData _ScrollContainerTree1__LayoutData = (IWDFlowData)_ScrollContainerTree1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    IWDGridLayout _ScrollContainerTree1__Layout = (IWDGridLayout)_ScrollContainerTree1.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);

    // A table shown as a tree through its master column, bound to the Tree1 node.
    IWDTable _TableTree1 = (IWDTable)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable, "TableTree1");

    // Shows up to 100 rows at once inside the 550px scroll area. Extra height is handled by the
    // scroll container.
    _TableTree1.setVisibleRowCount(100);
    _TableTree1.setWidth("100%");
    _TableTree1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ScrollContainerTree1.TableTree1.tooltip"));

    // Rows come from Tree1 elements. Nested Node1 children appear as indented rows under their
    // parent.
    _TableTree1.bindDataSource("Tree1");
    // Changing the lead row fires Select1.
    _TableTree1.setOnLeadSelect(this.wdAlterEgo.getAction("Select1"));

    IWDGridData _TableTree1__LayoutData = (IWDGridData)_TableTree1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    // The nesting column reads the expanded, children-loaded and leaf flags from each Tree1
    // element. These decide whether a row shows an expander and whether expanding needs a load.
    IWDTreeByNestingTableColumn _MasterColumn1 = (IWDTreeByNestingTableColumn)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn, "MasterColumn1");

    _MasterColumn1.bindExpanded("Tree1.IsExpanded");
    _MasterColumn1.bindChildrenLoaded("Tree1.IsLoaded");
    _MasterColumn1.bindIsLeaf("Tree1.IsLeaf");
    // When an unloaded, non-leaf row is expanded, LoadChildren1 fires. The dispatcher passes that
    // row as the element parameter to onActionLoadChildren1.
    _MasterColumn1.setOnLoadChildren(this.wdAlterEgo.getAction("LoadChildren1"));

    IWDCaption _MasterTree1 = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "MasterTree1");

    // The caption in each row shows the element's icon, text and tooltip.
    _MasterTree1.bindImageSource("Tree1.IconSource");
    _MasterTree1.bindText("Tree1.Text");
    _MasterTree1.bindTooltip("Tree1.Tooltip");

    // The caption must become the column's cell editor before the column is set as master, so
    // every row renders through it.
    _MasterColumn1.setTableCellEditor(_MasterTree1);
    _TableTree1.setMasterColumn(_MasterColumn1);

    _ScrollContainerTree1.addChild(_TableTree1);
    return _ScrollContainerTree1;
  }

  /**
   * Builds the right download bar, mirroring the left one with PrepareDownload2 and DownloadData2.
   * Here the container itself gets no left padding.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer_3() {
    IWDTransparentContainer _TransparentContainer_3 = (IWDTransparentContainer)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer_3");

    IWDFlowData _TransparentContainer_3__LayoutData = (IWDFlowData)_TransparentContainer_3.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    IWDFlowLayout _TransparentContainer_3__Layout = (IWDFlowLayout)_TransparentContainer_3.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);

    IWDButton _PrepareDownload2 = (IWDButton)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "PrepareDownload2");

    _PrepareDownload2.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.TransparentContainer_3.PrepareDownload2.text"));

    _PrepareDownload2.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.TransparentContainer_3.PrepareDownload2.tooltip"));

    _PrepareDownload2.setOnAction(this.wdAlterEgo.getAction("PrepareDownload2"));

    IWDFlowData _PrepareDownload2__LayoutData = (IWDFlowData)_PrepareDownload2.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    _TransparentContainer_3.addChild(_PrepareDownload2);

    IWDFileDownload _FileDownload_5 = (IWDFileDownload)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload, "FileDownload_5");

    _FileDownload_5.setText(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.TransparentContainer_3.FileDownload_5.Property.text.value"));

    _FileDownload_5.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.TransparentContainer_3.FileDownload_5.tooltip"));

    // Binds to DownloadData2, so the two download links never share a buffer.
    _FileDownload_5.bindData("DownloadData2");

    IWDFlowData _FileDownload_5__LayoutData = (IWDFlowData)_FileDownload_5.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    _FileDownload_5__LayoutData.setPaddingLeft("7px");

    _TransparentContainer_3.addChild(_FileDownload_5);
    return _TransparentContainer_3;
  }

  /**
   * Builds the right scroll area and tree table, mirroring the left one but bound to Tree2.
   */
  private IWDUIElement wdCreateUITreeForScrollContainerTree2() {
    IWDScrollContainer _ScrollContainerTree2 = (IWDScrollContainer)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer, "ScrollContainerTree2");

    _ScrollContainerTree2.setScrollingMode(WDScrollingMode.valueOf("both"));
    _ScrollContainerTree2.setHeight("550px");
    _ScrollContainerTree2.setWidth("475px");
    _ScrollContainerTree2.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ScrollContainerTree2.tooltip"));

    IWDFlowData _ScrollContainerTree2__LayoutData = (IWDFlowData)_ScrollContainerTree2.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);

    IWDGridLayout _ScrollContainerTree2__Layout = (IWDGridLayout)_ScrollContainerTree2.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);

    IWDTable _TableTree2 = (IWDTable)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable, "TableTree2");

    _TableTree2.setVisibleRowCount(100);
    _TableTree2.setWidth("100%");
    _TableTree2.setTooltip(this.wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ScrollContainerTree2.TableTree2.tooltip"));

    // The data source is Tree2. A lead-selection change fires Select2, which the dispatcher passes
    // to onActionSelect2 as a Tree2 element.
    _TableTree2.bindDataSource("Tree2");
    _TableTree2.setOnLeadSelect(this.wdAlterEgo.getAction("Select2"));

    IWDGridData _TableTree2__LayoutData = (IWDGridData)_TableTree2.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);

    IWDTreeByNestingTableColumn _MasterColumn2 = (IWDTreeByNestingTableColumn)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn, "MasterColumn2");

    // The flags come from Tree2's own attributes, whose leaf flag maps to a differently spelled
    // source attribute than Tree1's.
    _MasterColumn2.bindExpanded("Tree2.IsExpanded");
    _MasterColumn2.bindChildrenLoaded("Tree2.IsLoaded");
    _MasterColumn2.bindIsLeaf("Tree2.IsLeaf");
    // Expanding an unloaded row fires LoadChildren2, routed with the row as the element parameter.
    _MasterColumn2.setOnLoadChildren(this.wdAlterEgo.getAction("LoadChildren2"));

    IWDCaption _Caption2 = (IWDCaption)this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Caption2");

    // Row caption bindings for the right tree, named Caption2 rather than following the left
    // tree's naming.
    _Caption2.bindImageSource("Tree2.IconSource");
    _Caption2.bindText("Tree2.Text");
    _Caption2.bindTooltip("Tree2.Tooltip");

    _MasterColumn2.setTableCellEditor(_Caption2);
    _TableTree2.setMasterColumn(_MasterColumn2);

    _ScrollContainerTree2.addChild(_TableTree2);
    return _ScrollContainerTree2;
  }

  /**
   * Called by the framework before each render, with firstTime true on the first pass. Dynamic UI
   * changes belong to the delegate's static method, which gets this wrapper, the context and the
   * view.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    // A static call, so any state it needs has to come from its arguments, not from a delegate
    // instance.
    DualLandscapeView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Builds the outbound parameter map and navigates through the ToQuickCompareView plug. Keys are
   * matched by name, so the argument order here does not have to match the receiver's.
   */
  public void wdFirePlugToQuickCompareView(String _Solution, String _Landscape1, Date _Date1, String _Landscape2, Date _Date2, boolean _CC)
  {
    // A fresh map on every call, so parameters from an earlier navigation never carry over.
    Map parameters = new HashMap();
    parameters.put("Solution", _Solution);
    parameters.put("Landscape1", _Landscape1);
    parameters.put("Date1", _Date1);
    parameters.put("Landscape2", _Landscape2);
    parameters.put("Date2", _Date2);
    // The boolean is boxed, because a Map only holds objects.
    parameters.put("CC", new Boolean(_CC));
    // Navigation goes through the plug's name string, which must match the plug declared for this
    // view.
    this.wdAlterEgo.navigate("ToQuickCompareView", parameters);
  }

  /**
   * Navigates back through ToDisplayView, passing only the CC flag.
   */
  public void wdFirePlugToDisplayView(boolean _CC)
  {
    Map parameters = new HashMap();
    parameters.put("CC", new Boolean(_CC));
    this.wdAlterEgo.navigate("ToDisplayView", parameters);
  }

  /**
   * Resolves a class by name for the cache fields. It turns the checked ClassNotFoundException
   * into an unchecked NoClassDefFoundError, so callers such as static initializers and field
   * expressions need no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
    	// Only the message is kept. The original exception is not attached as a cause.
    	throw new NoClassDefFoundError(e.getMessage()); }
  }
}
