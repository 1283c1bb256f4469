/*
 * Connects the framework's generic view object to a FilterWindowInterfaceView delegate. Action
 * creation, the controller API and UI element creation are forwarded to the framework object. Only
 * the "onPlugDefault" event is passed on to the delegate. The lifecycle hooks only trace entry and
 * exit.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.admin.dumpscan.FilterWindowInterfaceView;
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

public class InternalFilterWindowInterfaceView
implements IPrivateFilterWindowInterfaceView, IGCIViewDelegate
{
	private final static Location logger = Location.getLocation(InternalFilterWindowInterfaceView.class);
	/**
	 * Framework view object behind every action, API and UI element request.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Built with this view passed in, so the delegate can call back into it.
	 */
	private final FilterWindowInterfaceView delegate;

	public IWDNode wdGetRootNode()
	{
		// This view exposes no context root node.
		return null;
	}

	public IWDAction wdCreateAction(WDActionEventHandler eventObserver, String displayName)
	{
		// A null action name makes the action unnamed; wdCreateNamedAction passes its actionName
		// here instead.
		return wdAlterEgo.createAction(null, eventObserver, displayName, null);
	}

	public IWDAction wdCreateNamedAction(WDActionEventHandler eventObserver, String actionName, String displayName)
	{
		return wdAlterEgo.createAction(actionName, eventObserver, displayName, null);
	}

	public InternalFilterWindowInterfaceView (IGCIView alterEgo)
	{
		wdAlterEgo = alterEgo;
		// Runs after wdAlterEgo is assigned, so calls back from the delegate's constructor find
		// the framework object set.
		delegate = new FilterWindowInterfaceView(this);
	}

	public IWDViewController wdGetAPI()
	{
		return wdAlterEgo;
	}

	public void wdDoInit()
	{
		logger.pathT("entering: wdDoInit");
		logger.pathT("exiting: wdDoInit");
	}

	public void wdDoExit()
	{
		logger.pathT("entering: wdDoExit");
		logger.pathT("exiting: wdDoExit");
	}

	public Object wdInvokeEventHandler(String wdEventName, IWDCustomEvent wdEvent)
	throws NoSuchMethodException
	{
		logger.pathT("entering: wdInvokeEventHandler", new Object[] {wdEventName});
		try
		{
			if ("onPlugDefault".equals(wdEventName))
			{
				
				delegate.onPlugDefault(wdEvent);
				return null;
			}
			// Any other event name throws, and the message includes both the handler name and the
			// event name.
			throw new NoSuchMethodException("Eventhandler " + wdEventName + " not found for event " + wdEvent.getName());
		}
		finally
		{
			// Logged on both the return and the throw path.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	public void onPlugDefault(IWDCustomEvent wdEvent)
	{
		delegate.onPlugDefault(wdEvent);
	}

	public IWDViewElement wdCreateUITree()
	{
		// The root is a single view container element named after the view.
		return wdAlterEgo.createElement(IWDViewContainerUIElement.class, wdAlterEgo.getName());
	}

	public void wdDoModifyView(IWDView wdView, boolean firstTime)
	{
		// Makes no UI changes, whatever the value of firstTime.
		logger.pathT("entering: doModifyView");
		logger.pathT("exiting: doModifyView");
	}
}
