/*
 * Connects the framework's component callbacks to a SelfCheckApp delegate. The constructor first
 * stores the framework component, then builds the root context node from infoContext, and only
 * then creates the delegate with this object. The lifecycle calls for init, exit, post-processing
 * and before-navigation are each traced on entry and exit and passed on unchanged to the delegate.
 * Actions are created through the stored component. The single context node built in the
 * constructor is what both wdGetRootNode and wdGetContext return.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.sup.admin.selfcheck.SelfCheckApp;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponentDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalSelfCheckApp implements IPrivateSelfCheckApp, IGCIComponentDelegate {

	/**
	 * The trace location is keyed by this class. The Class object is cached in selfCheckAppClass
	 * on first use and loaded through classForName.
	 */
	private static final Location logger = Location.getLocation(
		(InternalSelfCheckApp.selfCheckAppClass != null ? InternalSelfCheckApp.selfCheckAppClass : (InternalSelfCheckApp.selfCheckAppClass = InternalSelfCheckApp.classForName("com.sap.sup.admin.selfcheck.wdp.InternalSelfCheckApp"))));


	private final IGCIComponent wdAlterEgo;
	private final SelfCheckApp delegate;

	/**
	 * Describes a root node named "Context" with the four string attributes solution_name,
	 * landscape_name, product_name and product_sid, and no child nodes. As an instance field
	 * initialiser it runs before the constructor body, so wdInitContextNode can rely on it.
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
			new IGCIAttributeInfo[] {
            			GCIContext.createAttribute("solution_name","ddic:com.sap.dictionary.string",null,null,false,false),
            			GCIContext.createAttribute("landscape_name","ddic:com.sap.dictionary.string",null,null,false,false),
            			GCIContext.createAttribute("product_name","ddic:com.sap.dictionary.string",null,null,false,false),
            			GCIContext.createAttribute("product_sid","ddic:com.sap.dictionary.string",null,null,false,false)},
			(IGCINodeInfo[])null);
    
	/**
	 * Created once in the constructor and never replaced, so every caller of wdGetRootNode or
	 * wdGetContext gets the same node.
	 */
	private IPublicSelfCheckApp.IContextNode contextNode;
    
	private void wdInitContextNode(){
		contextNode   = new IPublicSelfCheckApp.IContextNode(this, infoContext ,(Node)null);
	}		
    
	public IWDNode wdGetRootNode() {
		return contextNode;
	}
	public IPublicSelfCheckApp.IContextNode wdGetContext() {
		return contextNode;
	}
	
	/**
	 * Passes null as the internal name. wdCreateNamedAction differs only in supplying that name,
	 * and both leave the last argument null.
	 */
	public IWDAction wdCreateAction(IPrivateSelfCheckApp.WDActionEventHandler wdEventHandler, String text) {
		return wdAlterEgo.createAction(null, wdEventHandler, text, null);
	}
	

	public IWDAction wdCreateNamedAction(IPrivateSelfCheckApp.WDActionEventHandler wdEventHandler, String internalName, String text) {
		return wdAlterEgo.createAction(internalName, wdEventHandler, text, null);
	}
	
	/**
	 * The context node must exist before the delegate is built, because the delegate receives this
	 * object and may reach wdGetContext from its own constructor.
	 */
	public InternalSelfCheckApp(IGCIComponent alterEgo) {
		this.wdAlterEgo=alterEgo;
		wdInitContextNode();
		delegate = new SelfCheckApp(this);
	}

	public IWDComponent wdGetAPI() {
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
	 * The model-change flag is passed to the delegate as received, and this method adds only
	 * tracing.
	 */
	public void wdDoPostProcessing(boolean jspRequestCausedModelChange) {
		logger.pathT("entering: wdDoPostProcessing");
		delegate.wdDoPostProcessing(jspRequestCausedModelChange);
		logger.pathT("exiting: wdDoPostProcessing");
	}
	public void wdDoBeforeNavigation(boolean navigationTaskCausedModelChange) {
		logger.pathT("entering: wdDoBeforeNavigation");
		delegate.wdDoBeforeNavigation(navigationTaskCausedModelChange);
		logger.pathT("exiting: wdDoBeforeNavigation");
	}
	/**
	 * No event handlers are declared here, so every name ends in NoSuchMethodException naming the
	 * handler and the event. The finally block still traces the exit.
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
	  * Returns null, so this component exposes no external controller interface.
	  */
	 public IWDExternalControllerInterface wdGetExternalInterface() {
	   return null;
	 }
    
    static Class selfCheckAppClass;
    
    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError that
     * keeps only the message, so the method can be called from a static field initialiser.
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
