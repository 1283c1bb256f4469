/*
 * Wraps the framework's custom controller object and passes the init and exit lifecycle calls on
 * to a CcrTreeCompInterfaceCfg instance, logging a trace line before and after each. In the
 * constructor the controller is saved first, then a root context with neither attributes nor child
 * nodes is built, and the delegate is created last with this wrapper as its argument. An inner
 * class supplies the external interface, made when first asked for.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.CcrTreeCompInterfaceCfg;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalCcrTreeCompInterfaceCfg implements IPrivateCcrTreeCompInterfaceCfg, IGCICustomControllerDelegate {
  
  /*
   * logging
   */
  private static final com.sap.tc.logging.Location logger;
  static {
    logger = com.sap.tc.logging.Location.getLocation ( InternalCcrTreeCompInterfaceCfg.class );
  }
  
  /**
   * Assigned once in the constructor; actions are created on it and wdGetAPI hands it out.
   */
  private final IGCICustomController wdAlterEgo;
  
  private final CcrTreeCompInterfaceCfg delegate;
  
  /**
   * Field initializers run before the constructor body, so wdInitContextNode can rely on this
   * description being set.
   */
  IGCINodeInfo infoContext = 
          GCIContext.createNode("Context", null, true, true, false, true, false, true, null, null, null);          
  private IPublicCcrTreeCompInterfaceCfg.IContextNode contextNode;
  
  private void wdInitContextNode() {
    contextNode = new IPublicCcrTreeCompInterfaceCfg.IContextNode(this, infoContext, null);
  }
  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicCcrTreeCompInterfaceCfg.IContextNode wdGetContext() {
    return contextNode;
  }
  
  /**
   * Behaves like wdCreateNamedAction below with a null namespace given to the framework.
   */
  public IWDAction wdCreateAction(IPrivateCcrTreeCompInterfaceCfg.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  public IWDAction wdCreateNamedAction(IPrivateCcrTreeCompInterfaceCfg.WDActionEventHandler eventHandler, String namespace, String text) {
    return wdAlterEgo.createAction(namespace, eventHandler, text, null);
  }

  public InternalCcrTreeCompInterfaceCfg(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    
    
    // Built after the context node, so if the delegate's constructor calls wdGetContext or
    // wdGetAPI it gets non-null values.
    delegate = new CcrTreeCompInterfaceCfg ( this );
    
    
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
   * With no handlers declared, every name leads to NoSuchMethodException naming the handler and
   * event; the finally block logs the exit trace either way.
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
   * The first call creates the instance; each later call returns that same object.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    if(wdExternalInterface==null) 
      wdExternalInterface = new External();
    return wdExternalInterface;  
  }
  
  /**
   * wdGetAPI here yields the framework's external API rather than the internal controller the
   * outer class returns.
   */
  private class External implements IWDExternalControllerInterface, IExternalCcrTreeCompInterfaceCfg {
    public IWDController wdGetAPI() {
      return wdAlterEgo.getExternalAPI();
    }
  }  
  
}
