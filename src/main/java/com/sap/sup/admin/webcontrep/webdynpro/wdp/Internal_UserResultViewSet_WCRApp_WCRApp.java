/*
 * Adapts one view to the framework. The class implements the view-delegate interface and keeps the
 * framework view passed to its constructor. It passes the init, exit and modify-view lifecycle
 * calls to a companion _UserResultViewSet_WCRApp_WCRApp object or its static method, with trace
 * logging around each call. It holds a root context node that has no attributes, creates actions
 * through the wrapped view, and builds a full-height grid with two top-aligned view containers.
 * Because no event handlers are defined, dispatching any event throws.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro._UserResultViewSet_WCRApp_WCRApp;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class Internal_UserResultViewSet_WCRApp_WCRApp implements
		IPrivate_UserResultViewSet_WCRApp_WCRApp, IGCIViewDelegate {

	/**
	 * Class-wide logger used only for entry and exit tracing.
	 */
	final private static Location logger = Location
			.getLocation(Internal_UserResultViewSet_WCRApp_WCRApp.class);

	/**
	 * Wrapped framework view, used to create elements and actions and returned by wdGetAPI.
	 */
	final private IGCIView wdAlterEgo;
	final private _UserResultViewSet_WCRApp_WCRApp delegate;

	/**
	 * Describes the root node "Context" with no attributes or child nodes. Field initializers run
	 * before the constructor body, so this is ready when wdInitContextNode reads it.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", //$NON-NLS-1$
			(String) null, true, true, false, true, false, true, // NOCHECK
			// OVR_BASIC_COLL_VALIDATION
			null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);

	// NOCHECK_FILE
	// OVR_ALTEREGO_API

	private IPrivate_UserResultViewSet_WCRApp_WCRApp.IContextNode contextNode; // NOCHECK

	/**
	 * Creates the root context node from infoContext without a parent node.
	 */
	private void wdInitContextNode() {
		// NOCHECK_CTOR
		contextNode = new IPrivate_UserResultViewSet_WCRApp_WCRApp.IContextNode(
				this, infoContext, (Node) null);
	}

	/**
	 * Returns the same object as wdGetContext, viewed as a plain node.
	 */
	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IPrivate_UserResultViewSet_WCRApp_WCRApp.IContextNode wdGetContext() {
		return contextNode;
	}

	/**
	 * Passes null as the action name; wdCreateNamedAction is identical except that it supplies
	 * one.
	 */
	public IWDAction wdCreateAction(
			IPrivate_UserResultViewSet_WCRApp_WCRApp.WDActionEventHandler handler,
			String key) {
		return wdAlterEgo.createAction(null, handler, key, null);
	}

	public IWDAction wdCreateNamedAction(
			IPrivate_UserResultViewSet_WCRApp_WCRApp.WDActionEventHandler handler,
			String name, String key) {
		return wdAlterEgo.createAction(name, handler, key, null);
	}

	// NOCHECK_CTOR
	public Internal_UserResultViewSet_WCRApp_WCRApp(IGCIView view) {
		// The view and context node are set before the delegate is created, so the delegate
		// constructed with this already has both available.
		this.wdAlterEgo = view;
		this.wdInitContextNode();

		this.delegate = new _UserResultViewSet_WCRApp_WCRApp(this);
	}

	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	/**
	 * Gets called once before the view is rendered for the first time.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		// The delegate does the real initialization; only the log lines are added here.
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * Gets called once upon view termination
	 */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * Generic event dispatcher method, responsible for invoking a suitable
	 * event handler for the event currently being fired.
	 */
	public Object wdInvokeEventHandler(String eventHandlerName,
			IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler",
				new Object[] { eventHandlerName });

		// There are no handlers to match, so this always throws NoSuchMethodException built from
		// the handler name and the event name; the finally block logs the exit either way. A null
		// event gives a NullPointerException from event.getName() instead.
		try {
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName //$NON-NLS-1$
					+ " not found for event " + event.getName()); //$NON-NLS-1$
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * Returns a root transparent container of 100% height with a grid layout. Its children are
	 * cell_1_1_ followed by cell_2_1_, view containers whose grid data sets top vertical
	 * alignment.
	 */
	public IWDViewElement wdCreateUITree() {

		IWDViewElement uiTree;
		{
			// loadClass runs only when the matching static field is null; the result is stored
			// there and reused on later builds.
			IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo
					.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass/* CLASS_LITERAL */, "RootUIElementContainer"); //$NON-NLS-1$

			_RootUIElementContainer.setHeight("100%"); //$NON-NLS-1$

			IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer
					.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass/* CLASS_LITERAL */);

			{
				IWDViewContainerUIElement _cell_1_1_ = (IWDViewContainerUIElement) wdAlterEgo
						.createElement(viewContainerUIElementClass == null ? (viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass/* CLASS_LITERAL */, "cell_1_1_"); //$NON-NLS-1$

				{
					IWDGridData _cell_1_1___LayoutData = (IWDGridData) _cell_1_1_
							.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass/* CLASS_LITERAL */);
					_cell_1_1___LayoutData
							.setVAlign(WDCellVAlign.valueOf("top")); //$NON-NLS-1$
				}
				// Adding order sets the order in the grid: cell_1_1_ first, then cell_2_1_.
				_RootUIElementContainer.addChild(_cell_1_1_);
			}

			{
				IWDViewContainerUIElement _cell_2_1_ = (IWDViewContainerUIElement) wdAlterEgo
						.createElement(viewContainerUIElementClass == null ? (viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass/* CLASS_LITERAL */, "cell_2_1_"); //$NON-NLS-1$

				{
					IWDGridData _cell_2_1___LayoutData = (IWDGridData) _cell_2_1_
							.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass/* CLASS_LITERAL */);
					_cell_2_1___LayoutData
							.setVAlign(WDCellVAlign.valueOf("top")); //$NON-NLS-1$
				}
				_RootUIElementContainer.addChild(_cell_2_1_);
			}
			uiTree = _RootUIElementContainer;
		}
		return uiTree;
	}

	/**
	 * The methods receives the view that is about to be displayed.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// The static handler receives this controller, its context node, the view and the
		// firstTime flag as given.
		_UserResultViewSet_WCRApp_WCRApp.wdDoModifyView(this,
				wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	/**
	 * Static caches for the classes requested in wdCreateUITree, shared across instances and null
	 * until first needed.
	 */
	@SuppressWarnings("rawtypes")
	static Class transparentContainerClass;

	@SuppressWarnings("rawtypes")
	static Class gridLayoutClass;

	@SuppressWarnings("rawtypes")
	static Class viewContainerUIElementClass;

	@SuppressWarnings("rawtypes")
	static Class gridDataClass;

	/**
	 * Looks up a class by name and converts a ClassNotFoundException into an unchecked
	 * NoClassDefFoundError that keeps the original exception as its cause.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw ((NoClassDefFoundError) new NoClassDefFoundError()
					.initCause(e));
		}
	}
}
