/*
 * Connects the Web Dynpro framework's view object for the log viewer's file selection screen to
 * the SelectFileView implementation. Instance field initialisers describe the view context: a root
 * node with scalar attributes, some of them mapped to the LogviewerComp component context, and
 * nine child nodes that feed the tables, radio button groups and check box groups. The constructor
 * wraps that description in a context node, builds the delegate, and registers nine named actions.
 * The framework's calls to wdCreateUITree build three side-by-side groups whose elements bind to
 * context attributes by path and to actions by name. Its calls to wdDoInit, wdDoModifyView,
 * wdInvokeEventHandler and wdDoExit are forwarded to the delegate. Context paths, element IDs and
 * action names are plain strings, so a name changed in one place must be changed everywhere it
 * appears.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.sup.admin.logviewer.SelectFileView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRadioButtonGroupByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDGroupDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextDirection;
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
 * Implements both the private view interface that SelectFileView is given and the framework's
 * delegate interface. One object therefore carries the delegate's calls into the framework
 * (context, actions, navigation) and the framework's calls into the delegate (lifecycle, events,
 * UI tree).
 */
public class InternalSelectFileView implements IPrivateSelectFileView, IGCIViewDelegate {

    /**
     * Trace location for this class. pathT records the entry and exit of the lifecycle and event
     * dispatch methods, so their calls appear in path traces together with the handler name where
     * one is given.
     */
    private static final Location logger = Location.getLocation(InternalSelectFileView.class);

    /**
     * Framework view object wrapped by this class. Action creation and lookup, UI element
     * creation, localized texts, navigation and the component lookup all go through it, and
     * wdGetAPI hands it out unchanged.
     */
    private final IGCIView wdAlterEgo;
    /**
     * Receives every lifecycle and action call except wdDoModifyView, which goes to a static
     * method. It is built in the constructor with this object as its view, so it reaches the
     * context and the actions only through the methods of this class.
     */
    private final SelectFileView delegate;

    /**
     * Describes the partialModes child node. Its modeNames values become the buttons of the
     * partial mode radio group built in wdCreateUITreeForPartialFileGroup. The trailing null
     * passes no child nodes of its own.
     */
    IGCINodeInfo infoPartialModes = GCIContext.createNode( "partialModes", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "modeNames", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Describes the formatType child node. Its formatName values label the log format radio group
     * in the select group, and selecting one of them fires FormatType.
     */
    IGCINodeInfo infoFormatType = GCIContext.createNode( "formatType", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "formatName", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Describes the fileList child node that backs FileListTable. FileName is shown as a link that
     * fires PutHostFileName, and HostName is shown as plain text beside it.
     */
    IGCINodeInfo infoFileList = GCIContext.createNode( "fileList", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "FileName", "ddic:com.sap.dictionary.string", null, null, false, false ),
      GCIContext.createAttribute( "HostName", "ddic:com.sap.dictionary.string", null, null, false, false ),
      GCIContext.createAttribute( "InstanceHostName", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Describes the hostList child node that labels the hostnames check box group. This node and
     * the three that follow pass true as the seventh boolean argument, where the other child nodes
     * pass false.
     */
    IGCINodeInfo infoHostList = GCIContext.createNode( "hostList", null, true, false, true, false, true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "HostListNames", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Describes the miList child node. Its MIName values label the mi_name check box group, which
     * is the first cell of the check box container.
     */
    IGCINodeInfo infoMiList = GCIContext.createNode( "miList", null, true, false, true, false, true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "MIName", "ddic:com.sap.dictionary.string", null, null, false, false ),
      GCIContext.createAttribute( "MainInstanceID", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Describes the componentList child node. Its ComponentName values label the CompNames check
     * box group.
     */
    IGCINodeInfo infoComponentList = GCIContext.createNode( "componentList", null, true, false, true, false, true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "ComponentName", "ddic:com.sap.dictionary.string", null, null, false, false ),
      GCIContext.createAttribute( "ComponentID", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Describes the instanceList child node. Its InstanceName values label the InstanceNames check
     * box group, which is the last cell in the first row of the check box container.
     */
    IGCINodeInfo infoInstanceList = GCIContext.createNode( "instanceList", null, true, false, true, false, true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "InstanceName", "ddic:com.sap.dictionary.string", null, null, false, false ),
      GCIContext.createAttribute( "InstanceID", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Describes the fileIndex child node behind the FileIndex table. FileSize uses the integer
     * dictionary type while the other attributes are strings. The table shows all three attributes
     * through text bindings, with FileName as a link that fires PutFileName.
     */
    IGCINodeInfo infoFileIndex = GCIContext.createNode( "fileIndex", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "FileName", "ddic:com.sap.dictionary.string", null, null, false, false ),
      GCIContext.createAttribute( "FileSize", "ddic:com.sap.dictionary.integer", null, null, false, false ),
      GCIContext.createAttribute( "FileChanged", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Describes the displayType child node whose DisplayName values become the display radio
     * buttons. It differs from the other child nodes in passing true as the sixth boolean
     * argument.
     */
    IGCINodeInfo infoDisplayType = GCIContext.createNode( "displayType", null, true, false, true, true, false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "DisplayName", "ddic:com.sap.dictionary.string", null, null, false, false )
    }, (IGCINodeInfo[]) null );
    /**
     * Root node of the view context. Attributes created with createMappedAttribute name a path
     * into the LogviewerComp context, so their values are shared with that controller rather than
     * held here. The Visibility-typed attributes are local and drive the bindVisible calls in the
     * UI tree. The last argument lists all nine child nodes. Java runs instance initialisers top
     * to bottom, so each child info must be declared above this field, or it would still be null
     * when this array is built.
     */
    IGCINodeInfo infoContext = GCIContext.createNode( "Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute( "data", "ddic:com.sap.dictionary.binary", null, null, false, false ),
      GCIContext.createMappedAttribute( "filename", ".LogviewerComp.filename", false ),
      GCIContext.createMappedAttribute( "hostname", ".LogviewerComp.hostname", false ),
      GCIContext.createMappedAttribute( "partialChecked", ".LogviewerComp.partialChecked", false ),
      GCIContext.createAttribute( "partialFileVisibility", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false ),
      GCIContext.createMappedAttribute( "fromField", ".LogviewerComp.fromField", false ),
      GCIContext.createMappedAttribute( "toField", ".LogviewerComp.toField", false ),
      GCIContext.createMappedAttribute( "fromDate", ".LogviewerComp.fromDate", false ),
      GCIContext.createMappedAttribute( "toDate", ".LogviewerComp.toDate", false ),
      GCIContext.createMappedAttribute( "checkedAttribute", ".LogviewerComp.checkedAttribute", false ),
      GCIContext.createMappedAttribute( "logFormat", ".LogviewerComp.logFormat", false ),
      GCIContext.createMappedAttribute( "checkedFormat", ".LogviewerComp.checkedFormat", false ),
      GCIContext.createAttribute( "showFileList", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false ),
      GCIContext.createAttribute( "showCheckBoxes", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false ),
      GCIContext.createAttribute( "checkBoxValues", "ddic:com.sap.dictionary.string", null, null, false, false ),
      GCIContext.createAttribute( "showHistoryTab", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false ),
      GCIContext.createAttribute( "listFiles", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false ),
      GCIContext.createAttribute( "checkedDisplayType", "ddic:com.sap.dictionary.string", null, null, false, false ),
      GCIContext.createMappedAttribute( "traceView", ".LogviewerComp.traceView", false ),
      GCIContext.createMappedAttribute( "exception", ".LogviewerComp.exception", false )
    }, new IGCINodeInfo[] { infoPartialModes, infoFormatType, infoFileList, infoHostList, infoMiList, infoComponentList, infoInstanceList, infoFileIndex, infoDisplayType } );

    /**
     * Typed root context node built from infoContext. It is null until wdInitContextNode runs in
     * the constructor. After that, wdGetRootNode and wdGetContext both return this same object.
     */
    private InternalSelectFileView.IContextNode contextNode;
    
    
  
  
  /**
   * Wraps the infoContext description in a typed context node owned by this view, passed with no
   * parent Node. It depends on infoContext being set, which holds because Java completes the field
   * initialisers before any constructor body runs.
   */
  private void wdInitContextNode() {
    this.contextNode = new IPrivateSelectFileView.IContextNode( this, infoContext, (Node) null );
  }
  
  /**
   * Returns the root node of the wrapped context.
   *
   * @return the root node of the wrapped context.
   */
  public IWDNode wdGetRootNode()  {
    // Same object that wdGetContext returns, here typed only as the generic node interface the
    // framework expects.
    return contextNode;
  }
  /**
   * Returns the context node interface.
   *
   * @return the context node interface.
   */
  public IPrivateSelectFileView.IContextNode wdGetContext()  {
    return contextNode;
  }

  /**
   * Returns the action named "DisplayContent".
   * 
   * @return the action named "DisplayContent".
   */
  public IWDAction wdGetDisplayContentAction() {
    // Looks the action up by the name registered in the constructor, so the string must match
    // exactly. DisplayContent is bound to Button_display in wdCreateUITreeForButtonContainer.
    return wdAlterEgo.getAction( "DisplayContent" );
  }
  
  /**
   * Returns the action named "Clear".
   * 
   * @return the action named "Clear".
   */
  public IWDAction wdGetClearAction() {
    // Clear is bound to Button_clear. It and DisplayContent are the only two actions registered
    // with a localized text.
    return wdAlterEgo.getAction( "Clear" );
  }
  
  /**
   * Returns the action named "PartialFile".
   * 
   * @return the action named "PartialFile".
   */
  public IWDAction wdGetPartialFileAction() {
    // PartialFile is fired when Checkbox_partial in the select group is toggled.
    return wdAlterEgo.getAction( "PartialFile" );
  }
  
  /**
   * Returns the action named "ChangeDownloadMode".
   * 
   * @return the action named "ChangeDownloadMode".
   */
  public IWDAction wdGetChangeDownloadModeAction() {
    // ChangeDownloadMode is fired when a button in the partial mode radio group is selected.
    return wdAlterEgo.getAction( "ChangeDownloadMode" );
  }
  
  /**
   * Returns the action named "FormatType".
   * 
   * @return the action named "FormatType".
   */
  public IWDAction wdGetFormatTypeAction() {
    // FormatType is fired when a button in the log format radio group is selected.
    return wdAlterEgo.getAction( "FormatType" );
  }
  
  /**
   * Returns the action named "ListFiles".
   * 
   * @return the action named "ListFiles".
   */
  public IWDAction wdGetListFilesAction() {
    // ListFiles is bound to Button_listfiles, the third button of the button container.
    return wdAlterEgo.getAction( "ListFiles" );
  }
  
  /**
   * Returns the action named "PutFileName".
   * 
   * @return the action named "PutFileName".
   */
  public IWDAction wdGetPutFileNameAction() {
    // PutFileName is the action of every FileIndexName link in the FileIndex table, one link per
    // fileIndex element.
    return wdAlterEgo.getAction( "PutFileName" );
  }
  
  /**
   * Returns the action named "GetFileNames".
   * 
   * @return the action named "GetFileNames".
   */
  public IWDAction wdGetGetFileNamesAction() {
    // GetFileNames is bound to the DisplayFileList button, which spans the second row of the check
    // box container.
    return wdAlterEgo.getAction( "GetFileNames" );
  }
  
  /**
   * Returns the action named "PutHostFileName".
   * 
   * @return the action named "PutHostFileName".
   */
  public IWDAction wdGetPutHostFileNameAction() {
    // PutHostFileName is the action of every FileName link in FileListTable, one link per fileList
    // element.
    return wdAlterEgo.getAction( "PutHostFileName" );
  }
  
  /**
   * Creates an unnamed <code>IWDAction</code> object tied to this view.
   *
   * @param eventHandler the handler to call when the action is fired.
   * @param text the text of the action.
   *
   * @return an <code>IWDAction</code> object for further configuration.
   */
  public IWDAction wdCreateAction( IPrivateSelectFileView.WDActionEventHandler eventHandler, String text ) {
    // Passes null as the name, unlike the named variant below. The caller therefore keeps the
    // returned object to reach the action later, for example to bind it to an element.
    return wdAlterEgo.createAction( null, eventHandler, text, null );
  }
  
  /**
   * Creates a named <code>IWDAction</code> object tied to this view.
   *
   * @param eventHandler the handler to call when the action is fired.
   * @param name the name with which the action is registered
   *             with this view.
   * @param text the text of the action.
   *
   * @return an <code>IWDAction</code> object for further configuration.
   */
  public IWDAction wdCreateNamedAction(
  	IPrivateSelectFileView.WDActionEventHandler eventHandler, String name, String text ) {
    // The name given here is the one the framework's getAction looks up, as the constructor does
    // for the nine fixed actions.
    return wdAlterEgo.createAction( name, eventHandler, text, null );
  }
  
  /**
   * Builds the wrapper around the framework view that is passed in. The order of steps matters,
   * because each step uses what the step before it set.
   */
  public InternalSelectFileView( IGCIView gciView )  {
    // Assigned first, because every other member, including the action registration below, reaches
    // the framework through this field.
    wdAlterEgo = gciView;
    // The context node is built before the delegate, so a delegate constructor that calls
    // wdGetContext finds it already set.
    wdInitContextNode();
    // The cast only narrows the static type: the delegate sees this object through the private
    // view interface.
    delegate = new SelectFileView( (IPrivateSelectFileView) this );
    
    // Each registration pairs a name, a handler constant from WDActionEventHandler and a label
    // text. The names must match the getAction strings in wdCreateUITree and in the wdGet...Action
    // methods.
    wdAlterEgo.createAction("DisplayContent", IPrivateSelectFileView.WDActionEventHandler.DISPLAY_CONTENT, wdAlterEgo.getLocalizedText("action.SelectFileView.DisplayContent"), "");
    wdAlterEgo.createAction("Clear", IPrivateSelectFileView.WDActionEventHandler.CLEAR, wdAlterEgo.getLocalizedText("action.SelectFileView.Clear"), "");
    // The remaining seven actions get empty texts. The elements bound to them take their labels
    // from their own setText or bindText calls, or, for the radio groups, from context bindings.
    wdAlterEgo.createAction("PartialFile", IPrivateSelectFileView.WDActionEventHandler.PARTIAL_FILE, "", "");
    wdAlterEgo.createAction("ChangeDownloadMode", IPrivateSelectFileView.WDActionEventHandler.CHANGE_DOWNLOAD_MODE, "", "");
    wdAlterEgo.createAction("FormatType", IPrivateSelectFileView.WDActionEventHandler.FORMAT_TYPE, "", "");
    wdAlterEgo.createAction("ListFiles", IPrivateSelectFileView.WDActionEventHandler.LIST_FILES, "", "");
    wdAlterEgo.createAction("PutFileName", IPrivateSelectFileView.WDActionEventHandler.PUT_FILE_NAME, "", "");
    wdAlterEgo.createAction("GetFileNames", IPrivateSelectFileView.WDActionEventHandler.GET_FILE_NAMES, "", "");
    wdAlterEgo.createAction("PutHostFileName", IPrivateSelectFileView.WDActionEventHandler.PUT_HOST_FILE_NAME, "", "");
  }
  
  /**
   * Returns the wrapped API object for this class.
   */
  public IWDViewController wdGetAPI()  {
    // Returns the framework view object itself, which gives callers the full controller API rather
    // than this wrapper.
    return wdAlterEgo;
  }
  
  /**
   * Called during the doInit phase; delegates to the view implementation.
   */
  public void wdDoInit() {
    // pathT brackets the delegate call. There is no finally block here, so if delegate.wdDoInit
    // throws, the exiting line is not written, unlike in wdInvokeEventHandler.
    logger.pathT( "entering: wdDoInit" );
    delegate.wdDoInit();
    logger.pathT( "exiting: wdDoInit" );
  }
  
  /**
   * Called during the doExit phase; delegates to the view implementation.
   */
  public void wdDoExit() {
    // Same bracketing as wdDoInit: an exception from the delegate skips the exiting trace.
    logger.pathT( "entering: wdDoExit" );
    delegate.wdDoExit();
    logger.pathT( "exiting: wdDoExit" );
  }
  
  /**
   * Dispatches a framework event by handler name. Each known name calls the matching delegate
   * method and returns null, because none of the handlers returns a value. Names are compared with
   * case-sensitive equals, so the lowercase g in onActiongetFileNames must match the string the
   * framework passes. An unknown name ends in NoSuchMethodException, and the finally block writes
   * the exit trace on every path, including that one.
   */
  public Object wdInvokeEventHandler( String eventHandler, IWDCustomEvent wdEvent )  throws NoSuchMethodException  {
    // The handler name is passed as a trace parameter, so successive dispatches can be told apart
    // in the log.
    logger.pathT( "entering: wdInvokeEventHandler", new Object[] { eventHandler } );
    try {
      // Example: with eventHandler "onActionClear", the first test fails and the second matches.
      // The code calls delegate.onActionClear and returns null, and the finally block then logs
      // the exit. A new action needs both a registration in the constructor and a branch here.
      if    ( "onActionDisplayContent".equals( eventHandler ) ) { delegate.onActionDisplayContent( wdEvent ); return null; }
      else if    ( "onActionClear".equals( eventHandler ) ) { delegate.onActionClear( wdEvent ); return null; }
      else if    ( "onActionPartialFile".equals( eventHandler ) ) { delegate.onActionPartialFile( wdEvent ); return null; }
      else if    ( "onActionChangeDownloadMode".equals( eventHandler ) ) { delegate.onActionChangeDownloadMode( wdEvent ); return null; }
      else if    ( "onActionFormatType".equals( eventHandler ) ) { delegate.onActionFormatType( wdEvent ); return null; }
      else if    ( "onActionListFiles".equals( eventHandler ) ) { delegate.onActionListFiles( wdEvent ); return null; }
      else if    ( "onActionPutFileName".equals( eventHandler ) ) { delegate.onActionPutFileName( wdEvent ); return null; }
      else if    ( "onActiongetFileNames".equals( eventHandler ) ) { delegate.onActiongetFileNames( wdEvent ); return null; }
      else if    ( "onActionPutHostFileName".equals( eventHandler ) ) { delegate.onActionPutHostFileName( wdEvent ); return null; }
      // Reached only when no branch matched. The message combines the unknown handler name with
      // the event name read from wdEvent.getName().
      throw new NoSuchMethodException( new StringBuffer( "Eventhandler " ).append( eventHandler ).append( " not found for event " ).append( wdEvent.getName() ).toString() );
    } finally {
      // Runs after a return from any branch and after the throw above, so entry and exit traces
      // always come in pairs for this method.
      logger.pathT( "exiting: wdInvokeEventHandler" );
    }
    
  }
  
  /**
   * Direct entry points that forward to the delegate without the trace lines written by
   * wdInvokeEventHandler. Calling them directly therefore leaves no path trace.
   */
  public void onActionDisplayContent( IWDCustomEvent wdEvent )  {
    delegate.onActionDisplayContent( wdEvent );
  }
  
  public void onActionClear( IWDCustomEvent wdEvent )  {
    delegate.onActionClear( wdEvent );
  }
  
  public void onActionPartialFile( IWDCustomEvent wdEvent )  {
    delegate.onActionPartialFile( wdEvent );
  }
  
  public void onActionChangeDownloadMode( IWDCustomEvent wdEvent )  {
    delegate.onActionChangeDownloadMode( wdEvent );
  }
  
  public void onActionFormatType( IWDCustomEvent wdEvent )  {
    delegate.onActionFormatType( wdEvent );
  }
  
  public void onActionListFiles( IWDCustomEvent wdEvent )  {
    delegate.onActionListFiles( wdEvent );
  }
  
  public void onActionPutFileName( IWDCustomEvent wdEvent )  {
    delegate.onActionPutFileName( wdEvent );
  }
  
  /**
   * The lowercase g matches both the delegate method and the dispatch string in
   * wdInvokeEventHandler.
   */
  public void onActiongetFileNames( IWDCustomEvent wdEvent )  {
    delegate.onActiongetFileNames( wdEvent );
  }
  
  public void onActionPutHostFileName( IWDCustomEvent wdEvent )  {
    delegate.onActionPutHostFileName( wdEvent );
  }
  
  /**
   * Gives the delegate typed access to the component controller.
   */
  public IPublicLogviewerComp wdGetLogviewerCompController()  {
    // Looks up the component's public interface under the name LogviewerComp, the same name that
    // the mapped attribute paths in infoContext begin with. If a different type is registered
    // under that name, the cast throws ClassCastException.
    return ( IPublicLogviewerComp ) wdAlterEgo.getComponentGCI().getPublicInterface( "LogviewerComp" );
  }



  



  /**
   * Builds the complete element tree from three group builders. Each element is created through
   * wdAlterEgo with an ID string that setLabelFor and the framework refer to, and each class
   * argument comes from the lazily filled static fields at the end of the class.
   */
  public IWDViewElement wdCreateUITree() {
    // The ternary fills classIWDTransparentContainer on first use and reuses it afterwards. Every
    // createElement, createLayout and createLayoutData call below follows the same pattern with
    // its own field.
    IWDTransparentContainer _RootUIElementContainer = ( IWDTransparentContainer ) wdAlterEgo.createElement( classIWDTransparentContainer == null ? ( classIWDTransparentContainer = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" ) ) : classIWDTransparentContainer , "RootUIElementContainer" );
    IWDGridLayout _RootUIElementContainer__Layout = ( IWDGridLayout ) _RootUIElementContainer.createLayout( classIWDGridLayout == null ? ( classIWDGridLayout = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" ) ) : classIWDGridLayout );
    // Three columns for three children, so the history, select and partial groups fill a single
    // row side by side.
    _RootUIElementContainer__Layout.setColCount( 3 );
    // Not stretched in either direction, so the grid takes the size of its content rather than the
    // available area.
    _RootUIElementContainer__Layout.setStretchedHorizontally( false );
    _RootUIElementContainer__Layout.setStretchedVertically( false );
    // The order of addChild sets the column: history in column 1, select in column 2, partial in
    // column 3. Any hidden group leaves the others in their cells.
    _RootUIElementContainer.addChild( wdCreateUITreeForHistoryFileGroup() );
    _RootUIElementContainer.addChild( wdCreateUITreeForSelectFileGroup() );
    _RootUIElementContainer.addChild( wdCreateUITreeForPartialFileGroup() );
    return _RootUIElementContainer;
  }

  /**
   * Builds the history group. The check box container comes first and FileListTable, which lists
   * matching files, comes second. The group, the container and the table each bind their own
   * Visibility attribute (showHistoryTab, showCheckBoxes, showFileList), so each can be hidden
   * independently of the others.
   */
  private IWDUIElement wdCreateUITreeForHistoryFileGroup() {
    IWDGroup _HistoryFileGroup = ( IWDGroup ) wdAlterEgo.createElement( classIWDGroup == null ? ( classIWDGroup = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup" ) ) : classIWDGroup , "HistoryFileGroup" );
    // Hiding the group through showHistoryTab also hides the container and table inside it,
    // whatever their own bindings say.
    _HistoryFileGroup.bindVisible( "showHistoryTab" );
    IWDGridData _HistoryFileGroup__LayoutData = ( IWDGridData ) _HistoryFileGroup.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    // The 7px right padding and top alignment in the root grid cell separate this group from the
    // select group beside it and keep the two tops level.
    _HistoryFileGroup__LayoutData.setPaddingRight( "7px" );
    _HistoryFileGroup__LayoutData.setVAlign( WDCellVAlign.valueOf( "top" ) );
    IWDGridLayout _HistoryFileGroup__Layout = ( IWDGridLayout ) _HistoryFileGroup.createLayout( classIWDGridLayout == null ? ( classIWDGridLayout = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" ) ) : classIWDGridLayout );
    // Added before the table, so the check boxes and the DisplayFileList button sit ahead of the
    // file list in this group's grid.
    _HistoryFileGroup.addChild( wdCreateUITreeForCheckBoxContainer() );
    IWDTable _FileListTable = ( IWDTable ) wdAlterEgo.createElement( classIWDTable == null ? ( classIWDTable = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable" ) ) : classIWDTable , "FileListTable" );
    // Selection mode none means rows offer no selection of their own, so interaction with a row
    // goes through its FileName link.
    _FileListTable.setSelectionMode( WDTableSelectionMode.valueOf( "none" ) );
    // One table row per fileList element. Cell editors below bind to attributes with
    // node.attribute paths relative to the root.
    _FileListTable.bindDataSource( "fileList" );
    // showFileList shows or hides the table on its own, separately from the check box container
    // above it.
    _FileListTable.bindVisible( "showFileList" );
    IWDGridData _FileListTable__LayoutData = ( IWDGridData ) _FileListTable.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    IWDTableColumn _HostName_Column = ( IWDTableColumn ) wdAlterEgo.createElement( classIWDTableColumn == null ? ( classIWDTableColumn = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn" ) ) : classIWDTableColumn , "HostName_Column" );
    IWDTextView _host_name = ( IWDTextView ) wdAlterEgo.createElement( classIWDTextView == null ? ( classIWDTextView = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView" ) ) : classIWDTextView , "host_name" );
    // Read-only host name cell for each row.
    _host_name.bindText( "fileList.HostName" );
    _HostName_Column.setTableCellEditor( _host_name );
    _FileListTable.addColumn( _HostName_Column );
    IWDTableColumn _FileList_Column = ( IWDTableColumn ) wdAlterEgo.createElement( classIWDTableColumn == null ? ( classIWDTableColumn = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn" ) ) : classIWDTableColumn , "FileList_Column" );
    IWDLinkToAction _FileName = ( IWDLinkToAction ) wdAlterEgo.createElement( classIWDLinkToAction == null ? ( classIWDLinkToAction = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction" ) ) : classIWDLinkToAction , "FileName" );
    _FileName.bindText( "fileList.FileName" );
    // Clicking a file name fires PutHostFileName, and the event reaches onActionPutHostFileName
    // through wdInvokeEventHandler.
    _FileName.setOnAction( wdAlterEgo.getAction( "PutHostFileName" ) );
    _FileList_Column.setTableCellEditor( _FileName );
    _FileListTable.addColumn( _FileList_Column );
    IWDCaption _FileList_header = ( IWDCaption ) wdAlterEgo.createElement( classIWDCaption == null ? ( classIWDCaption = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" ) ) : classIWDCaption , "FileList_header" );
    // The header texts come from localized keys, so changing a label means editing the text
    // resource, not this code.
    _FileList_header.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.HistoryFileGroup.FileListTable.Header.text" ) );
    _FileListTable.setHeader( _FileList_header );
    _HistoryFileGroup.addChild( _FileListTable );
    IWDCaption _HistoryFileGroup_Header = ( IWDCaption ) wdAlterEgo.createElement( classIWDCaption == null ? ( classIWDCaption = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" ) ) : classIWDCaption , "HistoryFileGroup_Header" );
    _HistoryFileGroup_Header.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.HistoryFileGroup.Header.text" ) );
    _HistoryFileGroup.setHeader( _HistoryFileGroup_Header );
    return _HistoryFileGroup;
  }

  /**
   * Builds the main selection form in a four-column grid. Worked layout: the host label (one
   * column) plus the host field (span 3) fill row 1, and the path label plus the path field fill
   * row 2. The display radio group, the partial check box, the button container, the log format
   * radio group and the FileIndex table each span all four columns, so each takes a row of its
   * own, giving seven rows in total.
   */
  private IWDUIElement wdCreateUITreeForSelectFileGroup() {
    IWDGroup _SelectFileGroup = ( IWDGroup ) wdAlterEgo.createElement( classIWDGroup == null ? ( classIWDGroup = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup" ) ) : classIWDGroup , "SelectFileGroup" );
    // Same sapcolor design as the partial group, while the history group keeps the default design.
    _SelectFileGroup.setDesign( WDGroupDesign.valueOf( "sapcolor" ) );
    IWDGridData _SelectFileGroup__LayoutData = ( IWDGridData ) _SelectFileGroup.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _SelectFileGroup__LayoutData.setPaddingRight( "7px" );
    _SelectFileGroup__LayoutData.setVAlign( WDCellVAlign.valueOf( "top" ) );
    IWDGridLayout _SelectFileGroup__Layout = ( IWDGridLayout ) _SelectFileGroup.createLayout( classIWDGridLayout == null ? ( classIWDGridLayout = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" ) ) : classIWDGridLayout );
    _SelectFileGroup__Layout.setColCount( 4 );
    IWDLabel _Label_host = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_host" );
    _Label_host.setDesign( WDLabelDesign.valueOf( "light" ) );
    // setLabelFor takes the ID of InputField_host, which is created below. The two strings must
    // stay in step.
    _Label_host.setLabelFor( "InputField_host" );
    _Label_host.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.Label_host.text" ) );
    IWDGridData _Label_host__LayoutData = ( IWDGridData ) _Label_host.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _SelectFileGroup.addChild( _Label_host );
    IWDInputField _InputField_host = ( IWDInputField ) wdAlterEgo.createElement( classIWDInputField == null ? ( classIWDInputField = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField" ) ) : classIWDInputField , "InputField_host" );
    // Mapped attribute: the host entered here is written to the LogviewerComp context attribute
    // hostname.
    _InputField_host.bindValue( "hostname" );
    IWDGridData _InputField_host__LayoutData = ( IWDGridData ) _InputField_host.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    // The span of 3 after a one-column label completes the four columns, so the path label starts
    // a new row.
    _InputField_host__LayoutData.setColSpan( 3 );
    _SelectFileGroup.addChild( _InputField_host );
    IWDLabel _Label_path = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_path" );
    _Label_path.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_path.setLabelFor( "InputField_path" );
    _Label_path.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.Label_path.text" ) );
    IWDGridData _Label_path__LayoutData = ( IWDGridData ) _Label_path.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _SelectFileGroup.addChild( _Label_path );
    IWDInputField _InputField_path = ( IWDInputField ) wdAlterEgo.createElement( classIWDInputField == null ? ( classIWDInputField = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField" ) ) : classIWDInputField , "InputField_path" );
    // Mapped attribute: the file path is written to the LogviewerComp context attribute filename.
    _InputField_path.bindValue( "filename" );
    IWDGridData _InputField_path__LayoutData = ( IWDGridData ) _InputField_path.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputField_path__LayoutData.setColSpan( 3 );
    _SelectFileGroup.addChild( _InputField_path );
    IWDRadioButtonGroupByIndex _RadioButtonGroupByIndex_display = ( IWDRadioButtonGroupByIndex ) wdAlterEgo.createElement( classIWDRadioButtonGroupByIndex == null ? ( classIWDRadioButtonGroupByIndex = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRadioButtonGroupByIndex" ) ) : classIWDRadioButtonGroupByIndex , "RadioButtonGroupByIndex_display" );
    // Two columns, so the display options wrap after every second button.
    _RadioButtonGroupByIndex_display.setColCount( 2 );
    // One radio button per displayType element. In a by-index group, the chosen button follows the
    // node's lead selection. No action is bound, so a choice only changes the context until
    // another action reads it.
    _RadioButtonGroupByIndex_display.bindTexts( "displayType.DisplayName" );
    IWDGridData _RadioButtonGroupByIndex_display__LayoutData = ( IWDGridData ) _RadioButtonGroupByIndex_display.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _RadioButtonGroupByIndex_display__LayoutData.setColSpan( 4 );
    _SelectFileGroup.addChild( _RadioButtonGroupByIndex_display );
    IWDCheckBox _Checkbox_partial = ( IWDCheckBox ) wdAlterEgo.createElement( classIWDCheckBox == null ? ( classIWDCheckBox = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox" ) ) : classIWDCheckBox , "Checkbox_partial" );
    _Checkbox_partial.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.Checkbox_partial.text" ) );
    // The checked state is held in the mapped partialChecked attribute, and toggling the box fires
    // PartialFile.
    _Checkbox_partial.bindChecked( "partialChecked" );
    _Checkbox_partial.setOnToggle( wdAlterEgo.getAction( "PartialFile" ) );
    IWDGridData _Checkbox_partial__LayoutData = ( IWDGridData ) _Checkbox_partial.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _Checkbox_partial__LayoutData.setColSpan( 4 );
    _SelectFileGroup.addChild( _Checkbox_partial );
    // The button container spans all four columns (set in its own builder), so it takes a row of
    // its own between the partial check box and the format choices.
    _SelectFileGroup.addChild( wdCreateUITreeForButtonContainer() );
    IWDRadioButtonGroupByIndex _RadioButtonGroupByIndex_logformat = ( IWDRadioButtonGroupByIndex ) wdAlterEgo.createElement( classIWDRadioButtonGroupByIndex == null ? ( classIWDRadioButtonGroupByIndex = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRadioButtonGroupByIndex" ) ) : classIWDRadioButtonGroupByIndex , "RadioButtonGroupByIndex_logformat" );
    // Four columns, so up to four format options share one line before the group wraps.
    _RadioButtonGroupByIndex_logformat.setColCount( 4 );
    _RadioButtonGroupByIndex_logformat.bindTexts( "formatType.formatName" );
    // Selecting a format fires FormatType right away, unlike the display radio group above.
    _RadioButtonGroupByIndex_logformat.setOnSelect( wdAlterEgo.getAction( "FormatType" ) );
    IWDGridData _RadioButtonGroupByIndex_logformat__LayoutData = ( IWDGridData ) _RadioButtonGroupByIndex_logformat.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _RadioButtonGroupByIndex_logformat__LayoutData.setColSpan( 4 );
    _SelectFileGroup.addChild( _RadioButtonGroupByIndex_logformat );
    IWDTable _FileIndex = ( IWDTable ) wdAlterEgo.createElement( classIWDTable == null ? ( classIWDTable = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable" ) ) : classIWDTable , "FileIndex" );
    _FileIndex.setSelectionMode( WDTableSelectionMode.valueOf( "none" ) );
    // One row per fileIndex element. The whole table is shown or hidden through listFiles.
    _FileIndex.bindDataSource( "fileIndex" );
    _FileIndex.bindVisible( "listFiles" );
    IWDGridData _FileIndex__LayoutData = ( IWDGridData ) _FileIndex.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _FileIndex__LayoutData.setColSpan( 4 );
    // The 15px top padding sets the table apart from the format radio group above it.
    _FileIndex__LayoutData.setPaddingTop( "15px" );
    _FileIndex__LayoutData.setVAlign( WDCellVAlign.valueOf( "top" ) );
    IWDTableColumn _FileIndex_Column = ( IWDTableColumn ) wdAlterEgo.createElement( classIWDTableColumn == null ? ( classIWDTableColumn = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn" ) ) : classIWDTableColumn , "FileIndex_Column" );
    IWDCaption _FileIndex_Header_name = ( IWDCaption ) wdAlterEgo.createElement( classIWDCaption == null ? ( classIWDCaption = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" ) ) : classIWDCaption , "FileIndex_Header_name" );
    _FileIndex_Header_name.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.FileIndex.Column.FileIndex_Column.Header.text" ) );
    _FileIndex_Column.setHeader( _FileIndex_Header_name );
    IWDLinkToAction _FileIndexName = ( IWDLinkToAction ) wdAlterEgo.createElement( classIWDLinkToAction == null ? ( classIWDLinkToAction = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction" ) ) : classIWDLinkToAction , "FileIndexName" );
    _FileIndexName.bindText( "fileIndex.FileName" );
    // Each file name link fires PutFileName, which reaches onActionPutFileName through
    // wdInvokeEventHandler.
    _FileIndexName.setOnAction( wdAlterEgo.getAction( "PutFileName" ) );
    _FileIndex_Column.setTableCellEditor( _FileIndexName );
    _FileIndex.addColumn( _FileIndex_Column );
    IWDTableColumn _FileIndex_size = ( IWDTableColumn ) wdAlterEgo.createElement( classIWDTableColumn == null ? ( classIWDTableColumn = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn" ) ) : classIWDTableColumn , "FileIndex_size" );
    IWDCaption _FileIndex_Header_Size = ( IWDCaption ) wdAlterEgo.createElement( classIWDCaption == null ? ( classIWDCaption = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" ) ) : classIWDCaption , "FileIndex_Header_Size" );
    _FileIndex_Header_Size.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.FileIndex.Column.FileIndex_size.Header.text" ) );
    _FileIndex_size.setHeader( _FileIndex_Header_Size );
    IWDTextView _FileSize = ( IWDTextView ) wdAlterEgo.createElement( classIWDTextView == null ? ( classIWDTextView = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView" ) ) : classIWDTextView , "FileSize" );
    // FileSize is an integer attribute, and the TextView shows its text form.
    _FileSize.bindText( "fileIndex.FileSize" );
    _FileIndex_size.setTableCellEditor( _FileSize );
    _FileIndex.addColumn( _FileIndex_size );
    IWDTableColumn _FileIndex_Date = ( IWDTableColumn ) wdAlterEgo.createElement( classIWDTableColumn == null ? ( classIWDTableColumn = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn" ) ) : classIWDTableColumn , "FileIndex_Date" );
    IWDCaption _FileIndex_Header_Date = ( IWDCaption ) wdAlterEgo.createElement( classIWDCaption == null ? ( classIWDCaption = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" ) ) : classIWDCaption , "FileIndex_Header_Date" );
    _FileIndex_Header_Date.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.FileIndex.Column.FileIndex_Date.Header.text" ) );
    _FileIndex_Date.setHeader( _FileIndex_Header_Date );
    IWDTextView _File_LastModified = ( IWDTextView ) wdAlterEgo.createElement( classIWDTextView == null ? ( classIWDTextView = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView" ) ) : classIWDTextView , "File_LastModified" );
    // FileChanged is a string attribute, so the date text appears exactly as it is stored in the
    // context.
    _File_LastModified.bindText( "fileIndex.FileChanged" );
    _FileIndex_Date.setTableCellEditor( _File_LastModified );
    _FileIndex.addColumn( _FileIndex_Date );
    IWDCaption _FileIndex_List = ( IWDCaption ) wdAlterEgo.createElement( classIWDCaption == null ? ( classIWDCaption = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" ) ) : classIWDCaption , "FileIndex_List" );
    _FileIndex_List.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.FileIndex.Header.text" ) );
    _FileIndex.setHeader( _FileIndex_List );
    _SelectFileGroup.addChild( _FileIndex );
    IWDCaption _SelectFileGroup_Header = ( IWDCaption ) wdAlterEgo.createElement( classIWDCaption == null ? ( classIWDCaption = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" ) ) : classIWDCaption , "SelectFileGroup_Header" );
    _SelectFileGroup_Header.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.Header.text" ) );
    _SelectFileGroup.setHeader( _SelectFileGroup_Header );
    return _SelectFileGroup;
  }

  /**
   * Builds the partial download group as a two-column grid: the download mode radio group fills
   * column 1 and the input fields container fills column 2, in a single row. The whole group is
   * shown or hidden through partialFileVisibility, a local attribute of the root node.
   */
  private IWDUIElement wdCreateUITreeForPartialFileGroup() {
    IWDGroup _PartialFileGroup = ( IWDGroup ) wdAlterEgo.createElement( classIWDGroup == null ? ( classIWDGroup = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup" ) ) : classIWDGroup , "PartialFileGroup" );
    _PartialFileGroup.setDesign( WDGroupDesign.valueOf( "sapcolor" ) );
    _PartialFileGroup.bindVisible( "partialFileVisibility" );
    IWDGridData _PartialFileGroup__LayoutData = ( IWDGridData ) _PartialFileGroup.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _PartialFileGroup__LayoutData.setVAlign( WDCellVAlign.valueOf( "top" ) );
    IWDGridLayout _PartialFileGroup__Layout = ( IWDGridLayout ) _PartialFileGroup.createLayout( classIWDGridLayout == null ? ( classIWDGridLayout = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" ) ) : classIWDGridLayout );
    _PartialFileGroup__Layout.setColCount( 2 );
    // Not stretched horizontally, so the group is only as wide as the radio group and the input
    // fields need.
    _PartialFileGroup__Layout.setStretchedHorizontally( false );
    IWDRadioButtonGroupByIndex _RadioButtonGroupByIndex_partialmode_4 = ( IWDRadioButtonGroupByIndex ) wdAlterEgo.createElement( classIWDRadioButtonGroupByIndex == null ? ( classIWDRadioButtonGroupByIndex = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRadioButtonGroupByIndex" ) ) : classIWDRadioButtonGroupByIndex , "RadioButtonGroupByIndex_partialmode_4" );
    // One radio button per partialModes element. Selecting one fires ChangeDownloadMode.
    _RadioButtonGroupByIndex_partialmode_4.bindTexts( "partialModes.modeNames" );
    _RadioButtonGroupByIndex_partialmode_4.setOnSelect( wdAlterEgo.getAction( "ChangeDownloadMode" ) );
    IWDGridData _RadioButtonGroupByIndex_partialmode_4__LayoutData = ( IWDGridData ) _RadioButtonGroupByIndex_partialmode_4.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _PartialFileGroup.addChild( _RadioButtonGroupByIndex_partialmode_4 );
    _PartialFileGroup.addChild( wdCreateUITreeForInputFieldsContainer() );
    IWDCaption _PartialFileGroup_Header = ( IWDCaption ) wdAlterEgo.createElement( classIWDCaption == null ? ( classIWDCaption = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" ) ) : classIWDCaption , "PartialFileGroup_Header" );
    _PartialFileGroup_Header.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.Header.text" ) );
    _PartialFileGroup.setHeader( _PartialFileGroup_Header );
    return _PartialFileGroup;
  }

  /**
   * Builds the history filter. In a four-column grid, the MI, host, component and instance check
   * box groups fill row 1 in that order, and DisplayFileList spans four columns to take row 2
   * alone. The container is shown or hidden through showCheckBoxes.
   */
  private IWDUIElement wdCreateUITreeForCheckBoxContainer() {
    IWDTransparentContainer _CheckBoxContainer = ( IWDTransparentContainer ) wdAlterEgo.createElement( classIWDTransparentContainer == null ? ( classIWDTransparentContainer = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" ) ) : classIWDTransparentContainer , "CheckBoxContainer" );
    _CheckBoxContainer.bindVisible( "showCheckBoxes" );
    IWDGridData _CheckBoxContainer__LayoutData = ( IWDGridData ) _CheckBoxContainer.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    IWDGridLayout _CheckBoxContainer__Layout = ( IWDGridLayout ) _CheckBoxContainer.createLayout( classIWDGridLayout == null ? ( classIWDGridLayout = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" ) ) : classIWDGridLayout );
    _CheckBoxContainer__Layout.setColCount( 4 );
    IWDCheckBoxGroup _mi_name = ( IWDCheckBoxGroup ) wdAlterEgo.createElement( classIWDCheckBoxGroup == null ? ( classIWDCheckBoxGroup = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup" ) ) : classIWDCheckBoxGroup , "mi_name" );
    // Right-to-left text direction is set for this group and for hostnames only; CompNames and
    // InstanceNames keep the default.
    _mi_name.setTextDirection( WDTextDirection.valueOf( "rtl" ) );
    // Each miList element yields one check box labelled by MIName. As a check box group, the
    // checked boxes correspond to the selected elements of the node.
    _mi_name.bindTexts( "miList.MIName" );
    IWDGridData _mi_name__LayoutData = ( IWDGridData ) _mi_name.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _CheckBoxContainer.addChild( _mi_name );
    IWDCheckBoxGroup _hostnames = ( IWDCheckBoxGroup ) wdAlterEgo.createElement( classIWDCheckBoxGroup == null ? ( classIWDCheckBoxGroup = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup" ) ) : classIWDCheckBoxGroup , "hostnames" );
    _hostnames.setTextDirection( WDTextDirection.valueOf( "rtl" ) );
    // Each hostList element yields one check box labelled by HostListNames.
    _hostnames.bindTexts( "hostList.HostListNames" );
    IWDGridData _hostnames__LayoutData = ( IWDGridData ) _hostnames.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _CheckBoxContainer.addChild( _hostnames );
    IWDCheckBoxGroup _CompNames = ( IWDCheckBoxGroup ) wdAlterEgo.createElement( classIWDCheckBoxGroup == null ? ( classIWDCheckBoxGroup = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup" ) ) : classIWDCheckBoxGroup , "CompNames" );
    _CompNames.bindTexts( "componentList.ComponentName" );
    IWDGridData _CompNames__LayoutData = ( IWDGridData ) _CompNames.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _CheckBoxContainer.addChild( _CompNames );
    IWDCheckBoxGroup _InstanceNames = ( IWDCheckBoxGroup ) wdAlterEgo.createElement( classIWDCheckBoxGroup == null ? ( classIWDCheckBoxGroup = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup" ) ) : classIWDCheckBoxGroup , "InstanceNames" );
    _InstanceNames.bindTexts( "instanceList.InstanceName" );
    IWDGridData _InstanceNames__LayoutData = ( IWDGridData ) _InstanceNames.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _CheckBoxContainer.addChild( _InstanceNames );
    IWDButton _DisplayFileList = ( IWDButton ) wdAlterEgo.createElement( classIWDButton == null ? ( classIWDButton = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton" ) ) : classIWDButton , "DisplayFileList" );
    _DisplayFileList.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.HistoryFileGroup.CheckBoxContainer.DisplayFileList.text" ) );
    // Pressing the button fires GetFileNames, which reaches onActiongetFileNames through
    // wdInvokeEventHandler.
    _DisplayFileList.setOnAction( wdAlterEgo.getAction( "GetFileNames" ) );
    IWDGridData _DisplayFileList__LayoutData = ( IWDGridData ) _DisplayFileList.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    // The span of 4 fills the whole second row below the four check box groups.
    _DisplayFileList__LayoutData.setColSpan( 4 );
    _CheckBoxContainer.addChild( _DisplayFileList );
    return _CheckBoxContainer;
  }

  /**
   * Builds the button row. A flow layout lines the display, clear and list-files buttons up in
   * creation order, and the 3px left padding on the second and third buttons separates them. The
   * container itself spans four columns of the select group's grid.
   */
  private IWDUIElement wdCreateUITreeForButtonContainer() {
    IWDTransparentContainer _ButtonContainer = ( IWDTransparentContainer ) wdAlterEgo.createElement( classIWDTransparentContainer == null ? ( classIWDTransparentContainer = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" ) ) : classIWDTransparentContainer , "ButtonContainer" );
    IWDGridData _ButtonContainer__LayoutData = ( IWDGridData ) _ButtonContainer.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    // This layout data belongs to the parent's four-column grid, not to the flow layout created
    // next.
    _ButtonContainer__LayoutData.setColSpan( 4 );
    IWDFlowLayout _ButtonContainer__Layout = ( IWDFlowLayout ) _ButtonContainer.createLayout( classIWDFlowLayout == null ? ( classIWDFlowLayout = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout" ) ) : classIWDFlowLayout );
    IWDButton _Button_display = ( IWDButton ) wdAlterEgo.createElement( classIWDButton == null ? ( classIWDButton = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton" ) ) : classIWDButton , "Button_display" );
    _Button_display.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.ButtonContainer.Button_display.text" ) );
    // Pressing the display button fires DisplayContent, one of the two actions registered with a
    // localized text.
    _Button_display.setOnAction( wdAlterEgo.getAction( "DisplayContent" ) );
    IWDFlowData _Button_display__LayoutData = ( IWDFlowData ) _Button_display.createLayoutData( classIWDFlowData == null ? ( classIWDFlowData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData" ) ) : classIWDFlowData );
    _ButtonContainer.addChild( _Button_display );
    IWDButton _Button_clear = ( IWDButton ) wdAlterEgo.createElement( classIWDButton == null ? ( classIWDButton = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton" ) ) : classIWDButton , "Button_clear" );
    _Button_clear.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.ButtonContainer.Button_clear.text" ) );
    _Button_clear.setOnAction( wdAlterEgo.getAction( "Clear" ) );
    IWDFlowData _Button_clear__LayoutData = ( IWDFlowData ) _Button_clear.createLayoutData( classIWDFlowData == null ? ( classIWDFlowData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData" ) ) : classIWDFlowData );
    _Button_clear__LayoutData.setPaddingLeft( "3px" );
    _ButtonContainer.addChild( _Button_clear );
    IWDButton _Button_listfiles = ( IWDButton ) wdAlterEgo.createElement( classIWDButton == null ? ( classIWDButton = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton" ) ) : classIWDButton , "Button_listfiles" );
    _Button_listfiles.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.SelectFileGroup.ButtonContainer.Button_listfiles.text" ) );
    _Button_listfiles.setOnAction( wdAlterEgo.getAction( "ListFiles" ) );
    IWDFlowData _Button_listfiles__LayoutData = ( IWDFlowData ) _Button_listfiles.createLayoutData( classIWDFlowData == null ? ( classIWDFlowData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData" ) ) : classIWDFlowData );
    _Button_listfiles__LayoutData.setPaddingLeft( "3px" );
    _ButtonContainer.addChild( _Button_listfiles );
    return _ButtonContainer;
  }

  /**
   * Builds the range inputs in a six-column grid. Worked layout: From label (1) + from field (1) +
   * To label (span 3) + to field (1) = 6, row 1. First label (1) + first field (1) + lines label
   * (span 4) = 6, row 2. Last label (1) + last field (1) + lines label (span 4) = 6, row 3.
   * From-date label (1) + field (1) + To-date label (span 3) + field (1) = 6, row 4. Changing any
   * span shifts every later element into a different cell.
   */
  private IWDUIElement wdCreateUITreeForInputFieldsContainer() {
    IWDTransparentContainer _InputFieldsContainer = ( IWDTransparentContainer ) wdAlterEgo.createElement( classIWDTransparentContainer == null ? ( classIWDTransparentContainer = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" ) ) : classIWDTransparentContainer , "InputFieldsContainer" );
    IWDGridData _InputFieldsContainer__LayoutData = ( IWDGridData ) _InputFieldsContainer.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer__LayoutData.setVAlign( WDCellVAlign.valueOf( "top" ) );
    IWDGridLayout _InputFieldsContainer__Layout = ( IWDGridLayout ) _InputFieldsContainer.createLayout( classIWDGridLayout == null ? ( classIWDGridLayout = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" ) ) : classIWDGridLayout );
    _InputFieldsContainer__Layout.setColCount( 6 );
    IWDLabel _Label_From = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_From" );
    _Label_From.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_From.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.InputFieldsContainer.Label_From.text" ) );
    IWDGridData _Label_From__LayoutData = ( IWDGridData ) _Label_From.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _Label_From );
    IWDInputField _InputField_from = ( IWDInputField ) wdAlterEgo.createElement( classIWDInputField == null ? ( classIWDInputField = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField" ) ) : classIWDInputField , "InputField_from" );
    // Length 6 sets the visible width of the field in characters.
    _InputField_from.setLength( 6 );
    _InputField_from.setTextDirection( WDTextDirection.valueOf( "rtl" ) );
    // Mapped attribute: the value is written to the LogviewerComp context attribute fromField.
    _InputField_from.bindValue( "fromField" );
    IWDGridData _InputField_from__LayoutData = ( IWDGridData ) _InputField_from.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _InputField_from );
    IWDLabel _Label_To = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_To" );
    _Label_To.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_To.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.InputFieldsContainer.Label_To.text" ) );
    IWDGridData _Label_To__LayoutData = ( IWDGridData ) _Label_To.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _Label_To__LayoutData.setColSpan( 3 );
    // Right-aligned across its three cells, so the To label sits directly against its field.
    _Label_To__LayoutData.setHAlign( WDCellHAlign.valueOf( "right" ) );
    _Label_To__LayoutData.setPaddingLeft( "3px" );
    _InputFieldsContainer.addChild( _Label_To );
    IWDInputField _InputField_to = ( IWDInputField ) wdAlterEgo.createElement( classIWDInputField == null ? ( classIWDInputField = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField" ) ) : classIWDInputField , "InputField_to" );
    _InputField_to.setLength( 6 );
    _InputField_to.setTextDirection( WDTextDirection.valueOf( "rtl" ) );
    // Mapped attribute: the value is written to the LogviewerComp context attribute toField.
    _InputField_to.bindValue( "toField" );
    IWDGridData _InputField_to__LayoutData = ( IWDGridData ) _InputField_to.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _InputField_to );
    IWDLabel _Label_First = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_First" );
    _Label_First.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_First.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.InputFieldsContainer.Label_First.text" ) );
    IWDGridData _Label_First__LayoutData = ( IWDGridData ) _Label_First.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _Label_First );
    IWDInputField _InputField_first = ( IWDInputField ) wdAlterEgo.createElement( classIWDInputField == null ? ( classIWDInputField = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField" ) ) : classIWDInputField , "InputField_first" );
    _InputField_first.setLength( 6 );
    _InputField_first.setTextDirection( WDTextDirection.valueOf( "rtl" ) );
    // Binds the same fromField as InputField_from, so the two fields always show and change one
    // value.
    _InputField_first.bindValue( "fromField" );
    IWDGridData _InputField_first__LayoutData = ( IWDGridData ) _InputField_first.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _InputField_first );
    IWDLabel _Label_lines = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_lines" );
    _Label_lines.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_lines.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.InputFieldsContainer.Label_lines.text" ) );
    IWDGridData _Label_lines__LayoutData = ( IWDGridData ) _Label_lines.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    // The span of 4 completes row 2: 1 + 1 + 4 = 6 columns.
    _Label_lines__LayoutData.setColSpan( 4 );
    _Label_lines__LayoutData.setPaddingLeft( "3px" );
    _InputFieldsContainer.addChild( _Label_lines );
    IWDLabel _Label_Last = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_Last" );
    _Label_Last.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_Last.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.InputFieldsContainer.Label_Last.text" ) );
    IWDGridData _Label_Last__LayoutData = ( IWDGridData ) _Label_Last.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _Label_Last );
    IWDInputField _InputField_last = ( IWDInputField ) wdAlterEgo.createElement( classIWDInputField == null ? ( classIWDInputField = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField" ) ) : classIWDInputField , "InputField_last" );
    _InputField_last.setLength( 6 );
    _InputField_last.setTextDirection( WDTextDirection.valueOf( "rtl" ) );
    // Binds the same toField as InputField_to, so the two fields always show and change one value.
    _InputField_last.bindValue( "toField" );
    IWDGridData _InputField_last__LayoutData = ( IWDGridData ) _InputField_last.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _InputField_last );
    IWDLabel _Label_lines1 = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_lines1" );
    _Label_lines1.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_lines1.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.InputFieldsContainer.Label_lines1.text" ) );
    IWDGridData _Label_lines1__LayoutData = ( IWDGridData ) _Label_lines1.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    // The span of 4 completes row 3 in the same way as Label_lines completes row 2.
    _Label_lines1__LayoutData.setColSpan( 4 );
    _Label_lines1__LayoutData.setPaddingLeft( "3px" );
    _InputFieldsContainer.addChild( _Label_lines1 );
    IWDLabel _Label_FromDate = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_FromDate" );
    _Label_FromDate.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_FromDate.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.InputFieldsContainer.Label_FromDate.text" ) );
    IWDGridData _Label_FromDate__LayoutData = ( IWDGridData ) _Label_FromDate.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _Label_FromDate );
    IWDInputField _InputField_FromDate = ( IWDInputField ) wdAlterEgo.createElement( classIWDInputField == null ? ( classIWDInputField = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField" ) ) : classIWDInputField , "InputField_FromDate" );
    // Length 10 sets the visible width of the date field in characters. The value goes to the
    // mapped fromDate attribute.
    _InputField_FromDate.setLength( 10 );
    _InputField_FromDate.bindValue( "fromDate" );
    IWDGridData _InputField_FromDate__LayoutData = ( IWDGridData ) _InputField_FromDate.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _InputField_FromDate );
    IWDLabel _Label_ToDate = ( IWDLabel ) wdAlterEgo.createElement( classIWDLabel == null ? ( classIWDLabel = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel" ) ) : classIWDLabel , "Label_ToDate" );
    _Label_ToDate.setDesign( WDLabelDesign.valueOf( "light" ) );
    _Label_ToDate.setText( wdAlterEgo.getLocalizedText( "view.SelectFileView.PartialFileGroup.InputFieldsContainer.Label_ToDate.text" ) );
    IWDGridData _Label_ToDate__LayoutData = ( IWDGridData ) _Label_ToDate.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _Label_ToDate__LayoutData.setColSpan( 3 );
    _Label_ToDate__LayoutData.setHAlign( WDCellHAlign.valueOf( "right" ) );
    // The 15px left padding, wider than the 3px used for the To label, sets the to-date pair
    // further apart.
    _Label_ToDate__LayoutData.setPaddingLeft( "15px" );
    _InputFieldsContainer.addChild( _Label_ToDate );
    IWDInputField _InputField_ToDate = ( IWDInputField ) wdAlterEgo.createElement( classIWDInputField == null ? ( classIWDInputField = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField" ) ) : classIWDInputField , "InputField_ToDate" );
    _InputField_ToDate.setLength( 10 );
    _InputField_ToDate.bindValue( "toDate" );
    IWDGridData _InputField_ToDate__LayoutData = ( IWDGridData ) _InputField_ToDate.createLayoutData( classIWDGridData == null ? ( classIWDGridData = classForName( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData" ) ) : classIWDGridData );
    _InputFieldsContainer.addChild( _InputField_ToDate );
    return _InputFieldsContainer;
  }


  /**
   * Invoked by the framework to modify the UI element tree;
   * delegates to the view implementation.
   *
   * @param view   The IWDView object representing the view itself.
   * @param firstTime  Indicates whether this is the first time the view is processed.
   */
  public void wdDoModifyView( IWDView view, boolean firstTime )  {
    // Calls the static SelectFileView.wdDoModifyView rather than a method on the delegate
    // instance. It passes this view, its typed context, the framework view and firstTime, so any
    // state the method needs must come from those arguments.
    logger.pathT( "entering: doModifyView" );
    SelectFileView.wdDoModifyView( (IPrivateSelectFileView) this, this.wdGetContext(), view, firstTime );
    logger.pathT( "exiting: doModifyView" );
  }


  
  /**
   * Fires the outbound plug DisplayContentOut without parameters. The framework follows whichever
   * navigation link leaves that plug.
   */
  public void wdFirePlugDisplayContentOut()
  {
    // Collections.EMPTY_MAP is the shared immutable empty map, which avoids building a new map on
    // each call.
    Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate( "DisplayContentOut", parameters );
  }


  // Lazily resolved UI element classes passed to createElement/createLayout/createLayoutData
  static Class classIWDTransparentContainer;
  /**
   * These fields have no synchronization. Concurrent first use may call classForName more than
   * once for a field, and each call returns the Class object for the same name.
   */
  static Class classIWDGridLayout;
  static Class classIWDGroup;
  static Class classIWDGridData;
  static Class classIWDTable;
  static Class classIWDTableColumn;
  static Class classIWDTextView;
  static Class classIWDLinkToAction;
  static Class classIWDCaption;
  static Class classIWDLabel;
  static Class classIWDInputField;
  static Class classIWDRadioButtonGroupByIndex;
  static Class classIWDCheckBox;
  static Class classIWDCheckBoxGroup;
  static Class classIWDButton;
  static Class classIWDFlowLayout;
  static Class classIWDFlowData;

  /**
   * Resolves a class by name through Class.forName. The checked ClassNotFoundException becomes
   * NoClassDefFoundError, an Error, so the ternaries need no try block, and a missing UI element
   * class makes the element creation fail outright.
   */
  static Class classForName( String className ) {
    try {
      return Class.forName( className );
    } catch ( ClassNotFoundException cnfex ) {
      // Only the message is kept, and the original exception is not attached as a cause.
      throw new NoClassDefFoundError( cnfex.getMessage() );
    }
  }

}
