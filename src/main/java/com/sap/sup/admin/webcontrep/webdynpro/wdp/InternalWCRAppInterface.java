/*
 * Connects a framework custom controller to the WCRAppInterface delegate. The constructor stores
 * the framework controller, builds an empty root context node from a fixed node description, and
 * then creates the delegate with this object. The lifecycle calls wdDoInit and wdDoExit are logged
 * and passed on to the delegate. Actions are created through the stored controller, and an inner
 * object built on first use answers for the external interface. No event handler names are mapped
 * here, so every dispatch ends in NoSuchMethodException.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.WCRAppInterface;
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

public class InternalWCRAppInterface implements IPrivateWCRAppInterface,
		IGCICustomControllerDelegate {

	/**
	 * Resolves the class once and caches it in internalWCRAppInterfaceClass. That field has no
	 * initializer, so it is still null at this point and keeps the cached value afterwards.
	 */
	private static final Location logger = Location
			.getLocation(InternalWCRAppInterface.internalWCRAppInterfaceClass == null ? (internalWCRAppInterfaceClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalWCRAppInterface"))
					: InternalWCRAppInterface.internalWCRAppInterfaceClass);

	private final IGCICustomController wdAlterEgo;

	private final WCRAppInterface delegate;

	/**
	 * Instance initializers run before the constructor body, so this description is ready when
	 * wdInitContextNode uses it. It declares no attributes and no child nodes.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true,
			true, false, true, false, true, null, (IGCIAttributeInfo[]) null,
			(IGCINodeInfo[]) null);

	/**
	 * A lazily initialized instance of the external interface to this component
	 */
	private External wdExternalInterface;

	/**
	 * Instantiate the IContextNode to this component.
	 */
	private void wdInitContextNode() {
		contextNode = new IContextNode(this, infoContext, (Node) null);
	}

	/** The <code>contextNode</code> stores the component's context. */
	private IContextNode contextNode;

	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IContextNode wdGetContext() {
		return contextNode;
	}

	public IWDAction wdCreateAction(WDActionEventHandler eventHandler,
			String sourceName) {
		// Passes null as the action name. wdCreateNamedAction passes the caller's name in that
		// slot instead.
		return wdAlterEgo.createAction(null, eventHandler, sourceName, null);
	}

	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler,
			String actionName, String sourceName) {
		return wdAlterEgo.createAction(actionName, eventHandler, sourceName,
				null);
	}

	public InternalWCRAppInterface(IGCICustomController customController) {
		wdAlterEgo = customController;
		wdInitContextNode();
		// The delegate is created last, so its constructor can already reach wdGetAPI and
		// wdGetContext through this object.
		delegate = new WCRAppInterface(this);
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

	public Object wdInvokeEventHandler(String eventHandlerName,
			IWDCustomEvent wdEvent) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler",
				new Object[] { eventHandlerName });
		// No handler names are mapped, so every call throws, and the finally block still logs the
		// exit.
		try {
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName
					+ " not found for event " + wdEvent.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	public IWDExternalControllerInterface wdGetExternalInterface() {
		// The object is built on the first call and then reused. Its wdGetAPI returns the
		// controller's external API rather than the controller that wdGetAPI here returns.
		if (wdExternalInterface == null) {
			wdExternalInterface = new External();
		}
		return wdExternalInterface;
	}

	/**
	 * The <code>External</code> class provides access to the methods
	 * declared in the external <b>Controller interface</b>.
	 * 
	 * @see IWDExternalControllerInterface
	 * 
	 */
	private class External implements IWDExternalControllerInterface,
			IExternalWCRAppInterface {

		public IWDController wdGetAPI() {
			return wdAlterEgo.getExternalAPI();
		}

	}

	static Class loadClass(String pClassName) {
		Class c = null;
		try {
			c = Class.forName(pClassName);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError err = new NoClassDefFoundError();
			// The ClassNotFoundException is kept as the cause of an unchecked
			// NoClassDefFoundError.
			throw rethrow(err.initCause(e));
		}
		return c;
	}

	/** Rethrows the given throwable without declaring it. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// throwable leaves unchanged without a throws clause. The return type lets callers write
		// throw rethrow(...) so the compiler sees the method end there.
		throw (T) t;
	}

	static Class internalWCRAppInterfaceClass;

}
