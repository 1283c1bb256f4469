package com.sap.sup.admin.logviewer.wdp;

import com.sap.sup.admin.logviewer.LogviewerCompInterface;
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
 * Internal implementation of the component interface Logviewer.
 * It's a restricted class. It is not expected that the code is changed by the user!
 */
public class InternalLogviewerCompInterface implements IPrivateLogviewerCompInterface, IGCICustomControllerDelegate {
  
  /**
   * The root context node of this controller declares no attributes and no child nodes.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);

  private final IGCICustomController wdAlterEgo;
  private final LogviewerCompInterface delegate;

  private IPublicLogviewerCompInterface.IContextNode contextNode;
  
  private void wdInitContextNode() {
    // The root node has no parent node; infoContext must already be set, and field initializers
    // guarantee that before the constructor body runs.
    contextNode = new IPublicLogviewerCompInterface.IContextNode(this, this.infoContext, (Node) null);
  }
  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicLogviewerCompInterface.IContextNode wdGetContext() {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateLogviewerCompInterface.WDActionEventHandler eventHandler, String text) {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateLogviewerCompInterface.WDActionEventHandler eventHandler, String id, String text) {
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
  public InternalLogviewerCompInterface(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
	// The context node exists before the delegate is constructed, so the delegate may use
	// wdGetContext() in its constructor.
	wdInitContextNode();
			
		// The delegate is created last; wdDoInit and wdDoExit forward to it.
		this.delegate = new LogviewerCompInterface(this);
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
      // This always throws; a null event causes NullPointerException from getName() instead. The
      // exit trace still runs in finally.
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
    // The external interface is created on first request and then reused. The check is
    // unsynchronized, so concurrent first calls may each create an instance.
    if(wdExternalInterface == null){
      wdExternalInterface = new External();
    }
    // The cast always succeeds, because External implements IWDExternalControllerInterface.
    return (IWDExternalControllerInterface)wdExternalInterface;
  }
  
  private class External implements IWDExternalControllerInterface, IExternalLogviewerCompInterface {
    
    public IWDController wdGetAPI() {
      // External callers get the alter ego's external API, not the alter ego itself as wdGetAPI of
      // the outer class returns.
      return wdAlterEgo.getExternalAPI();
    }
    
  }
    
  
  /**
   * ownClass is still null while this initializer runs, so loadClass is called once and its result
   * is cached.
   */
  private static final Location logger = Location.getLocation(InternalLogviewerCompInterface.ownClass == null ? (ownClass = loadClass("com.sap.sup.admin.logviewer.wdp.InternalLogviewerCompInterface")) : InternalLogviewerCompInterface.ownClass);
  static private Class ownClass;
  
  static private Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException cnfe) {
      // ClassNotFoundException is rethrown as NoClassDefFoundError, keeping only the message.
      NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnfe.getMessage());
      throw ncdfe;
    }
  }

}
