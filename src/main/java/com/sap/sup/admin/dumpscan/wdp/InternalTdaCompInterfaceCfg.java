/*
 * Connects the framework's custom controller to the hand-written TdaCompInterfaceCfg delegate, for
 * a controller whose context has no attributes or child nodes. The constructor stores the
 * framework controller, builds the root context node, and only then creates the delegate with this
 * instance. Lifecycle calls are traced and passed to the delegate, and actions are created through
 * the framework controller. Event dispatch always fails. An external interface object is built on
 * demand and exposes the framework controller's external API.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.TdaCompInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Controller part of the weird split personality of a WebDynpro controller.
 */
public class InternalTdaCompInterfaceCfg extends Object implements IPrivateTdaCompInterfaceCfg, IGCICustomControllerDelegate  {

	/**
	 * ownClass has no initializer, so it is still null when this runs; the expression loads the
	 * class by name and caches it there. An initializer added to ownClass would run later in text
	 * order and reset the cached value.
	 */
	private final static Location logger = Location.getLocation((InternalTdaCompInterfaceCfg.ownClass == null ? (InternalTdaCompInterfaceCfg.ownClass = classForName("com.sap.sup.admin.dumpscan.wdp.InternalTdaCompInterfaceCfg")) : InternalTdaCompInterfaceCfg.ownClass));
		
	private final IGCICustomController wdAlterEgo;
	private final TdaCompInterfaceCfg     delegate;
	
	//BEGIN OF GENERATED Context Node Specification - DO NOT CHANGE!!
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
	//END OF GENERATED CODE
	
	private void wdInitContextNode() {
		// The root node has no parent node and takes its metadata from infoContext; wdGetRootNode
		// and wdGetContext both return this same object.
		this.contextNode = new IPublicTdaCompInterfaceCfg.IContextNode(this, infoContext,(Node) null);
	}

	public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode(){
		return contextNode;
	}

	
	private IPublicTdaCompInterfaceCfg.IContextNode contextNode;
	
	public IPublicTdaCompInterfaceCfg.IContextNode wdGetContext(){
		return contextNode;
	}
	
	public IWDAction wdCreateAction(IPrivateTdaCompInterfaceCfg.WDActionEventHandler eventHandler, String buttonLabel) {
		// Passes null as the action name; wdCreateNamedAction differs only by passing actionName.
		return wdAlterEgo.createAction(null, eventHandler, buttonLabel, null);
	}
	
	public IWDAction wdCreateNamedAction(IPrivateTdaCompInterfaceCfg.WDActionEventHandler eventHandler, String actionName, String buttonLabel) {
		return wdAlterEgo.createAction(actionName, eventHandler, buttonLabel, null);
	}
	
	
	public InternalTdaCompInterfaceCfg(IGCICustomController customController) {
		
		wdAlterEgo = customController;
		
		wdInitContextNode();
			
		// Created last, so wdGetContext already returns the built node if the delegate's
		// constructor reads it.
		delegate = new TdaCompInterfaceCfg(this);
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

	public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent event)
		throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{eventHandlerName});
		try {
			
			// Always throws, because this controller has no event handlers; the finally block
			// still logs the exit. A null event raises NullPointerException at event.getName()
			// instead.
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName + " not found for event " + event.getName());			
		}
		finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	private External wdExternalInterface;
	
	public IWDExternalControllerInterface wdGetExternalInterface() {
				
		// Built on the first call; every later call returns the same instance.
		if (wdExternalInterface == null) {
			wdExternalInterface = new External();
		}
		return wdExternalInterface;
	}

	private class External implements IWDExternalControllerInterface, IExternalTdaCompInterfaceCfg {
		
		public IWDController wdGetAPI() {
			// Returns the framework controller's external API, whereas the outer wdGetAPI returns
			// the framework controller itself.
			return InternalTdaCompInterfaceCfg.this.wdAlterEgo.getExternalAPI();	
		}
		
	}	
	
	static Class ownClass;
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can sit
	 * inside a static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
}
