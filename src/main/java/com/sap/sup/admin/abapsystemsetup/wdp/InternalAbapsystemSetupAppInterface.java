/*
 * Wraps the AbapsystemSetupAppInterface delegate as a Web Dynpro custom controller whose context
 * is an empty root node, with no attributes or child nodes. The constructor stores the framework
 * controller, builds the root node and then creates the delegate with this wrapper. wdDoInit and
 * wdDoExit forward to the delegate between trace entries. Other code reaches the controller
 * through a lazily created External object, whose wdGetAPI returns the framework's external API
 * rather than the controller itself.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.AbapsystemSetupAppInterface;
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
  *   <p>Internal external controller-designated class. This class is not a part of the public API and should therefore never be
  *      accessed.</p>
  */
public class InternalAbapsystemSetupAppInterface implements IPrivateAbapsystemSetupAppInterface, IGCICustomControllerDelegate {

  /**
   * Loads and caches this class's Class object by name on first use to name the trace location.
   * The cache field has no initializer, so the stored value survives class initialization.
   */
  private static final Location logger = Location.getLocation(InternalAbapsystemSetupAppInterface.internalAbapsystemSetupAppInterfaceClass == null ? (internalAbapsystemSetupAppInterfaceClass = loadClass("com.sap.sup.admin.abapsystemsetup.wdp.InternalAbapsystemSetupAppInterface")) : InternalAbapsystemSetupAppInterface.internalAbapsystemSetupAppInterfaceClass);




  /**
   * Framework controller behind this wrapper; used for actions, for wdGetAPI and for the external
   * API.
   */
  private final IGCICustomController wdAlterEgo;
  private final AbapsystemSetupAppInterface delegate;



  /**
   * Root node metadata with no attributes and no child nodes. Being a field initializer, it is
   * ready before the constructor calls wdInitContextNode.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context",null,true,true,false,true,false,true,null
    ,(IGCIAttributeInfo[])null,(IGCINodeInfo[])null);


  private IPublicAbapsystemSetupAppInterface.IContextNode contextNode;



  private void wdInitContextNode() {
    contextNode = new IPublicAbapsystemSetupAppInterface.IContextNode(this,infoContext,(Node)null);
  }




  public IWDNode wdGetRootNode() {
    return contextNode;
  }


  public IPublicAbapsystemSetupAppInterface.IContextNode wdGetContext() {
    return contextNode;
  }


  

  public IWDAction wdCreateAction(IPrivateAbapsystemSetupAppInterface.WDActionEventHandler eventHandler,
    String text) {
    return this.wdAlterEgo.createAction(null,eventHandler,text,null);
  }


  public IWDAction wdCreateNamedAction(IPrivateAbapsystemSetupAppInterface.WDActionEventHandler eventHandler,
    String name, String text) {
    return this.wdAlterEgo.createAction(name,eventHandler,text,null);
  }


  /**
   * The context is built before the delegate is constructed, so the delegate sees a complete
   * wrapper.
   */
  public InternalAbapsystemSetupAppInterface(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new AbapsystemSetupAppInterface(this);
  }



  public IWDController wdGetAPI() {
    return this.wdAlterEgo;
  }



  /**
   * Trace entries surround the delegate call; if the delegate throws, no exit entry is written.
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


  /**
   * No handlers exist here, so every call throws NoSuchMethodException, and the finally block
   * still logs the exit.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName  });
    try {
      throw new NoSuchMethodException("Eventhandler "  + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }


  /**
   * Created on the first wdGetExternalInterface call and reused afterwards, so callers share one
   * instance per controller.
   */
  private External wdExternalInterface;




  public IWDExternalControllerInterface wdGetExternalInterface() {
    if ( wdExternalInterface == null ) {
      wdExternalInterface = new External();
    }
    return wdExternalInterface;
  }



  private class External implements IWDExternalControllerInterface, IExternalAbapsystemSetupAppInterface
  {


    /**
     * Returns the framework's external API for this controller, not wdAlterEgo itself as the outer
     * wdGetAPI does.
     */
    public IWDController wdGetAPI(){
      return InternalAbapsystemSetupAppInterface.this.wdAlterEgo.getExternalAPI();
    }

  }


  static Class internalAbapsystemSetupAppInterfaceClass;

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so the static initializer that calls this
   * needs no checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
     return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
