/*
 * Builds and wires the controller of a garbage-collection chart view in a Web Dynpro component: it
 * declares the view's context tree, registers its actions, builds the UI element tree, and
 * forwards init, exit, view-modification, action and event calls to a GCGraphView delegate. Field
 * initializers build the node metadata first; the constructor then creates the root context node
 * from it, creates the delegate and registers eight actions by name. UI elements bind to context
 * paths such as GCSeries.Points.duration and look actions up by the names used at registration, so
 * node, attribute and action names must agree across the metadata, the constructor and the
 * UI-building methods. Incoming custom events are routed by handler-name string in
 * wdInvokeEventHandler.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.GCGraphView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDNumericValue;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDPoint;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSeries;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDTimeValue;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.WDBusinessGraphicsType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowHeadData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDToolBarButtonDesign;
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
 * Serves as the typed view controller handed to the delegate (IPrivateGCGraphView) and as the
 * IGCIViewDelegate for the framework side. It holds no chart logic of its own: data lives in the
 * context node tree and in the delegate, and the alter ego supplies element creation, actions,
 * localized texts and navigation.
 */
public class InternalGCGraphView implements IPrivateGCGraphView, IGCIViewDelegate {

	/**
	 * The controller's logger
	 */
	private static final Location logger = Location.getLocation(InternalGCGraphView.class);
	
	/**
	 * The alter ego that is responsible for this controller.
	 */
	private final IGCIView wdAlterEgo;
	
	/**
	 * The delegate for this view.
	 */
	private final GCGraphView delegate;
	
	/**
	 * View's repository metadata.
	 */
	IGCINodeInfo infoGCtypes = GCIContext.createNode("GCtypes", null, true, false, true, true, true, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("typename", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[])null);
	/**
	 * Instance field initializers run in textual order before the constructor body, so every
	 * metadata object exists by the time a later initializer or wdInitContextNode reads it.
	 * VmMemory holds name and size string pairs that feed Table_Memory in the heap-sizes tray.
	 */
	IGCINodeInfo infoVmMemory = GCIContext.createNode("VmMemory", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("size", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[])null);
	/**
	 * Restarts carries eleven attributes, but the UI built here binds only start, end, uptime and
	 * percentgctime in Table_Restarts, plus label as the text of the timeframe drop-down; the
	 * dates, record numbers, gcrestart and uptime_sec are not bound to any element in this file.
	 */
	IGCINodeInfo infoRestarts = GCIContext.createNode("Restarts", null, true, false, true, true, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("start", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("end", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("label", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("event_start", "java:java.util.Date", null, null, false, false), GCIContext.createAttribute("gcrecord_start", "ddic:com.sap.dictionary.integer", null, null, false, false), GCIContext.createAttribute("gcrestart", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("percentgctime", "ddic:com.sap.dictionary.double", null, null, false, false), GCIContext.createAttribute("uptime", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("uptime_sec", "ddic:com.sap.dictionary.long", null, null, false, false), GCIContext.createAttribute("gcrecord_end", "ddic:com.sap.dictionary.integer", null, null, false, false), GCIContext.createAttribute("event_end", "java:java.util.Date", null, null, false, false) }, (IGCINodeInfo[])null);
	/**
	 * GCstatistics has one attribute per column of Table_statistics, in the same order the columns
	 * are added: type, count, total and average duration, total and average recycled amount.
	 */
	IGCINodeInfo infoGCstatistics = GCIContext.createNode("GCstatistics", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("gctype", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("gccount", "ddic:com.sap.dictionary.integer", null, null, false, false), GCIContext.createAttribute("totalduration", "ddic:com.sap.dictionary.double", null, null, false, false), GCIContext.createAttribute("avgduration", "ddic:com.sap.dictionary.double", null, null, false, false), GCIContext.createAttribute("recycledtotal", "ddic:com.sap.dictionary.long", null, null, false, false), GCIContext.createAttribute("recycledavg", "ddic:com.sap.dictionary.long", null, null, false, false) }, (IGCINodeInfo[])null);
	/**
	 * GC declares no attributes of its own and is mapped to the path .TdaComp.VM.GC, the same
	 * TdaComp usage returned by wdGetTdaCompController. It must stay above infoVM, whose child
	 * array reads this field; declared below it, the field would still be null when that array is
	 * built.
	 */
	IGCINodeInfo infoGC = GCIContext.createMappedNode("GC", null, true, false, false, ".TdaComp.VM.GC", true, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
	/**
	 * VM is mapped to .TdaComp.VM and lists its mapped attributes explicitly, each repeating its
	 * own name as the mapping target, whereas the mapped attributes on the root Context use full
	 * paths such as .TdaComp.clusterModel. GC is its only child node, and none of these attributes
	 * is bound by the UI built in this file.
	 */
	IGCINodeInfo infoVM = GCIContext.createMappedNode("VM", null, true, true, true, ".TdaComp.VM", true, true, null, new IGCIAttributeInfo[] { 
		GCIContext.createMappedAttribute("Name", "Name", false),
		GCIContext.createMappedAttribute("numDumps", "numDumps", false),	
		
		GCIContext.createMappedAttribute("param_xmx", "param_xmx", false),
		GCIContext.createMappedAttribute("param_newsize", "param_newsize", false),
		GCIContext.createMappedAttribute("param_survivor", "param_survivor", false),
		GCIContext.createMappedAttribute("param_targetsurvivor", "param_targetsurvivor", false),
		
		GCIContext.createMappedAttribute("displayName", "displayName", false),
		GCIContext.createMappedAttribute("is620", "is620", false)
	}, new IGCINodeInfo[] { infoGC });
	/**
	 * DownloadDetails is mapped to the DownloadController usage instead of TdaComp; together with
	 * downloadData and downloadDescription on the root it is the part of the context tied to that
	 * usage, which code reaches through wdGetDownloadControllerController.
	 */
	IGCINodeInfo infoDownloadDetails = GCIContext.createMappedNode("DownloadDetails", null, true, false, false, ".DownloadController.DownloadDetails", true, true, null, new IGCIAttributeInfo[] { 
		GCIContext.createMappedAttribute("filename", "filename", false),
		GCIContext.createMappedAttribute("filetype", "filetype", false)
	}, (IGCINodeInfo[])null);
	/**
	 * Points is the row data behind both charts: timestamp feeds the time axis of the scatter
	 * chart, and available, duration and difference each feed one series in both charts. It must
	 * be declared before infoGCSeries, which nests it.
	 */
	IGCINodeInfo infoPoints = GCIContext.createNode("Points", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("timestamp", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("available", "ddic:com.sap.dictionary.double", null, null, false, false), GCIContext.createAttribute("duration", "ddic:com.sap.dictionary.double", null, null, false, false), GCIContext.createAttribute("difference", "ddic:com.sap.dictionary.double", null, null, false, false) }, (IGCINodeInfo[])null);
	/**
	 * GCSeries has no attributes and only nests Points; the scatter chart binds its series source
	 * to GCSeries and takes each series' points from GCSeries.Points, while the line chart binds
	 * straight to GCSeries.Points.
	 */
	IGCINodeInfo infoGCSeries = GCIContext.createNode("GCSeries", null, true, true, false, false, false, true, null, (IGCIAttributeInfo[])null, new IGCINodeInfo[] { infoPoints });
	/**
	 * The two attributes here are bound to the visible property of the line chart (visible_GC) and
	 * the scatter chart (visible_GCtime), so showing or hiding a chart is done by writing these
	 * context values rather than by touching the graphics elements.
	 */
	IGCINodeInfo infoVisibility = GCIContext.createNode("Visibility", null, true, true, false, false, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("visible_GCtime", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false), GCIContext.createAttribute("visible_GC", "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility", null, null, false, false) }, (IGCINodeInfo[])null);
	/**
	 * Context is the root node built by wdInitContextNode; its child array references every other
	 * top-level info field, so it has to remain the last initializer. numgclines is the only plain
	 * attribute created with both trailing flags true and its value is served by getNumgclines;
	 * clusterModel, downloadData and downloadDescription are mapped by path, and charttype is a
	 * local string.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("numgclines", "ddic:com.sap.dictionary.integer", null, null, true, true) , 
	 GCIContext.createMappedAttribute("clusterModel", ".TdaComp.clusterModel", false),
	 GCIContext.createAttribute("charttype", "ddic:com.sap.dictionary.string", null, null, false, false),
	 GCIContext.createMappedAttribute("downloadData", ".DownloadController.downloadData", false),
	 GCIContext.createMappedAttribute("downloadDescription", ".DownloadController.downloadDescription", false)},
	
	new IGCINodeInfo[] { infoGCtypes, infoVmMemory, infoRestarts, infoGCstatistics, infoVM, infoDownloadDetails, infoGCSeries, infoVisibility });
  
	/**
	 * This is the cached inner instance of the context node.
	 */
	private IPrivateGCGraphView.IContextNode contextNode;

	/**
	 * This method initializes the context node
	 */
	private void wdInitContextNode() {
	 // Passes this controller as owner and null as parent, making the node the root of the
	 // context; wdGetRootNode and wdGetContext both return this cached object and would return
	 // null if called before the constructor reached this method.
	 contextNode = new IPrivateGCGraphView.IContextNode(this, infoContext, (Node) null);
	}

	/**
	 * Returns the root context node of this controller.
	 */
	public IWDNode wdGetRootNode() {
		// The untyped root and the typed context returned below are the same object, so changes
		// made through either are seen through both.
		return contextNode;
	}

	/**
	 * Returns a typed context node for this controller.
	 * 
	 * @return Typed context node
	 */
	public IPrivateGCGraphView.IContextNode wdGetContext() {
		// Same instance as wdGetRootNode, typed so callers can use IContextNode's accessors
		// without a cast.
		return contextNode;
	}

	/**
	* Returns a typed action object for action <em>back</em>.
	* 
	* @return Typed action handle
	*/
	public IWDAction wdGetBackAction() {
		// Looks the action up by the exact name registered in the constructor; each accessor's
		// string must match that registration to reach the action object created there.
		return wdAlterEgo.getAction("back");
	}
 
	/**
	* Returns a typed action object for action <em>updateDiagram</em>.
	* 
	* @return Typed action handle
	*/
	public IWDAction wdGetUpdateDiagramAction() {
		// updateDiagram is also the action fired by the GC type drop-down in the diagram toolbar.
		return wdAlterEgo.getAction("updateDiagram");
	}
 
	/**
	* Returns a typed action object for action <em>left</em>.
	* 
	* @return Typed action handle
	*/
	public IWDAction wdGetLeftAction() {
		return wdAlterEgo.getAction("left");
	}
 
	/**
	* Returns a typed action object for action <em>right</em>.
	* 
	* @return Typed action handle
	*/
	public IWDAction wdGetRightAction() {
		// right, like left, is fired in this file only by the paging buttons of the diagram
		// toolbar.
		return wdAlterEgo.getAction("right");
	}
 
	/**
	* Returns a typed action object for action <em>zoomin</em>.
	* 
	* @return Typed action handle
	*/
	public IWDAction wdGetZoominAction() {
		return wdAlterEgo.getAction("zoomin");
	}
 
	/**
	* Returns a typed action object for action <em>zoomout</em>.
	* 
	* @return Typed action handle
	*/
	public IWDAction wdGetZoomoutAction() {
		return wdAlterEgo.getAction("zoomout");
	}
 
	/**
	* Returns a typed action object for action <em>selectNewTimeframe</em>.
	* 
	* @return Typed action handle
	*/
	public IWDAction wdGetSelectNewTimeframeAction() {
		// The scope drop-down in the diagram toolbar is wired to this same action name.
		return wdAlterEgo.getAction("selectNewTimeframe");
	}
 
	/**
	* Returns a typed action object for action <em>download</em>.
	* 
	* @return Typed action handle
	*/
	public IWDAction wdGetDownloadAction() {
		// download is fired by Button_download in the summary tray.
		return wdAlterEgo.getAction("download");
	}
 
	/**
	* Instantiates and returns a new unnamed action object.
	* 
	* @return new WDAction
	*/
	public IWDAction wdCreateAction(IPrivateGCGraphView.WDActionEventHandler eventHandler, String text) {
		// Passes a null name, so the action is reachable only through the returned object and not
		// through a getAction lookup by name like the eight actions created in the constructor.
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}
  
	/**
	* Instantiates a new named action object.
	* 
	* @param name The name of the action to be created
	* @return new Action with the specified name
	*/
	public IWDAction wdCreateNamedAction(IPrivateGCGraphView.WDActionEventHandler eventHandler, String name, String text) {
		// Lets callers add further named actions; the text comes from the caller, whereas the
		// constructor passes empty strings.
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}
  
	  
	/**
	 * This method creates a new <code>InternalGCGraphView</code> controller bound to the given alter ego.
	 * <br>
	 * @param alterEgo the alter ego
	 */
	public InternalGCGraphView(IGCIView alterEgo) {
		// The alter ego is stored first because both wdInitContextNode and the GCGraphView
		// constructor receive this controller and could reach the alter ego through wdGetAPI or
		// the action accessors.
		this.wdAlterEgo = alterEgo;
		// The context is built before the delegate, so a delegate that reads wdGetContext while
		// being constructed finds the root node instead of null.
		wdInitContextNode();
		delegate = new GCGraphView(this);
		// Each action is registered under the name that the accessors and the UI-tree builders
		// look up, paired with its event-handler constant; all eight exist before wdCreateUITree
		// can run, since that instance method can only be called once construction has finished.
		wdAlterEgo.createAction("back", IPrivateGCGraphView.WDActionEventHandler.BACK, "", "");
		wdAlterEgo.createAction("updateDiagram", IPrivateGCGraphView.WDActionEventHandler.UPDATE_DIAGRAM, "", "");
		wdAlterEgo.createAction("left", IPrivateGCGraphView.WDActionEventHandler.LEFT, "", "");
		wdAlterEgo.createAction("right", IPrivateGCGraphView.WDActionEventHandler.RIGHT, "", "");
		wdAlterEgo.createAction("zoomin", IPrivateGCGraphView.WDActionEventHandler.ZOOMIN, "", "");
		wdAlterEgo.createAction("zoomout", IPrivateGCGraphView.WDActionEventHandler.ZOOMOUT, "", "");
		wdAlterEgo.createAction("selectNewTimeframe", IPrivateGCGraphView.WDActionEventHandler.SELECT_NEW_TIMEFRAME, "", "");
		wdAlterEgo.createAction("download", IPrivateGCGraphView.WDActionEventHandler.DOWNLOAD, "", "");
	}
    
	/**
	 * This method returns the alter ego for API purposes.<br>
	 * @return the alter ego
	 */
	public IWDViewController wdGetAPI() {
		// Exposes the alter ego under the view controller interface, the way to reach framework
		// services this class does not wrap.
		return wdAlterEgo;
	}
    
	/**
	 * This method is called by the framework to initialize the controller.<br>
	 */
	public void wdDoInit() {
		// Tracing goes through the class-level Location, so the entry and exit of each lifecycle
		// step appear in the trace.
		logger.pathT("entering: wdDoInit");
		
		// Subscribe event
		wdAlterEgo.subscribeSelfToEvent("handleRecalcEvent",null,"TdaComp","RecalcEvent");
		
		// The subscription above names handleRecalcEvent, the same string wdInvokeEventHandler
		// dispatches on, and is in place before the delegate initializes.
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}


	/**
	 * This method is called by the framework before the controller is destroyed.<br>
	 */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		
		// Unsubscribe event
		wdAlterEgo.unsubscribeSelfFromEvent("handleRecalcEvent",null,"TdaComp","RecalcEvent");
		
		// Unsubscribing before the delegate exits mirrors wdDoInit, so the delegate's cleanup runs
		// after RecalcEvent handling has been detached; the arguments repeat the subscription's so
		// the same registration is removed.
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}


	/**
	 * Computes the calculated attribute <em>numgclines</em> via the delegate.
	 */
	public int getNumgclines(final IPrivateGCGraphView.IContextElement element) {
		int result;
		 // The computation lives entirely in the delegate; element belongs to the root Context
		 // node, where numgclines is declared.
		 result = delegate.getNumgclines(element);
		return result;
	}


	/**
	 * This method dispatches custom events (from this or another controller) to the corresponding
	 * event handler methods of the delegate.<br>
	 * @param eventName the name of the event handler to be invoked
	 * @param wdEvent contains the event
	 */
	public Object wdInvokeEventHandler(String eventName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
		// The handler name is logged on entry; the finally block logs exit whether a branch
		// returns or the not-found exception is thrown.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] {eventName});
		try {
		 // Each branch compares the requested name with a fixed string, calls the matching
		 // delegate method and returns null, so at most one handler runs per call; the names are
		 // distinct, so the order of the tests does not change the result. For example,
		 // "onActionzoomin" fails the first six tests and ends in delegate.onActionzoomin.
		 if ("onPlugdisplay".equals(eventName)) {
		 	delegate.onPlugdisplay(wdEvent);
			return null;
		 }
 
		 // Action handlers follow the pattern onAction plus the action name registered in the
		 // constructor, so back becomes onActionback; an action handled this way needs both a
		 // branch here and a wrapper method below.
		 if ("onActionback".equals(eventName)) {
		 	delegate.onActionback(wdEvent);
			return null;
		 }
 
		 if ("onActionupdateDiagram".equals(eventName)) {
		 	delegate.onActionupdateDiagram(wdEvent);
			return null;
		 }
 
		 if ("onActionleft".equals(eventName)) {
		 	delegate.onActionleft(wdEvent);
			return null;
		 }
 
		 if ("onActionright".equals(eventName)) {
		 	delegate.onActionright(wdEvent);
			return null;
		 }
 
		 if ("handleRecalcEvent".equals(eventName)) {
		 	// This is the only branch that reads an event parameter: the targetView string is
		 	// taken from the event and passed as a separate argument, matching the two-argument
		 	// handleRecalcEvent wrapper below.
		 	delegate.handleRecalcEvent(wdEvent,wdEvent.getString("targetView"));
			return null;
		 }
 
		 if ("onActionzoomin".equals(eventName)) {
		 	delegate.onActionzoomin(wdEvent);
			return null;
		 }
 
		 if ("onActionzoomout".equals(eventName)) {
		 	delegate.onActionzoomout(wdEvent);
			return null;
		 }
 
		 if ("onActionselectNewTimeframe".equals(eventName)) {
		 	delegate.onActionselectNewTimeframe(wdEvent);
			return null;
		 }
 
		 if ("onActiondownload".equals(eventName)) {
		 	delegate.onActiondownload(wdEvent);
			return null;
		 }
     
			// Any name not matched above ends here; the message carries both the requested handler
			// name and the event's own name, which tells a misspelt handler apart from a wrongly
			// routed event.
			throw new NoSuchMethodException("Eventhandler " + eventName + " not found for event " + wdEvent.getName() );
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}
 
	/**
	* This method wraps the method execution in case of the inbound plug display
	*
	* @param wdEvent describes the event
	*/
	public void onPlugdisplay(IWDCustomEvent wdEvent) {
		// The public wrappers give the same delegate calls an entry point outside
		// wdInvokeEventHandler; a wrapper and its dispatch branch have to be changed together if a
		// delegate signature changes.
		delegate.onPlugdisplay(wdEvent);
	}
	/**
	* This method wraps the method execution in case of an Action event
	*
	* @param wdEvent describes the event
	*/
	public void onActionback(IWDCustomEvent wdEvent) {
		delegate.onActionback(wdEvent);
	}
	/**
	* This method wraps the method execution in case of an Action event
	*
	* @param wdEvent describes the event
	*/
	public void onActionupdateDiagram(IWDCustomEvent wdEvent) {
		delegate.onActionupdateDiagram(wdEvent);
	}
	/**
	* This method wraps the method execution in case of an Action event
	*
	* @param wdEvent describes the event
	*/
	public void onActionleft(IWDCustomEvent wdEvent) {
		delegate.onActionleft(wdEvent);
	}
	/**
	* This method wraps the method execution in case of an Action event
	*
	* @param wdEvent describes the event
	*/
	public void onActionright(IWDCustomEvent wdEvent) {
		delegate.onActionright(wdEvent);
	}
	/**
	* This method wraps the method execution in case of the RecalcEvent
	*
	* @param wdEvent describes the event
	* @param _targetView target view of the event
	*/
	public void handleRecalcEvent(IWDCustomEvent wdEvent, String _targetView) {
		// Same call as the dispatch branch, except that the caller supplies the target view
		// instead of it being read from the event.
		delegate.handleRecalcEvent(wdEvent, _targetView);
	}
	/**
	* This method wraps the method execution in case of an Action event
	*
	* @param wdEvent describes the event
	*/
	public void onActionzoomin(IWDCustomEvent wdEvent) {
		delegate.onActionzoomin(wdEvent);
	}
	/**
	* This method wraps the method execution in case of an Action event
	*
	* @param wdEvent describes the event
	*/
	public void onActionzoomout(IWDCustomEvent wdEvent) {
		delegate.onActionzoomout(wdEvent);
	}
	/**
	* This method wraps the method execution in case of an Action event
	*
	* @param wdEvent describes the event
	*/
	public void onActionselectNewTimeframe(IWDCustomEvent wdEvent) {
		delegate.onActionselectNewTimeframe(wdEvent);
	}
	/**
	* This method wraps the method execution in case of an Action event
	*
	* @param wdEvent describes the event
	*/
	public void onActiondownload(IWDCustomEvent wdEvent) {
		delegate.onActiondownload(wdEvent);
	}

	/**
	 * Returns a public interface for used component usage TdaComp.
	 * @return public interface of used component defined by component usage TdaComp
	 */
	public IPublicTdaComp wdGetTdaCompController() {
		// Fetches the public interface of the TdaComp component usage and casts it; if that usage
		// exposed another type, the cast would throw ClassCastException. The same usage name
		// appears in the mapped context paths and in the RecalcEvent subscription.
		return (IPublicTdaComp)wdAlterEgo.getComponentGCI().getPublicInterface("TdaComp");
	}
 
	/**
	 * Returns a public interface for used component usage DownloadController.
	 * @return public interface of used component defined by component usage DownloadController
	 */
	public IPublicDownloadController wdGetDownloadControllerController() {
		// Same lookup for the DownloadController usage, whose data backs DownloadDetails,
		// downloadData and downloadDescription.
		return (IPublicDownloadController)wdAlterEgo.getComponentGCI().getPublicInterface("DownloadController");
	}
 
	/**
	 * Create the entire ui-tree for this view.
	 * @return the root container of the view.
	 */
	public IWDViewElement wdCreateUITree() {
		// The root gets a flow layout, and the trays are added diagram first, then summary, then
		// heap sizes; that order is the order in which they flow in the view.
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
		IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout) _RootUIElementContainer.createLayout(IWDFlowLayout.class);
 
 		_RootUIElementContainer.addChild(wdCreateUITreeForTray_Diagram());
		_RootUIElementContainer.addChild(wdCreateUITreeForTray_Summary());
		_RootUIElementContainer.addChild(wdCreateUITreeForTray_heapsizes());
		return _RootUIElementContainer;
	}
 
	/*
	 * Get Tray_Diagram and add children.
	 */
	private IWDUIElement wdCreateUITreeForTray_Diagram() {
		//creation
		IWDTray _Tray_Diagram = (IWDTray) wdAlterEgo.createElement(IWDTray.class, "Tray_Diagram");
		// The tray gets flow layout data for its place in the root plus a flow layout of its own,
		// inside which its two charts flow.
		IWDFlowData _Tray_Diagram__LayoutData = (IWDFlowData) _Tray_Diagram.createLayoutData(IWDFlowData.class);
		IWDFlowLayout _Tray_Diagram__Layout = (IWDFlowLayout) _Tray_Diagram.createLayout(IWDFlowLayout.class);
 
		//creation
		IWDBusinessGraphics _BusinessGraphics_GC = (IWDBusinessGraphics) wdAlterEgo.createElement(IWDBusinessGraphics.class, "BusinessGraphics_GC");
		// The line chart draws three simple series straight from the Points rows; it is disabled,
		// and whether it shows is bound to Visibility.visible_GC rather than set here.
		_BusinessGraphics_GC.setBackgroundColor("RGB(247,247,231)");
		_BusinessGraphics_GC.setChartType(WDBusinessGraphicsType.valueOf("lines"));
		_BusinessGraphics_GC.setFontFamily("Arial");
		_BusinessGraphics_GC.setHeight(400);
		_BusinessGraphics_GC.setTransparentColor("None");
		_BusinessGraphics_GC.setWidth(700);
		_BusinessGraphics_GC.setEnabled(false);
		// With the series source at GCSeries.Points, each simple series below reads one value per
		// Points element from the attribute in its bindValue path.
		_BusinessGraphics_GC.bindSeriesSource("GCSeries.Points");
		_BusinessGraphics_GC.bindVisible("Visibility.visible_GC");
		IWDFlowData _BusinessGraphics_GC__LayoutData = (IWDFlowData) _BusinessGraphics_GC.createLayoutData(IWDFlowData.class);
		IWDSimpleSeries _SimpleSeries_duration = (IWDSimpleSeries) wdAlterEgo.createElement(IWDSimpleSeries.class, "SimpleSeries_duration");
		_SimpleSeries_duration.setCustomizingID("SimpleSeries_duration");
		// Series labels are looked up as localized texts by key, so the displayed names come from
		// the text resources, not from the element IDs.
		_SimpleSeries_duration.setLabel( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.BusinessGraphics_GC.Series.SimpleSeries_duration.label"));
		// duration, available and difference are the three Points attributes plotted here; the
		// scatter chart below plots the same three against time.
		_SimpleSeries_duration.bindValue("GCSeries.Points.duration");
		
		_BusinessGraphics_GC.addSeries(_SimpleSeries_duration);
		IWDSimpleSeries _SimpleSeries_after = (IWDSimpleSeries) wdAlterEgo.createElement(IWDSimpleSeries.class, "SimpleSeries_after");
		_SimpleSeries_after.setCustomizingID("SimpleSeries_after");
		_SimpleSeries_after.setLabel( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.BusinessGraphics_GC.Series.SimpleSeries_after.label"));
		_SimpleSeries_after.bindValue("GCSeries.Points.available");
		
		_BusinessGraphics_GC.addSeries(_SimpleSeries_after);
		IWDSimpleSeries _SimpleSeries_allocation = (IWDSimpleSeries) wdAlterEgo.createElement(IWDSimpleSeries.class, "SimpleSeries_allocation");
		_SimpleSeries_allocation.setCustomizingID("SimpleSeries_allocation");
		_SimpleSeries_allocation.setLabel( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.BusinessGraphics_GC.Series.SimpleSeries_allocation.label"));
		_SimpleSeries_allocation.bindValue("GCSeries.Points.difference");
		
		_BusinessGraphics_GC.addSeries(_SimpleSeries_allocation);
		// Both charts go into the same tray; their bound visibility attributes decide which of
		// them appear.
		_Tray_Diagram.addChild(_BusinessGraphics_GC);
 
		//creation
		IWDBusinessGraphics _BusinessGraphics_GCtime = (IWDBusinessGraphics) wdAlterEgo.createElement(IWDBusinessGraphics.class, "BusinessGraphics_GCtime");
		_BusinessGraphics_GCtime.setBackgroundColor("RGB(247,247,231)");
		// The scatter chart plots against the timestamp; its series source is GCSeries itself, and
		// each series below supplies its own points from GCSeries.Points.
		_BusinessGraphics_GCtime.setChartType(WDBusinessGraphicsType.valueOf("time_scatter"));
		_BusinessGraphics_GCtime.setFontFamily("Arial");
		_BusinessGraphics_GCtime.setHeight(400);
		_BusinessGraphics_GCtime.setTransparentColor("None");
		_BusinessGraphics_GCtime.setWidth(700);
		_BusinessGraphics_GCtime.bindSeriesSource("GCSeries");
		_BusinessGraphics_GCtime.bindVisible("Visibility.visible_GCtime");
		IWDFlowData _BusinessGraphics_GCtime__LayoutData = (IWDFlowData) _BusinessGraphics_GCtime.createLayoutData(IWDFlowData.class);
		IWDSeries _Series_duration = (IWDSeries) wdAlterEgo.createElement(IWDSeries.class, "Series_duration");
		_Series_duration.setCustomizingID("Series_duration");
		_Series_duration.setLabel( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.BusinessGraphics_GCtime.Series.Series_duration.label"));
		// Each series takes points from GCSeries.Points, and each point gets the timestamp as a
		// time value first and the measured attribute as a numeric value second, the same in all
		// three series. For example, a Points row with duration 0.25 becomes one point at that
		// row's timestamp with value 0.25 in this series.
		_Series_duration.bindPointSource("GCSeries.Points");
		IWDPoint _Series_duration_Point = (IWDPoint) wdAlterEgo.createElement(IWDPoint.class, "Series_duration_Point");
		_Series_duration_Point.bindValueSource("GCSeries.Points");
		IWDTimeValue _TimeValue_timestamp = (IWDTimeValue) wdAlterEgo.createElement(IWDTimeValue.class, "TimeValue_timestamp");
		_TimeValue_timestamp.bindValue("GCSeries.Points.timestamp");
		
		_Series_duration_Point.addValue(_TimeValue_timestamp);
		IWDNumericValue _NumericValue_duration = (IWDNumericValue) wdAlterEgo.createElement(IWDNumericValue.class, "NumericValue_duration");
		_NumericValue_duration.bindValue("GCSeries.Points.duration");
		
		_Series_duration_Point.addValue(_NumericValue_duration);
		_Series_duration.setPoint(_Series_duration_Point);
		_BusinessGraphics_GCtime.addSeries(_Series_duration);
		IWDSeries _Series_after = (IWDSeries) wdAlterEgo.createElement(IWDSeries.class, "Series_after");
		_Series_after.setCustomizingID("Series_after");
		_Series_after.setLabel( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.BusinessGraphics_GCtime.Series.Series_after.label"));
		_Series_after.bindPointSource("GCSeries.Points");
		IWDPoint _Series_after_Point = (IWDPoint) wdAlterEgo.createElement(IWDPoint.class, "Series_after_Point");
		// Only Series_after's point sets a label; the duration and difference points set none.
		_Series_after_Point.setLabel( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.BusinessGraphics_GCtime.Series.Series_after.Point.label"));
		_Series_after_Point.bindValueSource("GCSeries.Points");
		IWDTimeValue _TimeValue1 = (IWDTimeValue) wdAlterEgo.createElement(IWDTimeValue.class, "TimeValue1");
		_TimeValue1.bindValue("GCSeries.Points.timestamp");
		
		_Series_after_Point.addValue(_TimeValue1);
		IWDNumericValue _NumericValue_after = (IWDNumericValue) wdAlterEgo.createElement(IWDNumericValue.class, "NumericValue_after");
		_NumericValue_after.bindValue("GCSeries.Points.available");
		
		_Series_after_Point.addValue(_NumericValue_after);
		_Series_after.setPoint(_Series_after_Point);
		_BusinessGraphics_GCtime.addSeries(_Series_after);
		IWDSeries _Series_difference = (IWDSeries) wdAlterEgo.createElement(IWDSeries.class, "Series_difference");
		_Series_difference.setCustomizingID("Series_difference");
		_Series_difference.setLabel( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.BusinessGraphics_GCtime.Series.Series_difference.label"));
		// Series_difference repeats the same pattern with difference as the numeric value.
		_Series_difference.bindPointSource("GCSeries.Points");
		IWDPoint _Series_difference_Point = (IWDPoint) wdAlterEgo.createElement(IWDPoint.class, "Series_difference_Point");
		_Series_difference_Point.bindValueSource("GCSeries.Points");
		IWDTimeValue _TimeValue2 = (IWDTimeValue) wdAlterEgo.createElement(IWDTimeValue.class, "TimeValue2");
		_TimeValue2.bindValue("GCSeries.Points.timestamp");
		
		_Series_difference_Point.addValue(_TimeValue2);
		IWDNumericValue _NumericValue_difference = (IWDNumericValue) wdAlterEgo.createElement(IWDNumericValue.class, "NumericValue_difference");
		_NumericValue_difference.bindValue("GCSeries.Points.difference");
		
		_Series_difference_Point.addValue(_NumericValue_difference);
		_Series_difference.setPoint(_Series_difference_Point);
		_BusinessGraphics_GCtime.addSeries(_Series_difference);
		_Tray_Diagram.addChild(_BusinessGraphics_GCtime);
 
		// The tray header shows a localized caption with an icon; the toolbar built next is
		// attached to the tray itself, not placed in its flow layout.
		IWDCaption _Tray_Diagram_Header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "Tray_Diagram_Header");
		_Tray_Diagram_Header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.Header.text"));
		_Tray_Diagram_Header.setImageSource("~sapIcons/s_b_peri.gif");
		_Tray_Diagram.setHeader(_Tray_Diagram_Header);
 
		IWDToolBar _ToolBar1 = (IWDToolBar) wdAlterEgo.createElement(IWDToolBar.class, "ToolBar1");
		IWDToolBarDropDownByIndex _ToolBarDropDownByIndex_scope = (IWDToolBarDropDownByIndex) wdAlterEgo.createElement(IWDToolBarDropDownByIndex.class, "ToolBarDropDownByIndex_scope");
		_ToolBarDropDownByIndex_scope.setLabelText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.ToolBar.ToolBarItem.ToolBarDropDownByIndex_scope.labelText"));
		_ToolBarDropDownByIndex_scope.setTooltip( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.ToolBar.ToolBarItem.ToolBarDropDownByIndex_scope.tooltip"));
		// The scope drop-down lists one entry per Restarts element using its label attribute and
		// fires selectNewTimeframe on selection; Table_Restarts in the summary tray is bound to
		// the same node, so both show the same restart periods.
		_ToolBarDropDownByIndex_scope.bindTexts("Restarts.label");
		_ToolBarDropDownByIndex_scope.setOnSelect(wdAlterEgo.getAction("selectNewTimeframe"));
		_ToolBar1.addToolBarItem(_ToolBarDropDownByIndex_scope);
		IWDToolBarSeparator _ToolBarSeparator2 = (IWDToolBarSeparator) wdAlterEgo.createElement(IWDToolBarSeparator.class, "ToolBarSeparator2");
		_ToolBar1.addToolBarItem(_ToolBarSeparator2);
		IWDToolBarDropDownByIndex _ToolBarDropDownByIndex_GCType_2 = (IWDToolBarDropDownByIndex) wdAlterEgo.createElement(IWDToolBarDropDownByIndex.class, "ToolBarDropDownByIndex_GCType_2");
		_ToolBarDropDownByIndex_GCType_2.setLabelText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.ToolBar.ToolBarItem.ToolBarDropDownByIndex_GCType_2.labelText"));
		// The GC type drop-down lists the GCtypes.typename values and fires the updateDiagram
		// action on selection.
		_ToolBarDropDownByIndex_GCType_2.bindTexts("GCtypes.typename");
		_ToolBarDropDownByIndex_GCType_2.setOnSelect(wdAlterEgo.getAction("updateDiagram"));
		_ToolBar1.addToolBarItem(_ToolBarDropDownByIndex_GCType_2);
		IWDToolBarSeparator _ToolBarSeparator1_3 = (IWDToolBarSeparator) wdAlterEgo.createElement(IWDToolBarSeparator.class, "ToolBarSeparator1_3");
		_ToolBar1.addToolBarItem(_ToolBarSeparator1_3);
		// The left and right buttons use the previous and next designs and fire the left and right
		// actions; only the left button sets a tooltip.
		IWDToolBarButton _ToolBarButton_left_5 = (IWDToolBarButton) wdAlterEgo.createElement(IWDToolBarButton.class, "ToolBarButton_left_5");
		_ToolBarButton_left_5.setDesign(WDToolBarButtonDesign.valueOf("previous"));
		_ToolBarButton_left_5.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.ToolBar.ToolBarItem.ToolBarButton_left_5.text"));
		_ToolBarButton_left_5.setTooltip( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.ToolBar.ToolBarItem.ToolBarButton_left_5.tooltip"));
		_ToolBarButton_left_5.setOnAction(wdAlterEgo.getAction("left"));
		_ToolBar1.addToolBarItem(_ToolBarButton_left_5);
		IWDToolBarButton _ToolBarButton_right = (IWDToolBarButton) wdAlterEgo.createElement(IWDToolBarButton.class, "ToolBarButton_right");
		_ToolBarButton_right.setDesign(WDToolBarButtonDesign.valueOf("next"));
		_ToolBarButton_right.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.ToolBar.ToolBarItem.ToolBarButton_right.text"));
		_ToolBarButton_right.setOnAction(wdAlterEgo.getAction("right"));
		_ToolBar1.addToolBarItem(_ToolBarButton_right);
		IWDToolBarSeparator _ToolBarSeparator1 = (IWDToolBarSeparator) wdAlterEgo.createElement(IWDToolBarSeparator.class, "ToolBarSeparator1");
		_ToolBar1.addToolBarItem(_ToolBarSeparator1);
		// The zoom buttons carry icons and fire zoomin and zoomout. All nine toolbar items are
		// added in display order, with separators grouping scope, GC type, paging and zoom.
		IWDToolBarButton _ToolBarButton_zoomin = (IWDToolBarButton) wdAlterEgo.createElement(IWDToolBarButton.class, "ToolBarButton_zoomin");
		_ToolBarButton_zoomin.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.ToolBar.ToolBarItem.ToolBarButton_zoomin.text"));
		_ToolBarButton_zoomin.setImageSource("~sapIcons/s_b_zoin.gif");
		_ToolBarButton_zoomin.setOnAction(wdAlterEgo.getAction("zoomin"));
		_ToolBar1.addToolBarItem(_ToolBarButton_zoomin);
		IWDToolBarButton _ToolBarButton_zoomout = (IWDToolBarButton) wdAlterEgo.createElement(IWDToolBarButton.class, "ToolBarButton_zoomout");
		_ToolBarButton_zoomout.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Diagram.ToolBar.ToolBarItem.ToolBarButton_zoomout.text"));
		_ToolBarButton_zoomout.setImageSource("~sapIcons/s_b_zout.gif");
		_ToolBarButton_zoomout.setOnAction(wdAlterEgo.getAction("zoomout"));
		_ToolBar1.addToolBarItem(_ToolBarButton_zoomout);
		_Tray_Diagram.setToolBar(_ToolBar1);
 
		return _Tray_Diagram;
	}
 
	/*
	 * Get Tray_Summary and add children.
	 */
	private IWDUIElement wdCreateUITreeForTray_Summary() {
		//creation
		IWDTray _Tray_Summary = (IWDTray) wdAlterEgo.createElement(IWDTray.class, "Tray_Summary");
		IWDFlowData _Tray_Summary__LayoutData = (IWDFlowData) _Tray_Summary.createLayoutData(IWDFlowData.class);
		// The summary tray uses a row layout, so each child's layout data decides whether it
		// continues the current row or starts a new one.
		IWDRowLayout _Tray_Summary__Layout = (IWDRowLayout) _Tray_Summary.createLayout(IWDRowLayout.class);
 
		//creation
		IWDTable _Table_Restarts = (IWDTable) wdAlterEgo.createElement(IWDTable.class, "Table_Restarts");
		// Table_Restarts shows one row per Restarts element with four columns; each column's cell
		// editor is a text view, which displays its bound Restarts attribute without letting it be
		// edited.
		_Table_Restarts.bindDataSource("Restarts");
		IWDRowData _Table_Restarts__LayoutData = (IWDRowData) _Table_Restarts.createLayoutData(IWDRowData.class);
		IWDTableColumn _start = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "start");
			IWDCaption _start_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "start_header");
			_start_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_Restarts.Column.start.Header.text"));
			_start.setHeader(_start_header);
		
		IWDTextView _start_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "start_editor");
		_start_editor.bindText("Restarts.start");
		_start.setTableCellEditor(_start_editor);
		_Table_Restarts.addColumn(_start);
		
		IWDTableColumn _end = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "end");
			IWDCaption _end_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "end_header");
			_end_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_Restarts.Column.end.Header.text"));
			_end.setHeader(_end_header);
		
		IWDTextView _end_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "end_editor");
		_end_editor.bindText("Restarts.end");
		_end.setTableCellEditor(_end_editor);
		_Table_Restarts.addColumn(_end);
		
		IWDTableColumn _uptime = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "uptime");
			IWDCaption _uptime_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "uptime_header");
			_uptime_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_Restarts.Column.uptime.Header.text"));
			_uptime.setHeader(_uptime_header);
		
		IWDTextView _uptime_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "uptime_editor");
		_uptime_editor.bindText("Restarts.uptime");
		_uptime.setTableCellEditor(_uptime_editor);
		_Table_Restarts.addColumn(_uptime);
		
		IWDTableColumn _percentgctime = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "percentgctime");
			IWDCaption _percentgctime_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "percentgctime_header");
			_percentgctime_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_Restarts.Column.percentgctime.Header.text"));
			_percentgctime.setHeader(_percentgctime_header);
		
		IWDTextView _percentgctime_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "percentgctime_editor");
		_percentgctime_editor.bindText("Restarts.percentgctime");
		_percentgctime.setTableCellEditor(_percentgctime_editor);
		_Table_Restarts.addColumn(_percentgctime);
		
		// The restarts table is added before the download button and the statistics table, which
		// fixes their order in the row layout.
		_Tray_Summary.addChild(_Table_Restarts);
 
		//creation
		IWDButton _Button_download = (IWDButton) wdAlterEgo.createElement(IWDButton.class, "Button_download");
		_Button_download.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Button_download.text"));
		_Button_download.setImageSource("~sapIcons/s_b_down.gif");
		_Button_download.setTooltip( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Button_download.tooltip"));
		// The download button fires the download action; its RowData keeps it in the same row as
		// the restarts table.
		_Button_download.setOnAction(wdAlterEgo.getAction("download"));
		IWDRowData _Button_download__LayoutData = (IWDRowData) _Button_download.createLayoutData(IWDRowData.class);
		_Tray_Summary.addChild(_Button_download);
 
		//creation
		IWDTable _Table_statistics = (IWDTable) wdAlterEgo.createElement(IWDTable.class, "Table_statistics");
		_Table_statistics.setFooterVisible(false);
		_Table_statistics.setSelectionMode(WDTableSelectionMode.valueOf("none"));
		_Table_statistics.setVisibleRowCount(3);
		_Table_statistics.bindDataSource("GCstatistics");
		// RowHeadData starts a new row in the summary tray, so the statistics table sits below the
		// restarts table and download button; it shows three rows at a time with no selection and
		// no footer.
		IWDRowHeadData _Table_statistics__LayoutData = (IWDRowHeadData) _Table_statistics.createLayoutData(IWDRowHeadData.class);
		IWDTableColumn _gctype = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "gctype");
			IWDCaption _gctype_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "gctype_header");
			_gctype_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_statistics.Column.gctype.Header.text"));
			_gctype.setHeader(_gctype_header);
		
		IWDTextView _gctype_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "gctype_editor");
		// Columns are bound to the GCstatistics attributes in declaration order, one text view
		// each.
		_gctype_editor.bindText("GCstatistics.gctype");
		_gctype.setTableCellEditor(_gctype_editor);
		_Table_statistics.addColumn(_gctype);
		
		IWDTableColumn _gccount = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "gccount");
			IWDCaption _gccount_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "gccount_header");
			_gccount_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_statistics.Column.gccount.Header.text"));
			_gccount.setHeader(_gccount_header);
		
		IWDTextView _gccount_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "gccount_editor");
		_gccount_editor.bindText("GCstatistics.gccount");
		_gccount.setTableCellEditor(_gccount_editor);
		_Table_statistics.addColumn(_gccount);
		
		IWDTableColumn _totalduration = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "totalduration");
			IWDCaption _totalduration_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "totalduration_header");
			_totalduration_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_statistics.Column.totalduration.Header.text"));
			_totalduration.setHeader(_totalduration_header);
		
		IWDTextView _totalduration_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "totalduration_editor");
		_totalduration_editor.bindText("GCstatistics.totalduration");
		_totalduration.setTableCellEditor(_totalduration_editor);
		_Table_statistics.addColumn(_totalduration);
		
		IWDTableColumn _avgduration = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "avgduration");
			IWDCaption _avgduration_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "avgduration_header");
			_avgduration_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_statistics.Column.avgduration.Header.text"));
			_avgduration.setHeader(_avgduration_header);
		
		IWDTextView _avgduration_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "avgduration_editor");
		_avgduration_editor.bindText("GCstatistics.avgduration");
		_avgduration.setTableCellEditor(_avgduration_editor);
		_Table_statistics.addColumn(_avgduration);
		
		IWDTableColumn _recycledtotal = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "recycledtotal");
			IWDCaption _recycledtotal_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "recycledtotal_header");
			_recycledtotal_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_statistics.Column.recycledtotal.Header.text"));
			_recycledtotal.setHeader(_recycledtotal_header);
		
		IWDTextView _recycledtotal_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "recycledtotal_editor");
		_recycledtotal_editor.bindText("GCstatistics.recycledtotal");
		_recycledtotal.setTableCellEditor(_recycledtotal_editor);
		_Table_statistics.addColumn(_recycledtotal);
		
		IWDTableColumn _recycledavg = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "recycledavg");
			IWDCaption _recycledavg_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "recycledavg_header");
			_recycledavg_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Table_statistics.Column.recycledavg.Header.text"));
			_recycledavg.setHeader(_recycledavg_header);
		
		IWDTextView _recycledavg_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "recycledavg_editor");
		_recycledavg_editor.bindText("GCstatistics.recycledavg");
		_recycledavg.setTableCellEditor(_recycledavg_editor);
		_Table_statistics.addColumn(_recycledavg);
		
		_Tray_Summary.addChild(_Table_statistics);
 
		IWDCaption _Tray_Summary_Header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "Tray_Summary_Header");
		_Tray_Summary_Header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_Summary.Header.text"));
		// The summary header has text only, without the icon the diagram tray uses.
		_Tray_Summary.setHeader(_Tray_Summary_Header);
		return _Tray_Summary;
	}
 
	/*
	 * Get Tray_heapsizes and add children.
	 */
	private IWDUIElement wdCreateUITreeForTray_heapsizes() {
		//creation
		IWDTray _Tray_heapsizes = (IWDTray) wdAlterEgo.createElement(IWDTray.class, "Tray_heapsizes");
		IWDFlowData _Tray_heapsizes__LayoutData = (IWDFlowData) _Tray_heapsizes.createLayoutData(IWDFlowData.class);
		// The heap-sizes tray uses a flow layout around a single table.
		IWDFlowLayout _Tray_heapsizes__Layout = (IWDFlowLayout) _Tray_heapsizes.createLayout(IWDFlowLayout.class);
 
		//creation
		IWDTable _Table_Memory = (IWDTable) wdAlterEgo.createElement(IWDTable.class, "Table_Memory");
		// Table_Memory shows four VmMemory rows at a time with no selection and no footer; its
		// name and size columns display the two string attributes.
		_Table_Memory.setFooterVisible(false);
		_Table_Memory.setSelectionMode(WDTableSelectionMode.valueOf("none"));
		_Table_Memory.setVisibleRowCount(4);
		_Table_Memory.bindDataSource("VmMemory");
		IWDFlowData _Table_Memory__LayoutData = (IWDFlowData) _Table_Memory.createLayoutData(IWDFlowData.class);
		IWDTableColumn _name = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "name");
			IWDCaption _name_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "name_header");
			_name_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_heapsizes.Table_Memory.Column.name.Header.text"));
			_name.setHeader(_name_header);
		
		IWDTextView _name_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "name_editor");
		_name_editor.bindText("VmMemory.name");
		_name.setTableCellEditor(_name_editor);
		_Table_Memory.addColumn(_name);
		
		IWDTableColumn _size = (IWDTableColumn) wdAlterEgo.createElement(IWDTableColumn.class, "size");
			IWDCaption _size_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "size_header");
			_size_header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_heapsizes.Table_Memory.Column.size.Header.text"));
			_size.setHeader(_size_header);
		
		IWDTextView _size_editor = (IWDTextView) wdAlterEgo.createElement(IWDTextView.class, "size_editor");
		_size_editor.bindText("VmMemory.size");
		_size.setTableCellEditor(_size_editor);
		_Table_Memory.addColumn(_size);
		
		_Tray_heapsizes.addChild(_Table_Memory);
 
		IWDCaption _Tray_heapsizes_Header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class, "Tray_heapsizes_Header");
		_Tray_heapsizes_Header.setText( wdAlterEgo.getLocalizedText("view.GCGraphView.Tray_heapsizes.Header.text"));
		// The header is set last, once the tray's only child is in place.
		_Tray_heapsizes.setHeader(_Tray_heapsizes_Header);
		return _Tray_heapsizes;
	}
  
 
	/**
	 * This method lets the delegate modify the view.<br>
	 * @param view Current view
	 * @param firstTime Indicator if this is the first execution for this view
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
	  
		// View modification is handed to a static GCGraphView method that receives this controller
		// and its typed root node, so dynamic UI changes live there; firstTime is passed through
		// unchanged so that method can tell the first rendering from later ones.
		GCGraphView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		
		logger.pathT("exiting: doModifyView");
	}
	

	/**
	 * Fires the outbound plug <em>back</em>.
	 */
	public void wdFirePlugBack() {
		// The back plug carries no parameters, so the shared empty map from Collections is passed;
		// navigate fires the outbound plug by the name back.
		Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.navigate("back", parameters);
	}

}
