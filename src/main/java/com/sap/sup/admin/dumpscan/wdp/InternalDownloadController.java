/*
 * Wraps the download controller's logic for the Web Dynpro runtime. The runtime object passed to
 * the constructor creates actions and serves as the public API. The lifecycle calls wdDoInit and
 * wdDoExit are traced and then forwarded to a DownloadController built around this wrapper. The
 * context declares a root node holding binary download data and a description string, with a
 * DownloadDetails child for the file name and file type. No custom event handlers are offered, so
 * every dispatch by handler name ends in NoSuchMethodException.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.DownloadController;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalDownloadController implements IPrivateDownloadController,
		IGCICustomControllerDelegate {

	// //////////////////////////////////////////////////////////////////////////
	// STATIC ELEMENTS
	// //////////////////////////////////////////////////////////////////////////

	/**
	 * location object used for tracing and location-based message output
	 */
	private static final Location logger = Location.getLocation(InternalDownloadController
			.class);

	// //////////////////////////////////////////////////////////////////////////
	// PRIVATE MEMBER VARIABLES
	// //////////////////////////////////////////////////////////////////////////

	private final IGCICustomController wdAlterEgo;

	/**
	 * Holds the DownloadController created in the constructor with this wrapper as its argument;
	 * wdDoInit and wdDoExit are forwarded to it unchanged.
	 */
	private final DownloadController delegate;

	// //////////////////////////////////////////////////////////////////////////
	// CONTEXT
	// //////////////////////////////////////////////////////////////////////////

	IGCINodeInfo infoDownloadDetails = GCIContext.createNode("DownloadDetails",
			null, true, true, false, false, false, true, null,
			new IGCIAttributeInfo[] {
					GCIContext.createAttribute("filename",
							"ddic:com.sap.dictionary.string", null, null,
							false, false),
					GCIContext.createAttribute(
							"filetype",
							"java:com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType",
							null, null, false, false) }, (IGCINodeInfo[]) null);
	/**
	 * Root node info that lists infoDownloadDetails as its only child. Instance field initialisers
	 * run in textual order, so the child info must be declared above this field or it would still
	 * be null here.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true,
			true, false, true, false, true, null, new IGCIAttributeInfo[] {
					GCIContext.createAttribute("downloadData",
							"ddic:com.sap.dictionary.binary", null, null,
							false, false),
					GCIContext.createAttribute("downloadDescription",
							"ddic:com.sap.dictionary.string", null, null,
							false, false) }, new IGCINodeInfo[] {
					infoDownloadDetails });

	// //////////////////////////////////////////////////////////////////////////
	// CONTEXT MEMBER VARIABLES
	// //////////////////////////////////////////////////////////////////////////

	private IPublicDownloadController.IContextNode contextNode;

	// //////////////////////////////////////////////////////////////////////////
	// CONTEXT ACCESSOR METHODS
	// //////////////////////////////////////////////////////////////////////////

	private void wdInitContextNode() {
		// Builds the typed root node from infoContext with no parent node. It runs once, from the
		// constructor, so wdGetRootNode and wdGetContext return the same instance afterwards.
		contextNode = new IPublicDownloadController.IContextNode(this,
				infoContext, (Node) null);
	}

	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IPublicDownloadController.IContextNode wdGetContext() {
		return contextNode;
	}

	// //////////////////////////////////////////////////////////////////////////
	// PUBLIC INTERFACE
	// //////////////////////////////////////////////////////////////////////////

	public IWDAction wdCreateAction(
			IPrivateDownloadController.WDActionEventHandler eventHandler,
			String text) {
		// Passes null as the action name, unlike wdCreateNamedAction, which passes the caller's
		// name through; the last argument is null in both.
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	public IWDAction wdCreateNamedAction(
			IPrivateDownloadController.WDActionEventHandler eventHandler,
			String name, String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * Order matters: the alter ego is stored and the context node is built before the delegate
	 * receives this wrapper, so wdGetAPI and wdGetContext already return non-null values if the
	 * delegate calls them while it is being constructed.
	 */
	public InternalDownloadController(IGCICustomController alterEgo) {
		this.wdAlterEgo = alterEgo;
		wdInitContextNode();
		delegate = new DownloadController(this);
	}

	public IWDController wdGetAPI() {
		return wdAlterEgo;
	}

	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	public Object wdInvokeEventHandler(String handlerName,
			IWDCustomEvent event) throws java.lang.NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
			// No handler names are recognised, so any name, for example onActionX, throws with
			// both the handler name and the event name in the message; the finally block still
			// logs the exit.
			throw new java.lang.NoSuchMethodException(
					"Eventhandler " + handlerName + " not found for event "
							+ event.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	public IWDExternalControllerInterface wdGetExternalInterface() {
		// Returns null because this controller exposes no external interface.
		return null;
	}

}
