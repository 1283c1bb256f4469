/*
 * Defines a Web Dynpro view controller for a history page and hands its behaviour to a HistoryView
 * delegate. The context layout is a root node with Title, Subtitle and DownloadData attributes,
 * plus a child node named HistoryAttribute that is mapped to ".HistoryCust.HistoryAttribute". The
 * constructor builds that root node, creates the delegate, and registers the Back and Home
 * actions. After that, lifecycle hooks, event handler dispatch and view modification pass through
 * to HistoryView. wdCreateUITree builds the screen: a toolbar group holding title, subtitle, a
 * file download and Home/Back buttons, then a read-only table bound to the mapped node's Image,
 * Date and Value attributes.
 */
package com.sap.sup.admin.fileversreport.wdp;

public class InternalHistoryView implements com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView, com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate
{
  /**
   * Tracing location shared by every method here; pathT records entry and exit of the lifecycle
   * hooks, event dispatch and view modification.
   */
  private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(InternalHistoryView.class);

  /////////////////////////////////////////////////////////////////////////////
  // Context Type Definition
  /////////////////////////////////////////////////////////////////////////////

  com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoHistoryAttribute = com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedNode(
    "HistoryAttribute",
    null,
    true,
    false,
    false,
    ".HistoryCust.HistoryAttribute",
    true,
    true,
    null,
      // attributes
    new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
      com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
        "Date",
        "Date",
        false),
      com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
        "Value",
        "Value",
        false),
      com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
        "Image",
        "Image",
        false),
      com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute(
        "ImageTooltip",
        "ImageTooltip",
        false),
    },
      // child infos
    (com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null);
  /**
   * Root context info named "Context", with three attributes typed by the ddic string and binary
   * types. Its child array refers to infoHistoryAttribute, and instance field initializers run in
   * textual order. If the HistoryAttribute declaration moved below this one, the array would
   * receive null instead of the mapped node info.
   */
  com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoContext = com.sap.tc.webdynpro.progmodel.gci.GCIContext.createNode(
    "Context",
    null,
    true,
    true,
    false,
    true,
    false,
    true,
    null,
      // attributes
    new com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[] {
      com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
        "Title",
        "ddic:com.sap.dictionary.string",
        null,
        null,
        false,
        false),
      com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
        "Subtitle",
        "ddic:com.sap.dictionary.string",
        null,
        null,
        false,
        false),
      com.sap.tc.webdynpro.progmodel.gci.GCIContext.createAttribute(
        "DownloadData",
        "ddic:com.sap.dictionary.binary",
        null,
        null,
        false,
        false),
    },
      // child infos
    new com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[] { 
        infoHistoryAttribute,
     });

  
  /**
   * The single root context node for this view, assigned once by wdInitContextNode during
   * construction; both wdGetRootNode and wdGetContext hand out this same object.
   */
  private  com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView.IContextNode contextNode;
  
  
   /**
    * Builds the root node from infoContext with a null parent node, so it sits at the top of the
    * context tree; the UI bindings "Title", "Subtitle" and "DownloadData" resolve against it.
    */
   private void wdInitContextNode() {
    contextNode = new com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView.IContextNode(this, infoContext, (com.sap.tc.webdynpro.progmodel.context.Node) null);
  }  
   
  /**
   * Untyped access to the root node, typed as the framework's IWDNode; returns the same object as
   * wdGetContext.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  /**
   * Typed access to the root node, exposing the generated IContextNode type instead of plain
   * IWDNode.
   */
  public  com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView.IContextNode wdGetContext() {
    return contextNode;
  }

  
  /////////////////////////////////////////////////////////////////////////////
  // Action & Event APIs
  /////////////////////////////////////////////////////////////////////////////


  /**
   * Typed action reference getter.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetBackAction() {
    // Looks up the action by the name "Back", which must match the name registered in the
    // constructor.
    return wdAlterEgo.getAction("Back");
  }


  /**
   * Typed action reference getter.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetHomeAction() {
    // Looks up the action by the name "Home", which must match the name the constructor passes to
    // createAction.
    return wdAlterEgo.getAction("Home");
  }


  /**
   * Typed action factory method.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction( com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView.WDActionEventHandler handler, String  text) {
    // Creates an action with a null name, so it can only be reached through the returned
    // reference; the fourth argument is passed as null.
    return wdAlterEgo.createAction(null, handler, text, null);
  }


  /**
   * Typed named action factory method. 
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction( com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView.WDActionEventHandler handler, String  name, String  text) {
    // Same as wdCreateAction, but registers the action under the given name so it can later be
    // found with getAction(name).
    return wdAlterEgo.createAction(name, handler, text, null);
  }


  /**
   * The framework-side view object that every element creation, action lookup, localized text
   * lookup and navigation call in this class goes through.
   */
  private final com.sap.tc.webdynpro.progmodel.gci.IGCIView wdAlterEgo;
  /**
   * Receives every lifecycle and event call forwarded from this class; it is created in the
   * constructor with a reference to this controller.
   */
  private final com.sap.sup.admin.fileversreport.HistoryView delegate;
  

  /**
   * The order matters: the alter ego is stored first, because later steps call through it; the
   * context node is built before the delegate is constructed, so the context already exists when
   * HistoryView receives this.
   */
  public InternalHistoryView(com.sap.tc.webdynpro.progmodel.gci.IGCIView pAlterEgo) {
    wdAlterEgo = pAlterEgo;
    wdInitContextNode();

    // Created only after wdInitContextNode, so wdGetContext returns a non-null node from the
    // moment the delegate holds this controller.
    delegate = new com.sap.sup.admin.fileversreport.HistoryView(this);

    // Registers the named actions with their handler constants and empty strings. The names "Back"
    // and "Home" are what wdGetBackAction, wdGetHomeAction and the toolbar buttons look up.
    wdAlterEgo.createAction("Back", com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView.WDActionEventHandler.BACK, "", "");
    wdAlterEgo.createAction("Home", com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryView.WDActionEventHandler.HOME, "", "");
  }

  public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  /**
   * Forwards the init hook to the delegate, with tracing on both sides of the call.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Forwards the exit hook to the delegate in the same traced way as wdDoInit.
   */
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }
  
  /**
   * Dispatches by exact, case-sensitive comparison of handlerName with the three handler names.
   * For example, "onActionHome" fails the first two tests, calls delegate.onActionHome and returns
   * null. Any other name throws NoSuchMethodException, naming the handler and the event. The
   * finally block logs the exit on both the normal return and the throw.
   */
  public Object wdInvokeEventHandler(String handlerName, com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", 
      new Object[] {handlerName}); 
    try {
      if ( "onPlugFromLandscapeView".equals(handlerName) ) {
                        delegate.onPlugFromLandscapeView(wdEvent);
                        return null;
                      }
      if ( "onActionBack".equals(handlerName) ) {
                        delegate.onActionBack(wdEvent);
                        return null;
                      }
      if ( "onActionHome".equals(handlerName) ) {
                        delegate.onActionHome(wdEvent);
                        return null;
                      }
      throw new NoSuchMethodException("Eventhandler " + 
        handlerName + 
        " not found for event " + 
        wdEvent.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Typed entry point for the plug handler; it forwards to the delegate just as
   * wdInvokeEventHandler does for the same name.
   */
  public void onPlugFromLandscapeView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
    delegate.onPlugFromLandscapeView(wdEvent);
  }

  /**
   * Typed entry point for the Back action; it forwards to the delegate without the tracing used in
   * wdInvokeEventHandler.
   */
  public void onActionBack(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
    delegate.onActionBack(wdEvent);
  }

  /**
   * Typed entry point for the Home action; it forwards to the delegate directly.
   */
  public void onActionHome(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
    delegate.onActionHome(wdEvent);
  }

  
  /**
   * Fetches the LandscapeCust controller's public interface from the component by name on each
   * call, with no caching. If the returned object has another type, the cast throws
   * ClassCastException.
   */
  public com.sap.sup.admin.fileversreport.wdp.IPublicLandscapeCust wdGetLandscapeCustController() {
    return (com.sap.sup.admin.fileversreport.wdp.IPublicLandscapeCust) wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
  }
  
  /**
   * Same lookup pattern for HistoryCust, the controller whose HistoryAttribute node the mapped
   * context node points to.
   */
  public com.sap.sup.admin.fileversreport.wdp.IPublicHistoryCust wdGetHistoryCustController() {
    return (com.sap.sup.admin.fileversreport.wdp.IPublicHistoryCust) wdAlterEgo.getComponentGCI().getPublicInterface("HistoryCust");
  }
  
  /**
   * Same by-name lookup and cast for the FvrTreeComp public interface.
   */
  public com.sap.sup.admin.fileversreport.wdp.IPublicFvrTreeComp wdGetFvrTreeCompController() {
    return (com.sap.sup.admin.fileversreport.wdp.IPublicFvrTreeComp) wdAlterEgo.getComponentGCI().getPublicInterface("FvrTreeComp");
  }
  
  /**
   * Same by-name lookup and cast for the TreeCust public interface.
   */
  public com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust wdGetTreeCustController() {
    return (com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust) wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
  }
    
    /**
     * Builds the whole element tree under a transparent root container with a flow layout.
     * Children are added in display order: first the toolbar group, then the history table.
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDViewElement wdCreateUITree() {
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class,"RootUIElementContainer");
        _RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _RootUIElementContainer.createLayout(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout.class);
        // Added before the table, so the toolbar group sits above or before the table in the flow
        // layout.
        _RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
        // The table is read-only, disabled, has no selection, uses full width and shows no footer,
        // so it serves only for display.
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable _HistoryTable = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable.class,"HistoryTable");
        _HistoryTable.setFooterVisible(false);
        _HistoryTable.setReadOnly(true);
        _HistoryTable.setSelectionMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode.valueOf("none"));
        _HistoryTable.setVisibleRowCount(-1);
        _HistoryTable.setWidth("100%");
        _HistoryTable.setEnabled(false);
        _HistoryTable.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.tooltip"));
        // Each element of the HistoryAttribute node becomes one row. Every cell editor below binds
        // "HistoryAttribute.<name>", and each name must be one of the four mapped attributes
        // declared for that node.
        _HistoryTable.bindDataSource("HistoryAttribute");
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _HistoryTable__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _HistoryTable.createLayoutData(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData.class);
            // First column: a 30px, centered image cell. Its source comes from the row's Image
            // attribute and its tooltip from ImageTooltip.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _Image = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn.class,"Image");
            _Image.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign.valueOf("header"));
            _Image.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign.valueOf("center"));
            _Image.setWidth("30px");
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Image_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class,"Image_header");
                _Image_header.setText(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Image.Header.text"));
                _Image_header.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Image.Header.tooltip"));
                _Image.setHeader(_Image_header);
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage _Image_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage.class,"Image_editor");
                _Image_editor.bindTooltip("HistoryAttribute.ImageTooltip");
                _Image_editor.bindSource("HistoryAttribute.Image");
                _Image.setTableCellEditor(_Image_editor);
                _HistoryTable.addColumn(_Image);
            // Second column: a 30px, centered text cell that shows the row's Date value as both
            // text and tooltip.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _Date = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn.class,"Date");
            _Date.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign.valueOf("header"));
            _Date.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign.valueOf("center"));
            _Date.setWidth("30px");
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Date_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class,"Date_header");
                _Date_header.setText(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Date.Header.text"));
                _Date_header.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Date.Header.tooltip"));
                _Date.setHeader(_Date_header);
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _Date_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView.class,"Date_editor");
                _Date_editor.bindText("HistoryAttribute.Date");
                _Date_editor.bindTooltip("HistoryAttribute.Date");
                _Date.setTableCellEditor(_Date_editor);
                _HistoryTable.addColumn(_Date);
            // Third column: no width or alignment is set. It shows the row's Value attribute as
            // both text and tooltip.
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _Value = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn.class,"Value");
            _Value.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign.valueOf("header"));
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Value_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class,"Value_header");
                _Value_header.setText(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Value.Header.text"));
                _Value_header.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.HistoryTable.Column.Value.Header.tooltip"));
                _Value.setHeader(_Value_header);
                com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _Value_editor = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView.class,"Value_editor");
                _Value_editor.bindText("HistoryAttribute.Value");
                _Value_editor.bindTooltip("HistoryAttribute.Value");
                _Value.setTableCellEditor(_Value_editor);
                _HistoryTable.addColumn(_Value);
        // The table is added after the toolbar group, which completes the root container's two
        // children.
        _RootUIElementContainer.addChild(_HistoryTable);
        return _RootUIElementContainer;
    }
    /**
     * Builds a full-width group with a grid layout whose only child is the title/download
     * container. Its caption header is made invisible, so the toolbar carries the group's visible
     * controls.
     */
    private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForToolBarGroup() {
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup _ToolBarGroup = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup.class,"ToolBarGroup");
      _ToolBarGroup.setWidth("100%");
      _ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.tooltip"));
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _ToolBarGroup__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _ToolBarGroup.createLayoutData(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData.class);
      com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _ToolBarGroup__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _ToolBarGroup.createLayout(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout.class);
      _ToolBarGroup.addChild(wdCreateUITreeForContainer());
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _ToolBar_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption.class,"ToolBar_Header");
          // Hides the group's caption through visibility "none", so no header text appears above
          // the toolbar.
          _ToolBar_Header.setVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("none"));
          _ToolBarGroup.setHeader(_ToolBar_Header);
          // With wrapping off, the buttons stay on one line. They are added Home first, then Back,
          // and that is the order they appear in.
          com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar _ToolBar = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar.class,"ToolBar");
          _ToolBar.setWrapping(false);
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _Home = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton.class,"Home");
            _Home.setText(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.ToolBar.ToolBarItem.Home.text"));
            _Home.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip"));
            // Connects the button to the action registered as "Home" in the constructor; clicking
            // it reaches onActionHome by way of the HOME handler.
            _Home.setOnAction(wdAlterEgo.getAction("Home"));
            _ToolBar.addToolBarItem(_Home);
            com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _Back = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton.class,"Back");
            _Back.setText(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.ToolBar.ToolBarItem.Back.text"));
            _Back.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.ToolBar.ToolBarItem.Back.tooltip"));
            // Connects the button to the action registered as "Back", which leads to onActionBack.
            _Back.setOnAction(wdAlterEgo.getAction("Back"));
            _ToolBar.addToolBarItem(_Back);
          _ToolBarGroup.setToolBar(_ToolBar);
      return _ToolBarGroup;
  }
  
  
  /**
   * A two-column grid. Title has colSpan 2, so it fills row one by itself. TextView2 (the
   * subtitle) then takes column one of row two, and FileDownload takes column two, aligned right.
   */
  private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForContainer() {
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _Container = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer.class,"Container");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _Container__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _Container.createLayoutData(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData.class);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _Container__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _Container.createLayout(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout.class);
    _Container__Layout.setColCount(2);
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _Title = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView.class,"Title");
        _Title.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign.valueOf("header1"));
        // Text and tooltip both bind to the root attribute Title; the header1 design sets its
        // style.
        _Title.bindText("Title");
        _Title.bindTooltip("Title");
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _Title__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _Title.createLayoutData(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData.class);
        _Title__LayoutData.setColSpan(2);
        _Container.addChild(_Title);
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView.class,"TextView2");
        // Shows the root Subtitle attribute as both text and tooltip.
        _TextView2.bindText("Subtitle");
        _TextView2.bindTooltip("Subtitle");
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TextView2__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _TextView2.createLayoutData(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData.class);
        _Container.addChild(_TextView2);
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload _FileDownload = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload) wdAlterEgo.createElement(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload.class,"FileDownload");
        _FileDownload.setText(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.Container.FileDownload.Property.text.value"));
        _FileDownload.setTooltip(wdAlterEgo.getLocalizedText("view.HistoryView.ToolBarGroup.Container.FileDownload.tooltip"));
        // The download link offers the content of the binary root attribute DownloadData.
        _FileDownload.bindData("DownloadData");
        com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _FileDownload__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _FileDownload.createLayoutData(com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData.class);
        _FileDownload__LayoutData.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign.valueOf("right"));
        _Container.addChild(_FileDownload);
    return _Container;
  }

  

  /**
   * Passes this controller, its root context, the view and the firstTime flag to HistoryView's
   * static wdDoModifyView, with tracing on either side.
   */
  public void wdDoModifyView(com.sap.tc.webdynpro.progmodel.api.IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    com.sap.sup.admin.fileversreport.HistoryView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }
  
  /**
   * Fires the outbound plug "ToLandscapeView" with an empty parameter map, so the navigation
   * carries no values.
   */
  public void wdFirePlugToLandscapeView() {
    java.util.Map parameters = java.util.Collections.EMPTY_MAP;
    wdAlterEgo.navigate("ToLandscapeView", parameters);
  }
  /**
   * Fires the outbound plug "ToEntryView", also with an empty parameter map.
   */
  public void wdFirePlugToEntryView() {
    java.util.Map parameters = java.util.Collections.EMPTY_MAP;
    wdAlterEgo.navigate("ToEntryView", parameters);
  }

}
