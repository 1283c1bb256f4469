/*
 * Adapts a framework custom controller to the WCRAppInterfaceCfg delegate. Construction stores the
 * framework controller, creates a root context node with no attributes, and only then builds the
 * delegate around this object. wdDoInit and wdDoExit log entry and exit around the matching
 * delegate calls. Actions come from the stored controller, and the external interface is a small
 * inner object created on demand. Because no handler names are known here, every event dispatch
 * fails with NoSuchMethodException.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.WCRAppInterfaceCfg;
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

public class InternalWCRAppInterfaceCfg implements IPrivateWCRAppInterfaceCfg,
		IGCICustomControllerDelegate {

	/**
	 * The Class is looked up by name only while internalWCRAppInterfaceCfgClass is null and is
	 * then stored there. Since that static field is declared later without an initializer, nothing
	 * resets the stored value.
	 */
	private static final Location logger = Location
			.getLocation(InternalWCRAppInterfaceCfg.internalWCRAppInterfaceCfgClass == null ? (internalWCRAppInterfaceCfgClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalWCRAppInterfaceCfg"))
					: InternalWCRAppInterfaceCfg.internalWCRAppInterfaceCfgClass);

	private final IGCICustomController wdAlterEgo;

	private final WCRAppInterfaceCfg delegate;

	/**
	 * Built by the instance initializer, which runs before the constructor body that calls
	 * wdInitContextNode. The node has no attribute or child descriptions.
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
		// The first argument is the action name, null here, while wdCreateNamedAction forwards
		// one.
		return wdAlterEgo.createAction(null, eventHandler, sourceName, null);
	}

	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler,
			String actionName, String sourceName) {
		return wdAlterEgo.createAction(actionName, eventHandler, sourceName,
				null);
	}

	public InternalWCRAppInterfaceCfg(IGCICustomController customController) {
		wdAlterEgo = customController;
		wdInitContextNode();
		// Must follow wdInitContextNode, so that the delegate's constructor finds a context node
		// already in place through wdGetContext.
		delegate = new WCRAppInterfaceCfg(this);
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
		// Every handler name reaches the throw, and the finally block logs the exit on that path
		// too.
		try {
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName
					+ " not found for event " + wdEvent.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	public IWDExternalControllerInterface wdGetExternalInterface() {
		// Creates the inner object once and returns the same instance after that. It exposes
		// getExternalAPI of the framework controller.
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
			IExternalWCRAppInterfaceCfg {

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
			// Wraps the checked lookup failure as the cause of an unchecked NoClassDefFoundError.
			throw rethrow(err.initCause(e));
		}
		return c;
	}

	/** Rethrows the given throwable without declaring it. */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The unchecked cast to T is erased at runtime, so the original throwable is thrown as is.
		// The declared RuntimeException return type only allows callers to write throw
		// rethrow(...).
		throw (T) t;
	}

	static Class internalWCRAppInterfaceCfgClass;

}
