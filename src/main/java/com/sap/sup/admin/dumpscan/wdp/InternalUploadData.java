/*
 * Connects the framework's custom controller to the hand-written UploadData delegate, whose
 * context root has two attributes: uploadData of binary dictionary type and analyzeSource of
 * string type. The constructor stores the framework controller, builds the root node, and then
 * creates the delegate with this instance. wdDoInit and wdDoExit are traced and passed to the
 * delegate, and actions are created through the framework controller. Event dispatch always fails,
 * and no external interface is offered.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.UploadData;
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
public class InternalUploadData extends Object implements IPrivateUploadData, IGCICustomControllerDelegate  {

	/**
	 * Caches the class found by name in ownClass, which is still null here because it has no
	 * initializer of its own.
	 */
	private final static Location logger = Location.getLocation((InternalUploadData.ownClass == null ? (InternalUploadData.ownClass = classForName("com.sap.sup.admin.dumpscan.wdp.InternalUploadData")) : InternalUploadData.ownClass));
		
	private final IGCICustomController wdAlterEgo;
	private final UploadData     delegate;
	
	//BEGIN OF GENERATED Context Node Specification - DO NOT CHANGE!!
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[]{
	GCIContext.createAttribute("uploadData", "ddic:com.sap.dictionary.binary", null, null, false, false)
	,
	GCIContext.createAttribute("analyzeSource", "ddic:com.sap.dictionary.string", null, null, false, false)
	}, (IGCINodeInfo[])null);
	//END OF GENERATED CODE
	
	private void wdInitContextNode() {
		// Both attributes declared in infoContext belong to this root node, which has no parent
		// node.
		this.contextNode = new IPublicUploadData.IContextNode(this, infoContext,(Node) null);
	}

	public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode(){
		return contextNode;
	}

	
	private IPublicUploadData.IContextNode contextNode;
	
	public IPublicUploadData.IContextNode wdGetContext(){
		return contextNode;
	}
	
	public IWDAction wdCreateAction(IPrivateUploadData.WDActionEventHandler eventHandler, String buttonLabel) {
		// Passes a null action name; wdCreateNamedAction below passes actionName instead.
		return wdAlterEgo.createAction(null, eventHandler, buttonLabel, null);
	}
	
	public IWDAction wdCreateNamedAction(IPrivateUploadData.WDActionEventHandler eventHandler, String actionName, String buttonLabel) {
		return wdAlterEgo.createAction(actionName, eventHandler, buttonLabel, null);
	}
	
	
	public InternalUploadData(IGCICustomController customController) {
		
		wdAlterEgo = customController;
		
		wdInitContextNode();
			
		// Created after the context, so the delegate never sees a null wdGetContext while it is
		// being constructed.
		delegate = new UploadData(this);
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
			
			// Every handler name fails because no handlers exist here. A null event throws
			// NullPointerException at event.getName() before this exception is built.
			throw new NoSuchMethodException("Eventhandler " + eventHandlerName + " not found for event " + event.getName());			
		}
		finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	
	public IWDExternalControllerInterface wdGetExternalInterface() {
				
		
		// Returns null on every call; this controller builds no external interface object.
		return null;
	}

	static Class ownClass;
	
	/**
	 * Wraps ClassNotFoundException in an unchecked error, so the static logger initializer can
	 * call it.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
}
