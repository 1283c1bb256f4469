/*
 * Backs a file-list screen for the view framework: it declares the view's context structure,
 * registers seven named actions, builds the UI element tree, and forwards lifecycle calls and
 * events to a FileListView delegate. The constructor stores the framework's view object, creates
 * the root context node, constructs the delegate with a reference to this object, and then
 * registers the actions. The UI tree binds elements to context attribute names and looks up those
 * actions by name, so every name used there must match the context definitions and the
 * constructor's registrations. Element and layout Class objects are resolved on first use through
 * loadClass and cached in static fields.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.logmanager.FileListView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDInputFieldAlignment;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign;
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

public class InternalFileListView implements com.sap.sup.admin.logmanager.wdp.IPrivateFileListView, IGCIViewDelegate {
  /**
   * Uses the same lazy class cache as the UI builders. internalFileListViewClass is declared
   * further down with no initializer, so it is still null at this point; the ternary loads the
   * class and stores it. Giving that field an initializer would reset it after this line runs.
   */
  final static private Location logger = Location.getLocation(InternalFileListView.internalFileListViewClass == null ? InternalFileListView.internalFileListViewClass = loadClass("com.sap.sup.admin.logmanager.wdp.InternalFileListView") : InternalFileListView.internalFileListViewClass);       
  /**
   * The framework view object passed to the constructor. Action registration and lookup, element
   * creation, localized texts and the component lookup all go through it, so it must be set before
   * wdInitContextNode or any action call.
   */
  final private IGCIView wdAlterEgo;

  /**
   * Receives the lifecycle calls and every event handler call. It is built with this object, so it
   * can reach the context and actions through the IPrivateFileListView interface.
   */
  final private FileListView delegate;

  // Definition of mapped and non-mapped nodes and attributes
  IGCINodeInfo infoNodeList = GCIContext.createMappedNode("NodeList",null,true,false,false,".LogManagerStart.NodeList",true,true,null,new IGCIAttributeInfo[]{ // mapped attribute
                                                                                                                                                                GCIContext.createMappedAttribute("nodeName","nodeName",false)},(IGCINodeInfo[])null); 
  /**
   * Local node whose rows back the file table: FileName (string), FileSize (integer) and
   * FileChanged (string). The table columns bind to these through the paths "fileIndex.FileName",
   * "fileIndex.FileSize" and "fileIndex.FileChanged", so renaming an attribute here breaks those
   * bindings.
   */
  IGCINodeInfo infoFileIndex = GCIContext.createNode("fileIndex",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{
                                                                                                                                     GCIContext.createAttribute("FileName","ddic:com.sap.dictionary.string",(String)null,(Object)null,false,false), 
                                                                                                                                     GCIContext.createAttribute("FileSize","ddic:com.sap.dictionary.integer",(String)null,(Object)null,false,false), 
                                                                                                                                     GCIContext.createAttribute("FileChanged","ddic:com.sap.dictionary.string",(String)null,(Object)null,false,false)},(IGCINodeInfo[])null); 
  /**
   * Node mapped to the LogManagerStart controller's Popup node, with five mapped WindowInstance
   * attributes. No code in this class reads them.
   */
  IGCINodeInfo infoPopup = GCIContext.createMappedNode("Popup",null,true,false,false,".LogManagerStart.Popup",true,true,null,new IGCIAttributeInfo[]{ // mapped attribute
                                                                                                                                                        GCIContext.createMappedAttribute("WindowInstance01","WindowInstance01",false), 
                                                                                                                                                        GCIContext.createMappedAttribute("WindowInstance02","WindowInstance02",false), 
                                                                                                                                                        GCIContext.createMappedAttribute("WindowInstance03","WindowInstance03",false), 
                                                                                                                                                        GCIContext.createMappedAttribute("WindowInstance04","WindowInstance04",false), 
                                                                                                                                                        GCIContext.createMappedAttribute("WindowInstance05","WindowInstance05",false)},(IGCINodeInfo[])null);
                                                                                        
  /**
   * Root node description. Its local attributes hold visibility flags, texts and the read-only
   * flag, while filename, hostname, fileNameLength and actionSource map to the controller's
   * attributes. The child array refers to the three node fields above. Java runs field
   * initializers in textual order, so moving this field above them would pass null children.
   */
  IGCINodeInfo infoContext = // information structure for root node Context
                                     GCIContext.createNode("Context",null,true,true,false,true,false,true,null,new IGCIAttributeInfo[]{
                                                                                                                                         GCIContext.createAttribute("nodelistvisibility","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",(String)null,(Object)null,false,false),
                                                                                                                                         GCIContext.createAttribute("filesizevisibility","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",(String)null,(Object)null,false,false),
                                                                                                                                         GCIContext.createAttribute("lastmodifiedvisibility","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",(String)null,(Object)null,false,false),
                                                                                                                                         GCIContext.createAttribute("filenamelocal","ddic:com.sap.dictionary.string",(String)null,(Object)null,false,false), 
                                                                                                                                         GCIContext.createAttribute("hostnamelocal","ddic:com.sap.dictionary.string",(String)null,(Object)null,false,false),
                                                                                                                                         GCIContext.createMappedAttribute("filename",".LogManagerStart.filename",false), 
                                                                                                                                         GCIContext.createMappedAttribute("hostname",".LogManagerStart.hostname",false), 
                                                                                                                                         GCIContext.createMappedAttribute("fileNameLength",".LogManagerStart.fileNameLength",false), 
                                                                                                                                         GCIContext.createMappedAttribute("actionSource",".LogManagerStart.actionSource",false), 
                                                                                                                                         GCIContext.createAttribute("readOnlyFlag","ddic:com.sap.dictionary.boolean",(String)null,(Object)null,false,false), 
                                                                                                                                         GCIContext.createAttribute("infoText","ddic:com.sap.dictionary.string",(String)null,(Object)null,false,false),
                                                                                                                                         GCIContext.createAttribute("tableVisibility","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",(String)null,(Object)null,false,false), 
                                                                                                                                         GCIContext.createAttribute("infoText2","ddic:com.sap.dictionary.string",(String)null,(Object)null,false,false), 
                                                                                                                                         GCIContext.createAttribute("infoText3","ddic:com.sap.dictionary.string",(String)null,(Object)null,false,false),
                                                                                                                                         GCIContext.createAttribute("buttonVisibility","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",(String)null,(Object)null,false,false)},new IGCINodeInfo[]{infoNodeList, infoFileIndex, infoPopup});

  /**
   * Holds the root context node. It is null until the constructor calls wdInitContextNode, and it
   * is returned by both wdGetContext and wdGetRootNode.
   */
  private IPrivateFileListView.IContextNode contextNode;

  /**
   * Field initializers have already run when the constructor body calls this, so infoContext is
   * complete. The null parent argument makes this node the root.
   */
  private void wdInitContextNode() {
  	contextNode = new IPrivateFileListView.IContextNode(this, infoContext, (Node) null);
  }

	/**
	 * Returns the same object as wdGetContext, typed as the generic node so the framework delegate
	 * interface can use it.
	 */
	public IWDNode wdGetRootNode() {
		return contextNode;	
	}

  public IPrivateFileListView.IContextNode wdGetContext() {return contextNode;}                    
  /**
   * Each getter looks up an action by the exact name registered in the constructor. If a name is
   * changed, it must be changed in both places and also in the UI tree lookups.
   */
  public IWDAction wdGetFileListBackAction() {return wdAlterEgo.getAction("FileListBack");}
  public IWDAction wdGetDirectoryListBackAction() {return wdAlterEgo.getAction("DirectoryListBack");}
  public IWDAction wdGetTableSelectAction() {return wdAlterEgo.getAction("tableSelect");}
  public IWDAction wdGetTableSelectFileListAction() {return wdAlterEgo.getAction("tableSelectFileList");}
  public IWDAction wdGetShowDisplayFileAction() {return wdAlterEgo.getAction("showDisplayFile");}
  public IWDAction wdGetShowFileContentAction() {return wdAlterEgo.getAction("showFileContent");}
  public IWDAction wdGetFilenameChangeAction() {return wdAlterEgo.getAction("filenameChange");}
  
  /**
   * Creates an unnamed action, because the name argument is null, bound to the given handler and
   * text. The constructor passes an empty string as the last argument, while this method passes
   * null.
   */
  public IWDAction wdCreateAction(IPrivateFileListView.WDActionEventHandler eventHandler, String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}
    
	/**
	 * Same as wdCreateAction, except that the action is registered under actionName so it can
	 * later be found with getAction.
	 */
	public IWDAction wdCreateNamedAction(IPrivateFileListView.WDActionEventHandler eventHandler, String actionName, String text) {
		return wdAlterEgo.createAction(actionName, eventHandler, text, null);
	}

  
  /**
   * The order matters here. The alter ego is stored first because wdInitContextNode and the action
   * calls use it. The context node is created before the delegate, so the context already exists
   * when the delegate receives this reference.
   */
  public InternalFileListView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    // The delegate is built before the seven actions below are registered. Anything the delegate
    // does during its own construction therefore runs before those actions exist.
    delegate = new FileListView(this);
    
    //initialize all actions for this view
    wdAlterEgo.createAction("FileListBack", IPrivateFileListView.WDActionEventHandler.FILE_LIST_BACK,"","");
    // The action names registered here are the keys that the wdGet...Action getters and
    // wdCreateUITree use with getAction. The handler constants pair each name with its event
    // handler.
    wdAlterEgo.createAction("DirectoryListBack", IPrivateFileListView.WDActionEventHandler.DIRECTORY_LIST_BACK,"","");
    wdAlterEgo.createAction("tableSelect", IPrivateFileListView.WDActionEventHandler.TABLE_SELECT,"","");
    wdAlterEgo.createAction("tableSelectFileList", IPrivateFileListView.WDActionEventHandler.TABLE_SELECT_FILE_LIST,"","");
    wdAlterEgo.createAction("showDisplayFile", IPrivateFileListView.WDActionEventHandler.SHOW_DISPLAY_FILE,"","");
    wdAlterEgo.createAction("showFileContent", IPrivateFileListView.WDActionEventHandler.SHOW_FILE_CONTENT,"","");
    wdAlterEgo.createAction("filenameChange", IPrivateFileListView.WDActionEventHandler.FILENAME_CHANGE,"","");
  }
  
  /**
   * Exposes the stored alter ego through the narrower view controller type.
   */
  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }
  
  /**
   * Unlike wdInvokeEventHandler, the exit trace here is not in a finally block, so it is written
   * only when the delegate returns normally.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }
  
  /**
   * Same tracing pattern as wdDoInit. An exception thrown by the delegate skips the exit trace.
   */
  public void wdDoExit() {
  	logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Passes straight through to the delegate with no tracing.
   */
  public void getDirContent() {
    delegate.getDirContent();
  }

  /**
   * Dispatches by exact, case-sensitive handler name, which is "onAction" followed by the action
   * name as spelled at registration. For example, "onActiontableSelect" matches the tableSelect
   * branch, but "onActionTableSelect" matches no branch and ends in the exception below. Each
   * matching branch forwards the event to the delegate and returns null.
   */
  public Object wdInvokeEventHandler(String ehn, IWDCustomEvent wdEvent) throws java.lang.NoSuchMethodException{
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{ehn});
    try {
      // invoke event handler depending on its name
        if ("onActionFileListBack".equals(ehn)) {
          delegate.onActionFileListBack(wdEvent);
          return null;
        }
        if ("onActionDirectoryListBack".equals(ehn)) {
          delegate.onActionDirectoryListBack(wdEvent);
          return null;
        }
        if ("onActiontableSelect".equals(ehn)) {
          delegate.onActiontableSelect(wdEvent);
          return null;
        }
        if ("onActiontableSelectFileList".equals(ehn)) {
          delegate.onActiontableSelectFileList(wdEvent);
          return null;
        }
        if ("onActionshowDisplayFile".equals(ehn)) {
          delegate.onActionshowDisplayFile(wdEvent);
          return null;
        }
        if ("onActionshowFileContent".equals(ehn)) {
          delegate.onActionshowFileContent(wdEvent);
          return null;
        }
        if ("onActionfilenameChange".equals(ehn)) {
          delegate.onActionfilenameChange(wdEvent);
          return null;
        }
      // Reached only when no branch matched. The message includes both the handler name and the
      // event's name, so a null wdEvent would raise a NullPointerException here instead.
      throw new NoSuchMethodException("Eventhandler " + ehn + " not found for event " + wdEvent.getName());
    }
    finally {
      // Runs after a normal return and after the exception alike, so every entry trace has a
      // matching exit trace.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  //--------------- Start of Actual Event-Handlers ---------------
  /**
   * type EventHandler
   */
  public void onActionFileListBack(IWDCustomEvent wdEvent) {
    // Forwards directly to the delegate, skipping the tracing in wdInvokeEventHandler. Each of the
    // seven public handlers in this section follows the same pattern.
    delegate.onActionFileListBack(wdEvent);
  }
  
  /**
   * type EventHandler
   */
  public void onActionDirectoryListBack(IWDCustomEvent wdEvent) {
    // DirectoryListBack is the action that Button2 fires in wdCreateUITree.
    delegate.onActionDirectoryListBack(wdEvent);
  }
  
  /**
   * type EventHandler
   */
  public void onActiontableSelect(IWDCustomEvent wdEvent) {
    delegate.onActiontableSelect(wdEvent);
  }
  
  /**
   * type EventHandler
   */
  public void onActiontableSelectFileList(IWDCustomEvent wdEvent) {
    // tableSelectFileList is the action attached to the file table's lead selection, so this runs
    // when the user selects a row.
    delegate.onActiontableSelectFileList(wdEvent);
  }
  
  /**
   * type EventHandler
   */
  public void onActionshowDisplayFile(IWDCustomEvent wdEvent) {
    delegate.onActionshowDisplayFile(wdEvent);
  }
  
  /**
   * type EventHandler
   */
  public void onActionshowFileContent(IWDCustomEvent wdEvent) {
    // showFileContent is the action behind ToolBarButton1 in TransparentContainer1.
    delegate.onActionshowFileContent(wdEvent);
  }
  
  /**
   * type EventHandler
   */
  public void onActionfilenameChange(IWDCustomEvent wdEvent) {
    // filenameChange fires when the user presses Enter in the file name input field.
    delegate.onActionfilenameChange(wdEvent);
  }
  
  //--------------- End of Actual Event-Handlers ---------------
  
  // Methods for component usages
  public IPublicLogManagerStart wdGetLogManagerStartController() {
    // Looks up the LogManagerStart public interface through the component and casts it. This is
    // the same controller whose nodes and attributes the context maps through the
    // ".LogManagerStart" paths. If the returned object has another type, the cast throws
    // ClassCastException.
    return (IPublicLogManagerStart)wdAlterEgo.getComponentGCI().getPublicInterface("LogManagerStart");
  }

    /**
     * Builds the root container with a flow layout and adds its children in this order: Button2,
     * Button3, TransparentContainer1_1 and TransparentContainer2. The children appear in the flow
     * in the same order they are added.
     */
    public IWDViewElement wdCreateUITree() { // root container
    // Every element and layout class in this method uses the same cache idiom: if the static field
    // is still null, loadClass resolves the class and the assignment stores it, so Class.forName
    // runs at most once per field on a single thread.
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : transparentContainerClass, "RootUIElementContainer");
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout(flowLayoutClass == null ? flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : flowLayoutClass);
    IWDButton _Button2 = (IWDButton)wdAlterEgo.createElement(buttonClass == null ? buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : buttonClass, "Button2");
    _Button2.setText(wdAlterEgo.getLocalizedText("view.FileListView.Button2.text"));
    // This lookup depends on the constructor having already registered "DirectoryListBack".
    _Button2.setOnAction(wdAlterEgo.getAction("DirectoryListBack"));
    // Each child of the root gets flow layout data because the root uses a flow layout. The
    // returned layout-data object is not configured any further.
    IWDFlowData _Button2__LayoutData = (IWDFlowData)_Button2.createLayoutData(flowDataClass == null ? flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : flowDataClass);
    _RootUIElementContainer.addChild(_Button2);
    IWDButton _Button3 = (IWDButton)wdAlterEgo.createElement(buttonClass == null ? buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : buttonClass, "Button3");
    _Button3.setText(wdAlterEgo.getLocalizedText("view.FileListView.Button3.text"));
    IWDFlowData _Button3__LayoutData = (IWDFlowData)_Button3.createLayoutData(flowDataClass == null ? flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : flowDataClass);
    _RootUIElementContainer.addChild(_Button3);

    // The input area is added before the table container, so it comes first in the flow.
    IWDUIElement uiElement = wdCreateUITreeForTransparentContainer1_1();
    _RootUIElementContainer.addChild(uiElement);
    
    
    uiElement = wdCreateUITreeForTransparentContainer2();
    _RootUIElementContainer.addChild(uiElement);

    return _RootUIElementContainer;
  }

  
  /**
   * Wraps TransparentContainer1 in a three-column grid container. The wrapper takes flow data
   * because its parent, the root, uses a flow layout, whereas the inner container takes grid data
   * because this wrapper uses a grid.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1_1() {
    IWDTransparentContainer _TransparentContainer1_1 = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : transparentContainerClass, "TransparentContainer1_1");
    IWDFlowData _TransparentContainer1_1__LayoutData = (IWDFlowData)_TransparentContainer1_1.createLayoutData(flowDataClass == null ? flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : flowDataClass);
    IWDGridLayout _TransparentContainer1_1__Layout = (IWDGridLayout)_TransparentContainer1_1.createLayout(gridLayoutClass == null ? gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : gridLayoutClass);
    _TransparentContainer1_1__Layout.setColCount(3);
    
    IWDUIElement uiElement = wdCreateUITreeForTransparentContainer1();
    _TransparentContainer1_1.addChild(uiElement);
    
    return _TransparentContainer1_1;
  }

  
  /**
   * Builds the file table area. Both the container and the table bind their visibility to
   * tableVisibility, so setting that one attribute shows or hides the whole area together.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer2() {
    IWDTransparentContainer _TransparentContainer2 = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : transparentContainerClass, "TransparentContainer2");
    _TransparentContainer2.bindVisible("tableVisibility");
    IWDFlowData _TransparentContainer2__LayoutData = (IWDFlowData)_TransparentContainer2.createLayoutData(flowDataClass == null ? flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : flowDataClass);
    IWDGridLayout _TransparentContainer2__Layout = (IWDGridLayout)_TransparentContainer2.createLayout(gridLayoutClass == null ? gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : gridLayoutClass);
    _TransparentContainer2__Layout.setColCount(3);
    IWDTable _tabx = (IWDTable)wdAlterEgo.createElement(tableClass == null ? tableClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : tableClass, "tabx");
    // Shows 15 rows at a time, however many rows the fileIndex node holds.
    _tabx.setVisibleRowCount(15);
    // Each element of the fileIndex node becomes one table row. The column cell editors below read
    // that row's attributes.
    _tabx.bindDataSource("fileIndex");
    _tabx.bindVisible("tableVisibility");
    // Selecting a row fires tableSelectFileList, which the constructor has already registered.
    _tabx.setOnLeadSelect(wdAlterEgo.getAction("tableSelectFileList"));
    IWDGridData _tabx__LayoutData = (IWDGridData)_tabx.createLayoutData(gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass);
    // The first column shows FileName through a read-only text view. Its header text comes from a
    // localized text key.
    IWDTableColumn _Columns012 = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass, "Columns012");
    IWDCaption _Columns012_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass, "Columns012_header");
    _Columns012_header.setText(wdAlterEgo.getLocalizedText("view.FileListView.TransparentContainer2.tabx.Column.Columns012.Header.text"));
    _Columns012.setHeader(_Columns012_header);
    IWDTextView _TextView3 = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass, "TextView3");
    _TextView3.bindText("fileIndex.FileName");
    _Columns012.setTableCellEditor(_TextView3);
    _tabx.addColumn(_Columns012);
    IWDTableColumn _Columns0 = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass, "Columns0");
    // The size column is left-aligned, and its text view displays the integer FileSize attribute.
    _Columns0.setHAlign(WDTableColumnHAlign.valueOf("left"));
    IWDCaption _Columns0_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass, "Columns0_header");
    _Columns0_header.setText(wdAlterEgo.getLocalizedText("view.FileListView.TransparentContainer2.tabx.Column.Columns0.Header.text"));
    _Columns0.setHeader(_Columns0_header);
    IWDTextView _size = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass, "size");
    _size.bindText("fileIndex.FileSize");
    _Columns0.setTableCellEditor(_size);
    _tabx.addColumn(_Columns0);
    // The third column shows the FileChanged string.
    IWDTableColumn _Columns01 = (IWDTableColumn)wdAlterEgo.createElement(tableColumnClass == null ? tableColumnClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : tableColumnClass, "Columns01");
    IWDCaption _Columns01_header = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass, "Columns01_header");
    _Columns01_header.setText(wdAlterEgo.getLocalizedText("view.FileListView.TransparentContainer2.tabx.Column.Columns01.Header.text"));
    _Columns01.setHeader(_Columns01_header);
    IWDTextView _TextView1 = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass, "TextView1");
    _TextView1.bindText("fileIndex.FileChanged");
    _Columns01.setTableCellEditor(_TextView1);
    _tabx.addColumn(_Columns01);
    // This caption is the header of the whole table, not of any single column.
    IWDCaption _Header0 = (IWDCaption)wdAlterEgo.createElement(captionClass == null ? captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : captionClass, "Header0");
    _Header0.setText(wdAlterEgo.getLocalizedText("view.FileListView.TransparentContainer2.tabx.Header.text"));
    _tabx.setHeader(_Header0);
    _TransparentContainer2.addChild(_tabx);
    return _TransparentContainer2;
  }

  
  /**
   * Builds a two-column grid. It holds two input fields for host name and file name, a button that
   * shows file content, and three emphasized info text lines.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1() {
    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : transparentContainerClass, "TransparentContainer1");
    IWDGridData _TransparentContainer1__LayoutData = (IWDGridData)_TransparentContainer1.createLayoutData(gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass);
    IWDGridLayout _TransparentContainer1__Layout = (IWDGridLayout)_TransparentContainer1.createLayout(gridLayoutClass == null ? gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout") : gridLayoutClass);
    // The children's colSpan values below are measured against this column count. A span of 2
    // fills both columns, so each element with span 2 gets a row to itself.
    _TransparentContainer1__Layout.setColCount(2);
    IWDToolBarInputField _ToolBarInputField2_0 = (IWDToolBarInputField)wdAlterEgo.createElement(toolBarInputFieldClass == null ? toolBarInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField") : toolBarInputFieldClass, "ToolBarInputField2_0");
    _ToolBarInputField2_0.setLabelText(wdAlterEgo.getLocalizedText("view.FileListView.TransparentContainer1_1.TransparentContainer1.ToolBarInputField2_0.labelText"));
    _ToolBarInputField2_0.setAlignment(WDInputFieldAlignment.valueOf("left"));
    // Both input fields bind read-only to the same readOnlyFlag, so a single context change locks
    // or unlocks both of them.
    _ToolBarInputField2_0.bindReadOnly("readOnlyFlag");
    // Binds to the local hostnamelocal attribute, not to the mapped hostname.
    _ToolBarInputField2_0.bindValue("hostnamelocal");
    IWDGridData _ToolBarInputField2_0__LayoutData = (IWDGridData)_ToolBarInputField2_0.createLayoutData(gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass);
    _ToolBarInputField2_0__LayoutData.setColSpan(3);
    _TransparentContainer1.addChild(_ToolBarInputField2_0);
    IWDToolBarInputField _ToolBarInputField1_1 = (IWDToolBarInputField)wdAlterEgo.createElement(toolBarInputFieldClass == null ? toolBarInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField") : toolBarInputFieldClass, "ToolBarInputField1_1");
    _ToolBarInputField1_1.setLabelText(wdAlterEgo.getLocalizedText("view.FileListView.TransparentContainer1_1.TransparentContainer1.ToolBarInputField1_1.labelText"));
    _ToolBarInputField1_1.setAlignment(WDInputFieldAlignment.valueOf("left"));
    _ToolBarInputField1_1.bindReadOnly("readOnlyFlag");
    // Binds to the local filenamelocal attribute. The field's display length comes from
    // fileNameLength, which is mapped from the controller.
    _ToolBarInputField1_1.bindValue("filenamelocal");
    _ToolBarInputField1_1.bindLength("fileNameLength");
    // Pressing Enter in this field fires filenameChange, which is handled by
    // onActionfilenameChange.
    _ToolBarInputField1_1.setOnEnter(wdAlterEgo.getAction("filenameChange"));
    IWDGridData _ToolBarInputField1_1__LayoutData = (IWDGridData)_ToolBarInputField1_1.createLayoutData(gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass);
    _ToolBarInputField1_1__LayoutData.setColSpan(3);
    _TransparentContainer1.addChild(_ToolBarInputField1_1);
    IWDToolBarButton _ToolBarButton1 = (IWDToolBarButton)wdAlterEgo.createElement(toolBarButtonClass == null ? toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton") : toolBarButtonClass, "ToolBarButton1");
    _ToolBarButton1.setText(wdAlterEgo.getLocalizedText("view.FileListView.TransparentContainer1_1.TransparentContainer1.ToolBarButton1.text"));
    // The button's visibility is driven by buttonVisibility, independently of the table's
    // tableVisibility.
    _ToolBarButton1.bindVisible("buttonVisibility");
    _ToolBarButton1.setOnAction(wdAlterEgo.getAction("showFileContent"));
    IWDGridData _ToolBarButton1__LayoutData = (IWDGridData)_ToolBarButton1.createLayoutData(gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass);
    _ToolBarButton1__LayoutData.setColSpan(2);
    _TransparentContainer1.addChild(_ToolBarButton1);
    IWDTextView _infoText = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass, "infoText");
    // The three emphasized text views bind to infoText, infoText2 and infoText3 in that order, and
    // they are vertically centered in their cells.
    _infoText.setDesign(WDTextViewDesign.valueOf("emphasized"));
    _infoText.bindText("infoText");
    IWDGridData _infoText__LayoutData = (IWDGridData)_infoText.createLayoutData(gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass);
    _infoText__LayoutData.setColSpan(2);
    _infoText__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
    _TransparentContainer1.addChild(_infoText);
    IWDTextView _infoText_0 = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass, "infoText_0");
    _infoText_0.setDesign(WDTextViewDesign.valueOf("emphasized"));
    _infoText_0.bindText("infoText2");
    IWDGridData _infoText_0__LayoutData = (IWDGridData)_infoText_0.createLayoutData(gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass);
    _infoText_0__LayoutData.setColSpan(2);
    _infoText_0__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
    _TransparentContainer1.addChild(_infoText_0);
    IWDTextView _infoText_2 = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : textViewClass, "infoText_2");
    _infoText_2.setDesign(WDTextViewDesign.valueOf("emphasized"));
    _infoText_2.bindText("infoText3");
    IWDGridData _infoText_2__LayoutData = (IWDGridData)_infoText_2.createLayoutData(gridDataClass == null ? gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData") : gridDataClass);
    _infoText_2__LayoutData.setColSpan(2);
    _infoText_2__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
    _TransparentContainer1.addChild(_infoText_2);
    return _TransparentContainer1;
  }

  
  /**
   * Calls the static FileListView.wdDoModifyView, passing this view, its root context, the
   * framework view and the first-time flag. Unlike the other lifecycle methods, it does not go
   * through the delegate instance.
   */
  public void wdDoModifyView(IWDView view, boolean isFirstTime) {
    logger.pathT("entering: doModifyView");
    FileListView.wdDoModifyView(this, wdGetContext(), view, isFirstTime);
    logger.pathT("exiting: doModifyView");
  }

	// resolves a class by name for the cached class fields below
	static Class loadClass( String name ) {
		// Class.forName resolves the name through this class's loader and initializes the class.
		try {
			return java.lang.Class.forName(name);
		}
		catch (ClassNotFoundException  e) {
			// The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError
			// carrying the original message. This lets field initializers and the UI builders call
			// loadClass without declaring any exception.
			throw new java.lang.NoClassDefFoundError (e.getMessage());
		}
	}
	/**
	 * Cache fields for loadClass. They stay null until first use and have no synchronization, so
	 * two threads using a field for the first time at once may each call forName, and both calls
	 * resolve through the same loader.
	 */
	static Class internalFileListViewClass;
	static Class transparentContainerClass;
	static Class flowLayoutClass;
	static Class buttonClass;
	static Class flowDataClass;
	static Class gridLayoutClass;
	static Class tableClass;
	static Class gridDataClass;
	static Class tableColumnClass;
	static Class captionClass;
	static Class textViewClass;
	static Class toolBarInputFieldClass;
	static Class toolBarButtonClass;
  
}
