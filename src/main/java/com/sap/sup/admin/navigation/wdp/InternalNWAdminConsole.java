/*
 * Wires a Web Dynpro component to the NWAdminConsole class. The framework builds it with its
 * component handle, the field initializers describe the context tree, and the constructor builds
 * the root context node before creating the NWAdminConsole instance. Lifecycle calls and the url
 * accessors are then forwarded to that instance. Most context nodes mirror nodes of
 * NavigationController or LandscapeController through mapping paths, and both controllers can be
 * fetched by name through the handle.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.NWAdminConsole;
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

public class InternalNWAdminConsole implements IPrivateNWAdminConsole, IGCIComponentDelegate
{
  // logger
  private final static Location logger = Location.getLocation(InternalNWAdminConsole.class);
  /**
   * Framework-side component handle from the constructor; actions, the public API and the
   * controller lookups all go through it.
   */
  private final IGCIComponent wdAlterEgo;
  /**
   * Receives every lifecycle call and the url accessors; it is built with this, so it can call
   * back into this wrapper.
   */
  private final NWAdminConsole delegate;
  	/**
  	 * Mirrors NavigationController.TopCategory and carries only its name attribute.
  	 */
  	IGCINodeInfo infoTopCategory = GCIContext.createMappedNode(
		"TopCategory",
		null,
		true,
		false,
		false,
		".NavigationController.TopCategory",
		true,
		true,
		null,
		new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("name","name",false)
		},
		(IGCINodeInfo[])null);
	/**
	 * Among the four UrlElement attributes, only url is declared with createAttribute instead of
	 * being mapped, so it has no mapping path; getUrlElementUrl and setUrlElementUrl below hand
	 * the same name to the delegate.
	 */
	IGCINodeInfo infoUrlElement = GCIContext.createMappedNode(
		"UrlElement",
		null,
		false,
		false,
		false,
		".NavigationController.Category.UrlElement",
		true,
		true,
		null,
		new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("name","name",false),
			GCIContext.createMappedAttribute("link","link",false),
			GCIContext.createAttribute("url","ddic:com.sap.dictionary.string",null,null,
				false,
				true),
			GCIContext.createMappedAttribute("newWindow","newWindow",false)
		},
		(IGCINodeInfo[])null);
	/**
	 * Repeats the Category structure under each Category, so categories can nest to any depth.
	 */
	IGCINodeInfo infoSubCategories = GCIContext.createRecursiveNode("SubCategories","Category");
	/**
	 * Declared after infoUrlElement and infoSubCategories because instance field initializers run
	 * in textual order, and a child declared further down would still be null here.
	 */
	IGCINodeInfo infoCategory = GCIContext.createMappedNode(
		"Category",
		null,
		true,
		false,
		false,
		".NavigationController.Category",
		true,
		false,
		null,
		new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("name","name",false)
		},
		new IGCINodeInfo[] {
				infoUrlElement,
				infoSubCategories
			});
	/**
	 * Deepest level of the chain Solution > SystemLandscape > Product > Instance; each mapping
	 * path extends its parent's path, and the chain is declared bottom up for the same
	 * initializer-order reason.
	 */
	IGCINodeInfo infoInstance = GCIContext.createMappedNode(
		"Instance",
		null,
		false,
		true,
		false,
		".LandscapeController.Solution.SystemLandscape.Product.Instance",
		true,
		true,
		null,
		new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("dir","dir",false),
			GCIContext.createMappedAttribute("hostname","hostname",false),
			GCIContext.createMappedAttribute("name","name",false),
			GCIContext.createMappedAttribute("nodeid","nodeid",false),
			GCIContext.createMappedAttribute("path","path",false),
			GCIContext.createMappedAttribute("type","type",false)
		},
		(IGCINodeInfo[])null);
	IGCINodeInfo infoProduct = GCIContext.createMappedNode(
		"Product",
		null,
		false,
		true,
		false,
		".LandscapeController.Solution.SystemLandscape.Product",
		true,
		true,
		null,
		new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("name","name",false),
			GCIContext.createMappedAttribute("sid","sid",false),
			GCIContext.createMappedAttribute("installNumber","installNumber",false),
			GCIContext.createMappedAttribute("version","version",false)
		},
		new IGCINodeInfo[] {
				infoInstance
			});
	IGCINodeInfo infoSystemLandscape = GCIContext.createMappedNode(
		"SystemLandscape",
		null,
		false,
		true,
		false,
		".LandscapeController.Solution.SystemLandscape",
		true,
		true,
		null,
		new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("name","name",false)
		},
		new IGCINodeInfo[] {
				infoProduct
			});
	IGCINodeInfo infoSolution = GCIContext.createMappedNode(
		"Solution",
		null,
		true,
		true,
		false,
		".LandscapeController.Solution",
		true,
		true,
		null,
		new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("name","name",false)
		},
		new IGCINodeInfo[] {
				infoSystemLandscape
			});
	IGCINodeInfo infoJ2EEInfo = GCIContext.createMappedNode(
		"J2EEInfo",
		null,
		true,
		false,
		false,
		".LandscapeController.J2EEInfo",
		true,
		true,
		null,
		new IGCIAttributeInfo[] {
			GCIContext.createMappedAttribute("hostnameDispatcher","hostnameDispatcher",false),
			GCIContext.createMappedAttribute("httpport","httpport",false),
			GCIContext.createMappedAttribute("httpsport","httpsport",false),
			GCIContext.createMappedAttribute("J2EEversion","J2EEversion",false)
		},
		(IGCINodeInfo[])null);

	/**
	 * Root description, built last so that all four top-level children already exist. httpTest is
	 * its only local attribute; the other three map to attributes of LandscapeController.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode
	(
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
				GCIContext.createAttribute(
					"httpTest",
					"ddic:com.sap.dictionary.string",
					null,
					null,
					false,
					false),
				GCIContext.createMappedAttribute(
					"anyDispatcherHost",
					".LandscapeController.anyDispatcherHost",
					false),
				GCIContext.createMappedAttribute(
					"remoteDBvendor",
					".LandscapeController.remoteDBvendor",
					false),
				GCIContext.createMappedAttribute(
					"j2eeversion",
					".LandscapeController.j2eeversion",
					false)
			},
			new IGCINodeInfo[] {
				infoTopCategory,
				infoCategory,
				infoSolution,
				infoJ2EEInfo
			}
	);

  /**
   * Assigned once, by the constructor, and returned by both context getters.
   */
  private IPublicNWAdminConsole.IContextNode contextNode;
  
  private void wdInitContextNode() {
        // The null parent makes this the root node; infoContext is ready because field
        // initializers finish before the constructor body runs.
        contextNode = new IPublicNWAdminConsole.IContextNode(this,infoContext,(Node)null);
  }
  
  public IWDNode wdGetRootNode() {
       return contextNode;
  }
       
  public IPublicNWAdminConsole.IContextNode wdGetContext()
  {
    return contextNode;
  }
  
  /**
   * Passing null as the name creates an unnamed action; wdCreateNamedAction differs only in
   * supplying a name.
   */
  public IWDAction wdCreateAction(IPrivateNWAdminConsole.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateNWAdminConsole.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * The order matters: the handle and context node are set first, so the delegate receives a
   * wrapper whose context is already in place.
   */
  public InternalNWAdminConsole(IGCIComponent alterEgo) {
    this.wdAlterEgo = alterEgo;
    this.wdInitContextNode();
    this.delegate = new NWAdminConsole(this);
  }

  public IWDComponent wdGetAPI()
  {
    return this.wdAlterEgo;
  }

  /**
   * The trace calls are not in a finally block, so an exception from the delegate skips the
   * exiting trace.
   */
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

  public void wdDoPostProcessing(boolean isCurrentRoot) {
    logger.pathT("entering: wdDoPostProcessing");
    delegate.wdDoPostProcessing(isCurrentRoot);
    logger.pathT("exiting: wdDoPostProcessing");
  }

  public void wdDoBeforeNavigation(boolean isCurrentRoot) {
    logger.pathT("entering: wdDoBeforeNavigation");
    delegate.wdDoBeforeNavigation(isCurrentRoot);
    logger.pathT("exiting: wdDoBeforeNavigation");
  }

  /**
   * url has no mapping path, so its value comes from the delegate and is returned unchanged.
   */
  public String getUrlElementUrl(IPublicNWAdminConsole.IUrlElementElement context)
  {
    String result = delegate.getUrlElementUrl(context);
    
    return result;
  }
  public void setUrlElementUrl(IPublicNWAdminConsole.IUrlElementElement context, String url)
  {
    delegate.setUrlElementUrl(context, url);
  }
  
  /**
   * Every call ends in an exception because no handler is registered; for a non-null event, it is
   * NoSuchMethodException naming the handler and the event.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
  throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler",new Object[] {handlerName});
    try 
    {
        throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    } finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Looks up the controller by its registered name and casts it, so a different name or type would
   * fail at runtime.
   */
  public IPublicNavigationController wdGetNavigationControllerController()
  {
    return (IPublicNavigationController)
      this.wdAlterEgo.getComponentGCI().getPublicInterface("NavigationController");
  }
  
  public IPublicLandscapeController wdGetLandscapeControllerController()
  {
    return (IPublicLandscapeController)
      this.wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeController");
  }
  
  /**
   * This component returns null here and offers no external interface object.
   */
  public IWDExternalControllerInterface wdGetExternalInterface()
  {
    return null;
  }

}
