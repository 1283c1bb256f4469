package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.TdaComp;
import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponentDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.io.LineNumberReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Internal GCI delegate of the Web Dynpro component <code>TdaComp</code>.
 */
public class InternalTdaComp implements IPrivateTdaComp, IGCIComponentDelegate {

	/**
	 * Location for logging and tracing, see documentation on package and class
	 * <code>Location</code>.
	 */
	private static final Location logger = Location.getLocation(InternalTdaComp.internalTdaCompClass == null
				? (InternalTdaComp.internalTdaCompClass = loadClass("com.sap.sup.admin.dumpscan.wdp.InternalTdaComp"))
				: InternalTdaComp.internalTdaCompClass);

	/**
	 * Alter ego of this class, used within Java code to access IGCI
	 * functionality.
	 */
	private final IGCIComponent wdAlterEgo;

	/**
	 * Delegating component controller managing this component
	 */
	private final TdaComp delegate;

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoThread = GCIContext.createNode("Thread", null, true, false, true, false, false, true, null,
			new IGCIAttributeInfo[] { GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null,
					false, false),
					GCIContext.createAttribute("nid", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("state", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("stack", "ddic:com.sap.dictionary.string", null, null, false, false) },
			(IGCINodeInfo[]) null);

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoGroupOverview = GCIContext.createNode("GroupOverview", null, true, false, true, false, false, true,
			null,
			new IGCIAttributeInfo[] {
					GCIContext.createAttribute("groupName", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("countWOM", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("countWFME", "ddic:com.sap.dictionary.string", null, null, false,
							false),
					GCIContext.createAttribute("countSUS", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("countRUN", "ddic:com.sap.dictionary.string", null, null, false, false) },
			(IGCINodeInfo[]) null);

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoFTD = GCIContext.createNode("FTD", null, false, false, true, true, false, true, null,
			new IGCIAttributeInfo[] { GCIContext.createAttribute("dumpno", "ddic:com.sap.dictionary.integer", null,
					null, false, false),
					GCIContext.createAttribute("displayname", "ddic:com.sap.dictionary.string", null, null, true, true),
					GCIContext.createAttribute("ref",
							"java:com.sap.sup.dumpscan.model.FullThreadDump", null,
							null, false, false) },
			new IGCINodeInfo[] { infoThread, infoGroupOverview });

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoGCstatistics = GCIContext.createNode("GCstatistics", null, true, false, true, false, false, true,
			null,
			new IGCIAttributeInfo[] { GCIContext.createAttribute("dumptype", "ddic:com.sap.dictionary.string", null,
					null, false, false),
					GCIContext.createAttribute("duration", "ddic:com.sap.dictionary.double", null, null, false, false),
					GCIContext.createAttribute("count", "ddic:com.sap.dictionary.integer", null, null, false, false),
					GCIContext.createAttribute("recycledBytes", "ddic:com.sap.dictionary.long", null, null, false,
							false),
					GCIContext.createAttribute("avgDuration", "ddic:com.sap.dictionary.double", null, null, false,
							false) },
			(IGCINodeInfo[]) null);

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoGC = GCIContext.createNode("GC", null, true, false, false, false, false, true, null,
			(IGCIAttributeInfo[]) null,
			new IGCINodeInfo[] { infoGCstatistics });

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoVM = GCIContext.createNode("VM", null, true, false, true, true, true, true, null,
			new IGCIAttributeInfo[] { GCIContext.createAttribute("Name", "ddic:com.sap.dictionary.string", null, null,
					false, false),
					GCIContext.createAttribute("numDumps", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("param_xmx", "ddic:com.sap.dictionary.integer", null, null, false,
							false),
					GCIContext.createAttribute("param_newsize", "ddic:com.sap.dictionary.integer", null, null, false,
							false),
					GCIContext.createAttribute("param_survivor", "ddic:com.sap.dictionary.integer", null, null, false,
							false),
					GCIContext.createAttribute("param_targetsurvivor", "ddic:com.sap.dictionary.integer", null, null,
							false, false),
					GCIContext.createAttribute("displayName", "ddic:com.sap.dictionary.string", null, null, false,
							false),
					GCIContext.createAttribute("is620", "ddic:com.sap.dictionary.boolean", null, null, false, false) },
			new IGCINodeInfo[] { infoFTD, infoGC });

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoThreadStates = GCIContext.createNode("ThreadStates", null, true, false, true, false, false, true,
			null,
			new IGCIAttributeInfo[] {
					GCIContext.createAttribute("stateName", "ddic:com.sap.dictionary.string", null, null, false, false) },
			(IGCINodeInfo[]) null);

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoInstances = GCIContext.createNode("Instances", null, false, false, true, false, true, true, null,
			new IGCIAttributeInfo[] {
					GCIContext.createAttribute("instancename", "ddic:com.sap.dictionary.string", null, null, true, true),
					GCIContext.createAttribute("nodeid", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("dir", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("type", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("hostname", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("path", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("mainpath", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("nodeindex", "ddic:com.sap.dictionary.integer", null, null, false, false),
					GCIContext.createAttribute("paramXmx", "ddic:com.sap.dictionary.integer", null, null, false, false),
					GCIContext.createAttribute("paramNewsize", "ddic:com.sap.dictionary.integer", null, null, false,
							false),
					GCIContext.createAttribute("paramSurvivor", "ddic:com.sap.dictionary.integer", null, null, false,
							false),
					GCIContext.createAttribute("mainInstanceIndex", "ddic:com.sap.dictionary.integer", null, null, false,
							false),
					GCIContext.createAttribute("is620", "ddic:com.sap.dictionary.boolean", null, null, false, false),
					GCIContext.createAttribute("ServiceIniName", "ddic:com.sap.dictionary.string", null, null, false,
							false) },
			(IGCINodeInfo[]) null);

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoProducts = GCIContext.createNode("Products", null, false, false, true, true, false, true, null,
			new IGCIAttributeInfo[] { GCIContext.createAttribute("prodname", "ddic:com.sap.dictionary.string", null,
					null, false, false),
					GCIContext.createAttribute("SID", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("InstallNr", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("numMainInstances", "ddic:com.sap.dictionary.integer", null, null, false,
							false),
					GCIContext.createAttribute("displayname", "ddic:com.sap.dictionary.string", null, null, true, true),
					GCIContext.createAttribute("isSapJ2ee620", "ddic:com.sap.dictionary.boolean", null, null, false,
							false) },
			new IGCINodeInfo[] { infoInstances });

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoSystemLandscapes = GCIContext.createNode("SystemLandscapes", null, false, false,
			true, true, false, true, null,
			new IGCIAttributeInfo[] {
					GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null, false, false) },
			new IGCINodeInfo[] { infoProducts });

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoSolutions = GCIContext.createNode("Solutions", null, true, false, true, true, false, true, null,
			new IGCIAttributeInfo[] {
					GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null, false, false) },
			new IGCINodeInfo[] { infoSystemLandscapes });

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoPopup = GCIContext.createNode("Popup", null, true, true, false, false, false, true, null,
			new IGCIAttributeInfo[] { GCIContext.createAttribute("downloadWindowInstance",
					"java:com.sap.tc.webdynpro.services.session.api.IWDWindow", null,
					null, false, false) },
			(IGCINodeInfo[]) null);

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoVisibility = GCIContext.createNode("Visibility", null, true, true, false, false, false, true, null,
			new IGCIAttributeInfo[] {
					GCIContext.createAttribute("visible_GCGraphView",
							"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
							null,
							null, false, false),
					GCIContext.createAttribute("visible_SingleDumpOverview",
							"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
							null,
							null, false, false),
					GCIContext.createAttribute("visible_ThreadListView",
							"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
							null,
							null, false, false),
					GCIContext.createAttribute("visible_StateOverview",
							"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
							null,
							null, false, false),
					GCIContext.createAttribute("visible_Summary",
							"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
							null,
							null, false, false) },
			(IGCINodeInfo[]) null);

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null,
			new IGCIAttributeInfo[] { GCIContext.createAttribute("filename", "ddic:com.sap.dictionary.string", null,
					null, false, false),
					GCIContext.createAttribute("clusterModel",
							"java:com.sap.sup.dumpscan.model.ClusterModel", null,
							null, false, false),
					GCIContext.createAttribute("solution_name", "ddic:com.sap.dictionary.string", null, null, false,
							false),
					GCIContext.createAttribute("landscape_name", "ddic:com.sap.dictionary.string", null, null, false,
							false),
					GCIContext.createAttribute("product_name", "ddic:com.sap.dictionary.string", null, null, false,
							false),
					GCIContext.createAttribute("product_sid", "ddic:com.sap.dictionary.string", null, null, false,
							false),
					GCIContext.createAttribute("product_installnr", "ddic:com.sap.dictionary.string", null, null, false,
							false),
					GCIContext.createAttribute("self_test", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("threadfilter", "java:com.sap.sup.dumpscan.model.ThreadListFilter", null,
							null, false, false),
					GCIContext.createAttribute("selectedAnalysisTab", "ddic:com.sap.dictionary.string", null, null,
							false, false) },
			new IGCINodeInfo[] { infoVM, infoThreadStates, infoSolutions, infoPopup, infoVisibility });

	/**
	 * Context Node
	 */
	private IPublicTdaComp.IContextNode contextNode;

	/*
	 * Initialization of the context node <code>InternalTdaComp</code>.
	 */
	private void wdInitContextNode() {
		/*
		 * create a new node instance; memorize the node instance for later access
		 * ('get')
		 */
		contextNode = new IPublicTdaComp.IContextNode(this, infoContext, (Node) null);
	}

	/*
	 * Returns the context node <code>InternalTdaComp</code>.
	 * 
	 * @return root node
	 */
	public IWDNode wdGetRootNode() {
		// Returns the same node instance that wdGetContext returns. It is created once in the
		// constructor and never replaced, so it is non-null from construction onward.
		return contextNode;
	}

	/**
	 * Typed view of the root node. The generated context classes hang off this node, so callers
	 * get the typed accessors without casting.
	 */
	public IPublicTdaComp.IContextNode wdGetContext() {
		return contextNode;
	}

	public IWDAction wdCreateAction(IPrivateTdaComp.WDActionEventHandler eventHandler, String text) {
		// A null name creates an anonymous action; use wdCreateNamedAction when the action must be
		// found by name later.
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	public IWDAction wdCreateNamedAction(IPrivateTdaComp.WDActionEventHandler eventHandler, String name, String text) {
		// The name is passed through unchecked, so uniqueness among this controller's actions is
		// up to the caller.
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * The order matters. The alter ego and the context node are set before TdaComp is constructed,
	 * because TdaComp receives this object and may reach the context or the alter ego from its own
	 * constructor. Creating the delegate first would expose a null contextNode.
	 */
	public InternalTdaComp(IGCIComponent alterEgo) {
		wdAlterEgo = alterEgo;
		wdInitContextNode();
		/* initialize the private component controller */
		delegate = new TdaComp(this);
	}

	/**
	 * Exposes the framework-side component rather than this delegate, so callers use the public
	 * Web Dynpro API.
	 */
	public IWDComponent wdGetAPI() {
		return wdAlterEgo;
	}

	/*
	 * GCI implementation: <i>wdDoInit</i>.
	 */
	public void wdDoInit() {
		// Entry and exit are traced without try/finally, so if delegate.wdDoInit throws, only the
		// entering line is logged.
		logger.pathT("entering: wdDoInit");
		/* call the private component controller */
		delegate.wdDoInit();

		logger.pathT("exiting: wdDoInit");
	}

	/*
	 * GCI implementation: <i>wdDoExit</i>.
	 */
	public void wdDoExit() {
		// As in wdDoInit, an exception from the delegate skips the exiting trace.
		logger.pathT("entering: wdDoExit");
		/* call the private component controller */
		delegate.wdDoExit();

		logger.pathT("exiting: wdDoExit");
	}

	/*
	 * GCI implementation: <i>wdDoPostProcessing</i>.
	 */
	public void wdDoPostProcessing(boolean isCurrentRoot) {
		// The isCurrentRoot flag is handed to the delegate unchanged; this method adds only
		// tracing.
		logger.pathT("entering: wdDoPostProcessing");
		/* call the private component controller */
		delegate.wdDoPostProcessing(isCurrentRoot);

		logger.pathT("exiting: wdDoPostProcessing");
	}

	/*
	 * GCI implementation: <i>wdDoBeforeNavigation</i>.
	 */
	public void wdDoBeforeNavigation(boolean isCurrentRoot) {
		// Same tracing pattern as wdDoPostProcessing; the exiting line is skipped if the delegate
		// throws.
		logger.pathT("entering: wdDoBeforeNavigation");
		/* call the private component controller */
		delegate.wdDoBeforeNavigation(isCurrentRoot);

		logger.pathT("exiting: wdDoBeforeNavigation");
	}

	/*
	 * Method stub for semantic method <i>doScanRemote</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#doScanRemote</code>
	 */
	public byte[] doScanRemote(ClusterModel _cluster, String _hostname, String _filename, String _vmid, boolean _scan) {
		/* call the private component controller */
		return delegate.doScanRemote(_cluster, _hostname, _filename, _vmid, _scan);
	}

	/*
	 * Method stub for semantic method <i>doScan</i>.
	 */
	/**
	 * Call the private controller method <code>TdaComp#doScan</code>
	 */
	public void doScan(ClusterModel _cluster, String _vmid, LineNumberReader _r) {
		/* call the private component controller */
		delegate.doScan(_cluster, _vmid, _r);
	}

	/*
	 * Method stub for semantic method <i>doScanRemoteSome</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#doScanRemoteSome</code>
	 */
	public void doScanRemoteSome(ClusterModel _cluster) {
		/* call the private component controller */
		delegate.doScanRemoteSome(_cluster);
	}

	/*
	 * Method stub for semantic method <i>doTrigger</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#doTrigger</code>
	 */
	public int doTrigger(int _mainInstanceIndex, boolean _isRepeat, int _repeatTriggerCountdown) {
		/* call the private component controller */
		return delegate.doTrigger(_mainInstanceIndex, _isRepeat, _repeatTriggerCountdown);
	}

	/*
	 * Method stub for semantic method <i>createTriggerCommand</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#createTriggerCommand</code>
	 */
	public String createTriggerCommand(int _mainInstanceIndex) {
		/* call the private component controller */
		return delegate.createTriggerCommand(_mainInstanceIndex);
	}

	/*
	 * Method stub for semantic method <i>fireCloseDownloadWindowEvent</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#fireCloseDownloadWindowEvent</code>
	 */
	public void fireCloseDownloadWindowEvent() {
		/* call the private component controller */
		delegate.fireCloseDownloadWindowEvent();
	}

	/*
	 * Method stub for semantic method <i>fireNodeChangedEvent</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#fireNodeChangedEvent</code>
	 */
	public void fireNodeChangedEvent() {
		/* call the private component controller */
		delegate.fireNodeChangedEvent();
	}

	/*
	 * Method stub for semantic method <i>fireRecalcEvent</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#fireRecalcEvent</code>
	 */
	public void fireRecalcEvent(String _targetView) {
		/* call the private component controller */
		delegate.fireRecalcEvent(_targetView);
	}

	/*
	 * Method stub for semantic method <i>openDownloadWindow</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#openDownloadWindow</code>
	 */
	public void openDownloadWindow() {
		/* call the private component controller */
		delegate.openDownloadWindow();
	}

	/*
	 * Method stub for semantic method <i>fireCloseFilterWindowEvent</i>.
	 */
	/**
	 * Call the private controller method
	 * <code>TdaComp#fireCloseFilterWindowEvent</code>
	 */
	public void fireCloseFilterWindowEvent(ThreadListFilter _filter) {
		/* call the private component controller */
		delegate.fireCloseFilterWindowEvent(_filter);
	}

	/*
	 * Method stub for semantic method <i>resetVisibility</i>.
	 */
	/**
	 * Call the private controller method <code>TdaComp#resetVisibility</code>
	 */
	public void resetVisibility(String _visibleView) {
		/* call the private component controller */
		delegate.resetVisibility(_visibleView);
	}

	/**
	 * Calculated-attribute getter for Instances.instancename. The value is computed by TdaComp on
	 * every read, not stored in the context.
	 */
	public String getInstancesInstancename(IPublicTdaComp.IInstancesElement element) {
		/* call the private component controller */
		String result = delegate.getInstancesInstancename(element);

		return result;
	}

	/**
	 * Calculated-attribute getter for Products.displayname, computed by TdaComp on each read.
	 */
	public String getProductsDisplayname(IPublicTdaComp.IProductsElement element) {
		/* call the private component controller */
		String result = delegate.getProductsDisplayname(element);

		return result;
	}

	/**
	 * Calculated-attribute getter for FTD.displayname, computed by TdaComp on each read.
	 */
	public String getFTDDisplayname(IPublicTdaComp.IFTDElement element) {
		/* call the private component controller */
		String result = delegate.getFTDDisplayname(element);

		return result;
	}

	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
		// This component declares no event handlers, so every call ends in NoSuchMethodException.
		// The finally block keeps the exit trace even then. A null wdEvent fails on getName()
		// before the intended exception is built.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
			throw new NoSuchMethodException(
					"Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * The controller name "TdaComp", the event name and the parameter key "filter" must match the
	 * declared event, or subscribers receive nothing or miss the parameter. A null filter is put
	 * into the map as is.
	 */
	public void wdFireEventCloseDownloadWindowEvent(ThreadListFilter _filter) {
		Map params = new HashMap();
		params.put("filter", _filter);
		wdAlterEgo.getComponentGCI().fireEvent("TdaComp", "CloseDownloadWindowEvent", params);
	}

	/**
	 * The key "targetView" must match the parameter name declared for RecalcEvent.
	 */
	public void wdFireEventRecalcEvent(String _targetView) {
		Map params = new HashMap();
		params.put("targetView", _targetView);
		wdAlterEgo.getComponentGCI().fireEvent("TdaComp", "RecalcEvent", params);
	}

	/**
	 * Same parameter key as CloseDownloadWindowEvent but a different event; listeners are told
	 * apart only by the event name.
	 */
	public void wdFireEventCloseFilterWindowEvent(ThreadListFilter _filter) {
		Map params = new HashMap();
		params.put("filter", _filter);
		wdAlterEgo.getComponentGCI().fireEvent("TdaComp", "CloseFilterWindowEvent", params);
	}

	/**
	 * This event carries no parameters.
	 */
	public void wdFireEventNodeChangedEvent() {
		// The shared immutable empty map is used, so nothing may add entries to params here.
		Map params = Collections.EMPTY_MAP;
		wdAlterEgo.getComponentGCI().fireEvent("TdaComp", "NodeChangedEvent", params);
	}

	/**
	 * @return Always <code>null</code>
	 */
	public IWDExternalControllerInterface wdGetExternalInterface() {
		// The component controller offers no external controller interface of its own.
		return null;
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so the helper can be called from a
	 * static field initializer, which cannot throw checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			// Resolves the class by its literal name. A rename or package move must update the
			// string, or class loading fails with NoClassDefFoundError.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* cached class object used to look up the logging location */
	static Class internalTdaCompClass;

}
