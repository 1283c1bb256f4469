package com.sap.sup.admin.logviewer.wdp;

import com.sap.sup.admin.logviewer.LogviewerCompInterfaceCfg;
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

/**
 * Internal implementation of the component interface configuration controller of Logviewer.
 * It's a restricted class. It is not expected that the code is changed by the user!
 */
public class InternalLogviewerCompInterfaceCfg implements IPrivateLogviewerCompInterfaceCfg, IGCICustomControllerDelegate {
  
  /**
   * The root context node of the configuration controller has no attributes and no child nodes.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);

  private final IGCICustomController wdAlterEgo;
  private final LogviewerCompInterfaceCfg delegate;

  private IPublicLogviewerCompInterfaceCfg.IContextNode contextNode;
  
  private void wdInitContextNode() {
    // There is no parent node; the node is built from infoContext, which is already set when the
    // constructor calls this.
    contextNode = new IPublicLogviewerCompInterfaceCfg.IContextNode(this, this.infoContext, (Node) null);
  }
  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicLogviewerCompInterfaceCfg.IContextNode wdGetContext() {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateLogviewerCompInterfaceCfg.WDActionEventHandler eventHandler, String text) {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateLogviewerCompInterfaceCfg.WDActionEventHandler eventHandler, String id, String text) {
    return this.wdAlterEgo.createAction(id, eventHandler, text, null);
  }
	
  /**
	 * Returns the API of the alter ego: "com.sap.tc.webdynpro.progmodel.gci.IGCICustomController".
	 * <p>
	 * 
	 * Use this method to get access to IWDController entities from 
	 * the alter ego custom controller.
	 * 
	 * @return an API of the alter ego custom controller
	 */
  public IWDController wdGetAPI() {
    return this.wdAlterEgo;
  }
  
  /**
	 * Creates a new instance of this private class.
	 * <p>
	 * 
	 * Intended to be called only by alter ego.
	 * 
	 * @param alterEgo  alter ego custom controller to which this implementation belongs
	 * 
	 */	
  public InternalLogviewerCompInterfaceCfg(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
	// The context is built before the delegate, so the LogviewerCompInterfaceCfg constructor can
	// read it.
	wdInitContextNode();
			
		// The delegate is constructed last and receives this fully initialized instance.
		this.delegate = new LogviewerCompInterfaceCfg(this);
  }
  
  /**
	 * Generic event handler called by the alter ego custom controller. 
	 * 
	 * @param handlerName name of the event handler to be executed
	 * @param event event to be handled
	 * 
	 * @return the result event handler execution if applicable
	 * 
	 * @throws NoSuchMethodException if a handler for this event is not explicitly defined
	 */	
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {

		logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});

    // this controller defines no event handlers
    try {
      // No handlers are defined, so this always throws; a null event yields NullPointerException
      // from getName() instead. The exit is still traced.
      throw new NoSuchMethodException ("Eventhandler "+handlerName+" not found for event "+event.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  

  /**
	 * Call back from the alter ego custom controller method.
	 * <p>
	 * 
	 * This method is called to inform the implementation of the custom controller
	 * that the initialization process in the applicable layers was completed.
	 * 
	 */	
  public void wdDoInit(){
    
    logger.pathT("entering: wdDoInit");

    this.delegate.wdDoInit();

    logger.pathT("exiting: wdDoInit");
  }
  
  /**
	 * Call back from the alter ego custom controller method.
	 * <p>
	 * 
	 * This method is called to inform the implementation that
	 * the custom controller is finished. 
	 * 
	 */	
  public void wdDoExit(){
    
    logger.pathT("entering: wdDoExit");

    this.delegate.wdDoExit();

    logger.pathT("exiting: wdDoExit");
  }
  
  
  private External wdExternalInterface;
  /**
	 * Returns the object exposed by this controller, creating it on first use.
	 * 
	 * @return the external interface of this controller
	 */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // The external interface is lazily created once and then reused; there is no synchronization
    // on this first creation.
    if(wdExternalInterface == null){
      wdExternalInterface = new External();
    }
    // The cast is always valid, because External implements the interface.
    return (IWDExternalControllerInterface)wdExternalInterface;
  }
  
  private class External implements IWDExternalControllerInterface, IExternalLogviewerCompInterfaceCfg {
    
    public IWDController wdGetAPI() {
      // This returns the external API of the alter ego, not the alter ego itself.
      return wdAlterEgo.getExternalAPI();
    }
    
  }
    
  
  /**
   * ownClass is null while this initializer runs, so loadClass always executes once here and fills
   * the cache.
   */
  private static final Location logger = Location.getLocation(InternalLogviewerCompInterfaceCfg.ownClass == null ? (ownClass = loadClass("com.sap.sup.admin.logviewer.wdp.InternalLogviewerCompInterfaceCfg")) : InternalLogviewerCompInterfaceCfg.ownClass);
  static private Class ownClass;
  
  static private Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException cnfe) {
      // The checked exception is converted to an Error during class initialization.
      NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnfe.getMessage());
      throw ncdfe;
    }
  }

}
