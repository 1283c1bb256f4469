package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.TdaCompInterface;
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

/**
 * Internal GCI delegate of the component interface controller
 * <code>TdaCompInterface</code>.
 *
 */
public class InternalTdaCompInterface implements IPrivateTdaCompInterface, IGCICustomControllerDelegate {

	/**
	 * Location for logging and tracing, see documentation on package and class
	 * <code>Location</code>.
	 */
	private static final Location logger = Location.getLocation(InternalTdaCompInterface.internalTdaCompInterfaceClass == null
				? (InternalTdaCompInterface.internalTdaCompInterfaceClass = loadClass(
						"com.sap.sup.admin.dumpscan.wdp.InternalTdaCompInterface"))
				: InternalTdaCompInterface.internalTdaCompInterfaceClass);

	/**
	 * Alter ego of this class, used within Java code to access GCI
	 * functionality.
	 */
	private final IGCICustomController wdAlterEgo;

	/**
	 * Delegating component interface controller managing this component interface
	 */
	private final TdaCompInterface delegate;

	/**
	 * Node Info for context aux. attribute
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null,
			(IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);

	/**
	 * Context Node
	 */
	private IPublicTdaCompInterface.IContextNode contextNode;

	/**
	 * External interface instance
	 */
	private External wdExternalInterface;

	/*
	 * Initialization of the context node <code>InternalTdaCompInterface</code>.
	 */
	private void wdInitContextNode() {
		/*
		 * create a new node instance; memorize the node instance for later access
		 * ('get')
		 */
		contextNode = new IPublicTdaCompInterface.IContextNode(this, infoContext, (Node) null);
	}

	/*
	 * Returns the context node <code>InternalTdaCompInterface</code>.
	 * 
	 * @return root node
	 */
	public IWDNode wdGetRootNode() {
		// The root node is the only node, since the interface context declares no attributes or
		// children.
		return contextNode;
	}

	/**
	 * Returns the same instance as wdGetRootNode, typed for the interface controller.
	 */
	public IPublicTdaCompInterface.IContextNode wdGetContext() {
		return contextNode;
	}

	public IWDAction wdCreateAction(IPrivateTdaCompInterface.WDActionEventHandler eventHandler, String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	public IWDAction wdCreateNamedAction(IPrivateTdaCompInterface.WDActionEventHandler eventHandler, String name,
			String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * The alter ego and context are set before the TdaCompInterface delegate is built, so its
	 * constructor can use them through this.
	 */
	public InternalTdaCompInterface(IGCICustomController alterEgo) {
		wdAlterEgo = alterEgo;
		wdInitContextNode();
		delegate = new TdaCompInterface(this);
	}

	public IWDController wdGetAPI() {
		return wdAlterEgo;
	}

	/*
	 * GCI implementation: <i>wdDoInit</i>.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		/* call the private component controller */
		delegate.wdDoInit();

		logger.pathT("exiting: wdDoInit");
	}

	/*
	 * GCI implementation: <i>wdDoExit</i>.
	 */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		/* call the private component controller */
		delegate.wdDoExit();

		logger.pathT("exiting: wdDoExit");
	}

	/*
	 * GCI implementation: <i>wdInvokeEventHandler</i>.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
		// No handlers are declared, so this always throws NoSuchMethodException. The finally block
		// still writes the exit trace.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
			throw new NoSuchMethodException(
					"Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * @see IGCICustomControllerDelegate#wdGetExternalInterface()
	 */
	public IWDExternalControllerInterface wdGetExternalInterface() {
		// The external view is created lazily on first request and then reused, one per
		// controller. The check is unsynchronized.
		if (wdExternalInterface == null) {
			wdExternalInterface = this.new External();
		}
		return wdExternalInterface;
	}

	/**
	 * Wraps the checked lookup failure as an Error so the static logger initializer can call it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* cached class object used to look up the logging location */
	static Class internalTdaCompInterfaceClass;

	/**
	 * External view of <code>TdaCompInterface</code>
	 */
	private class External implements IWDExternalControllerInterface, IExternalTdaCompInterface {

		public IWDController wdGetAPI() {
			// Returns the alter ego's external API rather than the alter ego itself, so outside
			// callers see only the public view.
			return wdAlterEgo.getExternalAPI();

		}
	}
}
