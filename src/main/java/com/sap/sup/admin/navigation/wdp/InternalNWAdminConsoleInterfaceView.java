/*
 * Acts as the framework-facing side of a Web Dynpro view that has no context of its own. It keeps
 * the IGCIView supplied by the runtime as its alter ego and builds a NWAdminConsoleInterfaceView
 * delegate around itself. Actions, the view API and controller lookups all go through the alter
 * ego, while the one event, onPlugDefault, is passed on to the delegate. The lifecycle hooks and
 * wdDoModifyView only write trace entries, and the UI tree is a single view container named after
 * the view.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.NWAdminConsoleInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalNWAdminConsoleInterfaceView implements IPrivateNWAdminConsoleInterfaceView,
		IGCIViewDelegate {
	/**
	 * The Class object comes from the static cache. That cache field has no initializer, so it is
	 * still null when this runs; the class is looked up here once and stored for later use.
	 */
	private static final Location logger = Location
			.getLocation(((InternalNWAdminConsoleInterfaceView.cachedInternalNWAdminConsoleInterfaceView == null) ? (InternalNWAdminConsoleInterfaceView.cachedInternalNWAdminConsoleInterfaceView = classForName("com.sap.sup.admin.navigation.wdp.InternalNWAdminConsoleInterfaceView"))
					: InternalNWAdminConsoleInterfaceView.cachedInternalNWAdminConsoleInterfaceView));
 
    /** Alter ego of this delegating class */
    private final IGCIView wdAlterEgo;
    
    /** The delegate which is based on this delegating class */
    
    private final NWAdminConsoleInterfaceView delegate;

    
    // context node access methods
        
    public IWDNode wdGetRootNode() {
        // No context node is declared for this view, so callers always get null as the root node.
        return null;
    }

        
    // action methods
    public IWDAction wdCreateAction(IPrivateNWAdminConsoleInterfaceView.WDActionEventHandler handler, String caption) {
        // Passes a null action name, which is the only difference from wdCreateNamedAction; the
        // handler and caption go through unchanged.
        return wdAlterEgo.createAction(null, handler, caption, null);
    }
    public IWDAction wdCreateNamedAction(IPrivateNWAdminConsoleInterfaceView.WDActionEventHandler handler, String actionName, String caption) {
        return wdAlterEgo.createAction(actionName, handler, caption, null);
    }

    /** Create instance of delegate */
    public InternalNWAdminConsoleInterfaceView(IGCIView alterEgo) {
        // The alter ego is stored before the delegate is built, so wdGetAPI already answers if the
        // delegate's constructor calls back into this wrapper.
        this.wdAlterEgo = alterEgo;
        this.delegate = new NWAdminConsoleInterfaceView(this);
    }

    /** Get this view's API */
    public IWDViewController wdGetAPI() {
        return wdAlterEgo;
    }
    
    /** Called after this view has been created */
    public void wdDoInit() {       
        // Writes only trace entries; the delegate is not called on init or exit.
        logger.pathT("entering: wdDoInit");     
        logger.pathT("exiting: wdDoInit");
    }

    /** Called before this view will be destroyed */
    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");     
        logger.pathT("exiting: wdDoExit");
    }

	/** Relay for event handler invocation */
    public Object wdInvokeEventHandler(String eventhandlerName, IWDCustomEvent event) throws NoSuchMethodException {
        // Dispatch is by exact, case-sensitive name. Only onPlugDefault reaches the delegate and
        // returns null; any other name throws NoSuchMethodException naming the event. The finally
        // block logs the exit on both paths.
        logger.pathT("entering: wdInvokeEventHandler", new Object[] {eventhandlerName});
        try {
            if ("onPlugDefault".equals(eventhandlerName)) {
        		delegate.onPlugDefault(event);
        		return null;
        	}
            else throw new NoSuchMethodException(
            		"Eventhandler " + eventhandlerName + " not found for event " + event.getName());           
        }
        finally {
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }
        
    // =========================================================================
    // Event handler implementation for Events
    // =========================================================================
    
    	public void onPlugDefault(IWDCustomEvent wdEvent) {
    		// This is a direct call path that skips the name lookup in wdInvokeEventHandler but
    		// reaches the same delegate method.
    		delegate.onPlugDefault(wdEvent);
    	}
    

    // =========================================================================
    // Available Controllers
    // =========================================================================
    
    /** Access available controller NWAdminConsole. 
     *  @return instance of controller NWAdminConsole. */
	public IPublicNWAdminConsole wdGetNWAdminConsoleController() {
		// The controller is found by name in the component; the cast throws ClassCastException if
		// that name maps to an object of another type.
		return (IPublicNWAdminConsole) wdAlterEgo
				.getComponentGCI().getPublicInterface("NWAdminConsole");
	}
	
    /** Access available controller NWAdminConsoleInterface. 
     *  @return instance of controller NWAdminConsoleInterface. */
	public IPublicNWAdminConsoleInterface wdGetNWAdminConsoleInterfaceController() {
		return (IPublicNWAdminConsoleInterface) wdAlterEgo
				.getComponentGCI().getPublicInterface("NWAdminConsoleInterface");
	}

    // =========================================================================
    // UI-Tree creation
    // =========================================================================

    	public IWDViewElement wdCreateUITree() {
        // The root is a view container element whose ID is the view's own name, and no children
        // are added to it.
        IWDViewElement _RootUIElementContainer = wdAlterEgo.createElement(
        		(cachedIWDViewContainerUIElement == null ? (cachedIWDViewContainerUIElement = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : cachedIWDViewContainerUIElement),
        		wdAlterEgo.getName());
        
		return _RootUIElementContainer;
	    }
	
	    /** Implementation of view-state dependent Modifications.  */
	    public void wdDoModifyView(IWDView wdView, boolean firstTime){
			logger.pathT("entering: doModifyView");
			logger.pathT("exiting: doModifyView");
	    } 
		  
	    // Class objects, resolved on first use
	    static Class cachedInternalNWAdminConsoleInterfaceView;
		/**
		 * Filled on the first call of wdCreateUITree and reused by later builds.
		 */
		static Class cachedIWDViewContainerUIElement;

	    /**
	     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so field
	     * initializers and wdCreateUITree can call it without a throws clause; only the message is
	     * carried over.
	     */
	    static Class classForName(String cname) {
	    	try {
				return Class.forName(cname);
	        }
	        catch(ClassNotFoundException ee) {
	        	throw new NoClassDefFoundError(ee.getMessage());
	        }
		}
}
