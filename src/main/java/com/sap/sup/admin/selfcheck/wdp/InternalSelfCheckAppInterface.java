/*
 * Connects the framework's custom-controller callbacks to a SelfCheckAppInterface delegate. The
 * constructor stores the framework controller, builds an empty root context node, and then creates
 * the delegate with this object. Init and exit are traced and forwarded, while event dispatch has
 * no handlers to call. Outside callers reach the controller only through a lazily created External
 * wrapper, whose wdGetAPI returns the controller's external API rather than the controller itself.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.sup.admin.selfcheck.SelfCheckAppInterface;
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

public class InternalSelfCheckAppInterface implements IPrivateSelfCheckAppInterface, IGCICustomControllerDelegate {

	/**
	 * Trace location for this class. The Class object is cached in selfCheckAppInterfaceClass
	 * after the first lookup.
	 */
	private static final Location logger = Location.getLocation(
		(InternalSelfCheckAppInterface.selfCheckAppInterfaceClass != null ? InternalSelfCheckAppInterface.selfCheckAppInterfaceClass : (InternalSelfCheckAppInterface.selfCheckAppInterfaceClass = InternalSelfCheckAppInterface.classForName("com.sap.sup.admin.selfcheck.wdp.InternalSelfCheckAppInterface"))));


	private final IGCICustomController wdAlterEgo;
	private final SelfCheckAppInterface delegate;

	/**
	 * The root node "Context" has neither attributes nor child nodes, so the context holds no data
	 * of its own.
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
    
	private IPublicSelfCheckAppInterface.IContextNode contextNode;
    
	private void wdInitContextNode(){
		contextNode   = new IPublicSelfCheckAppInterface.IContextNode(this, infoContext ,(Node)null);
	}		
    
	public IWDNode wdGetRootNode() {
		return contextNode;
	}
	public IPublicSelfCheckAppInterface.IContextNode wdGetContext() {
		return contextNode;
	}
	
	/**
	 * The internal name is left null here. The named variant below supplies one, and both pass
	 * null as the last argument.
	 */
	public IWDAction wdCreateAction(IPrivateSelfCheckAppInterface.WDActionEventHandler wdEventHandler, String text) {
		return wdAlterEgo.createAction(null, wdEventHandler, text, null);
	}
	

	public IWDAction wdCreateNamedAction(IPrivateSelfCheckAppInterface.WDActionEventHandler wdEventHandler, String internalName, String text) {
		return wdAlterEgo.createAction(internalName, wdEventHandler, text, null);
	}
	
	/**
	 * Builds the context before the delegate so that the delegate, which receives this object,
	 * finds a node already in place.
	 */
	public InternalSelfCheckAppInterface(IGCICustomController alterEgo) {
		this.wdAlterEgo=alterEgo;
		wdInitContextNode();
		delegate = new SelfCheckAppInterface(this);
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
	 * Every call throws NoSuchMethodException because no handler names are recognised. The exit
	 * trace still runs in the finally block.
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
	 * Gives outside callers the controller's external API instead of wdAlterEgo itself.
	 */
	private class External implements IWDExternalControllerInterface,
		IExternalSelfCheckAppInterface{
		public IWDController wdGetAPI() {
			return wdAlterEgo.getExternalAPI();
		}
	}
    
	private External wdExternalInterface;
    
	/**
	 * Creates the wrapper on the first call and returns that same instance on every later call.
	 */
	public IWDExternalControllerInterface wdGetExternalInterface() {
		if(wdExternalInterface==null){
			wdExternalInterface =new External();
		}
		return wdExternalInterface;
	}
    
    static Class selfCheckAppInterfaceClass;
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, keeping only its message, so it can
     * run inside the static logger initialiser.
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
