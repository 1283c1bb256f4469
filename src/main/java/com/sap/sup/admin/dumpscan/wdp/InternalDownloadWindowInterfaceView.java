/*
 * Wraps the download window's interface view for the Web Dynpro runtime. It declares no context,
 * so its root node is null. wdDoInit, wdDoExit and wdDoModifyView only write entry and exit traces
 * and are not forwarded. Only the onPlugDefault event reaches the DownloadWindowInterfaceView
 * delegate, either by name dispatch or by a direct call, and its UI is a single view container
 * element.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.DownloadWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalDownloadWindowInterfaceView implements IPrivateDownloadWindowInterfaceView,
		IGCIViewDelegate {

	// //////////////////////////////////////////////////////////////////////////
	// STATIC ELEMENTS
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * location object used for tracing and location-based message output
	 */
	private static final Location logger = Location.getLocation(InternalDownloadWindowInterfaceView.class);

	// //////////////////////////////////////////////////////////////////////////
	// PRIVATE MEMBER VARIABLES
	// //////////////////////////////////////////////////////////////////////////

	private final IGCIView wdAlterEgo;

	/**
	 * Holds the DownloadWindowInterfaceView created with this wrapper; onPlugDefault is the only
	 * call forwarded to it.
	 */
	private final DownloadWindowInterfaceView delegate;

	// //////////////////////////////////////////////////////////////////////////
	// CONTEXT ACCESSOR METHODS
	// //////////////////////////////////////////////////////////////////////////

	public IWDNode wdGetRootNode() {
		// No context is declared for this view, so there is no root node to return.
		return null;
	}

	// //////////////////////////////////////////////////////////////////////////
	// PUBLIC INTERFACE
	// //////////////////////////////////////////////////////////////////////////

	public IWDAction wdCreateAction(
			IPrivateDownloadWindowInterfaceView.WDActionEventHandler eventHandler,
			String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	public IWDAction wdCreateNamedAction(
			IPrivateDownloadWindowInterfaceView.WDActionEventHandler eventHandler,
			String name, String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	public InternalDownloadWindowInterfaceView(IGCIView alterEgo) {
		this.wdAlterEgo = alterEgo;
		// There is no context to build, so the delegate is created right after the alter ego is
		// stored.
		delegate = new DownloadWindowInterfaceView(this);
	}

	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		// Only traces entry and exit; the delegate receives no init call here.
		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		// Only traces entry and exit; the delegate receives no exit call here.
		logger.pathT("exiting: wdDoExit");
	}

	public Object wdInvokeEventHandler(String handlerName,
			IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
			// The name onPlugDefault is forwarded to the delegate and returns null; any other name
			// throws, and the finally block logs the exit either way.
			if ("onPlugDefault".equals(handlerName)) {
				delegate.onPlugDefault(event);
				return null;
			}
			throw new NoSuchMethodException(
					"Eventhandler " + handlerName + " not found for event "
							+ event.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	public void onPlugDefault(IWDCustomEvent wdEvent) {
		delegate.onPlugDefault(wdEvent);
	}

	// //////////////////////////////////////////////////////////////////////////
	// UI ROOT ACCESSOR
	// //////////////////////////////////////////////////////////////////////////

	public IWDViewElement wdCreateUITree() {
		// The whole UI is one view container element, created with this view's own name as its
		// element id.
		return wdAlterEgo
				.createElement(
						IWDViewContainerUIElement.class,
						wdAlterEgo.getName());
	}

	// //////////////////////////////////////////////////////////////////////////
	// CALLBACK METHODS
	// //////////////////////////////////////////////////////////////////////////

	public void wdDoModifyView(IWDView view, boolean firstTime) {
		// Nothing in the view is modified here; only entry and exit are traced, whatever the
		// firstTime flag is.
		logger.pathT("entering: doModifyView");
		logger.pathT("exiting: doModifyView");
	}
}
