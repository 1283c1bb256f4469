/*
 * Connects a framework custom controller to the XMLFileUploadCompInterfaceCfg class. The framework
 * controller is stored first and an empty root context is built from infoContext, and only then is
 * the delegate constructed with this instance. wdDoInit and wdDoExit forward to the delegate
 * between entry and exit traces. No handler names are recognized. The external interface is an
 * inner wrapper created on first request whose API comes from the alter ego's external API.
 */
package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.sup.admin.softchangeupload.XMLFileUploadCompInterfaceCfg;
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

public class InternalXMLFileUploadCompInterfaceCfg
implements IPrivateXMLFileUploadCompInterfaceCfg, IGCICustomControllerDelegate
{
	/**
	 * Runs before the ownClass declaration takes effect, so the null branch is always taken here
	 * and the class is looked up once by its full name.
	 */
	private static final Location logger = Location.getLocation(InternalXMLFileUploadCompInterfaceCfg.ownClass == null ? (InternalXMLFileUploadCompInterfaceCfg.ownClass = classForName("com.sap.sup.admin.softchangeupload.wdp.InternalXMLFileUploadCompInterfaceCfg")) : InternalXMLFileUploadCompInterfaceCfg.ownClass);
	private final IGCICustomController wdAlterEgo;
	private final XMLFileUploadCompInterfaceCfg delegate;
	/**
	 * Initialized before the constructor body, which is what lets wdInitContextNode use it. Both
	 * the attribute info and the child-node info are null.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
	private IPublicXMLFileUploadCompInterfaceCfg.IContextNode contextNode;

	private void wdInitContextNode() {
		contextNode = new IPublicXMLFileUploadCompInterfaceCfg.IContextNode(this, infoContext, (Node) null);
	}

	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IPublicXMLFileUploadCompInterfaceCfg.IContextNode wdGetContext() {
		return contextNode;
	}

	/**
	 * Creates an unnamed action through the alter ego; wdCreateNamedAction passes the caller's
	 * name instead of null.
	 */
	public IWDAction wdCreateAction(IPrivateXMLFileUploadCompInterfaceCfg.WDActionEventHandler eventHandler, String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	public IWDAction wdCreateNamedAction(IPrivateXMLFileUploadCompInterfaceCfg.WDActionEventHandler eventHandler, String name, String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * The alter ego must be set before wdInitContextNode, and both must be ready before the
	 * delegate is created. The delegate receives this while the delegate field is still null.
	 */
	public InternalXMLFileUploadCompInterfaceCfg(IGCICustomController alterEgo) {
		wdAlterEgo = alterEgo;
		wdInitContextNode();
		delegate = new XMLFileUploadCompInterfaceCfg(this);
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

	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
			throws NoSuchMethodException
			{
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
			// Throws on every call because the try block contains nothing else. A null event turns
			// this into a NullPointerException from getName.
			throw new NoSuchMethodException((new StringBuffer()).append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
			}

	private External wdExternalInterface;

	public IWDExternalControllerInterface wdGetExternalInterface() {
		// Lazy creation without locking; after the first call the same External instance is
		// returned.
		if (wdExternalInterface == null)
			wdExternalInterface = new External();
		return wdExternalInterface;
	}

	private class External implements IWDExternalControllerInterface, IExternalXMLFileUploadCompInterfaceCfg
	{

		public IWDController wdGetAPI() {
			// Returns the external API from the enclosing controller's alter ego, not the alter
			// ego itself.
			return wdAlterEgo.getExternalAPI();
		}

	}

	// Lazily resolved class used for the logger location
	static Class ownClass;

	/**
	 * Turns a checked lookup failure into NoClassDefFoundError so it can propagate out of a static
	 * initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
