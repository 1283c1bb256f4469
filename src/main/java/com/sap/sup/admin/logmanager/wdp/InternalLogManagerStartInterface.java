/*
 * Wraps a framework custom controller, the alter ego passed to the constructor, and forwards its
 * init and exit calls to a LogManagerStartInterface object built over it. The constructor stores
 * the alter ego, builds the root context node from a fixed node description, and only then creates
 * the delegate. The delegate therefore receives an object whose API and context are already set.
 * Actions are created through the alter ego, and an external view of the controller is made on
 * first request and then reused.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.logmanager.LogManagerStartInterface;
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

public class InternalLogManagerStartInterface implements IPrivateLogManagerStartInterface, IGCICustomControllerDelegate {

  /**
   * The logger is keyed by this class, which is looked up by name once and cached in the static
   * loggerClass; if the lookup fails, loadClass throws NoClassDefFoundError.
   */
  private final static Location logger = Location.getLocation(InternalLogManagerStartInterface.loggerClass == null ? (loggerClass = loadClass("com.sap.sup.admin.logmanager.wdp.InternalLogManagerStartInterface")) : InternalLogManagerStartInterface.loggerClass); 

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
        
    this.delegate.wdDoInit();
        
    logger.pathT("exiting: wdDoInit");

  }
    
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
        
    this.delegate.wdDoExit();

    logger.pathT("exiting: wdDoExit");
  }
  
  /**
   * No event handlers are registered here, so every call ends in NoSuchMethodException naming the
   * handler and the event; the finally block still logs the exit.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
            
    try {
    
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  
  }
  
  /**
   * The framework controller this object speaks for; wdGetAPI returns it and both action factories
   * create their actions on it.
   */
  private final IGCICustomController wdAlterEgo;
  private final LogManagerStartInterface delegate;
        
  public IWDController wdGetAPI() {
    return this.wdAlterEgo;
  }
  
  // context
  IGCINodeInfo infoContext = GCIContext.createNode(
    "Context",
    null,
    true,
    true,
    false,
    true,
    false,
    true,
    null,
    (IGCIAttributeInfo[])null,
    (IGCINodeInfo[])null
  );
  
  private IPublicLogManagerStartInterface.IContextNode contextNode;

  private void wdInitContextNode() {
              
    // The node gets no parent node, which makes it the root that wdGetRootNode and wdGetContext
    // both return; both return null until the constructor has run this.
    this.contextNode = new IPublicLogManagerStartInterface.IContextNode(this, infoContext, (Node)null);
        
  }
  
  public IWDNode wdGetRootNode() {
    return contextNode;
  } 
        
  public IPublicLogManagerStartInterface.IContextNode wdGetContext() {
    return contextNode;
  } 
        
  public IWDAction wdCreateAction(IPrivateLogManagerStartInterface.WDActionEventHandler eventHandler, String text) {
    // A null name creates an unnamed action; wdCreateNamedAction passes its given name in the same
    // position instead.
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateLogManagerStartInterface.WDActionEventHandler eventHandler, String name, String text) {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalLogManagerStartInterface(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;

    // The context is built before the delegate so that it is already in place when the delegate's
    // constructor receives this object.
    wdInitContextNode();
    this.delegate = new LogManagerStartInterface(this);
    

  }
    
  /**
   * Exposes the controller to other components: wdGetAPI here returns the alter ego's external API
   * rather than the alter ego itself.
   */
  private class External implements com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface, IExternalLogManagerStartInterface {
    
    public IWDController wdGetAPI() {
      return InternalLogManagerStartInterface.this.wdAlterEgo.getExternalAPI();
    } 
  }
  
  /** Singleton for external representation of interface. */
  private External wdExternalInterface;
  
  
  /**
   * Get external representation of this interface
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface wdGetExternalInterface() {
    // Created on the first call; every later call returns that same instance.
    if (wdExternalInterface == null) wdExternalInterface = new External();
    return wdExternalInterface;
  }
  
  static Class loggerClass;
    
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(java.lang.ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
