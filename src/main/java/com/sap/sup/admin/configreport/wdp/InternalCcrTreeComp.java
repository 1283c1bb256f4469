/*
 * Bridges a framework component to a CcrTreeComp instance. It holds a root context with the string
 * attributes solution and landscape, and builds actions through the framework component. Each
 * lifecycle callback is forwarded to the CcrTreeComp with trace logging on entry and exit. No
 * event handlers are dispatched, and no external interface is exposed.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.CcrTreeComp;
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

public class InternalCcrTreeComp implements IPrivateCcrTreeComp, IGCIComponentDelegate
{
	private static final Location logger = Location.getLocation(InternalCcrTreeComp.class);
	private final IGCIComponent wdAlterEgo;
	private final CcrTreeComp delegate;

	/**
	 * The root node info named "Context" has two string attributes, solution and landscape, and no
	 * child node infos.
	 */
	IGCINodeInfo infoContext=GCIContext.createNode("Context",null,true,true,false,true,false,true,null,
		new IGCIAttributeInfo[]{
				GCIContext.createAttribute("solution","ddic:com.sap.dictionary.string",null,null,false,false),
				GCIContext.createAttribute("landscape","ddic:com.sap.dictionary.string",null,null,false,false),
			},
		(IGCINodeInfo[])null);

	private IPublicCcrTreeComp.IContextNode contextNode;
	

	private void wdInitContextNode()
	{
		// The root has no parent, and it carries this object as its delegate so that it can
		// compare node info against infoContext.
		this.contextNode=new IPublicCcrTreeComp.IContextNode(this,infoContext,(Node)null);
	}

	public IWDNode wdGetRootNode()
	{
		return this.contextNode;
	}

	public IPublicCcrTreeComp.IContextNode wdGetContext()
	{
		return this.contextNode;
	}


	public IWDAction wdCreateAction(IPrivateCcrTreeComp.WDActionEventHandler eventHandler, String text)
	{
		// Passing a null name makes the action unnamed; wdCreateNamedAction below differs only in
		// supplying one.
		return wdAlterEgo.createAction(null,eventHandler,text,null);
	}

	public IWDAction wdCreateNamedAction(IPrivateCcrTreeComp.WDActionEventHandler eventHandler, String name, String text)
	{
		return wdAlterEgo.createAction(name,eventHandler,text,null);
	}

	public InternalCcrTreeComp(IGCIComponent alterEgo)
	{
		// The order matters here: the context node exists before CcrTreeComp is constructed, so
		// wdGetContext already returns it inside that constructor.
		this.wdAlterEgo = alterEgo;
		this.wdInitContextNode();
		this.delegate = new CcrTreeComp(this);
	}

	public IWDComponent wdGetAPI()
	{
		return this.wdAlterEgo;
	}

	public void wdDoInit()
	{
		// The exit trace sits after the delegate call, not in a finally block, so an exception
		// from the delegate skips it; the other lifecycle methods behave the same way.
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit()
	{
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	public void wdDoPostProcessing(boolean isCurrentRoot)
	{
		logger.pathT("entering: wdDoPostProcessing");
		delegate.wdDoPostProcessing(isCurrentRoot);
		logger.pathT("exiting: wdDoPostProcessing");
	}

	public void wdDoBeforeNavigation(boolean isCurrentRoot)
	{
		logger.pathT("entering: wdDoBeforeNavigation");
		delegate.wdDoBeforeNavigation(isCurrentRoot);
		logger.pathT("exiting: wdDoBeforeNavigation");
	}

	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException
	{
		
		logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName});
		
		try{
			// Every handler name ends up in NoSuchMethodException, and the finally block still
			// logs the exit.
			throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
		}
		finally
		{
			logger.pathT("exiting: wdInvokeEventHandler");
		}
		
	}

	public IWDExternalControllerInterface wdGetExternalInterface()
	{
		// Returns null because no external controller interface is offered.
		return null;
	}

}
