/*
 * Connects the framework's custom-controller callbacks to a SelfCheckAppInterfaceCfg delegate.
 * Construction stores the framework controller, creates an attribute-less root context node, and
 * only afterwards builds the delegate around this object. Init and exit go to the delegate between
 * entry and exit traces. Every event name is rejected. Callers outside the component get a single
 * External wrapper, created on demand, whose wdGetAPI yields the controller's external API.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.sup.admin.selfcheck.SelfCheckAppInterfaceCfg;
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

public class InternalSelfCheckAppInterfaceCfg implements IPrivateSelfCheckAppInterfaceCfg, IGCICustomControllerDelegate {

	/**
	 * Trace location for this class, with the Class object held in selfCheckAppInterfaceCfgClass
	 * once it has been loaded.
	 */
	private static final Location logger = Location.getLocation(
		(InternalSelfCheckAppInterfaceCfg.selfCheckAppInterfaceCfgClass != null ? InternalSelfCheckAppInterfaceCfg.selfCheckAppInterfaceCfgClass : (InternalSelfCheckAppInterfaceCfg.selfCheckAppInterfaceCfgClass = InternalSelfCheckAppInterfaceCfg.classForName("com.sap.sup.admin.selfcheck.wdp.InternalSelfCheckAppInterfaceCfg"))));


	private final IGCICustomController wdAlterEgo;
	private final SelfCheckAppInterfaceCfg delegate;

	/**
	 * A root "Context" node with no attributes and no children. It is initialised before the
	 * constructor body, which passes it to wdInitContextNode.
	 */
	IGCINodeInfo infoContext =
         	GCIContext.createNode(
			"Context",
			null,
			true,
			true,
			false,
			true,
			false,
			true,
			null,
			(IGCIAttributeInfo[])null,
			(IGCINodeInfo[])null);
    
	/**
	 * Assigned once during construction and returned by both root-node accessors.
	 */
	private IPublicSelfCheckAppInterfaceCfg.IContextNode contextNode;
    
	private void wdInitContextNode(){
		contextNode   = new IPublicSelfCheckAppInterfaceCfg.IContextNode(this, infoContext ,(Node)null);
	}		
    
	public IWDNode wdGetRootNode() {
		return contextNode;
	}
	public IPublicSelfCheckAppInterfaceCfg.IContextNode wdGetContext() {
		return contextNode;
	}
	
	/**
	 * Lets the framework controller create the action with a null internal name.
	 * wdCreateNamedAction is the same call with a caller-chosen name.
	 */
	public IWDAction wdCreateAction(IPrivateSelfCheckAppInterfaceCfg.WDActionEventHandler wdEventHandler, String text) {
		return wdAlterEgo.createAction(null, wdEventHandler, text, null);
	}
	

	public IWDAction wdCreateNamedAction(IPrivateSelfCheckAppInterfaceCfg.WDActionEventHandler wdEventHandler, String internalName, String text) {
		return wdAlterEgo.createAction(internalName, wdEventHandler, text, null);
	}
	
	/**
	 * The order is required: wdAlterEgo and the context node are set before the delegate gets this
	 * object, so neither is null when the delegate starts using them.
	 */
	public InternalSelfCheckAppInterfaceCfg(IGCICustomController alterEgo) {
		this.wdAlterEgo=alterEgo;
		wdInitContextNode();
		delegate = new SelfCheckAppInterfaceCfg(this);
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
	/**
	 * There is no handler to dispatch to, so each call traces entry, throws NoSuchMethodException
	 * with the handler and event names, and traces exit in finally.
	 */
	public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent event) throws java.lang.NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{eventHandlerName});
		try {
			throw new NoSuchMethodException("Eventhandler "+eventHandlerName+" not found for event "+event.getName());
		} finally {
		logger.pathT("exiting: wdInvokeEventHandler");
		}
	}
    
	/**
	 * Hides the controller itself and gives only its external API to callers outside the
	 * component.
	 */
	private class External implements IWDExternalControllerInterface,
		IExternalSelfCheckAppInterfaceCfg{
		public IWDController wdGetAPI() {
			return wdAlterEgo.getExternalAPI();
		}
	}
    
	private External wdExternalInterface;
    
	/**
	 * Lazily creates the wrapper on the first request and reuses it afterwards.
	 */
	public IWDExternalControllerInterface wdGetExternalInterface() {
		if(wdExternalInterface==null){
			wdExternalInterface =new External();
		}
		return wdExternalInterface;
	}
    
    static Class selfCheckAppInterfaceCfgClass;
    
    /**
     * Rethrows a missing class as NoClassDefFoundError carrying the original message, which lets
     * the static logger field call it without a checked exception.
     */
    static Class classForName( final String s )
    {
        try {
            return java.lang.Class.forName(s);
        }
        catch ( final ClassNotFoundException ex ) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
        
}
