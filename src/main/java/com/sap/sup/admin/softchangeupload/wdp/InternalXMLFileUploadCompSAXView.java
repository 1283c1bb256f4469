/*
 * Builds the runtime side of a Web Dynpro view for uploading an XML file and forwards lifecycle
 * and event calls to XMLFileUploadCompSAXView. The view's context holds a "root" node with the
 * file's bytes and name, and a "Log" node whose elements carry a log line and a timestamp. The UI
 * tree it builds binds a file upload element to root and a table to Log, and wires a button to the
 * UpLoadXMLFile action. The constructor creates that action, and the button later looks it up by
 * name. When the action fires, the framework calls wdInvokeEventHandler, which routes the call to
 * the delegate's handler. Element creation, action lookup and localized texts all go through the
 * IGCIView passed to the constructor.
 */
package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.sup.admin.softchangeupload.XMLFileUploadCompSAXView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileUpload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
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

// ----------------------------------------------------------------------------------
/**
 * Internal view class for view <code>XMLFileUploadCompSAXView</code>.
 * 
 * Lifecycle methods, event handlers and {@link #wdDoModifyView} are delegated to {@link XMLFileUploadCompSAXView}.
 */
// ----------------------------------------------------------------------------------
public class InternalXMLFileUploadCompSAXView implements IPrivateXMLFileUploadCompSAXView, IGCIViewDelegate
{
  /**
   * Used only for path-level entry and exit traces around the delegated framework calls.
   */
  private static final Location logger = Location.getLocation(InternalXMLFileUploadCompSAXView.class);
  
  /**
   * Set once in the constructor; every action lookup, UI element creation and localized text in
   * this class goes through it, and wdGetAPI returns it.
   */
  private final IGCIView                wdAlterEgo;
  /**
   * Receives this object when it is created, so it is built only after the context node exists and
   * can reach the context through wdGetContext.
   */
  private final XMLFileUploadCompSAXView delegate;

  // ---------------------------------------------------------------------  
  // create node info constants
  

  IGCINodeInfo infoRoot = 
    GCIContext.createNode( 
      "root",
      null,
      true,
      true,
      false,
      false,
      false,
      true,
      null, 
      new IGCIAttributeInfo[]{ 
        GCIContext.createAttribute(
          "XMLFileBinary",
          "ddic:com.sap.dictionary.binary",
          null,
          null,
          false,
          false),
        GCIContext.createAttribute(
          "XMLFileName",
          "ddic:com.sap.dictionary.string",
          null,
          null,
          false,
          false)
      },
      (IGCINodeInfo[]) null); 

  /**
   * Both attributes are strings; the table below binds its data source to this node, so it shows
   * one row per element, and its cells bind to LogTimestamp and LogLine.
   */
  IGCINodeInfo infoLog = 
    GCIContext.createNode( 
      "Log",
      null,
      true,
      false,
      true,
      false,
      false,
      true,
      null, 
      new IGCIAttributeInfo[]{ 
        GCIContext.createAttribute(
          "LogLine",
          "ddic:com.sap.dictionary.string",
          null,
          null,
          false,
          false),
        GCIContext.createAttribute(
          "LogTimestamp",
          "ddic:com.sap.dictionary.string",
          null,
          null,
          false,
          false)
      },
      (IGCINodeInfo[]) null); 

  /**
   * Has no attributes of its own and takes infoRoot and infoLog as children, so it must stay
   * declared after them; instance initializers run in textual order, and all of them run before
   * the constructor body calls wdInitContextNode.
   */
  IGCINodeInfo infoContext = 
    GCIContext.createNode( 
      "Context",
      null,
      true,
      true,
      false,
      true, 
      false,
      true, 
      null,
      (IGCIAttributeInfo[]) null, 
      new IGCINodeInfo[]{
        infoRoot, 
        infoLog 
      });

  // ---------------------------------------------------------------------  
  // create and initialize context node
  
  private IPrivateXMLFileUploadCompSAXView.IContextNode contextNode;
  
  /**
   * Wraps infoContext in the concrete context node with a null parent, making it the top of the
   * context tree; the constructor calls it before anything that reads contextNode.
   */
  private void wdInitContextNode() 
  {
  contextNode = new IPrivateXMLFileUploadCompSAXView.IContextNode(this,infoContext,(Node) null);
  }
  
  /**
   * Returns the same object as wdGetContext, typed as a plain IWDNode for the framework.
   */
  public IWDNode wdGetRootNode(){
    return this.contextNode;
  }
  
  
  /**
   * getter method for context node <code>Context</code>
   */
  public IPrivateXMLFileUploadCompSAXView.IContextNode wdGetContext() {
    return contextNode;
  }

  // ---------------------------------------------------------------------  
  // create and initialize actions
  
  /**
   * Returns the action object <code>UpLoadXMLFile</code>.
   * @return the object representing action <code>UpLoadXMLFile</code>.
   */
  public IWDAction wdGetUpLoadXMLFileAction() 
  {
    // Looks the action up by name, so the string must match the name used when the constructor
    // created it.
    return wdAlterEgo.getAction("UpLoadXMLFile");
  }

  // ---------------------------------------------------------------------
  // create action objects for private actions

  /**
   * Creates an unnamed action with the given event handler.
   * @param eventHandler type of event handler to be executed after invocation of action
   * @param text text to be assigned to the action as default text
   * @return the object representing the created action
   */
  public IWDAction wdCreateAction(IPrivateXMLFileUploadCompSAXView.WDActionEventHandler eventHandler, String text)
  {
    // Passing a null name yields an unnamed action, which can be reached only through the returned
    // object.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  /**
   * Creates an action with the given name and event handler.
   * @param eventHandler type of event handler to be executed after invocation of action
   * @param name internal name of action object
   * @param text text to be assigned to the action as default text
   * @return the object representing the created action
   */
  public IWDAction wdCreateNamedAction(IPrivateXMLFileUploadCompSAXView.WDActionEventHandler eventHandler, String name, String text)
  {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }
  
  // ---------------------------------------------------------------------  
  // standard methods of view
  
  // constructor
  public InternalXMLFileUploadCompSAXView(IGCIView alterEgo) {
    // The order matters: the field must be set before the delegate is built, because the delegate
    // receives this object and may call wdGetAPI.
    wdAlterEgo = alterEgo;
    // The context node is built before the delegate is constructed, so wdGetContext does not
    // return null during the delegate's construction.
    wdInitContextNode();
    delegate = new XMLFileUploadCompSAXView(this);
    // Registers the action under the name that wdGetUpLoadXMLFileAction and the button in
    // wdCreateUITreeForGroup1 look up, with its text taken from the localized text key.
    wdAlterEgo.createAction("UpLoadXMLFile", IPrivateXMLFileUploadCompSAXView.WDActionEventHandler.UP_LOAD_XML_FILE, wdAlterEgo.getLocalizedText("action.XMLFileUploadCompSAXView.UpLoadXMLFile"),"");
  }

  /**
   * Retrieves the view controller reference for this view. Used throughout the code for
   * accessing view features, e.g. UI element manipulations or context modifications.
   * 
   * @return a delegate <code>IWDViewController</code> for interaction with the view controller
   */
  public IWDViewController wdGetAPI() {
    // Hands out the framework view itself rather than a wrapper, so callers act on the same object
    // this class uses.
    return wdAlterEgo;
  }

  /* delegated methods */
  
  /**
   * @see IGCIViewDelegate#wdDoInit()
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    // All init logic lives in the delegate; this wrapper only adds the trace lines around it.
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }
  
  /**
   * Method is called on exiting view.
   */
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    // Same pattern as wdDoInit: trace, delegate, trace.
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Method is called for handling events.
   * @see IGCIViewDelegate#wdInvokeEventHandler(String, IWDCustomEvent)
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent)
  throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
    // The finally block writes the exit trace on both paths, the normal return and the thrown
    // NoSuchMethodException.
    try {
        
        // Only this one handler name is recognized, and it returns null after the call; any other
        // name falls through to the exception below.
        if("onActionUpLoadXMLFile".equals(handlerName)) {
          delegate.onActionUpLoadXMLFile(wdEvent);
          return null;
        }
    
        // The message names both the unknown handler and the event's name, for example
        // "Eventhandler onActionFoo not found for event ...".
        throw new NoSuchMethodException(new StringBuffer()
          .append("Eventhandler ").append(handlerName)
          .append(" not found for event ").append(wdEvent.getName()).toString());   
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Event handler for action <code>UpLoadXMLFile</code>, delegated to the view implementation.
   */
  public void onActionUpLoadXMLFile(IWDCustomEvent wdEvent)
  {
    // Direct path to the same handler as the dispatcher above, but without its tracing.
    delegate.onActionUpLoadXMLFile(wdEvent);
  }

  // ---------------------------------------------------------------------
  // create user interface tree for this view
  
  public IWDViewElement wdCreateUITree() {
    
    // The outer container uses a flow layout and holds a single child, the group built below.
    IWDTransparentContainer _RootUIElementContainer
      = (IWDTransparentContainer)
        wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
    _RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
    
    IWDFlowLayout _RootUIElementContainer__Layout
      = (IWDFlowLayout)
        _RootUIElementContainer.createLayout(IWDFlowLayout.class);
    
    _RootUIElementContainer.addChild(wdCreateUITreeForGroup1());
    
    return _RootUIElementContainer;
  }

  /**
   * Adds the label, the file upload, the load button and the scroll container in that order; the
   * group's flow layout places its children in the order they are added.
   */
  private IWDUIElement wdCreateUITreeForGroup1() {
    
    IWDGroup _Group1
      = (IWDGroup) 
        wdAlterEgo.createElement(IWDGroup.class, "Group1");
    _Group1.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.tooltip"));
    
    IWDFlowData _Group1__LayoutData
      = (IWDFlowData)
        _Group1.createLayoutData(IWDFlowData.class);
    
    IWDFlowLayout _Group1__Layout
      = (IWDFlowLayout)
        _Group1.createLayout(IWDFlowLayout.class);
    
    IWDLabel _LabelXMLFileUpload
      = (IWDLabel) 
        wdAlterEgo.createElement(IWDLabel.class, "LabelXMLFileUpload");
    _LabelXMLFileUpload.setDesign(WDLabelDesign.valueOf("light"));
    // Refers by id to the file upload element created below, so renaming either element means
    // changing this string too.
    _LabelXMLFileUpload.setLabelFor("XMLFileUpload");
    _LabelXMLFileUpload.setText(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.LabelXMLFileUpload.text"));
    _LabelXMLFileUpload.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.LabelXMLFileUpload.tooltip"));
    
    IWDFlowData _LabelXMLFileUpload__LayoutData
      = (IWDFlowData)
        _LabelXMLFileUpload.createLayoutData(IWDFlowData.class);
    
    _Group1.addChild(_LabelXMLFileUpload);
    
    IWDFileUpload _XMLFileUpload
      = (IWDFileUpload) 
        wdAlterEgo.createElement(IWDFileUpload.class, "XMLFileUpload");
    _XMLFileUpload.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.XMLFileUpload.tooltip"));
    // These paths name the root node's two attributes declared in infoRoot; a path that matches no
    // attribute there would break the binding.
    _XMLFileUpload.bindData("root.XMLFileBinary");
    _XMLFileUpload.bindFileName("root.XMLFileName");
    
    IWDFlowData _XMLFileUpload__LayoutData
      = (IWDFlowData)
        _XMLFileUpload.createLayoutData(IWDFlowData.class);
    
    _Group1.addChild(_XMLFileUpload);
    
    IWDButton _ButtonLoad
      = (IWDButton) 
        wdAlterEgo.createElement(IWDButton.class, "ButtonLoad");
    _ButtonLoad.setWidth("70px");
    _ButtonLoad.setText(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.ButtonLoad.text"));
    _ButtonLoad.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.ButtonLoad.tooltip"));
    // Fetches the action the constructor created; pressing the button triggers it, and
    // wdInvokeEventHandler dispatches it to the delegate.
    _ButtonLoad.setOnAction(wdAlterEgo.getAction("UpLoadXMLFile"));
    
    IWDFlowData _ButtonLoad__LayoutData
      = (IWDFlowData)
        _ButtonLoad.createLayoutData(IWDFlowData.class);
    // Adds a small gap between the button and the file upload element to its left in the flow.
    _ButtonLoad__LayoutData.setPaddingLeft("3px");
    
    _Group1.addChild(_ButtonLoad);
    
    // Added after the button, so the log table follows the upload controls inside the group.
    _Group1.addChild(wdCreateUITreeForScrollContainer1());
    
    IWDCaption _Group1_Header
      = (IWDCaption) 
        wdAlterEgo.createElement(IWDCaption.class, "Group1_Header");
    _Group1_Header.setText(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.Header.text"));
    _Group1_Header.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.Header.tooltip"));
    
    // The caption is set as the group's header rather than added as a child, so it titles the
    // group instead of taking a place in its flow.
    _Group1.setHeader(_Group1_Header);
    
    return _Group1;
  }

  /**
   * Builds an 800px wide container that scrolls in both directions and lays out the log table in a
   * grid.
   */
  private IWDUIElement wdCreateUITreeForScrollContainer1() {
    
    IWDScrollContainer _ScrollContainer1
      = (IWDScrollContainer) 
        wdAlterEgo.createElement(IWDScrollContainer.class, "ScrollContainer1");
    _ScrollContainer1.setScrollingMode(WDScrollingMode.valueOf("both"));
    _ScrollContainer1.setWidth("800px");
    _ScrollContainer1.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.ScrollContainer1.tooltip"));
    
    IWDFlowData _ScrollContainer1__LayoutData
      = (IWDFlowData)
        _ScrollContainer1.createLayoutData(IWDFlowData.class);
    
    IWDGridLayout _ScrollContainer1__Layout
      = (IWDGridLayout)
        _ScrollContainer1.createLayout(IWDGridLayout.class);
    
    IWDTable _Table1
      = (IWDTable) 
        wdAlterEgo.createElement(IWDTable.class, "Table1");
    // Rows cannot be selected, and ten rows show at a time; with width 100% the table fills the
    // 800px container.
    _Table1.setSelectionMode(WDTableSelectionMode.valueOf("none"));
    _Table1.setVisibleRowCount(10);
    _Table1.setWidth("100%");
    _Table1.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.ScrollContainer1.Table1.tooltip"));
    // Each element of the Log context node becomes one table row.
    _Table1.bindDataSource("Log");
    
    IWDGridData _Table1__LayoutData
      = (IWDGridData)
        _Table1.createLayoutData(IWDGridData.class);
    _Table1__LayoutData.setPaddingTop("7px");
    
    // The column id is spelled LogTimeStamp while the attribute is LogTimestamp; only the binding
    // path below must match infoLog, not the column id.
    IWDTableColumn _LogTimeStamp
      = (IWDTableColumn) 
        wdAlterEgo.createElement(IWDTableColumn.class, "LogTimeStamp");
    _LogTimeStamp.setWidth("150px");
    
    IWDCaption _Columns0_header
      = (IWDCaption) 
        wdAlterEgo.createElement(IWDCaption.class, "Columns0_header");
    _Columns0_header.setText(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.ScrollContainer1.Table1.Column.LogTimeStamp.Header.text"));
    _Columns0_header.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.ScrollContainer1.Table1.Column.LogTimeStamp.Header.tooltip"));
    
    _LogTimeStamp.setHeader(_Columns0_header);
    
    IWDTextView _LogTimestamp_editor
      = (IWDTextView) 
        wdAlterEgo.createElement(IWDTextView.class, "LogTimestamp_editor");
    // Text and tooltip both show the timestamp, so a value cut off by the 150px column can still
    // be read in full from the tooltip.
    _LogTimestamp_editor.bindText("Log.LogTimestamp");
    _LogTimestamp_editor.bindTooltip("Log.LogTimestamp");
    
    _LogTimeStamp.setTableCellEditor(_LogTimestamp_editor);
    
    // Columns appear in the order they are added, so the timestamp column comes first and the log
    // line second.
    _Table1.addColumn(_LogTimeStamp);
    
    IWDTableColumn _LogLine
      = (IWDTableColumn) 
        wdAlterEgo.createElement(IWDTableColumn.class, "LogLine");
    
    IWDCaption _LogLine_header
      = (IWDCaption) 
        wdAlterEgo.createElement(IWDCaption.class, "LogLine_header");
    _LogLine_header.setText(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.ScrollContainer1.Table1.Column.LogLine.Header.text"));
    _LogLine_header.setTooltip(wdAlterEgo.getLocalizedText("view.XMLFileUploadCompSAXView.Group1.ScrollContainer1.Table1.Column.LogLine.Header.tooltip"));
    
    _LogLine.setHeader(_LogLine_header);
    
    IWDTextView _LogLine_editor
      = (IWDTextView) 
        wdAlterEgo.createElement(IWDTextView.class, "LogLine_editor");
    // Binds to the LogLine string attribute of each Log element, with the same value repeated as
    // the tooltip.
    _LogLine_editor.bindText("Log.LogLine");
    _LogLine_editor.bindTooltip("Log.LogLine");
    
    _LogLine.setTableCellEditor(_LogLine_editor);
    
    _Table1.addColumn(_LogLine);
    
    _ScrollContainer1.addChild(_Table1);
    
    return _ScrollContainer1;
  }

  /**
   * This method is called every time when view gets rendered.
   * Called on time before starting rendering phase.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    // The delegate's hook is static, so this object and its context node are passed in explicitly
    // instead of being reached through the delegate instance.
    XMLFileUploadCompSAXView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

}
