/*
 * Holds the controller object the framework passes in and forwards the init and exit lifecycle
 * calls to a CcrTreeCompInterface instance, tracing entry and exit of each. The constructor stores
 * that controller, builds a bare root context with no attributes or child nodes, and only then
 * creates the delegate with itself as argument. The external interface is an inner class made on
 * first request.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.CcrTreeCompInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalCcrTreeCompInterface implements IPrivateCcrTreeCompInterface, IGCICustomControllerDelegate {
  
  /*
   * logging
   */
  private static final com.sap.tc.logging.Location logger;
  static {
    logger = com.sap.tc.logging.Location.getLocation ( InternalCcrTreeCompInterface.class );
  }
  
  /**
   * Framework controller that actions are created on and that wdGetAPI returns; set once in the
   * constructor.
   */
  private final IGCICustomController wdAlterEgo;
  
  private final CcrTreeCompInterface delegate;
  
  /**
   * Instance field initializers run before the constructor body, so this description already
   * exists when wdInitContextNode uses it.
   */
  IGCINodeInfo infoContext = 
          GCIContext.createNode("Context", null, true, true, false, true, false, true, null, null, null);          
  private IPublicCcrTreeCompInterface.IContextNode contextNode;
  
  private void wdInitContextNode() {
    contextNode = new IPublicCcrTreeCompInterface.IContextNode(this, infoContext, null);
  }
  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicCcrTreeCompInterface.IContextNode wdGetContext() {
    return contextNode;
  }
  
  /**
   * Same as wdCreateNamedAction below except that the namespace passed to the framework is null.
   */
  public IWDAction wdCreateAction(IPrivateCcrTreeCompInterface.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  public IWDAction wdCreateNamedAction(IPrivateCcrTreeCompInterface.WDActionEventHandler eventHandler, String namespace, String text) {
    return wdAlterEgo.createAction(namespace, eventHandler, text, null);
  }

  public InternalCcrTreeCompInterface(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    
    
    // Created last, so wdGetContext and wdGetAPI already return non-null values if the delegate's
    // constructor calls them.
    delegate = new CcrTreeCompInterface ( this );
    
    
  }
  
  public IWDController wdGetAPI() {
    return wdAlterEgo;
  }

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
  
  /**
   * No handlers are declared, so any name ends in NoSuchMethodException; the finally block still
   * logs the exit trace before the exception propagates.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
    try {
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  private External wdExternalInterface;  
  
  /**
   * Built on the first call and then reused, so later calls return the same instance.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    if(wdExternalInterface==null) 
      wdExternalInterface = new External();
    return wdExternalInterface;  
  }
  
  /**
   * Its wdGetAPI returns the framework's external API, not the internal controller returned by the
   * outer wdGetAPI.
   */
  private class External implements IWDExternalControllerInterface, IExternalCcrTreeCompInterface {
    public IWDController wdGetAPI() {
      return wdAlterEgo.getExternalAPI();
    }
  }  
  
}
