/*
 * Backs a Web Dynpro view that shows a URL inside an inline frame. Its context pairs local
 * displayUrl and scrollMode attributes with a Category tree and two attributes mapped to the
 * NWAdminConsole controller. wdCreateUITree binds the frame's source and scrolling mode to the two
 * local attributes, so whatever ends up in displayUrl is what the frame loads. The UrlView
 * delegate handles the onPlugLinkIn inbound plug, init, exit and view changes, and
 * wdFirePlugShowEmptyOut fires the ShowEmptyOut outbound plug with no parameters.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.UrlView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDIFrame;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;
import java.util.Map;

public class InternalUrlView implements IPrivateUrlView,
		IGCIViewDelegate {
	/**
	 * The logger is resolved through the static Class cache, which is still null at this point, so
	 * the lookup runs once during class initialization.
	 */
	private static final Location logger = Location
			.getLocation(((InternalUrlView.cachedInternalUrlView == null) ? (InternalUrlView.cachedInternalUrlView = classForName("com.sap.sup.admin.navigation.wdp.InternalUrlView"))
					: InternalUrlView.cachedInternalUrlView));
 
	/** Alter ego of this delegating class */
	private final IGCIView wdAlterEgo;

	/** The delegate which is based on this delegating class */
	
	private final UrlView delegate;

	/** Node info for mapped node UrlElement */
	IGCINodeInfo infoUrlElement = GCIContext.createMappedNode(
						  "UrlElement", null, false, false, false, ".NWAdminConsole.Category.UrlElement",
						  true, true, null, new IGCIAttributeInfo[] {
					  GCIContext.createMappedAttribute("name", "name", false),
					  GCIContext.createMappedAttribute("url", "url", false),
					  GCIContext.createMappedAttribute("newWindow", "newWindow", false)
								}, (IGCINodeInfo[]) null
						);
	/** Node info for recursive node SubCategories */
	IGCINodeInfo infoSubCategories = GCIContext.createRecursiveNode(
				  "SubCategories", "Category");
	/** Node info for mapped node Category */
	IGCINodeInfo infoCategory = GCIContext.createMappedNode(
						  "Category", null, true, false, false, ".NWAdminConsole.Category",
						  true, false, null, new IGCIAttributeInfo[] {
					  GCIContext.createMappedAttribute("name", "name", false)
							}, new IGCINodeInfo[] {
					  infoUrlElement,
					  infoSubCategories
							}
						);
	/** Node info for node Context */
	IGCINodeInfo infoContext = GCIContext.createNode(
						  "Context", null, true, true, false, true, false, true, null,
						  new IGCIAttributeInfo[] {
					  GCIContext.createAttribute(
									  "displayUrl", "ddic:com.sap.dictionary.string", null, null, false, false),
					  GCIContext.createAttribute(
									  "scrollMode", "ddic:com.sap.ide.webdynpro.uielementdefinitions.ScrollingMode", null, null, false, false),
					  GCIContext.createMappedAttribute("httpTest", ".NWAdminConsole.httpTest", false),
					  GCIContext.createMappedAttribute("anyDispatcherHost", ".NWAdminConsole.anyDispatcherHost", false)
								}, new IGCINodeInfo[] {
					  infoCategory
								}
						);
    
    /** Data instance for context node. */
    private IPrivateUrlView.IContextNode contextNode;
    
    // context node access methods
    private void wdInitContextNode(){
    	
        // The root node gets a null parent Node because it is the top of the tree described by
        // infoContext.
        this.contextNode = new IPrivateUrlView.IContextNode(this, infoContext, (Node)null);
        
    }
        
    public IWDNode wdGetRootNode() {
        return contextNode;
	}

        
    public IPrivateUrlView.IContextNode wdGetContext() {
        return contextNode;
    }
        
    // action methods
    public IWDAction wdCreateAction(IPrivateUrlView.WDActionEventHandler handler, String caption) {
        return wdAlterEgo.createAction(null, handler, caption, null);
    }
    public IWDAction wdCreateNamedAction(IPrivateUrlView.WDActionEventHandler handler, String actionName, String caption) {
        return wdAlterEgo.createAction(actionName, handler, caption, null);
    }

    /** Create instance of delegate */
    public InternalUrlView(IGCIView alterEgo) {
        // The alter ego and context are set before the delegate is created, so the delegate can
        // reach both from its constructor.
        this.wdAlterEgo = alterEgo;
        wdInitContextNode();
        this.delegate = new UrlView(this);
    }

    /** Get this view's API */
    public IWDViewController wdGetAPI() {
        return wdAlterEgo;
    }
    
    /** Called after this view has been created */
    public void wdDoInit() {       
        logger.pathT("entering: wdDoInit");
        // Init and exit forward to the delegate between trace entries; an exception there skips
        // the exit entry.
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }

    /** Called before this view will be destroyed */
    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }

	/** Relay for event handler invocation */
    public Object wdInvokeEventHandler(String eventhandlerName, IWDCustomEvent event) throws NoSuchMethodException {
        logger.pathT("entering: wdInvokeEventHandler", new Object[] {eventhandlerName});
        try {
            // Only onPlugLinkIn is recognized. It returns null after the delegate runs, every
            // other name throws NoSuchMethodException, and the exit is logged in both cases.
            if ("onPlugLinkIn".equals(eventhandlerName)) {
        		delegate.onPlugLinkIn(event);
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
    
    	public void onPlugLinkIn(IWDCustomEvent wdEvent) {
    		// This is a direct call path to the same delegate method, without the name lookup.
    		delegate.onPlugLinkIn(wdEvent);
    	}
    

    // =========================================================================
    // Available Controllers
    // =========================================================================
    
    /** Access available controller NWAdminConsole. 
     *  @return instance of controller NWAdminConsole. */
	public IPublicNWAdminConsole wdGetNWAdminConsoleController() {
		// The controller is looked up by name and cast, so a different type registered under that
		// name fails with ClassCastException.
		return (IPublicNWAdminConsole) wdAlterEgo
				.getComponentGCI().getPublicInterface("NWAdminConsole");
	}
	

    // =========================================================================
    // UI-Tree creation
    // =========================================================================

    	public IWDViewElement wdCreateUITree() {
        // The root is a transparent container with the ID RootUIElementContainer; the cast matches
        // the class passed to createElement.
        IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(
        		(cachedIWDTransparentContainer == null ? (cachedIWDTransparentContainer = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : cachedIWDTransparentContainer),
        		"RootUIElementContainer");
        // Sized to 100% in both directions so the frame below can use the full width.
        _RootUIElementContainer.setHeight("100%");
        _RootUIElementContainer.setWidth("100%");
        _RootUIElementContainer.setTooltip("");
        // A flow layout places children one after another. Its type decides which layout data the
        // children must use.
        IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout) _RootUIElementContainer.createLayout(
				  	(cachedIWDFlowLayout == null ? (cachedIWDFlowLayout = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : cachedIWDFlowLayout));
			  
        IWDIFrame _UrlRedirect = (IWDIFrame) wdAlterEgo.createElement(
        		(cachedIWDIFrame == null ? (cachedIWDIFrame = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDIFrame")) : cachedIWDIFrame),
        		"UrlRedirect");
        // The frame has a fixed 600px height and full width.
        _UrlRedirect.setHeight("600px");
        _UrlRedirect.setWidth("100%");
        _UrlRedirect.setTooltip("");
        // Both properties are bound by attribute name to the root context, so the frame follows
        // displayUrl and scrollMode instead of holding fixed values.
        _UrlRedirect.bindSource("displayUrl");
        _UrlRedirect.bindScrollingMode("scrollMode");
			  
        // The layout data type has to match the parent's flow layout; it only adds a 3px top
        // padding.
        IWDFlowData _UrlRedirect__LayoutData = (IWDFlowData) _UrlRedirect.createLayoutData(
				  	(cachedIWDFlowData == null ? (cachedIWDFlowData = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : cachedIWDFlowData));
			  
        _UrlRedirect__LayoutData.setPaddingTop("3px");
			  
        // The frame is the container's only child.
        _RootUIElementContainer.addChild(_UrlRedirect);
		return _RootUIElementContainer;
	    }
	
	    /** Implementation of view-state dependent Modifications.  */
	    public void wdDoModifyView(IWDView wdView, boolean firstTime){
			logger.pathT("entering: doModifyView");
	       		
	    	// view modifications are done by the delegate
		    UrlView.wdDoModifyView(this, wdGetContext(), wdView, firstTime);
			
			logger.pathT("exiting: doModifyView");
	    } 	  
	    // Outbound plug methods
	    public void wdFirePlugShowEmptyOut() {
	        // Collections.EMPTY_MAP is immutable and shared, so the navigation carries no
	        // parameters.
	        Map parameters = Collections.EMPTY_MAP;
	        wdAlterEgo.navigate("ShowEmptyOut", parameters);
	    }
	     
		// Class objects, resolved on first use
		static Class cachedInternalUrlView;
		/**
		 * These Class objects are filled on the first call of wdCreateUITree through classForName
		 * and reused on later builds.
		 */
		static Class cachedIWDTransparentContainer;
		static Class cachedIWDFlowLayout;
		static Class cachedIWDIFrame;
		static Class cachedIWDFlowData;

	    /**
	     * A missing class becomes NoClassDefFoundError carrying only the message, so the field
	     * initializer and wdCreateUITree need no throws clause.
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
