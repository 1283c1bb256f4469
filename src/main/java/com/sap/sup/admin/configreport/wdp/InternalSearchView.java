/*
 * Connects a search view to the runtime's generic view interface and forwards its behaviour to a
 * SearchView delegate. The constructor stores the IGCIView, builds the context tree (a root node
 * holding a Tree node whose recursive child Node repeats Tree's shape), creates the delegate and
 * registers five actions by name. Lifecycle calls, event handler dispatch, the next-occurrence
 * lookup and the tree-element leaf accessors all pass straight to the delegate. wdCreateUITree
 * builds the control hierarchy, binds its properties to context attributes and wires buttons to
 * the registered actions by looking them up under the same names. UI element classes are loaded by
 * name on first use and cached in static fields shared by all instances.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.SearchView;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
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

/**
 * Internal representation of the SearchView view; forwards to {@link SearchView}.
 */
public class InternalSearchView
  implements IPrivateSearchView, IGCIViewDelegate
{
  /**
   * Shared by all instances; used only for pathT trace messages when the lifecycle, modify-view
   * and dispatch methods are entered and left.
   */
  private static final Location logger = Location.getLocation(InternalSearchView.class);

  /**
  * The generic view interface reference. It is set by the constructor.
  */
  private final IGCIView wdAlterEgo;

  /**
   * Recursive child node of Tree: "Node" repeats the structure of "Tree", so each tree element can
   * hold child elements of the same shape to any depth. It must stay declared above infoTree,
   * because Java rejects a forward reference to it in infoTree's initializer.
   */
  IGCINodeInfo infoNode = GCIContext.createRecursiveNode("Node", "Tree");

  /**
   * Tree node description mapped to ".TreeCust.SearchTree" in the TreeCust controller. Every
   * attribute except IsLeaf is a mapped attribute pointing at an attribute there, so the tree data
   * is held by that controller. IsLeaf is the only attribute created locally here. Note that
   * "Tooltip" maps to "Tooltip", while the other mapped attributes map to names starting in lower
   * case.
   */
  IGCINodeInfo infoTree = GCIContext.createMappedNode("Tree", null, true, false, false, ".TreeCust.SearchTree", true, true, null, new IGCIAttributeInfo[]
    {
      GCIContext.createMappedAttribute("HasChildren", "hasChildren", false),
      GCIContext.createMappedAttribute("IconSource", "iconSource", false),
      GCIContext.createMappedAttribute("IsExpanded", "isExpanded", false),
      GCIContext.createMappedAttribute("Text", "text", false),
      GCIContext.createMappedAttribute("nodeObject", "nodeObject", false),
      GCIContext.createMappedAttribute("Tooltip", "Tooltip", false),
      GCIContext.createAttribute("IsLeaf", "ddic:com.sap.dictionary.boolean", null, null, false, true)
    }, new IGCINodeInfo[]{infoNode});

  /**
   * Root context description. Title and Subtitle feed TextView1 and TextView2, DownloadData
   * (binary) feeds the FileDownload control, and searchElementFound is mapped to TreeCust. Its
   * only child is infoTree. Field initializers run in the order they are written and before the
   * constructor body, so this object already exists when the constructor calls wdInitContextNode.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true,  null, new IGCIAttributeInfo[]
    {
      GCIContext.createAttribute("Title", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createAttribute("Subtitle", "ddic:com.sap.dictionary.string", null, null, false, false),
      GCIContext.createMappedAttribute("searchElementFound", ".TreeCust.searchElementFound", false),
      GCIContext.createAttribute("DownloadData", "ddic:com.sap.dictionary.binary", null, null, false, false),
      GCIContext.createAttribute("FlagDisplayDeleted", "ddic:com.sap.dictionary.boolean", null, null, false, false),
      GCIContext.createAttribute("FlagDisplayWithoutAlias", "ddic:com.sap.dictionary.boolean", null, null, false, false)
    }, new IGCINodeInfo[]{infoTree});
  /**
   * Assigned once, in the constructor, by wdInitContextNode. Both wdGetRootNode and wdGetContext
   * return this same object.
   */
  private IPrivateSearchView.IContextNode contextNode;

  private void wdInitContextNode()
  {
    // The null parent marks this node as the root of the view's context.
    contextNode = new IPrivateSearchView.IContextNode( this, infoContext, (Node) null );
  }

  /**
   * Returns the same object as wdGetContext, typed only as a plain IWDNode.
   */
  public IWDNode wdGetRootNode()
  {
    return contextNode;
  }

  public IPrivateSearchView.IContextNode wdGetContext()
  {
    return contextNode;
  }

  /** Returns the action "Back". */
  public IWDAction wdGetBackAction()
  {
    // Looks up the action registered under "Back" in the constructor. The name string must match
    // exactly, or the constructor's action will not be found.
    return wdAlterEgo.getAction("Back");
  }

  /** Returns the action "LoadChildren". */
  public IWDAction wdGetLoadChildrenAction()
  {
    return wdAlterEgo.getAction("LoadChildren");
  }

  /** Returns the action "Expand". */
  public IWDAction wdGetExpandAction()
  {
    return wdAlterEgo.getAction("Expand");
  }

  /** Returns the action "PrepareDownLoad". */
  public IWDAction wdGetPrepareDownLoadAction()
  {
    return wdAlterEgo.getAction("PrepareDownLoad");
  }

  /** Returns the action "NextOccurrence". */
  public IWDAction wdGetNextOccurrenceAction()
  {
    return wdAlterEgo.getAction("NextOccurrence");
  }

  /**
   * Use this method to create an IWDAction for this controller.
   * 
   * @return IWDAction The newly created WDAction.
   */
  public IWDAction wdCreateAction(IPrivateSearchView.WDActionEventHandler eventHandler, String text)
  {
    // Passing a null name creates an anonymous action, which cannot later be found with getAction.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
 
  /**
   * Use this method to create an IWDAction for this controller.
   * 
   * @return IWDAction The newly created WDAction.
   */
  public IWDAction wdCreateNamedAction(IPrivateSearchView.WDActionEventHandler eventHandler, String actionName, String text)
  {
    // Same as wdCreateAction, except that the action gets a name, so getAction can find it later.
    return wdAlterEgo.createAction(actionName, eventHandler, text, null);
  }


  /**
   * Order matters here. The context node is built before the delegate is created, so wdGetContext
   * already returns a node by the time SearchView receives this. The actions are registered before
   * any wdCreateUITree call, whose buttons look them up by name.
   */
  public InternalSearchView(IGCIView gci) 
  {
    this.wdAlterEgo = gci;
    wdInitContextNode();
    this.delegate = new SearchView(this);
    // Back and Expand get empty text. LoadChildren, PrepareDownLoad and NextOccurrence get
    // localized text from their resource keys. The handler constant passed with each name ties the
    // action to its event handler.
    wdAlterEgo.createAction("Back", IPrivateSearchView.WDActionEventHandler.BACK,
       "",
       "");
    wdAlterEgo.createAction("LoadChildren", IPrivateSearchView.WDActionEventHandler.LOAD_CHILDREN,
       wdAlterEgo.getLocalizedText("action.SearchView.LoadChildren"),
       "");
    wdAlterEgo.createAction("Expand", IPrivateSearchView.WDActionEventHandler.EXPAND,
       "",
       "");
    wdAlterEgo.createAction("PrepareDownLoad", IPrivateSearchView.WDActionEventHandler.PREPARE_DOWN_LOAD,
       wdAlterEgo.getLocalizedText("action.SearchView.PrepareDownLoad"),
       "");
    wdAlterEgo.createAction("NextOccurrence", IPrivateSearchView.WDActionEventHandler.NEXT_OCCURRENCE,
       wdAlterEgo.getLocalizedText("action.SearchView.NextOccurrence"),
       "");
    
  }


  /**
  * Returns the API for this view.
  */
  public IWDViewController wdGetAPI() 
  {
    // The generic view object itself serves as the IWDViewController API.
    return wdAlterEgo;
  }


  /**
   * Final, and assigned in the constructor right after the context is initialized, even though it
   * is declared below the constructor. Nearly every public method of this class forwards to it.
   */
  private final SearchView delegate;



  /**
   * Runs the delegate's init between entry and exit trace messages.
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Runs the delegate's exit between entry and exit trace messages. The exit trace is not in a
   * finally block, so it is skipped if the delegate throws.
   */
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Forwards the search for the next matching element, starting from _startNode. The method name
   * is spelled "Occurence" and must stay that way to match the delegate.
   */
  public IPrivateSearchView.ITreeElement getNextOccurence(IPrivateSearchView.ITreeElement _startNode) {
    return delegate.getNextOccurence(_startNode);
  }
  /**
   * Forwards to the delegate. Tree.IsLeaf is the only Tree attribute declared locally rather than
   * mapped, and MasterColumn1 binds its leaf flag to it.
   */
  public boolean getTreeIsLeaf(IPrivateSearchView.ITreeElement element)
  {
    return delegate.getTreeIsLeaf(element);
  }

  public void setTreeIsLeaf(IPrivateSearchView.ITreeElement element, boolean value)
  {
    delegate.setTreeIsLeaf(element, value);
  }

  /**
   * Dispatches by exact, case-sensitive handler name. Each branch calls the matching delegate
   * method and returns null. An unknown name falls through to the exception, and the finally block
   * writes the exit trace on both paths.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
    try
    {
      if ("onActionBack".equals(handlerName))
      {
        delegate.onActionBack(wdEvent);
        return null;
      }
      if ("onActionLoadChildren".equals(handlerName))
      {
        // Takes the "element" parameter out of the event as an ITreeElement. On the first call
        // classITreeElement is null, so loadClass resolves the nested interface by its binary name
        // (with '$') and caches it; later calls reuse the cached Class.
        delegate.onActionLoadChildren(wdEvent, (IPrivateSearchView.ITreeElement) wdEvent.getObject("element", classITreeElement == null ? (classITreeElement = loadClass("com.sap.sup.admin.configreport.wdp.IPrivateSearchView$ITreeElement")) : classITreeElement));
        return null;
      }
      if ("onActionExpand".equals(handlerName))
      {
        delegate.onActionExpand(wdEvent);
        return null;
      }
      if ("onActionPrepareDownLoad".equals(handlerName))
      {
        delegate.onActionPrepareDownLoad(wdEvent);
        return null;
      }
      if ("onPlugFromDisplayView".equals(handlerName))
      {
        // Reads six plug parameters by key: SelectedNode as a TreeNode, SearchString as a String,
        // and displayDeleted, displayWithoutAlias and CC as booleans. The keys are case-sensitive
        // and must match the names the event carries.
        delegate.onPlugFromDisplayView(wdEvent, (TreeNode) wdEvent.getObject("SelectedNode", classTreeNode == null ? (classTreeNode = loadClass("com.sap.sup.admin.configreport.util.TreeNode")) : classTreeNode), wdEvent.getString("SearchString"), wdEvent.getBoolean("displayDeleted"), wdEvent.getBoolean("displayWithoutAlias"), wdEvent.getBoolean("CC"));
        return null;
      }
      if ("onActionNextOccurrence".equals(handlerName))
      {
        delegate.onActionNextOccurrence(wdEvent);
        return null;
      }
      // Reached only when no branch matched. For example, a handler named "onActionFoo" produces
      // "Eventhandler onActionFoo not found for event" followed by the event's name.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
    }
    finally
    {
      // Runs whether a handler returned normally or threw, so every entry trace gets a matching
      // exit trace.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }


  /**
   * Event handler method for the action "Back".
   */
  public void onActionBack(IWDCustomEvent wdEvent )
  {
    // These typed handler methods do the same forwarding as the branches of wdInvokeEventHandler,
    // but without tracing and with their arguments already extracted from the event.
    delegate.onActionBack(wdEvent);
  }

  /**
   * Event handler method for the action "LoadChildren".
   */
  public void onActionLoadChildren(IWDCustomEvent wdEvent, IPrivateSearchView.ITreeElement _element )
  {
    // _element arrives already typed here, while the dispatch path has to extract it from the
    // event.
    delegate.onActionLoadChildren(wdEvent, _element);
  }

  /**
   * Event handler method for the action "Expand".
   */
  public void onActionExpand(IWDCustomEvent wdEvent )
  {
    delegate.onActionExpand(wdEvent);
  }

  /**
   * Event handler method for the action "PrepareDownLoad".
   */
  public void onActionPrepareDownLoad(IWDCustomEvent wdEvent )
  {
    delegate.onActionPrepareDownLoad(wdEvent);
  }

  /**
   * Handler for the inbound plug "FromDisplayView".
   */
  public void onPlugFromDisplayView(IWDCustomEvent wdEvent, TreeNode _SelectedNode, String _SearchString, boolean _displayDeleted, boolean _displayWithoutAlias, boolean _CC )
  {
    // Passes all five plug parameters to the delegate in the same order as the dispatch branch.
    delegate.onPlugFromDisplayView(wdEvent, _SelectedNode, _SearchString, _displayDeleted, _displayWithoutAlias, _CC);
  }

  /**
   * Event handler method for the action "NextOccurrence".
   */
  public void onActionNextOccurrence(IWDCustomEvent wdEvent )
  {
    delegate.onActionNextOccurrence(wdEvent);
  }


  /* (non-Javadoc)
   * @see IPrivateSearchView (getter for IPublicTreeCust)
   */
  public IPublicTreeCust wdGetTreeCustController()
  {
    // Looks up the public interface of the component's "TreeCust" controller by name on every
    // call, with no caching, and casts it. The cast fails if the object registered under that name
    // is not an IPublicTreeCust.
    return (IPublicTreeCust) wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
  }

  /* (non-Javadoc)
   * @see IPrivateSearchView (getter for IPublicCcrTreeComp)
   */
  public IPublicCcrTreeComp wdGetCcrTreeCompController()
  {
    // Same name-based lookup and cast, for the "CcrTreeComp" controller.
    return (IPublicCcrTreeComp) wdAlterEgo.getComponentGCI().getPublicInterface("CcrTreeComp");
  }

  /* (non-Javadoc)
   * @see IPrivateSearchView (getter for IPublicLandscapeCust)
   */
  public IPublicLandscapeCust wdGetLandscapeCustController()
  {
    // Same name-based lookup and cast, for the "LandscapeCust" controller.
    return (IPublicLandscapeCust) wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
  }

  public IWDViewElement wdCreateUITree() 
  {
    // The root container uses a four-column grid. ToolBarGroup spans all four columns, so it fills
    // the first row by itself. GroupTreeButton has default grid data, so it starts the second row
    // in the first column. The order of the addChild calls sets this row order.
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer, "RootUIElementContainer");
    _RootUIElementContainer.setTooltip( wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip") );
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);
    _RootUIElementContainer__Layout.setColCount(4);

    // Built by a helper method and then attached. Swapping these two addChild calls would swap the
    // rows.
    IWDUIElement _ToolBarGroup = wdCreateUITreeForToolBarGroup();
    _RootUIElementContainer.addChild(_ToolBarGroup);

    IWDUIElement _GroupTreeButton = wdCreateUITreeForGroupTreeButton();
    _RootUIElementContainer.addChild(_GroupTreeButton);

    return _RootUIElementContainer;
  }

  private IWDUIElement wdCreateUITreeForToolBarGroup() 
  {
    // Full-width group that holds the title texts. Its header caption is hidden, and its toolbar
    // carries the Back button.
    IWDGroup _ToolBarGroup = (IWDGroup) wdAlterEgo.createElement(classIWDGroup == null ? (classIWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : classIWDGroup, "ToolBarGroup");
    _ToolBarGroup.setWidth( "100%" );
    _ToolBarGroup.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.ToolBarGroup.tooltip") );
      IWDGridData _ToolBarGroup__LayoutData = (IWDGridData) _ToolBarGroup.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
      // A span of 4 equals the root grid's colCount, so this group takes a whole row.
      _ToolBarGroup__LayoutData.setColSpan(4);
    IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout) _ToolBarGroup.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);

    IWDTextView _TextView1 = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "TextView1");
    // Header style text bound to the context attribute Title, used for both its text and its
    // tooltip.
    _TextView1.setDesign( WDTextViewDesign.valueOf("header1") );
    _TextView1.bindText( "Title" );
    _TextView1.bindTooltip( "Title" );
      IWDGridData _TextView1__LayoutData = (IWDGridData) _TextView1.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
    _ToolBarGroup.addChild(_TextView1);

    IWDTextView _TextView2 = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "TextView2");
    // Bound to Subtitle. Unlike TextView1 and TextView3, it sets no design and keeps the default.
    _TextView2.bindText( "Subtitle" );
    _TextView2.bindTooltip( "Subtitle" );
      IWDGridData _TextView2__LayoutData = (IWDGridData) _TextView2.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
    _ToolBarGroup.addChild(_TextView2);

    IWDTextView _TextView3 = (IWDTextView) wdAlterEgo.createElement(classIWDTextView == null ? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : classIWDTextView, "TextView3");
    // Legend style text with fixed localized text and tooltip rather than a context binding.
    _TextView3.setDesign( WDTextViewDesign.valueOf("legend") );
    _TextView3.setText( wdAlterEgo.getLocalizedText("view.SearchView.ToolBarGroup.TextView3.text") );
    _TextView3.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.ToolBarGroup.TextView3.tooltip") );
      IWDGridData _TextView3__LayoutData = (IWDGridData) _TextView3.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
    _ToolBarGroup.addChild(_TextView3);

    IWDCaption _ToolBar_Header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "ToolBar_Header");
    // The caption is created and set as the header but made invisible with visibility "none".
    _ToolBar_Header.setVisible( WDVisibility.valueOf("none") );
    _ToolBarGroup.setHeader(_ToolBar_Header);

    IWDToolBar _ToolBar = (IWDToolBar) wdAlterEgo.createElement(classIWDToolBar == null ? (classIWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : classIWDToolBar, "ToolBar");
    // Wrapping is off, so toolbar items are not moved onto a second line.
    _ToolBar.setWrapping( false );
    IWDToolBarButton _Back = (IWDToolBarButton) wdAlterEgo.createElement(classIWDToolBarButton == null ? (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : classIWDToolBarButton, "Back");
    _Back.setText( wdAlterEgo.getLocalizedText("view.SearchView.ToolBarGroup.ToolBar.ToolBarItem.Back.text") );
    _Back.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.ToolBarGroup.ToolBar.ToolBarItem.Back.tooltip") );
    // Fires the "Back" action registered in the constructor. If that action did not exist,
    // getAction would have nothing to attach here.
    _Back.setOnAction(wdAlterEgo.getAction("Back"));
    _ToolBar.addToolBarItem(_Back);
    _ToolBarGroup.setToolBar(_ToolBar);
    return _ToolBarGroup;
  }

  private IWDUIElement wdCreateUITreeForGroupTreeButton() 
  {
    // Full-width group with a flow layout. Its children, in order, are the download container and
    // then the scrolling table. Its header is both disabled and hidden. Its toolbar holds NextOcc
    // on the left, and Expand, a separator and PrepareDataButton on the right, in that order.
    IWDGroup _GroupTreeButton = (IWDGroup) wdAlterEgo.createElement(classIWDGroup == null ? (classIWDGroup = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : classIWDGroup, "GroupTreeButton");
    _GroupTreeButton.setWidth( "100%" );
    _GroupTreeButton.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.tooltip") );
      IWDGridData _GroupTreeButton__LayoutData = (IWDGridData) _GroupTreeButton.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
    IWDFlowLayout _GroupTreeButton__Layout = (IWDFlowLayout) _GroupTreeButton.createLayout(classIWDFlowLayout == null ? (classIWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : classIWDFlowLayout);

    IWDUIElement _TransparentContainer = wdCreateUITreeForTransparentContainer();
    _GroupTreeButton.addChild(_TransparentContainer);

    IWDUIElement _ScrollContainer = wdCreateUITreeForScrollContainer();
    _GroupTreeButton.addChild(_ScrollContainer);

    IWDCaption _GroupTreeButton_Header = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "GroupTreeButton_Header");
    _GroupTreeButton_Header.setEnabled( false );
    _GroupTreeButton_Header.setVisible( WDVisibility.valueOf("none") );
    _GroupTreeButton.setHeader(_GroupTreeButton_Header);

    IWDToolBar _ToolBar21 = (IWDToolBar) wdAlterEgo.createElement(classIWDToolBar == null ? (classIWDToolBar = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : classIWDToolBar, "ToolBar21");
    IWDToolBarButton _NextOcc = (IWDToolBarButton) wdAlterEgo.createElement(classIWDToolBarButton == null ? (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : classIWDToolBarButton, "NextOcc");
    _NextOcc.setText( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.ToolBar.ToolBarItem.NextOcc.text") );
    _NextOcc.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.ToolBar.ToolBarItem.NextOcc.tooltip") );
    // Wired to the "NextOccurrence" action, whose handler the delegate implements.
    _NextOcc.setOnAction(wdAlterEgo.getAction("NextOccurrence"));
    _ToolBar21.addToolBarItem(_NextOcc);
    IWDToolBarButton _Expand = (IWDToolBarButton) wdAlterEgo.createElement(classIWDToolBarButton == null ? (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : classIWDToolBarButton, "Expand");
    _Expand.setText( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand.text") );
    _Expand.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand.tooltip") );
    _Expand.setOnAction(wdAlterEgo.getAction("Expand"));
    // addToolBarRightItem places items on the right side in the order they are added, so the
    // separator falls between Expand and PrepareDataButton.
    _ToolBar21.addToolBarRightItem(_Expand);
    IWDToolBarSeparator _ToolBarSeparator1 = (IWDToolBarSeparator) wdAlterEgo.createElement(classIWDToolBarSeparator == null ? (classIWDToolBarSeparator = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")) : classIWDToolBarSeparator, "ToolBarSeparator1");
    _ToolBar21.addToolBarRightItem(_ToolBarSeparator1);
    IWDToolBarButton _PrepareDataButton = (IWDToolBarButton) wdAlterEgo.createElement(classIWDToolBarButton == null ? (classIWDToolBarButton = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : classIWDToolBarButton, "PrepareDataButton");
    _PrepareDataButton.setText( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton.text") );
    _PrepareDataButton.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton.tooltip") );
    // Triggers PrepareDownLoad. The FileDownload control is bound separately to the DownloadData
    // attribute.
    _PrepareDataButton.setOnAction(wdAlterEgo.getAction("PrepareDownLoad"));
    _ToolBar21.addToolBarRightItem(_PrepareDataButton);
    _GroupTreeButton.setToolBar(_ToolBar21);
    return _GroupTreeButton;
  }

  private IWDUIElement wdCreateUITreeForTransparentContainer() 
  {
    // Grid container that holds only the FileDownload control. Its flow data places it inside the
    // GroupTreeButton flow.
    IWDTransparentContainer _TransparentContainer = (IWDTransparentContainer) wdAlterEgo.createElement(classIWDTransparentContainer == null ? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : classIWDTransparentContainer, "TransparentContainer");
      IWDFlowData _TransparentContainer__LayoutData = (IWDFlowData) _TransparentContainer.createLayoutData(classIWDFlowData == null ? (classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : classIWDFlowData);
    IWDGridLayout _TransparentContainer__Layout = (IWDGridLayout) _TransparentContainer.createLayout(classIWDGridLayout == null ? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : classIWDGridLayout);

    IWDFileDownload _FileDownload = (IWDFileDownload) wdAlterEgo.createElement(classIWDFileDownload == null ? (classIWDFileDownload = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : classIWDFileDownload, "FileDownload");
    _FileDownload.setText( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.TransparentContainer.FileDownload.Property.text.value") );
    _FileDownload.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.TransparentContainer.FileDownload.tooltip") );
    // Bound to the binary DownloadData attribute of the root context.
    _FileDownload.bindData( "DownloadData" );
    IWDGridData _FileDownload__LayoutData = (IWDGridData) _FileDownload.createLayoutData(classIWDGridData == null ? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : classIWDGridData);
    // Right-aligns the download link within its grid cell.
    _FileDownload__LayoutData.setHAlign( WDCellHAlign.valueOf("right") );
    _TransparentContainer.addChild(_FileDownload);
    return _TransparentContainer;
  }

  private IWDUIElement wdCreateUITreeForScrollContainer() 
  {
    // Lets the table scroll both horizontally and vertically inside a full-width container.
    IWDScrollContainer _ScrollContainer = (IWDScrollContainer) wdAlterEgo.createElement(classIWDScrollContainer == null ? (classIWDScrollContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : classIWDScrollContainer, "ScrollContainer");
    _ScrollContainer.setScrollingMode( WDScrollingMode.valueOf("both") );
    _ScrollContainer.setWidth( "100%" );
    _ScrollContainer.setTooltip( wdAlterEgo.getLocalizedText("view.SearchView.GroupTreeButton.ScrollContainer.tooltip") );
      IWDFlowData _ScrollContainer__LayoutData = (IWDFlowData) _ScrollContainer.createLayoutData(classIWDFlowData == null ? (classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : classIWDFlowData);
    IWDFlowLayout _ScrollContainer__Layout = (IWDFlowLayout) _ScrollContainer.createLayout(classIWDFlowLayout == null ? (classIWDFlowLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : classIWDFlowLayout);

    IWDTable _Table = (IWDTable) wdAlterEgo.createElement(classIWDTable == null ? (classIWDTable = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : classIWDTable, "Table");
    _Table.setFooterVisible( false );
    // With -1 the table shows all rows instead of a fixed number, leaving scrolling to the
    // surrounding container.
    _Table.setVisibleRowCount( -1 );
    _Table.setWidth( "100%" );
    // Table rows come from the Tree node. Because Tree contains the recursive Node, the
    // tree-by-nesting master column can show child elements as nested rows.
    _Table.bindDataSource( "Tree" );
      IWDFlowData _Table__LayoutData = (IWDFlowData) _Table.createLayoutData(classIWDFlowData == null ? (classIWDFlowData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : classIWDFlowData);
    IWDTreeByNestingTableColumn _MasterColumn1 = (IWDTreeByNestingTableColumn) wdAlterEgo.createElement(classIWDTreeByNestingTableColumn == null ? (classIWDTreeByNestingTableColumn = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn")) : classIWDTreeByNestingTableColumn, "MasterColumn1");
    // Expansion state and leaf state come from the Tree.IsExpanded and Tree.IsLeaf bindings.
    // ChildrenLoaded is fixed to true.
    _MasterColumn1.setChildrenLoaded( true );
    _MasterColumn1.bindExpanded( "Tree.IsExpanded" );
    _MasterColumn1.bindIsLeaf( "Tree.IsLeaf" );
    IWDCaption _Caption1 = (IWDCaption) wdAlterEgo.createElement(classIWDCaption == null ? (classIWDCaption = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : classIWDCaption, "Caption1");
    // The caption in each tree cell takes its icon, text and tooltip from the current Tree
    // element.
    _Caption1.bindImageSource( "Tree.IconSource" );
    _Caption1.bindText( "Tree.Text" );
    _Caption1.bindTooltip( "Tree.Tooltip" );
    _MasterColumn1.setTableCellEditor(_Caption1);
    _Table.setMasterColumn(_MasterColumn1);
    _ScrollContainer.addChild(_Table);
    return _ScrollContainer;
  }

  public  void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    // Hands the view, this controller and its context to SearchView's static method, between entry
    // and exit trace messages.
    SearchView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /** Fires the outbound plug "ToDisplayView". */
  public void wdFirePlugToDisplayView()
  {
    // The navigation passes no parameters. EMPTY_MAP is the immutable empty map from the library,
    // used here as a raw Map.
    Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate("ToDisplayView", parameters);
  }

  /**
   * Class cache filled lazily by the ternary at each use site. A null value means the class has
   * not yet been loaded. These fields are static, so one load serves every instance.
   */
  static Class classITreeElement;
  static Class classTreeNode;
  static Class classIWDTransparentContainer;
  static Class classIWDGridLayout;
  static Class classIWDGroup;
  static Class classIWDGridData;
  static Class classIWDTextView;
  static Class classIWDCaption;
  static Class classIWDToolBar;
  static Class classIWDToolBarButton;
  static Class classIWDFlowLayout;
  static Class classIWDToolBarSeparator;
  static Class classIWDFlowData;
  static Class classIWDFileDownload;
  static Class classIWDScrollContainer;
  static Class classIWDTable;
  static Class classIWDTreeByNestingTableColumn;

  /**
   * Resolves a class by its fully qualified name. A missing class turns the checked
   * ClassNotFoundException into a NoClassDefFoundError, which is unchecked, so the inline ternary
   * call sites need no try block or throws clause. The error message is the exception's message.
   */
  static Class loadClass(String name)
  {
    try
    {
        return Class.forName(name);
    }
    catch( ClassNotFoundException e )
    {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
