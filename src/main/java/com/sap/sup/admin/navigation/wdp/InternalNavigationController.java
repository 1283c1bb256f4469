/*
 * Backs a Web Dynpro custom controller by describing its context as a tree of node infos, building
 * the root context node from that tree and then giving a NavigationController delegate a reference
 * to itself. The root holds four attributes mapped to LandscapeController and a local Category
 * tree with nested subcategories and URL elements. It also holds a local TopCategory list, the
 * mapped chain Solution, SystemLandscape, Product, Instance, and a mapped J2EEInfo node. wdDoInit,
 * wdDoExit and the two structure methods forward to the delegate, while event dispatch has no
 * handler and always throws.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.NavigationController;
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

public class InternalNavigationController implements
		IPrivateNavigationController, IGCICustomControllerDelegate {
	private static final Location logger = Location
			.getLocation(((InternalNavigationController.cachedInternalNavigationController == null) ? (InternalNavigationController.cachedInternalNavigationController = classForName("com.sap.sup.admin.navigation.wdp.InternalNavigationController"))
					: InternalNavigationController.cachedInternalNavigationController));
 
	/** Alter ego of this delegating class */
	private final IGCICustomController wdAlterEgo;

	/** The delegate which is based on this delegating class */
	private final NavigationController delegate;

	/** Node info for recursive node SubCategories */
	IGCINodeInfo infoSubCategories = GCIContext.createRecursiveNode(
				  "SubCategories", "Category");
	/** Node info for node UrlElement */
	IGCINodeInfo infoUrlElement = GCIContext.createNode(
						  "UrlElement", null, false, false, true, false, false, true, null,
						  new IGCIAttributeInfo[] {
					  GCIContext.createAttribute(
									  "name", "ddic:com.sap.dictionary.string", null, null, false, false),
					  GCIContext.createAttribute(
									  "link", "ddic:com.sap.dictionary.string", null, null, false, false),
					  GCIContext.createAttribute(
									  "newWindow", "ddic:com.sap.dictionary.string", null, null, false, false)
								}, (IGCINodeInfo[]) null
						);
	/** Node info for node Category */
	IGCINodeInfo infoCategory = GCIContext.createNode(
						  "Category", null, true, false, true, false, false, false, null,
						  new IGCIAttributeInfo[] {
					  GCIContext.createAttribute(
									  "name", "ddic:com.sap.dictionary.string", null, null, false, false),
					  GCIContext.createAttribute(
									  "id", "java:java.lang.Object", null, null, false, false),
					  GCIContext.createAttribute(
									  "expanded", "ddic:com.sap.dictionary.boolean", null, null, false, false)
								}, new IGCINodeInfo[] {
					  infoSubCategories,
					  infoUrlElement
								}
						);
	/** Node info for node TopCategory */
	IGCINodeInfo infoTopCategory = GCIContext.createNode(
						  "TopCategory", null, true, false, true, false, false, true, null,
						  new IGCIAttributeInfo[] {
					  GCIContext.createAttribute(
									  "id", "java:java.lang.Object", null, null, false, false),
					  GCIContext.createAttribute(
									  "name", "ddic:com.sap.dictionary.string", null, null, false, false)
								}, (IGCINodeInfo[]) null
						);
	/** Node info for mapped node Instance */
	IGCINodeInfo infoInstance = GCIContext.createMappedNode(
						  "Instance", null, false, true, false,
						  ".LandscapeController.Solution.SystemLandscape.Product.Instance", true, true,
						  null, new IGCIAttributeInfo[] {
					  GCIContext.createMappedAttribute("dir", "dir", false),
					  GCIContext.createMappedAttribute("hostname", "hostname", false),
					  GCIContext.createMappedAttribute("name", "name", false),
					  GCIContext.createMappedAttribute("nodeid", "nodeid", false),
					  GCIContext.createMappedAttribute("path", "path", false),
					  GCIContext.createMappedAttribute("type", "type", false)
								}, (IGCINodeInfo[]) null
						);
	/** Node info for mapped node Product */
	IGCINodeInfo infoProduct = GCIContext.createMappedNode(
						  "Product", null, false, true, false, ".LandscapeController.Solution.SystemLandscape.Product",
						  true, true, null, new IGCIAttributeInfo[] {
					  GCIContext.createMappedAttribute("installNumber", "installNumber", false),
					  GCIContext.createMappedAttribute("name", "name", false),
					  GCIContext.createMappedAttribute("sid", "sid", false),
					  GCIContext.createMappedAttribute("version", "version", false)
								}, new IGCINodeInfo[] {
					  infoInstance
							}
						);
	/** Node info for mapped node SystemLandscape */
	IGCINodeInfo infoSystemLandscape = GCIContext.createMappedNode(
						  "SystemLandscape", null, false, true, false, ".LandscapeController.Solution.SystemLandscape",
						  true, true, null, new IGCIAttributeInfo[] {
					  GCIContext.createMappedAttribute("name", "name", false)
							}, new IGCINodeInfo[] {
					  infoProduct
							}
						);
	/** Node info for mapped node Solution */
	IGCINodeInfo infoSolution = GCIContext.createMappedNode(
						  "Solution", null, true, true, false, ".LandscapeController.Solution",
						  true, true, null, new IGCIAttributeInfo[] {
					  GCIContext.createMappedAttribute("name", "name", false)
							}, new IGCINodeInfo[] {
					  infoSystemLandscape
							}
						);
	/** Node info for mapped node J2EEInfo */
	IGCINodeInfo infoJ2EEInfo = GCIContext.createMappedNode(
						  "J2EEInfo", null, true, false, false, ".LandscapeController.J2EEInfo",
						  true, true, null, new IGCIAttributeInfo[] {
					  GCIContext.createMappedAttribute("hostnameDispatcher", "hostnameDispatcher", false),
					  GCIContext.createMappedAttribute("httpport", "httpport", false),
					  GCIContext.createMappedAttribute("httpsport", "httpsport", false),
					  GCIContext.createMappedAttribute("J2EEversion", "J2EEversion", false)
							}, (IGCINodeInfo[]) null
						);
	/** Node info for node Context */
	IGCINodeInfo infoContext = GCIContext.createNode(
						  "Context", null, true, true, false, true, false, true, null,
						  new IGCIAttributeInfo[] {
					  GCIContext.createMappedAttribute("httpTest", ".LandscapeController.httpTest", false),
					  GCIContext.createMappedAttribute("anyDispatcherHost", ".LandscapeController.anyDispatcherHost", false),
					  GCIContext.createMappedAttribute("remoteDBvendor", ".LandscapeController.remoteDBvendor", false),
					  GCIContext.createMappedAttribute("j2eeversion", ".LandscapeController.j2eeversion", false)
								}, new IGCINodeInfo[] {
					  infoCategory,
					  infoTopCategory,
					  infoSolution,
					  infoJ2EEInfo
								}
						);
    
    /** Data instance for context node. */
    private IPublicNavigationController.IContextNode contextNode;
    
    // context node access methods
    private void wdInitContextNode(){
    	
        // The root node is created with a null parent Node because it sits at the top of the tree
        // described by infoContext.
        this.contextNode = new IPublicNavigationController.IContextNode(this, infoContext, (Node)null);
        
    }
        
    public IWDNode wdGetRootNode() {
        // Returns the same object as wdGetContext, typed only as IWDNode.
        return contextNode;
	}

        
    public IPublicNavigationController.IContextNode wdGetContext() {
        return contextNode;
    }
        
    // action methods
    public IWDAction wdCreateAction(IPrivateNavigationController.WDActionEventHandler handler, String caption) {
        // Passes a null action name, which is the only difference from wdCreateNamedAction.
        return wdAlterEgo.createAction(null, handler, caption, null);
    }
    public IWDAction wdCreateNamedAction(IPrivateNavigationController.WDActionEventHandler handler, String actionName, String caption) {
        return wdAlterEgo.createAction(actionName, handler, caption, null);
    }

    /** Create instance of delegate */
    public InternalNavigationController(IGCICustomController alterEgo) {
        // Order matters here. The alter ego and context node exist before the delegate is
        // constructed, so a delegate constructor that reads the API or the context finds them set.
        this.wdAlterEgo = alterEgo;
        wdInitContextNode();
        this.delegate = new NavigationController(this);
    }

    /** Get this controller's API */
    public IWDController wdGetAPI() {
        return wdAlterEgo;
    }
    
    /** Called after the controller instance has been created and before it is first used */
    public void wdDoInit() {    
        logger.pathT("entering: wdDoInit");
        // Forwards to the delegate between the trace entries. An exception from the delegate skips
        // the exit entry, since no finally block is used.
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }

    /** Called before the controller instance will be destroyed */
    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }

	/** Relays the structure update to the delegate */
    public void modifyDetailedStructure() {
    	// Forwards without trace entries, unlike the lifecycle methods.
    	delegate.modifyDetailedStructure();
    }

	/** Relays the structure expansion to the delegate */
    public void expandDetailedStructure() {
    	delegate.expandDetailedStructure();
	}
	
    /** Relay for event handler invocation */
    public Object wdInvokeEventHandler(String eventhandlerName, IWDCustomEvent event) throws NoSuchMethodException {
        logger.pathT("entering: wdInvokeEventHandler", new Object[] {eventhandlerName});
        try {
        	// This controller declares no event handlers, so every name ends here in
        	// NoSuchMethodException; the finally block still logs the exit.
        	throw new NoSuchMethodException(
        		"Eventhandler " + eventhandlerName + " not found for event " + event.getName());           
        }
        finally {
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }
            
    // =========================================================================
    // Available Controllers
    // =========================================================================
    
    /** Access available controller LandscapeController. 
     *  @return instance of controller LandscapeController. */
	public IPublicLandscapeController wdGetLandscapeControllerController() {
		// The controller is looked up by name in the component and cast; a differently typed
		// object under that name makes the cast throw.
		return (IPublicLandscapeController) wdAlterEgo
				.getComponentGCI().getPublicInterface("LandscapeController");
	}
	
	// =========================================================================
    // Aggregated exposed controller
    // =========================================================================

	public IWDExternalControllerInterface wdGetExternalInterface() {
		// Returns null because no external interface is exposed for this controller.
		return null;
	}

    // Class object, resolved on first use
    static Class cachedInternalNavigationController;

    /**
     * A missing class becomes NoClassDefFoundError, which keeps only the message, so the logger
     * initializer needs no exception handling.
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
