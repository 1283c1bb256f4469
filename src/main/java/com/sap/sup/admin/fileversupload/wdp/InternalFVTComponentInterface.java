package com.sap.sup.admin.fileversupload.wdp;

import com.sap.sup.admin.fileversupload.FVTComponentInterface;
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
 * Bridges the component interface controller and the FVTComponentInterface delegate, and adds the
 * external view that other components see.
 */
public class InternalFVTComponentInterface implements IPrivateFVTComponentInterface, IGCICustomControllerDelegate {
  
  private static final Location logger = Location.getLocation((InternalFVTComponentInterface.internalFVTComponentInterfaceClass == null ? (internalFVTComponentInterfaceClass = classForName("com.sap.sup.admin.fileversupload.wdp.InternalFVTComponentInterface")) : InternalFVTComponentInterface.internalFVTComponentInterfaceClass));
  
  /**
   * The context is an empty root node, with no attributes and no children.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
  private IPublicFVTComponentInterface.IContextNode contextNode;
  
  private void wdInitContextNode() {
    contextNode = new IPublicFVTComponentInterface.IContextNode(this, infoContext, (Node) null);
  }
    
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicFVTComponentInterface.IContextNode wdGetContext() {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateFVTComponentInterface.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateFVTComponentInterface.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  private final IGCICustomController wdAlterEgo;
  private final FVTComponentInterface delegate;
  
  /**
   * Same order as the other controllers: set the alter ego, then the context, then the delegate
   * that may use both.
   */
  public InternalFVTComponentInterface(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new FVTComponentInterface(this);
  }
  
  public IWDController wdGetAPI() {
    return this.wdAlterEgo;
  }
  
  public void wdDoInit() {
    final String METHOD_NAME = "wdDoInit";
    logger.pathT("entering: " + METHOD_NAME);
    this.delegate.wdDoInit();
    logger.pathT("exiting: " + METHOD_NAME);
  }
  public void wdDoExit() {
    final String METHOD_NAME = "wdDoExit";
    logger.pathT("entering: " + METHOD_NAME);
    this.delegate.wdDoExit();
    logger.pathT("exiting: " + METHOD_NAME);
  }
  /**
   * This interface controller defines no event handlers, so every call throws
   * NoSuchMethodException.
   */
  public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
    final String HANDLER_NAME = eventHandlerName;
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{HANDLER_NAME});
    try {
      throw new NoSuchMethodException("Eventhandler " + HANDLER_NAME + " not found for event " + wdEvent.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  /**
   * The external interface is made on first request and then reused, so callers always get the
   * same instance. The check is not synchronized.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    if(this.wdExternalInterface == null) {
      this.wdExternalInterface = new External();
    }
    return this.wdExternalInterface;
  }
  
  private External wdExternalInterface;
  
  /**
   * An inner class, so it reaches the outer wdAlterEgo; it returns the framework's external API,
   * not the private controller.
   */
  private class External implements IWDExternalControllerInterface, IExternalFVTComponentInterface{
    
    public IWDController wdGetAPI(){
      return wdAlterEgo.getExternalAPI();
    }
  }
  
  static Class internalFVTComponentInterfaceClass;
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
