/*
 * Connects a Web Dynpro view to its SearchView delegate. It wraps the framework's IGCIView,
 * declares the view's context metadata (a root node with title, subtitle, download data and a
 * recursive tree mapped from the TreeCust controller), registers six named actions, and builds the
 * UI element tree in code. The framework calls the lifecycle methods and wdInvokeEventHandler, and
 * each of these forwards to the delegate. Within the constructor, the context node is built before
 * the delegate is created and before the actions are registered. Navigation leaves the view
 * through the two wdFirePlug methods.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.SearchView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType;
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
 * This class represents the internal implementation of view SearchView.
 * In addition to some useful methods, at the bottom you can find the 
 * <code>wdFirePlugXX</code> methods for navigation (outbound plugs).
 */
public class InternalSearchView
  implements IPrivateSearchView, IGCIViewDelegate {

  /**
   * Used only for pathT entry and exit traces around the lifecycle, event-dispatch and modify-view
   * methods.
   */
  private static final Location logger = Location.getLocation( InternalSearchView.class );

  /**
   * The implementation delegate of this view component controller. 
   */
  private final SearchView delegate;

  /**
   * Framework-side view object, set once in the constructor. Every action lookup, element
   * creation, localized text lookup, controller lookup and navigation goes through it.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Root context node built by wdInitContextNode; both wdGetRootNode and wdGetContext return this
   * same instance.
   */
  private IContextNode contextNode;
  /**
   * Recursive node named "Node" that refers back to "Tree", so each tree element can hold children
   * of the same shape, to any depth. It must stay declared above infoTree, whose initializer
   * refers to it by name.
   */
  IGCINodeInfo infoNode = GCIContext.createRecursiveNode( "Node", "Tree" );
  /**
   * Tree node mapped onto ".TreeCust.Tree2" in the TreeCust controller. Each attribute maps a
   * local name to a source name, which can differ in case: for example, "Text" maps to "text"
   * while "IsSelected" maps to "IsSelected". The tree node type built in
   * wdCreateUITreeForScrollContainer binds to these local names as "Tree.<name>".
   */
  IGCINodeInfo infoTree = GCIContext.createMappedNode( "Tree", null, true, false, false, ".TreeCust.Tree2", true, true, null, new IGCIAttributeInfo[] { 
  GCIContext.createMappedAttribute( "HasChildren", "hasChildren", false ),
  GCIContext.createMappedAttribute( "IconSource", "iconSource", false ),
  GCIContext.createMappedAttribute( "IgnoreAction", "ignoreAction", false ),
  GCIContext.createMappedAttribute( "IsExpanded", "isExpanded", false ),
  GCIContext.createMappedAttribute( "Text", "text", false ),
  GCIContext.createMappedAttribute( "nodeObject", "nodeObject", false ),
  GCIContext.createMappedAttribute( "IsSelected", "IsSelected", false ),
  GCIContext.createMappedAttribute( "Tooltip", "Tooltip", false ) }, new IGCINodeInfo[] { infoNode });
  /**
   * Root metadata for the view context. Title, Subtitle and DownloadData are local attributes,
   * while selectedTreeNode and searchElementFound are mapped from TreeCust. Field initializers run
   * before the constructor body, so this is ready when wdInitContextNode uses it.
   */
  IGCINodeInfo infoContext = GCIContext.createNode( "Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] { 
  GCIContext.createAttribute( "Title", "ddic:com.sap.dictionary.string", null, null, false, false ),
  GCIContext.createAttribute( "Subtitle", "ddic:com.sap.dictionary.string", null, null, false, false ),
  GCIContext.createMappedAttribute( "selectedTreeNode", ".TreeCust.selectedTreeNode", false ),
  GCIContext.createMappedAttribute( "searchElementFound", ".TreeCust.searchElementFound", false ),
  GCIContext.createAttribute( "DownloadData", "ddic:com.sap.dictionary.binary", null, null, false, false ) }, new IGCINodeInfo[] { infoTree });

  /**
   * Creates the root context node from infoContext with no parent node.
   */
  private void wdInitContextNode() {
    this.contextNode = new IContextNode( this, 
      this.infoContext, (Node)null ); 
  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IContextNode wdGetContext() {
    return contextNode;
  }

  /**
   * These getters fetch actions by the names registered in the constructor, so each string must
   * match the name passed to createAction there.
   */
  public IWDAction wdGetBackAction() {
    return wdAlterEgo.getAction( "Back" );
  }

  public IWDAction wdGetLoadChildrenAction() {
    return wdAlterEgo.getAction( "LoadChildren" );
  }

  public IWDAction wdGetSelectAction() {
    return wdAlterEgo.getAction( "Select" );
  }

  public IWDAction wdGetExpandAction() {
    return wdAlterEgo.getAction( "Expand" );
  }

  public IWDAction wdGetHomeAction() {
    return wdAlterEgo.getAction( "Home" );
  }

  public IWDAction wdGetPrepareDownLoadAction() {
    return wdAlterEgo.getAction( "PrepareDownLoad" );
  }

  /**
   * Creates an action without a name, so it cannot later be fetched with getAction;
   * wdCreateNamedAction passes a name instead.
   */
  public IWDAction wdCreateAction( WDActionEventHandler eventHandler, String text ) {
    return wdAlterEgo.createAction( null, eventHandler, text, null );
  }

  public IWDAction wdCreateNamedAction( WDActionEventHandler eventHandler, String name, String text ) {
    return wdAlterEgo.createAction( name, eventHandler, text, null );
  }

  /**
   * Builds the context before constructing SearchView with this, so the context already exists
   * when the delegate receives the view. It then registers the six actions, each tied to a
   * WDActionEventHandler constant. Only LoadChildren and Home get localized text; the other
   * actions get empty text.
   */
  public InternalSearchView( IGCIView alterEgo ) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new SearchView( this );
    wdAlterEgo.createAction( "Back", WDActionEventHandler.BACK, "", "" );
    wdAlterEgo.createAction( "LoadChildren", WDActionEventHandler.LOAD_CHILDREN, wdAlterEgo.getLocalizedText( "action.SearchView.LoadChildren" ), "" );
    wdAlterEgo.createAction( "Select", WDActionEventHandler.SELECT, "", "" );
    wdAlterEgo.createAction( "Expand", WDActionEventHandler.EXPAND, "", "" );
    wdAlterEgo.createAction( "Home", WDActionEventHandler.HOME, wdAlterEgo.getLocalizedText( "action.SearchView.Home" ), "" );
    wdAlterEgo.createAction( "PrepareDownLoad", WDActionEventHandler.PREPARE_DOWN_LOAD, "", "" );
  }

  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  /**
   * Framework init hook: forwards to the delegate, bracketed by trace lines.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");

    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Framework exit hook, forwarded to the delegate in the same way as wdDoInit.
   */
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");

    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Maps a handler name string to a delegate method. For example, "onActionSelect" reads the event
   * parameter "selectedElement" as an ITreeElement and passes it to delegate.onActionSelect;
   * "onActionLoadChildren" does the same with the parameter "element". Every matched handler
   * returns null. The finally block logs the exit trace even when the method throws.
   */
  public Object wdInvokeEventHandler( String handlerName, IWDCustomEvent event ) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });

    try {
      if ("onPlugFromLandscapeView".equals(handlerName)) {
        this.delegate.onPlugFromLandscapeView(event);
        return null;
      } 

      if ("onActionBack".equals(handlerName)) {
        this.delegate.onActionBack(event);
        return null;
      } 

      if ("onActionLoadChildren".equals(handlerName)) {
        this.delegate.onActionLoadChildren(event, (ITreeElement)event.getObject("element", ITreeElement.class));
        return null;
      } 

      if ("onActionSelect".equals(handlerName)) {
        this.delegate.onActionSelect(event, (ITreeElement)event.getObject("selectedElement", ITreeElement.class));
        return null;
      } 

      if ("onActionExpand".equals(handlerName)) {
        this.delegate.onActionExpand(event);
        return null;
      } 

      if ("onActionHome".equals(handlerName)) {
        this.delegate.onActionHome(event);
        return null;
      } 

      if ("onActionPrepareDownLoad".equals(handlerName)) {
        this.delegate.onActionPrepareDownLoad(event);
        return null;
      } 

      // Reached only when no name matched; the message includes both the handler name and the
      // event name.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Typed entry points that forward straight to the delegate, without the trace logging done in
   * wdInvokeEventHandler.
   */
  public void onPlugFromLandscapeView( IWDCustomEvent wdEvent ) {
    this.delegate.onPlugFromLandscapeView(wdEvent);
  }

  public void onActionBack( IWDCustomEvent wdEvent ) {
    this.delegate.onActionBack(wdEvent);
  }

  public void onActionLoadChildren( IWDCustomEvent wdEvent, ITreeElement _element ) {
    this.delegate.onActionLoadChildren(wdEvent, _element);
  }

  public void onActionSelect( IWDCustomEvent wdEvent, ITreeElement _selectedElement ) {
    this.delegate.onActionSelect(wdEvent, _selectedElement);
  }

  public void onActionExpand( IWDCustomEvent wdEvent ) {
    this.delegate.onActionExpand(wdEvent);
  }

  public void onActionHome( IWDCustomEvent wdEvent ) {
    this.delegate.onActionHome(wdEvent);
  }

  public void onActionPrepareDownLoad( IWDCustomEvent wdEvent ) {
    this.delegate.onActionPrepareDownLoad(wdEvent);
  }

  /**
   * Looks up the controller's public interface by component name on each call and casts it, with
   * no caching.
   */
  public IPublicLandscapeCust wdGetLandscapeCustController() {
    return (IPublicLandscapeCust)this.wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
  }

  public IPublicFvrTreeComp wdGetFvrTreeCompController() {
    return (IPublicFvrTreeComp)this.wdAlterEgo.getComponentGCI().getPublicInterface("FvrTreeComp");
  }

  public IPublicTreeCust wdGetTreeCustController() {
    return (IPublicTreeCust)this.wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
  }

  /**
   * Root container with a four-column grid. The toolbar group spans all four columns (see its
   * layout data), so the tree group that follows starts on a new row.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
        
    _RootUIElementContainer.setTooltip( this.wdAlterEgo.getLocalizedText( "RootUIElementContainer.tooltip" ) );

    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(IWDGridLayout.class );
    _RootUIElementContainer__Layout.setColCount(4);

    _RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
    _RootUIElementContainer.addChild(wdCreateUITreeForGroupTreeButton());

    return _RootUIElementContainer;
  }

  /**
   * Header group: a title text in header1 design and a subtitle text, bound to the Title and
   * Subtitle context attributes. Each text's tooltip is bound to the same attribute as its text. A
   * toolbar holds the Home and Back buttons.
   */
  private IWDUIElement wdCreateUITreeForToolBarGroup() {
    IWDGroup _ToolBarGroup = (IWDGroup)this.wdAlterEgo.createElement(IWDGroup.class, "ToolBarGroup"); 
        
    _ToolBarGroup.setWidth( "100%" );
    _ToolBarGroup.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.ToolBarGroup.tooltip" ) );

    IWDGridData _ToolBarGroup__LayoutData = (IWDGridData)_ToolBarGroup.createLayoutData(IWDGridData.class );
    _ToolBarGroup__LayoutData.setColSpan(4);



    IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout)_ToolBarGroup.createLayout(IWDGridLayout.class );


    IWDTextView _TextView1 = (IWDTextView)this.wdAlterEgo.createElement(IWDTextView.class, "TextView1"); 
        
    _TextView1.setDesign(WDTextViewDesign.valueOf("header1"));
      
    _TextView1.bindText( "Title" );
    _TextView1.bindTooltip( "Title" );

    IWDGridData _TextView1__LayoutData = (IWDGridData)_TextView1.createLayoutData(IWDGridData.class );



    _ToolBarGroup.addChild(_TextView1);

    IWDTextView _TextView2 = (IWDTextView)this.wdAlterEgo.createElement(IWDTextView.class, "TextView2"); 
        
    _TextView2.bindText( "Subtitle" );
    _TextView2.bindTooltip( "Subtitle" );

    IWDGridData _TextView2__LayoutData = (IWDGridData)_TextView2.createLayoutData(IWDGridData.class );



    _ToolBarGroup.addChild(_TextView2);

    IWDCaption _ToolBar_Header = (IWDCaption)this.wdAlterEgo.createElement(IWDCaption.class, "ToolBar_Header"); 
        
    // Hides the group's own caption, so the bound TextView1 title acts as the visible heading.
    _ToolBar_Header.setVisible(WDVisibility.valueOf("none"));
        
    _ToolBarGroup.setHeader(_ToolBar_Header);

    IWDToolBar _ToolBar = (IWDToolBar)this.wdAlterEgo.createElement(IWDToolBar.class, "ToolBar"); 
        
    // Wrapping is off, so the buttons stay on one line rather than breaking onto a second row.
    _ToolBar.setWrapping( false );
    {
      IWDToolBarButton _Home = (IWDToolBarButton)this.wdAlterEgo.createElement(IWDToolBarButton.class, "Home"); 
        
      _Home.setText( this.wdAlterEgo.getLocalizedText( "view.SearchView.ToolBarGroup.ToolBar.ToolBarItem.Home.text" ) );
      _Home.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip" ) );
      // Wires the button to the Home action registered in the constructor; the framework then
      // routes a click to onActionHome.
      _Home.setOnAction(this.wdAlterEgo.getAction("Home"));

      _ToolBar.addToolBarItem( _Home );
      IWDToolBarButton _Back = (IWDToolBarButton)this.wdAlterEgo.createElement(IWDToolBarButton.class, "Back"); 
        
      _Back.setText( this.wdAlterEgo.getLocalizedText( "view.SearchView.ToolBarGroup.ToolBar.ToolBarItem.Back.text" ) );
      _Back.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.ToolBarGroup.ToolBar.ToolBarItem.Back.tooltip" ) );
      // Back is added after Home, so it appears to the right of Home in the toolbar.
      _Back.setOnAction(this.wdAlterEgo.getAction("Back"));

      _ToolBar.addToolBarItem( _Back );
        
    }

    _ToolBarGroup.setToolBar( _ToolBar );

    return _ToolBarGroup;
  }

  /**
   * Tree area: a flow layout holds the download container and then the scrollable tree. The group
   * caption is hidden and disabled. Expand, a separator and the prepare button sit in the
   * toolbar's right-hand item area.
   */
  private IWDUIElement wdCreateUITreeForGroupTreeButton() {
    IWDGroup _GroupTreeButton = (IWDGroup)this.wdAlterEgo.createElement(IWDGroup.class, "GroupTreeButton"); 
        
    _GroupTreeButton.setWidth( "100%" );
    _GroupTreeButton.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.tooltip" ) );

    IWDGridData _GroupTreeButton__LayoutData = (IWDGridData)_GroupTreeButton.createLayoutData(IWDGridData.class );



    IWDFlowLayout _GroupTreeButton__Layout = (IWDFlowLayout)_GroupTreeButton.createLayout(IWDFlowLayout.class );


    _GroupTreeButton.addChild(wdCreateUITreeForTransparentContainer());
    _GroupTreeButton.addChild(wdCreateUITreeForScrollContainer());

    IWDCaption _GroupTreeButton_Header = (IWDCaption)this.wdAlterEgo.createElement(IWDCaption.class, "GroupTreeButton_Header"); 
        
    _GroupTreeButton_Header.setEnabled( false );
    _GroupTreeButton_Header.setVisible(WDVisibility.valueOf("none"));
        
    _GroupTreeButton.setHeader(_GroupTreeButton_Header);

    IWDToolBar _ToolBar21 = (IWDToolBar)this.wdAlterEgo.createElement(IWDToolBar.class, "ToolBar21"); 
        
    {
      IWDToolBarButton _Expand = (IWDToolBarButton)this.wdAlterEgo.createElement(IWDToolBarButton.class, "Expand"); 
        
      _Expand.setText( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand.text" ) );
      _Expand.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand.tooltip" ) );
      _Expand.setOnAction(this.wdAlterEgo.getAction("Expand"));

      _ToolBar21.addToolBarRightItem( _Expand );
      IWDToolBarSeparator _ToolBarSeparator1 = (IWDToolBarSeparator)this.wdAlterEgo.createElement(IWDToolBarSeparator.class, "ToolBarSeparator1"); 
        
      _ToolBar21.addToolBarRightItem( _ToolBarSeparator1 );
      IWDToolBarButton _PrepareDataButton = (IWDToolBarButton)this.wdAlterEgo.createElement(IWDToolBarButton.class, "PrepareDataButton"); 
        
      _PrepareDataButton.setText( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton.text" ) );
      _PrepareDataButton.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton.tooltip" ) );
      // The button named PrepareDataButton fires the action named PrepareDownLoad; the names
      // differ, so renaming one does not affect the other.
      _PrepareDataButton.setOnAction(this.wdAlterEgo.getAction("PrepareDownLoad"));

      _ToolBar21.addToolBarRightItem( _PrepareDataButton );
        
    }

    _GroupTreeButton.setToolBar( _ToolBar21 );

    return _GroupTreeButton;
  }

  private IWDUIElement wdCreateUITreeForTransparentContainer() {
    IWDTransparentContainer _TransparentContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(IWDTransparentContainer.class, "TransparentContainer"); 
        
    IWDFlowData _TransparentContainer__LayoutData = (IWDFlowData)_TransparentContainer.createLayoutData(IWDFlowData.class );



    IWDGridLayout _TransparentContainer__Layout = (IWDGridLayout)_TransparentContainer.createLayout(IWDGridLayout.class );


    // Download link whose content comes from the binary DownloadData context attribute. What it
    // offers is whatever that attribute holds when the link is used.
    IWDFileDownload _FileDownload = (IWDFileDownload)this.wdAlterEgo.createElement(IWDFileDownload.class, "FileDownload"); 
        
    _FileDownload.setText( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.TransparentContainer.FileDownload.Property.text.value" ) );
    _FileDownload.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.TransparentContainer.FileDownload.tooltip" ) );
    _FileDownload.bindData( "DownloadData" );

    IWDGridData _FileDownload__LayoutData = (IWDGridData)_FileDownload.createLayoutData(IWDGridData.class );
    // Right-aligns the link in its grid cell, so it lines up with the right-hand toolbar items
    // above.
    _FileDownload__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));

    _TransparentContainer.addChild(_FileDownload);

    return _TransparentContainer;
  }

  /**
   * Fixed 550px-high container that scrolls both ways, so a large or wide tree does not stretch
   * the page.
   */
  private IWDUIElement wdCreateUITreeForScrollContainer() {
    IWDScrollContainer _ScrollContainer = (IWDScrollContainer)this.wdAlterEgo.createElement(IWDScrollContainer.class, "ScrollContainer"); 
        
    _ScrollContainer.setScrollingMode(WDScrollingMode.valueOf("both"));
    _ScrollContainer.setHeight( "550px" );
    _ScrollContainer.setWidth( "100%" );
    _ScrollContainer.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.ScrollContainer.tooltip" ) );

    IWDFlowData _ScrollContainer__LayoutData = (IWDFlowData)_ScrollContainer.createLayoutData(IWDFlowData.class );



    IWDFlowLayout _ScrollContainer__Layout = (IWDFlowLayout)_ScrollContainer.createLayout(IWDFlowLayout.class );


    // Tree bound to the Tree context node, with the root entry hidden so that only its child
    // elements are displayed.
    IWDTree _TreeView = (IWDTree)this.wdAlterEgo.createElement(IWDTree.class, "TreeView"); 
        
    _TreeView.setRootVisible( false );
    _TreeView.setWidth( "100%" );
    _TreeView.setTooltip( this.wdAlterEgo.getLocalizedText( "view.SearchView.GroupTreeButton.ScrollContainer.TreeView.tooltip" ) );
    _TreeView.bindDataSource( "Tree" );

    IWDFlowData _TreeView__LayoutData = (IWDFlowData)_TreeView.createLayoutData(IWDFlowData.class );




    // Each bound path names an attribute declared in infoTree, so a renamed attribute there must
    // also be renamed here. Clicking a node fires Select. Loading a node's children fires
    // LoadChildren, whose element wdInvokeEventHandler reads from the event parameter "element".
    IWDTreeNodeType _TreeItem = (IWDTreeNodeType)this.wdAlterEgo.createElement(IWDTreeNodeType.class, "TreeItem"); 
        
    _TreeItem.bindDataSource( "Tree" );
    _TreeItem.bindIconSource( "Tree.IconSource" );
    _TreeItem.bindText( "Tree.Text" );
    _TreeItem.bindTooltip( "Tree.Tooltip" );
    _TreeItem.bindHasChildren( "Tree.HasChildren" );
    _TreeItem.bindExpanded( "Tree.IsExpanded" );
    _TreeItem.bindIgnoreAction( "Tree.IgnoreAction" );
    _TreeItem.setOnAction(this.wdAlterEgo.getAction("Select"));
    _TreeItem.setOnLoadChildren(this.wdAlterEgo.getAction("LoadChildren"));
        

    _TreeView.addNodeType( _TreeItem );

    _ScrollContainer.addChild(_TreeView);

    return _ScrollContainer;
  }

  /**
   * Passes this view, its context and the framework view to the static SearchView.wdDoModifyView,
   * together with the firstTime flag.
   */
  public void wdDoModifyView( IWDView view, boolean firstTime ) {
    logger.pathT("entering: doModifyView");

    SearchView.wdDoModifyView( this, wdGetContext(), view, firstTime );

    
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Fires outbound navigation with no parameters. The plug name strings must match the plugs
   * defined for this view.
   */
  public void wdFirePlugToLandscapeView() {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate( "ToLandscapeView", parameters );
  }

  public void wdFirePlugToEntryView() {
    Map parameters = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate( "ToEntryView", parameters );
  }

}
