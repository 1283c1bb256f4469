/*
 * Links a framework view to the WCRAppInterfaceView delegate, which is created in the constructor
 * with this object. Unlike the controller classes, it has no context node, so wdGetRootNode
 * returns null. Event dispatch knows one name, onPlugDefault, which is forwarded to the delegate.
 * wdCreateUITree builds the view's UI as a single view container element named after the view.
 * wdDoInit, wdDoExit and wdDoModifyView only log entry and exit.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.WCRAppInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalWCRAppInterfaceView implements
		IPrivateWCRAppInterfaceView, IGCIViewDelegate {

	/**
	 * Loads this class by name on first use and caches it in internalWCRAppInterfaceViewClass,
	 * which has no initializer that could later overwrite the cached value.
	 */
	private static final Location logger = Location
			.getLocation(InternalWCRAppInterfaceView.internalWCRAppInterfaceViewClass == null ? (internalWCRAppInterfaceViewClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalWCRAppInterfaceView"))
					: InternalWCRAppInterfaceView.internalWCRAppInterfaceViewClass);

	private final IGCIView wdAlterEgo;

	private final WCRAppInterfaceView delegate;

	public IWDNode wdGetRootNode() {
		return null;
	}

	public IWDAction wdCreateAction(WDActionEventHandler eventHandler,
			String sourceName) {
		// Null goes in the action-name slot, while the named variant below passes the given name.
		return wdAlterEgo.createAction(null, eventHandler, sourceName, null);
	}

	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler,
			String actionName, String sourceName) {
		return wdAlterEgo.createAction(actionName, eventHandler, sourceName,
				null);
	}

	public InternalWCRAppInterfaceView(IGCIView customView) {
		wdAlterEgo = customView;
		// No context node is built here, unlike the controller classes, and the delegate is
		// created after wdAlterEgo is set.
		delegate = new WCRAppInterfaceView(this);
	}

	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	public void wdDoInit() {
		// Only logs, and does not call the delegate.
		logger.pathT("entering: wdDoInit");
		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		logger.pathT("exiting: wdDoExit");
	}

	public Object wdInvokeEventHandler(String eventHandlerName,
			IWDCustomEvent wdEvent) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler",
				new Object[] { eventHandlerName });
		try {
			// Only this exact name is dispatched. The delegate handles it and null is returned.
			// Any other name, including null, falls through to the throw, and the finally block
			// logs the exit on both paths.
			if ("onPlugDefault".equals(eventHandlerName)) {
				delegate.onPlugDefault(wdEvent);
				return null;
			}
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName
					+ " not found for event " + wdEvent.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	public void onPlugDefault(IWDCustomEvent wdEvent) {
		delegate.onPlugDefault(wdEvent);
	}

	public IWDViewElement wdCreateUITree() {
		// Loads the container interface class on first use and caches it in
		// viewContainerUIElementClass. Then it creates one element of that type, named after the
		// view.
		return wdAlterEgo.createElement(
				(viewContainerUIElementClass == null ? (viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement"))
						: viewContainerUIElementClass), wdAlterEgo.getName());
	}

	/**
	 * In your implementation of this method you may alter the assigned view.
	 * The code specified here will be executed every time the view is rendered.
	 * 
	 * @param view
	 *            - the assigned (main) view of the component
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		// Logs under the name doModifyView and alters nothing.
		logger.pathT("entering: doModifyView");
		logger.pathT("exiting: doModifyView");
	}

	static Class loadClass(String pClassName) {
		Class c = null;
		try {
			c = Class.forName(pClassName);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError err = new NoClassDefFoundError();
			// The missing-class exception becomes the cause of an unchecked NoClassDefFoundError.
			throw rethrow(err.initCause(e));
		}
		return c;
	}

	/** Rethrows the given throwable without declaring it. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The cast to T is erased, so the throwable is thrown unchanged without a throws clause.
		// The return type lets callers write throw.
		throw (T) t;
	}

	static Class internalWCRAppInterfaceViewClass;

	static Class viewContainerUIElementClass;

}
