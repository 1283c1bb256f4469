/*
 * Connects a Web Dynpro view to its HostInterfaceView delegate. It keeps the framework-side view
 * object in wdAlterEgo and builds the delegate with itself as the argument. The lifecycle hooks
 * only write entry and exit traces. The single event handler it recognizes is routed to the
 * delegate. The view has no context, and its UI tree is one view container element.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.HostInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalHostInterfaceView implements IPrivateHostInterfaceView,IGCIViewDelegate {
	
	private static final Location logger = Location.getLocation(InternalHostInterfaceView.class);

	/**
	 * Framework-side view object; wdGetAPI returns it, and both the UI tree and actions are
	 * created through it.
	 */
	private final IGCIView wdAlterEgo;




	public InternalHostInterfaceView(IGCIView alterEgo) {
		wdAlterEgo = alterEgo;
		// wdAlterEgo is assigned first, so the delegate receives an object whose wdGetAPI already
		// returns the framework view.
		delegate = new HostInterfaceView(this);
	}

	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	public void wdDoInit(){
		logger.pathT("entering: wdDoInit");
		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit(){
		logger.pathT("entering: wdDoExit");
		logger.pathT("exiting: wdDoExit");
	}

	public void wdDoModifyView(IWDView view, boolean firstTime){
		logger.pathT("entering: doModifyView");
		logger.pathT("exiting: doModifyView");
	}

	public IWDViewElement wdCreateUITree(){
		// The whole UI tree is a single view container element named after the view.
		return wdAlterEgo.createElement(IWDViewContainerUIElement.class, wdAlterEgo.getName());
	}

	/**
	 * Handlers are matched by exact name; "onPlugDefault" is the only one dispatched, and any
	 * other name throws NoSuchMethodException. The finally block logs the exit trace on both
	 * paths.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws java.lang.NoSuchMethodException{
		logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
		try {
			if ("onPlugDefault".equals(handlerName)) {
				onPlugDefault(event);
				return null;
			}
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	public void onPlugDefault(IWDCustomEvent wdEvent){
		delegate.onPlugDefault(wdEvent);
	}

	public IWDNode wdGetRootNode(){
		// The view declares no context, so there is no root node to return.
		return null;
	}

	public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
		// Passing null as the name creates an unnamed action; wdCreateNamedAction below differs
		// only by supplying the name.
		return wdAlterEgo.createAction(null,eventHandler,text,null);
	}

	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler,String name, String text) {
		return wdAlterEgo.createAction(name,eventHandler,text,null);
	}

	private final HostInterfaceView delegate;
}
