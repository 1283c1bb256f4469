/*
 * Binds a custom controller hosted by the framework to the ScrTreeCompInterface object that holds
 * its logic, with an empty root context node. Lifecycle calls are logged and forwarded to the
 * delegate, action creation goes to the alter ego, and no event handler is recognised. It also
 * exposes an external interface. That interface is built lazily as an inner object whose API is
 * the alter ego's external API, not the alter ego itself.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.ScrTreeCompInterface;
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

public class InternalScrTreeCompInterface implements IPrivateScrTreeCompInterface, IGCICustomControllerDelegate {

  /**
   * loggerClass is still null at this point, so the class is resolved once through classForName
   * and stored before the Location is obtained.
   */
  private static final Location logger = Location.getLocation(InternalScrTreeCompInterface.loggerClass==null?(InternalScrTreeCompInterface.loggerClass = classForName("com.sap.sup.admin.softchangereport.wdp.InternalScrTreeCompInterface")):InternalScrTreeCompInterface.loggerClass);
  private final IGCICustomController wdAlterEgo;
  private final ScrTreeCompInterface delegate;
  /**
   * Built as an instance initializer before the constructor body runs. The node has no attributes
   * and no child nodes.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
  private IPublicScrTreeCompInterface.IContextNode contextNode;

  static Class loggerClass;

  private void wdInitContextNode() {
    contextNode = new IPublicScrTreeCompInterface.IContextNode(this,infoContext,(Node)null);
  }

  @Override
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  @Override
  public IPublicScrTreeCompInterface.IContextNode wdGetContext() {
    return contextNode;
  }

  @Override
  public IWDAction wdCreateAction(IPrivateScrTreeCompInterface.WDActionEventHandler eventHandler, String text) {
    // A null name is passed, so this differs from wdCreateNamedAction only in leaving the action
    // unnamed.
    return wdAlterEgo.createAction(null,eventHandler,text,null);
  }

  @Override
  public IWDAction wdCreateNamedAction(IPrivateScrTreeCompInterface.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name,eventHandler,text,null);
  }

  /**
   * The context node is built before the delegate is handed this, so it is already available while
   * the delegate is constructed.
   */
  public InternalScrTreeCompInterface(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new ScrTreeCompInterface(this);
  }

  @Override
  public IWDController wdGetAPI() {
    return wdAlterEgo;
  }

  @Override
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  @Override
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  @Override
  public Object wdInvokeEventHandler(String handlerName,IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler",new Object[] { handlerName });
    try {
      // Always thrown, whatever the handler name. The finally block logs the exit on the way out,
      // and a null event ends in NullPointerException instead.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  @Override
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // Created on the first call; every later call returns that same instance.
    if (wdExternalInterface== null) {
      wdExternalInterface = new External();
    }
    return wdExternalInterface;
  }

  // Looks up a class by name; a missing class is reported as an Error
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * As an inner class it reads the enclosing controller's wdAlterEgo. It declares only wdGetAPI
   * and adds nothing else to the external interface.
   */
  private class External implements IWDExternalControllerInterface, IExternalScrTreeCompInterface {
    public IWDController wdGetAPI() {
      return InternalScrTreeCompInterface.this.wdAlterEgo.getExternalAPI();
    }
  }
  /**
   * Stays null until wdGetExternalInterface is first called.
   */
  private External wdExternalInterface;
}
