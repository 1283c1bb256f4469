/*
 * Adapts one view to the framework. The class implements the framework's view-delegate interface
 * and wraps the framework view object it receives in its constructor. It forwards the init, exit
 * and modify-view lifecycle calls to a companion _ContentResultViewSet_WCRApp_WCRApp object or its
 * static method, logging entry and exit around each. It owns a root context node with no
 * attributes, built from infoContext, and creates actions through the wrapped view. wdCreateUITree
 * builds a fixed full-height grid holding two top-aligned view containers, and no event handlers
 * exist, so every event dispatch fails.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro._ContentResultViewSet_WCRApp_WCRApp;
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

public class Internal_ContentResultViewSet_WCRApp_WCRApp implements
		IPrivate_ContentResultViewSet_WCRApp_WCRApp, IGCIViewDelegate {

	/**
	 * One logger for the class; the pathT calls below trace entry to and exit from each lifecycle
	 * method.
	 */
	final private static Location logger = Location
			.getLocation(Internal_ContentResultViewSet_WCRApp_WCRApp.class);

	/**
	 * Framework view this object wraps; it creates the UI elements and actions and is returned as
	 * the controller API.
	 */
	final private IGCIView wdAlterEgo;
	final private _ContentResultViewSet_WCRApp_WCRApp delegate;

	/**
	 * Metadata for the root node named "Context", with no attribute or child node infos. As a
	 * field initializer it is set before the constructor body calls wdInitContextNode, which
	 * depends on it.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", //$NON-NLS-1$
			(String) null, true, true, false, true, false, true, // NOCHECK
			// OVR_BASIC_COLL_VALIDATION
			null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);

	// NOCHECK_FILE
	// OVR_ALTEREGO_API

	private IPrivate_ContentResultViewSet_WCRApp_WCRApp.IContextNode contextNode; // NOCHECK

	/**
	 * Builds the root node from infoContext with a null parent; it must run only after infoContext
	 * is initialized.
	 */
	private void wdInitContextNode() {
		// NOCHECK_CTOR
		contextNode = new IPrivate_ContentResultViewSet_WCRApp_WCRApp.IContextNode(
				this, infoContext, (Node) null);
	}

	/**
	 * Returns the same node as wdGetContext, typed only as a generic node.
	 */
	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IPrivate_ContentResultViewSet_WCRApp_WCRApp.IContextNode wdGetContext() {
		return contextNode;
	}

	/**
	 * Creates an unnamed action by passing null as the name; wdCreateNamedAction differs only in
	 * passing a name.
	 */
	public IWDAction wdCreateAction(
			IPrivate_ContentResultViewSet_WCRApp_WCRApp.WDActionEventHandler handler,
			String key) {
		return wdAlterEgo.createAction(null, handler, key, null);
	}

	public IWDAction wdCreateNamedAction(
			IPrivate_ContentResultViewSet_WCRApp_WCRApp.WDActionEventHandler handler,
			String name, String key) {
		return wdAlterEgo.createAction(name, handler, key, null);
	}

	// NOCHECK_CTOR
	public Internal_ContentResultViewSet_WCRApp_WCRApp(IGCIView view) {
		// Order matters: the view and the context node are in place before the delegate is built,
		// so the delegate receives this with its context already available.
		this.wdAlterEgo = view;
		this.wdInitContextNode();

		this.delegate = new _ContentResultViewSet_WCRApp_WCRApp(this);
	}

	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	/**
	 * Gets called once before the view is rendered for the first time.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		// All init work happens in the delegate; this wrapper adds only trace logging.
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

		// No handler is registered, so the method always ends by throwing NoSuchMethodException
		// naming the handler and the event, while the finally block still logs the exit. A null
		// event throws a NullPointerException while the message is built instead.
		try {
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName //$NON-NLS-1$
					+ " not found for event " + event.getName()); //$NON-NLS-1$
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * Builds the element tree: a root transparent container at 100% height with a grid layout,
	 * holding cell_1_1_ and then cell_2_1_. Each cell is a view container whose grid data aligns
	 * it to the top of its cell, and the method returns the root container.
	 */
	public IWDViewElement wdCreateUITree() {

		IWDViewElement uiTree;
		{
			// Each class argument is looked up through loadClass only while its static cache is
			// still null; later builds reuse the cached Class.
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
				// Children are added in this order, so cell_1_1_ comes before cell_2_1_ in the
				// grid.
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
		// Hands the context node to the static handler along with the view; firstTime is forwarded
		// unchanged.
		_ContentResultViewSet_WCRApp_WCRApp.wdDoModifyView(this,
				wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	/**
	 * Lazily filled caches for the element classes that wdCreateUITree uses, shared by all
	 * instances and null until the first tree build.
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
	 * Resolves a class by name. A ClassNotFoundException is rethrown as an unchecked
	 * NoClassDefFoundError with the original as its cause, so the tree-building expressions need
	 * no checked handling.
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
