package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.logmanager.LogOverview;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/** 
 * View controller of the LogOverview view; builds the view context and
 *   forwards actions, plugs and events to the LogOverview delegate.
 */
public class InternalLogOverview
  implements IPrivateLogOverview, IGCIViewDelegate
{
  /**
   * This is the framework-side view object; action lookups and event subscriptions both go through
   * it.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Everything except context setup, action registration and event subscriptions is forwarded to
   * this delegate.
   */
  private final LogOverview delegate;

  private void wdInitContextNode()
  {
    // The null parent makes this the root node of the view context; it is built from infoContext.
    contextNode = new IPrivateLogOverview.IContextNode(this, infoContext, (Node) null);
  }

  public IWDNode wdGetRootNode()
  {
    return contextNode;
  }
  public IContextNode wdGetContext()
  {
    return contextNode;
  }

  public IWDAction wdGetOnActionGetPortalLogsAction()  {
    return wdAlterEgo.getAction("OnActionGetPortalLogs");
  }

  public IWDAction wdGetOnLogLevelAction()  {
    return wdAlterEgo.getAction("OnLogLevel");
  }

  public IWDAction wdGetBackAction()  {
    return wdAlterEgo.getAction("Back");
  }

  public IWDAction wdGetOnMainInstanceAction()  {
    return wdAlterEgo.getAction("OnMainInstance");
  }

  public IWDAction wdGetCreateLogViewerTemplatesAction()  {
    return wdAlterEgo.getAction("createLogViewerTemplates");
  }

  public IWDAction wdGetCreateTemplatesAction()  {
    return wdAlterEgo.getAction("createTemplates");
  }

  public IWDAction wdGetDisplayFileContentAction()  {
    return wdAlterEgo.getAction("DisplayFileContent");
  }

  public IWDAction wdGetShowFileDisplayPopupAction()  {
    return wdAlterEgo.getAction("showFileDisplayPopup");
  }

  public IWDAction wdGetShowDirectoryListAction()  {
    return wdAlterEgo.getAction("showDirectoryList");
  }

  public IWDAction wdGetTableSelectionAction()  {
    return wdAlterEgo.getAction("tableSelection");
  }

  public IWDAction wdGetTableSelectFilesAction()  {
    return wdAlterEgo.getAction("tableSelectFiles");
  }

  public IWDAction wdGetShowLogStorePatternAction()  {
    return wdAlterEgo.getAction("showLogStorePattern");
  }

  public IWDAction wdGetTableSelectionJ2EEAction()  {
    return wdAlterEgo.getAction("tableSelectionJ2EE");
  }

  public IWDAction wdGetTableSelectionCMAction()  {
    return wdAlterEgo.getAction("tableSelectionCM");
  }

  public IWDAction wdGetSelectTabStripAction()  {
    return wdAlterEgo.getAction("selectTabStrip");
  }

  public IWDAction wdCreateAction(IPrivateLogOverview.WDActionEventHandler eventHandler, String text)  {
    // A null name gives an unnamed action that wdAlterEgo.getAction cannot look up.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  /**
   * The name given here is the key that wdAlterEgo.getAction takes to find this action later.
   */
  public IWDAction wdCreateNamedAction(IPrivateLogOverview.WDActionEventHandler eventHandler, String name, String text)  {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Instance field initializers run before this body, so every info* node description, infoContext
   * included, is already built when wdInitContextNode() is called.
   */
  public InternalLogOverview(IGCIView alterEgo)
  {
    wdAlterEgo = alterEgo;
    // The context node is created before the delegate so that the LogOverview constructor, which
    // receives this controller, can already reach wdGetContext().
    wdInitContextNode();
    delegate = new LogOverview(this);
    // Each name registered here must exactly match the string used by the matching
    // wdGet...Action() getter, or that getter will not find the action. Only the first two actions
    // get a localized label; the rest are created with empty text.
    wdAlterEgo.createAction("OnActionGetPortalLogs", IPrivateLogOverview.WDActionEventHandler.ON_ACTION_GET_PORTAL_LOGS, wdAlterEgo.getLocalizedText("action.LogOverview.OnActionGetPortalLogs"), "");
    wdAlterEgo.createAction("OnLogLevel", IPrivateLogOverview.WDActionEventHandler.ON_LOG_LEVEL, wdAlterEgo.getLocalizedText("action.LogOverview.OnLogLevel"), "");
    wdAlterEgo.createAction("Back", IPrivateLogOverview.WDActionEventHandler.BACK, "", "");
    wdAlterEgo.createAction("OnMainInstance", IPrivateLogOverview.WDActionEventHandler.ON_MAIN_INSTANCE, "", "");
    wdAlterEgo.createAction("createLogViewerTemplates", IPrivateLogOverview.WDActionEventHandler.CREATE_LOG_VIEWER_TEMPLATES, "", "");
    wdAlterEgo.createAction("createTemplates", IPrivateLogOverview.WDActionEventHandler.CREATE_TEMPLATES, "", "");
    wdAlterEgo.createAction("DisplayFileContent", IPrivateLogOverview.WDActionEventHandler.DISPLAY_FILE_CONTENT, "", "");
    wdAlterEgo.createAction("showFileDisplayPopup", IPrivateLogOverview.WDActionEventHandler.SHOW_FILE_DISPLAY_POPUP, "", "");
    wdAlterEgo.createAction("showDirectoryList", IPrivateLogOverview.WDActionEventHandler.SHOW_DIRECTORY_LIST, "", "");
    wdAlterEgo.createAction("tableSelection", IPrivateLogOverview.WDActionEventHandler.TABLE_SELECTION, "", "");
    wdAlterEgo.createAction("tableSelectFiles", IPrivateLogOverview.WDActionEventHandler.TABLE_SELECT_FILES, "", "");
    wdAlterEgo.createAction("showLogStorePattern", IPrivateLogOverview.WDActionEventHandler.SHOW_LOG_STORE_PATTERN, "", "");
    wdAlterEgo.createAction("tableSelectionJ2EE", IPrivateLogOverview.WDActionEventHandler.TABLE_SELECTION_J2_EE, "", "");
    wdAlterEgo.createAction("tableSelectionCM", IPrivateLogOverview.WDActionEventHandler.TABLE_SELECTION_CM, "", "");
    wdAlterEgo.createAction("selectTabStrip", IPrivateLogOverview.WDActionEventHandler.SELECT_TAB_STRIP, "", "");
  }

  public IWDViewController wdGetAPI()
  {
    return wdAlterEgo;
  }

  public void wdDoInit()
  {
    final String loc = "entering: wdDoInit";
    logger.pathT(loc);
    // The handler names here must exactly match the strings tested in wdInvokeEventHandler, or a
    // fired event will end in NoSuchMethodException. The subscriptions are made before
    // delegate.wdDoInit() runs, so the delegate's init code already starts with them in place.
    wdAlterEgo.subscribeSelfToEvent("handleFileContentBackEvent", null, "LogManagerStart", "FileContentBackEvent");
    wdAlterEgo.subscribeSelfToEvent("handleFileListBackEvent", null, "LogManagerStart", "DirectoryListBackEvent");
    wdAlterEgo.subscribeSelfToEvent("handlePatternListBackEvent", null, "LogManagerStart", "PatternListBackEvent");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit()
  {
    final String loc = "entering: wdDoExit";
    logger.pathT(loc);
    // These unsubscribe calls must repeat the same four arguments used in wdDoInit, so that each
    // subscription made there is removed here.
    wdAlterEgo.unsubscribeSelfFromEvent("handleFileContentBackEvent", null, "LogManagerStart", "FileContentBackEvent");
    wdAlterEgo.unsubscribeSelfFromEvent("handleFileListBackEvent", null, "LogManagerStart", "DirectoryListBackEvent");
    wdAlterEgo.unsubscribeSelfFromEvent("handlePatternListBackEvent", null, "LogManagerStart", "PatternListBackEvent");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }


  public void changeView(String _targetview)
  {
    delegate.changeView(_targetview);
  }


  public void GetPortalLogs()
  {
    delegate.GetPortalLogs();
  }


  public void setPortalVisibility()
  {
    delegate.setPortalVisibility();
  }

  /**
   * Dispatches on the exact, case-sensitive handler name. Every known name forwards to the
   * delegate and returns null. An unknown name throws NoSuchMethodException, and its message
   * includes event.getName(). The finally block writes the exit trace even when a handler or the
   * lookup throws.
   */
  public Object wdInvokeEventHandler( String handlerName, IWDCustomEvent event ) throws NoSuchMethodException
  {
    final String loc = "entering: wdInvokeEventHandler";
    logger.pathT(loc, 
      new Object[] { handlerName });
    try
    {
      if ("onActionOnActionGetPortalLogs".equals(handlerName)) 
      {
        delegate.onActionOnActionGetPortalLogs( event );
        return null;
      }
      if ("onActionOnLogLevel".equals(handlerName)) 
      {
        // The cast fixes the event parameter "currentCID" to a String before it is passed to the
        // delegate.
        delegate.onActionOnLogLevel( event ,
        (String) (event.getString("currentCID")) );
        return null;
      }
      if ("onActionBack".equals(handlerName)) 
      {
        delegate.onActionBack( event );
        return null;
      }
      if ("onPlugFromSolutionSelectView".equals(handlerName)) 
      {
        // Three typed parameters are read from the event by name and class, then passed to the
        // delegate in solution, landscape, product order.
        delegate.onPlugFromSolutionSelectView( event ,
        (ISolution) (event.getObject("currentSolution", ISolution.class)) ,
        (ISystemLandscape) (event.getObject("currentLandscape", ISystemLandscape.class)) ,
        (IProduct) (event.getObject("currentProduct", IProduct.class)) );
        return null;
      }
      if ("onActionOnMainInstance".equals(handlerName)) 
      {
        delegate.onActionOnMainInstance( event );
        return null;
      }
      if ("onActioncreateLogViewerTemplates".equals(handlerName)) 
      {
        delegate.onActioncreateLogViewerTemplates( event );
        return null;
      }
      if ("onActioncreateTemplates".equals(handlerName)) 
      {
        delegate.onActioncreateTemplates( event );
        return null;
      }
      if ("onActionDisplayFileContent".equals(handlerName)) 
      {
        delegate.onActionDisplayFileContent( event );
        return null;
      }
      if ("onPlugFromDisplayContent".equals(handlerName)) 
      {
        delegate.onPlugFromDisplayContent( event );
        return null;
      }
      if ("onActionshowFileDisplayPopup".equals(handlerName)) 
      {
        delegate.onActionshowFileDisplayPopup( event );
        return null;
      }
      if ("onActionshowDirectoryList".equals(handlerName)) 
      {
        delegate.onActionshowDirectoryList( event );
        return null;
      }
      if ("onActiontableSelection".equals(handlerName)) 
      {
        delegate.onActiontableSelection( event );
        return null;
      }
      if ("onActiontableSelectFiles".equals(handlerName)) 
      {
        delegate.onActiontableSelectFiles( event );
        return null;
      }
      if ("handleFileContentBackEvent".equals(handlerName)) 
      {
        delegate.handleFileContentBackEvent( event );
        return null;
      }
      if ("handleFileListBackEvent".equals(handlerName)) 
      {
        delegate.handleFileListBackEvent( event );
        return null;
      }
      if ("onActionshowLogStorePattern".equals(handlerName)) 
      {
        delegate.onActionshowLogStorePattern( event );
        return null;
      }
      if ("handlePatternListBackEvent".equals(handlerName)) 
      {
        delegate.handlePatternListBackEvent( event );
        return null;
      }
      if ("onActiontableSelectionJ2EE".equals(handlerName)) 
      {
        delegate.onActiontableSelectionJ2EE( event );
        return null;
      }
      if ("onActiontableSelectionCM".equals(handlerName)) 
      {
        delegate.onActiontableSelectionCM( event );
        return null;
      }
      if ("onActionselectTabStrip".equals(handlerName)) 
      {
        delegate.onActionselectTabStrip( event );
        return null;
      }
      if ("handleStart620Event".equals(handlerName)) 
      {
        delegate.handleStart620Event( event );
        return null;
      }
      // Reached only when no branch above matched handlerName.
      throw new NoSuchMethodException( new StringBuffer().append("Eventhandler ")
        .append(handlerName).append(" not found for event ").append(event.getName()).toString());
    }
    finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

 
  public void onActionOnActionGetPortalLogs(IWDCustomEvent wdEvent) { 
    delegate.onActionOnActionGetPortalLogs(wdEvent);
  }

  public void onActionOnLogLevel(IWDCustomEvent wdEvent,String _currentCID) { 
    delegate.onActionOnLogLevel(wdEvent,_currentCID);
  }

  public void onActionBack(IWDCustomEvent wdEvent) { 
    delegate.onActionBack(wdEvent);
  }

  public void onPlugFromSolutionSelectView(IWDCustomEvent wdEvent,ISolution _currentSolution,ISystemLandscape _currentLandscape,IProduct _currentProduct) { 
    delegate.onPlugFromSolutionSelectView(wdEvent,_currentSolution,_currentLandscape,_currentProduct);
  }

  public void onActionOnMainInstance(IWDCustomEvent wdEvent) { 
    delegate.onActionOnMainInstance(wdEvent);
  }

  public void onActioncreateLogViewerTemplates(IWDCustomEvent wdEvent) { 
    delegate.onActioncreateLogViewerTemplates(wdEvent);
  }

  public void onActioncreateTemplates(IWDCustomEvent wdEvent) { 
    delegate.onActioncreateTemplates(wdEvent);
  }

  public void onActionDisplayFileContent(IWDCustomEvent wdEvent) { 
    delegate.onActionDisplayFileContent(wdEvent);
  }

  public void onPlugFromDisplayContent(IWDCustomEvent wdEvent) { 
    delegate.onPlugFromDisplayContent(wdEvent);
  }

  public void onActionshowFileDisplayPopup(IWDCustomEvent wdEvent) { 
    delegate.onActionshowFileDisplayPopup(wdEvent);
  }

  public void onActionshowDirectoryList(IWDCustomEvent wdEvent) { 
    delegate.onActionshowDirectoryList(wdEvent);
  }

  public void onActiontableSelection(IWDCustomEvent wdEvent) { 
    delegate.onActiontableSelection(wdEvent);
  }

  public void onActiontableSelectFiles(IWDCustomEvent wdEvent) { 
    delegate.onActiontableSelectFiles(wdEvent);
  }

  public void handleFileContentBackEvent(IWDCustomEvent wdEvent) { 
    delegate.handleFileContentBackEvent(wdEvent);
  }

  public void handleFileListBackEvent(IWDCustomEvent wdEvent) { 
    delegate.handleFileListBackEvent(wdEvent);
  }

  public void onActionshowLogStorePattern(IWDCustomEvent wdEvent) { 
    delegate.onActionshowLogStorePattern(wdEvent);
  }

  public void handlePatternListBackEvent(IWDCustomEvent wdEvent) { 
    delegate.handlePatternListBackEvent(wdEvent);
  }

  public void onActiontableSelectionJ2EE(IWDCustomEvent wdEvent) { 
    delegate.onActiontableSelectionJ2EE(wdEvent);
  }

  public void onActiontableSelectionCM(IWDCustomEvent wdEvent) { 
    delegate.onActiontableSelectionCM(wdEvent);
  }

  public void onActionselectTabStrip(IWDCustomEvent wdEvent) { 
    delegate.onActionselectTabStrip(wdEvent);
  }

  public void handleStart620Event(IWDCustomEvent wdEvent) { 
    delegate.handleStart620Event(wdEvent);
  }


  public IPublicLogManagerStart wdGetLogManagerStartController()
  {
     // Looks up the LogManagerStart controller by the same component name that the mapped paths
     // and event subscriptions use, then casts it to its public interface.
     return (IPublicLogManagerStart) wdAlterEgo.getComponentGCI().getPublicInterface("LogManagerStart"); 
  }

  /**
   * This node is mapped to the CurrentNode node of the LogManagerStart controller through the path
   * ".LogManagerStart.CurrentNode". Mapped nodes here hold no data of their own, so a renamed
   * source node or attribute breaks the mapping.
   */
  IGCINodeInfo infoCurrentNode = 
  GCIContext.createMappedNode(
  "CurrentNode" , null , true , false , false , 
   ".LogManagerStart.CurrentNode" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "ID" , "ID" , false),
  } ,null);
  IGCINodeInfo infoSolutions = 
  GCIContext.createMappedNode(
  "Solutions" , null , true , true , false , 
   ".LogManagerStart.Solutions" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "name" , "name" , false),
  } ,new IGCINodeInfo[] {infoSystemLandscapes });
  /**
   * testcontext, TestContextLogInfo and Messages are local nodes built with createNode, so their
   * string attributes live only in this view's context.
   */
  IGCINodeInfo infoTestcontext = 
  GCIContext.createNode(
  "testcontext" , null , true , false , true , false , false , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createAttribute(

  "hostname"  , "ddic:com.sap.dictionary.string", null, null , false,false),
  } ,null);
  IGCINodeInfo infoTestContextLogInfo = 
  GCIContext.createNode(
  "TestContextLogInfo" , null , true , false , true , false , false , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createAttribute(

  "text"  , "ddic:com.sap.dictionary.string", null, null , false,false),
  } ,null);
  IGCINodeInfo infoMessages = 
  GCIContext.createNode(
  "Messages" , null , true , false , true , false , false , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createAttribute(

  "msgtext"  , "ddic:com.sap.dictionary.string", null, null , false,false),
  } ,null);
  /**
   * This node is mapped to ContentDisplay in LogManagerStart; displayTarget is shared with that
   * controller.
   */
  IGCINodeInfo infoContentDisplay = 
  GCIContext.createMappedNode(
  "ContentDisplay" , null , true , false , false , 
   ".LogManagerStart.ContentDisplay" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "displayTarget" , "displayTarget" , false),
  } ,null);
  /**
   * All five WindowInstance attributes are mapped one to one onto the LogManagerStart Popup node.
   */
  IGCINodeInfo infoPopup = 
  GCIContext.createMappedNode(
  "Popup" , null , true , false , false , 
   ".LogManagerStart.Popup" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "WindowInstance01" , "WindowInstance01" , false),
    GCIContext.createMappedAttribute(

  "WindowInstance02" , "WindowInstance02" , false),
    GCIContext.createMappedAttribute(

  "WindowInstance03" , "WindowInstance03" , false),
    GCIContext.createMappedAttribute(

  "WindowInstance04" , "WindowInstance04" , false),
    GCIContext.createMappedAttribute(

  "WindowInstance05" , "WindowInstance05" , false),
  } ,null);
  /**
   * This node is mapped to PatternList in LogManagerStart, with each attribute name matching its
   * source name.
   */
  IGCINodeInfo infoPatternList = 
  GCIContext.createMappedNode(
  "PatternList" , null , true , false , false , 
   ".LogManagerStart.PatternList" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "pattern" , "pattern" , false),
    GCIContext.createMappedAttribute(

  "area" , "area" , false),
    GCIContext.createMappedAttribute(

  "pathoLogStore" , "pathoLogStore" , false),
  } ,null);
  /**
   * This node is mapped to NodeList in LogManagerStart, with each attribute name matching its
   * source name.
   */
  IGCINodeInfo infoNodeList = 
  GCIContext.createMappedNode(
  "NodeList" , null , true , false , false , 
   ".LogManagerStart.NodeList" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "nodeName" , "nodeName" , false),
    GCIContext.createMappedAttribute(

  "hostname" , "hostname" , false),
    GCIContext.createMappedAttribute(

  "instancepath" , "instancepath" , false),
  } ,null);
  /**
   * Root node description. filename, hostname, fileNameLength, patternType and actionSource are
   * mapped to attributes of the same name in LogManagerStart. selectedTabStrip, filenamelocal and
   * hostnamelocal are local to this view. Every node listed in the child array must already be
   * initialized, which depends on field declaration order.
   */
  IGCINodeInfo infoContext = 
  GCIContext.createNode(
  "Context" , null , true , true , false , true , false , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "filename" , ".LogManagerStart.filename" , false),
    GCIContext.createMappedAttribute(

  "hostname" , ".LogManagerStart.hostname" , false),
    GCIContext.createAttribute(

  "selectedTabStrip"  , "ddic:com.sap.dictionary.string", null, null , false,false),
    GCIContext.createMappedAttribute(

  "fileNameLength" , ".LogManagerStart.fileNameLength" , false),
    GCIContext.createMappedAttribute(

  "patternType" , ".LogManagerStart.patternType" , false),
    GCIContext.createAttribute(

  "filenamelocal"  , "ddic:com.sap.dictionary.string", null, null , false,false),
    GCIContext.createAttribute(

  "hostnamelocal"  , "ddic:com.sap.dictionary.string", null, null , false,false),
    GCIContext.createMappedAttribute(

  "actionSource" , ".LogManagerStart.actionSource" , false),
  } ,new IGCINodeInfo[] {infoCurrentNode ,infoSolutions ,infoTestcontext ,infoTabHeader ,infoJ2EELogging ,infoCMLogging ,infoTREXLogging ,infoClusterNodes ,infoPortalLogging ,infoTestContextLogInfo ,infoCurrentSolutions ,infoMessages ,infoTREXHosts ,infoSelectedFile ,infoFileSelection ,infoContentDisplay ,infoVisibility ,infoSelectedFiles ,infoPopup ,infoPatternList ,infoNodeList });
  /**
   * Assigned once in wdInitContextNode during construction, and returned by both wdGetRootNode and
   * wdGetContext.
   */
  private IPrivateLogOverview.IContextNode contextNode;
}
