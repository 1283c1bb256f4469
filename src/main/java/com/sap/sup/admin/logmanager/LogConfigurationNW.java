/*
 * Builds a tabbed Web Dynpro view of the log settings of a landscape. It resolves the current
 * solution, landscape and product, walks their main instances, components and instances, parses
 * their config stores into static TreeMaps, and renders those maps as tabs, tables and columns
 * created at run time. Parsing runs readConfiguration, then getJ2EEConfiguration or
 * getTREXConfiguration, then readConfigStore, readXMLDocument, readChildElementJ2EE, and finally
 * setControllerMap or setDestinationMap; every entry is keyed "name@nodeid" and read through the
 * static cursors _gcm, _gcc and _gci. Rendering (createLayout, then the populate methods) puts
 * each value in the column given by its node's position in _internalNodeMap. The remaining
 * handlers fill the SelectedFiles and PatternList nodes and open or destroy the popup windows held
 * in the Popup node.
 */
package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.landscape.api.AbstractSolutionLandscapeFactory;
import com.sap.sup.admin.landscape.api.IComponent;
import com.sap.sup.admin.landscape.api.IConfigStore;
import com.sap.sup.admin.landscape.api.IConfigStores;
import com.sap.sup.admin.landscape.api.IInstance;
import com.sap.sup.admin.landscape.api.ILogStore;
import com.sap.sup.admin.landscape.api.ILogStores;
import com.sap.sup.admin.landscape.api.IMainInstance;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.landscape.api.IXMLDocument;
import com.sap.sup.admin.landscape.api.IXMLElement;
import com.sap.sup.admin.landscape.exception.RetrieveException;
import com.sap.sup.admin.landscape.factory.SolutionLandscapeFactory;
import com.sap.sup.admin.logmanager.wdp.IPrivateLogConfigurationNW;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableCellEditor;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

//end of imports


public class LogConfigurationNW {

   
  /**
   * Controller interface handed to the constructor; onActiontableSelectFile calls back through it
   * so the directory-list action runs as a regular action, and the file display popup reaches the
   * window manager through it.
   */
  private final IPrivateLogConfigurationNW wdThis;

 
  /**
   * Typed context of this view. Instance methods use this field, while the static methods receive
   * the context as a parameter instead.
   */
  private final IPrivateLogConfigurationNW.IContextNode wdContext;

 
  private final IWDViewController wdControllerAPI;
 
  /**
   * Component API used by the directory-list and pattern-list handlers to find window definitions
   * by name and to create windows.
   */
  private final IWDComponent wdComponentAPI;

  /**
   * Static cursors for the solution, landscape and main instance being processed.
   * getNavigationInfo or the navigation plug sets the first two, readConfiguration reassigns _gcm
   * for each main instance, and readComponent, collectLogStores and the bottom-line fallbacks read
   * whichever value was set last. Being static, they are shared by every instance of this class in
   * the same class loader.
   */
  private static ISolution _gcs;
  private static ISystemLandscape _gcl;
  private static IMainInstance _gcm;
  /**
   * Filled by readMainInstance from _gcp; readConfiguration iterates it, so readMainInstance has
   * to run first.
   */
  private static Collection _im;   // the collection containing main instances 
  /**
   * _gcc is the component whose config and log stores are read next; readConfiguration points it
   * at each component in turn before calling the readers. _ic holds the components of _gcm after
   * readComponent.
   */
  private static IComponent _gcc;
  private static Collection _ic;   // the collection containing components
  private boolean _is620 = true;
  /**
   * _gci is the instance cursor that getJ2EEConfiguration sets before collectLogStores("I") and
   * readConfigStore("I"); _ii is filled from _gcc by readInstanceTypes.
   */
  private static IInstance _gci;
  private static Collection _ii;   // the collection containing instances
  /**
   * Config store currently iterated in readConfigStore; being static, it still refers to the last
   * store read once the loop has ended.
   */
  private static IConfigStore _ccs; 
  private static IProduct _gcp;
  /**
   * Log stores keyed by store name alone, across all levels; addLogStoreMap keeps the first entry
   * for a name and ignores later ones.
   */
  private static final Map _internalLogStoresMap = new TreeMap();
  private static Collection _lginfo;
  private static Collection _plogger;
  private static  String _loglevel;
  private static String _logactive = ".";
  private static String _loggername;
  private static String _logpath;
  private static String _logfilename;
  private static String _nodeid;
  private static boolean _delegee = false;  
  private static int _logcounter = 0;
  /**
   * Gates the full rebuild in wdDoModifyView. wdDoInit sets it back to true, and being static it
   * is shared by every instance of this class.
   */
  private static boolean _firstTime = true;
  /**
   * Copied from the navigation node when a J2EE version is present there; otherwise it keeps its
   * previous value, empty at first.
   */
  private static String _version = "";
  /**
   * Next column positions for instance nodes on the Categories, Controller and Destination tabs.
   * They start at 3 because positions 0 to 2 hold the Name column and the global Dispatcher and
   * global Server nodes that getJ2EEConfiguration adds; clearContext resets them to these values.
   */
  private static int _instanceCounter0 = 3;  //Number for Rows  initialize with 3
  private static int _instanceCounter1 = 3;
  private static int _instanceCounter2 = 3;
  private static int _instanceCounter3 = 3;
  /**
   * Next position for the host nodes that getTREXConfiguration adds; it starts at 0 because that
   * tab has no Name or global columns.
   */
  private static int _instanceCounter4 = 0;
  private static int _instanceCounter5 = 0;
  //Tree maps for internal storage
  // Components
  private static final Map _internalCompMap = new TreeMap();
  // Nodes (= instances)
  private static final Map _internalNodeMap = new TreeMap();
  // Counter Map (tabs)
  private static final Map _internalCounterMap = new TreeMap();
  //Logger
  private static final  Map _internalMap = new TreeMap();
  /**
   * Distinct controller and category names in first-seen order, added by setControllerMap. Names
   * starting with "/" belong to the Categories tab and all others to the Controller tab.
   */
  private static  List _loggerList = new ArrayList();   
  // Logger with level & destination
  private static final  Map _internalDestLevelMap = new TreeMap();
  /**
   * Distinct destination names, with their application prefix, in first-seen order;
   * setDestinationMap adds them and supplementDestinationMap and populateJ2EEDestination read
   * them.
   */
  private static  List _destinationList = new ArrayList();   
  // TRex logger with level & destination
  private static final  Map _internalTxMap = new TreeMap();
  /**
   * Keys of _internalTxMap in insertion order, read by setTxLogger; readConfigStore appends a key
   * only when it creates its map entry, so no key appears twice.
   */
  private static  List txloggerList = new ArrayList();   
  /**
   * Full destination patterns, added once per new destination name. Two destinations with the same
   * pattern add it twice, and sortList removes such repeats when the list is shown.
   */
  private static List _logfilePattern = new ArrayList();
  /**
   * Store names added by addLogStoreMap in first-seen order, listed by
   * onActionshowLogStorePattern.
   */
  private static List _logstorePattern = new ArrayList();
  // Formatter
  private static final Map _internalFormatterMap = new TreeMap();
  // Destinations
  private static final Map _internalDestMap = new TreeMap();
  // Controllers 
  private static final Map _internalCtrlMap = new TreeMap();
  // Categories 
  private static final Map _internalCatMap = new TreeMap();
  // Log stores
  private static final Map _internalLogStoreMap = new TreeMap();
 // TREXM internal storage 
  Map _internalTREXMap     = new TreeMap();
  /**
   * setProperties overwrites this with the kind of element it last parsed; being static, one value
   * is shared by every parse.
   */
  private static  String lastchild = " ";  // indicator for current property
  private IWDMessageManager _msgMgr;   //Types an instance of interface IWDMessageManager. 
                                 //The IWDMessageManager interface represents the interface of  
                                 //the message manager of a Web Dynpro component. It enables 
                                 //to report messages in a generic manner. Messages are grouped 
                                 //by message objects and build a message model.

  private static final Category _category = Category.getCategory(Category.APPLICATIONS, "AdminConsole");
  private static String _currentaction = " ";




/**
 * Constructor.
 */
public LogConfigurationNW(IPrivateLogConfigurationNW wdThis)
{
  // All four fields come from the controller interface; the component API is reached through the
  // controller API.
  this.wdThis       = wdThis;
  this.wdContext    = wdThis.wdGetContext();
  this.wdControllerAPI  = wdThis.wdGetAPI();
  this.wdComponentAPI   = wdThis.wdGetAPI().getComponent();
}

/**
 * Hook method called to initialize controller.
 * Example use: initialization that must be done only once
 */
public void wdDoInit()
{
  // Empties the context nodes and every shared map. Setting _firstTime back to true then makes the
  // next wdDoModifyView rebuild the tabs from scratch.
  clearContext();
  _firstTime = true;
}

  /**
   * Hook method called to finalize the controller.  
   * Example use: clean up of resources obtained in <code>wdDoInit()</code>.
   */
  public void wdDoExit()
  {
    // Clears the same nodes and maps as wdDoInit but does not change _firstTime.
    clearContext();

  }

/**
 * Hook method called to modify current view.
 * 
 * Example use: adapting the layout of the current view dynamically by
 * accessing and modifying view elements stored in global API variables.
 * See the documentation of the generated <code>api.IPrivateLogConfigurationNW</code> 
 * interface for more information about global variables definition and usage.
 */
public static void wdDoModifyView(IPrivateLogConfigurationNW wdThis, IPrivateLogConfigurationNW.IContextNode wdContext, IWDView view, boolean firstTime)
{
  // Counts the tabs walked below; its value 0, 1 or 2 picks the filler in the order of the sorted
  // tab names.
  int index = 0;
  String tabname = " ";
  // Default width of the file name field; onActiontableSelect widens it to 256 once a row has been
  // chosen.
  wdContext.currentContextElement().setFileNameLength(96);
  // The rebuild runs once per _firstTime cycle, not once per view, and its order matters:
  // readMainInstance needs _gcp from getNavigationInfo, readConfiguration needs _im from
  // readMainInstance, and createLayout needs the counter and node maps that readConfiguration
  // fills.
  if (_firstTime) {
      // remove the existing tabs of the TabStrip
      destroyTabStrip(view);
      // get SolutionLandscape NAVIGATION info and install the current SL
      getNavigationInfo(wdContext);
      // get the mainInstance (Host)
      readMainInstance(wdContext);
      // get the cfgStores (components, instance, instance types and config file)
      // and fill the internal storages
      readConfiguration(wdContext, true);
      // Creates one tab, table and set of columns per entry of _internalCounterMap and writes the
      // node ids into the column headers.
      createLayout(wdContext, view);
      _firstTime=false;
  } 
  // Runs on the view's first render only. destinationRefill runs before the tables are filled so
  // that controllers without destinations of their own already carry their parent's list when the
  // tooltips are built.
  if(firstTime) {
      // supplement missing destinations from the parent controllers
      destinationRefill();
   
      //  FILL THE TABS: on the base of the created internalCounterMap (one entry by tab)
      //                 with the extracted and stored information of internal mapFiles, a.s.o.
      Set mapkeyCounter = _internalCounterMap.entrySet();
      // _internalCounterMap is a TreeMap, so tab names arrive sorted: "J2EE-Categories" before
      // "J2EE-Controller" (a before o), before "J2EE-Destination", before "TREX". That order gives
      // the indexes 0, 1 and 2 below, matching the Node_0 to Node_2 numbering that createLayout
      // used. A fourth tab gets no rows here.
      for (Iterator icc = mapkeyCounter.iterator(); icc.hasNext();) {
        Map.Entry entriesCounter = (Map.Entry) icc.next();
        tabname = (String) entriesCounter.getKey();  // this is the tab
        if (index == 0) {
        // The index, not the key, picks the filler, so this depends on the sorted order above;
        // each call passes the literal tab name that its filler compares against.
        populateJ2EECategories(0,"J2EE-Categories", view, wdContext);
        }
        else if (index == 1) {
            populateJ2EEController(1, "J2EE-Controller", view, wdContext);
           }
        else if (index == 2) {
            populateJ2EEDestination(2, "J2EE-Destination", view, wdContext);
           }
        index ++;
         
      }  // for icc
  
  }  // firsttime
  // The displayed host and file are blanked first. If reading the selected row fails before a
  // local field is set, the catch only logs, and the blank value is what gets copied back at the
  // end.
  wdContext.currentContextElement().setHostname("");
      wdContext.currentContextElement().setFilename("");
  wdContext.currentContextElement().setHostnamelocal("");
      wdContext.currentContextElement().setFilenamelocal("");
      // The current SelectedFiles row, if any, supplies the bottom line; when its file or host is
      // null, the main instance's config-store path or host is used instead. A null row or an
      // unset _gcm throws inside the try and is only logged.
      IPrivateLogConfigurationNW.ISelectedFilesNode fnode = wdContext.nodeSelectedFiles();
      IPrivateLogConfigurationNW.ISelectedFilesElement felement = fnode.currentSelectedFilesElement();
      try {
          if (felement.getFilename() != null) {
              wdContext.currentContextElement().setFilenamelocal(felement.getFilename());}
          else {
              wdContext.currentContextElement().setFilenamelocal(_gcm.getConfigStores().getPath());
          }
          if (felement.getHostname() != null) {
              wdContext.currentContextElement().setHostnamelocal(felement.getHostname());}
          else {
              wdContext.currentContextElement().setHostnamelocal(_gcm.getHost());
          } }
      catch(Exception ex) {
          Log.errorT("",("setting hostname and filename failed:"+ ex));
      }
      finally{
      }
      // The displayed fields always end up as copies of the local ones, whether or not the lookup
      // above succeeded.
      wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
      wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());

  
  
}
public void displayFileListContent() {
  
}
/**
 * is called when the table row is selected.
 * Case: select  LOG-FI LE from Components
 * 
 * @param wdEvent
 */

public void onActiontableSelect( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, IWDView view )
{
//@@begin onActiontableSelect(ServerEvent)
    new ArrayList();
   int count = 0;
   String tabname = " ";
   String tabAndNode = "";
   String number = "";
   String numberofNodes =" ";
   int nbr = 0;
   int counter = 0;
   int componentnumber = 0;
   String[] tabPlusNode = new String[2];
   String tab = " ";
   String nodeid = " ";
   String path = " ";
   int index = 0;   // convert "tab" in integer
   String dest = " ";
   String attribute = " ";
   boolean categories = false;
   boolean destination = false;
   boolean go = false;
   String currentTab = " ";
   String hostname = "";
   String instancepath = "";
   // Drops the file rows of the previous selection before the list is rebuilt for the newly
   // selected row.
   IPrivateLogConfigurationNW.ISelectedFilesNode snode = wdContext.nodeSelectedFiles(); 
   snode.invalidate();
   // determine the selected tab
   currentTab = wdContext.currentContextElement().getSelectedTab();
   // The selected-tab value is compared with the tab ids Tabs_0 to Tabs_3 that
   // createTabStripElement assigns; a value equal to "J2EE-Destination" is handled as Tabs_0, the
   // Categories tab.
   if (currentTab.equals("J2EE-Destination" ) ) 
    { currentTab = "Tabs_0";} 
   IPrivateLogConfigurationNW.INode_0Node node0 = wdContext.nodeNode_0();
   IPrivateLogConfigurationNW.INode_1Node node1 = wdContext.nodeNode_1();
   IPrivateLogConfigurationNW.INode_2Node node2 = wdContext.nodeNode_2();
   IPrivateLogConfigurationNW.INode_3Node node3 = wdContext.nodeNode_3();
   // Each branch reads the name in column 0 of the lead row of its table and names the tab whose
   // nodes are to be scanned. Only Tabs_0 and Tabs_1 set go, so a selection on any other tab
   // produces no file rows.
   if (currentTab.equals("Tabs_0" ) ) 
   {
     index = 0;
     attribute = node0.getCurrentElement().getAttributeAsText("attr_0_0") ; 
     tabname = "J2EE-Categories";
     categories = true; 
     go = true;
   }
   else if (currentTab.equals("Tabs_1" ) ) 
    {
     index = 1;
     attribute = node1.getCurrentElement().getAttributeAsText("attr_1_0") ; 
     tabname = "J2EE-Controller";
     categories = false; 
     go = true;
    }
   else if (currentTab.equals("Tabs_2" ) ) 
   {index = 2;
   attribute = node2.getCurrentElement().getAttributeAsText("attr_2_0") ; 
    tabname = "J2EE-Destination"; 
    }

   else if (currentTab.equals("Tabs_3" ) )  
   {}
  if(go) {
   // A path chosen from a row can be longer than the default width of 96 that wdDoModifyView sets.
   wdContext.currentContextElement().setFileNameLength(256);
   IPrivateLogConfigurationNW.ISelectedFilesNode fnode = wdContext.nodeSelectedFiles();
    // Walks every "tab@nodeid" key; only keys of the selected tab pass the tab check, and for each
    // of them the selected name is looked up on that node. For example, row "/App/Log" on the
    // Categories tab and node "S_h1_12" looks up "/App/Log@S_h1_12" in _internalCatMap.
    Set mapkey = _internalNodeMap.entrySet();
    for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
      Map.Entry entries = (Map.Entry) ics.next();
      tabAndNode = (String)entries.getKey();  // this is the tab
      InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabAndNode);
      nbr = inodeid.getPosition(); 
      hostname = inodeid.getHostname(); 
      instancepath = inodeid.getInstancepath();
      // A key without "@" splits into one part and leaves tab and nodeid as they were from the
      // previous entry.
      tabPlusNode = tabAndNode.split("@");
      if(tabPlusNode.length > 1) {
                tab = tabPlusNode[0];
                nodeid= tabPlusNode[1]; }  
      if(tab.equals(tabname)) {  //attribute is controller  
                // Expected key of the controller. readCtrlMap copies it into its result only when
                // the key exists, so the equality check below is what tells a found entry from an
                // empty one.
                String intController = attribute.concat("@").concat(nodeid);
                InternalLogController serverController = new InternalLogController();
                InternalLogDestination serverDestination = new InternalLogDestination();
                // categories selects _internalCatMap, otherwise _internalCtrlMap is used; both
                // lookups use the same name and node.
                if(categories)  //categories
                {serverController = readCtrlMap(attribute, nodeid, categories); } 
                else if((!categories) && (!destination)) //Controller 
                {serverController = readCtrlMap(attribute, nodeid, categories); }
                else if(destination) 
                { serverDestination = readDestMap(attribute, nodeid);} 
               // Controller must have an entry and it must be from the same node 
                if((! (serverController.getController() == null)) 
                   && (serverController.getController().equals(intController)) &&  (!destination)) 
                { 
                 // Each destination name of the controller becomes "dest@nodeid". Global nodes are
                 // skipped, and a destination not recorded for this node adds no row.
                 for(Iterator itctrl = serverController.getDest().iterator(); itctrl.hasNext();) {
                    // we must read the internal destination Map ...
                     String mapdest = (String)itctrl.next();
                     dest = mapdest.concat("@").concat(nodeid); 
                     if(_internalDestMap.containsKey(dest) && !nodeid.startsWith("global")) {
                               InternalLogDestination idestination = (InternalLogDestination) _internalDestMap.get(dest);
                               IPrivateLogConfigurationNW.ISelectedFilesElement felement  = fnode.createSelectedFilesElement();
                               // The file name is the destination's path followed by its pattern
                               // when both exist, else whichever of the two exists; with neither,
                               // the row has no file name and the bottom line falls back to the
                               // config-store path if that row is current.
                               if((idestination.getPattern() != null) && (idestination.getPathto() != null)) 
                               {
                                   felement.setFilename(idestination.getPathto().concat(idestination.getPattern())); 
                               }
                               else if ((idestination.getPathto() != null)) 
                               { 
                                   felement.setFilename(idestination.getPathto());
                               }
                               else if((idestination.getPattern() != null)) 
                               {
                                   felement.setFilename(idestination.getPattern());  
                               }
                              felement.setHostname(hostname);
                              felement.setNodeID(nodeid);
                              // The destination column gets the plain destination name without the
                              // node suffix, and only when the stored destination has a name.
                              if(!(idestination.getDestination() == null)) 
                              {felement.setDestination(mapdest);  } 
                              fnode.addElement(felement);
                              }  // if contains
                    }  // for itctrl
                }    // if controller
               }// if (tabname)
             }  // for mapkey
    } //if go  
   
   // set the first File name on the bottom of the window
    IPrivateLogConfigurationNW.ISelectedFilesNode fnode = wdContext.nodeSelectedFiles();
    // The bottom line comes from whichever SelectedFiles row is current after the rebuild, with
    // the main instance's path and host as fallback. Unlike in wdDoModifyView the fields are not
    // blanked first, so on a failure they keep their earlier values.
    IPrivateLogConfigurationNW.ISelectedFilesElement felement = fnode.currentSelectedFilesElement();
  try {
      if(felement.getFilename() != null) {
          wdContext.currentContextElement().setFilenamelocal(felement.getFilename());}
      else { 
          wdContext.currentContextElement().setFilenamelocal(_gcm.getConfigStores().getPath());
      }
      if(felement.getHostname() != null) {
          wdContext.currentContextElement().setHostnamelocal(felement.getHostname()); }
          else {
               wdContext.currentContextElement().setHostnamelocal(_gcm.getHost()); } }
      
  catch(Exception ex) {
      Log.errorT("",("setting hostname and filename failed:"+ ex));
  }
  finally{
      
  }
  wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
  wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
//@@end
}

/**
 * @param event that has been raised.
 */
public void onPlugFromSolutionSelectView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, com.sap.sup.admin.landscape.api.ISolution currentSolution,
    com.sap.sup.admin.landscape.api.ISystemLandscape currentLandscape, com.sap.sup.admin.landscape.api.IProduct currentProduct )
{
//@@begin onPlugFromSolutionSelectView(ServerEvent)
  String mhostname = "";
  // The incoming solution, landscape and product go into the static cursors. readMainInstance
  // later reads _gcp, so this plug or getNavigationInfo has to have run before the first render
  // builds the maps.
  _gcs = currentSolution;
  _gcl = currentLandscape;
  _gcp = currentProduct;
//@@end
}


  /**
   * is called when the back button is pressed.
   */
  public void onActionBack(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, com.sap.tc.webdynpro.progmodel.api.IWDView view )
  {
    //@@begin onActionBack(ServerEvent)
    wdDoExit();
   
    //@@end
  }

  /**
   * Switching tabs drops the file rows of the previous selection and blanks the local bottom-line
   * fields; the displayed Hostname and Filename fields stay as they are until another action
   * copies the local fields into them.
   */
  public void onActiontabSelect(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
//@@begin onActiontabSelect(ServerEvent)
       IPrivateLogConfigurationNW.ISelectedFilesNode fnode = wdContext.nodeSelectedFiles(); 
       fnode.invalidate();
       // refresh the bottom line
       wdContext.currentContextElement().setFilenamelocal("");
       wdContext.currentContextElement().setHostnamelocal("");
//@@end
  }
  

  /**
   * Copies both local fields into the displayed ones with no check, so empty or null values are
   * passed on unchanged.
   */
  public void onActiondisplayFileContent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
//@@begin onActiondisplayFileContent(ServerEvent)
          // set the filename from the bottom input field in order to display the file content
      wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());  
      wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
//@@end
  }

  /**
   * The popup opens only when the local file name is non-null and non-empty and the local host
   * name is non-null; an empty host name still passes the check.
   */
  public void onActionshowFileDisplayPopup(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
//@@begin onActionshowFileDisplayPopup(ServerEvent)
      if((wdContext.currentContextElement().getFilenamelocal() == null) || "".equals(wdContext.currentContextElement().getFilenamelocal()) ||
      (wdContext.currentContextElement().getHostnamelocal() == null)) 
      {return;} 
      else 
      {
                wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
                wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
                // open new file display window
                IWDWindowInfo windowInfo = wdThis.wdGetAPI().getComponent().getComponentInfo().findInWindows("FileDisplayWindow");
                // destroy the old Window if exists
                if (wdContext.currentPopupElement().getWindowInstance01() != null) {
                     // At most one file display window is kept: the one stored in WindowInstance01
                     // is destroyed and the slot cleared before a new one is created.
                     IWDWindow window = wdContext.currentPopupElement().getWindowInstance01();
                     window.destroy();
                     wdContext.currentPopupElement().setWindowInstance01(null);
                   }
                // The new window is stored in the slot before it is opened, so
                // handleFileContentBackEvent can find and destroy it.
                IWDWindow window = wdThis.wdGetAPI().getComponent().getWindowManager().createWindow(windowInfo, true);
                wdContext.currentPopupElement().setWindowInstance01(window);
                window.setWindowPosition(0,0);
                window.setWindowSize(500,500);
                window.open();
      }
//@@end
  }

  /**
   * is called when the button is pressed.
   * 
   * @param wdEvent
   */
  public void handleFileContentBackEvent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
//@@begin handleFileContentBackEvent(ServerEvent)
        if (wdContext.currentPopupElement().getWindowInstance01() != null) {
               // Destroying the window and clearing the slot means a repeated back event, or the
               // next popup, finds nothing left to destroy.
               IWDWindow window = wdContext.currentPopupElement().getWindowInstance01();
               window.destroy();
               wdContext.currentPopupElement().setWindowInstance01(null);
           }
//@@end
  }

    public void onActiontableFileListSelect( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
    { 
    }

  /**
   * Uses the same checks as onActionshowFileDisplayPopup; onActiontableSelectFile also calls it
   * after filling the bottom line from the chosen row.
   */
  public void onActionshowDirectoryList(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
//@@begin onActionshowDirectoryList(ServerEvent)
       if((wdContext.currentContextElement().getFilenamelocal() == null) || "".equals(wdContext.currentContextElement().getFilenamelocal()) ||
              (wdContext.currentContextElement().getHostnamelocal() == null)) 
       {return;} 
       else 
       {
                    wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
                    wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
                    //       open new file LIST display window
                    // destroy the old Window if exists
                    IWDWindowInfo windowInfo = wdComponentAPI.getComponentInfo().findInWindows("FileListWindow");
                    // Slot WindowInstance02 holds at most one directory-list window, and the old
                    // one is destroyed first; here the new window is stored only after open()
                    // returns.
                    if (wdContext.currentPopupElement().getWindowInstance02() != null) {
                         IWDWindow window = wdContext.currentPopupElement().getWindowInstance02();
                         window.destroy();
                         wdContext.currentPopupElement().setWindowInstance02(null);
                       }
                         IWDWindow window02 = wdComponentAPI.getWindowManager().createWindow(windowInfo, true);
                         window02.setWindowPosition(50,0);
                         window02.setWindowSize(400,500);
                         window02.open();
                         wdContext.currentPopupElement().setWindowInstance02(window02);
       }
  //@@end
  }

  /**
   * is called when the button is pressed.
   * 
   * @param wdEvent
   */
  public void handleDirectoryListBackEvent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
//@@begin handleDirectoryListBackEvent(ServerEvent)
    if (wdContext.currentPopupElement().getWindowInstance02() != null) {
        IWDWindow window = wdContext.currentPopupElement().getWindowInstance02();
        window.destroy();
        wdContext.currentPopupElement().setWindowInstance02(null);
      }
    // Resets the marker that onActiontableSelectFile sets before it opens the directory list.
    wdContext.currentContextElement().setActionSource(""); 
//@@end
  }

  /**
   * Fills PatternList with the distinct destination file patterns in sorted order and shows them
   * in the shared pattern window; PatternType "P" is set here, against "L" in the log-store list.
   */
  public void onActionshowLogPattern(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
//@@begin onActionshowLogPattern(ServerEvent)
    String keyname = "";
    List patternlist = new ArrayList();
    wdContext.currentContextElement().setPatternType("P");
    IPrivateLogConfigurationNW.IPatternListNode pnode = wdContext.nodePatternList();
    pnode.invalidate();
    // sortList removes repeats, so destinations that share a pattern produce one row; with no
    // patterns the window opens with an empty list.
    patternlist = sortList(_logfilePattern);  
    for(Iterator it = patternlist.iterator(); it.hasNext();) {
         keyname = (String)it.next();
         IPrivateLogConfigurationNW.IPatternListElement  element = pnode.createPatternListElement();
         element.setPattern(keyname);
         pnode.addElement(element); } 
   // destroy the old Window if exists
    IWDWindowInfo windowInfo = wdComponentAPI.getComponentInfo().findInWindows("PatternListWindow");
    // WindowInstance03 is shared with onActionshowLogStorePattern, so opening either list first
    // destroys whichever list window is open.
    if (wdContext.currentPopupElement().getWindowInstance03() != null) {
      IWDWindow window = wdContext.currentPopupElement().getWindowInstance03();
        window.destroy();
        wdContext.currentPopupElement().setWindowInstance03(null);
      } 
    IWDWindow window = wdComponentAPI.getWindowManager().createWindow(windowInfo, true);
    window.setWindowPosition(50,0);
    window.open();
    wdContext.currentPopupElement().setWindowInstance03(window);
//@@end
  }


  public void handlePatternListBackEvent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
//@@begin handlePatternListBackEvent(ServerEvent)
  if (wdContext.currentPopupElement().getWindowInstance03() != null) {
      IWDWindow window = wdContext.currentPopupElement().getWindowInstance03();
      window.destroy();
      wdContext.currentPopupElement().setWindowInstance03(null);
    }
//@@end
  }

   /**
    * Fills the bottom line from the chosen SelectedFiles row, with fixed placeholder texts when
    * the row lacks a file or host. The placeholders are non-empty, so the checks in
    * onActionshowDirectoryList let them through; a null row is caught and logged, and the fields
    * keep their earlier values.
    */
   public void onActiontableSelectFile( com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
   {
//@@begin onActiontableSelectFile(ServerEvent)

   // set the filename from the selected line
    IPrivateLogConfigurationNW.ISelectedFilesNode fnode = wdContext.nodeSelectedFiles();
    IPrivateLogConfigurationNW.ISelectedFilesElement felement = fnode.currentSelectedFilesElement();
  try {
      if(felement.getFilename() != null) {
          wdContext.currentContextElement().setFilenamelocal(felement.getFilename());}
      else { 
          wdContext.currentContextElement().setFilenamelocal("No file name calculated");
      }
      if(felement.getHostname() != null) {
          wdContext.currentContextElement().setHostnamelocal(felement.getHostname()); }
          else {
               wdContext.currentContextElement().setHostnamelocal("No hostname available"); } }
      
  catch(Exception ex) {
      Log.errorT("",("setting hostname and filename failed:"+ ex));
  }
  finally{
      
  }
  wdContext.currentContextElement().setHostname(wdContext.currentContextElement().getHostnamelocal());
  wdContext.currentContextElement().setFilename(wdContext.currentContextElement().getFilenamelocal());
   // start select directory list 
   wdContext.currentContextElement().setActionSource("tableSelectFile"); 
   // The marker is set before the call and cleared again by handleDirectoryListBackEvent; calling
   // through wdThis runs the regular action handler with the same event.
   wdThis.onActionshowDirectoryList(wdEvent);
//@@end
   }

   /**
    * Lists the known log stores with their area and path. PatternType "L" and an empty
    * ActionSource set this use of the shared pattern window apart from the file-pattern list.
    */
   public void onActionshowLogStorePattern(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
   {
   //@@begin onActionshowLogStorePattern(ServerEvent)
       String keyname = "";
       List patternlist = new ArrayList();
       wdContext.currentContextElement().setPatternType("L");
       IPrivateLogConfigurationNW.IPatternListNode pnode = wdContext.nodePatternList();
       pnode.invalidate();
       wdContext.currentContextElement().setActionSource("");
       patternlist = sortList(_logstorePattern);  
       for(Iterator it = patternlist.iterator(); it.hasNext();) {
            keyname = (String)it.next();
             // readSingleLogStoreMap returns an empty object for an unknown name, and the null
             // store-name check skips such names.
             InternalLogStores ilogstore = readSingleLogStoreMap(keyname);
            IPrivateLogConfigurationNW.IPatternListElement  element = pnode.createPatternListElement();
            if (! (ilogstore.getStorename() == null)) {
                element.setArea(ilogstore.getArea());
                element.setPathoLogStore(ilogstore.getPathto());
                element.setPattern(keyname);
                pnode.addElement(element);} } 
       // When no store was listed, one placeholder row is added, so the window never opens empty.
       if (pnode.isEmpty()) {
              IPrivateLogConfigurationNW.IPatternListElement  element = pnode.createPatternListElement();
              element.setPattern("No logstores available!");
              pnode.addElement(element); } 
      // destroy the old Window if exists
       IWDWindowInfo windowInfo = wdComponentAPI.getComponentInfo().findInWindows("PatternListWindow");
       if (wdContext.currentPopupElement().getWindowInstance03() != null) {
         IWDWindow window = wdContext.currentPopupElement().getWindowInstance03();
           window.destroy();
           wdContext.currentPopupElement().setWindowInstance03(null);
         } 
       IWDWindow window = wdComponentAPI.getWindowManager().createWindow(windowInfo, true);
       window.setWindowPosition(50,0);
       window.open();
       wdContext.currentPopupElement().setWindowInstance03(window);
   //@@end
   }

 

    



   /**
    * find the Solution Landscape 
    * wdContext is the current view context of your Web Dynpro
    */
   public static void getNavigationInfo(IPrivateLogConfigurationNW.IContextNode wdContext) {
       // check for Navigation-info 
       IPrivateLogConfigurationNW.ICurrentSolutionsNode currentnode = wdContext.nodeCurrentSolutions();
       // Nothing is read when CurrentSolutions is empty, so the cursors keep whatever the
       // navigation plug or an earlier call set.
       if (! currentnode.isEmpty()) {
          IPrivateLogConfigurationNW.ICurrentSolutionsElement curelem = currentnode.currentCurrentSolutionsElement();
          if(curelem.getCurrentSolutionName() != null) {
            IPrivateLogConfigurationNW.ISolutionsNode solnode =  wdContext.nodeSolutions();
            IPrivateLogConfigurationNW.ISolutionsElement solelem = solnode.createSolutionsElement();
            solelem.setName(curelem.getCurrentSolutionName());
            solnode.addElement(solelem);
          }
          if(curelem.getCurrentLandscapeName() != null) {
             IPrivateLogConfigurationNW.ISystemLandscapesNode lnode = wdContext.nodeSystemLandscapes();
             IPrivateLogConfigurationNW.ISystemLandscapesElement lelem  = lnode.createSystemLandscapesElement(); 
             lelem.setName(curelem.getCurrentLandscapeName());
             lnode.addElement(lelem);
          }
          // A Product row is added when any of name, installation number or SID is present; the
          // missing ones are set as null.
          if (curelem.getCurrentProductName() != null || curelem.getCurrentInstnr() != null || curelem.getCurrentSid() != null) {
             IPrivateLogConfigurationNW.IProductNode pnode = wdContext.nodeProduct();
             IPrivateLogConfigurationNW.IProductElement pelem = pnode.createProductElement();
             pelem.setName(curelem.getCurrentProductName());
             pelem.setInstallation(curelem.getCurrentInstnr());
             pelem.setSid(curelem.getCurrentSid());
             pnode.addElement(pelem); } 
          // _version is only overwritten when a version is supplied.
          if (curelem.getCurrentj2eeVersion() != null) {
        	  _version = curelem.getCurrentj2eeVersion();
          }
          
      // finally set the SolutionLANDSCAPE
      try {
          // The factory turns the names into landscape objects: the solution by name, then its
          // landscape, then the product by name, SID and installation number. Any failure,
          // including a null solution, is only logged, and every cursor after the failing step
          // keeps its old value.
          AbstractSolutionLandscapeFactory factory =  SolutionLandscapeFactory.newInstance(SolutionLandscapeFactory.DEFAULT_IMPL);
          _gcs = factory.getSolution(curelem.getCurrentSolutionName());
          if (_gcs.getName() != null) {
         _gcl = _gcs.getSystemLandscape(curelem.getCurrentLandscapeName());
         _gcp = _gcl.getProduct(curelem.getCurrentProductName(), curelem.getCurrentSid(), curelem.getCurrentInstnr());
          }
      }
      catch(Exception ex) {
          Log.errorT("Navigation parameter not sufficient:",("Solution not found"+ ex));
      }
      finally{
      }
       }
   } // getNavigationInfo
   
   
   
  /**
   * Declares attributes attr_i_k and ttip_i_k, for k from 0 to counter, on context node Node_i,
   * where i is the tab index, then builds the tab and one column per k. The tab strip element has
   * to exist first because createTabElement looks up the tab and table by id. Example: counter 4
   * on tab 0 declares attr_0_0 to attr_0_4 and ttip_0_0 to ttip_0_4.
   */
  public static void createContext(int index, String tab, int counter, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
      // we must set the context root node, attributes and elements once for each tab
      IWDContext context = view.getContext();
        IWDNodeInfo nodeinfo = context.getRootNodeInfo().getChild("Node_".concat(Integer.toString(index)));
        createTabStripElement (index, tab, counter, view, wdContext);
        for (int i = 0 ; i <= counter ; i++ ) {
             nodeinfo.addValueAttribute("attr_".concat(Integer.toString(index)).concat("_").concat(Integer.toString(i)),"ddic:com.sap.dictionary.string");
             nodeinfo.addValueAttribute("ttip_".concat(Integer.toString(index)).concat("_").concat(Integer.toString(i)),"ddic:com.sap.dictionary.string");
                createTabElement(index, tab, i, view, wdContext);
        }
    }   
  

  /**
   * Destroys content and header of every existing tab and then all tabs, so the tabs created later
   * start from an empty tab strip; when the view has no element with this id nothing happens.
   */
  public static void destroyTabStrip(IWDView view) {
        IWDTabStrip myTabStrip = (IWDTabStrip)view.getElement("LogConfigTabStrip");
        if (myTabStrip != null)  {
            IWDTab[] tabArray = myTabStrip.getTabs();
            if (tabArray.length > 0)  {
                for(int i = 0 ; tabArray.length > i ; i++ ) {
                    tabArray[i].destroyContent();
                    tabArray[i].destroyHeader();
                }
            }
            myTabStrip.destroyAllTabs();
        }
    }


  /**
   * Creates tab "Tabs_i", holding a ten-row table "table_i" that is wired to the tableSelect
   * action, and a caption whose text depends on the tab name; unknown tab names use the name
   * itself. Each element class is looked up by name once and then reused from its static Class
   * field.
   */
  public static void createTabStripElement(int index, String tab, int counter, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
       IWDTabStrip myTabStrip = (IWDTabStrip)view.getElement("LogConfigTabStrip");
       myTabStrip.setSelectedTab(tab);
       IWDTab[] tabArray = myTabStrip.getTabs();
       IWDTab newTab = (IWDTab)view.createElement(iwdTabClass == null ? (iwdTabClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")) : iwdTabClass,"Tabs_".concat(Integer.toString(index)));
       IWDAction action = view.getAction("tableSelect");
       IWDAction actionTab = view.getAction("tabSelect");       
      
       IWDTable newTable = (IWDTable)view.createElement(iwdTableClass == null ? (iwdTableClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : iwdTableClass,"table_".concat(Integer.toString(index)));
       newTable.setVisibleRowCount(10);
       newTable.setOnLeadSelect(action);
       IWDContext context =  view.getContext();
       // Binding table_i to Node_i is what ties tab i to the rows filled for index i, so the tab
       // index and the Node_ number have to stay equal.
       newTable.bindDataSource(context.getRootNodeInfo().getChild("Node_".concat(Integer.toString(index)))); 
       IWDCaption stripHeader1 = (IWDCaption)view.createElement(iwdCaptionClass == null ? (iwdCaptionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass,"tshead_".concat(Integer.toString(index)));
       if (tab.equals("J2EE-Categories")) {
           stripHeader1.setText("Logical Logs");
           
           stripHeader1.setTooltip("J2EE-Categories");
       }
       else if (tab.equals("J2EE-Controller")) {
           stripHeader1.setText("Logical Traces");
           stripHeader1.setTooltip("J2EE-Locations");
       }
       else if (tab.equals("J2EE-Destination")) {
           stripHeader1.setText("Logical Destination");
           stripHeader1.setTooltip("J2EE-Destination    - Logical destinations of logfiles:  (Properties: Loglevel, logfile name (pattern), number of file generations (count), file size (limit) and logging format (type) )");
       }
        
       else {
       stripHeader1.setText(tab);
       }
       newTab.setHeader(stripHeader1);
       myTabStrip.addTab(newTab);
       // The same tabSelect action is set again for every tab added.
       myTabStrip.setOnSelect(actionTab);
        
    
    }


  /**
   * Adds the column for position counter to table_i: a TextView bound to Node_i.attr_i_counter
   * with tooltip ttip_i_counter, plus a caption that setColumnHeader fills later. Example: tab 1
   * at counter 3 creates col_3_1, tv_3_1 and head_3_1, bound to Node_1.attr_1_3.
   */
  public static void createTabElement(int index, String tab, int counter, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
      // dynamische TableColumn erzeugen
      IWDTabStrip myTabStrip = (IWDTabStrip)view.getElement("LogConfigTabStrip");
      // get the tab    
      IWDTab newTab = (IWDTab)view.getElement("Tabs_".concat(Integer.toString(index)));
      // Node_x refers to the first child of the root node of the context
      IWDTable newTable = (IWDTable)view.getElement("table_".concat(Integer.toString(index)));
      IWDContext context = view.getContext();
      IWDNodeInfo nodeinfo = context.getRootNodeInfo().getChild("Node_".concat(Integer.toString(index)));
      IWDContext contextnode = nodeinfo.getContext() ;
      IWDNode nodex = contextnode.getRootNode();
      nodex.createElement(nodeinfo.getContext().getRootNodeInfo().getAttribute("attr_".concat(Integer.toString(index)).concat("_").concat(Integer.toString(0))));  //create an element 
      nodex.createElement(nodeinfo.getContext().getRootNodeInfo().getAttribute("ttip_".concat(Integer.toString(index)).concat("_").concat(Integer.toString(0))));  //create an element 
          // no column for the global nodes of the J2EE tabs
          boolean doCreateColumn = true;
          // Positions 1 and 2 hold the global Dispatcher and global Server nodes, so tabs whose
          // name starts with J2EE get no column for them, while other tabs do. With counter 4, a
          // J2EE tab shows columns 0, 3 and 4.
          if ( tab.startsWith("J2EE") && counter>0 && counter <3 ) doCreateColumn = false;
             if (doCreateColumn) {
            IWDTableColumn tc1 = (IWDTableColumn)view.createElement(iwdTableColumnClass == null ? (iwdTableColumnClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : iwdTableColumnClass,"col_".concat(Integer.toString(counter)).concat("_").concat(Integer.toString(index)));
            IWDTextView text1 =(IWDTextView)view.createElement(iwdTextViewClass == null ? (iwdTextViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : iwdTextViewClass,"tv_".concat(Integer.toString(counter)).concat("_".concat(Integer.toString(index)))); 
            text1.bindText("Node_".concat(Integer.toString(index)).concat(".").concat("attr_").concat(Integer.toString(index)).concat("_").concat(Integer.toString(counter)));
            text1.bindTooltip("Node_".concat(Integer.toString(index)).concat(".").concat("ttip_").concat(Integer.toString(index)).concat("_").concat(Integer.toString(counter))); 
            IWDTableCellEditor ce1 = text1;
            tc1.setTableCellEditor(ce1);
            tc1.getTableCellEditor(); 
            IWDCaption header1 = (IWDCaption)view.createElement(iwdCaptionClass == null ? (iwdCaptionClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass,"head_".concat(Integer.toString(counter)).concat("_").concat(Integer.toString(index)));
        tc1.setHeader(header1);
        newTable.addColumn(tc1);
        newTab.setContent(newTable) ; 
             }
  }
  
  /**
   * Writes a node id into the caption head_counter_index; that caption exists only for columns
   * that createTabElement created, so there is none for positions 1 and 2 of J2EE tabs.
   */
  public static void setTabElement(int index, String tab, String nodeid, int counter, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
        IWDCaption header1 = (IWDCaption)view.getElement("head_".concat(Integer.toString(counter)).concat("_").concat(Integer.toString(index)));
        header1.setText(nodeid);  
  }

  /**
   * Writes nodeid into the header of column nbr of table index, skipping positions 1 and 2 on J2EE
   * tabs as createTabElement does. It also adds each Controller-tab instance node (position 3 or
   * more) to NodeList with its host and instance path; the index 0 check limits this to the first
   * pass of createLayout, which calls this method for every node on every tab.
   */
  public static void setColumnHeader(int index, int nbr, String tab, String nodeid, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
      boolean doCreateColumn = true;
      if ( tab.startsWith("J2EE") && nbr>0 && nbr <3 ) doCreateColumn = false;
if (doCreateColumn) {
    IWDCaption header1 = (IWDCaption)view.getElement("head_".concat(Integer.toString(nbr)).concat("_").concat(Integer.toString(index)));
    header1.setText(nodeid);
    if (nbr>=3 && index ==0 && tab.equals("J2EE-Controller") && _internalNodeMap.containsKey(tab.concat("@").concat(nodeid))) {
        InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tab.concat("@").concat(nodeid));
        // Reassigned from the node map, which for this key yields the position the method was
        // called with.
        nbr = inodeid.getPosition();
        IPrivateLogConfigurationNW.INodeListNode checkboxnode = wdContext.nodeNodeList();
      IPrivateLogConfigurationNW.INodeListElement element = checkboxnode.createNodeListElement();
      element.setNodeName(nodeid);
      element.setHostname(inodeid.getHostname());
      element.setInstancepath(inodeid.getInstancepath());
      checkboxnode.addElement(element);
    }
}
 }
  
  /**
   * Writes the controller, category or destination name into column 0 (attr_i_0) of the row.
   */
  public static void setControllerName(IWDNodeElement nelem, String cname, String tooltip, int index, String tab, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
      //set in any case the controll name
      nelem.setAttributeValue("attr_".concat(Integer.toString(index)).concat("_").concat(Integer.toString(0)),cname );
      }
  
  /**
   * Stores value in attr_i_counter and tooltip in ttip_i_counter. A flag other than null or the "
   * " literal is appended in parentheses, so severity Error flagged "C" shows as "Error     ( C
   * )". The " " test is a reference comparison; the flags stored by this class are the literals "
   * " and "C", so it separates them.
   */
  public static void setControllerValue(IWDNodeElement nelem, String value, String customized, String tooltip, int index, int counter) {
      //set the value
     if ((customized != null) && (! (customized==" "))) {
         String custom = "     ( ".concat(customized).concat(" )");
          nelem.setAttributeValue("attr_".concat(Integer.toString(index)).concat("_".concat(Integer.toString(counter))),value + custom );  
         }
      else {
      nelem.setAttributeValue("attr_".concat(Integer.toString(index)).concat("_".concat(Integer.toString(counter))),value );
      }
      nelem.setAttributeValue("ttip_".concat(Integer.toString(index)).concat("_".concat(Integer.toString(counter))), tooltip );
      }

  /**
   * Returns column counter of the row as text.
   */
  public static String getCurrentValue(IWDNodeElement nelem, int index, int counter) {
      
      return nelem.getAttributeAsText("attr_".concat(Integer.toString(index)).concat("_".concat(Integer.toString(counter))) );  
      }

  /**
   * Loads the main instances of _gcp into _im; any failure, including a null _gcp, is logged and
   * leaves _im unchanged.
   */
  public static void readMainInstance(IPrivateLogConfigurationNW.IContextNode wdContext) {
    String cmpinstance = "";
      try {
            _im = _gcp.getMainInstances();
           }
      catch(Exception ex) {
                Log.errorT("MainInstance not available:",("readMainInstances: setting the global MainInstance"+ ex)); 
                  }
      finally{
      }
  }


/**
 * Loads the components of the current main instance _gcm into _ic; on failure _ic keeps its
 * previous collection, which readConfiguration then iterates.
 */
private static void readComponent() {
    String mhostname = "";
  logger.debugT("------Components: ");
    try {
        _ic = _gcm.getComponents();
       }
  catch(Exception ex) {
      Log.errorT("readComponent:",("setting the global components"+ ex));
  }
  finally{
  }
}

/**
 * Loads the instances of the current component _gcc into _ii; on failure the old collection is
 * logged and kept.
 */
private static void readInstanceTypes() {
    logger.debugT("------Instance Types: ");
    try {
        _ii = _gcc.getInstances();
       }
catch(Exception ex) {
   Log.errorT("readInstanceTypes:",(" setting the global Instances"+ ex));
}
finally{
}
}


/**
 * @param baselevel "C" for the component, "I" for the instance config stores
 * @param node the node id used for the entries
 * @param instancePathx the instance path
 * @throws RetrieveException
 */

private static void readConfigStore(String baselevel, String node, String instancePathx) throws RetrieveException {
    String cfgStore = "";
    String cfgType = "";
    String newkey = "";
    String component = " ";
    String nodeid = node;
    String key = "";
    String value = "";
    boolean isSection = false;
    String[] valuesplit = new String[2];
     // properties of the current config store
     Map cfgStoreMap = new TreeMap();  
     // Placeholder contents. A split on "=" replaces the whole array, and a section header sets
     // only the second slot.
     valuesplit[0] = "XXXXXXX"; 
     valuesplit[1] = "XXXXXXX";
   // Each nested catch logs and rewraps into RetrieveException, so a caller may receive a
   // RetrieveException whose cause is another RetrieveException wrapping the original error.
   try { 
      Collection cas = null;
      component = _gcc.getName();
      // Baselevel "C" reads all config stores of component _gcc and "I" all stores of instance
      // _gci; the callers pass these as literals.
      if(baselevel == "C") {
      IConfigStores cstore = _gcc.getConfigStores();
      cas = cstore.getAllConfigStore(); }  // all configstores per object
      else if(baselevel == "I") {
                       IConfigStores cstore = _gci.getConfigStores();
                        cas = cstore.getAllConfigStore(); }
      try { 
    for (Iterator cait = cas.iterator(); cait.hasNext();) {
         _ccs =  (IConfigStore) cait.next();
        cfgStore = _ccs.getName();
        cfgType = _ccs.getType();
        // The property map and node id are reset for each store, so values never carry over from
        // one store to the next.
        cfgStoreMap.clear();
        nodeid = node;
        // For component stores the node id depends on the store name after its first five
        // characters: a dispatcher/config store keeps the caller's node (for J2EE, "global
        // Dispatcher"), a server/config store is filed under "global Server", and any other store
        // under " ". A name shorter than five characters throws and is rewrapped.
        if(baselevel == "C") { 
            if(cfgStore.substring(5).startsWith("dispatcher/config")) 
                {nodeid = node;}
            else if(cfgStore.substring(5).startsWith("server/config")) 
                {nodeid = "global Server";}
            else 
                {nodeid = " ";}  
        }

         // Stores that are not XML are parsed only for the component whose name matches the check
         // below, ignoring case; other non-XML stores are skipped.
         if (! cfgType.equals("xml")) {
            if(component.equalsIgnoreCase("TREX")) { 
             try {
                 // Properties are copied into a TreeMap, so their values are then visited in key
                 // order.
                 Properties cprop = _ccs.getProperties();
                 for (Enumeration e = cprop.propertyNames(); e.hasMoreElements();) {
                        String key1 = (String)e.nextElement();
                        String  value1 = cprop.getProperty(key1);
                         cfgStoreMap.put(key1,value1); 
                    }
             }
         catch(Exception ex) {
            Log.errorT("readConfigStore: ",("Properties cprop = _ccs.getProperties(); TREX"+ ex));
            throw new RetrieveException("Implementation Exception", ex);
           }
         finally{ 
         }
  
                     try {
                        // read the map
                         Set mapkey = cfgStoreMap.entrySet();
                         for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
                         Map.Entry entries = (Map.Entry) ics.next();
                         key = (String)entries.getKey();
                         value = (String)entries.getValue();
                         // Only txt stores are parsed. A value starting with "[" is a section
                         // header: "[trace]" opens the section whose lines are recorded, and any
                         // other header closes it; other values are split on "=". Example: with
                         // the section open, value "level=warning" in store "a.ini" is recorded
                         // under key "(a.ini)   level" with level "warning". An empty value, or a
                         // value without "=" inside the section, throws and is rewrapped.
                         if (cfgType.equals("txt"))  
                         { 
                             if (! value.substring(0,1).equals("[")) {
                                 valuesplit  = value.split("=");
                                 newkey = "(".concat(cfgStore.concat(")   ").concat(valuesplit[0]));
                              } else {
                                  newkey = value.concat(cfgStore);
                                  if(value.equals("[trace]")) {
                                      isSection = true; 
                                      newkey = "(".concat(cfgStore.concat(")   ").concat(value));
                                      valuesplit[1]  = " ";
                                  }
                                  else {isSection = false;}  
                              }  
                           try {
                               if (isSection) {
                                   // A repeated key adds one more level to its entry; a new key
                                   // creates an entry and is appended to txloggerList. The
                                   // "[trace]" header itself is recorded as well, with level " ".
                                   if (_internalTxMap.containsKey(newkey)) 
                                     {
                                     InternalPortalLogger itxlogger = (InternalPortalLogger)_internalTxMap.get(newkey);
                                     itxlogger.addlevel(valuesplit[1]);  
                                    }
                                    else {
                                        InternalPortalLogger itxlogger = new InternalPortalLogger(newkey, valuesplit[1]);
                                        _internalTxMap.put(newkey,itxlogger);
                                         txloggerList.add(newkey);
                                    }    
                              }  
                           }
                           catch(Exception ex) {
                               Log.errorT("readConfigStore: ",("(isSection): TREX area failed"+ ex));
                               throw new RetrieveException("Implementation Exception", ex);
                             }
                           finally{ 
                           }
                         }  // txt
                        }  // for ics
                     }
                        catch(Exception ex) {
                            Log.errorT("readConfigStore: ",("readConfigStore failed: TREX"+ ex));
                            throw new RetrieveException("Implementation Exception", ex);
                          }
                        finally{
                        }
                      }   //TREX
                    }   // not xml
            else {
                    try {
                       // Only XML stores whose name ends with log-configuration.xml are parsed,
                       // which includes custom-log-configuration.xml; the node id chosen above
                       // decides where their entries are filed.
                       if (cfgStore.endsWith("log-configuration.xml")) {
                           //for J2EE
                          IXMLDocument xmldoc = _ccs.getXMLDocument();
                          readXMLDocument(xmldoc, nodeid, baselevel, cfgStore, instancePathx);
                          }  // default or customized
                    }
                     catch(Exception ex) {
                         Log.errorT("readConfigStore: ",("readConfigStore failed: populateXMLElement(xmldoc);"+ ex));
                         throw new RetrieveException("Implementation Exception", ex);
                       }
                     finally{
                     }
            } // else
       }   // for cait
      }
   catch(Exception ex) {
       Log.errorT("readConfigStore: ",("readConfigStore failed: for (Iterator cait = cas.iterator(); cait.hasNext();) {"+ ex));
       throw new RetrieveException("Implementation Exception", ex);
     }
    finally { 
    } 
  }
  catch(Exception ex) {
     Log.errorT("readConfigStore: ",("readConfigStore failed"+ ex));
     throw new RetrieveException("Implementation Exception", ex);
   }
   finally{
   }
}
 
// we collect all info about logstores on each level
private static void collectLogStores(String baselevel, String node) throws RetrieveException {
    String area = " ";
    String areaname = "";
    String pathto = "";
    String logStore = "";
    String cfgType = "";
    String nodeid = node;
    Map logStoreMap = new TreeMap();  
try {
     Collection cas = null;
     // Level "M" reads the stores of main instance _gcm with its path; "C" those of component
     // _gcc, with the main path followed by the component's log-store path; "I" those of instance
     // _gci, with an empty path. The area name is the main instance name, the component name or
     // the instance type.
     if (baselevel == "M") {
           ILogStores lstore = _gcm.getLogStores();
           cas = lstore.getAllLogStore();
           area = "M";
           areaname = _gcm.getName();
           pathto = _gcm.getPath();
    } else if (baselevel == "C") {
          ILogStores lstore = _gcc.getLogStores();
          cas = lstore.getAllLogStore();
          area = "C";
          areaname = _gcc.getName();
          pathto = _gcm.getPath().concat(_gcc.getLogStores().getPath());
          } else if (baselevel == "I") {
                       ILogStores lstore = _gci.getLogStores();
                        cas = lstore.getAllLogStore();
                        area = "I";
                        areaname = _gci.getType();
                        }
                // Only store names not yet recorded are added, so a store first seen at
                // main-instance level keeps that area when a component lists it again. Failures
                // are logged and not rethrown, unlike in readConfigStore.
                Iterator cait = cas.iterator();
                while (cait.hasNext()) {
                     ILogStore ccs = (ILogStore) cait.next();
                     logStore = ccs.getName();
                     nodeid = node; 
                     // -  add in map
                     InternalLogStores istore = readSingleLogStoreMap(logStore);
                     if (istore.getStorename() == null) {
                         addLogStoreMap(logStore,nodeid, istore, area, areaname, pathto, "");
                        }
                    } 
    }
catch(Exception ex) {
    Log.errorT("collectLogStores : ",("failed"+ ex));
}
finally{
} 
}
/**
 * @param xmldoc  is an object read from the config - file
 */

private static void readXMLDocument(IXMLDocument xmldoc, String nodeid, String baselevel, String cfgStore, String instancepathx) { 
        String elementname = "";
        String[] cfgStoresplit = new String[2];
        boolean goFurther = true;
        // A store whose name has a part ending in /persistent right before /log_configurator is
        // skipped. Example: "x/persistent/log_configurator/log-configuration.xml" splits into
        // "x/persistent" and the rest, so it is not read; a name without /log_configurator is
        // always read.
        cfgStoresplit = cfgStore.split("/log_configurator");
        if (cfgStoresplit.length > 1)
        {
            // check for /persistent
           if (cfgStoresplit[0].endsWith("/persistent")) 
              {goFurther = false;}
            else
             {goFurther = true;}
        }
        if(goFurther) {
        try { //Root elements
         // Only root elements that have children are passed on, and readChildElementJ2EE handles
         // those children. Errors are logged here and not rethrown, so one bad document does not
         // stop the stores after it.
         Collection xmlc = xmldoc.getXMLElements();  
         for (Iterator xmli = xmlc.iterator(); xmli.hasNext();) {
             IXMLElement xmle =  (IXMLElement) xmli.next();
             elementname = xmle.getName();
             //child elements
              Collection xmlcc = xmle.getChildXMLElements();
             if (!xmlcc.isEmpty()) {  
                 readChildElementJ2EE(elementname, xmlcc, nodeid, baselevel, cfgStore, instancepathx); } 
             }
        }
         catch(Exception ex) {
             Log.errorT("readXMLDocument: ",("failed"+ ex));  
        }
     finally { 
     }
        }
}


/**
 * Reads the log-destinations and log-controllers children of one root element and records each
 * destination and controller for nodeid through setDestinationMap and setControllerMap. Any
 * failure ends the remaining children and is rethrown as RetrieveException.
 */
private static void readChildElementJ2EE(String currentname, Collection xmlchild, String nodeid, String baselevel, String cfgStore, String instancepathx) throws RetrieveException {
    String compare_destination = "log-destination";
    String compare_formatter = "anonymous-formatter";
    String compare_controller = "log-controller";
    String compare_rseverity = "relative-severity";
    String compare_adestination = "associated-destinations";
    String compare_destref = "destination-ref";
    String compare_eseverity = "effective-severity";
    String compare_name = "name";
    String compare_type = "type";
    String compare_atype = "association-type";
    String compare_pattern = "pattern"; 
    String compare_count = "count";
    String compare_limit = "limit";
    String compare_value = "value";
    String compare_rcontroller = "relative-controller";
    String  xmlelement = "";  
    String elementname = "";  
    
    String filename = " ";
    IConfigStores istore = null;
    // The application prefix is the name of the folder holding the store, followed by "_":
    // "cfg/myapp/log-configuration.xml" gives "myapp_", and a folder named kernel gives no prefix.
    // setProperties puts this prefix on destination names and on destination references alike, so
    // references match destinations named in the same file.
    int indexUltimo = cfgStore.lastIndexOf("/");
    int indexPenultimo = cfgStore.lastIndexOf("/", indexUltimo - 1);
    String application = (cfgStore.substring(indexPenultimo + 1, indexUltimo)).concat("_");
    if (application.equals("kernel_")) {
        application = "";
    }
    if(baselevel == "C") {
        istore = _gcc.getConfigStores();}
    else if(baselevel == "I") {
        istore = _gci.getConfigStores();} 
    
    try {
        for (Iterator xmli = xmlchild.iterator(); xmli.hasNext();) {
         IXMLElement xmlce =  (IXMLElement) xmli.next();
         Properties xmlprop = xmlce.getXMLAttributes();
         Collection elementchild = xmlce.getChildXMLElements();
         String elementName = xmlce.getName();
         // 1.st level childs (destination & controller)
                 String lastkey = "";
                xmlce.getName();
                if (elementName.equals("log-destinations") ) {
                    if (!xmlprop.isEmpty()) {
                        setProperties(xmlprop, elementName, application);}
                    // the log-destination children
                    for (Iterator xmli1 = elementchild.iterator(); xmli1.hasNext();) {
                       IXMLElement xmlcer =  (IXMLElement) xmli1.next();
                       Properties xmlpropr = xmlcer.getXMLAttributes();
                       // Each child becomes a properties object filed under nodeid; setProperties
                       // fills fields only for a log-destination element.
                       InternalXMLProperties currentProp = setProperties(xmlpropr, xmlcer.getName(), application);
                       setDestinationMap(currentProp, nodeid, baselevel, cfgStore, instancepathx);
                    }
                } else if (elementName.equals("log-controllers")) {
                    // the log-controller children
                    for (Iterator xmli1C = elementchild.iterator(); xmli1C.hasNext();) {
                        IXMLElement xmlcerc =  (IXMLElement) xmli1C.next();
                        Properties xmlpropr = xmlcerc.getXMLAttributes();
                        // children of the controller: associated-destinations and relative-severity
                        Collection child02 = xmlcerc.getChildXMLElements();
                        InternalXMLProperties currentProp01 = null;
                        // The controller's own name and effective severity are read first; the
                        // relative controller and value of a relative-severity child are copied
                        // onto them afterwards.
                        currentProp01 = setProperties(xmlpropr, xmlcerc.getName(), application);
                        List refdestList = new ArrayList();
                        List refdesttypeList = new ArrayList();
                        for (Iterator xmli02 = child02.iterator(); xmli02.hasNext();) {
                            IXMLElement xmlcer02 =  (IXMLElement) xmli02.next();
                            Properties xmlpropr02 = xmlcer02.getXMLAttributes();
                            Collection child03 = xmlcer02.getChildXMLElements();
                            // For an associated-destinations child, the destination-ref elements
                            // below it supply the destination names and association types; each is
                            // appended only when it is not null.
                            if (xmlcer02.getName().equals("associated-destinations") ) {
                                for (Iterator xmli03 = child02.iterator(); xmli03.hasNext();) {
                                    IXMLElement xmlcer03 =  (IXMLElement) xmli03.next();
                                    Properties xmlpropr03 = xmlcer03.getXMLAttributes();
                                    Collection child04 = xmlcer03.getChildXMLElements();
                                    // collect the destination-refs
                                    for (Iterator xmli04 = child03.iterator(); xmli04.hasNext();) {
                                        IXMLElement xmlcer04 =  (IXMLElement) xmli04.next();
                                        Properties xmlpropr04 = xmlcer04.getXMLAttributes();
                                        InternalXMLProperties currentProp04 = setProperties(xmlpropr04, xmlcer04.getName(), application);
                                        String test = "";
                                        if(! (currentProp04.getGcdestref() == null)) 
                                        {refdestList.add(currentProp04.getGcdestref());}
                                        if(! (currentProp04.getGcdestreftype() == null)) 
                                        {refdesttypeList.add(currentProp04.getGcdestreftype());}
                                        
                                    }
                               }
                            }  else {
                                InternalXMLProperties currentProp02 = setProperties(xmlpropr02, xmlcer02.getName(), application);
                                if (xmlcer02.getName().equals("relative-severity")) {
                                    currentProp01.setGrcontroller(currentProp02.getGrcontroller());
                                    currentProp01.setGrvalue(currentProp02.getGrvalue());
                                }
                            }   
                        }  // for xmli02
                        // Each controller is recorded with all destination names gathered from its
                        // children; a controller without associated-destinations gets empty lists,
                        // which destinationRefill later fills from an ancestor.
                        setControllerMap (currentProp01, refdestList,refdesttypeList, nodeid, baselevel, cfgStore, instancepathx);
                    }  // for xmli1C
                }  // else if  
        }  //for 
    }  //try
    catch(Exception ex) {
       Log.errorT("readXMLDocument: ",(" child operation failed"+ ex));
       throw new RetrieveException("xml properties loop is failing", ex); 
           
    }  
    finally{
    }
}
 
/**
 * Maps the XML attributes of one element onto a new InternalXMLProperties according to the element
 * name: log-destination, log-controller, relative-severity, destination-ref or
 * anonymous-formatter. Attributes that do not belong to that element are ignored, and an element
 * with any other name yields an object with nothing set. Destination names and destination-ref
 * names and types get the application prefix. The static lastchild records the element kind for
 * every attribute seen.
 */
private static InternalXMLProperties setProperties(Properties xmlprop, String elementName, String application) {
    String lastref = " ";  // indicator for current property
    InternalXMLProperties xmlproperties = new InternalXMLProperties();
    // Destination
    String compare_destination = "log-destination";
    String compare_formatter = "anonymous-formatter";
    String compare_controller = "log-controller";
    String compare_rseverity = "relative-severity";
    String compare_destref = "destination-ref";
    String compare_eseverity = "effective-severity";
    String compare_name = "name";
    String compare_type = "type";
    String compare_atype = "association-type";
    String compare_pattern = "pattern";
    String compare_count = "count";
    String compare_limit = "limit";
    String compare_value = "value";
    String compare_rcontroller = "relative-controller";
    for (Enumeration e = xmlprop.propertyNames(); e.hasMoreElements();) {
        String key = (String)e.nextElement();
        String  value = xmlprop.getProperty(key);
        if (elementName.equals(compare_destination)) { 
            lastchild = "destination";
            if (key.equals(compare_name) ) {
                xmlproperties.setDestination(application.concat(value)); }
            else if (key.equals(compare_type) ) {
                xmlproperties.setDesttype(value);}
            else if  (key.equals(compare_pattern) ) {
                xmlproperties.setDestpattern(value);}
            else if  (key.equals(compare_eseverity) ) {
                xmlproperties.setDestseverity(value);}
            else if  (key.equals(compare_count) ) {
                xmlproperties.setDestcount(value);}
            else if  (key.equals(compare_limit) ) {
                xmlproperties.setDestlimit(value); }
        } else if (elementName.equals("log-controller")) {
            lastchild = "controller";
            if (key.equals(compare_name) ) {
                xmlproperties.setGcname(value); } 
            else if  (key.equals(compare_eseverity) ) {
                       xmlproperties.setGeseverity(value); }
        } else if (elementName.equals(compare_rseverity)) {   
            lastchild = "controller";
            if (key.equals(compare_rcontroller) ) {
                   xmlproperties.setGrcontroller(value);}
            else if  (key.equals(compare_value) ) {
                       xmlproperties.setGrvalue(value); }
        } else if (elementName.equals(compare_destref)) {   
            lastchild = "controller";
           if (key.equals(compare_name) ) {
              xmlproperties.setGcdestref(application.concat(value)); 
              lastref = value;}       
           else if (key.equals(compare_atype) ) {
              xmlproperties.setGcdestreftype(application.concat(value)); }
        } else if (elementName.equals(compare_formatter)) { 
            lastchild = "formatter";
            if (key.equals(compare_name) ) {
                xmlproperties.setFormatter(value);}
            else if  (key.equals(compare_type) ) {
                      xmlproperties.setFormattertype(value); }        
            else if  (key.equals(compare_pattern) ) {
                      xmlproperties.setFormatterpattern(value); }
        }       
    } 
    return xmlproperties;   
} 

/**
 * Records one parsed controller for one node in three places: a level entry under its name in
 * _internalMap, the name in _loggerList, and an entry keyed "name@nodeid" in _internalCtrlMap, or
 * in _internalCatMap for names starting with "/".
 */
private static void setControllerMap(InternalXMLProperties prop, List refdestList, List refdesttypeList, String nodeid, String baselevel, String cfgStore, String instancepathx) {
      String filename = " ";
      String intController = "";
      String global = "C";
      IConfigStores istore = null;
      InternalLogController ilogcontroller = null; 
      String tabname = " ";
      String hostname = " ";
      boolean categories = true;
      String instancepath = ".";
      if(prop.getGcname().startsWith("/")) {
          categories = true;
          tabname = "J2EE-Categories";
      } else {
          categories = false;
          tabname = "J2EE-Controller";
      }
      // search for the current tabs instance to mark the controller to supplement

      int nbr=0;
      // Position, host and instance path come from the node's entry on the matching tab; for a
      // node not in the map they stay 0, " " and ".".
      if(_internalNodeMap.containsKey(tabname.concat("@").concat(nodeid))) {
          InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabname.concat("@").concat(nodeid));
          nbr = inodeid.getPosition();
          hostname = inodeid.getHostname();
          instancepath = inodeid.getInstancepath();
      }
      try { 
             // -------------- CUSTOMIZED -------------------------------
             if(baselevel == "C") {
                 istore = _gcc.getConfigStores();
                 // check whether the controller is customized ?
                 if (cfgStore.endsWith("custom-log-configuration.xml")) {
                             // Entries from a custom-log-configuration.xml store are flagged "C",
                             // which the tables mark as customized; others get " ".
                             global = "C";
                 } else {global = " ";
                 }
                 // The cluster folder is appended according to the store name: cluster/dispatcher/
                 // for dispatcher stores, cluster/server0/ for server stores.
                 if(cfgStore.substring(5).startsWith("dispatcher/config")) 
                 {instancepath = instancepath.concat("cluster/dispatcher/");}
                 else if(cfgStore.substring(5).startsWith("server/config")) 
                 {instancepath = instancepath.concat("cluster/server0/");} 
             }
             else if(baselevel == "I")
             {
                 // At instance level only custom stores are applied, and they only change a
                 // controller that supplementControllerMap already copied to this node:
                 // changeCtrlMap replaces an existing key and adds nothing. The plain insert below
                 // then skips that key because it is present.
                 if (cfgStore.endsWith("custom-log-configuration.xml")) {
                     istore = _gci.getConfigStores();
                       global = "C";
                      // we must supplement the controller information 
                      InternalLogController serverController = new InternalLogController();
                      serverController =  readCtrlMap(prop.getGcname(), nodeid, categories);
                      changeCtrlMap (prop.getGcname(), nodeid, serverController, prop, global, nbr, instancepath, hostname, tabname, categories);
                  } 
             }
         }  
         catch (Exception ex) {
                Log.errorT("setControllerMap: ",(" failed "+ ex));
            }
           finally {
           }
           //--------- end of CUSTOMIZED -------------------------
         if(_internalMap.containsKey(prop.getGcname())) {
                   InternalPortalLogger iportallogger = (InternalPortalLogger)_internalMap.get(prop.getGcname());
                   // Each level is stored as node id, the separator literal and severity, which
                   // setJ2eeLogger splits apart again.
                   iportallogger.addlevel(nodeid.concat("\u00c2\u00a7").concat(prop.getGeseverity()));
                   iportallogger.addPathto(instancepath, filename, nodeid, hostname);
                  } 
         else {
                  InternalPortalLogger iportallogger = new InternalPortalLogger(prop.getGcname(), instancepath, filename, nodeid, hostname, nodeid.concat("\u00c2\u00a7").concat(prop.getGeseverity()));
                  _internalMap.put(prop.getGcname(), iportallogger);
                  _loggerList.add(prop.getGcname()); }
           // First one wins: an existing "name@nodeid" entry is kept, so only changeCtrlMap can
           // replace it.
           intController = prop.getGcname().concat("@").concat(nodeid); 
           if(!categories) {
           if (! _internalCtrlMap.containsKey(intController)) {
               ilogcontroller = new InternalLogController(intController, " ", prop.getGeseverity(), refdestList, refdesttypeList, global, instancepath, hostname, nbr);
               _internalCtrlMap.put(intController,ilogcontroller);
            }
           }
           else if (! _internalCatMap.containsKey(intController)) {
                  ilogcontroller = new InternalLogController(intController, " ", prop.getGeseverity(), refdestList, refdesttypeList, global, instancepath, hostname, nbr);
                  _internalCatMap.put(intController,ilogcontroller);
               }
} 


/**
 * Copies the global Dispatcher entry of every known name to each D_ node of the tab, and the
 * global Server entry to each S_ node, skipping pairs that already have an entry.
 * getJ2EEConfiguration calls it after adding an instance node and before reading that instance's
 * stores, so customized values can then replace the copies. The global nodes themselves are not
 * touched.
 */
private static void supplementControllerMap(String tabname) {
          
    String tab =" ";
    String nodeid = " ";
    String tooltip = " ";
    String comparenode = " ";
    List j2eelevelList = new ArrayList();
    String tabAndNode = " ";
    String[] tabPlusNode = new String[2];
    String number = " ";
    int nbr = 1;
    int itx = 0;
    String hostname = " ";
    String instancepath = " ";
    boolean categories = false;
    if(tabname.equals("J2EE-Categories")) {
        categories = true;} 
    else {categories = false;}
   // Names are taken sorted and without repeats; each walk over the node map visits every node of
   // every tab but acts only on the requested one.
   List sortedList = sortList(_loggerList);
// ----READ THE GLOBAL ENTRIES, THEN ADD them to the instance nodes----------
   for(Iterator it = sortedList.iterator(); it.hasNext();) {
              String cname = (String)it.next();
              InternalLogController dispController = new InternalLogController();
              InternalLogController serverController = new InternalLogController();
              dispController =  readCtrlMap(cname, "global Dispatcher", categories);
              serverController =  readCtrlMap(cname, "global Server", categories);
              Set mapkey = _internalNodeMap.entrySet();
              for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
                Map.Entry entries = (Map.Entry) ics.next();
                tabAndNode = (String)entries.getKey();
                InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabAndNode);
                nbr = inodeid.getPosition();
                hostname = inodeid.getHostname();
                instancepath = inodeid.getInstancepath();
                tabPlusNode = tabAndNode.split("@");
                if(tabPlusNode.length > 1) {
                            tab = tabPlusNode[0];
                            nodeid= tabPlusNode[1];}  
                if(tab.equals(tabname)) {
                    String intController = cname.concat("@").concat(nodeid);
                    // the global nodes are not processed
                    if  ((nodeid.equals("global Dispatcher") || nodeid.equals("global Server")) ) {
                    } else {
                              if (nodeid.startsWith("D_")) 
                              {   
                                   addCtrlMap(cname, nodeid, dispController, nbr, tabname, categories, instancepath, hostname);
                              } else
                              if (nodeid.startsWith("S_")) 
                              {
                                   addCtrlMap(cname, nodeid, serverController, nbr, tabname, categories, instancepath, hostname);
                              } 
                          } // else
                    }    //tab
                  }  // for mapkey
                  
                }

    
}


/**
 * Creates a "name@nodeid" entry from a template controller unless that key already exists.
 * Controller entries take the given instance path and host; category entries take the template's
 * path and store the node id in the host field.
 */
private static void addCtrlMap(String cname, String nodeid, InternalLogController contr, int nbr, String tab, boolean categories, String instancepath, String hostname) {
  String intcontroller = cname.concat("@").concat(nodeid);
  if(!categories) 
    {
    if (!_internalCtrlMap.containsKey(intcontroller)) {
        InternalLogController ilogcontroller = new InternalLogController(intcontroller, tab, contr.getSeverity(), contr.getDest(), contr.getDesttype(), contr.getGlobal(), instancepath, hostname, nbr);
        _internalCtrlMap.put(intcontroller,ilogcontroller); }
    }
   else 
  {
     if(! _internalCatMap.containsKey(intcontroller)) {
         InternalLogController ilogcontroller = new InternalLogController(intcontroller, tab, contr.getSeverity(), contr.getDest(), contr.getDesttype(), contr.getGlobal(),  contr.getPathto(), nodeid, nbr);
         _internalCatMap.put(intcontroller,ilogcontroller); } 
  }
}

/**
 * Returns a new controller filled from the "name@nodeid" entry of the controller or category map,
 * or an empty one when the key is absent; callers tell the two apart by a null controller name or
 * a null severity.
 */
private static InternalLogController readCtrlMap(String cname, String nodeid, boolean categories) {
      String intcontroller = cname.concat("@").concat(nodeid);
      InternalLogController controller = new InternalLogController();
     if(!categories) 
      {
         if (_internalCtrlMap.containsKey(intcontroller)) 
          { InternalLogController contr = (InternalLogController)_internalCtrlMap.get(intcontroller);
                 controller.setController(intcontroller);
                 controller.setDest(contr.getDest());
                 controller.setDesttype(contr.getDesttype());
                 controller.setGlobal(contr.getGlobal());
                 controller.setHostname(contr.getHostname());
                 controller.setPathto(contr.getPathto());
                 controller.setSeverity(contr.getSeverity());
                 controller.setTab(contr.getTab());
                 controller.setPosition(contr.getPosition());
            }
        }
     else 
        { if(_internalCatMap.containsKey(intcontroller)) 
            {   InternalLogController contr = (InternalLogController)_internalCatMap.get(intcontroller);
                  controller.setController(intcontroller);
                  controller.setDest(contr.getDest());
                  controller.setDesttype(contr.getDesttype());
                  controller.setGlobal(contr.getGlobal());
                  controller.setHostname(contr.getHostname());
                  controller.setPathto(contr.getPathto());
                  controller.setSeverity(contr.getSeverity());
                  controller.setTab(contr.getTab());
                  controller.setPosition(contr.getPosition());
                 
            } 
       }
      return controller;
} 

/**
 * Overwrites the key, flag, host, path, tab and position of the given controller, and its severity
 * only when the parsed one is non-null, then puts it in place of the existing entry. When the key
 * does not exist, nothing is stored.
 */
private static void changeCtrlMap(String cname, String nodeid, InternalLogController controller, InternalXMLProperties prop, String global, int nbr, String instancepath, String hostname,String tab, boolean categories) {
      String intcontroller = cname.concat("@").concat(nodeid);
      
      controller.setController(intcontroller);
      controller.setGlobal(global);
      controller.setHostname(hostname);
      controller.setPathto(instancepath);
      if(!(prop.getGeseverity()== null)) {
         controller.setSeverity(prop.getGeseverity());}
      controller.setTab(tab);
      controller.setPosition(nbr);
    if(!categories) 
     {
        if (_internalCtrlMap.containsKey(intcontroller)) {
        _internalCtrlMap.remove(intcontroller);
        _internalCtrlMap.put(intcontroller,controller);
        }
      }
    else { 
        if (_internalCatMap.containsKey(intcontroller)) 
    {
         _internalCatMap.remove(intcontroller);
          _internalCatMap.put(intcontroller,controller);
    }   
  }
      
 } 
/**
 * Replaces an existing "name@nodeid" entry with the given controller; an absent key stays absent.
 */
private static void setParentDestination(String cname, String nodeid, InternalLogController controller, boolean categories) {
    String intcontroller = cname.concat("@").concat(nodeid);
    if(!categories) 
     {
        if (_internalCtrlMap.containsKey(intcontroller)) {
        _internalCtrlMap.remove(intcontroller);
        _internalCtrlMap.put(intcontroller,controller);
        }
      }
    else { 
        if (_internalCatMap.containsKey(intcontroller)) 
    {
         _internalCatMap.remove(intcontroller);
          _internalCatMap.put(intcontroller,controller);
    }   
  }
}
/**
 * For each known name and each node, a controller that has a severity but no destinations inherits
 * the destination list of its nearest ancestor on the same node. It runs on the first render after
 * all stores are read, so ancestors from every store are available.
 */
private static void destinationRefill() {
    String nodeid = " ";
    List destinationList = new ArrayList();
    String tabAndNode = " ";
    String[] tabPlusNode = new String[2];
    String number = " ";
    int nbr = 1;
    boolean categories = false;
    InternalLogController currentController = new InternalLogController();
   List sortedList = sortList(_loggerList);
   for(Iterator it = sortedList.iterator(); it.hasNext();) {
              String cname = (String)it.next();
              if(cname.startsWith("/")) {categories = true;} 
                else {categories = false;}
    
      Set mapkey = _internalNodeMap.entrySet();
      for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
            Map.Entry entries = (Map.Entry) ics.next();
            tabAndNode = (String)entries.getKey();
            InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabAndNode);
            nbr = inodeid.getPosition();
            tabPlusNode = tabAndNode.split("@");
            if(tabPlusNode.length > 1) {
                nodeid= tabPlusNode[1];}
           // The three J2EE tabs share their node ids, so the same "name@nodeid" is checked up to
           // once per tab; after the first refill its list is no longer empty and later passes
           // leave it alone.
           currentController = readCtrlMap(cname, nodeid, categories);  
           if((currentController.getDest().size() == 0) && (! (currentController.getSeverity() == null))) 
           {
               // parent destination supplement
               destinationList = getParentDestination(cname, nodeid, categories);
               // all destinations have to be transferred from parent
               if(destinationList.size() > 0) 
               {
                   currentController.setDest(destinationList);
                   setParentDestination(cname, nodeid, currentController, categories);
               }
       
        }
      }  // nodes
    }  // loggers
}

/**
 * Walks up the name by cutting off its last segment ("." for controllers, "/" for categories)
 * until an ancestor on the same node has destinations. Example: "com.acme.web" tries "com.acme",
 * then "com"; a category "/App/Sec" tries only "/App", because its remaining "/" is at index 0 and
 * the loop needs an index above 1. Returns an empty list when nothing is found.
 */
private static List getParentDestination(String cname, String nodeid, boolean categories) {
    List parentDestination = new ArrayList();
    InternalLogController parentController = new InternalLogController();
    boolean nextSearch = true;
    String parent = "";
    String compare = "";
    String separator = "";
    int index = 0;
    if(! categories) {separator = ".";} 
            else 
            {separator = "/";}
    compare = cname;
  // remove the last segment of the name until a parent with destinations is found
   while (nextSearch) {
     index = 0;
     index = compare.lastIndexOf(separator);
     if (index > 1) 
     {
                  parent = compare.substring(0, index);
      } else nextSearch = false;
      if(nextSearch) 
      {
          parentController = readCtrlMap(parent, nodeid, categories);
          if(! (parentController.getDest().size() == 0)) 
        {
                     // we found destinations
                     parentDestination = parentController.getDest();
                     nextSearch = false; 
        } else {
            compare = parent;   // search from new beginning
          }
        
    }
 }
   
 return parentDestination;
}

/**
 * Records one parsed destination for one node: a level and file entry under its name in
 * _internalDestLevelMap, the name and its full pattern in _destinationList and _logfilePattern on
 * first sight, and an entry keyed "name@nodeid" in _internalDestMap.
 */
private static void setDestinationMap(InternalXMLProperties prop,  String nodeid, String baselevel,String cfgStore, String instancepathx) {
    String pathto = " ";
    String global = "C";
    String hostname = " ";
    String instancepath = "";
    int indexUltimo = 0;
    int indexPenultimo = 0;
    int nbr = 0;
    // Position, host and path come from the node's Destination-tab entry; for a node not in the
    // map they stay 0, " " and empty.
    if(_internalNodeMap.containsKey("J2EE-Destination@".concat(nodeid))) {
        InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get("J2EE-Destination@".concat(nodeid));
        nbr = inodeid.getPosition();
        hostname = inodeid.getHostname();
        instancepath = inodeid.getInstancepath();
    }
    try { 
        // At component level the flag is "C" for custom-log-configuration.xml and " " otherwise.
        // At instance level every parsed store is flagged "C", and its values replace an entry
        // that supplementDestinationMap already copied to this node; changeDestMap gets a fresh
        // template, so fields missing from the store are not carried over from the copy.
        if(baselevel == "C") 
        {
            // check whether the destination is customized ?
            if (cfgStore.endsWith("custom-log-configuration.xml")) {
                        global = "C";
            } else {global = " ";
            }
             if(cfgStore.substring(5).startsWith("dispatcher/config")) 
             {}
             else if(!cfgStore.substring(5).startsWith("server/config")) 
             {}
        } else if(baselevel == "I") {
                      global = "C"; 
                       InternalLogDestination serverDestination = new InternalLogDestination();
                       changeDestMap (prop.getDestination(), nodeid, serverDestination, prop, global, nbr, instancepath, hostname,"J2EE-Destination");
            }
        }
    catch (Exception ex) {
        Log.errorT("setDestinationMap: ",(" failed "+ ex));
             }
       finally {
       }
         if(_internalDestLevelMap.containsKey(prop.getDestination())) {
               InternalPortalLogger iportallogger = (InternalPortalLogger)_internalDestLevelMap.get(prop.getDestination());
               iportallogger.addlevel(nodeid.concat("\u00c2\u00a7").concat(prop.getDestseverity()));
               // Patterns are stored without their first two characters, so "./log/app.log"
               // becomes "log/app.log". A missing pattern, or one shorter than two characters,
               // throws here, and the caller's catch ends the rest of that element.
               iportallogger.addPathto(" ", prop.getDestpattern().substring(2), nodeid, hostname);  
         }    
         else {
               InternalPortalLogger iportallogger = new InternalPortalLogger(prop.getDestination(), " ", prop.getDestpattern().substring(2) , nodeid, hostname, nodeid.concat("\u00c2\u00a7").concat(prop.getDestseverity()));
               _internalDestLevelMap.put(prop.getDestination(), iportallogger);
               _destinationList.add(prop.getDestination());
               _logfilePattern.add(prop.getDestpattern());
         }
         // First one wins for each "name@nodeid", as for controllers.
         String dest = prop.getDestination().concat("@").concat(nodeid);
         if (! _internalDestMap.containsKey(dest)) {
             InternalLogDestination ilogdestination = new InternalLogDestination(dest, instancepath, prop.getDestformatter(),prop.getDesttype(), prop.getDestpattern().substring(2), prop.getDestseverity(), prop.getDestcount(), prop.getDestlimit(), global, hostname, nbr);
             _internalDestMap.put(dest,ilogdestination);
         }
         
}



/**
 * Copies the global Dispatcher and global Server entries of every destination to the D_ and S_
 * nodes of the tab that lack one, the counterpart of supplementControllerMap for _internalDestMap.
 * Names are taken in insertion order, which does not change the result because each key is written
 * at most once.
 */
private static void supplementDestinationMap(String tabname) {
         String tab =" ";
         String nodeid = " ";
         String tooltip = " ";
         String comparenode = " ";
         List j2eelevelList = new ArrayList();
         String tabAndNode = " ";
         String[] tabPlusNode = new String[2];
         String number = " ";
         int nbr = 1;
         int itx = 0;
         String hostname = " ";
         String instancepath = " ";
         for(Iterator it = _destinationList.iterator(); it.hasNext();) {
             String cname = (String)it.next();
             InternalLogDestination dispDestination = new InternalLogDestination();
             InternalLogDestination serverDestination = new InternalLogDestination();
             dispDestination = readDestMap(cname, "global Dispatcher");
             serverDestination = readDestMap(cname, "global Server");
             Set mapkey = _internalNodeMap.entrySet();
             for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
                  Map.Entry entries = (Map.Entry) ics.next();
                 tabAndNode = (String)entries.getKey();
                 InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabAndNode);
                 nbr = inodeid.getPosition();
                 hostname = inodeid.getHostname();
                 instancepath = inodeid.getInstancepath();
                 tabPlusNode = tabAndNode.split("@");
                 if(tabPlusNode.length > 1) {
                        tab = tabPlusNode[0];
                        nodeid= tabPlusNode[1];}  
                 if(tab.equals(tabname)) {
                     String intdestination = cname.concat("@").concat(nodeid);
                     // the global nodes are not processed
                     if  ((nodeid.equals("global Dispatcher") || nodeid.equals("global Server")) ) {
                     } else {
                               if (nodeid.startsWith("D_")) 
                               {   
                                    addDestMap(cname, nodeid, dispDestination, nbr, tabname, instancepath, hostname);
                               } else
                               if (nodeid.startsWith("S_")) 
                               {
                                    addDestMap(cname, nodeid, serverDestination, nbr, tabname, instancepath, hostname);
                               } 
                           } // else
                     }    //tab
                   }  // for mapkey
          }
}

/**
 * Creates a "name@nodeid" destination from the template, with the node's path, host and position,
 * unless that key already exists.
 */
private static void addDestMap(String cname, String nodeid, InternalLogDestination dest, int nbr, String tab, String instancepath, String hostname) {
     String intdestination = cname.concat("@").concat(nodeid);
     if (! _internalDestMap.containsKey(intdestination)) {
              InternalLogDestination ilogdestination = new InternalLogDestination(intdestination, instancepath, dest.getFormatter(),dest.getType(), dest.getPattern(), dest.getSeverity(), dest.getCount(), dest.getLimit(), dest.getGlobal(), hostname, nbr );  
              _internalDestMap.put(intdestination,ilogdestination); }
} 


/**
 * Returns a copy of the "name@nodeid" entry, or an empty destination whose null severity makes
 * populateJ2EEDestination leave the cell blank.
 */
private static InternalLogDestination readDestMap(String cname, String nodeid) {
     String intdestination = cname.concat("@").concat(nodeid);
     InternalLogDestination destination = new InternalLogDestination();
     if (_internalDestMap.containsKey(intdestination)) 
     { 
         InternalLogDestination contr = (InternalLogDestination)_internalDestMap.get(intdestination);
                 destination.setDestination(intdestination);
                 destination.setCount(contr.getCount());
                 destination.setGlobal(contr.getGlobal());
                 destination.setHostname(contr.getHostname());
                 destination.setLimit(contr.getLimit());
                 destination.setPathto(contr.getPathto());
                 destination.setFormatter(contr.getFormatter());
                 destination.setPattern(contr.getPattern());
                 destination.setPosition(contr.getPosition()); 
                 destination.setSeverity(contr.getSeverity());
                 destination.setType(contr.getType()); }

     return destination;
} 


/**
 * Writes the parsed values that are non-null, plus the node data, into the given destination, then
 * puts it in place of the existing entry; when the key does not exist, nothing is stored.
 */
private static void changeDestMap(String cname, String nodeid, InternalLogDestination destination, InternalXMLProperties prop, String global, int nbr, String instancepath, String hostname, String tab) {
     String intdestination = cname.concat("@").concat(nodeid);
     destination.setDestination(intdestination);
     if(!(prop.getDestcount()== null)) {
           destination.setCount(prop.getDestcount()); }
     if(!(prop.getDestformatter()==null)) {
           destination.setFormatter(prop.getDestformatter());}
     destination.setGlobal(global);
     destination.setHostname(hostname);
     if(!(prop.getDestlimit()==null)) {     
              destination.setLimit(prop.getDestlimit());  }                 
     destination.setPathto(instancepath);
     if(!(prop.getDestpattern()==null)) {
          destination.setPattern(prop.getDestpattern().substring(2)); }     
     destination.setPosition(nbr); 
     if(!(prop.getDestseverity()==null)) {
          destination.setSeverity(prop.getDestseverity()); }        
     if(!(prop.getDesttype()==null)) {                          
          destination.setType(prop.getDesttype()); }                          

  
     if (_internalDestMap.containsKey(intdestination)) 
     {
         _internalDestMap.remove(intdestination);
          _internalDestMap.put(intdestination,destination);
    }


} 
/**
 * Returns the distinct strings of the list in natural order; for example ["b", "a", "b"] gives
 * ["a", "b"], and the list passed in is not changed. The InternalPortalLogger values only fill the
 * map and are discarded. A null entry makes the TreeMap throw NullPointerException.
 */
private static List sortList(List unsorted) {
    Map tempsortMap = new TreeMap(); 
    List sortedList = new ArrayList();
    String keyname = " ";
    String newkey = " ";
    // store data in temp
    for (Iterator it = unsorted.iterator(); it.hasNext();) {
         keyname = (String)it.next();
         if (!tempsortMap.containsKey(keyname)) {
             InternalPortalLogger sortobject = new InternalPortalLogger(keyname, " " );
             tempsortMap.put(keyname,sortobject); }
    
    } 
    // retrieve and store data in sortedList
    Set mapkey = tempsortMap.entrySet();
    for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
        Map.Entry entries = (Map.Entry) ics.next();
        newkey = (String)entries.getKey();
        sortedList.add(newkey);

    }
   return sortedList; 
}

/**
 * Adds a store under its name alone, ignoring the node id, and lists the name for the log-store
 * window; a name already present is left as it is.
 */
private static void addLogStoreMap(String storename, String nodeid, InternalLogStores store, String area, String areaname, String instancepath, String hostname) {
    String intlogstore = storename;
    if (! _internalLogStoresMap.containsKey(intlogstore)) {
             InternalLogStores ilogstore = new InternalLogStores(intlogstore, area, areaname, instancepath, hostname, nodeid);  
             _internalLogStoresMap.put(intlogstore,ilogstore); 
             _logstorePattern.add(intlogstore);
    }
} 

/**
 * Returns a filled copy for a known store name, or an empty object whose null store name tells
 * collectLogStores and onActionshowLogStorePattern that the name is unknown.
 */
private static InternalLogStores readSingleLogStoreMap(String storename) {
    String intlogstore = storename;
    InternalLogStores store = new InternalLogStores();
    if (_internalLogStoresMap.containsKey(intlogstore)) 
    { 
        InternalLogStores istore = (InternalLogStores)_internalLogStoresMap.get(intlogstore);
                store.setStorename(intlogstore);
                store.setArea(istore.getArea());
                store.setAreaname(istore.getAreaname());
                store.setHostname(istore.getHostname());
                store.setNodeid(istore.getNodeid());
                store.setPathto(istore.getPathto());
           }

    return store;
} 






private void clearControllerData() {
    
}

/**
 * Walks every main instance in _im and every component of each, pointing _gcm and then _gcc at the
 * current element before each read, since all lower-level readers take their input from those
 * cursors. Log stores are collected at main-instance and component level first. The component name
 * then decides whether getTREXConfiguration or getJ2EEConfiguration parses it; any other component
 * contributes only its log stores and its name.
 */
private static void readConfiguration(IPrivateLogConfigurationNW.IContextNode wdContext, boolean firstTime) {
     String component = "";
     String icomponent = "";
     String nodeid = "";
     String pnodeid = "";
     String cfgstorealias = "";
     String instancePath = "";
     String type = " ";
     String servertype = " ";
     List configurationsList = new ArrayList();
     String inodeid = "";
    Iterator iim = _im.iterator(); 
    while (iim.hasNext()) {
          IMainInstance icm =  (IMainInstance) iim.next();
           _gcm = icm;
           // A failure collecting main-instance log stores is logged, and the components are still
           // read.
           try {
                     collectLogStores("M", "");
               }
           catch (Exception ex) {
                 Log.errorT("collectLogStores: ",("setLogStores failed on level MainInstances "+ ex));
                       }
           finally {
           }
                     // read components
                   readComponent();
                     // Every entry per component
        Iterator iic = _ic.iterator();
        while (iic.hasNext()) {
              IComponent icc = (IComponent) iic.next();
              _gcc = icc;
              addComponent(_gcc.getName());
              // collect the logstores of the component
              try {
                   collectLogStores("C", "");
              } catch (Exception ex) {
                Log.errorT("collectLogStores: ",("setLogStores failed on level Component "+ ex));
                       }
               finally {
               }
               // An exact name match picks getTREXConfiguration and a name with the prefix checked
               // next picks getJ2EEConfiguration; both receive the caller's firstTime flag
               // unchanged.
               if (_gcc.getName().equals("TREX")) {  
                  getTREXConfiguration(wdContext, firstTime);
                  } else if (_gcc.getName().startsWith("SAP J2EE")) { // startsWith
                        getJ2EEConfiguration(wdContext, firstTime);
                   }
               }
    }
         
}


/**
 * Builds the nodes of the three J2EE tabs for component _gcc and parses its stores. When firstTime
 * is set it first adds the Name, global Dispatcher and global Server nodes at positions 0 to 2 and
 * reads the component stores as global values. Then, for each Server or Dispatcher instance, it
 * adds a node at the next free position on all three tabs, copies the global values to it and
 * reads the instance stores, which can override them.
 */
public static void getJ2EEConfiguration(IPrivateLogConfigurationNW.IContextNode wdContext, boolean firstTime) {
      String component = "";
      String icomponent = "";
      String nodeid = "";
      String pnodeid = "";
      String cfgstorealias = "";
      String instancePath = "";
      String type = " ";
      String servertype = " ";
      List configurationsList = new ArrayList();
      String inodeid = "";
      try {
         if (firstTime) {
             // -----------put the global nodes in the InternalNodeMap linked to level tabs
             IConfigStores cfgstrs = _gcc.getConfigStores();
             instancePath = _gcm.getPath().concat(cfgstrs.getPath());
             addNodeID("J2EE-Categories","Name",0, instancePath,_gcm.getHost());
             addNodeID("J2EE-Categories","global Dispatcher",1, instancePath,_gcm.getHost());
             addNodeID("J2EE-Categories","global Server",2, instancePath, _gcm.getHost());
             addNodeID("J2EE-Controller","Name",0, instancePath,_gcm.getHost());
             addNodeID("J2EE-Controller","global Dispatcher",1, instancePath,_gcm.getHost());
             addNodeID("J2EE-Controller","global Server",2, instancePath,_gcm.getHost());
             addNodeID("J2EE-Destination","Name",0, instancePath,_gcm.getHost());
             addNodeID("J2EE-Destination","global Dispatcher",1, instancePath,_gcm.getHost());
             addNodeID("J2EE-Destination","global Server",2, instancePath,_gcm.getHost());
            // read the global (default) values of the component config stores
                 nodeid = "global Dispatcher";
                      readConfigStore("C", nodeid, instancePath);
            // Only the local copy is cleared, so every call made with firstTime true, for example
            // for a second matching component, reads the global values again.
            firstTime = false;
          } // firstTime
        }
        catch (Exception ex) {
                 Log.errorT("global addNodeID: ",("addNodeID for global J2EE failed "+ ex));
             }
            finally {
           }
        //----------------
        // NOW GET DEPENDANT LOG CONFIGURATIONS FROM SERVICE (TYPE = I)
        //----------------
        readInstanceTypes();
        try {
        Iterator iis = _ii.iterator();
        while (iis.hasNext()) {
             IInstance ic =  (IInstance) iis.next();
              _gci = ic;
              try {
                   collectLogStores("I", nodeid);
                } catch (Exception ex) {
                   Log.errorT("collectLogStores: ",("setLogStores failed on level Instances "+ ex));
                         }
              finally {
              }
              // The node id is "S_" for instance types starting with S and "D_" otherwise,
              // followed by host, "_" and the instance node id: a Server instance with node id 12
              // on host h1 becomes "S_h1_12". Only the exact types Server and Dispatcher become
              // columns; log stores of other types are still collected above.
              servertype = ic.getType();
              if (servertype.startsWith("S")) { 
                  type = "S_";}
              else {type = "D_";}
              nodeid = type.concat(_gcm.getHost()).concat("_").concat(_gci.getNodeid());
              IConfigStores cfgstrs = _gci.getConfigStores();
              instancePath = _gcm.getPath().concat(cfgstrs.getPath());
              // Supplementing has to follow addNodeID, because the supplement methods only serve
              // nodes already in the node map, and has to precede readConfigStore("I"), because
              // customized values can only replace entries that exist. The three position counters
              // advance together, so an instance gets the same column number on all three tabs.
              if(_gcc.getName().startsWith("SAP J2EE")) {
              // ----- fill MAP 
                  if (ic.getType().equals("Server"))
                  {
                    addNodeID("J2EE-Categories", nodeid,_instanceCounter0, instancePath, _gcm.getHost());
                    _instanceCounter0 ++;
                    addNodeID("J2EE-Controller", nodeid,_instanceCounter1, instancePath, _gcm.getHost());
                    _instanceCounter1 ++;
                    addNodeID("J2EE-Destination", nodeid,_instanceCounter2, instancePath, _gcm.getHost());
                    _instanceCounter2 ++;
                    supplementControllerMap("J2EE-Categories" );
                    supplementControllerMap("J2EE-Controller" );
                    supplementDestinationMap("J2EE-Destination" );
                    readConfigStore("I", nodeid, instancePath);
                     }
                  else if (ic.getType().equals("Dispatcher")) {
                    addNodeID("J2EE-Categories", nodeid,_instanceCounter0, instancePath, _gcm.getHost());
                    _instanceCounter0 ++;
                    addNodeID("J2EE-Controller", nodeid,_instanceCounter1, instancePath, _gcm.getHost());
                     _instanceCounter1 ++;
                    addNodeID("J2EE-Destination", nodeid,_instanceCounter2, instancePath, _gcm.getHost());
                    _instanceCounter2 ++;
                    supplementControllerMap("J2EE-Categories" );
                    supplementControllerMap("J2EE-Controller" );
                    supplementDestinationMap("J2EE-Destination" );
                    readConfigStore("I", nodeid, instancePath);
                    }
            }  //startsWith
     }  // while
     } catch (Exception ex) {
         Log.errorT("ConfigStore",("calling readConfigStore(I)"+ ex));
     }
     finally{
     }
}


/**
 * Adds the main instance host as a TREXHosts row and as the node of the "TREX" tab at the next
 * _instanceCounter4 position, then reads the component stores with the host as node id and the
 * main instance path as instance path. A failure in one step is logged and does not stop the
 * other.
 */
public static void getTREXConfiguration(IPrivateLogConfigurationNW.IContextNode wdContext, boolean firstTime) {
    // table for host can be shown or not as a secondary client header
    IPrivateLogConfigurationNW.ITREXHostsNode tnode = wdContext.nodeTREXHosts();
    IPrivateLogConfigurationNW.ITREXHostsElement telem = tnode.createTREXHostsElement();
    telem.setHost01(_gcm.getHost());
    tnode.addElement(telem);
     // for TREX the host is the only node; no nodeid's are scanned
    try {
             addNodeID("TREX", _gcm.getHost(),_instanceCounter4, _gcm.getPath(), _gcm.getHost());
             _instanceCounter4 ++;
      } catch (Exception ex) {
          Log.errorT("addNodeID:",("addNodeID for TREX failed "+ ex));
         }
        finally {
        }
    // we use host as nodeid for TREX
    try {
          readConfigStore("C", _gcm.getHost(), _gcm.getPath());
         } catch (Exception ex) {
               Log.errorT("addNodeID: ",("readConfigStore failed "+ ex));
             }
           finally {
           }
}

/**
 * Records each component name once, with the name itself as value.
 */
public static void addComponent(String component) {

     if (! _internalCompMap.containsKey(component)) {
         _internalCompMap.put(component,component);
    }
}


/**
 * Adds one row per logger name to Node_0, with the name in column 0. For each stored level it
 * splits the node id from the severity at the separator literal, maps node ids ending in a global
 * name to that global node, looks the node up on the given tab, and gathers destination details
 * into tooltip.
 */
public static void setJ2eeLogger(int index, String tab, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
    
        String tooltip = " ";
        String comparenode = " ";
        List j2eelevelList = new ArrayList();
        String[] idAndValue = new String[2];
        String number = " ";
        int nbr = 1;
        int itx = 0;
        idAndValue [0] = "";
        idAndValue [1] = "";
        String hostname = " ";
        String instancepath = " ";
        IWDContext context =  view.getContext();
        IWDNodeInfo nodeinfo = context.getRootNodeInfo().getChild("Node_".concat(Integer.toString(index)));
        IPrivateLogConfigurationNW.INode_0Node node0 = wdContext.nodeNode_0();
        if(_loggerList.isEmpty()) {}
        // Unlike the populate methods this iterates _loggerList directly, so names come in
        // first-seen order and category names are not filtered out.
        for(Iterator it = _loggerList.iterator(); it.hasNext();) {
         String cname = (String)it.next();
         IWDNodeElement nelem = node0.createElement();
         setControllerName(nelem, cname, tooltip, index, tab, view, wdContext);
         if (!_internalMap.containsKey(cname)) {
             boolean key = false; }
          if(_internalMap.containsKey(cname)) {
               InternalPortalLogger iplogger = (InternalPortalLogger)_internalMap.get(cname);
               int ix = 0;
             j2eelevelList.clear();
             j2eelevelList = iplogger.getLevels();
               String loggername = iplogger.getLoggername();
              int loglevel2 = j2eelevelList.size();
              for (Iterator il = j2eelevelList.listIterator(); il.hasNext();)  {
                          String loglevel = il.next().toString();
                          // A level without the separator splits into one part, keeps the previous
                          // comparenode and gets the severity " ".
                          idAndValue = loglevel.split("\u00c2\u00a7");
                          if (idAndValue.length > 1) {
                              if(idAndValue[0].endsWith("global Dispatcher")) {
                                      comparenode = tab.concat("@").concat("global Dispatcher");} 
                              else if(idAndValue[0].endsWith("global Server")) {
                                      comparenode = tab.concat("@").concat("global Server");}
                              else { comparenode = tab.concat("@").concat(idAndValue[0]);}
                              }
                          if(_internalNodeMap.containsKey(comparenode))  {
                                  InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(comparenode);
                                   nbr = inodeid.getPosition();
                                  hostname = inodeid.getHostname();
                                  instancepath = inodeid.getInstancepath();
                              }
                          if (idAndValue.length > 1) {
                             loglevel =  idAndValue[1];} else 
                             {loglevel = " ";} 
                              tooltip = " ";
                             // read the columns only
                             String intController = cname.concat("@").concat(idAndValue[0]);
                             if(_internalCtrlMap.containsKey(intController)) 
                               {   InternalLogController ilogcontroller = (InternalLogController)_internalCtrlMap.get(intController);
                                   int count = 1;
                                   for(Iterator itctrl = ilogcontroller.getDest().iterator(); itctrl.hasNext();) {
                                     String mapdest = (String)itctrl.next(); 
                                     String dest = idAndValue[0].concat("\u00c2\u00a7").concat(mapdest); 
                                     if(_internalDestMap.containsKey(dest)) {
                                          InternalLogDestination idestination = (InternalLogDestination) _internalDestMap.get(dest);
                                          String tooltiptemp = " ; Pattern: " + idestination.getPattern() + "; count: " + idestination.getCount() + "; limit: " + idestination.getLimit() + "; type: " + idestination.getType();
                                          tooltip = tooltip.concat(tooltiptemp);
                                      }
                                count ++;
                                  }  // FOR 
                            }
                           ix++;
                       }  // FOR
                     node0.addElement(nelem); } 
   
    } // first FOR
        
  }


/**
 * Fills Node_0 with one row per category name (a name starting with "/"), in sorted order. For
 * every D_ or S_ node of the tab it reads the category's entry and, when it has a severity, writes
 * it into the column of the entry's position with a tooltip listing its destinations; for two
 * destinations the tooltip is " 1 . Destination: app_a;   2 . Destination: app_b;   ", with " ;
 * (C) = Customized!" appended when the entry is flagged "C". A row is added even when no cell gets
 * a value.
 */
private static void populateJ2EECategories(int index, String tabname, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
        String tab =" ";
        String nodeid = " ";
        String tooltip = " ";
        String comparenode = " ";
        List tabAndNodeList = new ArrayList();
        String tabAndNode = " ";
        String[] tabPlusNode = new String[2];
        String number = " ";
        int nbr = 1;
        int itx = 0;
        boolean categories = false;
        String hostname = " ";
        String instancepath = " ";
        IWDContext context =  view.getContext();
        IWDNodeInfo nodeinfo = context.getRootNodeInfo().getChild("Node_".concat(Integer.toString(index)));
        IPrivateLogConfigurationNW.INode_0Node node0 = wdContext.nodeNode_0();
        if (tabname.equals("J2EE-Categories") ) {
            categories = true;} 
        else {categories = false;
        }
        List sortedList = sortList(_loggerList);
        for(Iterator it = sortedList.iterator(); it.hasNext();) {
                String cname = (String)it.next();
        // loop only if categories   begins with "/"
                if(cname.startsWith("/")) {
                    IWDNodeElement nelem = node0.createElement();
                    setControllerName(nelem, cname, tooltip, index, tab, view, wdContext);
                    InternalLogController currentController = new InternalLogController();  //** controller data collected per NODENAMEID
                    // read controller map and get the nodeid related ,distinct controllers
                    Set mapkey = _internalNodeMap.entrySet();
                    for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
                        Map.Entry entries = (Map.Entry) ics.next();
                        tabAndNode = (String)entries.getKey();
                        InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabAndNode);
                        nbr = inodeid.getPosition();
                        hostname = inodeid.getHostname();
                        instancepath = inodeid.getInstancepath();
                        tabPlusNode = tabAndNode.split("@");
                        if(tabPlusNode.length > 1) {
                              tab = tabPlusNode[0];
                              nodeid= tabPlusNode[1];}  
                        if(tab.equals(tabname)) {
                                String intController = cname.concat("@").concat(nodeid);
                                // the global nodes are not shown
                                if  ((nodeid.equals("global Dispatcher") || nodeid.equals("global Server"))) {
                                
                                } else {
                                           if (nodeid.startsWith("D_") || nodeid.startsWith("S_")) {
                                                    //read map
                                                    currentController =  readCtrlMap(cname, nodeid, categories);
                                                    tooltip = " ";
                                                    String nbrx = "";  // number of related destinations 
                                                    int i = 1;
                                                    for(Iterator itctrl = currentController.getDest().iterator(); itctrl.hasNext();) {  //** LOOP on destinations
                                                        String mapdest = (String)itctrl.next(); 
                                                        nbrx = Integer.toString(i);  
                                                        tooltip = tooltip.concat(Integer.toString(i)).concat(" . Destination: ").concat(mapdest).concat(";   ");
                                                        i++;
                                                       } // FOR
                                                    if(!(currentController.getSeverity()== null)) {
                                                         if (currentController.getGlobal().equals("C")) {
                                                              tooltip = tooltip.concat(" ;  (C) = Customized!");
                                                          }
                                                          // The column is the entry's stored position rather
                                                          // than the loop's nbr; the two agree because entries
                                                          // are created with their node's position.
                                                          setControllerValue(nelem, currentController.getSeverity(), currentController.getGlobal(), tooltip, index, currentController.getPosition()); 
                                                    }
                                               }   // D_ or S_
                                }  // else
                            
                        }  // tab
                     }  // for mapkey
                    node0.addElement(nelem);
                } //first controller check
                 
              } // name              
}


/**
 * Works like populateJ2EECategories for names not starting with "/": they are read from
 * _internalCtrlMap, since the tab name passed in makes categories false, and written to Node_1.
 */
private static void populateJ2EEController(int index, String tabname, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
        String tab =" ";
        String nodeid = " ";
        String tooltip = " ";
        String comparenode = " ";
        List tabAndNodeList = new ArrayList();
        String tabAndNode = " ";
        String[] tabPlusNode = new String[2];
        String number = " ";
        int nbr = 1;
        int itx = 0;
        boolean categories = false;
        String hostname = "";
        String instancepath = "";
        IWDContext context =  view.getContext();
        IWDNodeInfo nodeinfo = context.getRootNodeInfo().getChild("Node_".concat(Integer.toString(index)));
        IPrivateLogConfigurationNW.INode_1Node node1 =  wdContext.nodeNode_1();
      if (tabname.equals("J2EE-Categories") ) {
        categories = true;} 
      else {categories = false;
      }
      List sortedList = sortList(_loggerList);
      for(Iterator it = sortedList.iterator(); it.hasNext();) {                 
              String cname = (String)it.next();
              if(! cname.startsWith("/")) {
                  IWDNodeElement nelem = node1.createElement();
                  setControllerName(nelem, cname, tooltip, index, tab, view, wdContext);
                  InternalLogController currentController = new InternalLogController();  //** controller data collected per NODENAMEID
                 // read controller map and get the nodeid related ,distinct controllers
                  Set mapkey = _internalNodeMap.entrySet();
                  for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
                        Map.Entry entries = (Map.Entry) ics.next();
                        tabAndNode = (String)entries.getKey();
                        InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabAndNode);
                        nbr = inodeid.getPosition();
                        hostname = inodeid.getHostname();
                        instancepath = inodeid.getInstancepath();
                        tabPlusNode = tabAndNode.split("@");
                        if(tabPlusNode.length > 1) {
                            tab = tabPlusNode[0];
                            nodeid= tabPlusNode[1];}  
                        if(tab.equals(tabname)) {
                              String intController = cname.concat("@").concat(nodeid);
                              // the global nodes are not shown
                              if  ((nodeid.equals("global Dispatcher") || nodeid.equals("global Server"))) {
                               } else {
                                      if (nodeid.startsWith("D_")|| nodeid.startsWith("S_")) {
                                                //read map
                                                currentController =  readCtrlMap(cname, nodeid, categories);
                                               tooltip = " ";
                                               String nbrx = "";  // number of related destinations 
                                               int i = 1;
                                               for(Iterator itctrl = currentController.getDest().iterator(); itctrl.hasNext();) {  //** LOOP on destinations
                                                   String mapdest = (String)itctrl.next(); 
                                                   nbrx = Integer.toString(i);  
                                                   tooltip = tooltip.concat(Integer.toString(i)).concat(" . Destination: ").concat(mapdest).concat(";   ");
                                                   i++;
                                                   } // FOR
                                               if(!(currentController.getSeverity()== null)) {
                                                   if (currentController.getGlobal().equals("C")) {
                                                      tooltip = tooltip.concat(" ;  (C) = Customized!");
                                                   }
                                                   setControllerValue(nelem, currentController.getSeverity(), currentController.getGlobal(), tooltip, index, currentController.getPosition()); 
                                                    }
                                            }   // D_ or S_
                               }
                             }  //tab
                         } // for mapkey
                  node1.addElement(nelem);
                } 
         }
}


/**
 * Fills Node_2 with one row per distinct destination name, sorted, and for each D_ or S_ node
 * writes the destination's severity into the column of its position, with pattern, count, limit
 * and type in the tooltip.
 */
private static void populateJ2EEDestination(int index, String tabname, IWDView view, IPrivateLogConfigurationNW.IContextNode wdContext) {
         String tab =" ";
         String nodeid = " ";
         String tooltip = " ";
         String comparenode = " ";
         List tabAndNodeList = new ArrayList();
         String tabAndNode = " ";
         String[] tabPlusNode = new String[2];
         String number = " ";
         int nbr = 1;
         int itx = 0;
         String hostname = "";
         String instancepath = "";
         IWDContext context =  view.getContext();
         IWDNodeInfo nodeinfo = context.getRootNodeInfo().getChild("Node_".concat(Integer.toString(index)));
         IPrivateLogConfigurationNW.INode_2Node node2 = wdContext.nodeNode_2();
          List sortedList = sortList(_destinationList);
         for(Iterator it = sortedList.iterator(); it.hasNext();) {
                 String cname = (String)it.next();
                 IWDNodeElement nelem = node2.createElement();
                  setControllerName(nelem, cname, tooltip, index, tab, view, wdContext);
                  InternalLogDestination currentDestination = new InternalLogDestination();
                  Set mapkey = _internalNodeMap.entrySet();
                  for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
                    Map.Entry entries = (Map.Entry) ics.next();
                    tabAndNode = (String)entries.getKey();
                    InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabAndNode);
                    nbr = inodeid.getPosition();
                    hostname = inodeid.getHostname();
                    instancepath = inodeid.getInstancepath();
                    tabPlusNode = tabAndNode.split("@");
                    if(tabPlusNode.length > 1) {
                        tab = tabPlusNode[0];
                        nodeid= tabPlusNode[1];}  
                    if(tab.equals(tabname)) {
                            String intDest = cname.concat("@").concat(nodeid);
                            // the global nodes are not shown
                            if  ((nodeid.equals("global Dispatcher") || nodeid.equals("global Server"))) {
                            } else {
                                   if (nodeid.startsWith("D_") || nodeid.startsWith("S_")) {
                                            //read map
                                             currentDestination = readDestMap(cname, nodeid);
                                             // Unset fields are concatenated as "null", for
                                             // example "Pattern: log/app.log; count: 5; limit:
                                             // 100; type: null".
                                             tooltip = "Pattern: " + currentDestination.getPattern() + "; count: " + currentDestination.getCount() + "; limit: " + currentDestination.getLimit() + "; type: " + currentDestination.getType();
                                              if(!(currentDestination.getSeverity()== null)) {
                                                  setControllerValue(nelem, currentDestination.getSeverity(), currentDestination.getGlobal(), tooltip, index, currentDestination.getPosition() );
                                             }  
                                    }
                             }
                            }  //tab
                     }  // for
                  node2.addElement(nelem);
          }
  
  }



// Trex
public static void setTxLogger(IPrivateLogConfigurationNW.IContextNode wdContext) {
     // Fills TREXLogging with one row per key in txloggerList, or one placeholder row when the
     // list is empty. The levels of each entry go into NODE01 to NODE05 in order.
     String key = "";
     String value = "";
     List txlevelList = new ArrayList();
     IPrivateLogConfigurationNW.ITREXLoggingNode iinode =  wdContext.nodeTREXLogging();
     if(txloggerList.isEmpty()) {
         IPrivateLogConfigurationNW.ITREXLoggingElement log = iinode.createTREXLoggingElement();
         log.setLOGGER("no logger available");
         iinode.addElement(log); }
     for(Iterator it = txloggerList.iterator(); it.hasNext();) {
         String loggername = (String)it.next();   
         // A null key is replaced by a placeholder text before the lookup, so it shows up as a
         // "Key not there" row instead of failing.
         if (loggername == null) {
           loggername = "logger==null ";}
         if (!_internalTxMap.containsKey(loggername)) {
             IPrivateLogConfigurationNW.ITREXLoggingElement log = iinode.createTREXLoggingElement();
             log.setLOGGER("Key not there: ".concat(loggername));
             iinode.addElement(log);   }
          else { 
                  InternalPortalLogger iplogger = (InternalPortalLogger)_internalTxMap.get(loggername);
                  IPrivateLogConfigurationNW.ITREXLoggingElement log = iinode.createTREXLoggingElement();
                  log.setLOGGER(loggername);
                  int ix = 0;
                  txlevelList.clear();
                  txlevelList = iplogger.getLevels();
                  int loglevel2 = txlevelList.size();
                  for (Iterator il = txlevelList.listIterator(); il.hasNext();)  {
                         String loglevel = il.next().toString();
                         if (loglevel == null) {
                           loglevel = "loglevel==null";}
                         // A sixth or later level overwrites NODE05, wrapped in "!!", so only the
                         // last one stays visible: with seven levels a to g, NODE05 ends as
                         // "!!g!!".
                         switch(ix) {
                          case 0: log.setNODE01(loglevel);  
                                    break;
                          case 1: log.setNODE02(loglevel);
                                    break;
                          case 2: log.setNODE03(loglevel);
                                    break;
                          case 3: log.setNODE04(loglevel);
                                    break;
                          case 4: log.setNODE05(loglevel);
                                     break;
                        
                          default: log.setNODE05("!!".concat(loglevel).concat("!!"));
                                   }  // case
                    // move index of 'case'
                    ix++;
              }  // for il
          iinode.addElement(log); 
       } //else
   }  //for
    
}


/**
 * For each tab in sorted order it declares the context attributes and builds tab, table and
 * columns through createContext, using the tab's counter and the running index 0, 1, 2 as Node_
 * number. It then passes every node entry of every tab to setColumnHeader with that index; since
 * the J2EE tabs give an instance the same position, the header of a column receives that
 * instance's node id whichever tab's entry writes it.
 */
public static void createLayout(IPrivateLogConfigurationNW.IContextNode wdContext,IWDView view) {
     int count = 0;
     String tabname = " ";
     String tabAndNode = "";
     String number = "";
     String numberofNodes =" ";
     int nbr = 0;
     int counter = 0;
     int componentnumber = 0;
     String[] tabPlusNode = new String[2];
     String tab = " ";
     String nodeid = " ";
     Set mapkeyCounter = _internalCounterMap.entrySet();
     for (Iterator icc = mapkeyCounter.iterator(); icc.hasNext();) {
              Map.Entry entriesCounter = (Map.Entry) icc.next();
              tabname = (String)entriesCounter.getKey();  // this is the tab
              InternalCounter icmap = (InternalCounter)_internalCounterMap.get(tabname);
              // The counter equals the last position used on the tab, so createContext makes
              // positions 0 through counter.
              counter = icmap.getCount(); 
              createContext(componentnumber,tabname, counter, view, wdContext); 
              // set the column headers of the nodes
               Set mapkey = _internalNodeMap.entrySet();
               for (Iterator ics = mapkey.iterator(); ics.hasNext();) {
                    Map.Entry entries = (Map.Entry) ics.next();
                    tabAndNode = (String)entries.getKey();  // this is the tab
                    InternalLogNodeID inodeid = (InternalLogNodeID)_internalNodeMap.get(tabAndNode);
                    nbr = inodeid.getPosition(); 
                    tabPlusNode = tabAndNode.split("@");
                    if(tabPlusNode.length > 1) {
                              tab = tabPlusNode[0];
                              nodeid= tabPlusNode[1];}  
                     // Position 0 is the Name node, so column 0 gets the header "Name".
                     setColumnHeader(componentnumber, nbr, tab, nodeid, view, wdContext);
              }  // node map
        componentnumber ++;
    }
}




/**
 * Registers nodeid on tab at the given column position, with its instance path and host, under key
 * "tab@nodeid", and keeps a per-tab counter in _internalCounterMap. The first node of a tab starts
 * the counter at 0, and every later call passes 1 to addCount before the duplicate check, so it
 * counts calls, not distinct nodes: Name, global Dispatcher, global Server and two instances make
 * four such calls, matching the last position, 4. A repeated key keeps its first position.
 */
public static void addNodeID(String tab, String nodeid, int instanceCounter, String instancepath, String hostname) throws RetrieveException {
     int counter = 0;
     String tabAndNode = tab.concat("@").concat(nodeid);
     if (_internalCounterMap.containsKey(tab)) {
         InternalCounter icmap = (InternalCounter)_internalCounterMap.get(tab);
         icmap.addCount(1);  
         counter = icmap.getCount(); 
         } else {
             InternalCounter icmap = new InternalCounter(tab, counter);
             _internalCounterMap.put(tab, icmap); 
              }
     if (! _internalNodeMap.containsKey(tabAndNode)) {
         // InternalNodeMap contains (tabname @ nodeid) with position of table
        try {
              InternalLogNodeID inodelogger = new InternalLogNodeID(tabAndNode, instanceCounter,instancepath, hostname);  
              _internalNodeMap.put(tabAndNode,inodelogger); 
           }
         catch(Exception ex) {
                 Log.errorT("Method addNodeID: ",("adding nodeid failed"+ ex));   
             }
             finally{
             }
    }
}



/**
 * Invalidates context nodes Node_0 to Node_9, Popup and NodeList, empties the shared maps and
 * lists, and resets the position counters to 3 for counters 0 to 3 and to 0 for counters 4 and 5.
 */
public void clearContext() {
    IPrivateLogConfigurationNW.INode_0Node node0 =  wdContext.nodeNode_0();
    node0.invalidate();
    IPrivateLogConfigurationNW.INode_1Node node1 =  wdContext.nodeNode_1();
    node1.invalidate();
    IPrivateLogConfigurationNW.INode_2Node node2 =  wdContext.nodeNode_2();
    node2.invalidate();
    IPrivateLogConfigurationNW.INode_3Node node3 =  wdContext.nodeNode_3();
    node3.invalidate();
    IPrivateLogConfigurationNW.INode_4Node node4 =  wdContext.nodeNode_4();
    node4.invalidate();
    IPrivateLogConfigurationNW.INode_5Node node5 =  wdContext.nodeNode_5();
    node5.invalidate();
    IPrivateLogConfigurationNW.INode_6Node node6 =  wdContext.nodeNode_6();
    node6.invalidate();
    IPrivateLogConfigurationNW.INode_7Node node7 =  wdContext.nodeNode_7();
    node7.invalidate();
    IPrivateLogConfigurationNW.INode_8Node node8 =  wdContext.nodeNode_8();
    node8.invalidate();
    IPrivateLogConfigurationNW.INode_9Node node9 =  wdContext.nodeNode_9();
    node9.invalidate();
    IPrivateLogConfigurationNW.IPopupNode  popupnode =  wdContext.nodePopup();
    popupnode.invalidate();
    IPrivateLogConfigurationNW.INodeListNode nodelist =  wdContext.nodeNodeList();
    nodelist.invalidate();
    _internalCompMap.clear();
    _internalNodeMap.clear();
    _internalCounterMap.clear();
    _internalMap.clear();
    _loggerList.clear();
    _internalDestLevelMap.clear();
    _destinationList.clear();
    _internalTxMap.clear();
    txloggerList.clear();
    _internalFormatterMap.clear();
    _internalDestMap.clear();
    _internalCtrlMap.clear();
    _internalCatMap.clear();
    // _internalTREXMap is an instance field, so clearing it affects only this controller, while
    // the maps cleared around it are shared.
    _internalTREXMap.clear();
    _internalLogStoresMap.clear();
    _instanceCounter0 = 3;
    _instanceCounter1 = 3;
    _instanceCounter2 = 3;
    _instanceCounter3 = 3;
    _instanceCounter4 = 0;  //TREX Host
    _instanceCounter5 = 0;
 }   
 
  /**
   * Cached Class objects for the UI element interfaces, loaded by name on first use through the
   * ternaries in createTabStripElement and createTabElement.
   */
  static Class iwdTabClass;
  /**
   * Loads a class by name and turns a missing class into NoClassDefFoundError, so callers need no
   * checked-exception handling.
   */
  static Class classForName(String className) {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
 

  static Class iwdTableClass;
  static Class iwdCaptionClass;
  static Class iwdTableColumnClass;
  static Class iwdTextViewClass;

  static Class logConfigurationNWClass;
   
  /**
   * Location for the debug traces in readComponent and readInstanceTypes, initialized through the
   * same cached class lookup.
   */
  private static final Location logger = Location.getLocation(logConfigurationNWClass == null ? (logConfigurationNWClass = classForName("com.sap.sup.admin.logmanager.LogConfigurationNW")) : logConfigurationNWClass);

  /**
   * When the class is loaded, writes the literal id string at info level to the named trace
   * location.
   */
  static
  {
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }
  
}
