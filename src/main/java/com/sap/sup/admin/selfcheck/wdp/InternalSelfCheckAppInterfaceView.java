/*
 * Connects the framework's view callbacks to a SelfCheckAppInterfaceView delegate. The view has no
 * context of its own, so wdGetRootNode returns null. The main path is the inbound plug:
 * wdInvokeEventHandler recognises "onPlugDefault", reads four named string parameters from the
 * event and hands them to the delegate. wdCreateUITree builds a view container element named after
 * the view. Init, exit and view modification only trace entry and exit.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.sup.admin.selfcheck.SelfCheckAppInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalSelfCheckAppInterfaceView implements IPrivateSelfCheckAppInterfaceView, IGCIViewDelegate {

	private static final Location logger = Location.getLocation(
		(InternalSelfCheckAppInterfaceView.selfCheckAppInterfaceViewClass != null ? InternalSelfCheckAppInterfaceView.selfCheckAppInterfaceViewClass : (InternalSelfCheckAppInterfaceView.selfCheckAppInterfaceViewClass = InternalSelfCheckAppInterfaceView.classForName("com.sap.sup.admin.selfcheck.wdp.InternalSelfCheckAppInterfaceView"))));


	private final IGCIView wdAlterEgo;
	private final SelfCheckAppInterfaceView delegate;

	/**
	 * Has no context node, unlike the component and controllers whose constructors build one.
	 */
	public IWDNode wdGetRootNode() {
		return null;
	}
	
	public IWDAction wdCreateAction(IPrivateSelfCheckAppInterfaceView.WDActionEventHandler wdEventHandler, String text) {
		return wdAlterEgo.createAction(null, wdEventHandler, text, null);
	}
	

	public IWDAction wdCreateNamedAction(IPrivateSelfCheckAppInterfaceView.WDActionEventHandler wdEventHandler, String internalName, String text) {
		return wdAlterEgo.createAction(internalName, wdEventHandler, text, null);
	}
	
	/**
	 * Unlike the controllers, this constructor builds no context before creating the delegate.
	 */
	public InternalSelfCheckAppInterfaceView(IGCIView alterEgo) {
		this.wdAlterEgo=alterEgo;
		delegate = new SelfCheckAppInterfaceView(this);
	}

	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}
    
	/**
	 * Only traces entry and exit, and nothing is forwarded to the delegate.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		try {
		} finally {
		logger.pathT("exiting: wdDoInit");
		}
	}
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		try {
		} finally {
		logger.pathT("exiting: wdDoExit");
		}
	}
	public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent event) throws java.lang.NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{eventHandlerName});
		try {
			// "onPlugDefault" is the only handler name matched. Its four arguments are read from
			// the event by name, in the order solution_name, landscape_name, product_name,
			// product_sid, and any other name falls through to NoSuchMethodException.
			if("onPlugDefault".equals(eventHandlerName)){
				delegate.onPlugDefault(event,event.getString("solution_name"),event.getString("landscape_name"),event.getString("product_name"),event.getString("product_sid"));
				return null;
			}
			throw new NoSuchMethodException("Eventhandler "+eventHandlerName+" not found for event "+event.getName());
		} finally {
		logger.pathT("exiting: wdInvokeEventHandler");
		}
	}


	/**
	 * Direct entry for the same plug, which skips the event lookup and tracing and passes the
	 * arguments to the delegate unchanged.
	 */
	public void onPlugDefault(IWDCustomEvent wdEvent,String _solution_name,String _landscape_name,String _product_name,String _product_sid) {
		delegate.onPlugDefault(wdEvent,_solution_name,_landscape_name,_product_name,_product_sid);
	}

	/** 
	* 
	* Get a reference to an interface of component 'SelfCheckApp'
	*/
	public IPublicSelfCheckApp wdGetSelfCheckAppController() {
		// Looks up the owning component's public interface by the name "SelfCheckApp" and casts
		// it. A different interface type under that name would fail with ClassCastException.
		return (IPublicSelfCheckApp) wdAlterEgo.getComponentGCI().getPublicInterface("SelfCheckApp");
	}
	
	public IWDViewElement wdCreateUITree() {
		// Loads the container element class by name on the first call, caches it in
		// viewContainerUIElementClass, and creates an element named after this view.
		return wdAlterEgo.createElement(viewContainerUIElementClass!=null?viewContainerUIElementClass:(viewContainerUIElementClass=classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")),wdAlterEgo.getName());
	}
    
	/**
	 * Traces entry and exit but changes nothing in the view, whatever the value of firstTime.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		try {
		} finally {
		logger.pathT("exiting: doModifyView");
		}
	}
    
    static Class viewContainerUIElementClass;
    
    static Class selfCheckAppInterfaceViewClass;
    
    /**
     * Converts ClassNotFoundException into NoClassDefFoundError so that both the static logger and
     * wdCreateUITree can load classes by name without handling checked exceptions.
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
